/*
 * Holds user profiles in the size-limited cache and keeps a second map of uids whose details still
 * need fetching. Cache misses, and stored entries without a profile image, add placeholders to
 * that pending map. loadUserInfo requests up to 100 pending uids, copies the returned fields onto
 * the placeholders, merges them through updateUserInfo and posts an IdListEvent. A main-looper
 * Handler drives a ten-minute check and short retries, and responses are delivered through that
 * Handler, so queue updates from them run on the main thread. The loading flag and errorCount
 * decide when new batches start.
 */
package com.lorrenia.quasato.online.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.general.event.IdListEvent;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 本地用户信息缓存
 */
public class UserInfoCache extends SizeLimitedCache<Long, UserInfo> {
    private final static String TAG = UserInfoCache.class.getSimpleName();

    /**
     * Built by getInstance on its first call and reused afterwards; clear resets its contents but
     * keeps the instance.
     */
    private static UserInfoCache instance = null;
    private Handler handler;
    //需要获取头像的uid
    private Map<Long, UserInfo> userInfoMap = new CacheMap<>(1024);
    // 是否正在向服务器请求
    private boolean loading = false;
    /**
     * Counts errors since the last successful response; once it reaches 2, onFinished stops
     * scheduling retries.
     */
    private int errorCount = 0;

    private UserInfoCache() {
        AppMethodBeat.i(119803);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppMethodBeat.i(119793);
                super.handleMessage(msg);
                // Message 1 runs a non-forced check and re-posts itself, so one scheduleCheck call
                // starts a 600000 ms cycle that lasts until clear removes it.
                if (msg.what == 1) {//拉去服务器头像
                    checkUserDatas(false);
                    sendEmptyMessageDelayed(1, 1000 * 60 * 10);//10分钟执行一次
                }
                AppMethodBeat.o(119793);
            }
        };

        AppMethodBeat.o(119803);
    }

    private void startCheckUserData() {
        AppMethodBeat.i(119834);
        Logger.verboseTagged(TAG, "startCheckUserDataTask");
        // With nothing pending no request is made, which is how the 1–5 second retry chain from
        // onFinished comes to rest.
        if (userInfoMap != null && userInfoMap.size() != 0) {
            loadUserInfo();
        }
        AppMethodBeat.o(119834);
    }

    public static UserInfoCache getInstance() {
        AppMethodBeat.i(119801);
        if (instance == null) {
            instance = new UserInfoCache();
        }
        UserInfoCache userInfoCache = instance;
        AppMethodBeat.o(119801);
        return userInfoCache;
    }

    private List<Long> getBatchUids() {
        AppMethodBeat.i(119835);
        List<Long> uids = null;
        try {
            if (userInfoMap != null && !userInfoMap.isEmpty()) {
                // Copying the keys lets the batch stay fixed while the queue is later edited; for
                // example, 250 pending uids give the first 100 in the map's iteration order, and
                // 40 give all 40.
                List<Long> keys = new ArrayList<>(userInfoMap.keySet());
                if (keys.size() > 100) {
                    // Grab the first 100 elements
                    uids = keys.subList(0, 100);
                } else {
                    // Grab all
                    uids = keys.subList(0, keys.size());
                }
            }
        } catch (Exception e) {
            // On failure null is returned and no request is sent.
            Logger.info(e.toString());
        }
        AppMethodBeat.o(119835);
        return uids;
    }

    private void loadUserInfo() {
        AppMethodBeat.i(119830);
        // Set before the request so that non-forced checks skip while it is in flight; onFinished
        // clears it.
        loading = true;
        List<Long> uids = getBatchUids();
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onData(Object data) {
                AppMethodBeat.i(119814);
                // The response data is treated as a list of UserModel.
                handleUserInfos((List) data);
                AppMethodBeat.o(119814);
            }

            private void retryLoad() {
                AppMethodBeat.i(119817);
                startCheckUserData();
                AppMethodBeat.o(119817);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(119812);
                Logger.verboseTagged(TAG, "loadUserInfo netError!!!");
                errorCount++;
                AppMethodBeat.o(119812);
            }

            @Override
            public void onServerError(int code, String errorBody) {
                AppMethodBeat.i(119809);
                Logger.verboseTagged(TAG, "loadUserInfo apiError:" + code + "-->" + errorBody);
                errorCount++;
                AppMethodBeat.o(119809);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(119806);
                Logger.verboseTagged(TAG, "loadUserInfo finish!!!");
                loading = false;
                if (errorCount < 2) {
                    //  错误少于 2 次时 1-5 秒以后继续拉取
                    handler.postDelayed(() -> retryLoad(), (new Random().nextInt(5) + 1) * 1000);
                }
                AppMethodBeat.o(119806);
            }

            public void handleUserInfos(List<UserModel> list) {
                AppMethodBeat.i(119804);
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.verboseTagged(TAG, "loadUserInfo success!!!" + (list != null ? list.toString() : "data is null"));
                }
                // A successful response clears the error streak, so retries are enabled again.
                errorCount = 0;
                if (userInfoMap != null) {
                    List<Long> updateUserIds = new ArrayList<>();
                    // Only uids still pending are updated. Uids the server leaves out are dropped
                    // from the queue after this batch.
                    for (UserModel userModel : list) {
                        long uid = StringUtils.toLong(userModel.userID);
                        UserInfo user = userInfoMap.get(uid);
                        if (user != null) {
                            user.nickName = userModel.stageName;
                            user.profile_image = UserInfo.getUserProfileImageLocal(user, true);
                            user.followState = userModel.isFollowed() ? 1 : 0;
                            user.isVip = userModel.isVip;
                            user.vipLevel = userModel.vipLevel;
                            user.level = userModel.userLevel;
                            if (user.extraBean == null) {
                                user.extraBean = new UserInfoExtraBean();
                            }
                            user.extraBean.verifiedInfo = userModel.verifiedInfo;
                            user.extraBean.portraitPendantInfo = userModel.portraitPendantInfo;
                            // If the object still lacks an image, putUserInfo puts it back into
                            // the queue, and the remove that follows takes it out again, so these
                            // two steps must stay in this order.
                            updateUserInfo(user);
                            userInfoMap.remove(uid);
                            updateUserIds.add(uid);
                        }
                    }
                    // uids is the list captured when the request was built, so these removals do
                    // not change it.
                    for (Long requested : uids) {
                        userInfoMap.remove(requested);
                    }
                    if (!updateUserIds.isEmpty()) {
                        // Only uids that were actually merged are announced.
                        RxEventBus.getInstance().post(new IdListEvent(updateUserIds));
                    }
                }
                AppMethodBeat.o(119804);
            }
        };

        if (uids != null) {
            // The call runs on the io scheduler and results are delivered through handler.post, so
            // every callback above runs on the main looper; a null batch sends no request.
            ApiServiceHolder.INSTANCE.getService().getBatchUserInfo(uids)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.from(handler::post))
                    .subscribe(subscriber);
        }
        AppMethodBeat.o(119830);
    }

    /**
     * 启动10分以后 再执行，在并且每10分钟执行一次
     */
    public void scheduleCheck() {
        AppMethodBeat.i(119805);
        if (handler != null) {
            // Removing first keeps a single pending tick, so repeated calls restart the ten-minute
            // countdown instead of stacking cycles.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000 * 60 * 10);//10分钟执行一次
        }
        AppMethodBeat.o(119805);
    }

    public void clear() {
        AppMethodBeat.i(119808);
        try {
            if (handler != null) {
                // A null token removes every message and runnable, which stops both the periodic
                // tick and any pending retry.
                handler.removeCallbacksAndMessages(null);
            }
            loading = false;
            if (userInfoMap != null && !userInfoMap.isEmpty()) {
                userInfoMap.clear();
            }
            evictAll();
            UserInfo.sProfileImageParamTime = 0;
        } catch (Exception e) {
        }
        AppMethodBeat.o(119808);
    }

    @NonNull
    public UserInfo updateUserInfo(@NonNull UserInfo beaUserInfo) {
        AppMethodBeat.i(119826);
        // getUserInfo returns null for an entry whose nickname and image are both empty, so such
        // an entry is replaced outright; a miss also queues the uid if it is not already pending.
        UserInfo localOne = getUserInfo(beaUserInfo.uid);
        if (localOne != null) {
            // An update without a nickname keeps the local name, image, VIP fields, level and
            // vip_type.
            if (!TextUtils.isEmpty(beaUserInfo.nickName)) {
                localOne.nickName = beaUserInfo.nickName;
                localOne.profile_image = UserInfo.getUserProfileImageLocal(beaUserInfo, true);
                localOne.isVip = beaUserInfo.isVip;
                localOne.vipLevel = beaUserInfo.vipLevel;
                localOne.level = beaUserInfo.level;
                // A value of 0 leaves the existing entry effect level in place.
                if (beaUserInfo.enterEffectLevel != 0) {
                    localOne.enterEffectLevel = beaUserInfo.enterEffectLevel;
                }
                localOne.vip_type = beaUserInfo.vip_type;
            }
            if (beaUserInfo.roles != null) {
                localOne.roles = beaUserInfo.roles;
            }
            // These fields are always overwritten with whatever the incoming object holds.
            localOne.isNewSinger = beaUserInfo.isNewSinger;
            localOne.score = beaUserInfo.score;
            if (!TextUtils.isEmpty(beaUserInfo.extra)) {
                localOne.extra = beaUserInfo.extra;
                localOne.extraBean = beaUserInfo.extraBean;
            }
            localOne.nobleLevel = beaUserInfo.nobleLevel;
            localOne.familyId = beaUserInfo.familyId;
            // -1 leaves the stored follow state untouched; setFollowState writes only 1 or 0.
            if (beaUserInfo.followState != -1) {
                localOne.followState = beaUserInfo.followState;
            }
            // Re-putting the same object adds and then subtracts 20 units, leaving the total
            // unchanged, and still lets putUserInfo queue it if it has no image.
            putUserInfo(localOne.uid, localOne);
            AppMethodBeat.o(119826);
            return localOne;
        } else {
            putUserInfo(beaUserInfo.uid, beaUserInfo);
            AppMethodBeat.o(119826);
            return beaUserInfo;
        }
    }

    /**
     * 当在其它页面关注uid时，此页面应该进行同步
     *
     * @param uid    -- 用户uid
     * @param follow -- 关注状态
     */
    public void setFollowState(long uid, boolean follow) {
        AppMethodBeat.i(119825);
        try {
            UserInfo user = getUserInfo(uid);
            if (user != null) {
                // getUserInfo returns the stored object itself, so this assignment already changes
                // the cache; updateUserInfo then merges the object into itself and re-puts it.
                user.followState = follow ? 1 : 0;
                updateUserInfo(user);
            }
        } catch (Exception e) {
            Logger.debug(e.getLocalizedMessage());
        }
        AppMethodBeat.o(119825);
    }

    protected int getEntrySize(UserInfo entry) {
        // Every entry counts 20 units, so with the default limit of 1048576 units, size-based
        // trimming starts only above 52428 entries.
        return 20;
    }

    @Override
    protected int sizeOf(Object o) {
        AppMethodBeat.i(119837);
        // The cast expects that only UserInfo values reach the cache.
        int entrySize = getEntrySize((UserInfo) o);
        AppMethodBeat.o(119837);
        return entrySize;
    }

    //----------------------头像投放------------------------
    public void cacheUserInfo(@Nullable UserInfo user) {
        AppMethodBeat.i(119828);
        // Null users and uid 0 are never queued, and a repeated uid replaces the object queued
        // earlier.
        if (user != null && user.uid != 0 && userInfoMap != null) {
            userInfoMap.put(user.uid, user);
        }
        AppMethodBeat.o(119828);
    }

    public void refreshIfMissing(long uid) {
        AppMethodBeat.i(119836);
        // A miss in getUserInfo has queued the uid if it was not already pending; the forced check
        // then starts a request even while another is running.
        if (getUserInfo(uid) == null) {
            checkUserDatas(true);
        }
        AppMethodBeat.o(119836);
    }

    public void checkUserDatas(boolean force) {
        AppMethodBeat.i(119829);
        Logger.verboseTagged(TAG, "checkUserDatas");
        // force bypasses the loading flag, so a forced call can start a second batch while one is
        // in flight.
        if ((!loading) || force) {
            startCheckUserData();
        }
        AppMethodBeat.o(119829);
    }

    @Nullable
    public UserInfo getUserInfo(@Nullable Long uid) {
        AppMethodBeat.i(119819);
        if (uid == null) {
            AppMethodBeat.o(119819);
            return null;
        }
        UserInfo user = super.get(uid);
        // A miss for a nonzero uid queues an empty placeholder once, and a later periodic or
        // forced check fetches it.
        if (0 != uid && user == null) {
            if (userInfoMap != null && !userInfoMap.containsKey(uid)) {
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                cacheUserInfo(userInfo);
            }
        }
        // 昵称和头像地址都为空时返回null
        if (user != null && TextUtils.isEmpty(user.nickName) && TextUtils.isEmpty(user.profile_image)) {
            AppMethodBeat.o(119819);
            return null;
        } else {
            AppMethodBeat.o(119819);
            return user;
        }
    }

    @Nullable
    public UserInfo getOrCreateUserInfo(@Nullable Long uid,@Nullable String nickName) {
        AppMethodBeat.i(119821);
        if (uid == null) {
            AppMethodBeat.o(119821);
            return null;
        }
        // Unlike getUserInfo, a miss neither queues the uid nor stores the new object, and uid 0
        // on a miss yields null.
        UserInfo user = super.get(uid);
        if (0 != uid && user == null) {
            user = new UserInfo(uid,nickName);
        }
        AppMethodBeat.o(119821);
        return user;
    }

    @Nullable
    public UserInfo putUserInfo(@Nullable Long key, @Nullable UserInfo value) {
        AppMethodBeat.i(119813);
        // Entries without an image are also queued for fetching, and key 0 is stored but not
        // queued; a null key or value reaches super.put, which throws NullPointerException.
        if (key != null && key != 0 && value != null && TextUtils.isEmpty(value.profile_image)) {
            cacheUserInfo(value);
        }
        UserInfo userInfoPut = super.put(key, value);
        AppMethodBeat.o(119813);
        return userInfoPut;

    }
}
