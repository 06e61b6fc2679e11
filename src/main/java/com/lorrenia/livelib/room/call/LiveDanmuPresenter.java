/*
 * Drives the live room's danmu layer: it inflates the danmu views from a ViewStub on first need,
 * turns incoming room messages into queued animations or announcements, and sends the user's own
 * paid danmu as a gift. These messages are room entries, gift broadcasts, room barrages, guardian
 * notices, system danmu and server-wide announcements. onMessage dispatches on msg.what, and most
 * branches call inflateDanmuViews before touching danmuAnimView or danmakuLayout. sendDanmuGift
 * checks the gem balance in GiftBackpackState and submits the send through LiveApi; on success it
 * deducts the price, logs, posts RankData and shows the message locally. Taps on queued gift or
 * system danmu return through onDanmuAnim and may open another room by deep link.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.response.SendGiftResponse;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.event.RankData;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.danmaku.announcement.AnnouncementBanner;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.online.view.anim.danmu.item.DanMuItemView;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDanmuPresenter extends LiveRoomBasePresenter {

    /**
     * Host view for server-wide announcements, found inside the inflated stub; null until
     * inflateDanmuViews has run.
     */
    private DanmakuLayout danmakuLayout;

    /**
     * Queue and player for every danmu animation; null before inflation and set back to null in
     * onDestroy.
     */
    private DanMuAnimPlayView danmuAnimView;
    private ViewStub danmuStub;
    /**
     * Guards the stub, since a ViewStub can be inflated only once and a second inflate would
     * throw.
     */
    private boolean inflated = false;

    /**
     * Created in bindView and used only by message 102 to show announcement content on
     * danmakuLayout.
     */
    private AnnouncementBanner danmakuManager;
    /**
     * Balance snapshot for a send in progress; on failure it is reloaded from GiftBackpackState.
     */
    private long tempGold;

    /**
     * Holds the subscriptions of submitted sendGift requests so onDestroy can dispose them all
     * with one clear call.
     */
    private io.reactivex.disposables.CompositeDisposable giftSendDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Disposed and reset by disposeRequest.
     */
    Disposable disposable;

    public LiveDanmuPresenter(Activity activity, LiveRoomDelegate messageDelegate) {
        super(activity, messageDelegate);
        // Reloads backpack assets at construction, before sendDanmuGift reads the gem balance from
        // the same state.
        GiftBackpackState.INSTANCE.reloadAssets();
    }


    /**
     * 加入用户进入动画队列
     */
    private void sendEnterBroadcast(UserInfo userInfo) {
        // While live has started, the current user's own entry is skipped, comparing ids as
        // strings without case; otherwise every entry is queued.
        if (isLiveStarted()) {
            if (!UserManager2.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(userInfo.uid))) {
                danmuAnimView.enqueueTextDanMu(6, userInfo, "");
            }
        } else {
            danmuAnimView.enqueueTextDanMu(6, userInfo, "");
        }
    }

    /**
     * Users with a horse are queued only if isOtherUserOnline is true, or a PK is active and they
     * are not the current user; users without one need enterEffectLevel above 0.
     */
    private void handleEnterEffect(UserInfo userInfo) {
        if (userInfo.extraBean != null && userInfo.extraBean.horse != null) {
            // Long.parseLong throws on a non-numeric current user id; inside the Flowable of
            // message 2 that error ends the stream and goes to the error logger.
            if (isOtherUserOnline(userInfo) || (PkManager.Companion.getInstance().isPkActive() && userInfo.uid != Long.parseLong(UserManager2.INSTANCE.getCurrentUserId()))) {
                sendEnterBroadcast(userInfo);
            }
        } else {
            if (userInfo.enterEffectLevel > 0) {
                sendEnterBroadcast(userInfo);
            }
        }
    }

    /**
     * Skipped once the activity is finished or destroyed; onDestroy then releases the animation
     * view itself. Each view is null-checked because it exists only after inflation.
     */
    private void clearDanmu() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        if (danmuAnimView != null) {
            danmuAnimView.release();
        }
        if (danmakuLayout != null) {
            danmakuLayout.reset();
        }
    }

    /**
     * Builds a UserInfo for the current user when the cache has none, mapping isFollowed to
     * followState 1 or 0; a null user gives null.
     */
    private UserInfo toUserInfo(UserModel user) {
        if (user != null) {
            UserInfo userInfo = UserInfo.parseFromUserModel(user);
            userInfo.followState = user.isFollowed() ? 1 : 0;
            return userInfo;
        }
        return null;
    }

    /**
     * Does nothing before bindView has found danmuStub, so danmuAnimView stays null until then.
     * The listener set here routes danmu taps to onDanmuAnim.
     */
    private void inflateDanmuViews() {
        if (!inflated && danmuStub != null) {
            View layout = danmuStub.inflate();
            inflated = true;
            danmuAnimView = layout.findViewById(R.id.f0);
            danmuAnimView.setMDanMuSource(DanMuItemView.DanMuSource.LIVE);
            danmuAnimView.setDanMuAnimListener((danMuType, mDanMuBean) -> onDanmuAnim(danMuType, mDanMuBean));
            danmakuLayout = layout.findViewById(R.id.i0);
        }
    }

    /**
     * Positive button of the recharge dialog; the click is logged as recharge before the dialog
     * closes.
     */
    private void onRechargeConfirm(DialogInterface dialogInterface, int which) {
        LiveRouter.jumpToDiamondsActivity(activity, 4);
        trackRechargeTips("recharge");
        dialogInterface.dismiss();
    }

    /**
     * Dismiss listener of the recharge dialog; it records the result as cancel.
     */
    private void onRechargeDismiss(DialogInterface dialogInterface) {
        trackRechargeTips("cancel");
    }

    private void onRechargeCancel(DialogInterface dialogInterface, int which) {
        trackRechargeTips("cancel");
        dialogInterface.dismiss();
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer lambda used for message 2.
     */
    private void onEnterEffect(UserInfo userInfo) throws Exception {
        handleEnterEffect(userInfo);
    }


    /**
     * The type codes match those passed when enqueueing: 3 for gift broadcasts and 5 for system
     * danmu; any other type is ignored.
     */
    private void onDanmuAnim(int type, DanMuAnimBean animBean) {
        switch (type) {
            case 3:
                // Opens the sender's room only for a positive room owner that differs from
                // getBroadcasterUid(), so the room already open is not reopened. Nothing opens
                // while a panel is visible.
                if (activity != null && animBean.getGiftBroadcast() != null && animBean.getGiftBroadcast().roomOwner > 0 && animBean.getGiftBroadcast().roomOwner != getHostUid()) {
                    if (!LiveRoomState.INSTANCE.getPanelVisible()) {
                        String url = DeepLinkUtils.getPlayLiveUrlById(animBean.getGiftBroadcast().roomOwner, "native_gift-danmu") + "&live_source=deeplink";
                        LinkRouter.INSTANCE.openWithDefault(activity, url);
                    }
                }
                break;
            case 5:
                if (animBean != null && animBean.getRoomSystemDanMuBean() != null) {
                    RoomSystemDanmuBean roomSystemDanMuBean = animBean.getRoomSystemDanMuBean();
                    // Scheduled on the Android main thread so that opening the deep link runs
                    // there whatever thread the listener was called on.
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> openRoomSystemDanmu(roomSystemDanMuBean));
                }
                break;
            default:
                break;
        }

    }

    private void openRoomSystemDanmu(RoomSystemDanmuBean roomSystemDanmuBean) {
        Activity targetActivity = getActivity();
        // Opens a room only for a positive third_id that differs from getHostUid() and a bean
        // marked isFromLive; a third_id of 0 opens nothing.
        if (targetActivity != null && roomSystemDanmuBean != null && roomSystemDanmuBean.getThird_id() > 0 && roomSystemDanmuBean.getThird_id() != getHostUid() && roomSystemDanmuBean.isFromLive()) {
            String url = DeepLinkUtils.getPlayLiveUrlById(roomSystemDanmuBean.getThird_id(), "native_system-danmu") + "&live_source=deeplink";
            LinkRouter.INSTANCE.openWithDefault(targetActivity, url);
        }
    }

    /**
     * The dialog shows only while the activity is alive. The exposure below is logged only when
     * the top activity is a PageSourceProvider.
     */
    private void showRechargeDialog() {
        SMAlertDialog smAlertDialog = DialogUtils.createMessageDialogWithCancel(activity, null, ResourceUtils.getString(R.string.z5),
                ResourceUtils.getString(R.string.livelib_Z5), (dialogInterface, i) -> onRechargeConfirm(dialogInterface, i),
                ResourceUtils.getString(R.string.livelib_l), (dialogInterface, i) -> onRechargeCancel(dialogInterface, i),
                dialogInterface -> onRechargeDismiss(dialogInterface));
        if (smAlertDialog != null) {
            if (ActivityStateUtils.isAlive(activity)) {
                smAlertDialog.show();
            }
        }
        // This logging runs whether or not the dialog was shown.
        Activity topActivity = StateManager.getInstance().getTopActivity();
        LogRecordBean recordBean = null;
        if (topActivity instanceof PageSourceProvider) {
            PageSourceProvider pageSourceProvider = (PageSourceProvider) topActivity;
            recordBean = new LogRecordBean(pageSourceProvider.getCurrentPageName(), pageSourceProvider.getSourceName(), 0);
        }
        if (recordBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", getLiveModel().live_id);
            AppEventLogger.getInstance()
                    .trackShow(recordBean.getPage(), "recharge_tips", recordBean
                            .getSource(), params);
        }
    }

    /**
     * Result values sent here are success, balance_not_enough and fail: followed by the server
     * message; room_id is added only when a live model exists.
     */
    private void trackCommentResult(String result) {
        Activity topActivity = StateManager.getInstance().getTopActivity();
        LogRecordBean recordBean = null;
        if (topActivity instanceof PageSourceProvider) {
            PageSourceProvider pageSourceProvider = (PageSourceProvider) topActivity;
            recordBean = new LogRecordBean(pageSourceProvider.getCurrentPageName(), pageSourceProvider.getSourceName(), 0);
        }
        if (recordBean != null) {
            Map<String, Object> params = new HashMap<>();
            if (getLiveModel() != null) {
                params.put("room_id", getLiveModel().live_id);
            }
            params.put("bullet", 1);
            params.put("result", result);
            AppEventLogger.getInstance().trackClick(recordBean.getPage(), "comment", recordBean
                    .getSource(), params);
        }
    }

    /**
     * Called with recharge or cancel from the recharge dialog handlers.
     */
    private void trackRechargeTips(String type) {
        Activity topActivity = StateManager.getInstance().getTopActivity();
        LogRecordBean recordBean = null;
        if (topActivity instanceof PageSourceProvider) {
            PageSourceProvider pageSourceProvider = (PageSourceProvider) topActivity;
            recordBean = new LogRecordBean(pageSourceProvider.getCurrentPageName(), pageSourceProvider.getSourceName(), 0);
        }
        if (recordBean != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", getLiveModel().live_id);
            params.put("result", type);
            AppEventLogger.getInstance().trackClick(recordBean.getPage(), "recharge_tips", recordBean
                    .getSource(), params);
        }
    }

    /**
     * Returns true only once the request is submitted. It returns false when the activity is
     * finishing, no live model exists or no danmu gift is configured. It also returns false when
     * gems fall short, e.g. 5 gems against a price of 10 shows the recharge dialog.
     */
    public boolean sendDanmuGift(final String message, final Map<String, Long> scoreMap) {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return false;
        }
        if (getLiveModel() != null) {
            inflateDanmuViews();
            GiftInfoModel danmuGift = GiftManager.getDanmuGift();
            if (danmuGift != null) {
                tempGold = GiftBackpackState.INSTANCE.getGems();
                Logger.warningTagged(getClassName(), "mTempGold=" + tempGold + "; danmuGift.gold=" + danmuGift.gold);
                if (tempGold < danmuGift.gold) {
                    showRechargeDialog();
                    trackCommentResult("balance_not_enough");
                    return false;
                }
                // The stored balance is not lowered yet; the price is taken off
                // GiftBackpackState only when the server confirms the send.
                tempGold -= danmuGift.gold;
            } else {
                return false;
            }
            // Each scoreMap key found in the message adds its user id; e.g. message "hi @Ann" with
            // key "@Ann" mapped to 42 gives [42].
            List<Long> userIds = new ArrayList<>();
            for (String key : scoreMap.keySet()) {
                if (message.contains(key)) {
                    userIds.add(scoreMap.get(key));
                }
            }
            // Copied before the caller's map is cleared so RankData still gets the mentions when
            // the send succeeds.
            final Map<String, Long> mentionMap = new HashMap<>(scoreMap);
            //scoreMap移交userIds传输
            scoreMap.clear();
            ResponseCallback<SendGiftResponse> callback = new ResponseCallback<SendGiftResponse>() {
                @Override
                public void onSuccess(SendGiftResponse data) {
                    // Deducts the price from the stored balance as it stands at success time.
                    GiftBackpackState.INSTANCE.setGems(GiftBackpackState.INSTANCE.getGems() - danmuGift.gold);
                    trackCommentResult("success");
                    // 发送消息来更新排行榜
                    RxEventBus.getInstance().post(new RankData(message, mentionMap, 2));
                    // 提前弹出弹幕
                    UserInfo userInfo = UserInfoCache.getInstance().getUserInfo(Long.parseLong(UserManager2.INSTANCE.getCurrentUserId()));
                    if (userInfo == null) {
                        userInfo = toUserInfo(UserManager2.INSTANCE.getCurrentUser());
                    }
                    if (userInfo != null && userInfo.extraBean != null) {
                        EffectModel barrageEffect = EffectResourceManager.getInstance().getBarrageEffect();
                        // A user with no barrage decoration gets the default barrage effect's
                        // privilegeId, when one exists.
                        if (TextUtils.isEmpty(userInfo.extraBean.barrageInfoId) && barrageEffect != null) {
                            userInfo.extraBean.barrageInfoId = barrageEffect.privilegeId;
                        }
                        danmuAnimView.enqueueGuardDanMu(1, userInfo, message, LiveRoomState.INSTANCE.isGuardianAngel(userInfo.uid));
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Drops the snapshot taken before sending and reloads it from the stored
                    // balance.
                    tempGold = GiftBackpackState.INSTANCE.getGems();
                    ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_d6));
                    trackCommentResult("fail:" + message);
                }
            };
            // The subscriber's disposable is added to giftSendDisposables so onDestroy can stop
            // the callback.
            ResponseSubscriber<SendGiftResponse> disposable = new ResponseSubscriber<>(callback);
            LiveApi.INSTANCE.sendGift(danmuGift.gift_id, String.valueOf(getLiveModel().live_id), 1, message, userIds).subscribe(disposable);
            giftSendDisposables.add(disposable.getDisposable());
            return true;
        }
        return false;
    }

    /**
     * Resets the field after disposing, so repeated calls do nothing.
     */
    public void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Only locates the stub here; inflation waits for the first danmu message or send.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        danmuStub = (ViewStub) findView(R.id.Q2);
        danmakuManager = new AnnouncementBanner(this, getActivity());
        // The banner's listener answers with LiveRoomState.isControlAllowed().
        danmakuManager.setListener(context -> LiveRoomState.INSTANCE.isControlAllowed());
    }

    @Override
    public void onMessage(Message msg) {
        List<UserInfo> list;
        switch (msg.what) {
            case 102:
                try {
                    // While control is allowed, announcements are dropped before any view is
                    // inflated.
                    if (LiveRoomState.INSTANCE.isControlAllowed()) {
                        return;
                    }
                    inflateDanmuViews();
                    BroadcastAnnouncementCommand command = (BroadcastAnnouncementCommand) msg.obj;
                    if (command.isSupportScene(4L)
                            && danmakuLayout != null && command.content != null) {
                        danmakuManager.show(danmakuLayout, (command.content));
                        // The debug toast appears only when enabled in preferences and only on the
                        // main looper thread.
                        if (AppPreferences.INSTANCE.isDebugToastEnabled() && Looper.getMainLooper() == Looper.myLooper()) {
                            ToastUtils.showShort("收到全服公告消息:" + command.scene);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                inflateDanmuViews();
                list = (List<UserInfo>) msg.obj;
                // Entries are replayed one user at a time on the main thread; an error is logged
                // and ends the remaining entries.
                Flowable.fromIterable(list).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(userInfo -> onEnterEffect(userInfo), throwable -> Logger.debugTagged(getClassName(), throwable.getMessage()));
                break;
            case 2006:
                Logger.verboseTagged("live_guide", "MSG_ROOM_BIG_GIFT=>" + msg.obj);
                inflateDanmuViews();
                // A non-String payload is not parsed as a broadcast; a gift danmu is queued only
                // when parsing yields a sender name.
                String objJson = "";
                if (msg.obj instanceof String) {
                    objJson = (String) msg.obj;
                }
                GiftBroadcast giftBroadcast = JsonUtils.fromJson(objJson, GiftBroadcast.class);
                if (giftBroadcast != null && !TextUtils.isEmpty(giftBroadcast.fromUserName)) {
                    danmuAnimView.enqueueGiftDanMu(3, null, "", false, giftBroadcast);
                }
                break;
            case 2005:
                inflateDanmuViews();
                // 弹出普通弹幕
                IncrSyncRoomBarrage incrSyncRoomBarrage = msg.obj instanceof IncrSyncRoomBarrage ? (IncrSyncRoomBarrage) msg.obj : null;
                // Only messages with msgType 1 and barrageType 0 from other users are shown.
                if (incrSyncRoomBarrage != null
                        && 1 == incrSyncRoomBarrage.msgType && 0 == incrSyncRoomBarrage
                        .barrageType
                        //不是自己发送的弹幕
                        && !UserManager2.INSTANCE.getCurrentUserId().equalsIgnoreCase(String.valueOf(incrSyncRoomBarrage.fromUid))
                ) {
                    if (incrSyncRoomBarrage.userInfo != null && incrSyncRoomBarrage.decoInfo != null) {
                        // decoId is stored as text: decoType 1 sets the barrage decoration, 0 the
                        // bubble decoration, other types change nothing.
                        if (incrSyncRoomBarrage.decoInfo.decoType == 1) {
                            // 弹幕装扮
                            incrSyncRoomBarrage.userInfo.extraBean.barrageInfoId = "" + incrSyncRoomBarrage.decoInfo.decoId;
                        } else if (incrSyncRoomBarrage.decoInfo.decoType == 0) {
                            // 气泡装扮
                            incrSyncRoomBarrage.userInfo.extraBean.bubbleInfoId = "" + incrSyncRoomBarrage.decoInfo.decoId;
                        }
                    }
                    // The guardian flag is false when the barrage carries no userInfo.
                    danmuAnimView.enqueueGuardDanMu(1, incrSyncRoomBarrage.userInfo, incrSyncRoomBarrage.msg,
                            incrSyncRoomBarrage.userInfo != null && LiveRoomState.INSTANCE.isGuardianAngel(incrSyncRoomBarrage.userInfo.uid));
                }
                break;
            case 21:
                if (msg.obj instanceof GuardianBean) {
                    inflateDanmuViews();
                    GuardianBean guardianBean = (GuardianBean) msg.obj;
                    // Only the first angel is announced; a null angel gives an empty name in the
                    // formatted message.
                    if (guardianBean.angels != null && guardianBean.angels.length > 0) {
                        BaseUserModel guardianUserModel = guardianBean.angels[0];
                        String angelMessage = ResourceUtils.formatString(R.string.livelib_n3, guardianUserModel != null ?
                                StringUtils.safeText(guardianUserModel.stageName) : "");
                        boolean isMyGuardianAngel = false;
                        if (guardianUserModel != null && guardianUserModel.userID != null && guardianUserModel.userID.equals
                                (UserManager2.INSTANCE.getCurrentUserId())) {
                            isMyGuardianAngel = true;
                        }
                        // While live has started, no notice is queued when the current user is the
                        // angel, so isMyGuardianAngel is always false on that path.
                        if (isLiveStarted()) {
                            if (guardianUserModel != null && !UserManager2.INSTANCE.getCurrentUserId().equals(guardianUserModel.userID)) {
                                danmuAnimView.enqueueGuardDanMu(2, null, angelMessage, isMyGuardianAngel);
                            }
                        } else {
                            danmuAnimView.enqueueGuardDanMu(2, null, angelMessage, isMyGuardianAngel);
                        }
                    }
                }
                break;

            case 18:
                clearDanmu();
                break;
            case 81:
                if (msg.obj instanceof RoomSystemDanmuBean) {
                    inflateDanmuViews();
                    // Taps on this system danmu come back as type 5 in onDanmuAnim.
                    danmuAnimView.enqueueSystemDanMu(5, null, "", false, null, (RoomSystemDanmuBean) msg.obj);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending sends are disposed first so a late success cannot enqueue onto a view that is
        // about to be dropped.
        if (giftSendDisposables != null) {
            giftSendDisposables.clear();
        }
        clearDanmu();
        disposeRequest();
        if (danmuAnimView != null) {
            // Covers the case where clearDanmu returned early because the activity was already
            // finished.
            if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                danmuAnimView.release();
            }
            // The listener is detached before the field is nulled so taps no longer reach this
            // presenter.
            danmuAnimView.setDanMuAnimListener(null);
            danmuAnimView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
