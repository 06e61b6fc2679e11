/*
 * Creates RecentPlaylistDao's table through the greenDAO-generated createTable. Its true argument
 * adds IF NOT EXISTS, so an existing table is left alone. Errors are logged and the transaction
 * rolls back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.RecentPlaylistDao;

import org.greenrobot.greendao.database.Database;

class CreateRecentPlaylistTable extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63327);
        try {
            db.beginTransaction();

            RecentPlaylistDao.createTable(db, true);

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper6", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63327);
        }
    }
}
