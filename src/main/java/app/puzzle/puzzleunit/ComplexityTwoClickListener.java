/*
 * Opens ActivityLevels with the extra "complexity" set to 2, started for a result with request
 * code 1112 so ActivityMain gets it back in onActivityResult.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;
import android.view.View;

class ComplexityTwoClickListener implements View.OnClickListener {
    final ActivityMain main;

    ComplexityTwoClickListener(ActivityMain activityMain) {
        this.main = activityMain;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.main.getBaseContext(), ActivityLevels.class);
        intent.putExtra("complexity", 2);
        this.main.startActivityForResult(intent, 1112);
    }
}
