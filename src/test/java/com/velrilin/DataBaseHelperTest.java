package com.velrilin;

import static org.junit.Assert.assertEquals;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.models.Mnemonics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules of the shipped database that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private DataBaseHelper db;

    @Before
    public void open() {
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    private static List<String> titles(ArrayList<Mnemonics> list) {
        List<String> titles = new ArrayList<String>();
        for (Mnemonics m : list) {
            titles.add(m.getMnename());
        }
        return titles;
    }

    @Test
    public void searchMatchesTitleDescriptionOrTopicIgnoringCase() {
        assertEquals(List.of("PIRATES"), titles(db.getSearchValues("pirates", 0)));
        assertEquals(List.of("MONA"), titles(db.getSearchValues("ASPIRIN", 0)));
        assertEquals(List.of("Yellow halos"), titles(db.getSearchValues("digoxin", 0)));
        assertEquals(List.of("LMNOP", "MONA"), titles(db.getSearchValues("oxygen", 0)));
        assertEquals(List.of("LMNOP"), titles(db.getSearchValues("oxygen", 3)));
        assertEquals(3, db.getSearchValues("", 2).size());
        assertEquals(10, db.getSearchValues("", 0).size());
    }

    @Test
    public void favouritesAreMarkedReadAndListedAcrossSubjects() {
        assertEquals(0, db.getMyMnemonics(true, 0).size());
        db.setFav(9, 1);
        db.setFav(4, 1);
        assertEquals(1, db.getFav(4));
        assertEquals(List.of("PIRATES", "WiLLiaM MaRRoW"), titles(db.getMyMnemonics(true, 2)));
        db.setFav(4, 0);
        assertEquals(0, db.getFav(4));
        assertEquals(List.of("PIRATES"), titles(db.getMyMnemonics(true, 0)));
        assertEquals(3, db.getMyMnemonics(false, 2).size());
        assertEquals(10, db.getMyMnemonics(false, 0).size());
    }

    @Test
    public void editsAndInsertsAreStoredAndKeptByTheNextHelper() {
        db.setFav(1, 1);
        db.editDetails(1, "New title", "New description", "New topic");
        db.insertMyMnemonics(3, 0, "Added", "Added description", "Pharmacology", "Added topic");

        DataBaseHelper again = new DataBaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("New topic", again.getTopics(1));
        Mnemonics edited = again.getSearchValues("New description", 0).get(0);
        assertEquals("New title", edited.getMnename());
        assertEquals(1, edited.getCatid());
        assertEquals(1, edited.getFavstatus());
        ArrayList<Mnemonics> pharmacology = again.getMyMnemonics(false, 3);
        assertEquals(List.of("Added", "LMNOP", "Yellow halos"), titles(pharmacology));
        assertEquals("Added topic", pharmacology.get(0).getMneTopic());
        assertEquals(0, pharmacology.get(0).getFavstatus());
    }

    @Test
    public void unknownIdsGiveEmptyAnswers() {
        assertEquals("Electrocardiogram", db.getCategoryName(2));
        assertEquals("", db.getCategoryName(99));
        assertEquals("", db.getTopics(99));
        assertEquals(0, db.getFav(99));
    }
}
