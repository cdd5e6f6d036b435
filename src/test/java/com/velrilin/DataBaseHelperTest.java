/*
 * Robolectric tests that call DataBaseHelper directly on the shipped database. They cover
 * case-insensitive search within one subject or all, favourite flags, edits and inserts that a
 * second helper still reads, recovery from a copy that fails partway, and empty answers for
 * unknown ids. Every test gets a fresh helper in open and assumes the shipped rows with no
 * favourites set.
 */
package com.velrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.velrilin.DBAdapter.DataBaseHelper;
import com.velrilin.models.Mnemonics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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

    /**
     * Keeps the helper's order, so list comparisons check order as well as membership.
     */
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
        // Subject 0 searches every subject, while 3 keeps only rows of that subject, so the oxygen
        // search drops MONA.
        assertEquals(List.of("LMNOP", "MONA"), titles(db.getSearchValues("oxygen", 0)));
        assertEquals(List.of("LMNOP"), titles(db.getSearchValues("oxygen", 3)));
        // An empty search matches every row: three in subject 2 and ten in all.
        assertEquals(3, db.getSearchValues("", 2).size());
        assertEquals(10, db.getSearchValues("", 0).size());
    }

    @Test
    public void favouritesAreMarkedReadAndListedAcrossSubjects() {
        assertEquals(0, db.getMyMnemonics(true, 0).size());
        db.setFav(9, 1);
        db.setFav(4, 1);
        assertEquals(1, db.getFav(4));
        // With true the subject id is ignored: favourites 9 and 4 come from different subjects and
        // come back in name order, PIRATES before WiLLiaM MaRRoW.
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
        // Arguments run id, name, description, topic; the favourite flag set just before must
        // survive the edit.
        db.editDetails(1, "New title", "New description", "New topic");
        // Inserts take subject id, favourite flag, name, description, subject name and topic; the
        // new row then comes first by name in subject 3.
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
    public void aCopyThatFailsPartwayLeavesNoFileAndTheNextHelperCopiesAgain() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath(DataBaseHelper.DATABASE_NAME);
        // The file exists because the helper made in open already copied it; deleting it forces
        // the next helper to copy again.
        assertTrue(file.delete());
        Resources res = app.getResources();
        // The wrapped context hands the helper a raw resource stream that yields 100 zero bytes
        // and then throws, imitating a disk that fills mid-copy. The constructor must absorb the
        // failure, because an escaping exception would fail the test before the file check.
        new DataBaseHelper(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new InputStream() {
                            private int count;

                            @Override
                            public int read() throws IOException {
                                if (count++ < 100) {
                                    return 0;
                                }
                                throw new IOException("No space left on device");
                            }
                        };
                    }
                };
            }
        });
        // No partial file may remain; the next helper then copies the full database and reads all
        // four subjects.
        assertFalse(file.exists());
        assertEquals(4, new DataBaseHelper(app).getCategoryList().size());
    }

    @Test
    public void unknownIdsGiveEmptyAnswers() {
        assertEquals("Electrocardiogram", db.getCategoryName(2));
        // Unknown ids give an empty string or 0 rather than null or an exception.
        assertEquals("", db.getCategoryName(99));
        assertEquals("", db.getTopics(99));
        assertEquals(0, db.getFav(99));
    }
}
