/*
 * Manages a prebuilt SQLite file that is copied from the app assets into the app's database
 * folder. createDataBase copies the asset only when the file can't be opened. open then sets Mydb,
 * which getDataListView and updateDatabase use, while getDataListViewFav takes the helper's
 * readable database instead. Both read methods clear and refill one shared list and return it, so
 * a later call changes the list an earlier caller holds.
 */
package com.melrenia.textnorooz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
    /**
     * Static, so copyDataBase reads assets from the context given to the most recent constructor
     * call.
     */
    static Context Mycontext;
    public static String DB_NAME = "data.db";
    public static String TBL_NAME = "jomle";
    /**
     * Evaluated once at class load, so Apps.GlobalContext must be set by then. It yields the
     * parent folder of the helper's path for "data.db" plus "/", so path_DB + DB_NAME is the full
     * file path.
     */
    public static String path_DB = Apps.GlobalContext.getDatabasePath(DB_NAME).getParent() + "/";
    /**
     * Set by open or by getDataListViewFav. getDataListView and updateDatabase use it as it is, so
     * one of those must run first.
     */
    public SQLiteDatabase Mydb;
    /**
     * One list instance that both query methods clear, refill and return.
     */
    public ArrayList<ItemSample> arrayListViwedatas = new ArrayList<ItemSample>();


    public Database(Context context) {
        // Version 1 with a null cursor factory. No tables are created here, since they come from
        // the copied asset.
        super(context, DB_NAME, null, 1);
        this.Mycontext = context;
        File dir = new File(path_DB);
        // Creates the folder so the FileOutputStream in copyDataBase can create the file inside
        // it.
        dir.mkdirs();
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Makes the helper open its own database, which creates a file at the same path before
            // the asset copy overwrites it.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure is rethrown as an Error, so it passes through any catch of
                // IOException in the caller.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = path_DB + DB_NAME;
            // Throws SQLiteException when the file is missing or can't be opened read-write, which
            // leaves checkDB null.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        if (checkDB != null) {
            // Closed right away, because the check only needs to know whether the open succeeded.
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = Mycontext.getAssets().open(DB_NAME);
        String outFileName = path_DB + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void open() {
        // Opens the copied file directly rather than through the helper, so createDataBase must
        // have run first.
        Mydb = SQLiteDatabase.openDatabase(path_DB + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Skips a null Mydb, then closes the helper's own connection as well.
     */
    public synchronized void close() {
        if (Mydb != null)
            Mydb.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public ArrayList<ItemSample> getDataListView() {
        // Reads every row of the table, taking the columns id, subject, text, number and fav.
        String selectQuery = "SELECT * FROM " + TBL_NAME;
        arrayListViwedatas.clear();
        Cursor cursor = null;
        try {
            cursor = Mydb.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // moveToFirst returns false on an empty result, so an empty table gives an empty
                // list.
                if (cursor.moveToFirst()) {
                    ItemSample item;
                    while (cursor.isAfterLast() == false) {
                        item = new ItemSample();
                        item.id = cursor.getInt(cursor.getColumnIndex("id"));
                        item.subject = cursor.getString(cursor.getColumnIndex("subject"));
                        item.text = cursor.getString(cursor.getColumnIndex("text"));
                        item.number = cursor.getString(cursor.getColumnIndex("number"));
                        item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                        arrayListViwedatas.add(item);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor on both paths. An exception ends the read, and
            // the rows added before it are returned.
            if (cursor != null)
                cursor.close();
        }
        return arrayListViwedatas;
    }

    public void updateDatabase(int id, String fav) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        // id is an int, so the clause needs no quoting: id 7 gives "id=7". Only the fav column of
        // matching rows changes.
        String where = "id=" + id;
        Mydb.update(TBL_NAME, values, where, null);
    }

    public ArrayList<ItemSample> getDataListViewFav() {
        // Compares fav with the text '1', which matches the "1" the adapters pass when starring an
        // item.
        String selectQuery = "SELECT * FROM " + TBL_NAME + " WHERE fav='1'";
        arrayListViwedatas.clear();
        // Replaces Mydb with the helper's readable database, so later calls and close use that
        // handle.
        Mydb = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = Mydb.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    ItemSample item;
                    while (cursor.isAfterLast() == false) {
                        item = new ItemSample();
                        item.id = cursor.getInt(cursor.getColumnIndex("id"));
                        item.subject = cursor.getString(cursor.getColumnIndex("subject"));
                        item.text = cursor.getString(cursor.getColumnIndex("text"));
                        item.number = cursor.getString(cursor.getColumnIndex("number"));
                        item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                        arrayListViwedatas.add(item);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return arrayListViwedatas;
    }
}
