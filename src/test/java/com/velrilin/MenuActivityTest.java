/*
 * Robolectric tests of the menu screen, an overlay with a menu panel and an add form. They cover
 * how it closes, how adding checks the chosen subject and empty fields through dialogs before
 * inserting, and how opening from a subject preselects that subject and drops the placeholder. Row
 * counts per subject are read with a new helper, to see what was actually saved.
 */
package com.velrilin;

import static com.velrilin.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.MnemonicListActivity;
import com.velrilin.models.Mnemonics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static void fill(MenuActiviy menu, String title, String topic, String desc) {
        ((EditText) menu.findViewById(R.id.etxt_Mnemonic_title)).setText(title);
        ((EditText) menu.findViewById(R.id.etxt_Mnemonic_topic)).setText(topic);
        ((EditText) menu.findViewById(R.id.etxt_Mnemonic_desc)).setText(desc);
    }

    /**
     * setSelection delivers onItemSelected through the main looper, so idling is needed before the
     * screen sees the choice.
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(message));
        return dialog;
    }

    /**
     * Idling lets the click's dismissal, and any save it triggers, finish before the next
     * assertion.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(MenuActiviy menu, int catid) {
        return new DataBaseHelper(menu).getMyMnemonics(false, catid).size();
    }

    @Test
    public void menuClosesOnBackgroundHeaderOrBackKey() {
        MenuActiviy menu = Screens.menuFromHome();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_menu_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rr_addnew_layout).getVisibility());
        // With the menu panel showing, a tap on the background finishes the screen, as does the
        // header menu button.
        menu.findViewById(R.id.root).performClick();
        assertTrue(menu.isFinishing());

        menu = Screens.menuFromHome();
        menu.findViewById(R.id.btn_header_menu).performClick();
        assertTrue(menu.isFinishing());

        menu = Screens.menuFromHome();
        menu.findViewById(R.id.btn_menu_add).performClick();
        // While the add form is open a background tap is ignored, and back first closes the form
        // and returns to the panel; only a second back finishes.
        menu.findViewById(R.id.root).performClick();
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, menu.findViewById(R.id.rr_addnew_layout).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_menu_layout).getVisibility());
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void addFromHomeNeedsASubjectAndWarnsOfEmptyFields() {
        MenuActiviy menu = Screens.menuFromHome();
        menu.findViewById(R.id.btn_menu_add).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rr_addnew_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_menu_layout).getVisibility());
        assertEquals("Add Mnemonic", text(menu, R.id.txt_header_title));
        Spinner spinner = menu.findViewById(R.id.spi_addnew_subject);
        shadowOf(Looper.getMainLooper()).idle();
        // From home the spinner holds five items, the Subject placeholder first and then the four
        // subjects, so position 2 is Electrocardiogram (id 2).
        assertEquals(5, spinner.getAdapter().getCount());
        assertEquals("Subject", spinner.getSelectedItem());

        fill(menu, "Title", "Topic", "Description");
        menu.findViewById(R.id.btn_add_save).performClick();
        // With the placeholder still selected, save shows an error and inserts nothing.
        press(dialog("Error", "Please select the subject."), AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, count(menu, 2));

        choose(spinner, 2);
        fill(menu, "", "axis", "Normal axis");
        menu.findViewById(R.id.btn_add_save).performClick();
        // An empty title yields a warning that lists it; the topic is filled, so no topic line
        // appears.
        AlertDialog warning = dialog("Warning", "No title\nDo you want save ?");
        assertFalse(shadowOf(warning).getMessage().toString().contains("No topic"));
        // The negative button abandons the save; saving again and confirming inserts the row,
        // hides the form and clears its fields.
        press(warning, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, count(menu, 2));
        menu.findViewById(R.id.btn_add_save).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(4, count(menu, 2));
        assertEquals(View.GONE, menu.findViewById(R.id.rr_addnew_layout).getVisibility());
        assertEquals("", text(menu, R.id.etxt_Mnemonic_topic));

        // With every field filled, save inserts straight away without a dialog, and a name already
        // in use (MONA) is still accepted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        menu.findViewById(R.id.btn_menu_add).performClick();
        choose(spinner, 4);
        fill(menu, "MONA again", "Others topic", "Morphine");
        menu.findViewById(R.id.btn_add_save).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(3, count(menu, 4));

        // The inserted row keeps subject id 2 and starts as not favourite; the subject list opened
        // afterwards shows it as a fourth row.
        List<Mnemonics> added = new DataBaseHelper(menu).getSearchValues("Normal axis", 0);
        assertEquals(2, added.get(0).getCatid());
        assertEquals(0, added.get(0).getFavstatus());
        MnemonicListActivity list = Screens.openSubject(1).get();
        assertEquals(4, ((android.widget.ListView) list.findViewById(R.id.list_Mnemonic)).getAdapter().getCount());
    }

    @Test
    public void addFromSubjectPreselectsItAndCloseClearsTheForm() {
        MnemonicListActivity list = Screens.openSubject(2).get();
        list.findViewById(R.id.txt_header_right).performClick();
        MenuActiviy menu = Screens.follow(list, MenuActiviy.class);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = menu.findViewById(R.id.spi_addnew_subject);
        // Opened from a subject, the spinner has only the four subjects, with that subject
        // (Pharmacology, id 3) preselected, so save needs no choice.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Pharmacology", spinner.getSelectedItem());

        menu.findViewById(R.id.btn_menu_add).performClick();
        fill(menu, "Beta blockers", "Rate control", "Slow the heart");
        menu.findViewById(R.id.btn_add_save).performClick();
        assertEquals(3, count(menu, 3));

        menu.findViewById(R.id.btn_menu_add).performClick();
        fill(menu, "Draft", "", "");
        // Close, like the header's left button, hides the form and empties the fields without
        // saving; the count for subject 3 stays at three.
        menu.findViewById(R.id.btn_add_close).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.rr_addnew_layout).getVisibility());
        assertEquals("", text(menu, R.id.etxt_Mnemonic_title));
        menu.findViewById(R.id.btn_menu_add).performClick();
        fill(menu, "Draft", "", "");
        menu.findViewById(R.id.btn_header_left).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_menu_layout).getVisibility());
        assertEquals("", text(menu, R.id.etxt_Mnemonic_title));
        assertEquals(3, count(menu, 3));
    }
}
