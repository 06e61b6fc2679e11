/*
 * Creates the multipart table and adds eight columns to MY_RECORDINGS inside one transaction, so a
 * SQLException in any statement rolls back the table and all columns together and is only logged.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.MuiltiPartDBEntityDao;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep8 extends DbUpgradeStep {
    private void addRecordingColumns(Database db) {
        AppMethodBeat.i(63328);
        // SQLite's ALTER TABLE adds one column per statement, hence eight separate calls; each new
        // column is nullable and reads NULL for existing recordings.
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_SAVE_LOCAL\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SONG_IMG_URL\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"RECORDING_FILE_SIZE\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"LYRIC_URL\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"HOOK_START\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"HOOK_END\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"CREATE_AT\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_CLICKED_IN_DRAFTS\" INTEGER;");
        AppMethodBeat.o(63328);
    }

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63326);
        try {
            // addRecordingColumns runs inside this transaction rather than opening its own, so its
            // statements commit or roll back with the table creation.
            db.beginTransaction();
            MuiltiPartDBEntityDao.createTable(db, true);
            addRecordingColumns(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper8", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63326);
        }
    }
}
