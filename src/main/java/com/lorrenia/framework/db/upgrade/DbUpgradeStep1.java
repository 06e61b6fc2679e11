/*
 * Adds a nullable LAST_USE_TIME integer column to LOCAL_ACCOMPANIMENT_INFO; unlike the later
 * steps, it runs without its own transaction or exception handling.
 */
package com.lorrenia.framework.db.upgrade;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.greenrobot.greendao.database.Database;

class DbUpgradeStep1 extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63289);
        db.execSQL("ALTER  TABLE \"LOCAL_ACCOMPANIMENT_INFO\"  ADD  \"LAST_USE_TIME\" INTEGER;");
        AppMethodBeat.o(63289);
    }
}
