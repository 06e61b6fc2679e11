/*
 * Creates the latency table through LatencyDBEntityDao if absent, inside one transaction; on a
 * SQLException the error is logged, nothing is committed, and the exception does not reach
 * onUpgrade.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.LatencyDBEntityDao;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeStep14 extends DbUpgradeStep {

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63306);
        try {
            db.beginTransaction();
            LatencyDBEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper14", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63306);
        }
    }
}
