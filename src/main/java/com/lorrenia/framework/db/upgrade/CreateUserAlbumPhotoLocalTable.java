/*
 * Creates the table for UserAlbumPhotoLocalDao through greenDAO's generated createTable with
 * ifNotExists set to true, so a table already present is kept as is. SQL errors are logged and
 * rolled back, not thrown.
 */
package com.lorrenia.framework.db.upgrade;

import android.database.SQLException;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.UserAlbumPhotoLocalDao;

import org.greenrobot.greendao.database.Database;

class CreateUserAlbumPhotoLocalTable extends DbUpgradeStep {
    @Override
    public void upgrade(Database db) {
        AppMethodBeat.i(63324);
        try {
            db.beginTransaction();

            UserAlbumPhotoLocalDao.createTable(db, true);

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("DBUpgradeHelper5", "onUpgrade", e);
        } finally {
            db.endTransaction();
            AppMethodBeat.o(63324);
        }
    }
}
