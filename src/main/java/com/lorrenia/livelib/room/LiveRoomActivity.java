package com.lorrenia.livelib.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.jalbetec.audio.SystemAudioInfo;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.NativeLibLoader;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.adapter.SimplePagerAdapter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.AnchorTopComponent;
import com.lorrenia.livelib.room.call.GuardianPresenter;
import com.lorrenia.livelib.room.delegate.LiveEventDelegate;
import com.lorrenia.livelib.room.delegate.LiveReportDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomCreateDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomDanMuDelegate;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomGiftDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomInputDelegate;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomRecommendDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomSongDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomVideoCallDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomVideoCallDelegateImpl;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.delegate.LiveRoomVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RechargePresenter;
import com.lorrenia.livelib.room.call.RedEnvelopeEntryView;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.call.StickerOverlayPresenter;
import com.lorrenia.livelib.room.delegate.TaskEntryView;
import com.lorrenia.livelib.room.dialog.LiveScrollingTipsDialogFragment;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.pusher.PusherPermissionManager;
import com.lorrenia.livelib.room.task.LiveTaskManager;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RecommendView;
import com.lorrenia.livelib.room.view.RoomHideView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonBean;
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.utils.AudioUtils2;

import app.filelog.FileLog;

import i.b.b0.b;

/**
 * 直播间Activity
 *
 */
public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    static {
        // Loads the native audio and streaming libraries once, when the class is first
        // initialised, before any instance exists.
        AppMethodBeat.i(127961);
        // Both loads share one try, so if the first throws, the second is never attempted.
        try {
            AudioUtils2.loadNativeLibraries();
            NativeLibLoader.loadNativeLibrary();
        } catch (UnsatisfiedLinkError e) {
            // A failed load is only printed, so class initialisation still completes and the
            // activity can open without the libraries.
            e.printStackTrace();
        }
        AppMethodBeat.o(127961);
    }

    private static final int INDEX_INTERACTIVE_VIEW = 1;
    private static final int NOT_FLOAT = -1;
    private static final int FLOAT_EXIT_ROOM = 1;
    private static final int FLOAT_NOT_EXIT_ROOM = 2;
    public static final int REQUEST_CONTRIBUTE = 10000, RESULT_CONTRIBUTE_SEND = 10001;
    private String TAG = LiveRoomActivity.class.getSimpleName();
    private String TAG_HALF_CHAT_FRAGMENT = "LiveHalfChatFragment";

    private EventDispatcher mEffectsQueueManager;

    private RoomMainView mRoomInteractiveView;
    private RoomHideView mRoomHideView;
    private RecommendView mRoomRecommendView;
    private View mBtnQuit;
    private NoScrollViewPager mInteractiveViewPager;
    private ViewGroup mPlayerFrameLayout;
    private ViewGroup mVideoLayout;
    private SimplePagerAdapter mInteractiveApater;
    private LiveViewer mLiveViewer;
    private LiveMainStreamer mLiveMainStreamer;
    private int mKeyboardHeightInPx;
    private int mStatusBarHeight;
    private boolean isKeyboard = false;
    private DisturbReceiver mDisturbBroadcastReceiver;
    private boolean mDisturbRegistered;
    private SystemAudioInfo systemAudioInfo = new SystemAudioInfo();
    private int latencyAdjust = 0;
    private Fragment mGuideFragment;
    private boolean mHasHeadphones;

    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private LiveRoomLoader mLiveModelLoader;
    private LiveRoomCreateDelegate mLiveRoomCreateDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private LiveStreamController mLivePublishDelegate;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private LiveRoomRecommendDelegate mLiveRoomRecommendDelegate;
    private LiveRoomInputDelegate mLiveRoomInputDelegate;
    private LiveRoomDanMuDelegate mLiveRoomDanMuDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private RechargePresenter mLiveRoomRechargeDialogDelegate;
    private LiveRoomGiftDelegate mLiveRoomGiftDelegate;
    private LiveRoomSongDelegate mLiveRoomSongDelegate;
    private RedEnvelopeEntryView mLiveRoomRedPacketDelegate;
    private TaskEntryView mLiveRoomResourceEntryDelegate;
    private GuardianPresenter mLiveRoomGuardDelegate;
    private LiveRoomVideoCallDelegate mLiveRoomVideoCallDelegate;
    private LiveRoomVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;
    private LiveEventDelegate mLiveEventContainerDelegate;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private StickerOverlayPresenter mLiveStickerDelegate;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private LiveReportDelegate mLiveReportDelegate;
    private LiveUserInfoDialogFragment mUserInfoDialog;
    private SMAlertDialog mErrorDialog;
    // 退出直播
    private OnlineQuitDialog mQuitDialog;
    private View.OnClickListener mQuitListener;
    /**
     * Bound to the main looper, so posted and delayed work runs on the UI thread whatever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LiveTaskManager mTaskManager;
    /**
     * 主播是否开播
     */
    private boolean mLiveBroadcasting = false;

    private PusherPermissionManager mLivePermissionManager;

    private SoftKeyboardWatcher mSoftKeyboardStateHelper;

    private String mCategoryId = null;

    /**
     * Starts equal to NOT_FLOAT (-1). It is set to FLOAT_EXIT_ROOM or FLOAT_NOT_EXIT_ROOM only
     * after the float-window permission is granted.
     */
    private int floatWindowType = -1;
    private long pageOpenTime = 0L;
    boolean liveAlive = false;
    boolean needPreload = true;
    boolean preloadResult = false;
    boolean isWatchRoomDataInit = false;
    boolean isBackground = false;
    private b finishJumpPrfSub;

    // ==================== 拖动切直播间 ===============================
    private LiveRoomSwitchPreviewView mNextView;
    private LiveRoomSwitchPreviewView mPrevView;

    private RoomSwitchLayout.RoomSwitchListener mSwitchRoomListener = new RoomSwitchLayout.RoomSwitchListener() {
        @Override
        public void onSwitchFinished(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127081);
            // A switch can finish after the activity is gone, so return before touching any views
            // or delegates.
            if (ActivityStateUtils.isFinishedOrDestroyed(LiveRoomActivity.this)) {
                AppMethodBeat.o(127081);
                return;
            }
            // When switching away from a room that showed its finish view, hide that view and
            // enable page swiping again.
            if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
                mLiveRoomFinishDelegate.hideFinishView();
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setScroll(true);
                }
            }
            // Reattach the video delegate as the viewer listener for the newly entered room.
            if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
                mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
            }

            if (mLiveRoomVerticalSwitchDelegate != null) {
                mLiveRoomVerticalSwitchDelegate.logRoomName(toNext);
            }
            AppMethodBeat.o(127081);
        }

        @Override
        public void onSwitchStarted(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127078);
            // The active video call ends before the switch begins. The cast requires the delegate
            // to be a LiveRoomVideoCallDelegateImpl.
            if (mLiveRoomVideoCallDelegate != null) {
                ((LiveRoomVideoCallDelegateImpl) mLiveRoomVideoCallDelegate).endVideoCall();
            }
            if (mLiveRoomVerticalSwitchDelegate != null) {
                mLiveRoomVerticalSwitchDelegate.switchLive(toNext);
            }
            AppMethodBeat.o(127078);
        }

        @Override
        public void onSwitchRequested(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127082);
            // Dragging does nothing unless the vertical switch delegate exists and holds more than
            // one live room.
            if (mLiveRoomVerticalSwitchDelegate == null || !mLiveRoomVerticalSwitchDelegate.hasMultipleLives()) {
                AppMethodBeat.o(127082);
                return;
            }
            if (ActivityStateUtils.isAlive(LiveRoomActivity.this)) {
                // A drag only ever shows the scrolling tips dialog. Without chat-room permission,
                // or when guests are not shown, the request is dropped.
                if (checkHasChatLiveRoomPermission()) {
                    if (!isShowGuests()) {
                        AppMethodBeat.o(127082);
                        return;
                    }
                    LiveScrollingTipsDialogFragment.showDialog(getSupportFragmentManager(), new LiveScrollingTipsDialogFragment.Listener() {
                        @Override
                        public void onConfirm() {
                            AppMethodBeat.i(127076);
                            // Moderators never switch rooms, even after confirming the dialog.
                            if (LiveRoomState.INSTANCE.isModerator()) {
                                AppMethodBeat.o(127076);
                                return;
                            }
                            v.animateSwitch(toNext);
                            AppMethodBeat.o(127076);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
            AppMethodBeat.o(127082);
        }
    };

    // ==================== END ===============================

    private LiveRoomSwitchPreviewView.PreviewCallback mSwitchPreviewCallback = () -> onSwitchPreviewClick();

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            AppMethodBeat.i(127084);
            // Any page change closes the soft keyboard so it never stays open over another page.
            KeyboardUtils.hideKeyboard(LiveRoomActivity.this);
            Logger.d(TAG, "position=" + position);
            // Page indices: 0 is the hide view, 1 is the interactive view
            // (INDEX_INTERACTIVE_VIEW), 2 is the recommend view.
            if (mLiveRoomRecommendDelegate != null && position == 2) {
                mLiveRoomRecommendDelegate.onRecommendPageSelected();
            }
            if (position == 1) {
                if (mLiveRoomGiftDelegate != null) {
                    mLiveRoomGiftDelegate.onInteractivePageShown();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.onInteractivePageShown();
                }
            } else {
                if (mLiveRoomGiftDelegate != null) {
                    mLiveRoomGiftDelegate.onInteractivePageHidden();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.onInteractivePageHidden();
                }
            }
            // The sticker container follows the visible page between pages 0 and 1. On page 2 it
            // stays attached to the last container.
            if (LiveRoomState.INSTANCE.isStickerEnabled() && mLiveStickerDelegate != null) {
                if (position == 0) {
                    mLiveStickerDelegate.attachStickerContainer(mRoomHideView.stickerLayout);
                } else if (1 == position) {
                    mLiveStickerDelegate.attachStickerContainer(mRoomInteractiveView.stickerContainer);
                }
            }
            AppMethodBeat.o(127084);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    private boolean hasCheckNotify = false;
    private boolean isBlockByPhone = false;

    public LiveRoomActivity() {
        AppMethodBeat.i(127144);
        AppMethodBeat.o(127144);
    }

    private void switchFloatWindow(String userId) {
        AppMethodBeat.i(127737);
        switchFloatWindowAndShowProfile(userId);
        AppMethodBeat.o(127737);
    }

    private void finishByErrorDialog(String errmsg, DialogInterface dialog, int which) {
        AppMethodBeat.i(127687);
        // The dialog may be null, so the finish still happens without one.
        if (null != dialog) {
            dialog.dismiss();
        }
        FileLog.info(TAG, "activity finish by error dialog -- errmsg: " + errmsg);
        onFinish();
        AppMethodBeat.o(127687);
    }

    private void onSwitchPreviewClick() {
        AppMethodBeat.i(127770);
        setDragSwitchStatus();
        AppMethodBeat.o(127770);
    }

    private void refreshGateway() {
        AppMethodBeat.i(127824);
        // The gateway is switched only while the activity is alive and the gateway delegate
        // exists.
        if (ActivityStateUtils.isAlive(this) && mLiveRoomGatewayDelegate != null) {
            mLiveRoomGatewayDelegate.switchGateway();
        }
        AppMethodBeat.o(127824);
    }

    /**
     * Releases the PK manager before dismissing the dialog. This method does not finish the
     * activity itself.
     */
    private void onExitRoomConfirm(DialogInterface dialog, int which) {
        AppMethodBeat.i(127754);
        PkManager.Companion.getInstance().release();
        dialog.dismiss();
        LiveReporter.instance.reportEvent("live_entertainment", "exit_btn", null, getSource());
        AppMethodBeat.o(127754);
    }

    private void updateRoomViews() {
        AppMethodBeat.i(127813);
        if (mRoomHideView != null) {
            mRoomHideView.reset();
        }
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.reset();
        }
        if (mRoomRecommendView != null) {
            mRoomRecommendView.reset();
        }
        // The previous and next previews are refreshed only after the three pages are reset.
        updateDragPrevAndNextView();
        AppMethodBeat.o(127813);
    }


    private void endLiveAndJumpProfile(String uid) {
        AppMethodBeat.i(127699);
        // Any exception here is printed and swallowed. If jumpProfile throws, onFinish is skipped
        // and the activity stays open.
        try {
            if (getLiveModel() != null) {
                // The end type is set before jumpProfile and onFinish run.
                getLiveModel().setEndType(5);
            }
            jumpProfile(uid);
            FileLog.info(TAG, "activity finish onClickDialogUserAvatar");
            onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(127699);
    }

    private void kickUser(UserInfo user, SMAlertDialog dialog, ButtonType type) {
        AppMethodBeat.i(127703);
        GatewayRequester requester = RoomSessionHolder.INSTANCE.getSession();
        // Without a gateway session, the kick is skipped silently and no callback fires.
        if (requester != null) {
            requester.kickUser(user.uid, 0, 0L, new GatewayCallback() {
                @Override
                public void onError(int code, String message) {
                    AppMethodBeat.i(127089);
                    // Only this error code shows a toast. Every other failure is silent.
                    if (code == 102003) {
                        ToastUtils.showShortRes(R.string.V5);
                    }
                    AppMethodBeat.o(127089);
                }

                @Override
                public void onSuccess(SMGatewayResponse response) {
                    AppMethodBeat.i(127088);
                    // After a successful kick, a type 1 common message carrying the user's uid and
                    // short nickname is sent to the room. It is skipped if the session is gone by
                    // then.
                    CommonBean commonBean = new CommonBean(String.valueOf(user.uid), user.getShortNickName());
                    CommonMessage commonMessage = new CommonMessage(1, JsonUtils.toJson(commonBean));
                    LivePkRequestSender requestSender = RoomSessionHolder.INSTANCE.getSession();
                    if (requestSender != null) {
                        requestSender.sendCommonMessage(commonMessage, null);
                    }
                    // The message JSON is logged only in debug builds.
                    if (AppConfig.INSTANCE.isDebug()) {
                        Logger.verboseTagged(LiveRoomActivity.this.TAG, "showKickUserDialogTip CommonMessage->" + JsonUtils.toJson(commonMessage));
                    }
                    AppMethodBeat.o(127088);
                }
            });
        }
        AppMethodBeat.o(127703);
    }

    private void onGiftPermissionResult(Boolean result) throws Exception {
        AppMethodBeat.i(127783);
        // The result is unboxed, so a null Boolean throws. The gift delegate must be set when this
        // runs.
        if (result)
            mLiveRoomGiftDelegate.startGiftPlayback();
        AppMethodBeat.o(127783);
    }

    private void onCreateRoomAction() {
        AppMethodBeat.i(127852);
        // Starting the live is skipped once the activity is finishing or destroyed.
        if (!ActivityStateUtils.isFinishedOrDestroyed(this) && null != mLiveRoomCreateDelegate) {
            mLiveRoomCreateDelegate.startLive();
        }
        AppMethodBeat.o(127852);
    }

    private void showProfileDelayed(String userId, SMAlertDialog dialog, ButtonType type) {
        AppMethodBeat.i(127696);
        // The profile jump and finish run 300 ms later on the main thread.
        mHandler.postDelayed(() -> endLiveAndJumpProfile(userId), 300L);
        AppMethodBeat.o(127696);
    }

    private void handleFloatWindowResult(String userId, Boolean isGranted) throws Exception {
        AppMethodBeat.i(127728);
        // Permission granted: moderators are refused with a toast. Everyone else keeps the stream
        // playing in a float window and opens the profile without ending the room.
        if (isGranted) {
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.j1);
                AppMethodBeat.o(127728);
                return;
            }
            // The video call ends before the stream moves into the float window.
            if (mLiveRoomVideoCallDelegate != null) {
                ((LiveRoomVideoCallDelegateImpl) mLiveRoomVideoCallDelegate).endVideoCall();
            }
            // The room is marked as staying alive before the float window is shown.
            floatWindowType = FLOAT_NOT_EXIT_ROOM;
            if (mLiveViewer != null) {
                // Without a viewer, no float window is shown, but the profile still opens.
                LiveFloatWindowManager.INSTANCE.showFloatWindowWithStream(mLiveViewer.getStreamController(), mCategoryId);
            }
            jumpProfile(userId);
        } else {
            ToastUtils.showShortRes(R.string.x);
        }
        AppMethodBeat.o(127728);

    }

    private void endLive() {
        AppMethodBeat.i(127691);
        handleEndLive(false);
        AppMethodBeat.o(127691);
    }

    private void onFloatWindowPermissionResult(Boolean aBoolean) throws Exception {
        AppMethodBeat.i(127709);
        // A denied permission only shows a toast. The live keeps running.
        if (aBoolean) {
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.j1);
                AppMethodBeat.o(127709);
                return;
            }
            // Marked as exiting the room before handleEndLive runs, so the float state is already
            // set during end handling.
            floatWindowType = FLOAT_EXIT_ROOM;
            handleEndLive(false);
        } else {
            ToastUtils.showShortRes(R.string.x);
        }
        AppMethodBeat.o(127709);
    }

    private void releaseLiveSession() {
        AppMethodBeat.i(127860);
        // Effects are refreshed only while the activity is alive.
        if (ActivityStateUtils.isAlive(this)) {
            EffectResourceManager.getInstance().refreshEffects();
        }
        AppMethodBeat.o(127860);
    }

    private void onUpdateVersionClick(DialogInterface dialog, int which) {
        AppMethodBeat.i(127677);
        // The error dialog is dismissed and cleared before leaving for the store page, so it does
        // not outlive the activity.
        if (null != mErrorDialog) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        // Opens this app's own store page using the market: scheme and its package name.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())));
        FileLog.info(TAG, "updateVersion model link to finish");
        finish();
        AppMethodBeat.o(127677);
    }
}
