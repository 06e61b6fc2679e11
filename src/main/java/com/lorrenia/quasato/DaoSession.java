/*
 * Holds one DAO per registered table for a single greenDAO session. The constructor copies each
 * DaoConfig from the master's map and gives the copy this session's identity scope. It then builds
 * the DAO with that copy and registers the DAO under its entity class, so the base session's
 * generic insert, load and query methods can find it. Nine getters expose DAOs directly;
 * multiPartDao and recentPlaylistDao are reached only through their entity classes.
 */
package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {
    /**
     * Per-session copies of the master's configs, each carrying this session's identity scope, so
     * entity caches are not shared between sessions.
     */
    private final org.greenrobot.greendao.internal.DaoConfig conversationConfig;
    private final org.greenrobot.greendao.internal.DaoConfig latencyConfig;
    private final org.greenrobot.greendao.internal.DaoConfig logsConfig;
    private final org.greenrobot.greendao.internal.DaoConfig multiPartConfig;
    private final org.greenrobot.greendao.internal.DaoConfig myRecordingsConfig;
    private final org.greenrobot.greendao.internal.DaoConfig recentPlaylistConfig;
    private final org.greenrobot.greendao.internal.DaoConfig requestMessageConfig;
    private final org.greenrobot.greendao.internal.DaoConfig smCompressConfig;
    private final org.greenrobot.greendao.internal.DaoConfig songDataConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userAlbumPhotoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userInfoConfig;

    /**
     * Each DAO is built from its table's config copy and given this session.
     */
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

    /**
     * identityScopeType comes from DaoMaster.newSession(), Session by default. daoConfigMap is the
     * master's map and is only read here, never changed.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?,?>>, org.greenrobot.greendao.internal.DaoConfig>
                      daoConfigMap) {
        super(db);
        AppMethodBeat.i(66257);
        // daoConfigMap needs a key for each of the eleven DAO classes. A missing key gives null,
        // and clone() then throws NullPointerException, failing the constructor.
        // initIdentityScope is applied to the clone, not to the map entry.
        conversationConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        conversationConfig.initIdentityScope(identityScopeType);

        latencyConfig = daoConfigMap.get(LatencyDBEntityDao.class).clone();
        latencyConfig.initIdentityScope(identityScopeType);

        logsConfig = daoConfigMap.get(LogsDao.class).clone();
        logsConfig.initIdentityScope(identityScopeType);

        multiPartConfig = daoConfigMap.get(MuiltiPartDBEntityDao.class).clone();
        multiPartConfig.initIdentityScope(identityScopeType);

        myRecordingsConfig = daoConfigMap.get(MyRecordingsDao.class).clone();
        myRecordingsConfig.initIdentityScope(identityScopeType);

        recentPlaylistConfig = daoConfigMap.get(RecentPlaylistDao.class).clone();
        recentPlaylistConfig.initIdentityScope(identityScopeType);

        requestMessageConfig = daoConfigMap.get(RequestMessageEntityDao.class).clone();
        requestMessageConfig.initIdentityScope(identityScopeType);

        smCompressConfig = daoConfigMap.get(SMCompressControllerDBEntryDao.class).clone();
        smCompressConfig.initIdentityScope(identityScopeType);

        songDataConfig = daoConfigMap.get(SongDataEntityDao.class).clone();
        songDataConfig.initIdentityScope(identityScopeType);

        userAlbumPhotoConfig = daoConfigMap.get(UserAlbumPhotoLocalDao.class).clone();
        userAlbumPhotoConfig.initIdentityScope(identityScopeType);

        userInfoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoConfig.initIdentityScope(identityScopeType);

        // AbstractDao takes the identity scope from its config when it is constructed, so every
        // config must be scoped before its DAO is built, as above.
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

        // Maps each entity class to its DAO for the base session's generic methods. For example,
        // insert(shareInfo) is routed to conversationDao, and getDao(DraftInfo.class) returns
        // multiPartDao.
        registerDao(ShareInfo.class, conversationDao);
        registerDao(LatencyDBEntity.class, latencyDBEntityDao);
        registerDao(SongRecord.class, logsDao);
        registerDao(DraftInfo.class, multiPartDao);
        registerDao(MyRecordings.class, myRecordingsDao);
        registerDao(TrackInfo.class, recentPlaylistDao);
        registerDao(RecordingKey.class, requestMessageDao);
        registerDao(IdName.class, smCompressDao);
        registerDao(FileItem.class, songDataDao);
        registerDao(UserProfileModel.class, userAlbumPhotoDao);
        // Each of the eleven entity classes in these calls appears once, so no registration
        // replaces another.
        registerDao(UserInfoEntity.class, userInfoDao);
        AppMethodBeat.o(66257);
    }

    /**
     * Returns the DAO made in the constructor; getters never create or swap DAOs, so repeated
     * calls give the same object.
     */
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
