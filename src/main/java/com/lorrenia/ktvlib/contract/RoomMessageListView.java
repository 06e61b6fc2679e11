/*
 * Callback interface through which room events reach a view: joining, reconnection and errors,
 * users entering, leaving or being kicked, seat and mute changes, gifts, props, notifications and
 * command messages. Most methods push an event in. getBinder, buildComment and checkPermission
 * return values, so an implementation also answers queries from the code that delivers events.
 * checkPermission takes a uid plus exceptMyself and canSendMessage flags and answers with a
 * boolean.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg;
import com.lorrenia.quasato.online.bean.MessageCommentBean;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongMsg;
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.VersionNotify;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRewardBoxNotify;
import com.lorrenia.framework.base.LifecyclePresenter;

import java.util.List;

/**
 * 房间所有消息的回传接口
 */
public interface RoomMessageListView extends
        LifecyclePresenter {

    /**
     * Returns an ObjectList, just as the getter of the same name in KtvRoomView does.
     */
    ObjectList getBinder();

    // 加入房间
    void onJoinRoom(JoinRoomRes res, boolean isFirst);

    //**************************问题状态*********************************//
    // 网络重连
    void onRoomReconnect();

    // Room出错
    void onRoomError();

    //**************************用户状态变更***************************//
    // 收到新用户
    void onUserEnter(UserInfo info);

    // 踢人
    void onUserKicked(UserInfo info);

    // 用户离开
    void onUserLeave(UserInfo info);
    // 在线人数
    void showCount(int count);

    //**************************麦位逻辑*********************************//
    // 麦位变化
    void updateSeatChange(IncrSyncRoomSeatChange change);

    // 麦位变化
    void onSeatChanged();

    // 切换静音逻辑
    void setMuted(boolean muted);

    // 切换演唱状态
    void setPlaying(boolean playing);

    //**************************各种消息**********************************//
    // 关注状态改变
    void onFollowUser(UserInfo from, UserInfo to);

    // 房间结束
    void onRoomEnd();

    /**
     * Takes the same List<UserInfo> as showUserList, so an implementation tells the two apart only
     * by which method is called.
     */
    void showOnlineUsers(List<UserInfo> users);

    void showGift(IncrSyncRoomGift gift);

    void showUserList(List<UserInfo> userInfos);

    void showProp(IncrSyncRoomProp prop);

    void showPkRewardBox(KtvRoomPkRewardBoxNotify notify);

    void showRedEnvelope(RedEnvelopeMsgBean message);

    void showTaskMessage(RoomTaskCommMessageBean message);

    void showApplyJoinSeat(ApplyJoinSeatNotify message);

    /**
     * showRoomMessage, showCommandMessage and showSystemMessage share the RoomMessageCommand
     * parameter type, so the method called decides the handling, not the argument.
     */
    void showRoomMessage(RoomMessageCommand message);

    void showCommandMessage(RoomMessageCommand message);

    void showSystemMessage(RoomMessageCommand message);

    /**
     * Builds and returns a MessageCommentBean from the text and the list passed as at, leaving the
     * caller to decide what to do with the result.
     */
    MessageCommentBean buildComment(String msg, List<UserInfo> at);

    /**
     * Takes a GiftPlayModel, a different type from the IncrSyncRoomGift of showGift, so playing an
     * animation is a separate call from showing the gift.
     */
    void playGiftAnimation(GiftPlayModel model);

    void showEntryEffect(EntryEffectNotify bean);

    void showVersionNotify(VersionNotify notify);

    /**
     * Takes the same FamilyActivityBean as KtvRoomView.showFamilyActivity, though only that one
     * marks the argument nullable.
     */
    void showFamilyActivity(FamilyActivityBean bean);

    void showFamilyPrivilege(KtvFamilyRoomPrivilegeMsg message);

    /**
     * Takes a SeatSongMsg, while ChatView's seat-song calls take a SeatSongItem.
     */
    void showSeatSong(SeatSongMsg message);

    //**************************校验工具****************************//
    boolean checkPermission(String uid, boolean exceptMyself, boolean canSendMessage);

    //**************************消息收发******************************//
    void onMessage(Object message);
}
