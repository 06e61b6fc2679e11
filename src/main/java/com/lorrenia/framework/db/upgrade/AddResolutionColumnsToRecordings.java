/*
 * Adds seven columns to MY_RECORDINGS in a single transaction: RESOLUTION, VIDEO_FILTER, AUTO_TUNE
 * and AUDIO_EFFECT as TEXT, and CAMERA_TYPE, TONE and BEAUTY as INTEGER.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

class AddResolutionColumnsToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63323);
        try {
            db.beginTransaction();

            // MY_RECORDINGS
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"RESOLUTION\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CAMERA_TYPE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"TONE\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"BEAUTY\" INTEGER;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"VIDEO_FILTER\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"AUTO_TUNE\" TEXT;");
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"AUDIO_EFFECT\" TEXT;");

            // Reached only when all seven ALTERs succeed. If one fails, for example the fourth,
            // control jumps to the catch, the three columns already added are rolled back, and the
            // error is only logged.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper4", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63323);
        }
    }
}
