/*
 * Runs one search from end to end. It goes from the home menu into the search screen and checks
 * the alert shown for empty input. It then checks that typing alone filters the list across
 * subjects, and that pressing search recolours the container without changing the results. Finally
 * it checks that tapping a result sends the mnemonic name and list position to the detail screen,
 * and that closing clears the field.
 */
package com.velrilin;

import static com.velrilin.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.velrilin.activity.DetailActivity;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.SearchActivity;
import com.velrilin.models.Mnemonics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFromHomeMenuFindsAcrossSubjectsAndOpensDetail() {
        MenuActiviy menu = Screens.menuFromHome();
        menu.findViewById(R.id.btn_menu_search).performClick();
        // Opening search also finishes the menu, so the menu is not left on the back stack.
        assertTrue(menu.isFinishing());
        SearchActivity search = Screens.follow(menu, SearchActivity.class);
        EditText field = search.findViewById(R.id.etxt_search_mnemonic);
        ListView list = search.findViewById(R.id.list_search_mnemoiclist);

        // The field is still empty here, so pressing search only raises the information dialog.
        search.findViewById(R.id.btn_search).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        assertEquals("Please enter the search text.", shadowOf(dialog).getMessage().toString());

        field.setText("OXYGEN");
        // The count is checked before search is pressed, so the list must filter as the text
        // changes.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Acute heart failure treatment", ((Mnemonics) list.getAdapter().getItem(0)).getMneTopic());
        assertEquals("Chest pain first aid", ((Mnemonics) list.getAdapter().getItem(1)).getMneTopic());
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getColor(R.color.White),
                ((ColorDrawable) search.findViewById(R.id.rr_search_container).getBackground()).getColor());
        // Pressing search with text present leaves the two results unchanged.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // "MONA" differs from the row's topic, so the extra carries a separate name field of the
        // clicked item.
        assertEquals("MONA", detail.getStringExtra("mnename"));
        assertEquals(1, detail.getIntExtra("position", -1));

        search.findViewById(R.id.btn_search_close).performClick();
        // Close empties the field.
        assertEquals("", field.getText().toString());
    }
}
