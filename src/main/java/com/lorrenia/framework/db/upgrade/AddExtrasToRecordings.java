/*
 * Adds a nullable TEXT column EXTRAS to MY_RECORDINGS inside a transaction. An SQLException, such
 * as a duplicate-column error on a second run, is logged and swallowed, so the change rolls back
 * and the caller carries on.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddExtrasToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63325);
        try {
            db.beginTransaction();

            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"EXTRAS\" TEXT;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper6", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63325);
        }
    }
}
