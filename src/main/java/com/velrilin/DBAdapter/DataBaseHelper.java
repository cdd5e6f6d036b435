/*
 * Copies a prebuilt SQLite database from a raw resource into the app's database folder, then reads
 * and edits the mnemonics and category tables in it. The constructor does the copy before any
 * query opens the database, and only when the file is missing. Each data method opens the writable
 * database, runs SQL built by string concatenation, maps rows into Mnemonics or Categories
 * objects, and closes both cursor and database before returning. onCreate and onUpgrade change
 * nothing, so every table and row comes from the copied file or from later inserts and updates.
 */
package com.velrilin.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velrilin.R;
import com.velrilin.models.Categories;
import com.velrilin.models.Mnemonics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number reaches onUpgrade, which is empty, so it neither recopies the file nor
     * alters tables.
     */
    public static final int DATABASE_VERSION = 22;
    public static final String DATABASE_NAME = "mnemonic.db";
    private static final String LOGCAT = null;
    // Table Names
    private static final String MNEMONICTABLE = "MnemonicsTable";
    // MnemonicsTable Table - column names
    private static final String ID = "ID";
    /**
     * These column names are shared by every query and ContentValues below and must match the
     * columns in the copied file.
     */
    private static final String CID = "CategoryID";
    private static final String M_TITLE = "MnemonicTitle";
    private static final String M_DESC = "MnemonicDescription";
    private static final String M_TOPIC = "MnemonicTopic";
    private static final String F_STATUS = "Favorite";
    // Database path...
    private String DATABASE_PATH = "";
    private Context mContext = null;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // The field initializer sets mContext to null before this body runs, so this branch runs
        // on every construction.
        if (mContext == null) {
            mContext = context;
            Log.i("DatabaseHelper", "DatabaseHelper");
            // Uses the folder Android gives the named database, so the copy lands where
            // getWritableDatabase later opens it.
            DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
            // The copy must finish before the first getWritableDatabase call, or the helper would
            // create an empty database with none of the tables queried below.
            creatingDB();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates no tables; the schema comes from the file copied in creatingDB.
        Log.d(LOGCAT, "Tables Created");
    }

    /**
     * Copies only when the file is missing, so inserts, edits and favorites survive later
     * launches. An IOException is printed, not rethrown, and the partial file is deleted so that
     * the next construction copies again.
     */
    protected void creatingDB() {

        File path = new File(DATABASE_PATH);
        // Makes the folder first, so createNewFile and the output stream in copyDataBase have a
        // place to write.
        path.mkdirs();
        File dbFile = new File(path, DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                System.out.println("DataBase Created....");
                copyDataBase(mContext, dbFile);
            } catch (IOException e) {
                e.printStackTrace();
                dbFile.delete();
            }
        } else {
            System.out.println("DataBase Already exists...");
        }
    }

    /**
     * Streams the raw resource into dbFile. The nested finally blocks close the input, then the
     * output, even when a read or write throws. The IOException then reaches creatingDB.
     */
    private void copyDataBase(Context context, File dbFile) throws IOException {
        dbFile.createNewFile();
        OutputStream dataOutputStream = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[1024];
            int length;

            InputStream dataInputStream = context.getResources().openRawResource(R.raw.mnemonic);
            try {
                // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte
                // resource is written as 1024, 1024 and 452 bytes.
                while ((length = dataInputStream.read(buffer)) > 0) {
                    dataOutputStream.write(buffer, 0, length);
                }
            } finally {
                dataInputStream.close();
            }
            dataOutputStream.flush();
        } finally {
            dataOutputStream.close();
        }
    }

    /**
     * Matching happens in Java, not SQL. Every row of the chosen category is read, lowercased in
     * title, description and topic, and kept if any of them contains the lowercased query. For
     * example, "Heart" matches a topic "Cardiology: heart sounds".
     */
    public ArrayList<Mnemonics> getSearchValues(String val, int cId) {

        Log.i("Where ", cId + "");

        ArrayList<Mnemonics> menLocalArrayList = new ArrayList<Mnemonics>();
        String selectQuery = null;

        // A cId of 0 means every category. Ordering uses SQLite's default binary collation, so
        // titles starting in uppercase sort before lowercase ones, unlike the case-insensitive
        // order in getMyMnemonics.
        if (cId == 0) {
            selectQuery = "SELECT  * FROM " + MNEMONICTABLE + " ORDER BY " + M_TITLE;
        } else {
            selectQuery = "SELECT  * FROM " + MNEMONICTABLE + " where " + CID + "=" + cId + " ORDER BY " + M_TITLE;
        }

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Mnemonics mneItems = null;

        if (cursor.moveToFirst()) {

            do {
                String title = cursor.getString(cursor.getColumnIndex(M_TITLE)).toLowerCase();
                String desc = cursor.getString(cursor.getColumnIndex(M_DESC)).toLowerCase();
                String topic = cursor.getString(cursor.getColumnIndex(M_TOPIC)).toLowerCase();

                // The first pass lowercases val; later passes leave it unchanged.
                val = val.toLowerCase();
                if (title.contains(val) || desc.contains(val) || topic.contains(val)) {

                    mneItems = new Mnemonics();
                    mneItems.setCatid(cursor.getInt(cursor.getColumnIndex(CID)));
                    mneItems.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                    mneItems.setMneTopic(cursor.getString(cursor.getColumnIndex(M_TOPIC)));
                    mneItems.setMnename(cursor.getString(cursor.getColumnIndex(M_TITLE)));
                    mneItems.setMnedesc(cursor.getString(cursor.getColumnIndex(M_DESC)));
                    mneItems.setFavstatus(cursor.getInt(cursor.getColumnIndex(F_STATUS)));
                    // LocalID is read from column 0 of SELECT *. getMyMnemonics reads it from the
                    // ID column by name instead.
                    mneItems.setLocalID(cursor.getInt(0));
                    menLocalArrayList.add(mneItems);
                    Log.i("M_name", title);

                }

            } while (cursor.moveToNext());
        }

        // Logs the number of rows the query returned, not the number of matches.
        Log.i("get R", "" + cursor.getCount());
        cursor.close();
        database.close();

        return menLocalArrayList;
    }

    /**
     * ID is not supplied, so its value comes from the table's own definition. insert returns -1 on
     * failure, which is only logged.
     */
    public void insertMyMnemonics(int catId, int favId, String mneTitle, String mneDes, String cName, String topic) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CID, catId);
        values.put(F_STATUS, favId);
        values.put(M_TITLE, mneTitle);
        values.put(M_DESC, mneDes);
        values.put(M_TOPIC, topic);

        assert database != null;
        long id = database.insert(MNEMONICTABLE, null, values);
        Log.i("inserted values " + id, mneTitle + ":" + topic);
        database.close();
    }

    /**
     * fav takes precedence over catID. With fav false and catID 3, only rows with CategoryID 3 are
     * returned, ordered by UPPER(title). With both unset, every row is returned. All three
     * branches sort case-insensitively.
     */
    public ArrayList<Mnemonics> getMyMnemonics(boolean fav, int catID) {

        ArrayList<Mnemonics> menLocalArrayList = new ArrayList<Mnemonics>();
        String selectQuery = "";
        if (fav) {
            selectQuery = "SELECT  * FROM " + MNEMONICTABLE + " where " + F_STATUS + " =1" + " ORDER BY " + M_TITLE + " COLLATE NOCASE asc";
        } else if (catID != 0) {
            selectQuery = "SELECT  * FROM " + MNEMONICTABLE + " where " + CID + " =" + catID
                    + " ORDER BY UPPER(" + M_TITLE + ")";
            Log.e("Qurey", selectQuery);
        } else {
            selectQuery = "SELECT  * FROM " + MNEMONICTABLE + " ORDER BY " + M_TITLE
                    + " COLLATE NOCASE asc";
        }

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Mnemonics mneItems = null;
        if (cursor.moveToFirst()) {
            do {
                mneItems = new Mnemonics();
                mneItems.setCatid(cursor.getInt(cursor.getColumnIndex(CID)));
                mneItems.setID(cursor.getInt(cursor.getColumnIndex(ID)));
                mneItems.setMneTopic(cursor.getString(cursor.getColumnIndex(M_TOPIC)));
                mneItems.setMnename(cursor.getString(cursor.getColumnIndex(M_TITLE)));
                mneItems.setMnedesc(cursor.getString(cursor.getColumnIndex(M_DESC)));
                mneItems.setFavstatus(cursor.getInt(cursor.getColumnIndex(F_STATUS)));
                mneItems.setLocalID(cursor.getInt(cursor.getColumnIndex(ID)));
                menLocalArrayList.add(mneItems);
            } while (cursor.moveToNext());
        }
        Log.i("get R", "" + cursor.getCount());
        cursor.close();
        database.close();
        return menLocalArrayList;
    }

    public void setFav(int id, int fav) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(F_STATUS, fav);
        // If no row has this ID, zero rows are updated and nothing signals it.
        database.update(MNEMONICTABLE, values, ID + " = " + id, null);
        database.close();

    }

    /**
     * Returns 0 when no row has this ID, which cannot be told apart from a stored 0.
     */
    public int getFav(int id) {
        int fav = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT  " + F_STATUS + " FROM " + MNEMONICTABLE + " where " + ID + " = " + id;
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst())
            fav = cursor.getInt(cursor.getColumnIndex(F_STATUS));
        cursor.close();
        database.close();

        return fav;
    }

    /**
     * Returns an empty string when no row has this ID.
     */
    public String getTopics(int id) {
        String topic = "";
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT  " + M_TOPIC + " FROM " + MNEMONICTABLE + " where " + ID + " = " + id;
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst())
            topic = cursor.getString(cursor.getColumnIndex(M_TOPIC));
        cursor.close();
        database.close();

        return topic;

    }

    /**
     * Only title, topic and description are overwritten; category and favorite status stay as they
     * were.
     */
    public void editDetails(int id, String title, String desc, String topic) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(M_TITLE, title);
        values.put(M_TOPIC, topic);
        values.put(M_DESC, desc);
        database.update(MNEMONICTABLE, values, ID + " = " + id, null);
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Two queries are run so that the "Others" category always comes last. For example, stored
     * names Animals, Others and Body come back as Animals, Body, Others. Columns are read by
     * position, assuming CategoryTable holds id, name and image in that order.
     */
    public ArrayList<Categories> getCategoryList() {
        ArrayList<Categories> categoryList = new ArrayList<Categories>();

        String selectQuery = "select * from CategoryTable Where CategoryName!='Others' order by CategoryName;";
        String selectQuery1 = "select * from CategoryTable Where CategoryName='Others'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Categories category = new Categories();
                category.setCatid(cursor.getInt(0));
                category.setCatname(cursor.getString(1));
                category.setImageurl(cursor.getString(2));
                categoryList.add(category);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The same open database serves the second query; only the first cursor was closed.
        cursor = db.rawQuery(selectQuery1, null);

        if (cursor.moveToFirst()) {
            do {
                Categories category = new Categories();
                category.setCatid(cursor.getInt(0));
                category.setCatname(cursor.getString(1));
                category.setImageurl(cursor.getString(2));
                categoryList.add(category);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return categoryList;
    }

    /**
     * The loop keeps the last matching row's name. An empty string is returned when no category
     * has this ID.
     */
    public String getCategoryName(int cID) {
        String categoryName = "";
        String selectQuery = "select " + "CategoryName" + " from " + "CategoryTable" + " where " + "ID" + "=" + cID;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                categoryName = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return categoryName;
    }

}
