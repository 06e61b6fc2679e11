/*
 * Creates the LOGS table with an autoincrementing _id, a required DATA text, an optional UID text
 * and an optional DATE integer.
 */
package com.lorrenia.framework.db.upgrade;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

class CreateLogsTable extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63320);
        db.beginTransaction();
        try {

        //noinspection StringBufferReplaceableByString
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("\"LOGS\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"DATA\" TEXT NOT NULL ,");
        sb.append("\"UID\" TEXT,");
        sb.append("\"DATE\" INTEGER");
        sb.append(");");
        // IF NOT EXISTS makes a rerun a no-op. Any other SQL error rolls back and propagates,
        // because there is no catch.
        db.execSQL(sb.toString());

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        AppMethodBeat.o(63320);
    }
}
