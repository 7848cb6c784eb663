/*
 * Shows a full-screen splash that keeps the screen on, then opens ActivityMain after four seconds.
 * onCreate posts SplashTimerRunnable with a 4000 ms delay. Pressing back or destroying the
 * activity removes that timer. The keep-screen-on flag is cleared in onStop and onDestroy.
 */
package app.puzzle.puzzleunit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {
    Handler handler;
    Runnable splashTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared in onStop and onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);
        this.handler = new Handler();
        this.splashTimer = new SplashTimerRunnable(this);
        // 4000 ms until SplashTimerRunnable opens ActivityMain.
        this.handler.postDelayed(this.splashTimer, 4000);
    }

    public void onBackPressed() {
        try {
            // The timer is removed before exiting so it cannot fire during shutdown; any exception
            // is ignored.
            this.handler.removeCallbacks(this.splashTimer);
        } catch (Exception e) {
        }
        finish();
        // Exits the whole process after finishing, so back from the splash leaves the app
        // entirely.
        System.exit(0);
    }

    protected void onDestroy() {
        // A recreated splash posts its own timer, so this one must not open ActivityMain too.
        this.handler.removeCallbacks(this.splashTimer);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    protected void onStop() {
        // Nothing sets the flag again when the splash restarts, so it stays cleared once the
        // splash has been hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
