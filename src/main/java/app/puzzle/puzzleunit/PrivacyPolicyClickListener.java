/*
 * Opens PrivacyPolicyActivity when the view is clicked, building the intent with ActivityMain's
 * application context.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final ActivityMain main;

    PrivacyPolicyClickListener(ActivityMain activityMain) {
        this.main = activityMain;
    }

    public void onClick(View view) {
        this.main.startActivity(new Intent(this.main.getApplicationContext(), PrivacyPolicyActivity.class));
    }
}
