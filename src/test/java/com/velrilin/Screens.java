package com.velrilin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrilin.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: follows the screens as the app joins them.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity that from asked for last, checking that it is cls. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens the subject at row position of the home list. */
    public static <T extends Activity> T openSubject(int position, Class<T> cls) {
        HomeActivity home = home();
        home.onGetMnemonics(position);
        return follow(home, cls);
    }
}
