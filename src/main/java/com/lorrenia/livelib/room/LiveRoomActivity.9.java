package com.lorrenia.livelib.room;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalbetec.SdkLoader;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.StreamConfig;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.ddns.DdnsManager;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.adapter.SimplePagerAdapter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.BaseRoomDelegate;
import com.lorrenia.livelib.room.call.LiveCallController;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.pusher.PusherPermissionManager;
import com.lorrenia.livelib.room.task.LiveTaskManager;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RecommendView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.livelib.room.view.StickerPanelView;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.room.ServerClock;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserPrefs;

import app.filelog.FileLog;

/**
 * Live room screen for both video and audio rooms. It owns the streamer or viewer, the room views
 * and the delegates, and it routes back presses, permission results and float-window transitions.
 */
public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester, RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    private String TAG;
    private LiveRoomLoader mLiveModelLoader;

    private LiveVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;

    private RoomMainView mRoomInteractiveView;
    private RecommendView mRoomRecommendView;
    private StickerPanelView mRoomHideView;
    private NoScrollViewPager mInteractiveViewPager;
    private SimplePagerAdapter mInteractiveApater;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private LiveTaskManager mTaskManager;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private ViewGroup mVideoLayout;
    private ViewGroup mPlayerFrameLayout;
    private View mBtnQuit;
    private View.OnClickListener mQuitListener;
    private String mCategoryId;

    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private LiveCallController mLiveRoomVideoCallDelegate;
    private LiveRoomSwitchPreviewView.PreviewCallback mSwitchPreviewCallback;
    private LiveRoomSwitchPreviewView mPrevView, mNextView;

    private EventDispatcher mEffectsQueueManager;

    private int floatWindowType;
    private SoftKeyboardWatcher mSoftKeyboardStateHelper;
    private OnlineQuitDialog mQuitDialog;

    private RoomSwitchLayout.RoomSwitchListener mSwitchRoomListener;

    private LiveMainStreamer mLiveMainStreamer;

    private LiveViewer mLiveViewer;

    private PusherPermissionManager mLivePermissionManager;

    private Fragment mGuideFragment;

    private long pageOpenTime;
    private boolean mLiveBroadcasting;
    private Handler mHandler;
    boolean liveAlive;
    boolean needPreload;

    @Override
    public void onBackPressed() {
        // A back press during an active PK with the panel visible only asks for confirmation and
        // does nothing else.
        if (PkManager.Companion.getInstance().isPkActive() && LiveRoomState.INSTANCE.isPanelVisible()) {
            showExitPkConfirmDialog();
            return;
        }
        // Back steps close, in order: the guide fragment, the video permission fragment, the
        // pusher permission fragment, then the room itself.
        if (mGuideFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
            mGuideFragment = null;
        } else if (mLiveRoomVideoPermissionDelegate != null && mLiveRoomVideoPermissionDelegate.hasPermissionFragment()) {
            mLiveRoomVideoPermissionDelegate.onPermissionDismissed();
        } else if (mLivePermissionManager != null && mLivePermissionManager.hasPermissionFragment()) {
            mLivePermissionManager.notifyCancel();
        } else {
            KeyboardUtils.hideKeyboardFromActivity(this);
            if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
                FileLog.info(TAG, "onBackPressed activity finish when live is end");
                // When the end screen is shown, exit goes through onFinish so the float-window
                // handling still runs.
                checkNotify(this::onFinish);
            } else if (LiveRoomState.INSTANCE.isAudioRoom() && mLiveBroadcasting == false) {
                FileLog.info(TAG, "onBackPressed activity finish when is not publish");
                checkNotify(this::finish);
            } else {
                handleLeaveRoomOnBackPressed();
            }
        }
    }

    @Override
    public void onClose() {
        // The isAdded guard skips a dialog that is not attached. dismissAllowingStateLoss avoids
        // the exception thrown when state is already saved.
        if (mQuitDialog != null && mQuitDialog.isAdded()) {
            mQuitDialog.dismissAllowingStateLoss();
        }
        checkNotify(() -> endLive());
        AppEventLogger.getInstance().trackClick("live_room", "room_dropout", source, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking is reset here and again at the end of onCreate, so anything recorded during
        // setup is discarded.
        LiveReporter.INSTANCE.resetTracking();
        FileLog.init(this);
        if (AppPreferences.INSTANCE.isLiveFileLogEnabled()) {
            FileLog.setEnabled(true);
            FileLog.open("live");
        }
        FileLog.info(TAG, "onCreate");
        // The stream SDK config and context are filled in before any player work later in this
        // method, including the preload below.
        StreamConfig.getInstance().initContext(this);
        StreamConfig.getInstance().setUserId(UserPrefs.INSTANCE.getCurrentUserId());
        StreamConfig.getInstance().setAppName(AppConfig.INSTANCE.getAppName());
        StreamConfig.getInstance().setAppVersion(DeviceInfoUtils.getChannel());
        StreamConfig.getInstance().setLanguage(SystemUtils.getLanguageTag());
        String platform = AppConfig.isDesi() ? "brand-alpha.example" : AppConfig.isMelodi() ? "brand-beta.example" : "brand-main.example";
        // The host chosen per app flavor goes through DdnsManager, so the platform given to
        // StreamConfig may be a substituted domain.
        String replacePlatform = DdnsManager.INSTANCE.replaceDomain(platform);
        StreamConfig.getInstance().setPlatform(replacePlatform);
        SdkLoader.setSDKContext(App.INSTANCE);
        FileLog.info(TAG, "onCreate: sdk loaded");
        // Window features must be requested before any content is set. Calling this after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!isNotchFeature) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initIntentData(getIntent());
        // Preloading only happens for a video room with a live model, liveAlive and needPreload
        // all set. It runs after initIntentData and before the layout is inflated.
        if (LiveRoomState.INSTANCE.isVideoRoom() && isNoNullLiveModel() && liveAlive && needPreload) {
            getLiveModel().recordEnterRoomTime(1);
            preloadVideo();
        }
        setContentView(R.layout.activity_live_room);
        mVideoLayout = findViewById(R.id.live_video_layout);
        mPlayerFrameLayout = findViewById(R.id.live_player_frame_layout);
        initQuitBtn();
        initRoomMode();
        regBusEvent();
        mSoftKeyboardStateHelper = new SoftKeyboardWatcher(getWindow().getDecorView(), this);
        mSoftKeyboardStateHelper.attach(this);
        LiveRoomState.INSTANCE.setFollowed(true);
        // The release is deferred by 3000 ms. onDestroy clears all handler callbacks, so it is
        // skipped if the activity dies sooner.
        mHandler.postDelayed(() -> {
            releaseLiveSession();
        }, 3000);
        pageOpenTime = System.currentTimeMillis();
        LiveReporter.INSTANCE.resetTracking();
    }

    @Override
    public void onDelegateCreate(BaseRoomDelegate delegate) {
        getDelegateManager().addDelegate(delegate);
    }

    @Override
    protected void onDestroy() {
        unRegisterDisturbReceiver();
        // This also drops the delayed releaseLiveSession posted in onCreate.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // When the room continues in the float window, the stream is not exited and the server
        // room is not left. The fields below are still nulled, so this activity drops its
        // references either way.
        if (!isFloatWindowByExitRoom()) {
            if (LiveRoomState.INSTANCE.isVideoRoom()) {
                if (mLiveViewer != null) {
                    // exitRoom is called before deinit on the same instance.
                    mLiveViewer.exitRoom();
                    mLiveViewer.deinit();
                }
                LiveViewerHelper.getInstance().reset();
            } else {
                if (mLiveMainStreamer != null) {
                    mLiveMainStreamer.exitRoom();
                    mLiveMainStreamer.deinit();
                }
            }
            leaveRoomServer("leaveRoomServer from LiveRoomActivity onDestroy");
        }
        mLiveMainStreamer = null;
        mLiveViewer = null;
        super.onDestroy();
        LiveReporter.INSTANCE.reportWatchEnd();
        if (mLivePermissionManager != null) {
            mLivePermissionManager.reset();
        }
        if (mLiveModelLoader != null) {
            mLiveModelLoader.clearCallback();
            mLiveModelLoader = null;
        }
        if (mTaskManager != null) {
            mTaskManager.release();
            mTaskManager = null;
        }
        if (mRechargeHandlerHelper != null) {
            mRechargeHandlerHelper.release();
        }
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.detach(this);
        }
        // There is no null check here. This relies on initQuitBtn having run in onCreate.
        mBtnQuit.setOnClickListener(null);
        if (mRoomHideView != null) {
            mRoomHideView.destroy();
            mRoomHideView = null;
        }
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.destroy();
            mRoomInteractiveView = null;
        }
        if (mRoomRecommendView != null) {
            mRoomRecommendView.destroy();
            mRoomRecommendView = null;
        }
        if (mInteractiveViewPager != null) {
            mInteractiveViewPager.removeOnPageChangeListener(mPageChangeListener);
            mInteractiveViewPager.setAdapter(null);
            mInteractiveViewPager = null;
        }
        mInteractiveApater = null;
        mPageChangeListener = null;
        mRechargeHandlerHelper = null;
        mRoomInteractiveView = null;
        mRoomRecommendView = null;
        if (mPrevView != null) {
            mPrevView.setQuitClickListenter(null);
            mPrevView.setMCallback(null);
            mPrevView = null;
        }
        if (mNextView != null) {
            mNextView.setQuitClickListenter(null);
            mNextView.setMCallback(null);
            mNextView = null;
        }
        if (getLikeLayout() != null) {
            getLikeLayout().release();
        }
        mSwitchPreviewCallback = null;
        mSoftKeyboardStateHelper = null;
        resetDelegate();
        if (mEffectsQueueManager != null) {
            mEffectsQueueManager.release();
        }
        mEffectsQueueManager = null;
        mQuitListener = null;
        mSwitchRoomListener = null;
        // This uses the same float-window condition as above: while floating, the watch result,
        // the log appender and the room state are kept.
        if (!isFloatWindowByExitRoom()) {
            LiveReporter.INSTANCE.reportWatchResult(getLiveModel(), getSourceName(), 2);
            FileLog.closeAppender();
        }
        EventTracker.INSTANCE.endTrack();
        if (!isFloatWindowByExitRoom()) {
            LiveRoomState.INSTANCE.clearAll();
            LiveRoomState.INSTANCE.setFollowed(false);
        }
        // The clock is reset on every destroy, floating or not.
        ServerClock.INSTANCE.reset();
    }

    public void onFinish() {
        // The PK pending flag is set before any exit path below.
        PkManager.Companion.getInstance().setPkPending(true);
        if (isFloatWindowByExitRoom()) {
            // A missing viewer or a failure showing the float window sets floatWindowType to 1.
            try {
                if (mLiveViewer != null) {
                    LiveFloatWindowManager.INSTANCE.showFloatWindowInRoom(mLiveViewer.getStreamController(), mCategoryId);
                } else {
                    FileLog.info(TAG, "onFinish mLiveViewer is null");
                    floatWindowType = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLog.info(TAG, "show live float window exception: " + e.getMessage());
                floatWindowType = 1;
            }
        }
        Message msg = new Message();
        msg.what = 3010;
        // This is evaluated after the try block, so it reflects any floatWindowType change made
        // there.
        msg.arg1 = isFloatWindowByExitRoom() ? 1 : 0;
        handleLiveMessage(msg);
        FileLog.info(TAG, "activity finish by onFinish");
        finish();
    }

    @Override
    public void onHeadphoneClick() {
        if (mLiveRoomCreateDelegate != null && mRoomInteractiveView != null) {
            mLiveRoomCreateDelegate.showHeadphoneTip(mRoomInteractiveView.getImgHeadphone());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true skips super.onKeyDown, so the back press never reaches onBackPressed. A
        // showing web page swallows it entirely.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRoomInteractiveView != null && mRoomInteractiveView.isWebPageShowing()) {
                return true;
            }
            if (mLiveRoomVideoCallDelegate != null && mLiveRoomVideoCallDelegate.isCallFragmentShowing()) {
                mLiveRoomVideoCallDelegate.dismissCallDialogAndClear();
                return true;
            }
            if (mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMinimize() {
        Message msg = new Message();
        msg.what = 7003;
        handleLiveMessage(msg);
        AppEventLogger.getInstance().trackClick("live_room", "room_minimize", source, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Room switching is refused while the panel is visible; the new intent is dropped after
        // the toast.
        if (intent == null) return;
        if (LiveRoomState.INSTANCE.isPanelVisible()) {
            ToastUtils.showShortRes(R.string.live_room_switch_not_allowed);
        } else {
            parseNewIntentData(intent);
        }

    }

    @Override
    public void onOKClick() {
        if (mLivePermissionManager != null) {
            mLivePermissionManager.retryPermissions();
        }
        if (mLiveRoomVideoPermissionDelegate != null) {
            mLiveRoomVideoPermissionDelegate.checkPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboardFromActivity(this);
        unRegFinishAndJmpPrfEvent();
        Logger.warningTagged(TAG, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The create delegate gets the result only for request code 10 with the first permission
        // granted (0 is PERMISSION_GRANTED). The other two handlers get every result.
        if (10 == requestCode && grantResults.length > 0 && 0 == grantResults[0]) {
            if (mLiveRoomCreateDelegate != null) {
                mLiveRoomCreateDelegate.onPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (mLiveRoomVideoPermissionDelegate != null) {
            mLiveRoomVideoPermissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mLivePermissionManager != null) {
            mLivePermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The like layout stays paused once the end screen is shown.
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            return;
        }
        if (getLikeLayout() != null) {
            getLikeLayout().resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from the float window, floatWindowType is set to -1 before resuming
        // full screen.
        if (LiveFloatWindowManager.INSTANCE.isShowing() && isFloatWindowByNotExitRoom()) {
            floatWindowType = -1;
            fromFloatWindowResumeFullScreen();
        }
        // This is paired with unRegFinishAndJmpPrfEvent in onPause, so the events are handled only
        // while resumed.
        regFinishAndJmpPrfEvent();
        Logger.warningTagged(TAG, "onResume");
    }

    public void onRoomExit() {
        KeyboardUtils.hideKeyboardFromActivity(this);
        handleLeaveRoomOnExitClick();
    }

}
