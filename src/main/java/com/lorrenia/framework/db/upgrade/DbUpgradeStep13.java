/*
 * Rebuilds the request-message table to the current DAO layout and creates the user-info and
 * conversation tables, all in one transaction, so a SQLException leaves the old table as it was.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ConversationEntityDao;
import com.lorrenia.quasato.RequestMessageEntityDao;
import com.lorrenia.quasato.UserInfoEntityDao;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep13 extends DbUpgradeStep {
    private void rebuildRequestMessageTable(Database db) {
        AppMethodBeat.i(63307);
        // Renaming first frees the name so createTable can build the new layout. The copy must run
        // before the DROP, and TYPE, which is not among the copied columns, is filled afterwards
        // with chat for every row.
        db.execSQL("ALTER TABLE \"REQUEST_MESSAGE_ENTITY\" RENAME TO \"_TEMP\"");
        RequestMessageEntityDao.createTable(db, true);
        db.execSQL("INSERT INTO REQUEST_MESSAGE_ENTITY(OWNER_ID,IS_SENDER,SENDER_ID, TARGET_ID,TARGET_SILENT,MESSAGE,TIME,IS_READ,IS_SHOWED) SELECT OWNER_ID,IS_SENDER,TARGET_ID, TARGET_ID,TARGET_SILENT,MESSAGE,TIME,IS_READ,IS_SHOWED FROM _TEMP");
        db.execSQL("DROP TABLE IF EXISTS \"_TEMP\"");
        db.execSQL("UPDATE REQUEST_MESSAGE_ENTITY SET TYPE = \"chat\"");
        AppMethodBeat.o(63307);
    }

    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63305);
        try {
            db.beginTransaction();
            rebuildRequestMessageTable(db);
            UserInfoEntityDao.createTable(db, true);
            ConversationEntityDao.createTable(db, true);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper13", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63305);
        }
    }
}
