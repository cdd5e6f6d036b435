/*
 * Robolectric tests of one subject's list: rows are ordered by topic and styled by position and by
 * whether they have a name. Each carries a favourite star backed by the database and opens detail
 * with every extra it reads. A second test checks the search bar that the menu's search button
 * reveals through an activity result, and that the typed filter survives a pause and resume while
 * the rows are reloaded.
 */
package com.velrilin;

import static com.velrilin.Screens.drawn;
import static com.velrilin.Screens.row;
import static com.velrilin.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.activity.DetailActivity;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.MnemonicListActivity;
import com.velrilin.adapter.MnemonicAdapter;
import com.velrilin.models.Mnemonics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MnemonicListActivityTest {

    /**
     * Reads topics from the adapter rather than from child views, so the rows need not be laid
     * out.
     */
    private static List<String> topics(ListView list) {
        List<String> topics = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            topics.add(((Mnemonics) list.getAdapter().getItem(i)).getMneTopic());
        }
        return topics;
    }

    @Test
    public void subjectListShowsRowsByTopicAndOpensDetail() {
        DataBaseHelper db = new DataBaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        // An insert with an empty name gives the untitled row; its topic axis sorts first because
        // the ordering ignores case.
        db.insertMyMnemonics(2, 0, "", "Normal axis: I and aVF positive", "Electrocardiogram", "axis");
        MnemonicListActivity activity = Screens.openSubject(1).get();
        ListView list = activity.findViewById(R.id.list_Mnemonic);
        assertEquals("Electrocardiogram", text(activity, R.id.txt_header_title));
        assertEquals(List.of("axis", "Bundle branch block", "Limb lead placement", "Potassium and the ECG"),
                topics(list));

        View untitled = row(list, 0);
        // Without a name the title view is hidden; position 0 gets the red strip on Light_grey,
        // and position 1 the blue strip on White.
        assertEquals(View.GONE, untitled.findViewById(R.id.txt_mne_title).getVisibility());
        assertEquals(R.drawable.bg_leftside_red, drawn(untitled.findViewById(R.id.txt_mne_design).getBackground()));
        assertEquals(activity.getColor(R.color.Light_grey), ((ColorDrawable) untitled.getBackground()).getColor());
        View row = row(list, 1);
        assertEquals("WiLLiaM MaRRoW", ((TextView) row.findViewById(R.id.txt_mne_title)).getText().toString());
        assertEquals("Bundle branch block", ((TextView) row.findViewById(R.id.txt_mne_topic)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_mne_desc)).getText().toString().contains("M in V6"));
        assertEquals(R.drawable.bg_leftside_blue, drawn(row.findViewById(R.id.txt_mne_design).getBackground()));
        assertEquals(activity.getColor(R.color.White), ((ColorDrawable) row.getBackground()).getColor());

        // The star flips the database flag for mnemonic 4 and swaps the icon between grey and
        // yellow on each tap.
        ImageView star = row.findViewById(R.id.btn_mne_fav);
        assertEquals(R.drawable.ic_favorite_grey, drawn(star.getDrawable()));
        star.performClick();
        assertEquals(1, db.getFav(4));
        assertEquals(R.drawable.ic_favorite_yellow, drawn(star.getDrawable()));
        star.performClick();
        assertEquals(0, db.getFav(4));

        // Detail receives the row's id, subject id, name, description, favourite flag, subject
        // title and position, all as extras.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("mneid", -1));
        assertEquals(2, detail.getIntExtra("catid", -1));
        assertEquals("WiLLiaM MaRRoW", detail.getStringExtra("mnename"));
        assertTrue(detail.getStringExtra("desc").startsWith("Left bundle branch block"));
        assertEquals(0, detail.getIntExtra("status", -1));
        assertEquals("Electrocardiogram", detail.getStringExtra("subject"));
        assertEquals(1, detail.getIntExtra("position", -1));

        activity.findViewById(R.id.txt_header_right).performClick();
        // The menu is started for a result and carries this subject's id.
        ShadowActivity.IntentForResult menu = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MenuActiviy.class.getName(), menu.intent.getComponent().getClassName());
        assertEquals(2, menu.intent.getIntExtra("catid", -1));
        activity.findViewById(R.id.txt_header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSearchFiltersTheSubjectAndKeepsTheFilterOnReturn() {
        ActivityController<MnemonicListActivity> controller = Screens.openSubject(1);
        MnemonicListActivity activity = controller.get();
        View searchBar = activity.findViewById(R.id.rr_search_barlayout);
        assertEquals(View.GONE, searchBar.getVisibility());

        activity.findViewById(R.id.txt_header_right).performClick();
        // The outgoing intent is kept because Robolectric does not deliver results by itself; the
        // test forwards the menu's result code and intent to the list.
        Intent toMenu = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Activity menu = Screens.follow(activity, MenuActiviy.class);
        menu.findViewById(R.id.btn_menu_search).performClick();
        assertTrue(menu.isFinishing());
        shadowOf(activity).receiveResult(toMenu, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        ListView list = activity.findViewById(R.id.list_Mnemonic);
        EditText field = activity.findViewById(R.id.etxt_search_mnemonic);
        // Filtering ignores case and looks beyond the topic: LEAD matches a topic, while v6
        // matches only a description.
        field.setText("LEAD");
        assertEquals(List.of("Limb lead placement"), topics(list));
        field.setText("v6");
        assertEquals(List.of("Bundle branch block"), topics(list));
        // Closing the search clears the field and restores the subject's three rows.
        activity.findViewById(R.id.btn_search_close).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        ((MnemonicAdapter) list.getAdapter()).notifiyChanges(new DataBaseHelper(activity).getMyMnemonics(false, 0));
        // After notifiyChanges with all ten mnemonics, the adapter shows that list as given.
        assertEquals(10, list.getAdapter().getCount());

        field.setText("lead");
        // A row added while paused appears after resume, the filter text is kept and reapplied,
        // and the new topic aVR sorts before Limb.
        controller.pause();
        new DataBaseHelper(activity).insertMyMnemonics(2, 0, "Lead aVR", "Look at aVR", "Electrocardiogram", "aVR");
        controller.resume();
        assertEquals("lead", field.getText().toString());
        assertEquals(List.of("aVR", "Limb lead placement"), topics(list));
    }
}
