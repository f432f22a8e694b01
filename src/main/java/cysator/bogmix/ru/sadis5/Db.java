/*
 * Opens the SQLite file money.db at schema version 1 and, only when the file is first created,
 * builds the money table and seeds it with one row, so a new install starts with a row to read.
 */
package cysator.bogmix.ru.sadis5;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's store: table "money", one row per save. game reads the newest row as the current
 * total money and sound setting ("true" or "false") and saves by inserting a new row.
 */
public class Db extends SQLiteOpenHelper {

    public Db(Context context) {
        super(context, "money.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three columns are TEXT, so money is kept as a string such as "0" and has to be
        // parsed by whoever reads it.
        db.execSQL("CREATE TABLE money (money TEXT, data TEXT, zvyki TEXT)");
        // The first row: no money yet, sound on.
        ContentValues cv = new ContentValues();
        cv.put("money", "0");
        cv.put("data", "");
        cv.put("zvyki", "true");
        db.insert("money", null, cv);
    }

    /**
     * Runs only when the stored version is below the requested one, which cannot happen while the
     * version stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
