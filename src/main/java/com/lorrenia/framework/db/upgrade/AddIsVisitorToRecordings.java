/*
 * Adds an IS_VISITOR column to MY_RECORDINGS in a transaction, and existing rows read NULL. SQLite
 * stores BOOLEAN with numeric affinity. A failure is logged, not thrown, and the unmarked
 * transaction rolls back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddIsVisitorToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63318);
        try {
            db.beginTransaction();
            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_VISITOR\" BOOLEAN;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper24", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63318);
        }
    }
}
