/*
 * Opens ActivityLevels with the extra "complexity" set to 1, started for a result with request
 * code 1111 so ActivityMain gets it back in onActivityResult.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;
import android.view.View;

class ComplexityOneClickListener implements View.OnClickListener {
    final ActivityMain main;

    ComplexityOneClickListener(ActivityMain activityMain) {
        this.main = activityMain;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.main.getBaseContext(), ActivityLevels.class);
        intent.putExtra("complexity", 1);
        this.main.startActivityForResult(intent, 1111);
    }
}
