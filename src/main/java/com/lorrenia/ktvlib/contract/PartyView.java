/*
 * Callbacks a caller drives on the party-room view: sing-queue and singer changes, member role and
 * star-light updates, chat list refreshes, danmaku, gift and entry animations, room tasks and
 * experience, red envelopes, chorus confirmation and recording start, gift challenges, room PK,
 * song download progress and loading dialogs. It also hands back state to the caller: the host
 * Activity, the chat adapter, and whether the song queue or the queue-list dialog is showing.
 */
package com.lorrenia.ktvlib.contract;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeInfo;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;

import java.util.List;

public interface PartyView {


    /**
     * Delivers the singer together with the whole queue list in one call; updateQueueState below
     * takes no arguments, so it carries no queue data of its own.
     */
    void onSingQueueChanged(Singer messageopen, List<QueueItem> queueList);


    void updateQueueState();

    /**
     * Lets callers obtain the Activity hosting this view.
     */
    Activity getHostActivity();

    void onViewedSingerChanged(Singer messageopen);


    void showIncrStarLignt(int value);

    void updateRole(KTVMemberRole ktvMemberRole, boolean animate);


    void showStarLight();

    void updateStarRank(int rank);

    void switchKtvMode(boolean openKtvMode);

    void showTurnToSingDialog();

    void showBeforeSingErrordDialog(String text);


    void notifyDataSetChanged();

    void updateNewAtMessageCnt();

    void playFamilyPrivilegeAnim(GiftPlayModel mode, FamilyInfoBean familyInfoBean);

    /**
     * One entry point for every danmaku animation: the int type comes with the user, text,
     * self-send flag and four bean payloads in a single call.
     */
    void playDanMuAnim(int type, UserInfo userInfo, String content, boolean selfSend, GiftBroadcast giftBroadcast, RoomSystemDanmuBean roomSystemDanmuBean, RoomAllNotifyBean roomAllNotifyBean, TaskEnergyReward taskEnergyBean);

    void updateExp(RoomBean roomBean);

    void updateTaskComplete(RoomTaskBean taskBean);

    void updateTaskProcess(RoomTaskProccesorBean proccesorBean);

    void quitQueueBySongErr();

    void onGiveUpSing();

    void redPacketInfo(RedEnvelopeMsgBean bean);

    void stopSinging(String finishType);

    void onLoadingFinish();

    void onFollowChanged(UserInfo user, UserInfo otherUser, boolean follow);

    void showChorusConfirmFragment(int cacheTime);

    void refreshChorusConfirmFragment();

    /**
     * Starts singing recording after the given delay, with the vocal balance passed as an int.
     */
    void startSingRecord(long delay, int vocalBanlance);

    void notifyDataSetAllChanged();

    void handleErrorMsg(String msg);

    /**
     * Unlike handleErrorMsg, join-room failures carry an error code besides the message.
     */
    void handleJoinRoomErrorMsg(String msg, int errCode);

    /**
     * Exposes the chat list's MultiTypeAdapter to callers, alongside the notifyDataSetChanged and
     * notifyDataSetAllChanged refresh calls.
     */
    MultiTypeAdapter getChatAdapter();

    void addEnterAnimation(UserInfo user);

    void redEnvelopConfig(RpEnvelopConfigResponse data);

    void onGiftReceive(GiftPlayModel model, UserInfo user, UserInfo toUser);

    void onGiftSend(UserInfo toUser, GiftPlayModel model);

    void increaseRoomExpLimit(int addExpLimit);

    void showChallengeStart(Singer singer, GiftChallengeInfo challengeInfo);

    void showGiftChallengeResult(Singer singer, @Nullable GiftChallengeItem challengeItem);

    void hideGiftChallengeResult();

    void setQueueCount(int count);

    void showRoomPkEntrance(boolean hasStartPkFeat, boolean pkBusy);


    void refreshUsersProfile();


    /**
     * Download callbacks: start, progress as an int, then success or error.
     */
    void showDownloadStart();

    void showDownloadProgress(int itemBean);

    void showDownloadSuccess();

    void showDownloadError();

    /**
     * Query methods, the only ones here besides getHostActivity and getChatAdapter that return a
     * value.
     */
    boolean isSongQueueShowing();

    boolean isQueueListDialogShowing();

    void forceFinishSingView(String ownerFb);

    void kickOutFromQueue();

    void onRoomPkStart();

    void kickOutFromSinger(String ownerFb);

    void joinQueueFailed(int maxSinger);

    void showRoomDetail();

    void removeSingFragment();

    void giftReceive(int giftId, long numberId, boolean isOwner);

    void addIntimacyEnterAnimation(EntryEffectNotify userInfo);

    /**
     * Paired show and hide calls for the loading dialog.
     */
    void showSTLoadingDialog();

    void hideSTLoadingDialog();
}
