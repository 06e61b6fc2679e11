package com.lorrenia.quasato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * The same eleven DAO classes appear in the constructor and in createAllTables. A DAO added to one
 * must also be added to the other and to DaoSession.
 */
public class DaoMaster extends org.greenrobot.greendao.b {

  public DaoMaster(org.greenrobot.greendao.g.a paramDatabase) {
    // This 28 matches the one OpenHelper passes to its own super constructor; change both
    // together.
    super(paramDatabase, 28);
    AppMethodBeat.i(66254);
    a(ConversationEntityDao.class);
    a(LatencyDBEntityDao.class);
    a(LogsDao.class);
    a(MuiltiPartDBEntityDao.class);
    a(MyRecordingsDao.class);
    a(RecentPlaylistDao.class);
    a(RequestMessageEntityDao.class);
    a(SMCompressControllerDBEntryDao.class);
    a(SongDataEntityDao.class);
    a(UserAlbumPhotoLocalDao.class);
    a(UserInfoEntityDao.class);
    AppMethodBeat.o(66254);
  }

  public static void createAllTables(org.greenrobot.greendao.g.a paramDatabase,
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
    DaoSession localDaoSession = new DaoSession(a, org.greenrobot.greendao.h.d.Session, b);
    AppMethodBeat.o(66256);
    return localDaoSession;
  }

  public static abstract class OpenHelper extends org.greenrobot.greendao.g.b {

    public OpenHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory) {
      super(paramContext, paramString, paramCursorFactory, 28);
    }

    @Override
    public void b(org.greenrobot.greendao.g.a paramDatabase) {
      // Creates every table through createAllTables, always passing false.
      DaoMaster.createAllTables(paramDatabase, false);
    }
  }
}
