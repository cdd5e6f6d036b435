/*
 * Robolectric tests of the detail screen, always reached the way a user would reach it: open a
 * subject from home, optionally filter its list, tap a row and follow the started intent. They
 * check which text lands in which view, the favourite star against the database, the previous and
 * next steps through the list that was on screen, the edit form's save and close paths, and the
 * header's home and back controls.
 */
package com.velrilin;

import static com.velrilin.Screens.drawn;
import static com.velrilin.Screens.row;
import static com.velrilin.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.activity.DetailActivity;
import com.velrilin.activity.HomeActivity;
import com.velrilin.activity.MnemonicListActivity;
import com.velrilin.utility.CommonString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Opens the subject at home position subject, filters it by search, and taps row position. */
    private static DetailActivity open(int subject, String search, int position) {
        MnemonicListActivity list = Screens.openSubject(subject).get();
        ((EditText) list.findViewById(R.id.etxt_search_mnemonic)).setText(search);
        ListView listView = list.findViewById(R.id.list_Mnemonic);
        // The filter is typed just before this tap, so detail receives the filtered list, as the
        // one-item test needs.
        listView.performItemClick(row(listView, position), position, position);
        return Screens.follow(list, DetailActivity.class);
    }

    private static int visibility(DetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    /** Each description line as a row; true where the row starts with an arrow. */
    private static void assertLines(DetailActivity detail, boolean... arrows) {
        LinearLayout lines = detail.findViewById(R.id.ll_description_containner);
        assertEquals(arrows.length, lines.getChildCount());
        for (int i = 0; i < arrows.length; i++) {
            assertEquals(arrows[i] ? 2 : 1, ((LinearLayout) lines.getChildAt(i)).getChildCount());
        }
    }

    @Test
    public void detailShowsTheMnemonicAndTogglesItsFavourite() {
        // Home position 1 is Electrocardiogram and its first row is mnemonic 4; the view named for
        // the title carries the topic, and the one named for the topic carries the name.
        DetailActivity detail = open(1, "", 0);
        assertEquals("Bundle branch block", text(detail, R.id.txt_mnede_title));
        assertEquals("WiLLiaM MaRRoW", text(detail, R.id.txt_mnede_topic));
        assertEquals("Electrocardiogram", text(detail, R.id.txt_header_title));
        // Both lines of this description start with an arrow.
        assertLines(detail, true, true);

        ImageView star = detail.findViewById(R.id.im_fav);
        // A separate helper reads the flag from the database, which proves the star writes through
        // instead of only changing the icon.
        DataBaseHelper db = new DataBaseHelper(detail);
        assertEquals(R.drawable.ic_disc_favorite_grey, drawn(star.getDrawable()));
        star.performClick();
        assertEquals(R.drawable.ic_disc_favorite_yellow, drawn(star.getDrawable()));
        assertEquals(1, db.getFav(4));
        star.performClick();
        assertEquals(0, db.getFav(4));
    }

    @Test
    public void nextAndPreviousStepThroughTheOpeningList() {
        DetailActivity detail = open(1, "", 0);
        // This subject has three rows: on the first only next shows, two next presses reach the
        // last row, where next hides, and two previous presses come back.
        assertEquals(View.GONE, visibility(detail, R.id.previous_btn));
        assertEquals(View.VISIBLE, visibility(detail, R.id.next_btn));
        detail.findViewById(R.id.next_btn).performClick();
        assertEquals("White on right, smoke over fire", text(detail, R.id.txt_mnede_topic));
        assertEquals("Limb lead placement", text(detail, R.id.txt_mnede_title));
        // The side strip is blue at position 1, as it is in the list screen.
        assertEquals(R.drawable.bg_leftside_blue, drawn(detail.findViewById(R.id.im_side_color).getBackground()));
        assertEquals(View.VISIBLE, visibility(detail, R.id.previous_btn));
        detail.findViewById(R.id.next_btn).performClick();
        assertEquals("Ecg changes of hyperkalaemia", text(detail, R.id.txt_mnede_topic));
        assertEquals(View.GONE, visibility(detail, R.id.next_btn));
        detail.findViewById(R.id.previous_btn).performClick();
        detail.findViewById(R.id.previous_btn).performClick();
        assertEquals("WiLLiaM MaRRoW", text(detail, R.id.txt_mnede_topic));
        assertEquals(View.GONE, visibility(detail, R.id.previous_btn));
        assertEquals(View.VISIBLE, visibility(detail, R.id.next_btn));
    }

    @Test
    public void oneItemListHidesBothSteps() {
        // Home position 3 filtered by pirates leaves a single row, so neither step is offered.
        DetailActivity detail = open(3, "pirates", 0);
        assertEquals("PIRATES", text(detail, R.id.txt_mnede_topic));
        assertEquals(View.GONE, visibility(detail, R.id.previous_btn));
        assertEquals(View.GONE, visibility(detail, R.id.next_btn));
    }

    @Test
    public void editSavesToDatabaseAndListOrClosesWithoutSaving() {
        // Row 1 of Electrocardiogram is mnemonic 5. The form starts hidden and, once opened, is
        // filled from the current row.
        DetailActivity detail = open(1, "", 1);
        View form = detail.findViewById(R.id.rr_editdetails_layout);
        EditText topic = detail.findViewById(R.id.etxt_Mnemonic_topic);
        EditText title = detail.findViewById(R.id.etxt_Mnemonic_title);
        EditText desc = detail.findViewById(R.id.etxt_Mnemonic_desc);
        assertEquals(View.GONE, form.getVisibility());

        detail.findViewById(R.id.edit_btn).performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("Limb lead placement", topic.getText().toString());
        assertEquals("White on right, smoke over fire", title.getText().toString());
        assertTrue(desc.getText().toString().contains("White lead on the right arm\n"));
        topic.setText("Not saved");
        // Close hides the form and discards the typed topic; the database still holds the old one.
        detail.findViewById(R.id.btn_add_close).performClick();
        assertEquals(View.GONE, form.getVisibility());
        DataBaseHelper db = new DataBaseHelper(detail);
        assertEquals("Limb lead placement", db.getTopics(5));

        detail.findViewById(R.id.edit_btn).performClick();
        topic.setText("Leads");
        title.setText("Right arm white");
        desc.setText("White right\n\nRed left");
        // Save writes topic, name and description to the database, replaces them in the shared
        // list at the same position, and redraws the header views from the new values.
        detail.findViewById(R.id.btn_add_save).performClick();
        assertEquals(View.GONE, form.getVisibility());
        assertEquals("Leads", db.getTopics(5));
        assertEquals("Right arm white", db.getSearchValues("Right arm white", 2).get(0).getMnename());
        assertEquals("White right\n\nRed left", CommonString.mnemonicArrayList.get(1).getMnedesc());
        assertEquals("Leads", text(detail, R.id.txt_mnede_title));
        assertEquals("Right arm white", text(detail, R.id.txt_mnede_topic));
        // The blank line in the new description becomes a row of its own without an arrow, between
        // two arrowed rows.
        assertLines(detail, true, false, true);
    }

    @Test
    public void headerGoesHomeOrBack() {
        DetailActivity detail = open(0, "", 0);
        // The home control starts HomeActivity with CLEAR_TOP and finishes this screen; the back
        // control only finishes.
        detail.findViewById(R.id.txt_header_right).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());

        DetailActivity other = open(0, "", 1);
        other.findViewById(R.id.txt_header_left).performClick();
        assertTrue(other.isFinishing());
    }
}
