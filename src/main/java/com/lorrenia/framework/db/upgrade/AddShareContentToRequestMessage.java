/*
 * Adds a TEXT column share_content to REQUEST_MESSAGE_ENTITY in a transaction. Unlike the other
 * steps' column names, this one is lower case. Any SQLException is logged and the transaction
 * rolls back.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

public class AddShareContentToRequestMessage extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63316);
        try {
            db.beginTransaction();
            db.execSQL("ALTER  TABLE \"REQUEST_MESSAGE_ENTITY\" ADD \"share_content\" TEXT;");

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper22", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63316);
        }
    }
}
