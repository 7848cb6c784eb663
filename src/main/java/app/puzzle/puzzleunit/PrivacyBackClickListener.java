/*
 * Passes a click on the back image to PrivacyPolicyActivity's onBackPressed, so it acts like the
 * system back key.
 */
package app.puzzle.puzzleunit;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
    final PrivacyPolicyActivity activity;

    PrivacyBackClickListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
