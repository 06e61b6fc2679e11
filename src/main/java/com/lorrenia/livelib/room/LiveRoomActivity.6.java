package com.lorrenia.livelib.room;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.date.DatePattern;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveSceneEvent;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.livelib.event.LiveStreamChangeEvent;
import com.lorrenia.livelib.event.LiveTextEvent;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.event.LiveUnusedEvent;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.livelib.event.RoomInfo;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RechargePresenter;
import com.lorrenia.livelib.room.call.LiveRecommendDelegate;
import com.lorrenia.livelib.room.call.RedEnvelopeEntryView;
import com.lorrenia.livelib.room.call.NewTaskEntryView;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.AnchorTopComponent;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.call.LiveCallController;
import com.lorrenia.livelib.room.call.StickerOverlayPresenter;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveDanmuPresenter;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveGiftController;
import com.lorrenia.livelib.room.call.GuardianPresenter;
import com.lorrenia.livelib.room.task.DrawerInfoTask;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.task.LiveRoomConfigTask;
import com.lorrenia.livelib.room.sdk.LiveRoomInfo;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.utils.LiveRoleChecks;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateFlag;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateHolder;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveSlot;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;

import i.b.b0.b;

/**
 * 直播间Activity
 */
public class LiveRoomActivity extends LiveBaseActivity
        implements LiveRoomDelegate, SoftKeyboardWatcher.Callback, RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    private LiveRoomSwitchPreviewView mPrevView;
    private LiveRoomSwitchPreviewView mNextView;
    private String TAG;
    private LiveRoomLoader mLiveModelLoader;
    private Handler mHandler;
    private EventDispatcher mEffectsQueueManager;


    private RoomMainView mRoomInteractiveView;
    private NoScrollViewPager mInteractiveViewPager;


    private LiveInputDelegate mLiveRoomInputDelegate;
    private GuardianPresenter mLiveRoomGuardDelegate;
    private LiveStreamController mLivePublishDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private LiveGiftController mLiveRoomGiftDelegate;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private LiveCallController mLiveRoomVideoCallDelegate;
    private LiveDanmuPresenter mLiveRoomDanMuDelegate;
    private LiveVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;
    private LiveRecommendDelegate mLiveRoomRecommendDelegate;
    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private RedEnvelopeEntryView mLiveRoomRedPacketDelegate;
    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private RechargePresenter mLiveRoomRechargeDialogDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private NewTaskEntryView mLiveRoomResourceEntryDelegate;
    private StickerOverlayPresenter mLiveStickerDelegate;

    private LiveViewer mLiveViewer;
    private DisturbReceiver mDisturbBroadcastReceiver;
    private boolean mDisturbRegistered;

    boolean preloadResult;
    boolean liveAlive;

    /**
     * Does nothing once the activity is finishing or destroyed, so no dialog is built on a dead
     * window. A timestamp above zero puts the ban end time into the message. Zero or a negative
     * value uses the message without a time.
     */
    private void onHostBannedNotice(long bannedToTimestamp) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        String content;
        if (bannedToTimestamp > 0) {
            content = ResourceUtils.formatString(R.string.u3, DateUtils2.formatLocal(bannedToTimestamp, DatePattern.YYYY_MM_DD_HH_MM.getValue()), ResourceUtils.getString(R.string.j));
        } else {
            content = ResourceUtils.formatString(R.string.t3, ResourceUtils.getString(R.string.j));
        }

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(LiveRoomActivity.this);
        builder.setMessage(content);
        builder.setPositiveButton(ResourceUtils.getString(R.string.u0));
        builder.setPositiveListener((dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
        // The same text is also handed to handleLiveMessage as message 1002 with chat type 200, so
        // the notice is not carried by the dialog alone.
        RoomChatMsgBean msg = new RoomChatMsgBean();
        msg.chatType = 200;
        msg.chatContent = content;
        Message message = new Message();
        message.what = 1002;
        message.obj = msg;
        handleLiveMessage(message);
    }

    /**
     * Any exception is printed and swallowed, so the long press then does nothing. A null current
     * user is one such case.
     */
    private void onLongClickChat(LiveLongClickChatEvent event) {
        try {
            UserModel userModel = UserManager2.instance.getCurrentUser();
            // Appending "" turns the event id into a string so it can be compared with userID.
            boolean isSelfUser = userModel.userID.equals(event.getUserId() + "");
            boolean isCurrent = LiveRoleChecks.canManageRoom(userModel);
            UserInfo tempUserInfo = UserInfoCache.getInstance().getUserInfo(event.getUserId(), event.getUserName());
            boolean isManager = LiveRoleChecks.isRoomAdmin(tempUserInfo);
            boolean isHost = LiveRoleChecks.isHostUser(tempUserInfo.uid);
            boolean hasManageRight = !isSelfUser && isCurrent && !isManager && !isHost;
            boolean canSetManager = !isSelfUser;
            // In audio rooms any user other than yourself can be managed. Elsewhere you need room
            // management rights, and the target must be neither an admin nor the host. Otherwise
            // the user is posted on the bus as RoomInfo.
            boolean isManageEnable = LiveRoomState.INSTANCE.isAudioRoom() ? canSetManager : hasManageRight;
            if (isManageEnable) {
                showManageUserDialog(tempUserInfo);
            } else {
                RoomInfo roomInfo = new RoomInfo(event.getUserId(), event.getUserName());
                RxEventBus.getInstance().post(roomInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPhoneOff() {
        // Each delegate is null-checked because resetDelegate clears them all, and phone callbacks
        // can still arrive afterwards.
        if (mLiveRoomVideoDelegate != null) {
            mLiveRoomVideoDelegate.unmuteStream();
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.unmuteLocalAudio();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.pauseIfPlaying();
        }
    }

    private void onPhoneOn() {
        if (mLiveRoomVideoDelegate != null) {
            mLiveRoomVideoDelegate.muteStream();
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.muteLocalAudio();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.resumeIfPlaying();
        }
    }

    private void onLiveStreamChangeEvent(LiveStreamChangeEvent event) throws Exception {
        // Only video rooms react. The event params are forwarded as message 71.
        if (!LiveRoomState.INSTANCE.isVideoRoom()) {
            return;
        }
        Message m = new Message();
        m.what = 71;
        m.obj = event.getParams();
        handleLiveMessage(m);
    }


    private void parseLiveModel() {
        // liveAlive is cleared first, so every early return leaves it false. It becomes true only
        // when LiveRoomLoader accepts the model.
        liveAlive = false;
        LiveRoomState liveRoomState = LiveRoomState.INSTANCE;
        LiveModel liveModel = liveRoomState.getLiveModel();
        if (liveModel == null) {
            return;
        }
        String appId = AppConfig.INSTANCE.getAppName();
        String version = DeviceInfoUtils.getAppVersionCode() + "";
        String ISO639Code = SystemUtils.getLanguageTag();
        String userId = UserPrefs.INSTANCE.getCurrentUserId();
        // The tracker is initialised before the model is validated. Its extra field joins live id
        // and host uid, e.g. live 123 and host 456 give "liveId=123&broadcastId=456".
        EventTracker.instance.init(
                App.INSTANCE,
                appId,
                DeviceInfoUtils.getChannel(),
                version,
                ISO639Code,
                userId,
                "live",
                "liveId=" + liveRoomState.getLiveId() + "&broadcastId=" + liveRoomState.getHostUid());
        if (!LiveRoomLoader.parseLiveModel(liveModel)) {
            return;
        }
        liveAlive = true;
    }


    private void parseNewIntentData(Intent intent) {
        // Forced to false on every new intent before it replaces the current one.
        intent.putExtra("showRecommend", false);
        LiveModel liveModel = intent.getParcelableExtra("data");
        // "type" defaults to 2. A non-empty "publish" string overrides it.
        int type = intent.getIntExtra("type", 2);
        String publish = intent.getStringExtra("publish");
        if (!TextUtils.isEmpty(publish)) {
            type = StringUtils.parseInt(publish);
        }
        String uid = intent.getStringExtra("uid");
        String excludedId = intent.getStringExtra("liveId");

        setIntent(intent);
        int oldType = LiveRoomState.INSTANCE.getRoomType();
        // Only a change into type 1 from a different type triggers a full reset and
        // re-initialisation. Type 1 to type 1 falls through to the normal switch.
        if (oldType != type && type == 1) {
            resetToBroadcast();
            initIntentData(intent);
            initRoomMode();
            return;
        }

        // Without a model or creator, the room is loaded by uid. This happens only when uid is
        // non-empty and parses to a non-zero value; otherwise the intent is ignored.
        if (liveModel == null || liveModel.creator == null) {
            if (!TextUtils.isEmpty(uid) && StringUtils.parseLong(uid) != 0) {
                // The loader is created lazily, because resetToBroadcast clears it and sets it to
                // null.
                if (mLiveModelLoader == null) {
                    mLiveModelLoader = new LiveRoomLoader();
                }
                mLiveModelLoader.loadLiveModel(uid, (result) -> {
                    updateLiveModel(uid, excludedId, result);
                });
            }
            return;
        }

        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "newIntent LiveModel=" + JsonUtils.toJson(liveModel));
        }
        // A model for the room already shown is ignored, so it is not reloaded.
        if (isNoNullLiveModel() && (getLiveId() == liveModel.live_id)) {
            //同一个直播间,不处理
            return;
        }
        switchLiveRoom(liveModel);
    }

    /**
     * 直播这里也需要进行 Prepare 的预加载
     */
    private void preloadVideo() {
        // With no live model, preloadResult is false and no viewer is created.
        if (getLiveModel() == null) {
            preloadResult = false;
            return;
        }
        LiveViewerHelper helper = LiveViewerHelper.getInstance();
        // A player that is already playing is taken over instead of creating a new one. Its stats
        // listener is swapped to the room's, and the helper is reset after handing the player
        // over.
        if (helper.isPlaying()) {
            preloadResult = true;
            mLiveViewer = helper.getPlayer();
            mLiveViewer.setStatsListener(new LiveRoomInfo()); //使用预加载Pre的时候,需要注意使用直播间的监听器
            helper.reset();
            return;
        }
        createLiveViewer();
        // preloadResult reflects whether the new viewer's stream controller started.
        preloadResult = mLiveViewer.initStreamController();
        LiveRoomState liveRoomState = LiveRoomState.INSTANCE;
        mLiveViewer.setStreamMode(liveRoomState.getViewerCount());
    }


    private void onBlankViewTouched(View view) {
        onBlankViewClick();
    }


    private void onLiveSceneEvent(LiveSceneEvent event) throws Exception {
        // Scene events are ignored once the activity is not alive. Otherwise the gateway is
        // switched, finish and loading views are cleared, and the room config is reloaded.
        if (!ActivityStateUtils.isAlive(this)) {
            return;
        }
        if (mLiveRoomGatewayDelegate != null) {
            mLiveRoomGatewayDelegate.switchGateway();
        }
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.hideFinishView();
        }
        if (mLiveLoadingDelegate != null) {
            mLiveLoadingDelegate.finishLoading();
        }

        // 重新加载房间配置
        new LiveRoomConfigTask().run();
    }

    private void refreshDragNextView(LiveModel liveModel) {
        if (liveModel != null) {
            mNextView.setData(liveModel);
        }
    }

    private void refreshDragPrevView(LiveModel liveModel) {
        if (liveModel != null) {
            mPrevView.setData(liveModel);
        }
    }

    /**
     * Non-null once the LiveTextEvent subscription exists. It guards against subscribing twice.
     */
    private b finishJumpPrfSub;

    @SuppressLint("CheckResult")
    private void regBusEvent() {
        RxEventBus.getInstance().post(new IndexEvent(1));
        // Every subscription goes through addDispose, so its lifetime is tied to the activity's
        // disposables.
        addDispose(RxEventBus.getInstance().observe(IndexEvent.class).A0(
                this::onPlayerFocusChanged));
        addDispose(RxEventBus.getInstance().observe(LiveStateHolder.class).A0(
                this::onLiveFinishEvent));
        addDispose(RxEventBus.getInstance().observe(LiveSlot.class).A0(
                this::onLiveStateEvent));
        addDispose(RxEventBus.getInstance().observe(LiveUserItem.class).A0(
                this::onShowUserInfoEvent));
        addDispose(RxEventBus.getInstance().observe(LiveStreamChangeEvent.class).A0(
                this::onLiveStreamChangeEvent));
        // This subscription and the phone-state and long-click ones are moved to a scheduler with
        // m0 before handling. The others run on the posting thread.
        addDispose(RxEventBus.getInstance().observe(LiveSceneEvent.class).m0(i.b.a0.c.a.a()).A0(
                this::onLiveSceneEvent));
        addDispose(UserManager2.instance.observeLoginEvent()
                .A0(
                this::onLoginEvent));
        addDispose(UserManager2.instance.observeLogoutEvent()
                .A0(
                this::onLogoutEvent));
        addDispose(RxEventBus.getInstance().observe(LiveTextCountEvent.class).A0(
                this::onLiveHideSwitchPreviewEvent));
        addDispose(RxEventBus.getInstance().observe(LiveUnusedEvent.class).A0(
                this::onFinishEvent));
        addDispose(RxEventBus.getInstance().observe(LiveStateFlag.class).m0(i.b.a0.c.a.a()).A0(
                this::onPhoneStateChanged));
        addDispose(RxEventBus.getInstance().observe(LiveLongClickChatEvent.class).m0(i.b.a0.c.a.a()).A0(this::onLongClickChatEvent));

        regFinishAndJmpPrfEvent();
    }

    private void regFinishAndJmpPrfEvent() {
        // regBusEvent may run more than once, but the profile-jump listener is registered only the
        // first time.
        if (finishJumpPrfSub != null) {
            return;
        }
        finishJumpPrfSub = RxEventBus.getInstance().listen(LiveTextEvent.class).A0(
                (this::handleGotoProfileEvent));
        addDispose(finishJumpPrfSub);
    }

    private void registerDisturbReceiver() {
        try {
            // The flag prevents registering the receiver twice. If registration throws, the flag
            // stays false and a later call retries.
            if (!mDisturbRegistered) {
                mDisturbBroadcastReceiver = new DisturbReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                // Highest priority so this receiver is ordered first among receivers of this
                // broadcast.
                filter.setPriority(Integer.MAX_VALUE);
                registerReceiver(mDisturbBroadcastReceiver, filter);
                mDisturbRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only drops references. Destroying the delegates happens through mDelegateManager in
     * resetToBroadcast, which runs before this.
     */
    private void resetDelegate() {
        mLiveRoomInputDelegate = null;
        mLivePublishDelegate = null;
        mLiveRoomVideoDelegate = null;
        mLiveRoomGatewayDelegate = null;
        mLiveRoomGiftDelegate = null;
        mLiveRoomChatDelegate = null;
        mLiveLoadingDelegate = null;
        mLiveRoomFinishDelegate = null;
        mLiveRoomUserDelegate = null;
        mLiveRoomGuardDelegate = null;
        mLiveRoomPkDelegate = null;
        mLiveRoomVideoCallDelegate = null;
        mLiveRoomDanMuDelegate = null;
        mLiveRoomVideoPermissionDelegate = null;
        mLiveRoomRecommendDelegate = null;
        mLiveRoomCreateDelegate = null;
        mLiveRoomRedPacketDelegate = null;
        mLiveRoomVerticalSwitchDelegate = null;
        mLiveRoomRechargeDialogDelegate = null;
        mLiveRoomSongDelegate = null;
        mLiveRoomResourceEntryDelegate = null;
        mLiveStickerDelegate = null;
        DrawerInfoTask.Companion.disposeSubscription();
    }


    private void resetToBroadcast() {

        // Pending handler messages are removed first, so queued work cannot reach delegates that
        // are about to be torn down.
        mHandler.removeCallbacksAndMessages(null);
        if (mInteractiveViewPager != null) {
            mInteractiveViewPager.setScroll(true);
            // Detaches the current pages and re-enables swiping for the next room.
            mInteractiveViewPager.setAdapter(null);
        }
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.hideFinishView();
        }
        if (mLiveRoomUserDelegate != null) {
            mLiveRoomUserDelegate.dismissAll();
        }
        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.hideInputLayer();
        }
        if (mLiveLoadingDelegate != null) {
            mLiveLoadingDelegate.dismissLoadingView();
        }
        if (mLiveRoomChatDelegate != null) {
            mLiveRoomChatDelegate.hideGuideView();
        }

        // The room server is left before the delegates are destroyed and the room state is
        // cleared.
        leaveRoomServer("leaveRoomServer from LiveRoomActivity resetToBroadcast");
        // 释放礼物相关
        if (mLiveRoomGiftDelegate != null) {
            mLiveRoomGiftDelegate.pauseGiftPlayback();
            if (mLiveRoomGiftDelegate.isGiftQueueActive()) {
                mLiveRoomGiftDelegate.resumeGiftPlayback();
            }
        }

        // 重置PK
        if (mLiveRoomPkDelegate != null) {
            mLiveRoomPkDelegate.resetPkState();
        }


        // 释放所有的代理
        if (mDelegateManager != null) {
            // Delegates are destroyed and removed before resetDelegate drops the fields that point
            // to them.
            mDelegateManager.destroy();
            mDelegateManager.clearDelegates();
        }
        mDelegateManager = null;
        // The callback is cleared so a load still in flight cannot update the room after the
        // reset.
        if (mLiveModelLoader != null) {
            mLiveModelLoader.clearCallback();
            mLiveModelLoader = null;
        }

        LiveReporter.instance.reportWatchEnd();
        if (mRoomInteractiveView != null) {
            if (mRoomInteractiveView.pendantListView != null) {
                mRoomInteractiveView.pendantListView.release();
            }
        }

        resetDelegate();
        if (mEffectsQueueManager != null) {
            mEffectsQueueManager.release();
            mEffectsQueueManager = null;
        }
        // Room state is cleared only after all the reporting and teardown above has run.
        LiveRoomState.INSTANCE.clearAll();
    }
}
