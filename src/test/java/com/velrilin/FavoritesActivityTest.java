/*
 * Robolectric tests of the favourites screen, reached through the menu's favourites button. The
 * empty case shows an information dialog. A filled list is ordered by topic, opens detail with the
 * tapped row's id and position, and drops rows whose star is cleared, either by a tap or by a
 * database change followed by notifiyChanges.
 */
package com.velrilin;

import static com.velrilin.Screens.row;
import static com.velrilin.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.activity.DetailActivity;
import com.velrilin.activity.FavoritesActivity;
import com.velrilin.activity.HomeActivity;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.MnemonicListActivity;
import com.velrilin.adapter.FavoritesAdapter;
import com.velrilin.models.Mnemonics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private static FavoritesActivity open(MenuActiviy menu) {
        menu.findViewById(R.id.btn_menu_fav).performClick();
        return Screens.follow(menu, FavoritesActivity.class);
    }

    @Test
    public void noFavouritesShowsTheInformationDialogAndNoHomeControl() {
        // Opened from home with no favourites set, the home control is invisible and tapping its
        // text starts nothing; back still finishes.
        FavoritesActivity favorites = open(Screens.menuFromHome());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        assertEquals("Your favorites list is empty.", shadowOf(dialog).getMessage().toString());
        assertEquals(View.INVISIBLE, favorites.findViewById(R.id.btn_header_right).getVisibility());
        favorites.findViewById(R.id.txt_header_right).performClick();
        assertNull(shadowOf(favorites).getNextStartedActivity());
        favorites.findViewById(R.id.txt_header_left).performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void favouritesAreListedByTopicRemovedByStarAndOpened() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.setFav(9, 1);
        db.setFav(7, 1);
        db.setFav(4, 1);
        // Unlike the empty case, this screen is reached through a subject's menu and has
        // favourites; here the home control is shown.
        MnemonicListActivity list = Screens.openSubject(1).get();
        list.findViewById(R.id.txt_header_right).performClick();
        FavoritesActivity favorites = open(Screens.follow(list, MenuActiviy.class));
        assertEquals("Favorites", text(favorites, R.id.txt_header_title));
        ListView listView = favorites.findViewById(R.id.list_fav_listview);
        // Favourites 7, 4 and 9 appear in topic order, whatever order they were starred in.
        String[] topics = {"Acute heart failure treatment", "Bundle branch block", "Causes of atrial fibrillation"};
        assertEquals(topics.length, listView.getAdapter().getCount());
        for (int i = 0; i < topics.length; i++) {
            assertEquals(topics[i], ((Mnemonics) listView.getAdapter().getItem(i)).getMneTopic());
        }

        // Row 1 is mnemonic 4, and its position in this list goes along as an extra.
        listView.performItemClick(row(listView, 1), 1, 1);
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("mneid", -1));
        assertEquals(1, detail.getIntExtra("position", -1));

        // Clearing the star on row 0 unsets mnemonic 7 and removes the row at once, leaving Bundle
        // branch block first.
        row(listView, 0).findViewById(R.id.btn_mne_fav).performClick();
        assertEquals(0, db.getFav(7));
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("Bundle branch block", ((Mnemonics) listView.getAdapter().getItem(0)).getMneTopic());
        FavoritesAdapter adapter = (FavoritesAdapter) listView.getAdapter();
        // A change made behind the adapter's back shows only after notifiyChanges reloads the
        // favourites.
        db.setFav(9, 0);
        adapter.notifiyChanges();
        assertEquals(1, adapter.getCount());

        assertEquals(View.VISIBLE, favorites.findViewById(R.id.btn_header_right).getVisibility());
        favorites.findViewById(R.id.txt_header_right).performClick();
        Intent home = shadowOf(favorites).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must not carry NO_HISTORY.
        assertEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }
}
