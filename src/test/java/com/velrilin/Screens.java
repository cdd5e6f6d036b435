/*
 * Static helpers that drive the app the way a user would under Robolectric and hand back the next
 * screen. Each navigation helper builds or clicks in one activity, then calls start, which takes
 * the intent that activity queued last, checks its target class and runs the new activity through
 * setup. The remaining helpers read rows, drawables and text off views so tests can assert on
 * them.
 */
package com.velrilin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.activity.HomeActivity;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.MnemonicListActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: follows the screens as the app joins them.
 */
public final class Screens {

    /**
     * No instances; every helper is static.
     */
    private Screens() {
    }

    /** Starts the activity that from asked for last, checking that it is cls. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // Robolectric removes this intent from the activity's queue, so each call sees a different
        // started intent. If nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The same intent is passed on so that its extras reach the new activity.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return start(from, cls).get();
    }

    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens the subject at row position of the home list, as a tap on that row does. */
    public static ActivityController<MnemonicListActivity> openSubject(int position) {
        HomeActivity home = home();
        // The row handler is called directly rather than clicking a built row. The test relies on
        // it queuing the list screen.
        home.onGetMnemonics(position);
        return start(home, MnemonicListActivity.class);
    }

    /** Opens the menu from the header of the home screen (catid 0). */
    public static MenuActiviy menuFromHome() {
        HomeActivity home = home();
        home.findViewById(R.id.txt_header_right).performClick();
        return follow(home, MenuActiviy.class);
    }

    /** Builds the row that list shows at position. */
    public static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    /** The drawable resource that d was loaded from. */
    public static int drawn(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    public static String text(Activity activity, int id) {
        // This throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
