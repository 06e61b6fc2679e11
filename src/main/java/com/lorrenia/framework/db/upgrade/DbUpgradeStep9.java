/*
 * Adds six recording columns to MY_RECORDINGS in one transaction; a SQLException from any ALTER is
 * logged, the whole batch rolls back, and the upgrade carries on to the next version.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep9 extends DbUpgradeStep {

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63329);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PLAYER\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"START_RECORDING_ID\" TEXT;");
            // SQLite maps type names by substring rules; LONG matches none of them, so this column
            // gets NUMERIC affinity, which still stores whole numbers as integers.
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CHORUS_RULE_ID\" LONG;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SCORE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"GRADE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"MEDIA_TYPE\" INTEGER;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper9", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63329);
        }
    }
}
