/*
 * Robolectric test of the home screen. The subject list shows each name and image in order on
 * alternating backgrounds, a row tap opens that subject's list, and the header opens the menu with
 * no subject chosen.
 */
package com.velrilin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrilin.activity.HomeActivity;
import com.velrilin.activity.MenuActiviy;
import com.velrilin.activity.MnemonicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeListsSubjectsAndOpensOneOrTheMenu() {
        HomeActivity home = Screens.home();
        // Idling the main looper lets the list lay out its rows, which getChildCount then counts.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = home.findViewById(R.id.list_home_btn_container);
        String[] names = {"Anatomy", "Electrocardiogram", "Pharmacology", "Others"};
        int[] images = {R.drawable.ic_anatomy, R.drawable.ic_electrocardiogram,
                R.drawable.ic_pharmacology, R.drawable.ic_miscellaneous};
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_home_catname)).getText().toString());
            ImageView image = row.findViewById(R.id.img_home_catimage);
            // getCreatedFromResId checks that the image was built from the expected drawable
            // resource.
            assertEquals(images[i], shadowOf(image.getBackground()).getCreatedFromResId());
            // Even positions get Grey_Dark and odd ones White_Dark; for example, Electrocardiogram
            // at position 1 is White_Dark.
            int colour = i % 2 == 0 ? R.color.Grey_Dark : R.color.White_Dark;
            assertEquals(home.getColor(colour), ((ColorDrawable) row.getBackground()).getColor());
        }

        list.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MnemonicListActivity.class.getName(), open.getComponent().getClassName());
        // Position 1 opens subject id 2 and passes its name as the screen title.
        assertEquals(2, open.getIntExtra("catid", -1));
        assertEquals("Electrocardiogram", open.getStringExtra("title"));

        home.findViewById(R.id.txt_header_right).performClick();
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActiviy.class.getName(), menu.getComponent().getClassName());
        // Catid 0 tells the menu that no subject is open.
        assertEquals(0, menu.getIntExtra("catid", -1));
    }
}
