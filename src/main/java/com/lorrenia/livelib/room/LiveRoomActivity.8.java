package com.lorrenia.livelib.room;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.config.LiveCache;
import com.lorrenia.livelib.event.LiveTextEvent;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.call.BaseRoomDelegate;
import com.lorrenia.livelib.room.call.LiveCallController;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.LiveReportPresenter;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveGiftController;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.view.LikeLayout;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.screenshot.ScreenshotHelper;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.bean.AppUpgradeInfoBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.tourist.TouristPermissionDispatcher;

import app.filelog.FileLog;

import io.reactivex.disposables.Disposable;
import java.util.List;

public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    private SMAlertDialog mErrorDialog;


    private RoomMainView mRoomInteractiveView;
    private NoScrollViewPager mInteractiveViewPager;

    private String TAG;
    private LiveStreamController mLivePublishDelegate;
    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private boolean mDisturbRegistered;
    private DisturbReceiver mDisturbBroadcastReceiver;
    private LiveVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;
    private LiveCallController mLiveRoomVideoCallDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private LiveGiftController mLiveRoomGiftDelegate;
    private LiveReportPresenter mLiveReportDelegate;
    private Handler mHandler;

    private Disposable finishJumpPrfSub;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private com.lorrenia.livelib.room.pusher.PusherPermissionManager mLivePermissionManager;
    private LiveMainStreamer mLiveMainStreamer;
    private LiveViewer mLiveViewer;

    /**
     * The result subscription is registered so it is disposed with the activity.
     */
    private void switchToFloatWindow() {
        AppMethodBeat.i(127544);
        addDispose((new FloatWindowPermission(this)).requestPermission()
                .subscribe(aBoolean -> onFloatWindowPermissionResult(aBoolean)));
        AppMethodBeat.o(127544);
    }

    /**
     * Handles a sticky request to leave this room and open another live room named by the event
     * text.
     */
    private void handleGotoProfileEvent(LiveTextEvent textEvent) throws Exception {
        AppMethodBeat.i(127806);
        // Removed before the empty check so a blank event is also consumed and not delivered
        // again.
        RxEventBus.getInstance().removeSticky(LiveTextEvent.class);
        String text = textEvent.getText();
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(127806);
            return;
        }
        LiveNavigator.openLiveRoomWithLog(getApplicationContext(), text, null);
        if (getLiveModel() != null) {
            // The end type is set before onFinish so the finish path can read why the room was
            // left.
            getLiveModel().setEndType(5);
        }
        FileLog.info(TAG, "activity finish by goto profile");
        onFinish();
        AppMethodBeat.o(127806);
    }


    private void initRoomComponents() {
        AppMethodBeat.i(127764);
        initPendantView();
        initRechargeInfo();
        initRoomResourceEntry();
        initRoomEventContainer();
        AppMethodBeat.o(127764);
    }

    /**
     * Nulled after dispose so repeated calls do nothing.
     */
    private void unRegFinishAndJmpPrfEvent() {
        AppMethodBeat.i(127232);
        if (finishJumpPrfSub != null && !finishJumpPrfSub.isDisposed()) {
            finishJumpPrfSub.dispose();
            finishJumpPrfSub = null;
        }
        AppMethodBeat.o(127232);
    }

    /**
     * The flag and receiver are cleared only after a successful unregister; if it throws, the flag
     * stays true and a later call tries again.
     */
    private void unRegisterDisturbReceiver() {
        AppMethodBeat.i(127574);
        if (mDisturbRegistered) {
            try {
                unregisterReceiver(mDisturbBroadcastReceiver);
                mDisturbRegistered = false;
                mDisturbBroadcastReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(127574);
    }

    private void updateDragPrevAndNextView() {
        AppMethodBeat.i(127381);
        if (mLiveRoomVerticalSwitchDelegate == null) {
            AppMethodBeat.o(127381);
            return;
        }
        refreshDragPrevView(mLiveRoomVerticalSwitchDelegate.getPrevLive());
        refreshDragNextView(mLiveRoomVerticalSwitchDelegate.getNextLive());
        setDragSwitchStatus();
        AppMethodBeat.o(127381);
    }

    /**
     * Marks the current user's link status from the role list: 0 when listed, 1 when one of their
     * roles is Admin; a user missing from the list leaves the status unchanged.
     */
    private void updateRoomRoles(List<UserInfo> roles) {
        AppMethodBeat.i(127610);
        // A null or empty list changes nothing and skips changeSelfRole.
        if (roles == null || roles.isEmpty()) {
            AppMethodBeat.o(127610);
            return;
        }
        int lastLinkStatus = LiveRoomState.INSTANCE.getLinkStatus();
        long currentUid = StringUtils.toLong(UserManager2.INSTANCE.getCurrentUserId());
        for (UserInfo uInfo : roles) {
            if (uInfo.uid == currentUid) {
                // Reset before scanning roles so a user who lost Admin drops back to 0 rather than
                // keeping a stale 1.
                LiveRoomState.INSTANCE.setLinkStatus(0);
                LiveCache.clearDrawerGroups();
                if (uInfo.roles != null) {
                    for (Integer role : uInfo.roles) {
                        if (role == KTVMemberRole.Admin.getId()) {
                            LiveRoomState.INSTANCE.setLinkStatus(1);
                            LiveCache.clearDrawerGroups();
                            break;
                        }
                    }
                }
                break;
            }
        }
        // -1 is the status before any roles have been applied, so the first update only records
        // the status and does not announce a role change.
        if (lastLinkStatus == -1) {
            AppMethodBeat.o(127610);
            return;
        }
        int newLinkStatus = LiveRoomState.INSTANCE.getLinkStatus();
        // The first argument says whether the status changed (for example 0 to 1 gives true); the
        // second says whether the user is now Admin.
        changeSelfRole(lastLinkStatus != newLinkStatus, newLinkStatus == 1);
        AppMethodBeat.o(127610);
    }

    /**
     * Null until the interactive view exists.
     */
    public LikeLayout getLikeLayout() {
        return mRoomInteractiveView == null ? null : mRoomInteractiveView.likeLayout;
    }

    /**
     * Shows the upgrade notice only while the activity is alive and the message is non-empty.
     */
    private void updateVersion(AppUpgradeInfoBean entity) {
        AppMethodBeat.i(127642);
        if (!ActivityStateUtils.isAlive(LiveRoomActivity.this) || TextUtils.isEmpty(entity.upgrade_msg)) {
            AppMethodBeat.o(127642);
            return;
        }
        try {
            // A link notice shows one button and cannot be cancelled; any other notice shows two
            // buttons and can be cancelled.
            if (entity.is_link != null && entity.is_link == true) {
                mErrorDialog = DialogUtils.createTextDialog(LiveRoomActivity.this, "", entity.upgrade_msg, ResourceUtils.getString(
                        R.string.d), (dialog, which) -> onUpdateVersionClick(
                        dialog, which));
                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(false);
                }
            } else {
                mErrorDialog = DialogUtils.createMessageDialog(LiveRoomActivity.this, "", entity.upgrade_msg, ResourceUtils.getString(
                        R.string.d), (dialog, which) -> onClickUpdateVersion(
                        dialog, which), ResourceUtils.getString(R.string.l), (dialog, which) -> onErrorDialogClick(dialog
                        , which));
                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(true);
                }
            }
            if (mErrorDialog != null) {
                mErrorDialog.show();
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(127642);
    }

    /**
     * Back cancels both permission flows so neither stays pending after the prompt is closed.
     */
    @Override
    public void onBackClick() {
        AppMethodBeat.i(127583);
        if (mLivePermissionManager != null) {
            mLivePermissionManager.notifyCancel();
        }
        if (mLiveRoomVideoPermissionDelegate != null) {
            mLiveRoomVideoPermissionDelegate.onPermissionDismissed();
        }
        AppMethodBeat.o(127583);
    }

    /**
     * Dismissing the ban dialog always finishes the activity.
     */
    private void onBanDialogConfirmed(SMAlertDialog dialog, ButtonType type) {
        AppMethodBeat.i(127786);
        dialog.dismiss();
        FileLog.info(TAG, "activity onFinish by ban dialog");
        onFinish();
        AppMethodBeat.o(127786);
    }

    private void goToProfile(String uid) {
        AppMethodBeat.i(127735);
        jumpProfile(uid);
        AppMethodBeat.o(127735);
    }

    private void onFloatProfileRequested(String uid) {
        AppMethodBeat.i(127732);
        switchFloatWindowAndShowProfile(uid);
        AppMethodBeat.o(127732);
    }

    /**
     * Ends the live first; the close event is tracked and log upload enabled only for audio rooms.
     */
    private void onCloseLiveConfirmed(SMAlertDialog dialog, ButtonType type) {
        AppMethodBeat.i(127722);
        handleEndLive(false);
        LiveRoomState state = LiveRoomState.INSTANCE;
        if (state.isAudioRoom()) {
            EventTracker.instance.trackEvent("publish", "closeLiveByUser");
            LiveLogManager.INSTANCE.enableLogUpload();
        }
        AppMethodBeat.o(127722);
    }

    /**
     * A recharge dialog may show only when the window has focus, no gift animation is playing, the
     * pager is on page 1, and the room is not audio-only, an audio room or a control-allowed room.
     */
    public boolean canShowRechargeDialog() {
        AppMethodBeat.i(127655);
        if (!hasWindowFocus()) {
            AppMethodBeat.o(127655);
            return false;
        }

        if (mLiveRoomGiftDelegate != null && mLiveRoomGiftDelegate.isGiftPlaying()) {
            AppMethodBeat.o(127655);
            return false;
        }
        // A null pager does not block the dialog; only a pager on another page does.
        if (mInteractiveViewPager != null && mInteractiveViewPager.getCurrentItem() != 1) {
            AppMethodBeat.o(127655);
            return false;
        }

        LiveRoomState state = LiveRoomState.INSTANCE;
        if (state.isAudioOnly() || state.isAudioRoom() || state.isControlAllowed()) {
            AppMethodBeat.o(127655);
            return false;
        }
        AppMethodBeat.o(127655);
        return true;
    }

    /**
     * Asks the server whether an upgrade notice applies to this live room; a live id of 0 or less
     * skips the request.
     */
    public void checkUpdateVersion() {
        AppMethodBeat.i(127634);
        if (getLiveId() <= 0L) {
            AppMethodBeat.o(127634);
            return;
        }
        DisposableCacheObserver<AppUpgradeInfoBean> subscriber = new ApiSubscriber<AppUpgradeInfoBean>() {
            @Override
            public void onData(AppUpgradeInfoBean entity) {
                AppMethodBeat.i(127063);
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.warningTagged(LiveRoomActivity.this.TAG, "AppUpgradeInfoBean=" + JsonUtils.toJson(entity));
                }
                if (!TextUtils.isEmpty(entity.upgrade_msg)) {
                    updateVersion(entity);
                }
                AppMethodBeat.o(127063);
            }

            // Network and server errors are ignored, so no notice is shown.
            @Override
            public void onNetworkError(Throwable throwable) {
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onFinished() {
            }
        };
        OnlineApi.INSTANCE.getApiService().getAppUpgradeInfo("live", getLiveId())
                .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Registered so the request is disposed together with the activity's other subscriptions.
        addDispose(subscriber.getDisposable());
        AppMethodBeat.o(127634);
    }

    @Override
    public String getJoinRoomSource() {
        AppMethodBeat.i(127251);
        String source = getIntent().getStringExtra("source");
        AppMethodBeat.o(127251);
        return source;
    }

    @Override
    public LiveMainStreamer getLiveMainStreamer() {
        return mLiveMainStreamer;
    }

    /**
     * Scene by call window and singing: both give live_connection_sing, call only gives
     * live_connection, singing only gives live_sing, neither gives live.
     */
    @Override
    public String getLiveScene() {
        AppMethodBeat.i(127260);
        boolean audioPlaying = mLiveRoomVideoCallDelegate != null && mLiveRoomVideoCallDelegate.hasCallWindow();
        boolean singing = mLiveRoomSongDelegate != null && mLiveRoomSongDelegate.isLiveStarted2();
        String scene = "live";
        if (audioPlaying) {
            if (singing) {
                scene = "live_connection_sing";
            } else {
                scene = "live_connection";
            }
        } else if (singing) {
            scene = "live_sing";
        }
        AppMethodBeat.o(127260);
        return scene;
    }

    @Override
    public LiveViewer getLiveViewer() {
        return mLiveViewer;
    }

    @Override
    public String getPageName() {
        AppMethodBeat.i(127258);
        String pageName = getCurrentPageName();
        AppMethodBeat.o(127258);
        return pageName;
    }

    @Override
    public String getSource() {
        AppMethodBeat.i(127254);
        String sourceName = getSourceName();
        AppMethodBeat.o(127254);
        return sourceName;
    }

    /**
     * The intent's live_source extra wins; an empty or missing extra falls back to the base class
     * source.
     */
    @Override
    public String getSourceName() {
        AppMethodBeat.i(127150);
        String source = getIntent().getStringExtra("live_source");
        if (!TextUtils.isEmpty(source)) {
            AppMethodBeat.o(127150);
            return source;
        }
        String pageSource = super.getSourceName();
        AppMethodBeat.o(127150);
        return pageSource;
    }

    /**
     * The message is handled later on mHandler's thread rather than inside this call.
     */
    @Override
    protected void handleMessage(BaseRoomDelegate delegate, Message msg) {
        AppMethodBeat.i(127336);
        mHandler.post(() -> handleRoomMessage(msg));
        AppMethodBeat.o(127336);
    }

    @Override
    public boolean hasParticipantConnected() {
        AppMethodBeat.i(127262);
        boolean callConnected = mLivePublishDelegate != null && mLivePublishDelegate.hasSubWindows();
        AppMethodBeat.o(127262);
        return callConnected;
    }

    /**
     * Stores the host profile in shared room state on success; errors leave the previous profile
     * in place.
     */
    protected void initCreatorProfileBean() {
        AppMethodBeat.i(127649);
        DisposableCacheObserver<UserProfileBean> disposable =
                new ApiSubscriber<UserProfileBean>() {
                    @Override
                    public void onData(UserProfileBean userBean) {
                        AppMethodBeat.i(127065);
                        LiveRoomState.INSTANCE.setHostProfile(userBean);
                        AppMethodBeat.o(127065);
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                    }

                    @Override
                    public void onServerError(int i, String s) {
                    }

                    @Override
                    public void onFinished() {

                    }
                };
        LiveApiRepository.INSTANCE.fetchUserProfile(String.valueOf(getCreatorUid()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(disposable);
        addDispose(disposable.getDisposable());
        AppMethodBeat.o(127649);
    }

    @Override
    public boolean isMediaPermissionApplying() {
        AppMethodBeat.i(127268);
        boolean applying = mLiveRoomVideoPermissionDelegate != null && mLiveRoomVideoPermissionDelegate.hasPermissionFragment();
        AppMethodBeat.o(127268);
        return applying;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recharge helper gets the result first, and only while its dialog is showing; if it
        // consumes the result, super and every handler below are skipped.
        AppMethodBeat.i(127346);
        if (mRechargeHandlerHelper != null && mRechargeHandlerHelper.isDialogShowing() && mRechargeHandlerHelper.onActivityResult(requestCode,
                resultCode, data)) {
            AppMethodBeat.o(127346);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 3 retries the video permission request once the user returns.
            case 3:
                if (mLiveRoomVideoPermissionDelegate != null) {
                    mLiveRoomVideoPermissionDelegate.requestPermission();
                }
                break;
            case 10001:
                if (mLivePermissionManager != null) {
                    mLivePermissionManager.requestPermissions();
                }
                break;
            // Request 10000 acts only on result code 10001, and only when the gift queue is idle;
            // it then checks login before gifting.
            case 10000:
                if (resultCode == 10001) {
                    if (mLiveRoomGiftDelegate != null && !mLiveRoomGiftDelegate.isGiftQueueActive()) {
                        (new TouristPermissionDispatcher(this)).checkLogin(true, null)
                                .subscribe(aBoolean -> onGiftPermissionResult(aBoolean));
                    }
                }
                break;
        }
        // The report delegate gets the result before the create delegate, which sees it only when
        // the report delegate did not handle it.
        boolean reported = false;
        if (mLiveReportDelegate != null) {
            reported = mLiveReportDelegate.dispatchActivityResult(requestCode, resultCode, data);
        }
        if (mLiveRoomCreateDelegate != null && !reported) {
            mLiveRoomCreateDelegate.onActivityResult(requestCode, resultCode, data);
        }
        // Screenshot results are forwarded only on API 21 or higher.
        if (Build.VERSION.SDK_INT >= 21) {
            ScreenshotHelper.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
        }
        AppMethodBeat.o(127346);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(127343);
        super.onAttachedToWindow();
        AppMethodBeat.o(127343);
    }

}
