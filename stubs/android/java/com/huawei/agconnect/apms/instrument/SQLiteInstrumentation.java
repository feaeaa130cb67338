/*
 * Stand-in of Huawei AppGallery Connect APMS's SQLiteInstrumentation (the SDK is not served by any
 * registry). The real class times each statement for the APMS console; this one only hands the
 * statement on to the database, which is what the app's database code needs from it.
 */
package com.huawei.agconnect.apms.instrument;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
