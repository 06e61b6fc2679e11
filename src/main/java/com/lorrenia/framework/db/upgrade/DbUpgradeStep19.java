/*
 * Adds a nullable NO_SING_RATE FLOAT column to MY_RECORDINGS, which SQLite gives REAL affinity;
 * the change runs in a transaction whose SQLException is logged and rolled back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep19 extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63321);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"NO_SING_RATE\" FLOAT;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper19", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63321);
        }
    }
}
