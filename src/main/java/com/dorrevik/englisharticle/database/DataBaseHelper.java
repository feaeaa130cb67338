/*
 * Keeps one process-wide SQLiteDatabase on english_article.db at version 21, opened lazily by
 * getDataBase and released by closeDataBase. The helper creates no tables and, on upgrade, only
 * logs the new version.
 */
package com.dorrevik.englisharticle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every caller, this is null until getDataBase runs and becomes null again after
     * closeDataBase.
     */
    private static SQLiteDatabase db;
    private static final int VERSION = 21;

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i("sqliteupdate", "onUpgrade: " + newVersion);
    }

    /**
     * This closes the open database and clears the cached reference, so the next getDataBase call
     * opens a fresh helper.
     */
    public static void closeDataBase() {
        if (db != null) {
            db.close();
        }
        db = null;
    }

    private static String getDataName() {
        return "english_article.db";
    }

    private DataBaseHelper(Context context) {
        super(context, getDataName(), null, VERSION);
    }

    public static SQLiteDatabase getDataBase(Context context) {
        // A helper is built only when nothing is cached, so later calls ignore the context they
        // are given.
        if (db == null) {
            db = new DataBaseHelper(context).getWritableDatabase();
        }
        return db;
    }
}
