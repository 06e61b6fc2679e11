package com.lorrenia.livelib.room;

import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.jalbetec.audio.SystemAudioInfo;
import com.jalbetec.streamer.LiveMainStreamer;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.LiveEventPresenter;
import com.lorrenia.livelib.room.call.LiveRoomCreateDelegate;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.NewTaskEntryView;
import com.lorrenia.livelib.room.call.RedEnvelopeEntryView;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.task.DrawerInfoTask;
import com.lorrenia.livelib.room.task.GiftCheckTask;
import com.lorrenia.livelib.room.task.GiftEventTask;
import com.lorrenia.livelib.room.task.LiveRoomConfigTask;
import com.lorrenia.livelib.room.task.LiveTaskManager;
import com.lorrenia.livelib.room.task.StreamInfoTask;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.quasato.audio.AudioDeviceParams;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.db2.LatencyRepository;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveSlot;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateHolder;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.client.GatewayClient;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.user.UserManager2;

import app.filelog.FileLog;

public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester, RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {
    private View mBtnQuit;
    private LiveEventPresenter mLiveEventContainerDelegate;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private LiveMainStreamer mLiveMainStreamer;
    private LiveRoomLoader mLiveModelLoader;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private LiveRoomCreateDelegate mLiveRoomCreateDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private RedEnvelopeEntryView mLiveRoomRedPacketDelegate;
    private NewTaskEntryView mLiveRoomResourceEntryDelegate;
    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private LiveRoomSwitchPreviewView mNextView;
    private LiveRoomSwitchPreviewView mPrevView;
    private View.OnClickListener mQuitListener;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private RoomMainView mRoomInteractiveView;
    private LiveTaskManager mTaskManager;
    private String TAG;
    private SystemAudioInfo systemAudioInfo;
    private int latencyAdjust;
    private Handler mHandler;

    class QuitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(127094);
            // Ending a live needs confirmation only while PK is active and the panel is visible.
            // Every other quit goes straight to room exit.
            if (PkManager.Companion.getInstance().isPkActive() && LiveRoomState.INSTANCE.isPanelVisible()) {
                confirmAndEndLive();
            } else {
                onRoomExit();
            }
            AppMethodBeat.o(127094);
        }
    }

    private void initRoomData() {
        AppMethodBeat.i(127422);
        initDelegate();
        initTasks();
        mTaskManager.startAllTasks();
        // Room components start 3000 ms after the tasks. mHandler is used here without a null
        // check.
        mHandler.postDelayed(() -> initRoomComponents(), 3000L);
        AppMethodBeat.o(127422);
    }

    private void initTasks() {
        AppMethodBeat.i(127449);
        Logger.verboseTagged(TAG, "initTasks");
        if (mTaskManager != null) {
            // Any tasks from an earlier run are cancelled before new ones are registered, so a
            // re-run does not leave duplicates.
            mTaskManager.cancelAllTasks();
        }
        if (mTaskManager == null) {
            mTaskManager = new LiveTaskManager();
        }
        // With no live model, this call registers no tasks, yet initRoomData still starts the
        // manager.
        if (getLiveModel() == null) {
            // Every return path must close the trace with the same id as the matching
            // AppMethodBeat.i.
            AppMethodBeat.o(127449);
            return;
        }
        // Video rooms add the stream info task and audio rooms add the gift event task. The three
        // tasks below are registered for every room with a model.
        if (LiveRoomState.INSTANCE.isVideoRoom()) {
            mTaskManager.registerTask(new StreamInfoTask());
        }
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mTaskManager.registerTask(new GiftEventTask());
        }
        mTaskManager.registerTask(new DrawerInfoTask());
        mTaskManager.registerTask(new GiftCheckTask());
        mTaskManager.registerTask(new LiveRoomConfigTask());
        AppMethodBeat.o(127449);
    }

    private void initPublishView() {
        AppMethodBeat.i(127351);
        // An audio room cannot publish without a live model, so the activity finishes instead.
        if (LiveRoomState.INSTANCE.isAudioRoom() && !isNoNullLiveModel()) {
            FileLog.info(TAG, "initPublishView activity finish");
            finish();
            AppMethodBeat.o(127351);
            return;
        }
        initCommonView();
        AppMethodBeat.o(127351);
    }

    private void initWatchView() {
        AppMethodBeat.i(127354);
        initCommonView();
        AppMethodBeat.o(127354);
    }

    private void initPendantView() {
        AppMethodBeat.i(127401);
        String uid = getCreatorUid();
        // Pendants load only when the view, its pendant view and the creator uid are all present.
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantView != null && !TextUtils.isEmpty(uid)) {
            mRoomInteractiveView.pendantView.loadPendant("live", getLiveId(), 0L, uid);
        }
        AppMethodBeat.o(127401);
    }

    private void initRoomEventContainer() {
        AppMethodBeat.i(127413);
        if (mLiveEventContainerDelegate != null) {
            mLiveEventContainerDelegate.requestLiveEventContainer();
        }
        AppMethodBeat.o(127413);
    }

    private void initRoomResourceEntry() {
        AppMethodBeat.i(127410);
        if (mLiveRoomResourceEntryDelegate != null) {
            mLiveRoomResourceEntryDelegate.loadEntries();
        }
        AppMethodBeat.o(127410);
    }


    private void initRechargeInfo() {
        AppMethodBeat.i(127418);
        // Audio rooms show no recharge info. On first use mRoomInteractiveView must already exist,
        // because its recharge container is passed in.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            AppMethodBeat.o(127418);
            return;
        }
        if (mRechargeHandlerHelper == null) {
            mRechargeHandlerHelper = new RechargeParticularHelper(this, mRoomInteractiveView.rechargeContainer);
        } else {
            mRechargeHandlerHelper.clearState();
        }
        mRechargeHandlerHelper.requestRecharge("live", StringUtils.parseLong(getCreatorUid()));
        AppMethodBeat.o(127418);
    }

    private void initRedPacketView() {
        AppMethodBeat.i(127406);
        // The creator uid must be present even though the request is keyed by the live id.
        if (mLiveRoomRedPacketDelegate != null && !TextUtils.isEmpty(getCreatorUid())) {
            mLiveRoomRedPacketDelegate.requestRedEnvelope("" + getLiveId(), 1);
        }
        AppMethodBeat.o(127406);
    }

    private int floatWindowType;

    boolean liveAlive;
    boolean preloadResult;

    boolean isWatchRoomDataInit;

    private void initWatchRoomData() {
        AppMethodBeat.i(127205);
        // The flag makes room data start only once, even if both the direct call and the 2000 ms
        // delayed post below reach here.
        if (isWatchRoomDataInit) {
            AppMethodBeat.o(127205);
            return;
        }

        isWatchRoomDataInit = true;
        // The cost logged covers both initRoomData and checkUpdateVersion.
        long startTime = System.currentTimeMillis();
        initRoomData();
        checkUpdateVersion();
        Logger.verboseTagged("live_record", "initRoomData_cost_time: " + (System.currentTimeMillis() - startTime));
        AppMethodBeat.o(127205);
    }

    private void initLiveWatch() {
        AppMethodBeat.i(127201);
        Logger.verboseTagged(TAG, "initLiveWatch");
        showVideo();
        long startTime = System.currentTimeMillis();
        initWatchView();
        Logger.verboseTagged("live_record", "preload result = " + preloadResult);
        Logger.verboseTagged("live_record", "initWatchView_cost_time: " + (System.currentTimeMillis() - startTime));
        if (isNoNullLiveModel()) {
            if (liveAlive) {
                // Without a preload, room data starts at once. With a preload it waits 2000 ms,
                // and nothing is posted when mHandler is null.
                if (!preloadResult) {
                    initWatchRoomData();
                } else {
                    if (mHandler != null) {
                        mHandler.postDelayed(() -> initWatchRoomData(), 2000L);
                    }
                }
            } else {
                Logger.debugTagged(TAG, "parseLiveModel error !!!");
                showLiveFinishView(new LiveExitBean(false, 10020102));
            }
        } else {
            // With no live model yet, it is loaded by creator uid and onLiveModelLoaded continues
            // the setup.
            String uid = getCreatorUid();
            mLiveModelLoader = new LiveRoomLoader();
            mLiveModelLoader.load(uid, this::onLiveModelLoaded);
        }
        // The loading presenter is created and bound once. Setup and reset run on every call.
        if (mLiveLoadingDelegate == null) {
            mLiveLoadingDelegate = new RoomLoadingPresenter(this, this);
            mLiveLoadingDelegate.bindLoadingView(mRoomInteractiveView.loadingContainer);
        }
        mLiveLoadingDelegate.setupLoadingView();
        mLiveLoadingDelegate.resetLoadingView();
        Logger.verboseTagged("live_record", "show_loading_cost_time: " + (System.currentTimeMillis() - startTime));
        AppMethodBeat.o(127201);
    }

    private void initMainStreamer() {
        AppMethodBeat.i(127179);
        mLiveMainStreamer = new LiveMainStreamer();
        mLiveMainStreamer.setLiveStreamInfoRequester(this);
        // Both adaptation types start at 0; only an ear-back value other than -2 replaces the
        // first one. The outside type always stays 0.
        systemAudioInfo.setAdaptationType(0);
        systemAudioInfo.setAdaptationTypeForOutside(0);
        AudioDeviceParams audioInfo = AudioConfigManager.getAudioParams();
        if (audioInfo.getAdaptationTypeForSystemEarBack() != -2) {
            systemAudioInfo.setAdaptationType(audioInfo.getAdaptationTypeForSystemEarBack());
        }
        systemAudioInfo.setBufferSize(AudioConfigManager.getParamsWithoutEffects().getBufferSize());
        systemAudioInfo.setNeedResample(AudioConfigManager.getParamsWithoutEffects().isNeedResample());
        systemAudioInfo.setRecordChannelCount(AudioConfigManager.getParamsWithoutEffects().getRecordChannelCount());
        systemAudioInfo.setSampleRate(AudioConfigManager.getParamsWithoutEffects().getSamplerate());
        systemAudioInfo.setStreamType(AudioManager.STREAM_MUSIC);
        mLiveMainStreamer.setSystemAudioInfo(systemAudioInfo);
        // The lookup keys on the adaptation type, sample rate, channel count and stream type set
        // above, so every systemAudioInfo setter must run before this line.
        latencyAdjust = LatencyRepository.getInstance().getLatencyInfoWithFallback(systemAudioInfo.getAdaptationType(), systemAudioInfo.getSampleRate(), systemAudioInfo.getRecordChannelCount(), systemAudioInfo.getStreamType()).getLatencyPlug();
        mLiveMainStreamer.setAudioDelay(latencyAdjust);
        AppMethodBeat.o(127179);
    }

    private void initQuitBtn() {
        AppMethodBeat.i(127237);
        mQuitListener = new QuitClickListener();
        mBtnQuit = findViewById(R.id.z2);
        mBtnQuit.setOnClickListener(mQuitListener);
        AppMethodBeat.o(127237);
    }

    private void initRoomMode() {
        AppMethodBeat.i(127175);
        // Audio rooms hide the float window and publish, while all others watch. Pending logs
        // upload in both cases.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            LiveFloatWindowManager.INSTANCE.hideWindowPassively();
            initLivePublish();
        } else {
            initLiveWatch();
        }
        LiveLogManager.INSTANCE.uploadPendingLogs();
        AppMethodBeat.o(127175);
    }

    private boolean isNeedShowScrollDialog() {
        AppMethodBeat.i(127391);
        // A guest who has never seen the dialog (stored time 0) always needs it. Otherwise it is
        // needed once per calendar day.
        if (AppPreferences.INSTANCE.getScrollDialogShownTime() == 0L && isWaitAcceptCall()) {
            AppMethodBeat.o(127391);
            return true;
        }
        boolean result = !DateUtils2.INSTANCE.isSameDay(AppPreferences.INSTANCE.getScrollDialogShownTime(), System.currentTimeMillis());
        AppMethodBeat.o(127391);
        return result;
    }

    private boolean isWaitAcceptCall() {
        AppMethodBeat.i(127373);
        boolean result = LiveRoomState.INSTANCE.isGuest();
        AppMethodBeat.o(127373);
        return result;
    }

    private boolean isDragSwitchable() {
        AppMethodBeat.i(127370);
        // Dragging needs all of these: a video room, a non-moderator, no pending scroll dialog for
        // a guest, several lives to switch between, and both preview views ready.
        boolean result = LiveRoomState.INSTANCE.isVideoRoom() && !LiveRoomState.INSTANCE.isModerator() && (!isWaitAcceptCall() || !isNeedShowScrollDialog()) && (mLiveRoomVerticalSwitchDelegate != null && mLiveRoomVerticalSwitchDelegate.hasMultipleLives()) && (mPrevView != null && mPrevView.isReady()) && (mNextView != null && mNextView.isReady());
        AppMethodBeat.o(127370);
        return result;
    }

    private void onLiveFinishEvent(LiveStateHolder event) throws Exception {
        AppMethodBeat.i(127841);
        FileLog.info(TAG, "regBusEvent LiveFinishEvent activity finish");
        onFinish();
        AppMethodBeat.o(127841);
    }

    private void onLiveStateEvent(LiveSlot event) throws Exception {
        AppMethodBeat.i(127837);
        // Pushing starts only for an audio room whose model is loaded and whose activity is still
        // alive, and only if the create delegate has not started yet.
        if (LiveRoomState.INSTANCE.isAudioRoom() && isNoNullLiveModel() && !ActivityStateUtils.isFinishedOrDestroyed(this)
                && mLiveRoomCreateDelegate != null && !mLiveRoomCreateDelegate.isStarted()) {
            startPushAfterShare();
        }
        // Anonymous users and missing sessions send no status, and both results of the callback
        // are ignored.
        if (!UserManager2.instance.isAnonymous()) {
            GatewayClient session = RoomSessionHolder.instance.getSession();
            if (session != null) {
                session.sendStatusFour(new GatewayCallback() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(SMGatewayResponse smGatewayResponse) {
                    }
                });
            }
        }
        LiveRouter.removeShareTask(this);
        if (mLiveRoomChatDelegate != null){
            mLiveRoomChatDelegate.sharedBroadcaster = true;
        }
        AppMethodBeat.o(127837);
    }

    private void leaveRoomServer(String reason) {
        AppMethodBeat.i(127659);
        // Without a gateway delegate, leaving is a no-op. The reason is logged only when it is
        // non-empty.
        if (mLiveRoomGatewayDelegate == null) {
            AppMethodBeat.o(127659);
            return;
        }
        if (!TextUtils.isEmpty(reason)) {
            FileLog.info(TAG, reason);
        }
        mLiveRoomGatewayDelegate.leaveRoom(null);
        AppMethodBeat.o(127659);
    }

    private void jumpProfile(String uid) {
        AppMethodBeat.i(127512);
        LiveNavigator.openLiveRoomWithLog(this, uid, new LogRecordBean("LiveRoomActivity", "", 0));
        AppMethodBeat.o(127512);
    }

    private void jumpProfileAndShowFloatWindow(String uid) {
        AppMethodBeat.i(127520);
        FloatWindowPermission floatWindowPermission = new FloatWindowPermission(this);
        // With permission granted, the float window switches and the profile shows. After repeated
        // or recent refusals, it goes straight to the profile. Otherwise the user is asked first.
        if (floatWindowPermission.isGranted2()) {
            switchFloatWindowAndShowProfile(uid);
        } else if (isSkipFloatWindowPermissionDialog()) {
            jumpProfile(uid);
        } else {
            showFloatWindowPermissionApplyDialog(() -> goToProfile(uid), () -> onFloatProfileRequested(uid));
        }
        AppMethodBeat.o(127520);
    }


    // Skip the dialog after three refusals or within a day of the last refusal.
    private boolean isSkipFloatWindowPermissionDialog() {
        AppMethodBeat.i(127515);
        long refuseTime = LivePrefs.INSTANCE.getFloatWindowPermissionRefuseTime3();
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. A refuse time of 0 counts as no refusal
        // recorded.
        boolean skip = LivePrefs.INSTANCE.getFloatWindowPermissionRefuseCount3() >= 3
                || refuseTime > 0L && System.currentTimeMillis() - refuseTime < 86400000L;
        AppMethodBeat.o(127515);
        return skip;
    }

    private void jumpProfileByViewerClickAvatar(String uid) {
        AppMethodBeat.i(127518);
        // Moderators only get a toast. Guests must confirm cancelling the call before the float
        // window switches.
        if (LiveRoomState.INSTANCE.isModerator()) {
            ToastUtils.showShortRes(R.string.j1);
        } else if(LiveRoomState.INSTANCE.isGuest()) {
            showCancelCallingDialog(() -> switchFloatWindow(uid));
        } else {
            jumpProfileAndShowFloatWindow(uid);
        }
        AppMethodBeat.o(127518);
    }

    /**
     * Only type 1 matches here and only type 2 below. Any other value matches neither.
     */
    private boolean isFloatWindowByExitRoom() {
        return floatWindowType == 1;
    }

    private boolean isFloatWindowByNotExitRoom() {
        return floatWindowType == 2;
    }

    private void endLive2() {
        AppMethodBeat.i(127739);
        handleEndLive(false);
        AppMethodBeat.o(127739);
    }

}
