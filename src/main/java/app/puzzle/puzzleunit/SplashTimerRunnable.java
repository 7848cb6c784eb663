/*
 * Leaves the splash by starting ActivityMain and then finishing the splash, so back from
 * ActivityMain does not return to it.
 */
package app.puzzle.puzzleunit;

import android.content.Intent;

class SplashTimerRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashTimerRunnable(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    public void run() {
        this.activity.startActivity(new Intent(this.activity, ActivityMain.class));
        this.activity.finish();
    }
}
