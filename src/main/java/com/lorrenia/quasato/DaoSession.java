package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

/**
 * Holds one DAO per table for a single session. Each DAO is given this session and its own config
 * object.
 */
public class DaoSession extends org.greenrobot.greendao.c {
    private final org.greenrobot.greendao.i.a conversationConfig;
    private final org.greenrobot.greendao.i.a latencyConfig;
    private final org.greenrobot.greendao.i.a logsConfig;
    private final org.greenrobot.greendao.i.a multiPartConfig;
    private final org.greenrobot.greendao.i.a myRecordingsConfig;
    private final org.greenrobot.greendao.i.a recentPlaylistConfig;
    private final org.greenrobot.greendao.i.a requestMessageConfig;
    private final org.greenrobot.greendao.i.a smCompressConfig;
    private final org.greenrobot.greendao.i.a songDataConfig;
    private final org.greenrobot.greendao.i.a userAlbumPhotoConfig;
    private final org.greenrobot.greendao.i.a userInfoConfig;

    private final ConversationEntityDao conversationDao;
    private final LatencyDBEntityDao latencyDBEntityDao;
    private final LogsDao logsDao;
    private final MuiltiPartDBEntityDao multiPartDao;
    private final MyRecordingsDao myRecordingsDao;
    private final RecentPlaylistDao recentPlaylistDao;
    private final RequestMessageEntityDao requestMessageDao;
    private final SMCompressControllerDBEntryDao smCompressDao;
    private final SongDataEntityDao songDataDao;
    private final UserAlbumPhotoLocalDao userAlbumPhotoDao;
    private final UserInfoEntityDao userInfoDao;

    public DaoSession(org.greenrobot.greendao.g.a db, org.greenrobot.greendao.h.d identityScopeType,
                      Map<Class<? extends org.greenrobot.greendao.a<?,?>>, org.greenrobot.greendao.i.a>
                      daoConfigMap) {
        super(db);
        AppMethodBeat.i(66257);
        // daoConfigMap needs a key for each of the eleven DAO classes. A missing key gives null,
        // and clone() then throws NullPointerException, failing the constructor. c is applied to
        // the clone, not to the map entry.
        conversationConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        conversationConfig.c(identityScopeType);

        latencyConfig = daoConfigMap.get(LatencyDBEntityDao.class).clone();
        latencyConfig.c(identityScopeType);

        logsConfig = daoConfigMap.get(LogsDao.class).clone();
        logsConfig.c(identityScopeType);

        multiPartConfig = daoConfigMap.get(MuiltiPartDBEntityDao.class).clone();
        multiPartConfig.c(identityScopeType);

        myRecordingsConfig = daoConfigMap.get(MyRecordingsDao.class).clone();
        myRecordingsConfig.c(identityScopeType);

        recentPlaylistConfig = daoConfigMap.get(RecentPlaylistDao.class).clone();
        recentPlaylistConfig.c(identityScopeType);

        requestMessageConfig = daoConfigMap.get(RequestMessageEntityDao.class).clone();
        requestMessageConfig.c(identityScopeType);

        smCompressConfig = daoConfigMap.get(SMCompressControllerDBEntryDao.class).clone();
        smCompressConfig.c(identityScopeType);

        songDataConfig = daoConfigMap.get(SongDataEntityDao.class).clone();
        songDataConfig.c(identityScopeType);

        userAlbumPhotoConfig = daoConfigMap.get(UserAlbumPhotoLocalDao.class).clone();
        userAlbumPhotoConfig.c(identityScopeType);

        userInfoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoConfig.c(identityScopeType);

        // The configs must be prepared before this point, because each DAO takes its config in its
        // constructor.
        conversationDao = new ConversationEntityDao(conversationConfig, this);
        latencyDBEntityDao = new LatencyDBEntityDao(latencyConfig, this);
        logsDao = new LogsDao(logsConfig, this);
        multiPartDao = new MuiltiPartDBEntityDao(multiPartConfig, this);
        myRecordingsDao = new MyRecordingsDao(myRecordingsConfig, this);
        recentPlaylistDao = new RecentPlaylistDao(recentPlaylistConfig, this);
        requestMessageDao = new RequestMessageEntityDao(requestMessageConfig, this);
        smCompressDao = new SMCompressControllerDBEntryDao(smCompressConfig, this);
        songDataDao = new SongDataEntityDao(songDataConfig, this);
        userAlbumPhotoDao = new UserAlbumPhotoLocalDao(userAlbumPhotoConfig, this);
        userInfoDao = new UserInfoEntityDao(userInfoConfig, this);

        // Pairs entity classes with DAOs as written: ShareInfo with ConversationEntityDao,
        // SongRecord with LogsDao, DraftInfo with MuiltiPartDBEntityDao, and so on. The names do
        // not line up, so keep each pair intact when editing.
        b(ShareInfo.class, conversationDao);
        b(LatencyDBEntity.class, latencyDBEntityDao);
        b(SongRecord.class, logsDao);
        b(DraftInfo.class, multiPartDao);
        b(MyRecordings.class, myRecordingsDao);
        b(TrackInfo.class, recentPlaylistDao);
        b(RecordingKey.class, requestMessageDao);
        b(IdName.class, smCompressDao);
        b(FileItem.class, songDataDao);
        b(UserProfileModel.class, userAlbumPhotoDao);
        b(UserInfoEntity.class, userInfoDao);
        AppMethodBeat.o(66257);
    }

    public ConversationEntityDao getConversationEntityDao() {
        return conversationDao;
    }

    public LatencyDBEntityDao getLatencyDBEntityDao() {
        return latencyDBEntityDao;
    }

    public LogsDao getLogsDao() {
        return logsDao;
    }

    public MyRecordingsDao getMyRecordingsDao() {
        return myRecordingsDao;
    }

    public RequestMessageEntityDao getRequestMessageEntityDao() {
        return requestMessageDao;
    }

    public SMCompressControllerDBEntryDao getSMCompressControllerDBEntryDao() {
        return smCompressDao;
    }

    public SongDataEntityDao getSongDataEntityDao() {
        return songDataDao;
    }

    public UserAlbumPhotoLocalDao getUserAlbumPhotoLocalDao() {
        return userAlbumPhotoDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoDao;
    }
}
