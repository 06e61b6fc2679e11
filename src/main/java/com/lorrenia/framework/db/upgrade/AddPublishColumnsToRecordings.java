/*
 * Adds the TEXT columns PUBLISH_DES and PUBLISH_TYPE to MY_RECORDINGS in one transaction.
 */
package com.lorrenia.framework.db.upgrade;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

class AddPublishColumnsToRecordings extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63313);
        db.beginTransaction();
        try {

        // MY_RECORDINGS
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PUBLISH_DES\" TEXT;");
        db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"PUBLISH_TYPE\" TEXT;");

        db.setTransactionSuccessful();
        } finally {
            // There is no catch here, so an SQL error rolls back both columns and propagates to
            // the caller, skipping the trace exit call below.
            db.endTransaction();
        }
        AppMethodBeat.o(63313);
    }
}
