/*
 * Adds the INT columns LYRIC_START and LYRIC_END to MY_RECORDINGS as one transaction.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddLyricStartEndToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63317);
        try {
            db.beginTransaction();
            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"LYRIC_START\" INT;");
            // If this second ALTER fails, the catch skips setTransactionSuccessful, so LYRIC_START
            // is rolled back too and neither column exists. The error is only logged.
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"LYRIC_END\" INT;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper23", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63317);
        }
    }
}
