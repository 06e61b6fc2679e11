/*
 * Keeps a room's online user list in step with incremental sync messages. dispatchData sends each
 * message type to a handler that changes userMap and the shared UserInfoCache, then tells the
 * listener which users were affected. onSyncComplete rebuilds sortedUsers from userMap and hands
 * the listener a copy. Separately, each IdListEvent on the event bus copies fresh profile fields
 * from the cache into room users on a new thread and re-sorts. sortUsers and getUserList lock on
 * this instance, userMap is a concurrent map, and unbind clears both collections and ends the
 * event subscription.
 */
package com.lorrenia.quasato.online.room.sync;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.event.IdListEvent;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomUsers;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RoomUsersIncrSyncer extends RoomVersionSyncHandler {
    /**
     * Each changed, kicked or removed user passed to a callback is the UserInfoCache entry when
     * one exists, otherwise the room's or the message's own object; onSyncFinished receives a
     * shallow copy of sortedUsers.
     */
    public interface RoomUsersListener {
        void onSyncFinished(List<UserInfo> list);

        void onOnlineCountChanged(int onlineCount);

        void onUserExtrasChanged(List<UserInfo> list);

        void onUserRolesChanged(List<UserInfo> list);

        void onUsersAdded(List<UserInfo> list);

        void onUsersInitialized();

        void onUsersKicked(List<UserInfo> list);

        void onUsersRemoved(List<UserInfo> list);
    }

    /**
     * Keyed by uid and holds the room's current users. Handlers change the stored objects in
     * place, so the same instances appear in sortedUsers and in lists already given to the
     * listener.
     */
    private ConcurrentHashMap<Long,UserInfo> userMap = new ConcurrentHashMap<>();
    /**
     * Rebuilt only by sortUsers, so between a handler and the next sort it can lag behind userMap.
     * getUserList casts it to ArrayList, so it must stay an ArrayList.
     */
    private List<UserInfo> sortedUsers = new ArrayList<>();
    private RoomUsersListener listener;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public interface InitCallback {
        void onReset();
    }
    /**
     * Called at the start of every init message, before userMap is cleared.
     */
    private InitCallback initCallback;

    public RoomUsersIncrSyncer(long vsource) {
        super(vsource);

        // 监听个人信息修改的回调，用于更新在线用户列表中的该用户
        disposables.add(RxEventBus.getInstance().observe(IdListEvent.class)
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(this::onUserInfoEvent));
    }

    /**
     * Runs on a new thread for each event. Only ids found both in userMap and in the cache are
     * refreshed; other ids are skipped. Any non-empty id list triggers a re-sort, even when no
     * room user matched.
     */
    private void onUserInfoEvent(IdListEvent event) throws Exception {
        Logger.verboseTagged("RoomUsersIncrSyncer", "start time " + System.currentTimeMillis());

        if (event.ids.size() > 0) {
            for (Long uid : event.ids) {
                UserInfo ui = userMap.get(uid);
                UserInfo newUser = UserInfoCache.getInstance().getUserInfo(uid);
                if (ui != null && newUser != null) {
                    ui.nickName = newUser.nickName;
                    ui.profile_image = newUser.profile_image;
                    ui.followState = newUser.followState;
                    ui.isVip = newUser.isVip;
                    ui.vipLevel = newUser.vipLevel;
                    ui.level = newUser.level;

                    ui.extraBean.verifiedInfo = newUser.extraBean.verifiedInfo;
                    ui.extraBean.portraitPendantInfo = newUser.extraBean.portraitPendantInfo;
                }

            }

            sortUsers();
        }
        Logger.verboseTagged("RoomUsersIncrSyncer", "end time " + System.currentTimeMillis());
    }

    /**
     * 拓展数据变更
     */
    private void handleUserExtra(IncrSyncRoomUsers data){
        FileLog.info("RoomUsersIncrSyncer","onUserExtraChange");
        // Only users already in the room are touched; their whole extraBean is replaced, not
        // merged, on both the room copy and the cache copy.
        if(data.addUsers != null && data.addUsers.size() > 0) {
            List<UserInfo> usersList = new ArrayList<>();
            for (UserInfo user : data.addUsers) {
                if (userMap.containsKey(user.uid)) {
                    // 实时更新map数据
                    UserInfo oldUser = userMap.get(user.uid);
                    oldUser.extraBean = user.extraBean;
                    userMap.put(user.uid, oldUser);

                    //更新用户中心数据
                    UserInfo newUser = UserInfoCache.getInstance().getUserInfo(user.uid);
                    if(newUser != null){
                        newUser.extraBean = user.extraBean;
                        UserInfoCache.getInstance().updateUserInfo(newUser);
                        usersList.add(newUser);
                    }else{
                        usersList.add(oldUser);
                    }
                }
            }

            // The listener is called even when no incoming uid was in the room, with an empty list
            // in that case.
            if (listener != null) {
                listener.onUserExtrasChanged(usersList);
            }
        }
    }

    /**
     * 处理初始化数据，是RoomUsersIncrSyncer的逻辑
     * 如果缓存中已存在,就更新数据,不存在就新增.
     */
    private void handleUserInit(IncrSyncRoomUsers data){
        // Rebuilds the room from scratch: userMap is emptied and every user in the message is
        // merged into the cache and then stored. sortedUsers is left untouched until the next
        // sortUsers.
        FileLog.info("RoomUsersIncrSyncer","onUserInit");

        if (initCallback != null) {
            initCallback.onReset();
        }
        userMap.clear();

        if(data.addUsers != null && data.addUsers.size() > 0) {
            for (UserInfo user : data.addUsers) {
                // For a uid already cached, updateUserInfo returns the cache entry, and its
                // followState is copied back. This lets upsertUser keep the cached follow state
                // rather than the message's.
                if(UserInfoCache.getInstance().containsKey(user.uid)){
                    //如果缓存中已存在,就更新数据
                    UserInfo info = UserInfoCache.getInstance().updateUserInfo(user);
                    //followState 以缓存中的为准
                    user.followState = info.followState;
                }else{
                    //新增到缓存
                    UserInfoCache.getInstance().putUserInfo(user.uid,user);
                }
                // With userMap just cleared, this normally takes the insert branch. A uid listed
                // twice, for example 7 then 7, is inserted first and then merged by its second
                // entry.
                upsertUser(user);
            }
        }

        if (listener != null) {
            listener.onUsersInitialized();
        }
    }

    /**
     * Uids not in the room are ignored. The listener receives the cache copy of each kicked user,
     * or the message copy when the cache has none.
     */
    private void handleUserKick(IncrSyncRoomUsers data){
        FileLog.info("RoomUsersIncrSyncer","onUserKick");
        if(data.removeUsers != null && data.removeUsers.size() > 0) {
            List<UserInfo> usersList = new ArrayList<>();
            for (UserInfo user : data.removeUsers) {
                if (userMap.containsKey(user.uid)) {
                    userMap.remove(user.uid);

                    UserInfo info = UserInfoCache.getInstance().getUserInfo(user.uid);
                    if (info != null) {
                        usersList.add(info);
                    } else {
                        usersList.add(user);
                    }
                }
            }
            if (listener != null) {
                listener.onUsersKicked(usersList);
            }
        }
    }

    private void handleUserRole(IncrSyncRoomUsers data){
        FileLog.info("RoomUsersIncrSyncer","onUserRoleChange");
        if(data.addUsers != null && data.addUsers.size() > 0) {
            List<UserInfo> usersList = new ArrayList<>();
            for (UserInfo changedUser : data.addUsers) {
                if (userMap.containsKey(changedUser.uid)) {
                    UserInfo info = userMap.get(changedUser.uid);
                    // Unlike upsertUser, roles are copied even when the incoming list is null. The
                    // cache object is changed in place without calling updateUserInfo.
                    info.roles = changedUser.roles;

                    userMap.put(changedUser.uid, info);

                    //更新缓存用户中心数据
                    UserInfo user = UserInfoCache.getInstance().getUserInfo(changedUser.uid);
                    if(user != null){
                        user.roles = changedUser.roles;
                        usersList.add(user);
                    }else{
                        usersList.add(info);
                    }
                }
            }
            if (listener != null) {
                listener.onUserRolesChanged(usersList);
            }
        }
    }

    /**
     * Only the score of users already in the room changes; no listener call and no re-sort follow.
     */
    private void handleUserScore(IncrSyncRoomUsers data){
        FileLog.info("RoomUsersIncrSyncer","onUserScoreChange");
        if(data.addUsers != null && data.addUsers.size() > 0) {
            for (UserInfo user : data.addUsers) {
                if (userMap.containsKey(user.uid)) {
                    UserInfo info = userMap.get(user.uid);
                    info.score = user.score;
                    userMap.put(user.uid, info);
                }
            }
        }
    }

    /**
     * 处理增量同步事件(用户增减变化事件)
     */
    private void handleUserNumChange(IncrSyncRoomUsers data) {
        // Removals run before additions, so a uid found in both lists ends up present. For
        // example, a user removed and re-added in one message is taken out and then inserted
        // fresh.
        FileLog.info("RoomUsersIncrSyncer","onUserNumChange");
        if(data.removeUsers != null && data.removeUsers.size() > 0) {
            List<UserInfo> usersList = new ArrayList<>();
            for (UserInfo user : data.removeUsers) {
                if (userMap.containsKey(user.uid)) {
                    userMap.remove(user.uid);

                    UserInfo info = UserInfoCache.getInstance().getUserInfo(user.uid);
                    if (info != null) {
                        usersList.add(info);
                    } else {
                        usersList.add(user);
                    }
                }
            }
            if (listener != null) {
                listener.onUsersRemoved(usersList);
            }
        }
        if(data.addUsers != null && data.addUsers.size() > 0) {
            List<UserInfo> usersList = new ArrayList<>();
            for (UserInfo user : data.addUsers) {
                if (UserInfoCache.getInstance().containsKey(user.uid)) {
                    //如果缓存中已存在,就更新数据
                    UserInfo info = UserInfoCache.getInstance().updateUserInfo(user);
                    //followState 以缓存中的为准
                    user.followState = info.followState;
                } else {
                    //新增到缓存
                    UserInfoCache.getInstance().putUserInfo(user.uid, user);
                }
                // Returns the object now stored in userMap, which for an existing user is the old
                // instance with merged fields, not the incoming one.
                UserInfo info = upsertUser(user);
                usersList.add(info);
                Logger.verboseTagged("RoomUsersIncrSyncer", "addUser: " + info.nickName);
            }
            if (listener != null) {
                listener.onUsersAdded(usersList);
            }
        }

        // The online count is reported on every user_num message, even when both user lists are
        // empty.
        if (listener != null) {
            listener.onOnlineCountChanged(data.onlineUser);
        }
    }

    /**
     * 移除刚抢麦的身份
     */
    private void handleNewSingerRemoved(IncrSyncRoomUsers data) {
        if (data != null && !CollectionUtils.isCollectionEmpty(data.removeUsers)) {
            for (UserInfo user : data.removeUsers) {
                if (userMap.containsKey(user.uid)) {
                    UserInfo info = userMap.get(user.uid);
                    info.isNewSinger = false;
                    userMap.put(user.uid, info);

                    //更新用户中心缓存
                    UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(user.uid);
                    if (userInfo != null) {
                        userInfo.isNewSinger = false;
                        UserInfoCache.getInstance().updateUserInfo(userInfo);
                    }

                }
            }
        }
    }


    private void sortUsers() {
        Logger.verboseTagged("SortUserList", "start");
        long time = System.currentTimeMillis();
        // Copies the map values, sorts them by UserInfo's natural ordering, and swaps the contents
        // of sortedUsers under the same lock as getUserList. A reader therefore never sees a
        // half-filled list.
        synchronized(this) {
            LinkedList<UserInfo> list = new LinkedList<>(this.userMap.values());
            Collections.sort(list);
            this.sortedUsers.clear();
            this.sortedUsers.addAll(list);
            list.clear();
        }
        FileLog.info("RoomUsersIncrSyncer","sortUserList size: %d",this.sortedUsers.size());
        Logger.verboseTagged("SortUserList", "end use time: " + (System.currentTimeMillis() - time));
    }

    /**
     * A new uid gets its profile_image resolved through getUserProfileImageLocal, and the incoming
     * object itself is stored. An existing uid is merged onto the old object, so references
     * already held elsewhere see the change.
     */
    private UserInfo upsertUser(UserInfo user) {
        UserInfo oldInfo = this.userMap.get(user.uid);
        if (oldInfo == null) {
            user.profile_image = UserInfo.getUserProfileImageLocal(user, true);
            this.userMap.put(user.uid, user);
            return user;
        } else {
            // Name, avatar, VIP, level, entry effect and vip_type are taken only when the message
            // carries a non-empty nickname, so a message without a nickname keeps the old display
            // data.
            if (!TextUtils.isEmpty(user.nickName)) {
                oldInfo.nickName = user.nickName;
                oldInfo.profile_image = UserInfo.getUserProfileImageLocal(user, true);
                oldInfo.isVip = user.isVip;
                oldInfo.vipLevel = user.vipLevel;
                oldInfo.level = user.level;
                oldInfo.enterEffectLevel = user.enterEffectLevel;
                oldInfo.vip_type = user.vip_type;
            }
            if (!TextUtils.isEmpty(user.extra)) {
                oldInfo.extra = user.extra;
            }
            // These fields are always overwritten, even when the message leaves them at default
            // values.
            oldInfo.nobleLevel = user.nobleLevel;
            oldInfo.familyId = user.familyId;

            // horse, verifiedInfo, portraitPendantInfo and roles replace the old values only when
            // the message supplies a non-null one.
            UserHorseBean.UserHorseData horse = user.extraBean.horse;
            if (horse != null) {
                oldInfo.extraBean.horse = horse;
            }

            VerifiedInfoModel verifiedInfo = user.extraBean.verifiedInfo;
            if (verifiedInfo != null) {
                oldInfo.extraBean.verifiedInfo = verifiedInfo;
            }

            PortraitPendantInfo portraitPendantInfo = user.extraBean.portraitPendantInfo;
            if (portraitPendantInfo != null) {
                oldInfo.extraBean.portraitPendantInfo = portraitPendantInfo;
            }

            List<Integer> roles = user.roles;
            if (roles != null) {
                oldInfo.roles = roles;
            }
            oldInfo.score = user.score;
            // A followState of -1 leaves the stored value unchanged; any other value replaces it.
            if (user.followState != -1) {
                oldInfo.followState = user.followState;
            }
            oldInfo.userEntryMark = user.userEntryMark;

            this.userMap.put(oldInfo.uid, oldInfo);
            return oldInfo;
        }
    }

    synchronized public List<UserInfo> getUserList() {
        // The clone is a new list, but its elements are the live UserInfo objects that handlers
        // and onUserInfoEvent keep changing.
        return (List<UserInfo>) ((ArrayList<UserInfo>) this.sortedUsers).clone();
    }

    public void setListener(RoomUsersListener listener) {
        this.listener = listener;
    }

    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }

    @Override
    protected IncrSyncData parseData(String type, byte[] bytes) throws InvalidProtocolBufferException {
        // The type is not used; every message is parsed as IncrSyncRoomUsers, which dispatchData
        // relies on when it casts.
        return new IncrSyncRoomUsers(bytes);
    }

    @Override
    public void unbind() {
        // Runs the base class teardown first, then drops the listener, empties both collections
        // and disposes the IdListEvent subscription. The constructor is the only place that
        // subscribes, so this instance gets no more profile updates afterwards.
        super.unbind();
        listener = null;
        userMap.clear();
        sortedUsers.clear();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

    }

    @Override
    protected void onSyncComplete() {
        // Sorting first ensures the listener gets a list that reflects every handler applied so
        // far.
        sortUsers();
        FileLog.info("RoomUsersIncrSyncer", "onSyncComplete");
        if (listener != null) {
            listener.onSyncFinished(getUserList());
        }

        if(sortedUsers != null){
            // Loops over a fresh copy, so a concurrent sortUsers cannot change the list while the
            // loop runs; only users with an empty profile_image are passed to cacheUserInfo.
            for (UserInfo user: getUserList()) {
                if(TextUtils.isEmpty(user.profile_image)){
                    UserInfoCache.getInstance().cacheUserInfo(user);
                }
            }
        }

        UserInfoCache.getInstance().checkUserDatas(true);
    }

    @Override
    protected void dispatchData(String type, IncrSyncData data) {
        // Types not listed here are dropped without any log or callback.
        switch (type) {
            case "init" : handleUserInit((IncrSyncRoomUsers) data); break;
            case "user_kick" : handleUserKick((IncrSyncRoomUsers) data); break;
            case "user_role" : handleUserRole((IncrSyncRoomUsers) data); break;
            case "user_score" : handleUserScore((IncrSyncRoomUsers) data); break;
            case "user_extra" : handleUserExtra((IncrSyncRoomUsers) data); break;
            case "user_num" : handleUserNumChange((IncrSyncRoomUsers) data); break;
            case "user_new_singer" : handleNewSingerRemoved((IncrSyncRoomUsers) data); break;
        }
    }

    @Override
    protected String getSourceName() {
        return "user_list_source";
    }

}
