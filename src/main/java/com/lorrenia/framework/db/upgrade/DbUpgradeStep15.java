/*
 * Adds draft-progress and composing columns to MY_RECORDINGS, backfills them for rows saved
 * locally, and creates the compress-controller table, all in one transaction.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.SMCompressControllerDBEntryDao;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep15 extends DbUpgradeStep {
    private void addRecordingDraftColumns(Database db) {
        AppMethodBeat.i(63309);
        // The ADD statements must come before the updates that fill them. Only rows with
        // IS_SAVE_LOCAL 1 are touched: such a row gets progress 100 and IS_COMPOSING 0, and if its
        // PUBLISH_TYPE was public it becomes save. Every other row keeps NULL in both new columns.
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SAVE_DRAFT_PROGRESS\" INTEGER;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"IS_COMPOSING\" Boolean;");
        db.execSQL(" update MY_RECORDINGS set PUBLISH_TYPE = 'save' where PUBLISH_TYPE = 'public' and IS_SAVE_LOCAL = '1' ");
        db.execSQL(" update MY_RECORDINGS set SAVE_DRAFT_PROGRESS = '100' where IS_SAVE_LOCAL = '1' ");
        db.execSQL(" update MY_RECORDINGS set IS_COMPOSING = '0' where IS_SAVE_LOCAL = '1' ");
        AppMethodBeat.o(63309);
    }

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63308);
        try {
            db.beginTransaction();
            addRecordingDraftColumns(db);
            SMCompressControllerDBEntryDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper15", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63308);
        }
    }
}
