/*
 * Drives the launcher splash under Robolectric by advancing the main looper's clock by set
 * amounts, so its dot animation and its delayed hand-off to the main menu can be checked at exact
 * times. The first test reads the splash's root layout and takes its first child as the dots view.
 * It samples that view's package-visible activeDot field before and after 300 ms, then checks that
 * nothing starts before the fourth second and that the main menu starts at it. The second test
 * recreates the splash part-way and checks that the closed instance's dots and timer do nothing
 * afterwards.
 */
package app.puzzle.puzzleunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app from its launcher activity and reaches the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainMenuAfterFourSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        DotsProgressBar dots = (DotsProgressBar) splashLayout.getChildAt(0);
        int activeDot = dots.activeDot;
        // Idling 300 ms runs every callback due within that span, so at least one dot step must
        // have run for activeDot to differ.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotEquals(activeDot, dots.activeDot);

        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        // After the earlier 300 ms this brings the clock to 3.9 s. peekNextStartedActivity leaves
        // the queue as it is, so the getNextStartedActivity call after the last 100 ms still finds
        // the intent.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        // Each test starts with no completed levels, so every complexity panel reads 0 of its 50.
        assertEquals("0 / 50", ((TextView) main.findViewById(R.id.tv_count_1)).getText().toString());
        assertEquals("0 / 50", ((TextView) main.findViewById(R.id.tv_count_2)).getText().toString());
        assertEquals("0 / 50", ((TextView) main.findViewById(R.id.tv_count_3)).getText().toString());
    }

    @Test
    public void recreatedSplashOpensTheMainMenuOnceAndItsClosedDotsStop() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        DotsProgressBar dots = (DotsProgressBar) splashLayout.getChildAt(0);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        controller.recreate();
        // Recreating destroys the first splash, and its dots view must have taken its pending
        // animator callback off its handler.
        assertFalse(dots.handler.hasCallbacks(dots.animator));

        // Both timers would be due by now: only the recreated splash's one opens the main menu.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(ActivityMain.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        // The queue must now be empty; a second intent would mean the destroyed splash's timer
        // also fired.
        assertNull(application.getNextStartedActivity());
    }
}
