/*
 * Keeps in-memory LRU caches of user and conversation records in front of a greenDAO database, and
 * fills misses in the background. A lookup returns the cached entry or null at once. On a miss it
 * marks a pending key and queues a message for one HandlerThread. That thread tries the database,
 * then the ImDataSource given to setListeners, saves and caches what it finds, and reports it
 * through ImCacheListener. Update calls go through the same thread and persist and announce an
 * entity only when it differs from the cached one. A delayed message empties the pending keys
 * about three seconds after a request.
 */
package com.lorrenia.chatlib.cache;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.Nullable;

import com.lorrenia.framework.database.DaoManager;
import com.lorrenia.quasato.ConversationEntityDao;
import com.lorrenia.quasato.ShareInfo;
import com.lorrenia.quasato.UserInfoEntity;
import com.lorrenia.quasato.UserInfoEntityDao;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Handler.Callback so handleMessage runs on the worker thread started in the
 * constructor; every database read and write and every listener call happens there.
 */
public class ConversationInfoManager implements Handler.Callback {

    private ImCacheListener listener;
    private ImDataSource userInfoProvider;

    private static volatile ConversationInfoManager instance;

    private Handler handler;
    private AtomicBoolean initialized = new AtomicBoolean(false);
    //正在请求的key
    private LruCache<String, String> pendingKeys = new LruCache<>(64);

    private final UserInfoEntityDao userInfoDao;
    private final ConversationEntityDao conversationDao;

    /**
     * Keyed by the raw id string, without the user_ prefix. LruCache locks on each call, so caller
     * threads and the worker thread both use these caches.
     */
    private final LruCache<String, UserInfoEntity> userInfoCache = new LruCache<>(256);
    private final LruCache<String, ShareInfo> conversationCache = new LruCache<>(128);

    /**
     * Milliseconds before MESSAGE_CLEAR_PENDING_KEY runs.
     */
    private static final int HANDLER_INTERVAL_TIME = 3000;
    private static final int MESSAGE_LOAD_USER_BY_ID = 102;
    private static final int MESSAGE_CACHE_USER_ENTITY = 101;
    private static final int MESSAGE_CACHE_CONVERSATION = 103;
    private static final int MESSAGE_QUERY_CONVERSATION = 104;
    private static final int MESSAGE_CLEAR_PENDING_KEY = 105;

    private static final String USER_PREFIX = "user_";
    private static final String CONVERSATION_PREFIX = "conversation_";

    /**
     * Sent as the message object for MESSAGE_QUERY_CONVERSATION, so the worker gets both the query
     * fields and the pending key.
     */
    private class ConversationKey {
        public final String targetId;
        public final String type;

        ConversationKey(String targetId, String type) {
            this.targetId = targetId;
            this.type = type;
        }

        String cacheKey() {
            return buildConversationKey(targetId, type);
        }
    }

    private ConversationInfoManager() {
        DaoManager daoManager = DaoManager.INSTANCE;
        userInfoDao = daoManager.getDaoSession().getUserInfoEntityDao();
        conversationDao = daoManager.getDaoSession().getConversationEntityDao();

        HandlerThread handlerThread = new HandlerThread("ConversationInfoManager");
        handlerThread.start();
        // Binding the Handler to the thread's looper, with this as callback, routes every message
        // to handleMessage on that thread.
        handler = new Handler(handlerThread.getLooper(),this);
    }

    private String userKey(String id) {
        return USER_PREFIX + id;
    }

    /**
     * Uses getName() as targetId and getUrl() as type; the cache put, the stored key and the
     * pending-key removal for a ShareInfo all depend on this.
     */
    private String conversationKey(ShareInfo groupEntity) {
        return buildConversationKey(groupEntity.getName(), groupEntity.getUrl());
    }

    /**
     * Example: targetId "42" and type "group" give "conversation_group_42".
     */
    private String buildConversationKey(String targetId, String type) {
        return CONVERSATION_PREFIX + type + '_' + targetId;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static ConversationInfoManager getInstance() {
        if (instance == null) {
            synchronized (ConversationInfoManager.class) {
                if (instance == null) {
                    instance = new ConversationInfoManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public UserInfoEntity getUserInfo(String id) {
        // Empty and "0" ids are never looked up or queued.
        if (TextUtils.isEmpty(id) || "0".equals(id)) {
            return null;
        }
        UserInfoEntity userInfo = userInfoCache.get(id);
        if (userInfo == null) {
            String msgTag = userKey(id);
            // A key stays pending until its load succeeds or the pending keys are cleared, which
            // happens a few seconds after a request is queued.
            if (pendingKeys.get(msgTag) != null) {
                return null;
            }
            pendingKeys.put(msgTag, msgTag);
            Message message = Message.obtain(handler, MESSAGE_LOAD_USER_BY_ID, id);
            // An uptime of 0 places the message at the front of the queue, ahead of requests
            // already waiting.
            handler.sendMessageAtTime(message, 0);
            // Only one clear is scheduled at a time, so all pending keys are cleared together: a
            // request at 0 ms schedules the clear for 3000 ms, and a key queued at 2900 ms is
            // freed 100 ms later.
            if (!handler.hasMessages(MESSAGE_CLEAR_PENDING_KEY)) {
                handler.sendEmptyMessageDelayed(MESSAGE_CLEAR_PENDING_KEY, HANDLER_INTERVAL_TIME);
            }

        }
        // Null on a miss; the loaded user arrives later through onUserChanged.
        return userInfo;
    }

    @Nullable
    public ShareInfo getConversation(String targetId, String type) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(type)) {
            return null;
        }
        ConversationKey key = new ConversationKey(targetId, type);
        ShareInfo groupEntity = conversationCache.get(key.cacheKey());
        if (groupEntity == null) {
            // Same pending-key check as getUserInfo, using the conversation_ string.
            if (pendingKeys.get(key.cacheKey()) != null) {
                return null;
            }
            pendingKeys.put(key.cacheKey(), key.cacheKey());
            Message message = Message.obtain(handler, MESSAGE_QUERY_CONVERSATION, key);
            handler.sendMessageAtTime(message, 0);
            if (!handler.hasMessages(MESSAGE_CLEAR_PENDING_KEY)) {
                handler.sendEmptyMessageDelayed(MESSAGE_CLEAR_PENDING_KEY, HANDLER_INTERVAL_TIME);
            }
        }
        // Null on a miss; the result arrives later through onGroupChanged.
        return groupEntity;
    }

    public void setListeners(ImCacheListener listener, ImDataSource userInfoProvider) {
        // Only the first call stores listeners; later calls, whatever their values, are ignored.
        if (initialized.compareAndSet(false, true)) {
            this.listener = listener;
            this.userInfoProvider = userInfoProvider;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Tries the database first and asks the provider only on a miss, saving provider
            // results so the next miss is served locally.
            case MESSAGE_LOAD_USER_BY_ID:
                String id = (String) msg.obj;
                UserInfoEntity userEntity = queryUserInfo(id);
                if (userEntity == null) {
                    if (userInfoProvider != null) {
                        userEntity = userInfoProvider.getUserInfo(id);
                    }
                    if (userEntity != null) {
                        saveUserInfo(userEntity);
                    }
                }
                if (userEntity != null) {
                    cacheUserInfo(userEntity);
                    pendingKeys.remove(userKey(id));

                    if (listener != null) {
                        listener.onUserChanged(userEntity);
                    }
                }
                break;
            case MESSAGE_CACHE_USER_ENTITY:
                UserInfoEntity entity = (UserInfoEntity) msg.obj;
                // put returns the previous entry: an update equal to it is cached but not saved or
                // announced, while a first entry (previous null) always counts as a change.
                if (!entity.equals(cacheUserInfo(entity))) {
                    // not equal and persist entity
                    saveUserInfo(entity);
                    pendingKeys.remove(userKey(entity.getIdString()));

                    if (listener != null) {
                        listener.onUserChanged(entity);
                    }
                }
                break;
            case MESSAGE_CACHE_CONVERSATION:
                ShareInfo shareInfo = (ShareInfo) msg.obj;
                // Same change test as for users, keyed by conversationKey.
                if (!shareInfo.equals(cacheConversation(shareInfo))) {
                    //not equal and persist shareInfo
                    saveConversation(shareInfo);
                    pendingKeys.remove(conversationKey(shareInfo));

                    if (listener != null) {
                        listener.onGroupChanged(shareInfo);
                    }
                }
                break;
            case MESSAGE_QUERY_CONVERSATION:
                ConversationKey key = (ConversationKey) msg.obj;
                ShareInfo conversation = queryConversation(key);
                if (conversation == null) {
                    if (userInfoProvider != null) {
                        conversation = userInfoProvider.loadGroupEntity(key.targetId, key.type);
                    }
                    if (conversation != null) {
                        saveConversation(conversation);
                    }
                }
                if (conversation != null) {
                    cacheConversation(conversation);
                    pendingKeys.remove(key.cacheKey());

                    if (listener != null) {
                        listener.onGroupChanged(conversation);
                    }
                }
                break;
            // Drops every pending key, so lookups that found nothing can be queued again.
            case MESSAGE_CLEAR_PENDING_KEY:
                pendingKeys.evictAll();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for the
        // plain Handler built here.
        return false;
    }

    /**
     * Null is ignored; otherwise the entity is compared, cached and saved on the worker thread.
     */
    public void updateConversation(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        Message message = Message.obtain(handler, MESSAGE_CACHE_CONVERSATION, shareInfo);
        handler.sendMessageAtTime(message, 0);
    }

    public void updateUserInfo(UserInfoEntity userInfoEntity) {
        if (userInfoEntity == null) {
            return;
        }
        Message message = Message.obtain(handler, MESSAGE_CACHE_USER_ENTITY, userInfoEntity);
        handler.sendMessageAtTime(message, 0);
    }

    private UserInfoEntity queryUserInfo(String id) {
        UserInfoEntity userInfoEntity;
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserInfoEntity> qb = userInfoDao.queryBuilder();
            qb.where(UserInfoEntityDao.Properties.Id.eq(id));
            // unique() returns null when no row matches; a SQLite error also yields null, so the
            // caller falls back to the provider.
            userInfoEntity = qb.build().unique();
        } catch (SQLiteException e) {
            return null;
        }
        return userInfoEntity;
    }

    private void saveUserInfo(UserInfoEntity userEntity) {
        userInfoDao.insertOrReplace(userEntity);
    }

    private UserInfoEntity cacheUserInfo(UserInfoEntity userInfoEntity) {
        return userInfoCache.put(userInfoEntity.getIdString(), userInfoEntity);
    }

    private void saveConversation(ShareInfo shareInfo) {
        // Stamps the row with the same key string the cache uses before writing it.
        shareInfo.setKey(conversationKey(shareInfo));
        conversationDao.insertOrReplace(shareInfo);
    }

    private ShareInfo cacheConversation(ShareInfo shareInfo) {
        return conversationCache.put(conversationKey(shareInfo), shareInfo);
    }

    private ShareInfo queryConversation(ConversationKey query) {
        ShareInfo shareInfo;
        try {
            org.greenrobot.greendao.query.QueryBuilder<ShareInfo> qb = conversationDao.queryBuilder();
            // Both targetId and type must match.
            qb.where(ConversationEntityDao.Properties.TargetId.eq(query.targetId), ConversationEntityDao.Properties.Type.eq(query.type));
            shareInfo = qb.build().unique();
        } catch (SQLiteException e) {
            return null;
        }
        return shareInfo;
    }
}
