/*
 * Creates the SongDataEntityDao table if it is not already there, inside a transaction; a
 * SQLException is logged, rolls the transaction back and is not rethrown, so the upgrade chain
 * continues.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.SongDataEntityDao;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep12 extends DbUpgradeStep {

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63303);
        try {
            db.beginTransaction();
            SongDataEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper12", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63303);
        }
    }
}
