/*
 * Adds an INT column VERSION to MY_RECORDINGS, where existing rows get NULL. The transaction is
 * marked successful only if the ALTER succeeds. Otherwise the error is logged and the change is
 * rolled back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddVersionToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63315);
        try {
            db.beginTransaction();
            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VERSION\" INT;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper21", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63315);
        }
    }
}
