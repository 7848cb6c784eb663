/*
 * Opens ActivityLevels with the extra "complexity" set to 3, started for a result with request
 * code 1113 so ActivityMain gets it back in onActivityResult.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;
import android.view.View;

class ComplexityThreeClickListener implements View.OnClickListener {
    final ActivityMain main;

    ComplexityThreeClickListener(ActivityMain activityMain) {
        this.main = activityMain;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.main.getBaseContext(), ActivityLevels.class);
        intent.putExtra("complexity", 3);
        this.main.startActivityForResult(intent, 1113);
    }
}
