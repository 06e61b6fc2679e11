package com.lorrenia.quasato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The same eleven DAO classes appear in the constructor and in createAllTables. A DAO added to one
 * must also be added to the other and to DaoSession.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

  public DaoMaster(org.greenrobot.greendao.database.Database paramDatabase) {
    // This 28 matches the one OpenHelper passes to its own super constructor; change both
    // together.
    super(paramDatabase, 28);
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

  public static void createAllTables(org.greenrobot.greendao.database.Database paramDatabase,
      boolean paramBoolean) {
    AppMethodBeat.i(66246);
    ConversationEntityDao.createTable(paramDatabase, paramBoolean);
    LatencyDBEntityDao.createTable(paramDatabase, paramBoolean);
    LogsDao.createTable(paramDatabase, paramBoolean);
    MuiltiPartDBEntityDao.createTable(paramDatabase, paramBoolean);
    MyRecordingsDao.createTable(paramDatabase, paramBoolean);
    RecentPlaylistDao.createTable(paramDatabase, paramBoolean);
    RequestMessageEntityDao.createTable(paramDatabase, paramBoolean);
    SMCompressControllerDBEntryDao.createTable(paramDatabase, paramBoolean);
    SongDataEntityDao.createTable(paramDatabase, paramBoolean);
    UserAlbumPhotoLocalDao.createTable(paramDatabase, paramBoolean);
    UserInfoEntityDao.createTable(paramDatabase, paramBoolean);
    AppMethodBeat.o(66246);
  }

  public DaoSession newSession() {
    AppMethodBeat.i(66256);
    // Each call builds a fresh DaoSession with its own DAO instances.
    DaoSession localDaoSession = new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    AppMethodBeat.o(66256);
    return localDaoSession;
  }

  public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

    public OpenHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory) {
      super(paramContext, paramString, paramCursorFactory, 28);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database paramDatabase) {
      // Creates every table through createAllTables, always passing false.
      DaoMaster.createAllTables(paramDatabase, false);
    }
  }
}
