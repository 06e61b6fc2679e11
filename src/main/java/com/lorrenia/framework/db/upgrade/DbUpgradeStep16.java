/*
 * Adds a nullable COMPOSE_PARAMS_IN_JSON text column to MY_RECORDINGS in a transaction; existing
 * rows read NULL there, and a SQLException is logged and rolled back rather than thrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep16 extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63312);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"MY_RECORDINGS\" ADD \"COMPOSE_PARAMS_IN_JSON\" TEXT;");
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper16", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63312);
        }
    }
}
