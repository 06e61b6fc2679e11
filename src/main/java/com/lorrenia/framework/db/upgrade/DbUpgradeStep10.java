/*
 * Creates the request-message table through RequestMessageEntityDao inside one transaction;
 * passing true makes it CREATE TABLE IF NOT EXISTS, so an existing table is left as is. A
 * SQLException is logged, and the transaction rolls back because it was never marked successful.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.RequestMessageEntityDao;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep10 extends DbUpgradeStep {

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63298);
        try {
            db.beginTransaction();
            RequestMessageEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper10", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63298);
        }
    }
}
