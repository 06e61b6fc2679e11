/*
 * Adds a TEXT column V2_UPLOAD_INFO to MY_RECORDINGS in a transaction, and rows that existed
 * before read NULL. An SQLException, including one for a column that already exists, is logged and
 * swallowed, leaving the table unchanged.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddV2UploadInfoToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63322);
        try {
            db.beginTransaction();

            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"V2_UPLOAD_INFO\" TEXT;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper26", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63322);
        }
    }
}
