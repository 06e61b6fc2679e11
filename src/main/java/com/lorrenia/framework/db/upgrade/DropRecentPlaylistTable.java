/*
 * Drops the RECENT_PLAYLIST table and its rows in a transaction. The statement has no IF EXISTS,
 * so a missing table raises an SQLException, which is logged and swallowed instead of reaching the
 * caller.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class DropRecentPlaylistTable extends DbUpgradeStep {

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63319);
        try {
            db.beginTransaction();

            db.execSQL("DROP  TABLE \"RECENT_PLAYLIST\";");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper25", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63319);
        }
    }
}
