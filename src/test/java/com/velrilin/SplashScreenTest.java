/*
 * Launches the app through the package manager's launcher intent and checks that it resolves to
 * the splash screen. The tests then drive the main looper's clock to check the splash's timed
 * hand-off to home. Home must not start at 2900 ms but must have started by 3100 ms, with the
 * splash finishing. A tap starts home at once, and the timer adds no second start. Pressing back
 * and destroying the splash leaves nothing to start later.
 */
package com.velrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velrilin.activity.HomeActivity;
import com.velrilin.activity.SplashScreen_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app from its launcher entry and runs it to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // This returns null when no launcher activity is declared, which would fail on the next
        // line.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen_Activity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class, launcher).setup().get();
        assertNotNull(splash.findViewById(R.id.screen_layout));
        return splash;
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Activity splash = launch();
        // idleFor advances the clock and runs only the tasks due by then. At 2900 ms the
        // three-second delay has not yet elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 2900 + 200 = 3100 ms, just past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.follow(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOpensHomeAtOnceAndTimerStartsNothingMore() {
        Activity splash = launch();
        splash.findViewById(R.id.screen_layout).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Five seconds is well past the delay. A null afterwards means the pending timer started
        // nothing after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        // This is built without the launcher intent, unlike launch.
        ActivityController<SplashScreen_Activity> splash = Robolectric.buildActivity(SplashScreen_Activity.class).setup();
        splash.get().onBackPressed();
        // The whole lifecycle is run to destroy before the clock moves, so any start seen
        // afterwards would come from the timer.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
