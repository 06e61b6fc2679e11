/*
 * Describes a greenDAO schema of eleven DAO classes at schema version 28. The constructor
 * registers each DAO class, so the base class holds one DaoConfig per class in daoConfigMap.
 * newSession() hands that map to DaoSession, which builds the DAO objects from it.
 * createAllTables() and OpenHelper.onCreate() create the tables on a fresh database.
 */
package com.lorrenia.quasato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

  public DaoMaster(org.greenrobot.greendao.database.Database db) {
    // The schema version here and in OpenHelper must agree, and both pass 28.
    super(db, 28);
    AppMethodBeat.i(66254);
    registerDaoClass(ConversationEntityDao.class);
    registerDaoClass(LatencyDBEntityDao.class);
    registerDaoClass(LogsDao.class);
    registerDaoClass(MuiltiPartDBEntityDao.class);
    registerDaoClass(MyRecordingsDao.class);
    registerDaoClass(RecentPlaylistDao.class);
    registerDaoClass(RequestMessageEntityDao.class);
    registerDaoClass(SMCompressControllerDBEntryDao.class);
    registerDaoClass(SongDataEntityDao.class);
    registerDaoClass(UserAlbumPhotoLocalDao.class);
    registerDaoClass(UserInfoEntityDao.class);
    AppMethodBeat.o(66254);
  }

  /**
   * Creates tables in registration order. With ifNotExists true, repeated calls on an existing
   * database do nothing harmful; with false, SQLite reports an error for a table that already
   * exists.
   */
  public static void createAllTables(org.greenrobot.greendao.database.Database db,
      boolean ifNotExists) {
    AppMethodBeat.i(66246);
    ConversationEntityDao.createTable(db, ifNotExists);
    LatencyDBEntityDao.createTable(db, ifNotExists);
    LogsDao.createTable(db, ifNotExists);
    MuiltiPartDBEntityDao.createTable(db, ifNotExists);
    MyRecordingsDao.createTable(db, ifNotExists);
    RecentPlaylistDao.createTable(db, ifNotExists);
    RequestMessageEntityDao.createTable(db, ifNotExists);
    SMCompressControllerDBEntryDao.createTable(db, ifNotExists);
    SongDataEntityDao.createTable(db, ifNotExists);
    UserAlbumPhotoLocalDao.createTable(db, ifNotExists);
    UserInfoEntityDao.createTable(db, ifNotExists);
    AppMethodBeat.o(66246);
  }

  /**
   * Uses the Session identity scope, so within one session loading the same key twice returns the
   * same entity object.
   */
  public DaoSession newSession() {
    AppMethodBeat.i(66256);
    DaoSession daoSession = new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    AppMethodBeat.o(66256);
    return daoSession;
  }

  public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, 28);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
      // onCreate runs only on a database that has no tables yet, so plain CREATE TABLE without IF
      // NOT EXISTS is enough.
      DaoMaster.createAllTables(db, false);
    }
  }
}
