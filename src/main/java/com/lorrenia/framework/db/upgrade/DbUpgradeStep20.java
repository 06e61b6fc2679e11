/*
 * Adds two INT time columns and one BOOLEAN flag to MY_RECORDINGS in one transaction, so the three
 * columns arrive together or not at all; existing rows hold NULL in each, and a SQLException is
 * logged instead of thrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep20 extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63314);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VOICE_START_TIME\" INT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VOICE_END_TIME\" INT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"HAS_VOICE_FIRST_FEW_SENTENCES\" BOOLEAN;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper20", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63314);
        }
    }
}
