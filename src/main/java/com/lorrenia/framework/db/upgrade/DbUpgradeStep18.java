/*
 * Adds an SM_ID text column to MY_RECORDINGS and drops the HASHTAG table in one transaction; IF
 * EXISTS keeps the drop from failing when the table is absent, and a failure in either statement
 * rolls back both.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep18 extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63311);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"SM_ID\" TEXT;");
            db.execSQL("DROP TABLE IF EXISTS \"HASHTAG\"");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper18", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63311);
        }
    }
}
