/*
 * Runs one live room screen in one of two modes read from the intent. In an audio room the local
 * user publishes through LiveMainStreamer after permissions and a prepare step. In a video room a
 * LiveViewer plays the host stream, reusing a preloaded player or the float window's stream when
 * it can. onCreate stores the room in the shared LiveRoomState singleton, builds the swipeable
 * pages, then creates feature delegates that report back through handleMessage, where every
 * Message is reposted to the main thread and handled in handleRoomMessage. Leaving tears down
 * player, streamer and gateway session, except on a float-window exit, which leaves the stream
 * running.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.livelib.room.adapter.LiveChatAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.quasato.audio.SystemAudioInfo;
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
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RechargePresenter;
import com.lorrenia.livelib.room.call.RedEnvelopeEntryView;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.call.StickerOverlayPresenter;
import com.lorrenia.livelib.room.dialog.LiveScrollingTipsDialogFragment;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.pusher.PusherPermissionManager;
import com.lorrenia.livelib.room.task.LiveTaskManager;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RecommendView;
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
import android.os.Message;
import android.text.TextUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.jalbetec.util.EventTracker;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.event.LiveEmptyEvent;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.event.LiveUnusedEvent;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateFlag;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.LogoutEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;
import com.lorrenia.livelib.room.call.AnchorVideoCallPresenter;
import com.lorrenia.livelib.room.call.GiftEffectComponent;
import com.lorrenia.livelib.room.call.LiveRecommendDelegate;
import com.lorrenia.livelib.room.call.NewTaskEntryView;
import com.lorrenia.livelib.room.call.LiveVideoPermissionDelegate;
import com.lorrenia.livelib.room.call.LiveRoomCallPresenter;
import com.lorrenia.livelib.room.call.LiveReportPresenter;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveDanmuPresenter;
import com.lorrenia.livelib.room.call.LiveEventPresenter;
import com.lorrenia.livelib.room.call.LiveGiftController;
import com.lorrenia.livelib.room.view.StickerPanelView;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.general.db2.LatencyRepository;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.jalbetec.stream.PlayerController;
import java.util.ArrayList;
import java.util.List;
import android.media.AudioManager;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.room.task.DrawerInfoTask;
import com.lorrenia.livelib.room.task.GiftCheckTask;
import com.lorrenia.livelib.room.task.GiftEventTask;
import com.lorrenia.livelib.room.task.LiveRoomConfigTask;
import com.lorrenia.livelib.room.task.StreamInfoTask;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveSlot;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateHolder;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.config.LiveCache;
import com.lorrenia.livelib.event.LiveModelPosition;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.livelib.room.call.LiveDebugController;
import com.lorrenia.livelib.room.fragment.LiveVerifiedDialogFragment;
import com.lorrenia.livelib.screenshot.ScreenshotHelper;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.addsong.dialog.AlertDialogHelper;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.stvideosdk.core.exception.STCameraException;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import com.lorrenia.framework.utils.date.DatePattern;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveSceneEvent;
import com.lorrenia.livelib.event.LiveStreamChangeEvent;
import com.lorrenia.livelib.event.LiveTextEvent;
import com.lorrenia.livelib.event.RoomInfo;
import com.lorrenia.livelib.room.call.LiveCallController;
import com.lorrenia.livelib.room.sdk.LiveRoomInfo;
import com.lorrenia.livelib.utils.LiveRoleChecks;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserPrefs;
import android.app.Dialog;
import androidx.fragment.app.FragmentTransaction;
import com.lorrenia.livelib.room.dialog.UserManageDialog;
import com.lorrenia.livelib.room.videocall.LiveCallManager;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.online.dialog.GiftTipPopup;
import android.os.Build;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.call.BaseRoomDelegate;
import com.lorrenia.livelib.room.view.LikeLayout;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.online.bean.AppUpgradeInfoBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import io.reactivex.disposables.Disposable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import com.jalbetec.SdkLoader;
import com.jalbetec.util.StreamConfig;
import com.lorrenia.framework.ddns.DdnsManager;
import com.lorrenia.quasato.online.room.ServerClock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.telephony.PhoneStateListener;
import com.jalbetec.config.PushResponse;
import com.jalbetec.config.RawData;
import com.lorrenia.livelib.room.sdk.RtcProviderConstants;
import com.lorrenia.livelib.utils.QueryStringBuilder;
import com.lorrenia.quasato.online.fragment.SliderChangeRoomGuideFragment;
import java.util.Map;

/**
 * 直播间Activity
 *
 */
public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate, SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener, LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener, OnlineQuitDialog.OnlineQuitCallback {

    static {
        // Loads the audio and streaming native libraries once, when the class is first
        // initialised. An UnsatisfiedLinkError is only printed, so class loading goes on even when
        // a library is absent. The AppMethodBeat.i and AppMethodBeat.o calls with the same number
        // bracket a body for the method tracer. Methods with an early return call o before
        // returning so each pair stays balanced.
        AppMethodBeat.i(127961);
        try {
            AudioUtils2.loadNativeLibraries();
            NativeLibLoader.loadNativeLibrary();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(127961);
    }

    private static final int INDEX_INTERACTIVE_VIEW = 1;
    /**
     * floatWindowType values. NOT_FLOAT means leaving the room closes everything. onDestroy tests
     * for FLOAT_EXIT_ROOM and then skips player teardown, gateway leave and the LiveRoomState
     * clear, because the stream moves to the float window. FLOAT_NOT_EXIT_ROOM keeps the room
     * while a profile is opened over it, and onResume brings the stream back full screen.
     */
    private static final int NOT_FLOAT = -1;
    private static final int FLOAT_EXIT_ROOM = 1;
    private static final int FLOAT_NOT_EXIT_ROOM = 2;
    /**
     * REQUEST_CONTRIBUTE is passed to LiveNavigator.openStarContributeRank in message case 5.
     * onActivityResult starts gift playback only when that request returns RESULT_CONTRIBUTE_SEND.
     * The literal request code 10001 handled for the permission manager in onActivityResult has
     * the same value as RESULT_CONTRIBUTE_SEND but is matched against the request code, not the
     * result.
     */
    public static final int REQUEST_CONTRIBUTE = 10000, RESULT_CONTRIBUTE_SEND = 10001;
    private String TAG = LiveRoomActivity.class.getSimpleName();
    /**
     * Fragment tag of the half-screen chat dialog. Message 5012 uses it to avoid showing a second
     * copy, and dismissDialogByLiveEnd uses it to find and close the open one.
     */
    private String TAG_HALF_CHAT_FRAGMENT = "LiveHalfChatFragment";

    /**
     * Queue shared by the gift controller and the guardian presenter. initDelegate creates it only
     * if it is null. Messages 7 and 17 clear it and unpause it, and both resetToBroadcast and
     * onDestroy release it and set it to null.
     */
    private EventDispatcher mEffectsQueueManager;

    /**
     * Pager pages: mRoomHideView is page 0, mRoomInteractiveView (the main room UI) is page 1, and
     * mRoomRecommendView is page 2, which exists only in video rooms. The others stay null in
     * audio rooms, so callers check them for null.
     */
    private RoomMainView mRoomInteractiveView;
    private StickerPanelView mRoomHideView;
    private RecommendView mRoomRecommendView;
    /**
     * Quit button found in initQuitBtn. The publish flow hides it while the host prepares and
     * shows it again in startPushAfterShare. onDestroy dereferences it without a null check, so
     * initQuitBtn must run in onCreate before anything can destroy the activity.
     */
    private View mBtnQuit;
    private NoScrollViewPager mInteractiveViewPager;
    /**
     * Container the LiveViewer renders into. Both enterRoom and attachStreamController receive it,
     * including when the float window's stream is moved back to full screen.
     */
    private ViewGroup mPlayerFrameLayout;
    /**
     * Video layout passed to every page and to the finish view as the view that follows a vertical
     * drag.
     */
    private ViewGroup mVideoLayout;
    private SimplePagerAdapter mInteractiveApater;
    /**
     * Exactly one of the viewer or the streamer is built for a mode. mLiveViewer is used in video
     * rooms and mLiveMainStreamer, from initMainStreamer, in audio rooms. onDestroy sets both to
     * null.
     */
    private LiveViewer mLiveViewer;
    private LiveMainStreamer mLiveMainStreamer;
    /**
     * Last keyboard height from onSoftKeyboardOpened. It is reset to 0 on close, and
     * onStatusBarHeight reuses it to re-translate the content.
     */
    private int mKeyboardHeightInPx;
    /**
     * Last status bar height. It starts at 0 and is subtracted from the keyboard height when the
     * content is shifted up.
     */
    private int mStatusBarHeight;
    private boolean isKeyboard = false;
    /**
     * The phone-state receiver and its registered flag. The flag makes registerDisturbReceiver and
     * unRegisterDisturbReceiver idempotent across onStart calls and onDestroy.
     */
    private DisturbReceiver mDisturbBroadcastReceiver;
    private boolean mDisturbRegistered;
    /**
     * Audio capture parameters filled in initMainStreamer and handed to the streamer. initDelegate
     * may change the adaptation type and latency again once the streamer reports whether ear-back
     * is available.
     */
    private SystemAudioInfo systemAudioInfo = new SystemAudioInfo();
    /**
     * Hardware latency value looked up from LatencyRepository for the current adaptation type,
     * sample rate, channel count and stream type, then passed to the streamer.
     */
    private int latencyAdjust = 0;
    /**
     * Slider guide fragment added to the back stack by showSliderChangeRoomGuide. onBackPressed
     * pops it first, and showLiveFinishView removes it.
     */
    private Fragment mGuideFragment;
    /**
     * Whether a headset was plugged at the last check. Headphone messages and initInteractiveView
     * refresh it from LivePrepareDelegate.
     */
    private boolean mHasHeadphones;

    private LiveRoomVerticalSwitchDelegate mLiveRoomVerticalSwitchDelegate;
    private LiveRoomLoader mLiveModelLoader;
    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private LiveStreamController mLivePublishDelegate;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private LiveRecommendDelegate mLiveRoomRecommendDelegate;
    private LiveInputDelegate mLiveRoomInputDelegate;
    private LiveDanmuPresenter mLiveRoomDanMuDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private RechargePresenter mLiveRoomRechargeDialogDelegate;
    private LiveGiftController mLiveRoomGiftDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private RedEnvelopeEntryView mLiveRoomRedPacketDelegate;
    private NewTaskEntryView mLiveRoomResourceEntryDelegate;
    private GuardianPresenter mLiveRoomGuardDelegate;
    private LiveCallController mLiveRoomVideoCallDelegate;
    private LiveVideoPermissionDelegate mLiveRoomVideoPermissionDelegate;
    private LiveEventPresenter mLiveEventContainerDelegate;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private StickerOverlayPresenter mLiveStickerDelegate;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private LiveReportPresenter mLiveReportDelegate;
    private LiveUserInfoDialogFragment mUserInfoDialog;
    /**
     * Holds the app upgrade dialog from updateVersion, so each of its button handlers can dismiss
     * it and set it to null.
     */
    private SMAlertDialog mErrorDialog;
    // 退出直播
    private OnlineQuitDialog mQuitDialog;
    /**
     * A single QuitClickListener shared by the quit button and both preview views, so every quit
     * entry point runs the same PK check.
     */
    private View.OnClickListener mQuitListener;
    /**
     * Main-looper handler for delayed steps and message dispatch. onDestroy and resetToBroadcast
     * call removeCallbacksAndMessages(null), which drops any pending delayed init from the
     * previous room.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Background tasks for the current room. initTasks cancels and re-registers them on each room
     * start, and onDestroy releases the manager.
     */
    private LiveTaskManager mTaskManager;
    /**
     * 主播是否开播
     */
    private boolean mLiveBroadcasting = false;

    /**
     * Runs the publisher permission request. Its callbacks either move on to the prepare views or
     * finish the activity.
     */
    private PusherPermissionManager mLivePermissionManager;

    private SoftKeyboardWatcher mSoftKeyboardStateHelper;

    /**
     * Category id from the intent extra key_category_id. It is passed on to the vertical switch
     * delegate and to the float window manager.
     */
    private String mCategoryId = null;

    private int floatWindowType = NOT_FLOAT;
    /**
     * Time onCreate finished. checkNotify compares against it for its 20 second rule.
     */
    private long pageOpenTime = 0L;
    /**
     * Result of the last parseLiveModel. It is false until LiveRoomLoader.parseLiveModel accepts
     * the current model.
     */
    boolean liveAlive = false;
    /**
     * Cleared when the float window already plays the host being entered. onCreate then skips
     * preloadVideo, and initDelegate takes the float window's stream instead.
     */
    boolean needPreload = true;
    /**
     * True when a stream is already running or initialised for the room. showVideo then enters the
     * room at once, initLiveWatch delays the data setup by 2 s, and initDelegate skips building a
     * new viewer.
     */
    boolean preloadResult = false;
    /**
     * Guards initWatchRoomData. It is set once and nothing in this class clears it, so later calls
     * from switchLiveRoom, onLiveModelLoaded or message 3003 do nothing.
     */
    boolean isWatchRoomDataInit = false;
    /**
     * Set by phone-state events in onPhoneStateChanged: true when the flag is disabled, false when
     * it is enabled.
     */
    boolean isBackground = false;
    /**
     * Subscription for LiveTextEvent. It is kept separately so onPause can dispose it and onResume
     * can register it again without duplicates.
     */
    private Disposable finishJumpPrfSub;

    // ==================== 拖动切直播间 ===============================
    private LiveRoomSwitchPreviewView mNextView;
    /**
     * Preview cards of the previous and next room, shown while dragging vertically. Tapping one
     * recomputes switchability through mSwitchPreviewCallback.
     */
    private LiveRoomSwitchPreviewView mPrevView;

    /**
     * One listener for vertical room switching, set on every page and on the finish view.
     * onDragAttempt decides whether a drag may start, onSwitchStart moves to the new room, and
     * onSwitchEnd tidies up.
     */
    private RoomSwitchLayout.RoomSwitchListener mSwitchRoomListener = new RoomSwitchLayout.RoomSwitchListener() {
        @Override
        public void onSwitchEnd(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127081);
            // Drags can end after the activity is finishing, so the clean-up is skipped then.
            if (ActivityStateUtils.isFinishedOrDestroyed(LiveRoomActivity.this)) {
                AppMethodBeat.o(127081);
                return;
            }
            // A switch that starts from the finish view hides that view and turns pager scrolling
            // back on, since showLiveFinishView turned it off.
            if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
                mLiveRoomFinishDelegate.hideFinishView();
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setScroll(true);
                }
            }
            // Re-attaches the video delegate as viewer listener so stream callbacks for the new
            // room reach it.
            if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
                mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
            }

            if (mLiveRoomVerticalSwitchDelegate != null) {
                mLiveRoomVerticalSwitchDelegate.logRoomName(toNext);
            }
            AppMethodBeat.o(127081);
        }

        @Override
        public void onSwitchStart(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127078);
            // An ongoing video call belongs to the room being left, so it is ended before
            // switchLive loads the next one. The cast assumes the video-room call presenter.
            if (mLiveRoomVideoCallDelegate != null) {
                ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
            }
            if (mLiveRoomVerticalSwitchDelegate != null) {
                mLiveRoomVerticalSwitchDelegate.switchLive(toNext);
            }
            AppMethodBeat.o(127078);
        }

        @Override
        public void onDragAttempt(RoomSwitchLayout v, boolean toNext) {
            AppMethodBeat.i(127082);
            // With no other room to switch to, the drag attempt is ignored.
            if (mLiveRoomVerticalSwitchDelegate == null || !mLiveRoomVerticalSwitchDelegate.hasMultipleLives()) {
                AppMethodBeat.o(127082);
                return;
            }
            if (ActivityStateUtils.isAlive(LiveRoomActivity.this)) {
                // Only a guest gets handling here. If the scroll dialog was already shown today
                // the attempt is dropped; otherwise the user must confirm before the animated
                // switch runs.
                if (isWaitAcceptCall()) {
                    if (!isNeedShowScrollDialog()) {
                        AppMethodBeat.o(127082);
                        return;
                    }
                    LiveScrollingTipsDialogFragment.showDialog(getSupportFragmentManager(), new LiveScrollingTipsDialogFragment.Listener() {
                        @Override
                        public void onConfirm() {
                            AppMethodBeat.i(127076);
                            // The role is checked again on confirm, because a guest can become
                            // moderator while the dialog is open. A moderator never switches this
                            // way.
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

    /**
     * Reacts to pager page changes: 0 is the sticker/hide page, 1 is the main room UI, and 2 is
     * the recommend list. The keyboard is hidden on every change.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            AppMethodBeat.i(127084);
            KeyboardUtils.hideKeyboardFromActivity(LiveRoomActivity.this);
            Logger.d(TAG, "position=" + position);
            // Page 2 loads the recommend list each time it becomes visible.
            if (mLiveRoomRecommendDelegate != null && position == 2) {
                mLiveRoomRecommendDelegate.loadLiveList(true);
            }
            // Gift animations and the chat guide belong to the main page. Returning to page 1
            // clears queued animations and shows the guide; leaving it pauses playback and hides
            // the guide.
            if (position == 1) {
                if (mLiveRoomGiftDelegate != null) {
                    mLiveRoomGiftDelegate.clearGiftAnimation();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.showGuideView();
                }
            } else {
                if (mLiveRoomGiftDelegate != null) {
                    mLiveRoomGiftDelegate.pauseGiftPlayback();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.hideGuideView();
                }
            }
            // When stickers are enabled, sticker movement is bound to the panel of the page now
            // shown. Page 2 leaves the previous binding in place.
            if (LiveRoomState.INSTANCE.isStickerEnabled() && mLiveStickerDelegate != null) {
                if (position == 0) {
                    mLiveStickerDelegate.setMovementPanel(mRoomHideView.movementPanel);
                } else if (1 == position) {
                    mLiveStickerDelegate.setMovementPanel(mRoomInteractiveView.stickersPanel);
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

    /**
     * Makes checkNotify take its delayed path at most once per activity.
     */
    private boolean hasCheckNotify = false;
    /**
     * Collapses repeated off-hook broadcasts into one onPhoneOn call until the call state returns
     * to idle.
     */
    private boolean isBlockByPhone = false;

    public LiveRoomActivity() {
        AppMethodBeat.i(127144);
        AppMethodBeat.o(127144);
    }

    /**
     * Used as the confirm action of the cancel-calling dialog, so a guest who accepts goes through
     * the float window permission flow.
     */
    private void switchFloatWindow(String userId) {
        AppMethodBeat.i(127737);
        switchFloatWindowAndShowProfile(userId);
        AppMethodBeat.o(127737);
    }

    /**
     * Confirm action of the error dialog. It logs the message and leaves the room through
     * onFinish, so a float-window exit set earlier still applies.
     */
    private void finishByErrorDialog(String errmsg, DialogInterface dialog, int which) {
        AppMethodBeat.i(127687);
        if (null != dialog) {
            dialog.dismiss();
        }
        FileLog.info(TAG, "activity finish by error dialog -- errmsg: " + errmsg);
        onFinish();
        AppMethodBeat.o(127687);
    }

    /**
     * A tap on a preview card recomputes switchability, because a card only allows switching once
     * isReady reports true.
     */
    private void onSwitchPreviewClick() {
        AppMethodBeat.i(127770);
        setDragSwitchStatus();
        AppMethodBeat.o(127770);
    }

    /**
     * Runs 3 s after a login event and reconnects the gateway unless the activity has died in
     * between.
     */
    private void refreshGateway() {
        AppMethodBeat.i(127824);
        if (ActivityStateUtils.isAlive(this) && mLiveRoomGatewayDelegate != null) {
            mLiveRoomGatewayDelegate.switchGateway();
        }
        AppMethodBeat.o(127824);
    }

    /**
     * Confirm action of the PK exit dialog. It releases the PK, dismisses the dialog and reports
     * the click; it does not call onRoomExit.
     */
    private void onExitRoomConfirm(DialogInterface dialog, int which) {
        AppMethodBeat.i(127754);
        PkManager.Companion.getInstance().releasePk();
        dialog.dismiss();
        LiveReporter.instance.reportEvent("live_entertainment", "exit_btn", null, getSource());
        AppMethodBeat.o(127754);
    }

    /**
     * Resets all pages and then refreshes the preview cards and switchability. It runs after the
     * delay carried by LiveTextCountEvent.
     */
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
        updateDragPrevAndNextView();
        AppMethodBeat.o(127813);
    }


    /**
     * Leaves the room for another user after the moderator alert. The live model gets end type 5
     * before the jump, the same value handleGotoProfileEvent uses. Any exception is printed and
     * the activity stays open.
     */
    private void endLiveAndJumpProfile(String uid) {
        AppMethodBeat.i(127699);
        try {
            if (getLiveModel() != null) {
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
        // Does nothing when there is no gateway session. Error 102003 shows a toast; other errors
        // are silent.
        GatewayRequester requester = RoomSessionHolder.INSTANCE.getSession();
        if (requester != null) {
            requester.kickRoomUser(user.uid, 0, 0L, new GatewayCallback() {
                @Override
                public void onError(int code, String message) {
                    AppMethodBeat.i(127089);
                    if (code == 102003) {
                        ToastUtils.showShortRes(R.string.livelib_V5);
                    }
                    AppMethodBeat.o(127089);
                }

                @Override
                public void onSuccess(SMGatewayResponse response) {
                    AppMethodBeat.i(127088);
                    // After a successful kick, a common message of type 1 with the user's id and
                    // short nickname is sent to the room, so other clients can show the removal.
                    CommonBean commonBean = new CommonBean(String.valueOf(user.uid), user.getShortNickName());
                    CommonMessage commonMessage = new CommonMessage(1, JsonUtils.toJson(commonBean));
                    LivePkRequestSender requestSender = RoomSessionHolder.INSTANCE.getSession();
                    if (requestSender != null) {
                        requestSender.sendCommonMessage(commonMessage, null);
                    }
                    if (AppConfig.INSTANCE.isDebug()) {
                        Logger.verboseTagged(LiveRoomActivity.this.TAG, "showKickUserDialogTip CommonMessage->" + JsonUtils.toJson(commonMessage));
                    }
                    AppMethodBeat.o(127088);
                }
            });
        }
        AppMethodBeat.o(127703);
    }

    /**
     * Continuation of the login check in onActivityResult. Gift playback starts only when the
     * check emits true.
     */
    private void onGiftPermissionResult(Boolean result) throws Exception {
        AppMethodBeat.i(127783);
        if (result)
            mLiveRoomGiftDelegate.startGiftPlayback();
        AppMethodBeat.o(127783);
    }

    private void onCreateRoomAction() {
        AppMethodBeat.i(127852);
        // Runs 1.5 s after startPushAfterShare. The activity may have finished, or
        // resetToBroadcast may have cleared the delegate, in the meantime.
        if (!ActivityStateUtils.isFinishedOrDestroyed(this) && null != mLiveRoomCreateDelegate) {
            mLiveRoomCreateDelegate.startLive();
        }
        AppMethodBeat.o(127852);
    }

    private void showProfileDelayed(String userId, SMAlertDialog dialog, ButtonType type) {
        AppMethodBeat.i(127696);
        // Waits 300 ms before ending and jumping. mHandler callbacks are cleared in onDestroy, so
        // the jump is dropped if the activity dies first.
        mHandler.postDelayed(() -> endLiveAndJumpProfile(userId), 300L);
        AppMethodBeat.o(127696);
    }

    /**
     * Result of the float window permission request made before opening another user's page. When
     * it is granted, the room stays alive (FLOAT_NOT_EXIT_ROOM), the stream moves to the float
     * window and the new page opens; onResume later brings the stream back.
     */
    private void handleFloatWindowResult(String userId, Boolean isGranted) throws Exception {
        AppMethodBeat.i(127728);
        if (isGranted) {
            // A moderator may not minimise, so only a toast is shown even though permission was
            // granted.
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.livelib_j1);
                AppMethodBeat.o(127728);
                return;
            }
            if (mLiveRoomVideoCallDelegate != null) {
                ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
            }
            // Set before the jump so onResume can tell that the float window came from this screen
            // and restore full screen.
            floatWindowType = FLOAT_NOT_EXIT_ROOM;
            if (mLiveViewer != null) {
                LiveFloatWindowManager.INSTANCE.showFloatWindowWithStream(mLiveViewer.getStreamController(), mCategoryId);
            }
            jumpProfile(userId);
        } else {
            ToastUtils.showShortRes(R.string.livelib_x);
        }
        AppMethodBeat.o(127728);

    }

    private void endLive() {
        AppMethodBeat.i(127691);
        handleEndLive(false);
        AppMethodBeat.o(127691);
    }

    /**
     * Result of the float window request made when leaving. When granted, FLOAT_EXIT_ROOM makes
     * onFinish hand the stream to the float window and onDestroy skip teardown. A refusal only
     * shows a toast and keeps the user in the room.
     */
    private void onFloatWindowPermissionResult(Boolean aBoolean) throws Exception {
        AppMethodBeat.i(127709);
        if (aBoolean) {
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.livelib_j1);
                AppMethodBeat.o(127709);
                return;
            }
            floatWindowType = FLOAT_EXIT_ROOM;
            handleEndLive(false);
        } else {
            ToastUtils.showShortRes(R.string.livelib_x);
        }
        AppMethodBeat.o(127709);
    }

    private void releaseLiveSession() {
        AppMethodBeat.i(127860);
        // Runs 3 s after onCreate and refreshes effect resources only while the activity is alive.
        if (ActivityStateUtils.isAlive(this)) {
            EffectResourceManager.getInstance().refreshEffects();
        }
        AppMethodBeat.o(127860);
    }

    private void onUpdateVersionClick(DialogInterface dialog, int which) {
        AppMethodBeat.i(127677);
        if (null != mErrorDialog) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())));
        FileLog.info(TAG, "updateVersion model link to finish");
        finish();
        AppMethodBeat.o(127677);
    }

    /**
     * Callback for a room loaded by uid from onNewIntent. mLiveModelLoader is set to null on reset
     * and destroy, so a late result is then ignored.
     */
    private void updateLiveModel(String anchorId, String liveId, LiveModel model) {
        if (mLiveModelLoader == null) {
            return;
        }
        // No model means the room is gone. State is cleared but keeps the host uid and, if given,
        // the live id, so the finish view can still show the host. It uses detail code 10020101,
        // the same as onLiveModelLoaded.
        if (model == null) {
            if (isNoNullLiveModel()) {
                getLiveModel().resetLiveStaticData();
            }
            LiveRoomState.INSTANCE.clearAll();
            LiveRoomState.INSTANCE.setHostUid(anchorId);
            if (!TextUtils.isEmpty(liveId)) {
                LiveRoomState.INSTANCE.setLiveId(StringUtils.toLong(liveId));
            }
            showLiveFinishView(new LiveExitBean(false, 10020101));
            return;
        }
        // The same live id as the room already shown is ignored, so re-opening the current room
        // does not restart it.
        if (isNoNullLiveModel() && getLiveId() == model.live_id) {
            return;
        }
        switchLiveRoom(model);
    }

    /**
     * Positive action of the optional upgrade dialog. It behaves like onUpdateVersionClick but
     * logs at debug level.
     */
    private void onClickUpdateVersion(DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        FileLog.debug(TAG, "updateVersion model msg to finish");
        finish();
    }

    /**
     * After a login, the viewer is reconfigured for the new user id. The gateway is released and
     * reconnected 3 s later through refreshGateway, recharge info is requested again, and the
     * event tracker is initialised with the new user. The follow state and the announcement entry
     * are refreshed even without a viewer.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        if (mLiveRoomGatewayDelegate != null && mLiveViewer != null) {
            mLiveViewer.config(getLiveModel().creatorPeerInfo, "re_login", UserManager2.INSTANCE.getCurrentUserId());
            mLiveRoomGatewayDelegate.releaseGateway();
            mHandler.postDelayed(this::refreshGateway, 3000);
            initRechargeInfo();
            EventTracker.instance.init(App.INSTANCE,
                    AppConfig.INSTANCE.getAppName(),
                    DeviceInfoUtils.getChannel(),
                    "" + DeviceInfoUtils.getAppVersionCode(),
                    SystemUtils.getLanguageTag(),
                    UserManager2.INSTANCE.getCurrentUserId(),
                    "live",
                    "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid());

        }
        if (mLiveRoomUserDelegate != null) {
            mLiveRoomUserDelegate.checkFollowStatus();
        }
        UserAnnouncementManager.INSTANCE.fetchEntry();
    }

    /**
     * Negative action of the optional upgrade dialog. It only closes the dialog and keeps the user
     * in the room.
     */
    private void onErrorDialogClick(DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        // Resets floatWindowType first, so a logout always closes the room instead of handing the
        // stream to the float window.
        floatWindowType = NOT_FLOAT;
        FileLog.debug(TAG, "activity onFinish by logoutEvent");
        onFinish();
    }

    private void onLiveHideSwitchPreviewEvent(LiveTextCountEvent event) throws Exception {
        FileLog.debug("LiveHideSwitchPreviewEvent", "source: " + event.getText());
        // The event's count is used as a delay in milliseconds. For example, a count of 500 resets
        // the pages and preview cards half a second later on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> updateRoomViews(), event.getCount(), TimeUnit.MILLISECONDS);
    }

    private void addChatHintMsg() {
        if (mLiveRoomChatDelegate == null) return;
        // Audio rooms schedule guide messages, while video rooms start the chat timers. Both need
        // mLiveRoomChatDelegate, so the method does nothing before initDelegate has run.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveRoomChatDelegate.scheduleGuideMessages();
        } else {
            mLiveRoomChatDelegate.startChatTimers();
        }
    }

    private void onFinishEvent(LiveUnusedEvent event) throws Exception {
        onFinish();
    }

    /**
     * Tells the user about their own role change in video rooms. Audio rooms return at once. A
     * toast is shown only when the role changed: the apply tip when the new role is admin, the
     * plain tip otherwise. LiveEmptyEvent is posted in either case.
     */
    private void changeSelfRole(boolean isSelf, boolean isApply) {
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            return;
        }
        if (isSelf) {
            if (isApply) {
                ToastUtils.showLongRes(R.string.live_role_change_apply_tip);
            } else {
                ToastUtils.showLongRes(R.string.live_role_change_tip);
            }
        }
        RxEventBus.getInstance().post(new LiveEmptyEvent());
    }

    /**
     * Returns true when entry should start fresh and false when the float window already plays
     * this host. With a float window for host A, entering A returns false and keeps the stream.
     * Entering B clears LiveRoomState, hides the window and returns true. With no float window it
     * returns true.
     */
    private boolean checkAndCloseFloatWindow(String hostUid) {
        String floatBroadcastUid = LiveFloatWindowManager.INSTANCE.getBroadcasterUid();
        if (TextUtils.isEmpty(floatBroadcastUid)) {
            return true;
        } else if (!TextUtils.equals(floatBroadcastUid, hostUid)) {
            LiveRoomState.INSTANCE.clearAll();
            LiveFloatWindowManager.INSTANCE.hideWindowPassively();
            return true;
        }
        return false;
    }

    private void checkNotify(Runnable runnable) {
        // After more than 20 s on the page, the first leave goes through ChatFinishEvent.send with
        // the runnable; every other leave runs it directly. Leaving at 25 s takes the event path
        // once; leaving at 10 s, or a second time, runs the runnable at once.
        if (System.currentTimeMillis() - pageOpenTime > 1000 * 20 && !hasCheckNotify) {
            hasCheckNotify = true;
            ChatFinishEvent.send(runnable, 3);
        } else {
            runnable.run();
        }
    }

    /**
     * Only one player may exist. The old viewer leaves its room and is deinitialised before
     * LiveViewerHelper builds one for the current model.
     */
    private void createLiveViewer() {
        if (mLiveViewer != null) {
            mLiveViewer.exitRoom();
            mLiveViewer.deinit();
        }
        LiveModel liveModel = getLiveModel();
        if (liveModel != null) {
            mLiveViewer = LiveViewerHelper.getInstance().createPlayer(liveModel);
        }
    }

    private void onPhoneStateChanged(LiveStateFlag stateFlag) throws Exception {
        // An enabled flag means the activity is in the foreground again and resumes audio through
        // onPhoneOff; a disabled one marks it background and mutes through onPhoneOn.
        if (stateFlag.enabled) {
            isBackground = false;
            onPhoneOff();
        } else {
            isBackground = true;
            onPhoneOn();
        }

    }

    /**
     * Closes the dialogs that make no sense once the live has ended: song menu, announcement, PK
     * dialogs, recharge, half-screen chat and the quit dialog. State loss is allowed, since this
     * may run after onSaveInstanceState.
     */
    private void dismissDialogByLiveEnd() {
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.dismissSongMenuDialog();
        }
        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.dismissAnnouncementDialog();
        }
        if (mLiveRoomPkDelegate != null) {
            mLiveRoomPkDelegate.dismissAllPkDialogs();
        }
        if (mRechargeHandlerHelper != null) {
            mRechargeHandlerHelper.dismissDialog();
        }
        DialogFragment previousFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_HALF_CHAT_FRAGMENT);
        if (previousFragment != null) {
            previousFragment.dismissAllowingStateLoss();
        }
        if (mQuitDialog != null && mQuitDialog.isAdded()) {
            mQuitDialog.dismissAllowingStateLoss();
        }
    }

    private void endLiveOrMinimize() {
        // The quit dialog is built once and reused. It is shown only when neither the fragment
        // manager nor the dialog itself reports it as added, so fast double taps do not add it
        // twice. Its choices come back through onClose and onMinimize.
        if (mQuitDialog == null) {
            mQuitDialog = OnlineQuitDialog.newInstance(this);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null
                && fragmentManager.findFragmentByTag("OnlineQuitDialog") == null
                && !mQuitDialog.isAdded()) {
            ViewExtKt.showAllowingStateLoss(mQuitDialog, fragmentManager, "OnlineQuitDialog");
        }

        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "room_close", source, null);
    }

    /**
     * 长按聊天消息
     */
    private void onLongClickChatEvent(LiveLongClickChatEvent event) throws Exception {
        onLongClickChat(event);
    }

    private void fromFloatWindowResumeFullScreen() {
        // Moves the float window's stream back into the full-screen player frame and hides the
        // float window for full screen. Without a viewer nothing happens.
        if (mLiveViewer != null) {
            mLiveViewer.attachStreamController(LiveFloatWindowManager.INSTANCE.getPeerStream(), mPlayerFrameLayout);
            LiveFloatWindowManager.INSTANCE.hideForFullScreen();
        }
    }

    private void endLiveWithCheck() {
        handleEndLive(false);
    }

    /**
     * Finishes the activity when the player focus moves away from live playback.
     *
     * @param event focus change event
     */
    private void onPlayerFocusChanged(IndexEvent event) throws Exception {
        // regBusEvent posts IndexEvent(1) when the room opens. Any IndexEvent with another index
        // means another player took focus, and the room is left.
        if (event.index != 1) {
            FileLog.debug(TAG, "regBusEvent PlayerFocusChangedEvent activity finish when eventType != PlayerFocusChangedEvent.KEY_PLAY_TYPE_LIVE");
            onFinish();
        }
    }

    /**
     * isSelfClosed false marks the live model with end type 1. In an audio room the live is not
     * closed directly: message 4001 with a LiveExitBean is dispatched so the finish view appears.
     * A video room leaves through onFinish.
     */
    private void handleEndLive(boolean isSelfClosed) {
        if (getLiveModel() != null && !isSelfClosed) {
            getLiveModel().setEndType(1);
        }
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            Message msg = new Message();
            msg.what = 4001;
            LiveExitBean bean = new LiveExitBean(isSelfClosed);
            msg.obj = bean;
            handleLiveMessage(msg);
        } else {
            FileLog.debug(TAG, "activity finish handleEndLive");
            onFinish();
        }
    }

    private void handleLeaveRoomOnBackPressed() {
        // The host, a moderator and a guest must confirm before leaving. Everyone else can leave
        // at once or minimise.
        if (LiveRoomState.INSTANCE.isAudioRoom() || LiveRoomState.INSTANCE.isModerator() || LiveRoomState.INSTANCE.isGuest()) {
            showEndLiveDialog();
            return;
        }

        // Without a viewer there is no stream to minimise, so the room just ends. Otherwise
        // granted permission minimises at once, and recent refusals end without asking. In the
        // remaining case the permission dialog decides between ending and minimising.
        if (mLiveViewer == null) {
            checkNotify(this::endLiveWithCheck);
        } else {
            if (new FloatWindowPermission(this).isGranted2()) {
                switchToFloatWindow();
            } else if (isSkipFloatWindowPermissionDialog()) {
                checkNotify(this::endLiveAfterPermission);
            } else {
                showFloatWindowPermissionApplyDialog(this::endLive2, this::switchToFloatWindow);
            }
        }
    }

    private void handleLeaveRoomOnExitClick() {
        // The same role check as for back, but a viewer gets the quit dialog instead of the
        // automatic float window choice, and the minimise guide is marked as no longer needed.
        if (LiveRoomState.INSTANCE.isAudioRoom() || LiveRoomState.INSTANCE.isModerator() || LiveRoomState.INSTANCE.isGuest()) {
            showEndLiveDialog();
            return;
        }

        PartyPrefs.INSTANCE.setNeedShowLiveMinimizeGuide(false);
        endLiveOrMinimize();
    }

    private void endLiveAfterPermission() {
        handleEndLive(false);
    }

    /**
     * Builds the pager pages in order: the sticker panel, the main room UI, and in video rooms the
     * recommend page. It starts on page 1. It needs mQuitListener, which initQuitBtn sets earlier
     * in onCreate. Video rooms start with pager scrolling off, and message 3003 turns it on once
     * the stream plays.
     */
    private void initCommonView() {
        AppMethodBeat.i(127360);
        Logger.verboseTagged(TAG, "initCommonView");
        // The host profile is fetched in the background into LiveRoomState, where the finish view
        // and showLiveFinishView can read it.
        initCreatorProfileBean();
        mPrevView = findViewById(R.id.e7);
        mPrevView.setMCallback(mSwitchPreviewCallback);
        mNextView = findViewById(R.id.d7);
        mNextView.setMCallback(mSwitchPreviewCallback);

        mInteractiveViewPager = findViewById(R.id.Oc);

        // The page list given to SimplePagerAdapter. The order of additions fixes the page indices
        // the page listener and the message cases use.
        List<View> countryData = new ArrayList<>();
        mRoomHideView = new StickerPanelView(this);

        mRoomHideView.setPrevView(mPrevView);
        mRoomHideView.setNextView(mNextView);
        mRoomHideView.setFollowDragView(mVideoLayout);
        // Each page gets the shared switch listener and preview cards, so a vertical drag works
        // whichever page is shown.
        mRoomHideView.setRoomSwitchListener(mSwitchRoomListener);
        mRoomHideView.setCallback(this::onCloseClick);

        countryData.add(mRoomHideView);

        // initInteractiveView builds mRoomInteractiveView here, so the main page is always at
        // index 1.
        initInteractiveView();
        countryData.add(mRoomInteractiveView);
        if(LiveRoomState.INSTANCE.isVideoRoom()) {
            //推荐引导页
            mRoomRecommendView = new RecommendView(this);
            mRoomRecommendView.setPrevView(mPrevView);
            mRoomRecommendView.setNextView(mNextView);
            mRoomRecommendView.setFollowDragView(mVideoLayout);
            mRoomRecommendView.setRoomSwitchListener(mSwitchRoomListener);
            countryData.add(mRoomRecommendView);
        }
        mInteractiveViewPager.addOnPageChangeListener(mPageChangeListener);
        mInteractiveApater = new SimplePagerAdapter(countryData);
        mInteractiveViewPager.setAdapter(mInteractiveApater);
        // Selected before any delegate exists, so the page listener's null checks matter on this
        // first call.
        mInteractiveViewPager.setCurrentItem(1);
        if(LiveRoomState.INSTANCE.isVideoRoom()) {
            mInteractiveViewPager.setScroll(false);
        }
        if (mNextView != null) {
            mNextView.setQuitClickListenter(mQuitListener);
        }
        if (mPrevView != null) {
            mPrevView.setQuitClickListenter(mQuitListener);
        }

        AppMethodBeat.o(127360);
    }



    /**
     * Creates every feature delegate and binds it to the main room view, which means
     * initCommonView must have run first. The audio branch also needs initMainStreamer. Several
     * delegates are built only when null, so the finish and loading presenters survive room
     * switches. Each delegate gets this activity as its host and reports through handleMessage.
     */
    private void initDelegate() {
        AppMethodBeat.i(127440);
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            // Audio room: the stream controller listens to the streamer, drives the bottom panel
            // and starts the live room at once.
            mLivePublishDelegate = new LiveStreamController(this, this);
            mLiveMainStreamer.setStreamerListener(mLivePublishDelegate);
            mLivePublishDelegate.bindBottomPanel(mRoomInteractiveView.bottomPanelView);
            mLivePublishDelegate.startLiveRoom();
            // Adaptation type 3 is only kept when the loaded streamer has ear-back enabled.
            // Otherwise the type is normalised, the latency for the new type is looked up again
            // and given to the streamer as hardware latency.
            if (systemAudioInfo.getAdaptationType() == 3) {
                //拿到库后才能确定是否开耳返
                if (mLiveMainStreamer != null && !mLiveMainStreamer.isEarBackEnabled()) {
                    systemAudioInfo.setAdaptationType(EarBackHelper.normalizeMode(3));
                    latencyAdjust = LatencyRepository.getInstance().getLatencyInfoWithFallback(systemAudioInfo.getAdaptationType(),
                            systemAudioInfo.getSampleRate(), systemAudioInfo.getRecordChannelCount(), systemAudioInfo.getStreamType()).getLatencyPlug();
                    mLiveMainStreamer.setHardwareLatency(latencyAdjust);
                }
            }
            FileLog.info(TAG, TAG + "adaptationType=" + systemAudioInfo.getAdaptationType() + "samplerate=" + systemAudioInfo.getSampleRate() + "recordChannelCount=" + systemAudioInfo.getRecordChannelCount() + "streamType=" + systemAudioInfo.getStreamType() + "latencyAdjust=" + latencyAdjust + "bufferSize=" + systemAudioInfo.getBufferSize() + "streamEngineType=" + mLiveMainStreamer.getStreamEngineType());
            EventTracker.instance.trackEvent("mainstreamer", TAG, "adaptationType=" + systemAudioInfo.getAdaptationType(), "samplerate=" + systemAudioInfo.getSampleRate(), "recordChannelCount=" + systemAudioInfo.getRecordChannelCount(), "streamType=" + systemAudioInfo.getStreamType(),
                    "latencyAdjust=" + latencyAdjust, "bufferSize=" + systemAudioInfo.getBufferSize(), "streamEngineType=" + mLiveMainStreamer.getStreamEngineType());
        } else {
            // Video room without a running stream: a fresh viewer is built. If the float window
            // holds a peer stream, that stream is attached here instead, preloadResult becomes
            // true and the float window hides. restartWatch then gets false, so the attached
            // stream is not started again.
            if (!preloadResult) {
                mLiveRoomVideoDelegate = new LiveRoomVideoDelegate(this, this);
                createLiveViewer();
                mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
                PlayerController playerController = LiveFloatWindowManager.INSTANCE.getPeerStream();
                if (playerController != null) {
                    preloadResult = true;
                    mLiveViewer.enterRoom(2, getLiveModel().creator.userID, mPlayerFrameLayout);
                    mLiveViewer.attachStreamController(playerController, mPlayerFrameLayout);
                    LiveFloatWindowManager.INSTANCE.hideForFullScreen();
                }
            }
            // Runs for both outcomes above. It needs mLiveRoomVideoDelegate, which the branch
            // above or showVideo has created.
            mLiveRoomVideoDelegate.setVideoStatusView(mRoomInteractiveView.bottomPanelView);
            mLiveRoomVideoDelegate.restartWatch(!preloadResult);
        }
        if (mEffectsQueueManager == null) {
            mEffectsQueueManager = new EventDispatcher();
        }
        mLiveRoomDanMuDelegate = new LiveDanmuPresenter(this, this);
        mLiveRoomDanMuDelegate.bindView(mRoomInteractiveView);


        mLiveRoomInputDelegate = new LiveInputDelegate(this, this);
        mLiveRoomInputDelegate.bindView(mRoomInteractiveView);

        mLiveRoomGiftDelegate = new LiveGiftController(this, this);
        mLiveRoomGiftDelegate.bindView(mRoomInteractiveView);
        // Gift animations and guardian effects share mEffectsQueueManager, so they play through
        // one queue.
        mLiveRoomGiftDelegate.bindAnchorTaskQueue(mEffectsQueueManager);

        mLiveRoomChatDelegate = new RoomChatDelegate(this, this);
        mLiveRoomChatDelegate.bindView(mRoomInteractiveView);
        // Needs the chat delegate bound on the line above, since addChatHintMsg does nothing
        // without it.
        addChatHintMsg();

        if (mRoomRecommendView != null) {
            // Only video rooms have a recommend page. The extra defaults to true, while
            // parseNewIntentData sets it to false for rooms opened through a new intent.
            boolean showRecommend = getIntent().getBooleanExtra("showRecommend", true);
            mLiveRoomRecommendDelegate = new LiveRecommendDelegate(this, this);
            mLiveRoomRecommendDelegate.setVisible(showRecommend);
            mLiveRoomRecommendDelegate.bindView(mRoomRecommendView);
        }

        mLiveRoomUserDelegate = new AnchorTopComponent(this, this);
        mLiveRoomUserDelegate.bindView(mRoomInteractiveView.extraView);
        mLiveRoomGuardDelegate = new GuardianPresenter(this, this);
        mLiveRoomGuardDelegate.bindView(mRoomInteractiveView.extraView);
        mLiveRoomGuardDelegate.bindHorseView(mRoomInteractiveView.horseView);
        mLiveRoomGuardDelegate.onGiftSent(mEffectsQueueManager);
        // The loading presenter may already exist from initLiveWatch, so the view is bound and set
        // up only on first creation. The hint view is re-bound every time.
        if (mLiveLoadingDelegate == null) {
            mLiveLoadingDelegate = new RoomLoadingPresenter(this, this);
            mLiveLoadingDelegate.bindView(mRoomInteractiveView.loadingView);
            mLiveLoadingDelegate.setupLoadingView();
        }
        mLiveLoadingDelegate.bindHintView(mRoomInteractiveView.findViewById(R.id.F6));
        // Audio rooms use AnchorVideoCallPresenter, video rooms LiveRoomCallPresenter. Code that
        // casts this field to LiveRoomCallPresenter depends on that choice.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveRoomVideoCallDelegate = new AnchorVideoCallPresenter(this,this);//主播专属的连麦逻辑
        } else {
            mLiveRoomVideoCallDelegate = new LiveRoomCallPresenter(this, this);
        }
        mLiveRoomVideoCallDelegate.bindView(mRoomInteractiveView);

        mLiveRoomVideoPermissionDelegate = new LiveVideoPermissionDelegate(this, this);
        // Vertical switching between rooms exists only in video rooms. Elsewhere this field stays
        // null, and every switching check treats null as no other room.
        if (LiveRoomState.INSTANCE.isVideoRoom()) {
            mLiveRoomVerticalSwitchDelegate = new LiveRoomVerticalSwitchDelegate(this, this, mCategoryId);
        }
        // The finish presenter is kept across room switches, and its finish view joins the drag
        // set like the pages do.
        if (mLiveRoomFinishDelegate == null) {
            mLiveRoomFinishDelegate = new RoomLiveFinishPresenter(this, this);
            mLiveRoomFinishDelegate.finishView.setPrevView(mPrevView);
            mLiveRoomFinishDelegate.finishView.setNextView(mNextView);
            mLiveRoomFinishDelegate.finishView.setFollowDragView(mVideoLayout);
            mLiveRoomFinishDelegate.finishView.setRoomSwitchListener(mSwitchRoomListener);
        }
        mLiveRoomPkDelegate = new LiveRoomPkDelegate(this, this, mRoomInteractiveView.overlayContainer);
        mLiveRoomPkDelegate.bindView(mRoomInteractiveView);

        mLiveRoomRedPacketDelegate = new RedEnvelopeEntryView(this, this);
        mLiveRoomRedPacketDelegate.bindView(mRoomInteractiveView);

        mLiveRoomGatewayDelegate = new LiveRoomGatewayDelegate(this, this);
        mLiveRoomGatewayDelegate.setBackgroundView(mRoomInteractiveView.shadowView);
        // Gateway room events are fed to the chat manager. Message 18 detaches this listener and
        // message 23 attaches it again.
        mLiveRoomGatewayDelegate.setEventListener(mLiveRoomChatDelegate.getChatManager());
        mLiveRoomRechargeDialogDelegate = new RechargePresenter(this, this);


        mLiveRoomSongDelegate = new LiveLyricPresenter(this, this);
        mLiveRoomSongDelegate.bindView(mRoomInteractiveView);
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            // Only the publisher plays accompaniment, so the song presenter listens to the
            // streamer in audio rooms only.
            mLiveMainStreamer.setAccompanyListener(mLiveRoomSongDelegate);
        }

        mLiveRoomResourceEntryDelegate = new NewTaskEntryView(this, this);
        mLiveRoomResourceEntryDelegate.bindView(mRoomInteractiveView);
        mLiveStickerDelegate = new StickerOverlayPresenter(this, this);
        mLiveStickerDelegate.bindView(mRoomInteractiveView);
        mLiveStickerDelegate.setVisualPanel(findViewById(R.id.h6));
        // In audio rooms stickers move on the main page's sticker panel. Video rooms rebind the
        // panel as the pager page changes.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            mLiveStickerDelegate.setMovementPanel(mRoomInteractiveView.stickersPanel);
        }
        mLiveEventContainerDelegate = new LiveEventPresenter(this, this);
        mLiveEventContainerDelegate.bindView(mRoomInteractiveView);
        mLiveReportDelegate = new LiveReportPresenter(this, this);

        AppMethodBeat.o(127440);
    }


    /**
     * Reads the intent into LiveRoomState. The mode defaults to 2 unless a non-empty publish
     * string overrides it; publish "1" gives mode 1. Then either the parcelled model or just the
     * uid and live id are stored, and the model is parsed to set liveAlive.
     */
    private void initIntentData(Intent intent) {
        AppMethodBeat.i(127154);
        Logger.verboseTagged(TAG, "initIntentData");
        mCategoryId = intent.getStringExtra("key_category_id");
        int mode = intent.getIntExtra("type", 2);
        String publish = intent.getStringExtra("publish");
        if (!TextUtils.isEmpty(publish)) {
            mode = StringUtils.toInt(publish);
        }
        LiveModel liveModel = intent.getParcelableExtra("data");
        // A parcelled model needs a creator to be used. Otherwise the uid branch below leaves the
        // model to be loaded later in initLiveWatch.
        if (liveModel != null && liveModel.creator != null) {
            if (AppConfig.INSTANCE.isDebug()) {
                Logger.warningTagged(TAG, "mLiveModel=" + JsonUtils.toJson(liveModel));
            }
            boolean closeFloatWindow = checkAndCloseFloatWindow(liveModel.creator.getUid());
            // The float window already plays this host, so the stream is kept, preloading is
            // turned off, and the existing model's static data is reset before re-entry.
            if (!closeFloatWindow) {
                needPreload = false;
                liveModel.resetLiveStaticData();
                liveModel.recordEnterRoomTime(3);
            }
            setLiveModel(liveModel);
        } else {
            String uid = intent.getStringExtra("uid");
            String liveId = intent.getStringExtra("liveId");
            boolean closeFloatWindow = checkAndCloseFloatWindow(uid);
            // The same reuse case without a parcelled model. The model already held by
            // LiveRoomState, if any, is reset and re-stamped.
            if (!closeFloatWindow) {
                needPreload = false;
                LiveModel model = getLiveModel();
                if (model != null) {
                    model.resetLiveStaticData();
                    model.recordEnterRoomTime(4);
                }
            }
            LiveRoomState.INSTANCE.setHostUid(uid);
            if (!TextUtils.isEmpty(liveId)) {
                LiveRoomState.INSTANCE.setLiveId(StringUtils.toLong(liveId));
            }
        }
        LiveRoomState.INSTANCE.setRoomType(mode);
        // The log-bypass bean from the intent is stored in LiveRoomState, so later reporting can
        // read it.
        LiveRoomState.INSTANCE.setLogBypass(intent.getParcelableExtra("log_bypass_bean"));
        Logger.verboseTagged(TAG, "initIntentData mode: " + mode);
        parseLiveModel();
        AppMethodBeat.o(127154);
    }

    private void initInteractiveView() {
        AppMethodBeat.i(127398);
        // Main room view. It reports clicks through InteractiveListener methods implemented by
        // this activity, such as onHeadphoneClick and onSeeMore.
        mRoomInteractiveView = new RoomMainView(this);//主视图ui管理者
        mRoomInteractiveView.setInteractiveListener(this);
        mRoomInteractiveView.setPrevView(mPrevView);
        mRoomInteractiveView.setNextView(mNextView);
        mRoomInteractiveView.setFollowDragView(mVideoLayout);
        mRoomInteractiveView.setRoomSwitchListener(mSwitchRoomListener);
        // The headphone icon shows only when a headset is plugged, the earback feature is on and
        // no sub-window (connected caller) is present.
        if (LiveRoomState.INSTANCE.isAudioRoom() && mLivePublishDelegate != null) {
            mHasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.isHeadsetPlugged();
            mRoomInteractiveView.setImgHeadphoneVisibility(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && !mLivePublishDelegate.hasSubWindows());
        }

        // A tap on the shadow area hides lyrics when shown and otherwise adds a like in video
        // rooms.
        mRoomInteractiveView.shadowView.setOnClickListener(LiveRoomActivity.this::onBlankViewTouched);
        AppMethodBeat.o(127398);
    }

    /**
     * Publisher entry. It builds the streamer first, because LivePrepareDelegate and initDelegate
     * use it. Then it requests permissions, whose grant shows the prepare views. Publishing itself
     * starts later, from onLivePrepared or from onLiveStateEvent.
     */
    private void initLivePublish() {
        AppMethodBeat.i(127182);
        initMainStreamer();
        new GiftEffectComponent(this, this);
        mLiveRoomCreateDelegate = new LivePrepareDelegate(this, this, new LivePrepareDelegate.LiveCallback() {//管理主播设置

            @Override
            public void onLivePrepared(LiveModel model, String where) {
                AppMethodBeat.i(127056);
                Logger.verboseTagged(TAG, "onLivePrepared," + model);
                // The share target decides when pushing starts. The first target starts only when
                // shareLiveRoomToApp returns true. The second never starts here, and
                // onLiveStateEvent starts it once LiveSlot is posted. Any other value starts at
                // once.
                if ("share_value_whatsapp".equals(where)) {
                    if (LiveRouter.shareLiveRoomToApp(LiveRoomActivity.this, 1, model)) {
                        startPushAfterShare();
                    }
                } else if ("share_value_facebook".equals(where)) {
                    LiveRouter.shareLiveRoomToApp(LiveRoomActivity.this, 2, model);
                } else {
                    startPushAfterShare();
                }
                AppMethodBeat.o(127056);
            }

            @Override
            public void onHeadsetStateChanged(boolean hasHeadset) {
                AppMethodBeat.i(127059);
                // Headset changes from the prepare step update the icon directly, without the
                // earback and sub-window checks used in initInteractiveView.
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(hasHeadset);
                }
                AppMethodBeat.o(127059);
            }
        });
        mLivePermissionManager = new PusherPermissionManager(this, new PusherPermissionManager.PermissionCallback() {//权限管理
            @Override
            public void onGranted() {
                AppMethodBeat.i(127070);
                if (ActivityStateUtils.isAlive(LiveRoomActivity.this)) {
                    // Once permissions are granted the quit button is hidden, because the prepare
                    // views take the screen, and pending log upload is turned off.
                    mBtnQuit.setVisibility(View.GONE);
                    mLiveRoomCreateDelegate.initViews();
                    LiveLogManager.INSTANCE.disableLogUpload();
                    checkUpdateVersion();
                }
                AppMethodBeat.o(127070);
            }

            @Override
            public void onCancel() {
                AppMethodBeat.i(127068);
                FileLog.info(TAG, "activity finish by cancel permission");
                // A refused permission closes the screen through finish, skipping onFinish and its
                // exit message.
                finish();
                AppMethodBeat.o(127068);
            }
        });
        mLivePermissionManager.requestPermissions();
        AppMethodBeat.o(127182);
    }

    /**
     * Quit tap handler shared by the quit button and the preview cards. An active PK with its
     * panel shown needs a confirmation; otherwise the normal exit flow runs.
     */
    class QuitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(127094);
            if (PkManager.Companion.getInstance().isPkActive() && LiveRoomState.INSTANCE.getPanelVisible()) {
                showExitPkConfirmDialog();
            } else {
                onRoomExit();
            }
            AppMethodBeat.o(127094);
        }
    }

    /**
     * Creates the delegates, starts the room tasks and, 3 s later, requests the pendant, recharge,
     * resource entry and event container data. The delayed part is dropped if mHandler is cleared
     * first.
     */
    private void initRoomData() {
        AppMethodBeat.i(127422);
        initDelegate();
        initTasks();
        mTaskManager.startAllTasks();
        mHandler.postDelayed(() -> initRoomComponents(), 3000L);
        AppMethodBeat.o(127422);
    }

    /**
     * Cancels the previous room's tasks before registering new ones, so tasks never pile up across
     * switches. Video rooms add StreamInfoTask, audio rooms GiftEventTask, and every room adds the
     * remaining three. Without a live model nothing is registered.
     */
    private void initTasks() {
        AppMethodBeat.i(127449);
        Logger.verboseTagged(TAG, "initTasks");
        if (mTaskManager != null) {
            mTaskManager.cancelAllTasks();
        }
        if (mTaskManager == null) {
            mTaskManager = new LiveTaskManager();
        }
        if (getLiveModel() == null) {
            AppMethodBeat.o(127449);
            return;
        }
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
        // A publisher needs its live model, so without one the screen closes instead of building
        // views.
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
        // Pendants are loaded only when the main view, its pendant list and a creator uid all
        // exist.
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantListView != null && !TextUtils.isEmpty(uid)) {
            mRoomInteractiveView.pendantListView.loadPendants("live", getLiveId(), 0L, uid);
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
        // Audio rooms show no recharge entry. The helper is created once and cleared on later
        // calls before a new request for the current creator.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            AppMethodBeat.o(127418);
            return;
        }
        if (mRechargeHandlerHelper == null) {
            mRechargeHandlerHelper = new RechargeParticularHelper(this, mRoomInteractiveView.rechargeEnterView);
        } else {
            mRechargeHandlerHelper.clearState();
        }
        mRechargeHandlerHelper.requestRecharge("live", StringUtils.parseLong(getCreatorUid()));
        AppMethodBeat.o(127418);
    }

    private void initRedPacketView() {
        AppMethodBeat.i(127406);
        // Needs a creator uid; the live id is sent as a string together with the value 1.
        if (mLiveRoomRedPacketDelegate != null && !TextUtils.isEmpty(getCreatorUid())) {
            mLiveRoomRedPacketDelegate.requestRedEnvelope("" + getLiveId(), 1);
        }
        AppMethodBeat.o(127406);
    }

    private void initWatchRoomData() {
        AppMethodBeat.i(127205);
        // Runs the watch data setup and version check once. Elapsed time is logged under the
        // live_record tag.
        if (isWatchRoomDataInit) {
            AppMethodBeat.o(127205);
            return;
        }

        isWatchRoomDataInit = true;
        long startTime = System.currentTimeMillis();
        initRoomData();
        checkUpdateVersion();
        Logger.verboseTagged("live_record", "initRoomData_cost_time: " + (System.currentTimeMillis() - startTime));
        AppMethodBeat.o(127205);
    }

    /**
     * Watch entry. A preloaded stream is shown first, then the views are built. With a live model,
     * data setup runs now for a fresh stream and 2 s later for a preloaded one, so playback is not
     * slowed. A dead model shows the finish view with detail 10020102. Without a model, the room
     * is loaded by uid and continues in onLiveModelLoaded.
     */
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
            String uid = getCreatorUid();
            mLiveModelLoader = new LiveRoomLoader();
            mLiveModelLoader.loadRoom(uid, this::onLiveModelLoaded);
        }
        // Ensures a loading presenter exists before the finish or loaded callbacks use it. The
        // loading view is set up and reset each time the method runs.
        if (mLiveLoadingDelegate == null) {
            mLiveLoadingDelegate = new RoomLoadingPresenter(this, this);
            mLiveLoadingDelegate.bindView(mRoomInteractiveView.loadingView);
        }
        mLiveLoadingDelegate.setupLoadingView();
        mLiveLoadingDelegate.resetLoadingView();
        Logger.verboseTagged("live_record", "show_loading_cost_time: " + (System.currentTimeMillis() - startTime));
        AppMethodBeat.o(127201);
    }

    /**
     * Builds the streamer and its audio parameters. The adaptation type starts at 0 and takes the
     * system ear-back type from AudioConfigManager unless that reports -2. Buffer size,
     * resampling, channel count and sample rate come from the parameters without effects, and the
     * stream type is music. The latency for that combination becomes the audio delay.
     */
    private void initMainStreamer() {
        AppMethodBeat.i(127179);
        mLiveMainStreamer = new LiveMainStreamer();
        mLiveMainStreamer.setLiveStreamInfoRequester(this);
        systemAudioInfo.setAdaptationType(0);
        systemAudioInfo.setAdaptationTypeForOutside(0);
        com.lorrenia.quasato.audio.SystemAudioInfo audioInfo = AudioConfigManager.getAudioParams();
        if (audioInfo.getAdaptationTypeForSystemEarBack() != -2) {
            systemAudioInfo.setAdaptationType(audioInfo.getAdaptationTypeForSystemEarBack());
        }
        systemAudioInfo.setBufferSize(AudioConfigManager.getParamsWithoutEffects().getBufferSize());
        systemAudioInfo.setNeedResample(AudioConfigManager.getParamsWithoutEffects().isNeedResample());
        systemAudioInfo.setRecordChannelCount(AudioConfigManager.getParamsWithoutEffects().getRecordChannelCount());
        systemAudioInfo.setSampleRate(AudioConfigManager.getParamsWithoutEffects().getSamplerate());
        systemAudioInfo.setStreamType(AudioManager.STREAM_MUSIC);
        mLiveMainStreamer.setSystemAudioInfo(systemAudioInfo);
        latencyAdjust = LatencyRepository.getInstance().getLatencyInfoWithFallback(systemAudioInfo.getAdaptationType(), systemAudioInfo.getSampleRate(), systemAudioInfo.getRecordChannelCount(), systemAudioInfo.getStreamType()).getLatencyPlug();
        mLiveMainStreamer.setAudioDelay(latencyAdjust);
        AppMethodBeat.o(127179);
    }

    private void initQuitBtn() {
        AppMethodBeat.i(127237);
        // Must run before initRoomMode, because the pages built there share this listener with the
        // preview cards.
        mQuitListener = new QuitClickListener();
        mBtnQuit = findViewById(R.id.z2);
        mBtnQuit.setOnClickListener(mQuitListener);
        AppMethodBeat.o(127237);
    }

    private void initRoomMode() {
        AppMethodBeat.i(127175);
        // Publishing and a float window stream cannot both run here, so any float window is hidden
        // before the publish flow starts. Pending logs are uploaded in both modes.
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            LiveFloatWindowManager.INSTANCE.hideWindowPassively();
            initLivePublish();
        } else {
            initLiveWatch();
        }
        LiveLogManager.INSTANCE.uploadPendingLogs();
        AppMethodBeat.o(127175);
    }

    /**
     * True when the scroll dialog was never shown and the user is a guest, or when it was last
     * shown on another day than today. For example, a non-guest with a stored time of 0 still gets
     * true, because 0 is not today. Nothing here updates the stored time.
     */
    private boolean isNeedShowScrollDialog() {
        AppMethodBeat.i(127391);
        if (AppPreferences.INSTANCE.getScrollDialogShownTime() == 0L && isWaitAcceptCall()) {
            AppMethodBeat.o(127391);
            return true;
        }
        boolean result = !DateUtils2.isSameDay(AppPreferences.INSTANCE.getScrollDialogShownTime(), System.currentTimeMillis());
        AppMethodBeat.o(127391);
        return result;
    }

    private boolean isWaitAcceptCall() {
        AppMethodBeat.i(127373);
        // Being a guest counts as waiting to accept a call.
        boolean result = LiveRoomState.INSTANCE.isGuest();
        AppMethodBeat.o(127373);
        return result;
    }

    /**
     * Vertical drag is allowed only in a video room, for a non-moderator, when not blocked by the
     * guest dialog rule, when other rooms exist and when both preview cards are ready.
     */
    private boolean isDragSwitchable() {
        AppMethodBeat.i(127370);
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
        // The publisher shared the room before starting, so pushing now starts if the prepare
        // delegate has not started yet.
        if (LiveRoomState.INSTANCE.isAudioRoom() && isNoNullLiveModel() && !ActivityStateUtils.isFinishedOrDestroyed(this)
                && mLiveRoomCreateDelegate != null && !mLiveRoomCreateDelegate.isStarted()) {
            startPushAfterShare();
        }
        // Signed-in users report a status to the gateway session; both callbacks ignore the
        // result.
        if (!UserManager2.INSTANCE.isAnonymous()) {
            LivePkRequestSender session = RoomSessionHolder.INSTANCE.getSession();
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
            // Marks in the chat delegate that the broadcaster shared the room.
            mLiveRoomChatDelegate.sharedBroadcaster = true;
        }
        AppMethodBeat.o(127837);
    }

    private void leaveRoomServer(String reason) {
        AppMethodBeat.i(127659);
        // Without a gateway delegate there is no session to leave. A non-empty reason is written
        // to the file log before leaving.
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

    /**
     * Opens the given user through LiveNavigator.openLiveRoomWithLog, with a LogRecordBean naming
     * this activity as the source.
     */
    private void jumpProfile(String uid) {
        AppMethodBeat.i(127512);
        LiveNavigator.openLiveRoomWithLog(this, uid, new LogRecordBean("LiveRoomActivity", "", 0));
        AppMethodBeat.o(127512);
    }

    private void jumpProfileAndShowFloatWindow(String uid) {
        AppMethodBeat.i(127520);
        FloatWindowPermission floatWindowPermission = new FloatWindowPermission(this);
        // Granted permission moves the stream to the float window before jumping. Recent refusals
        // jump without it. Otherwise the permission dialog offers a plain jump or the float window
        // path.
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
        long refuseTime = LivePrefs.INSTANCE.getFloatWindowPermissionRefuseTime();
        // For example, two refusals made 3 hours ago skip the dialog because of the one-day
        // window. Two refusals made 30 hours ago show it. A third refusal skips it from then on.
        boolean skip = LivePrefs.INSTANCE.getFloatWindowPermissionRefuseCount() >= 3
                || refuseTime > 0L && System.currentTimeMillis() - refuseTime < 86400000L;
        AppMethodBeat.o(127515);
        return skip;
    }

    private void jumpProfileByViewerClickAvatar(String uid) {
        AppMethodBeat.i(127518);
        // A moderator cannot leave for a profile. A guest must first confirm cancelling the call,
        // then goes through the float window permission path.
        if (LiveRoomState.INSTANCE.isModerator()) {
            ToastUtils.showShortRes(R.string.livelib_j1);
        } else if(LiveRoomState.INSTANCE.isGuest()) {
            showCancelCallingDialog(() -> switchFloatWindow(uid));
        } else {
            jumpProfileAndShowFloatWindow(uid);
        }
        AppMethodBeat.o(127518);
    }

    private boolean isFloatWindowByExitRoom() {
        return floatWindowType == FLOAT_EXIT_ROOM;
    }

    private boolean isFloatWindowByNotExitRoom() {
        return floatWindowType == FLOAT_NOT_EXIT_ROOM;
    }

    private void endLive2() {
        AppMethodBeat.i(127739);
        handleEndLive(false);
        AppMethodBeat.o(127739);
    }


    /**
     * Runs on the main thread, because handleMessage posts each message to mHandler. Each case
     * keys on msg.what; msg.obj and msg.arg1 carry the payload the sender attached. Unknown codes
     * are ignored.
     */
    private void handleRoomMessage(Message msg) {
        switch (msg.what) {
            // Shows the finish view once, even if the end is reported twice, and posts the model
            // with position 1 in either case.
            case 4001:
                Logger.verboseTagged(TAG, "MSG_ROOM_LIVE_END");
                if (mLiveRoomFinishDelegate != null && !mLiveRoomFinishDelegate.isExitShown()) {
                    showLiveFinishView(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                }
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 4003: // push ban
                // obj must be a Long; multiplying by 1000 turns a value in seconds into
                // milliseconds for the ban notice. The live then ends as self-closed, so no end
                // type is set.
                onHostBannedNotice((long) msg.obj * 1000);
                handleEndLive(true);
                break;
            case 3005:
                Logger.verboseTagged(TAG, "MSG_ROOM_VIDEO_END");
                int exit = msg.arg1;
                // A zero arg1 means no exit code was given, so 10070101 is used as the detail
                // code.
                if (exit == 0) {
                    exit = 10070101;
                }
                showLiveFinishView(new LiveExitBean(false, exit, 0));
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 4002:
                // A banned exit goes to the finish presenter's onExitRequest instead of the normal
                // finish view.
                showLiveFinishViewByBanned(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                break;
            case 6004:
                Logger.verboseTagged(TAG, "MSG_ROOM_GATEWAY_LIVE_END");
                // The same once-only finish as in case 4001, reported through the gateway.
                if (mLiveRoomFinishDelegate != null && !mLiveRoomFinishDelegate.isExitShown()) {
                    showLiveFinishView(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                }
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 5002:
                KeyboardUtils.hideKeyboardFromActivity(this);
                showShareDialog();
                // Clears the static sharePending flag of RoomChatDelegate after the share dialog
                // opens.
                RoomChatDelegate.sharePending = false;
                break;
            case 7003:
                // Same role rule as for avatar clicks: a moderator is refused, and a guest first
                // confirms cancelling the call.
                if (LiveRoomState.INSTANCE.isModerator()) {
                    ToastUtils.showShortRes(R.string.livelib_j1);
                } else if (LiveRoomState.INSTANCE.isGuest()) {
                    showCancelCallingDialog(this::switchToFloatWindow);
                } else {
                    switchToFloatWindow();
                }
                break;
            case 4:
                KeyboardUtils.hideKeyboardFromActivity(this);
                UserInfo receiver = (UserInfo) msg.obj;
                int type = msg.arg1;
                if (receiver != null) {
                    // arg1 is passed through as the dialog's show type; a null receiver is
                    // ignored.
                    showDialogUserInfo(receiver, type);
                }
                break;

            case 1:
                // Leaves the room through checkNotify.
                checkNotify(this::onFinish);
                break;
            case 5:
                LiveNavigator.openStarContributeRank(this, LiveRoomState.INSTANCE.getHostUid(), REQUEST_CONTRIBUTE);
                break;
            // Re-entry after a room change: the main page is shown, the link status is reset to -1
            // (unknown), and panels and chat come back. Gift playback pauses and the effect queue
            // restarts empty. Then the room tasks and the panel data are requested again for the
            // new room.
            case 7:
            case 17:
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setCurrentItem(1);
                }
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.setVisibility(View.VISIBLE);
                }

                // -1 makes the next updateRoomRoles skip the role toast, since the previous role
                // is unknown.
                LiveRoomState.INSTANCE.setLinkStatus(-1);
                LiveCache.clearDrawerGroups();
                if (mLiveRoomUserDelegate != null) {
                    mLiveRoomUserDelegate.showPanel();
                }
                if (mLiveRoomInputDelegate != null) {
                    mLiveRoomInputDelegate.showInputLayer();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.showGuideView();
                }
                if (mLiveRoomGiftDelegate != null) {
                    mLiveRoomGiftDelegate.pauseGiftPlayback();
                }
                if (mEffectsQueueManager != null) {
                    mEffectsQueueManager.clearQueue();
                    mEffectsQueueManager.setPaused(false);
                }
                initTasks();
                mTaskManager.startAllTasks();
                initPendantView();
                initRedPacketView();
                initRechargeInfo();
                initRoomResourceEntry();
                initRoomEventContainer();
                addChatHintMsg();
                break;
            case 18:
                // Freezes the room UI: no paging, no gateway events to chat, likes cleared and the
                // web page closed. Case 23 attaches the gateway listener again.
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setScroll(false);
                }
                mLiveRoomGatewayDelegate.setEventListener(null);
                if (getLikeLayout() != null) {
                    getLikeLayout().clearAll();
                }
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.closeWebPage();
                }
                break;
            case 23:
                // The debug toast is shown only with debug logging on and on the main thread.
                if (AppPreferences.INSTANCE.isDebugLogEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
                    ToastUtils.showShort("采集类型" + AudioConfigManager.getParamsWithoutEffects().getAdaptationType());
                }
                if (mLiveRoomGatewayDelegate != null) {
                    mLiveRoomGatewayDelegate.setEventListener(mLiveRoomChatDelegate.getChatManager());
                    if (LiveRoomState.INSTANCE.isAudioRoom()) {
                        mLiveRoomGatewayDelegate.setDebugListener(LiveDebugController.INSTANCE);
                        // Audio rooms always get the debug listener and leave the case here, so
                        // showMinimizeGuide never runs for them.
                        break;
                    }
                    if (AppPreferences.INSTANCE.shouldShowMinimizeGuide() && AppConfig.INSTANCE.isDebug()) {
                        mLiveRoomGatewayDelegate.setDebugListener(LiveDebugController.INSTANCE);
                    } else {
                        mLiveRoomGatewayDelegate.setDebugListener(null);
                    }
                    showMinimizeGuide();
                }
                break;
            case 37:
            case 38:
            // Headset-related events: when a headset is present, the headphone icon shows only
            // while ear monitoring is off.
            case 63: {
                boolean hasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.isHeadsetPlugged();
                mHasHeadphones = hasHeadphones;
                if (mLivePublishDelegate != null && hasHeadphones) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(!mLivePublishDelegate.isEarMonitorEnabled());
                }
            }
            break;
            // This event hides the icon when a headset is present.
            case 62:
                mHasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.isHeadsetPlugged();
                if (mLivePublishDelegate != null && mHasHeadphones) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(false);
                }
                break;
            case 67:
                handleEndLive(false);
                break;
            case 76:
                if (mRoomInteractiveView != null) {
                    // Refreshes the recharge entry when it exists; case 77 hides it instead.
                    RechargeParticularEnterView rechargeView = mRoomInteractiveView.rechargeEnterView;
                    if (rechargeView != null) {
                        rechargeView.refresh();
                    }
                }
                break;
            case 77:
                if (mRoomInteractiveView != null) {
                    RechargeParticularEnterView rechargeView = mRoomInteractiveView.rechargeEnterView;
                    if (rechargeView != null) {
                        rechargeView.hide(false);
                    }
                }
                break;
            case 82: {
                if (msg.obj == null) {
                    // A null payload is ignored; a non-empty string is loaded as a web page over
                    // the room.
                    return;
                }
                String content = (String) msg.obj;
                if (mRoomInteractiveView != null && !TextUtils.isEmpty(content)) {
                    mRoomInteractiveView.loadWebPage(content, getSupportFragmentManager());
                }
            }
            break;
            case 95:
                if (msg.obj instanceof String) {
                    showWarningNotifyDialog((String) msg.obj);
                }
                break;
            case 96: {
                String duplicateMsg = ResourceUtils.getString(R.string.livelib_A2);
                if (msg.obj instanceof STCameraException) {
                    // The camera error code, when given, is appended in English locale, for
                    // example "(code: 12)". The error dialog then closes the room on confirm.
                    duplicateMsg += String.format(Locale.ENGLISH, "(code: %d)", ((STCameraException) msg.obj).getCode());
                }
                showErrorDialog(duplicateMsg);
            }
            break;
            case 16:
                // Another login took over, so the gateway is left before the error dialog appears.
                leaveRoomServer("leaveRoomServer from LiveRoomActivity Duplicate login");
                String duplicateLogin = ResourceUtils.getString(R.string.y5);
                showErrorDialog(duplicateLogin);
                break;
            case 11:
            case 12:
                leaveRoomServer("leaveRoomServer from LiveRoomActivity handle msg:" + msg.what);
                // Ban messages leave the gateway first; a null payload becomes an empty string,
                // which makes showBanDialog use the default text.
                showBanDialog(msg.obj == null ? "" : (String) msg.obj);
                break;
            case 90:
            case 91:
                // Recomputes which pages allow vertical switching.
                setDragSwitchStatus();
                break;
            case 10:
            case 19:
                // obj must be a List of UserInfo; null or empty lists are ignored by
                // updateRoomRoles.
                updateRoomRoles((List<UserInfo>) msg.obj);
                break;
            case 87:
            case 94:
                // The previous or next room data changed, so the preview cards and switchability
                // are refreshed.
                updateDragPrevAndNextView();
                break;
            case 99:
                // After recomputing switchability, each page that reports itself opened is set
                // opened again, and the pager returns to the main page.
                setDragSwitchStatus();
                if (mRoomHideView.isOpened()) {
                    mRoomHideView.setOpened(true);
                }
                if (mRoomInteractiveView.isOpened()) {
                    mRoomInteractiveView.setOpened(true);
                }
                if (mRoomRecommendView != null && mRoomRecommendView.isOpened()) {
                    mRoomRecommendView.setOpened(true);
                }
                mInteractiveViewPager.setCurrentItem(1);
                break;
            case 110:
                mRoomInteractiveView.tipsView.setVisibility(View.VISIBLE);
                break;
            case 111:
                mRoomInteractiveView.tipsView.setVisibility(View.GONE);
                break;
            case 4005:
                FileLog.info(TAG, "activity onFinish by MSG_ROOM_LEAVE_WITHOUT_END_VIEW");
                // Leaves without the finish view: the room's cache is cleared and LiveFlags is
                // posted before onFinish.
                LiveCache.clearRoom(getLiveId());
                RxEventBus.getInstance().post(new LiveFlags());
                onFinish();
                break;
            case 114:
                LiveVerifiedDialogFragment.Companion.show(getSupportFragmentManager());
                break;
            case 8:
                FileLog.info(TAG, "activity finish by msg_room_user_enter_hall");
                onFinish();
                break;
            case 5012:
                DialogFragment dialogFragment = ChatServiceProxy.newHalfChatFragment(msg.obj instanceof UserModel ? (UserModel) msg.obj : null);
                // Opens the half-screen chat for the given user unless one with the same tag is
                // already shown. A non-UserModel payload is passed as null.
                if (dialogFragment != null && getSupportFragmentManager().findFragmentByTag(TAG_HALF_CHAT_FRAGMENT) == null) {
                    dialogFragment.show(getSupportFragmentManager(), TAG_HALF_CHAT_FRAGMENT);
                }
                break;
            case 3003:
                // The stream is playing: a video room runs its once-only data setup, and the
                // panels, chat guide and pager scrolling come on. The slider guide may show in
                // video rooms, and the like loop starts 5 s later.
                LiveReporter.instance.resetTracking();
                if (LiveRoomState.INSTANCE.isVideoRoom()) {
                    initWatchRoomData();
                }
                if (mLiveRoomUserDelegate != null) {
                    mLiveRoomUserDelegate.showPanel();
                }
                if (mLiveRoomInputDelegate != null) {
                    mLiveRoomInputDelegate.showInputLayer();
                }
                if (mLiveRoomChatDelegate != null) {
                    mLiveRoomChatDelegate.showGuideView();
                }
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setScroll(true);
                }
                if (LiveRoomState.INSTANCE.isVideoRoom()) {
                    showSliderChangeRoomGuide();
                }
                if (getLikeLayout() != null) {
                    getLikeLayout().startLoopDelayed(5000L);
                }
                break;
            case 116:
                if (msg.obj != null && msg.obj instanceof String) {
                    // Replaces the intent's source extra, which getJoinRoomSource reads later.
                    getIntent().putExtra("source", (String) msg.obj);
                }
                break;
            case 7004:
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.showLikeButton();
                }
                break;
            case 7005:
                ScreenshotHelper.INSTANCE.requestCapture(LiveRoomActivity.this);
                break;
            case 7009:
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.extraView.setVisibility(View.INVISIBLE);
                }
                break;
            case 7010:
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.extraView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Close tap on the sticker panel. It dispatches message 7005 through handleLiveMessage.
     */
    private void onCloseClick(View view) {
        Message msg = Message.obtain();
        msg.what = 7005;
        handleLiveMessage(msg);
    }

    private void onShowUserInfoEvent(LiveUserItem item) throws Exception {
        // Events without user info are ignored.
        if (item.userInfo != null) {
            showDialogUserInfo(item.userInfo, item.position);
        }
    }

    private void onBlankViewClick() {
        // A visible lyric view takes the tap first; otherwise a video room adds a like.
        if (mLiveRoomSongDelegate != null && mLiveRoomSongDelegate.isLyricVisible()) {
            mLiveRoomSongDelegate.hideLyricBackground();
        } else if (getLikeLayout() != null && LiveRoomState.INSTANCE.isVideoRoom()) {
            getLikeLayout().addLike();
        }
    }


    private void onClickDialogUserAvatar(String uid) {
        // Moderators get a confirmation alert, then a delayed end and jump. The host in an audio
        // room jumps directly. Viewers go through the float window flow; an exception there resets
        // floatWindowType so a later exit does not hand off a stream.
        if (LiveRoomState.INSTANCE.isModerator()) {
            AlertDialogHelper.showAlert(this, (dialog, which) -> showProfileDelayed(uid, dialog, which));
        } else if (LiveRoomState.INSTANCE.isAudioRoom()) {
            jumpProfile(uid);
        } else {
            try {
                jumpProfileByViewerClickAvatar(uid);
            } catch (Exception e) {
                floatWindowType = NOT_FLOAT;
            }
        }
    }

    private void onClickDialogUserFollower(String targetUid) {
        LiveNavigator.openWebPage(this, targetUid);
    }

    private void onClickDialogUserFollowing(String targetUid) {
        LiveNavigator.openWebPageInNewTask(this, targetUid);
    }

    /**
     * Shows the ban notice and also adds it to chat as a system message with code 1002. A positive
     * timestamp shows the end time in the local format year-month-day hour:minute; 0 or less uses
     * the text without an end time.
     */
    private void onHostBannedNotice(long bannedToTimestamp) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        String content;
        if (bannedToTimestamp > 0) {
            content = ResourceUtils.formatString(R.string.livelib_u3, DateUtils2.formatLocal(bannedToTimestamp, DatePattern.YYYY_MM_DD_HH_MM.getValue()), ResourceUtils.getString(R.string.livelib_j));
        } else {
            content = ResourceUtils.formatString(R.string.livelib_t3, ResourceUtils.getString(R.string.livelib_j));
        }

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(LiveRoomActivity.this);
        builder.setMessage(content);
        builder.setPositiveButton(ResourceUtils.getString(R.string.livelib_u0));
        builder.setPositiveListener((dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
        RoomChatMsgBean msg = new RoomChatMsgBean();
        msg.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
        msg.chatContent = content;
        Message message = new Message();
        message.what = 1002;
        message.obj = msg;
        handleLiveMessage(message);
    }

    /**
     * A long press on a chat message opens the manage dialog or posts a RoomInfo event. In an
     * audio room any user but oneself can be managed. In a video room the current user must be
     * allowed to manage, and the target must not be oneself, an admin or the host. Exceptions are
     * printed and dropped.
     */
    private void onLongClickChat(LiveLongClickChatEvent event) {
        try {
            UserModel userModel = UserManager2.INSTANCE.getCurrentUser();
            // The event's user id is compared as a string, so a numeric id 42 matches a current
            // userID of "42".
            boolean isSelfUser = userModel.userID.equals(event.getUserId() + "");
            boolean isCurrent = LiveRoleChecks.canManageRoom(userModel);
            UserInfo tempUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(event.getUserId(), event.getUserName());
            boolean isManager = LiveRoleChecks.isRoomAdmin(tempUserInfo);
            boolean isHost = LiveRoleChecks.isHostUser(tempUserInfo.uid);
            boolean hasManageRight = !isSelfUser && isCurrent && !isManager && !isHost;
            boolean canSetManager = !isSelfUser;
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

    /**
     * Call ended: the watched stream and local publishing are unmuted, and the song presenter gets
     * pauseAccompanyIfPlaying.
     */
    private void onPhoneOff() {
        if (mLiveRoomVideoDelegate != null) {
            mLiveRoomVideoDelegate.unmuteStream();
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.unmuteLocalAudio();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.pauseAccompanyIfPlaying();
        }
    }

    /**
     * Call active: the watched stream and local publishing are muted, and the song presenter gets
     * resumeAccompanyIfPlaying.
     */
    private void onPhoneOn() {
        if (mLiveRoomVideoDelegate != null) {
            mLiveRoomVideoDelegate.muteStream();
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.muteLocalAudio();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.resumeAccompanyIfPlaying();
        }
    }

    private void onLiveStreamChangeEvent(LiveStreamChangeEvent event) throws Exception {
        // Stream changes matter only in video rooms; the event parameters are forwarded as message
        // 71.
        if (!LiveRoomState.INSTANCE.isVideoRoom()) {
            return;
        }
        Message m = new Message();
        m.what = 71;
        m.obj = event.getParams();
        handleLiveMessage(m);
    }


    /**
     * Sets liveAlive only when LiveRoomState holds a model that LiveRoomLoader accepts. The event
     * tracker is initialised with the current live id and host uid whenever a model exists, even
     * if parsing then fails.
     */
    private void parseLiveModel() {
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


    /**
     * Handles a new intent for the running activity. A change into mode 1 rebuilds the whole
     * screen. An intent without a usable model loads the room by uid. A model for the current live
     * id is ignored, and any other model switches rooms.
     */
    private void parseNewIntentData(Intent intent) {
        // Rooms opened from a new intent start with the recommend page hidden.
        intent.putExtra("showRecommend", false);
        LiveModel liveModel = intent.getParcelableExtra("data");
        int type = intent.getIntExtra("type", 2);
        String publish = intent.getStringExtra("publish");
        if (!TextUtils.isEmpty(publish)) {
            type = StringUtils.parseInt(publish);
        }
        String uid = intent.getStringExtra("uid");
        String excludedId = intent.getStringExtra("liveId");

        setIntent(intent);
        int oldType = LiveRoomState.INSTANCE.getRoomType();
        // Only a change into mode 1 rebuilds the screen. Other mode changes fall through to the
        // room switch below.
        if (oldType != type && type == 1) {
            resetToBroadcast();
            initIntentData(intent);
            initRoomMode();
            return;
        }

        if (liveModel == null || liveModel.creator == null) {
            // A uid of 0 or one that fails to parse is ignored, and so is an intent with neither
            // model nor uid.
            if (!TextUtils.isEmpty(uid) && StringUtils.parseLong(uid) != 0) {
                if (mLiveModelLoader == null) {
                    mLiveModelLoader = new LiveRoomLoader();
                }
                mLiveModelLoader.loadRoom(uid, (result) -> {
                    updateLiveModel(uid, excludedId, result);
                });
            }
            return;
        }

        if (AppConfig.INSTANCE.isDebug()) {
            Logger.warningTagged(TAG, "newIntent LiveModel=" + JsonUtils.toJson(liveModel));
        }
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
        if (getLiveModel() == null) {
            preloadResult = false;
            return;
        }
        LiveViewerHelper helper = LiveViewerHelper.getInstance();
        if (helper.isPlaying()) {
            preloadResult = true;
            mLiveViewer = helper.getPlayer();
            mLiveViewer.setStatsListener(new LiveRoomInfo()); //使用预加载Pre的时候,需要注意使用直播间的监听器
            helper.reset();
            return;
        }
        createLiveViewer();
        preloadResult = mLiveViewer.initStreamController();
        LiveRoomState liveRoomState = LiveRoomState.INSTANCE;
        // The viewer count from LiveRoomState decides the stream mode.
        mLiveViewer.setStreamMode(liveRoomState.getViewerCount());
    }


    private void onBlankViewTouched(View view) {
        onBlankViewClick();
    }


    /**
     * Ignored once the activity is dead. Otherwise it reconnects the gateway, hides any finish
     * view, ends loading and runs the room config task directly on the calling thread, which
     * observeOn sets to the main thread.
     */
    private void onLiveSceneEvent(LiveSceneEvent event) throws Exception {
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
        // A null room leaves the card showing its old data.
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
     * Subscribes to the app event bus; every subscription goes through addDispose. Only
     * LiveSceneEvent, LiveStateFlag and LiveLongClickChatEvent are moved to the main thread, so
     * the other handlers run on the posting thread. IndexEvent(1) is posted before its own
     * subscription exists.
     */
    @SuppressLint("CheckResult")
    private void regBusEvent() {
        RxEventBus.getInstance().post(new IndexEvent(1));
        addDispose(RxEventBus.getInstance().observe(IndexEvent.class).subscribe(
                this::onPlayerFocusChanged));
        addDispose(RxEventBus.getInstance().observe(LiveStateHolder.class).subscribe(
                this::onLiveFinishEvent));
        addDispose(RxEventBus.getInstance().observe(LiveSlot.class).subscribe(
                this::onLiveStateEvent));
        addDispose(RxEventBus.getInstance().observe(LiveUserItem.class).subscribe(
                this::onShowUserInfoEvent));
        addDispose(RxEventBus.getInstance().observe(LiveStreamChangeEvent.class).subscribe(
                this::onLiveStreamChangeEvent));
        addDispose(RxEventBus.getInstance().observe(LiveSceneEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                this::onLiveSceneEvent));
        addDispose(UserManager2.INSTANCE.observeLoginEvent()
                .subscribe(
                this::onLoginEvent));
        addDispose(UserManager2.INSTANCE.observeLogoutEvent()
                .subscribe(
                this::onLogoutEvent));
        addDispose(RxEventBus.getInstance().observe(LiveTextCountEvent.class).subscribe(
                this::onLiveHideSwitchPreviewEvent));
        addDispose(RxEventBus.getInstance().observe(LiveUnusedEvent.class).subscribe(
                this::onFinishEvent));
        addDispose(RxEventBus.getInstance().observe(LiveStateFlag.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                this::onPhoneStateChanged));
        addDispose(RxEventBus.getInstance().observe(LiveLongClickChatEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onLongClickChatEvent));

        regFinishAndJmpPrfEvent();
    }

    private void regFinishAndJmpPrfEvent() {
        // Idempotent: a second call keeps the existing subscription. onPause disposes it and
        // onResume calls this again, so the profile jump only happens while the screen is in
        // front.
        if (finishJumpPrfSub != null) {
            return;
        }
        finishJumpPrfSub = RxEventBus.getInstance().observe(LiveTextEvent.class).subscribe(
                (this::handleGotoProfileEvent));
        addDispose(finishJumpPrfSub);
    }

    /**
     * Registered in onStart at the highest priority for phone-state broadcasts. The flag prevents
     * a second registration, and a failure is printed without setting it.
     */
    private void registerDisturbReceiver() {
        try {
            if (!mDisturbRegistered) {
                mDisturbBroadcastReceiver = new DisturbReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                filter.setPriority(Integer.MAX_VALUE);
                registerReceiver(mDisturbBroadcastReceiver, filter);
                mDisturbRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the references to the feature delegates so a rebuild creates new ones. Release itself
     * happens through mDelegateManager in resetToBroadcast, not here. The drawer group cache is
     * cleared too.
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
        LiveCache.clearDrawerGroups();
    }


    /**
     * Tears the current room down before the screen is rebuilt for publishing. Pending delayed
     * steps go first so they do not run against the new mode. The gateway is left before the
     * delegates are destroyed, and LiveRoomState is cleared last because earlier steps still read
     * it.
     */
    private void resetToBroadcast() {

        mHandler.removeCallbacksAndMessages(null);
        if (mInteractiveViewPager != null) {
            mInteractiveViewPager.setScroll(true);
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

        leaveRoomServer("leaveRoomServer from LiveRoomActivity resetToBroadcast");
        // 释放礼物相关
        if (mLiveRoomGiftDelegate != null) {
            mLiveRoomGiftDelegate.pauseGiftPlayback();
            // Pauses gift playback; if the gift queue still reports activity, playback is resumed.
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
            // Destroys every delegate registered through onDelegateCreate, then clears the list
            // and the manager.
            mDelegateManager.destroy();
            mDelegateManager.clearDelegates();
        }
        mDelegateManager = null;
        if (mLiveModelLoader != null) {
            // Clearing the loader's callback and dropping it makes any room still loading for the
            // old room be ignored.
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
        LiveRoomState.INSTANCE.clearAll();
    }

    /**
     * Continues initLiveWatch after a load by uid. A null model shows the finish view with detail
     * 10020101. Otherwise the model is stored, tracking starts, the player is preloaded and shown,
     * and without a running stream the data setup runs at once.
     */
    private void onLiveModelLoaded(LiveModel liveModel) {
        if (mLiveModelLoader == null) {
            return;
        }
        if (liveModel == null) {
            Logger.w(TAG, "onLiveModelLoaded ,null");
            showLiveFinishView(new LiveExitBean(false, 10020101));
            return;
        }
        setLiveModel(liveModel);
        Logger.w(TAG, "onLiveModelLoaded ,ok");
        EventTracker.instance.init(
                App.INSTANCE,
                AppConfig.INSTANCE.getAppName(),
                DeviceInfoUtils.getChannel(),
                "" + DeviceInfoUtils.getAppVersionCode(),
                SystemUtils.getLanguageTag(),
                UserPrefs.INSTANCE.getCurrentUserId(),
                "live",
                "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid()
        );
        getLiveModel().recordEnterRoomTime(2);
        preloadVideo();
        showVideo();
        if (!preloadResult) {
            initWatchRoomData();
        }
    }

    /**
     * Pushes the current isDragSwitchable result to all pages and the finish view. It is
     * recomputed for each of them, so they all get the same answer unless state changes between
     * calls.
     */
    private void setDragSwitchStatus() {
        if (mRoomHideView != null) {
            mRoomHideView.setSwitchable(isDragSwitchable());
        }
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.setSwitchable(isDragSwitchable());
        }
        if (mRoomRecommendView != null) {
            mRoomRecommendView.setSwitchable(isDragSwitchable());
        }
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.finishView != null) {
            mLiveRoomFinishDelegate.finishView.setSwitchable(isDragSwitchable());
        }
    }

    /**
     * The ban dialog cannot be cancelled or dismissed by touch and does not dismiss itself;
     * confirming always leaves the room through onBanDialogConfirmed. An empty message falls back
     * to the default ban text.
     */
    private void showBanDialog(String message) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(ResourceUtils.getString(R.string.live_ban_default_message));
        } else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_ok));
        builder.setPositiveListener(this::onBanDialogConfirmed);
        builder.setAutoDismiss(false);
        builder.setCancelableAndTouchFlag(false);
        builder.show();
    }

    private void showCancelCallingDialog(Runnable onClick) {
        if (!ActivityStateUtils.isAlive(this)) {
            return;
        }
        // Confirming runs the given action unless the user has become moderator, who only sees a
        // toast. Cancel does nothing.
        final Dialog cancelDialog = DialogUtils.createMessageDialog(this, "", ResourceUtils.getString(R.string.live_cancel_calling_message), ResourceUtils.getString(R.string.live_cancel_calling_confirm), (dialog, which) -> {
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.live_moderator_cannot_cancel_calling);
            } else {
                onClick.run();
            }
        }, ResourceUtils.getString(R.string.live_dialog_cancel), (dialog, which) -> {
        });
        if (cancelDialog != null) {
            cancelDialog.show();
        }
    }

    private void showEndLiveDialog() {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        final LiveRoomState state = LiveRoomState.INSTANCE;
        // Picks the confirmation text by role. Audio-only rooms get the during-call text when
        // LiveCallManager's delegate is enabled and the broadcast text otherwise. Other rooms get
        // the guest text, then the moderator text, then the default one.
        builder.setMessage(state.isAudioOnly() ? LiveCallManager.Companion.getInstance().isDelegateEnabled()
                ? ResourceUtils.getString(R.string.live_end_during_call_message)
                : ResourceUtils.getString(R.string.live_end_broadcast_message)
                : state.isGuest() ? ResourceUtils.getString(R.string.live_end_guest_message) : state.isModerator() ? ResourceUtils.getString(R.string.live_end_moderator_message) : ResourceUtils.getString(R.string.live_end_default_message));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_dialog_negative));
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_ok));
        builder.setPositiveListener(this::onCloseLiveConfirmed);
        builder.show();
    }

    private void showErrorDialog(String message) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        // An error dialog that cannot be cancelled. Its only button leaves the room through
        // finishByErrorDialog, which dismisses it first.
        final SMAlertDialog dialog = DialogUtils.createTextDialog(this, "", message, getString(R.string.live_error_dialog_button),
                (dialog1, which) -> finishByErrorDialog(message, dialog1, which));
        if (dialog != null && ActivityStateUtils.isAlive(this)) {
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void showExitPkConfirmDialog() {
        final PkManager pkManager = PkManager.Companion.getInstance();
        // The text depends on whether the PK has started. Cancel only dismisses, and confirm runs
        // onExitRoomConfirm.
        final Dialog dialog = DialogUtils.createMessageDialog(this, "",
                ResourceUtils.getString(
                        pkManager.isPkStarted()
                                ? R.string.live_exit_pk_started_message : R.string.live_exit_pk_message),
                ResourceUtils.getString(R.string.live_dialog_cancel),
                (dialog1, which) -> dialog1.dismiss(),
                ResourceUtils.getString(R.string.live_exit_pk_confirm),
                (dialog1, which) -> onExitRoomConfirm(dialog1, which)
        );
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Both buttons count as a refusal: each stores the current time and adds one to the refusal
     * count, which isSkipFloatWindowPermissionDialog reads. The negative button then runs onCancel
     * and the positive one runs onDismiss.
     */
    private void showFloatWindowPermissionApplyDialog(Runnable onCancel, Runnable onDismiss) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.getString(R.string.live_float_window_permission_message));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_float_window_permission_negative));
        builder.setNegativeListener((dialog, buttonType) -> {
            LivePrefs.INSTANCE.setFloatWindowPermissionRefuseTime(System.currentTimeMillis());
            LivePrefs.INSTANCE.setFloatWindowPermissionRefuseCount(LivePrefs.INSTANCE.getFloatWindowPermissionRefuseCount() + 1);
            if (onCancel != null) {
                onCancel.run();
            }
        });

        builder.setPositiveButton(ResourceUtils.getString(R.string.live_float_window_permission_positive));
        builder.setPositiveListener((dialog, buttonType) -> {
            LivePrefs.INSTANCE.setFloatWindowPermissionRefuseTime(System.currentTimeMillis());
            LivePrefs.INSTANCE.setFloatWindowPermissionRefuseCount(LivePrefs.INSTANCE.getFloatWindowPermissionRefuseCount() + 1);
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        builder.show();
    }

    private void showKickUserDialogTip(final UserInfo item) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        // The nickname is formatted into the question. Confirming sends the kick through kickUser.
        builder.setMessage(ResourceUtils.getFormattedString(R.string.live_kick_user_message, item.nickName));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_dialog_negative));
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_kick_user_confirm));
        builder.setPositiveListener((dialog, buttonType) -> kickUser(item, dialog, buttonType));
        builder.show();
    }

    /**
     * Ends the room on screen. It hides a float window, fills in a default exit bean, closes
     * dialogs that no longer make sense and stops publishing. The finish view shows once, hides
     * the bottom and extra panels, stops paging and likes, and removes the slider guide.
     */
    private void showLiveFinishView(LiveExitBean result) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        // A float window left over from this room is hidden, and floatWindowType is reset so a
        // later exit closes everything.
        if (LiveFloatWindowManager.INSTANCE.isShowing()) {
            floatWindowType = NOT_FLOAT;
            LiveFloatWindowManager.INSTANCE.hideWindowPassively();
        }
        if (result == null) {
            result = new LiveExitBean();
        }
        // The error code and detail go to the file log; audio-only rooms also track a non-zero
        // code and report the stop.
        FileLog.info(TAG, "showLiveFinishView -- errorCode: %d, errorCodeDetail: %d", result.code, result.codeDetail);
        if (LiveRoomState.INSTANCE.isAudioOnly()) {
            if (result.code != 0) {
                EventTracker.instance.trackEvent("publish", "showLiveFinishView", "error=" + result.code,
                        "detail=" + result.codeDetail);
            }
            LiveFilterManager.reportLiveFilter(getSourceName(), "stop_live");
        }
        dismissDialogByLiveEnd();
        RxEventBus.getInstance().post(new LiveTextCountEvent("show_live_finish"));
        // The finish presenter is created here if initDelegate has not run yet, for example when
        // loading the model failed.
        if (mLiveRoomFinishDelegate == null) {
            mLiveRoomFinishDelegate = new RoomLiveFinishPresenter(this, this);
            mLiveRoomFinishDelegate.finishView.setPrevView(mPrevView);
            mLiveRoomFinishDelegate.finishView.setNextView(mNextView);
            mLiveRoomFinishDelegate.finishView.setFollowDragView(mVideoLayout);
            mLiveRoomFinishDelegate.finishView.setRoomSwitchListener(mSwitchRoomListener);
            mLiveRoomFinishDelegate.finishView.setSwitchable(isDragSwitchable());
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.stopLive();
        }
        // The first finish shows the view and dispatches message 7002 with the exit bean. A repeat
        // only loads the host profile when neither the live model nor the cached host profile
        // exists.
        if (!mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.showExitFinish(result);
            Message message = new Message();
            message.what = 7002;
            message.obj = result;
            handleLiveMessage(message);
        } else {
            if (!isNoNullLiveModel() && LiveRoomState.INSTANCE.getHostProfile() == null) {
                mLiveRoomFinishDelegate.loadUserProfile();
            }
        }
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.bottomPanelView.setVisibility(View.GONE);
            mRoomInteractiveView.extraPanelView.setVisibility(View.GONE);
        }
        if (mInteractiveViewPager != null) {
            mInteractiveViewPager.setScroll(false);
        }
        if (getLikeLayout() != null) {
            getLikeLayout().reset();
        }
        if (mGuideFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mGuideFragment);
            transaction.commitAllowingStateLoss();
        }
        mGuideFragment = null;
    }

    private void showLiveFinishViewByBanned(LiveExitBean liveExitBean) {
        if (mLiveRoomFinishDelegate != null) {
            // Forwards the banned exit bean to the finish presenter; without one nothing happens.
            mLiveRoomFinishDelegate.onExitRequest(liveExitBean);
        }
    }

    private void showManageUserDialog(final UserInfo user) {
        new UserManageDialog(this, user, new UserManageDialog.ManageActionListener() {
            @Override
            public List<DialogItem> filterItems(List<DialogItem> dialogItems) {
                // 106 marks the "send message" entry added on top of the list
                DialogItem dialogItem = new DialogItem(ResourceUtils.getFormattedString(R.string.live_send_message_to_user, user.nickName), 0, 106);
                dialogItem.tag = user;
                dialogItems.add(0, dialogItem);
                return dialogItems;
            }

            @Override
            public boolean interceptItemClick(DialogItem item, UserManageDialog dialog) {
                // Only the send-message entry is handled here. It posts RoomInfo with the user's
                // id and nickname and closes the dialog; every other entry returns false and keeps
                // the dialog's own handling.
                boolean handled = false;
                switch (item.position) {
                    case 106:
                        if (item.tag instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) item.tag;
                            RxEventBus.getInstance().post(new RoomInfo(userInfo.uid, userInfo.nickName));
                        }
                        dialog.dismissDialog();
                        handled = true;
                        break;
                }
                return handled;
            }
        }).show();
    }

    /**
     * Shows the minimise tip once, anchored to the quit button, and only when float window
     * permission is already granted; then it marks the guide as shown.
     */
    private void showMinimizeGuide() {
        if (ActivityStateUtils.isAlive(this)) {
            FloatWindowPermission floatWindowPermission = new FloatWindowPermission(this);
            if (floatWindowPermission.isGranted2()) {
                if (PartyPrefs.INSTANCE.isNeedShowLiveMinimizeGuide()) {
                    new GiftTipPopup(this).showAnchored(mBtnQuit);
                    PartyPrefs.INSTANCE.setNeedShowLiveMinimizeGuide(false);
                }
            }
        }
    }

    private void showShareDialog() {
        // Shares through LiveRouter only when a live model exists.
        if (isNoNullLiveModel()) {
            LiveRouter.shareLiveRoom(getLiveModel());
        }
    }

    /**
     * With a running stream, a fresh video delegate becomes the viewer listener and the viewer
     * enters the creator's room in the player frame. Without one, nothing happens here and
     * initDelegate builds the viewer later.
     */
    private void showVideo() {
        if (preloadResult) {
            Logger.v("live_record", "LiveRoomActivity showVideo time: " + (System.currentTimeMillis() - getLiveModel().enter_room_start_time));
            mLiveRoomVideoDelegate = new LiveRoomVideoDelegate(this, this);
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
            mLiveViewer.enterRoom(2, getLiveModel().creator.userID, mPlayerFrameLayout);
        }
    }

    private void showWarningNotifyDialog(String message) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_ok));
        builder.setPositiveListener((dialog, buttonType) -> dialog.dismiss());
        builder.setAutoDismiss(false);
        builder.setCancelableAndTouchFlag(false);
        builder.show();
    }

    /**
     * Starts publishing after the prepare step. A new stream id is taken from the current time,
     * the room views and data are built and the quit button returns. Loading shows, and 1.5 s
     * later onCreateRoomAction calls startLive.
     */
    private void startPushAfterShare() {
        Logger.v(TAG, "startPushAfterShare,onLivePrepared");
        LiveRoomState.INSTANCE.setStreamId(System.currentTimeMillis());
        initPublishView();
        initRoomData();
        mLiveBroadcasting = true;
        mBtnQuit.setVisibility(View.VISIBLE);
        mLiveLoadingDelegate.showLoadingView();
        LiveFilterManager.reportLiveFilter(getSourceName(), "start_live");
        mHandler.postDelayed(this::onCreateRoomAction, 1500);
    }

    private void switchFloatWindowAndShowProfile(String message) {
        // The parameter is the uid of the user to open. The permission result goes to
        // handleFloatWindowResult.
        addDispose(new FloatWindowPermission(this).requestPermission().subscribe(granted -> handleFloatWindowResult(message, granted)));
    }

    /**
     * Switches the running activity to another room. It hides the finish view, returns to the main
     * page with paging off, closes the user card and enters the room. The recommend delegate
     * enters directly when it exists. Otherwise LiveRoomState is cleared and refilled, the model
     * parsed, and the player preloaded and shown.
     */
    private void switchLiveRoom(LiveModel liveModel) {
        Logger.w("switchLiveRoom");
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.hideFinishView();
        }
        if (mInteractiveViewPager != null) {
            mInteractiveViewPager.setCurrentItem(1);
            mInteractiveViewPager.setScroll(false);
        }
        if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        }
        if (mUserInfoDialog != null && mUserInfoDialog.isAdded()) {
            mUserInfoDialog.dismissAllowingStateLoss();
        }
        if (mLiveRoomRecommendDelegate != null) {
            mLiveRoomRecommendDelegate.enterRoomDirect(liveModel);
            checkUpdateVersion();
        } else {
            if (isNoNullLiveModel()) {
                getLiveModel().resetLiveStaticData();
            }
            LiveRoomState state = LiveRoomState.INSTANCE;
            state.clearAll();
            state.updateLiveModel(liveModel);
            getLiveModel().recordEnterRoomTime(5);
            parseLiveModel();
            preloadVideo();
            showVideo();
            // Without a running stream the data setup runs at once; see isWatchRoomDataInit for
            // repeat calls.
            if (!preloadResult) {
                initWatchRoomData();
            }
            if (mLiveLoadingDelegate != null) {
                mLiveLoadingDelegate.setupLoadingView();
                mLiveLoadingDelegate.resetLoadingView();
            }
        }
        updateDragPrevAndNextView();
    }

    private void switchToFloatWindow() {
        AppMethodBeat.i(127544);
        // Float window exit: the permission result goes to onFloatWindowPermissionResult, which
        // sets FLOAT_EXIT_ROOM when granted.
        addDispose((new FloatWindowPermission(this)).requestPermission()
                .subscribe(aBoolean -> onFloatWindowPermissionResult(aBoolean)));
        AppMethodBeat.o(127544);
    }

    private void handleGotoProfileEvent(LiveTextEvent textEvent) throws Exception {
        AppMethodBeat.i(127806);
        // The sticky event is removed first, so it does not fire again for the next subscriber or
        // after onResume. An empty text is ignored. Otherwise the live model gets end type 5, the
        // target opens and the room is left.
        RxEventBus.getInstance().removeSticky(LiveTextEvent.class);
        String text = textEvent.getText();
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(127806);
            return;
        }
        LiveNavigator.openLiveRoomWithLog(getApplicationContext(), text, null);
        if (getLiveModel() != null) {
            getLiveModel().setEndType(5);
        }
        FileLog.info(TAG, "activity finish by goto profile");
        onFinish();
        AppMethodBeat.o(127806);
    }


    /**
     * Deferred room data, run 3 s after initRoomData so it does not compete with starting the
     * stream.
     */
    private void initRoomComponents() {
        AppMethodBeat.i(127764);
        initPendantView();
        initRechargeInfo();
        initRoomResourceEntry();
        initRoomEventContainer();
        AppMethodBeat.o(127764);
    }

    private void unRegFinishAndJmpPrfEvent() {
        AppMethodBeat.i(127232);
        // Disposed only when not already disposed; the field is then set to null so
        // regFinishAndJmpPrfEvent can subscribe again.
        if (finishJumpPrfSub != null && !finishJumpPrfSub.isDisposed()) {
            finishJumpPrfSub.dispose();
            finishJumpPrfSub = null;
        }
        AppMethodBeat.o(127232);
    }

    private void unRegisterDisturbReceiver() {
        AppMethodBeat.i(127574);
        // Unregisters only while registered. A failure is printed and the flag stays true.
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
        // Without vertical switching there is nothing to refresh. Otherwise both preview cards
        // take the neighbouring rooms and switchability is recomputed.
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
     * Updates the current user's link status from a role list. Finding oneself sets status 0, or 1
     * with the admin role. Then changeSelfRole runs unless the old status was -1. For example,
     * going from 0 to a list with the admin role gives 1, and the role tip with the apply text is
     * shown.
     */
    private void updateRoomRoles(List<UserInfo> roles) {
        AppMethodBeat.i(127610);
        if (roles == null || roles.isEmpty()) {
            AppMethodBeat.o(127610);
            return;
        }
        int lastLinkStatus = LiveRoomState.INSTANCE.getLinkStatus();
        long currentUid = StringUtils.toLong(UserManager2.INSTANCE.getCurrentUserId());
        for (UserInfo uInfo : roles) {
            if (uInfo.uid == currentUid) {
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
        // A previous status of -1 means the role was unknown, as right after messages 7 and 17, so
        // the first result is stored without a toast.
        if (lastLinkStatus == -1) {
            AppMethodBeat.o(127610);
            return;
        }
        int newLinkStatus = LiveRoomState.INSTANCE.getLinkStatus();
        changeSelfRole(lastLinkStatus != newLinkStatus, newLinkStatus == 1);
        AppMethodBeat.o(127610);
    }

    /**
     * The like layout of the main view, or null before it exists or after onDestroy.
     */
    public LikeLayout getLikeLayout() {
        return mRoomInteractiveView == null ? null : mRoomInteractiveView.likeLayout;
    }

    /**
     * Shows the upgrade dialog only while alive and with a non-empty message. is_link true gives a
     * one-button dialog that cannot be cancelled; any other value gives a cancelable two-button
     * dialog. Exceptions while building or showing are swallowed.
     */
    private void updateVersion(AppUpgradeInfoBean entity) {
        AppMethodBeat.i(127642);
        if (!ActivityStateUtils.isAlive(LiveRoomActivity.this) || TextUtils.isEmpty(entity.upgrade_msg)) {
            AppMethodBeat.o(127642);
            return;
        }
        try {
            if (entity.is_link != null && entity.is_link == true) {
                mErrorDialog = DialogUtils.createTextDialog(LiveRoomActivity.this, "", entity.upgrade_msg, ResourceUtils.getString(
                        R.string.livelib_d), (dialog, which) -> onUpdateVersionClick(
                        dialog, which));
                if (mErrorDialog != null) {
                    mErrorDialog.setCancelable(false);
                }
            } else {
                mErrorDialog = DialogUtils.createMessageDialog(LiveRoomActivity.this, "", entity.upgrade_msg, ResourceUtils.getString(
                        R.string.livelib_d), (dialog, which) -> onClickUpdateVersion(
                        dialog, which), ResourceUtils.getString(R.string.livelib_l), (dialog, which) -> onErrorDialogClick(dialog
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
     * Back from a permission rationale screen notifies both permission holders that were
     * cancelled.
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
     * Confirming the ban dismisses the dialog itself, since autoDismiss is off, and then leaves
     * the room.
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
     * Confirming the end-live dialog ends the live. In an audio room the user close is tracked and
     * log upload is enabled again.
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
     * A recharge dialog may show only when the window has focus, no gift is playing, the main page
     * is shown, and the room is not audio-only, not an audio room and not in control-allowed
     * state.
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
     * Asks the server for an upgrade notice for this live; a live id of 0 or less skips the
     * request. A non-empty message shows the dialog, errors are ignored and the request is
     * disposed with the activity.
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
        OnlineApi.INSTANCE.getApi().getAppUpgradeInfo("live", getLiveId())
                .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        addDispose(subscriber.getDisposable());
        AppMethodBeat.o(127634);
    }

    /**
     * The join source is the source extra of the current intent, which message 116 may have
     * replaced.
     */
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
     * Names the scene from two flags, a call window and a song. Both give live_connection_sing, a
     * call alone live_connection, a song alone live_sing, and neither live.
     */
    @Override
    public String getLiveScene() {
        AppMethodBeat.i(127260);
        boolean audioPlaying = mLiveRoomVideoCallDelegate != null && mLiveRoomVideoCallDelegate.hasCallWindow();
        boolean singing = mLiveRoomSongDelegate != null && mLiveRoomSongDelegate.hasSong();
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
     * The live_source extra wins when present and non-empty; otherwise the base class source name
     * is used.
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
     * Delegates may call this from any thread; posting to the main handler serialises every
     * message onto the UI thread in arrival order. It also means resetToBroadcast and onDestroy
     * drop messages that have not run yet.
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
        // True while the stream controller has sub-windows.
        boolean callConnected = mLivePublishDelegate != null && mLivePublishDelegate.hasSubWindows();
        AppMethodBeat.o(127262);
        return callConnected;
    }

    /**
     * Fetches the creator's profile into LiveRoomState; errors are ignored and the request is
     * disposed with the activity.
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
                    public void onServerError(int code, String message) {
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
        // True while the video permission delegate holds its permission fragment.
        boolean applying = mLiveRoomVideoPermissionDelegate != null && mLiveRoomVideoPermissionDelegate.hasPermissionFragment();
        AppMethodBeat.o(127268);
        return applying;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(127346);
        // An open recharge dialog gets the result first and, when it consumes it, nothing else
        // sees it.
        if (mRechargeHandlerHelper != null && mRechargeHandlerHelper.isDialogShowing() && mRechargeHandlerHelper.onActivityResult(requestCode,
                resultCode, data)) {
            AppMethodBeat.o(127346);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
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
            case REQUEST_CONTRIBUTE:
                // A contribute result starts gift playback only when the gift queue is idle, and
                // only after the login check emits true.
                if (resultCode == RESULT_CONTRIBUTE_SEND) {
                    if (mLiveRoomGiftDelegate != null && !mLiveRoomGiftDelegate.isGiftQueueActive()) {
                        (new RxTempUserHelper(this)).requestLoginStatus(true, null)
                                .subscribe(aBoolean -> onGiftPermissionResult(aBoolean));
                    }
                }
                break;
        }
        boolean reported = false;
        if (mLiveReportDelegate != null) {
            reported = mLiveReportDelegate.dispatchActivityResult(requestCode, resultCode, data);
        }
        // The report delegate gets the result first; the prepare delegate only sees results the
        // report delegate did not handle.
        if (mLiveRoomCreateDelegate != null && !reported) {
            mLiveRoomCreateDelegate.onActivityResult(requestCode, resultCode, data);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Screenshot capture results are forwarded from API 21 onward.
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

    /**
     * Back is handled in priority order: the PK exit confirmation, then the slider guide, then the
     * permission screens. Then a shown finish view leaves the room, an audio room that never
     * started publishing just finishes, and every other case goes to handleLeaveRoomOnBackPressed.
     * super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        if (PkManager.Companion.getInstance().isPkActive() && LiveRoomState.INSTANCE.getPanelVisible()) {
            showExitPkConfirmDialog();
            return;
        }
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
                checkNotify(this::onFinish);
            } else if (LiveRoomState.INSTANCE.isAudioRoom() && mLiveBroadcasting == false) {
                FileLog.info(TAG, "onBackPressed activity finish when is not publish");
                // Not publishing yet, so finish is used without onFinish and no exit message is
                // sent.
                checkNotify(this::finish);
            } else {
                handleLeaveRoomOnBackPressed();
            }
        }
    }

    @Override
    public void onClose() {
        // Quit dialog's close choice: the dialog is closed, then the live ends through checkNotify
        // and the click is tracked.
        if (mQuitDialog != null && mQuitDialog.isAdded()) {
            mQuitDialog.dismissAllowingStateLoss();
        }
        checkNotify(() -> endLive());
        AppEventLogger.getInstance().trackClick("live_room", "room_dropout", source, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stream SDK settings (user, app, version, language, platform) are set before
        // super.onCreate. The intent is read and the player possibly preloaded before the layout
        // is inflated, so playback starts as early as possible.
        LiveReporter.instance.resetTracking();
        FileLog.init(this);
        if (AppPreferences.INSTANCE.isLiveFileLogEnabled()) {
            FileLog.setEnabled(true);
            FileLog.open("live");
        }
        FileLog.info(TAG, "onCreate");
        StreamConfig.getInstance().initContext(this);
        StreamConfig.getInstance().setUserId(UserPrefs.INSTANCE.getCurrentUserId());
        StreamConfig.getInstance().setAppName(AppConfig.INSTANCE.getAppName());
        StreamConfig.getInstance().setAppVersion(DeviceInfoUtils.getChannel());
        StreamConfig.getInstance().setLanguage(SystemUtils.getLanguageTag());
        // The platform host depends on the app flavor and passes through DdnsManager.replaceDomain
        // before the stream SDK receives it.
        String platform = AppConfig.isDesi() ? "brand-alpha.example" : AppConfig.isMelodi() ? "brand-beta.example" : "brand-main.example";
        String replacePlatform = DdnsManager.INSTANCE.replaceDomain(platform);
        StreamConfig.getInstance().setPlatform(replacePlatform);
        SdkLoader.setSDKContext(App.INSTANCE);
        FileLog.info(TAG, "onCreate: sdk loaded");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Full screen is requested only when isNotchFeature is false.
        if (!isNotchFeature) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initIntentData(getIntent());
        // Preloading happens only for a live video room whose stream is not already kept from the
        // float window.
        if (LiveRoomState.INSTANCE.isVideoRoom() && isNoNullLiveModel() && liveAlive && needPreload) {
            getLiveModel().recordEnterRoomTime(1);
            preloadVideo();
        }
        setContentView(R.layout.activity_live_room);
        mVideoLayout = findViewById(R.id.live_video_layout);
        mPlayerFrameLayout = findViewById(R.id.live_player_frame_layout);
        initQuitBtn();
        // Needs the views found just above and the quit listener from initQuitBtn.
        initRoomMode();
        regBusEvent();
        // Watches the decor view for keyboard show and hide and for status bar height, which drive
        // the content translation.
        mSoftKeyboardStateHelper = new SoftKeyboardWatcher(getWindow().getDecorView(), this);
        mSoftKeyboardStateHelper.attach(this);
        // Marks in LiveRoomState that a room is open; onDestroy clears it unless the stream moved
        // to the float window.
        LiveRoomState.INSTANCE.setFollowed(true);
        mHandler.postDelayed(() -> {
            releaseLiveSession();
        }, 3000);
        pageOpenTime = System.currentTimeMillis();
        LiveReporter.instance.resetTracking();
    }

    @Override
    public void onDelegateCreate(BaseRoomDelegate delegate) {
        // Every delegate registers here on creation, so resetToBroadcast can destroy them all
        // through the delegate manager.
        getDelegateManager().addDelegate(delegate);
    }

    /**
     * Full teardown unless the stream moved to the float window. In that case the player or
     * streamer, the gateway session, the watch result report and LiveRoomState are left alive for
     * the float window. Views, listeners, tasks and delegates are always released.
     */
    @Override
    protected void onDestroy() {
        unRegisterDisturbReceiver();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The player and gateway stay alive for the float window only on a float-window exit.
        if (!isFloatWindowByExitRoom()) {
            if (LiveRoomState.INSTANCE.isVideoRoom()) {
                if (mLiveViewer != null) {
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
        LiveReporter.instance.reportWatchEnd();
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
        mBtnQuit.setOnClickListener(null);
        if (mRoomHideView != null) {
            mRoomHideView.release();
            mRoomHideView = null;
        }
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.release();
            mRoomInteractiveView = null;
        }
        if (mRoomRecommendView != null) {
            mRoomRecommendView.release();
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
            getLikeLayout().clearAll();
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
        if (!isFloatWindowByExitRoom()) {
            LiveReporter.instance.reportWatchResult(getLiveModel(), getSourceName(), 2);
            FileLog.closeAppender();
        }
        EventTracker.instance.endTrack();
        if (!isFloatWindowByExitRoom()) {
            LiveRoomState.INSTANCE.clearAll();
            LiveRoomState.INSTANCE.setFollowed(false);
        }
        ServerClock.INSTANCE.reset();
    }

    /**
     * Leaves the room. PK is marked pending, the stream may move to the float window, and message
     * 3010 is dispatched with arg1 1 for a float-window exit and 0 otherwise, before finish.
     */
    public void onFinish() {
        PkManager.Companion.getInstance().setPkPending(true);
        if (isFloatWindowByExitRoom()) {
            // A missing viewer or a failure showing the float window sets floatWindowType back to
            // NOT_FLOAT, so the room is left as on a plain exit.
            try {
                if (mLiveViewer != null) {
                    LiveFloatWindowManager.INSTANCE.showFloatWindowInRoom(mLiveViewer.getStreamController(), mCategoryId);
                } else {
                    FileLog.info(TAG, "onFinish mLiveViewer is null");
                    floatWindowType = NOT_FLOAT;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLog.info(TAG, "show live float window exception: " + e.getMessage());
                floatWindowType = NOT_FLOAT;
            }
        }
        Message msg = new Message();
        msg.what = 3010;
        // floatWindowType is read again here because the try block may have reset it.
        msg.arg1 = isFloatWindowByExitRoom() ? 1 : 0;
        handleLiveMessage(msg);
        FileLog.info(TAG, "activity finish by onFinish");
        finish();
    }

    @Override
    public void onHeadphoneClick() {
        // A headphone tap shows the prepare delegate's tip next to the headphone icon.
        if (mLiveRoomCreateDelegate != null && mRoomInteractiveView != null) {
            mLiveRoomCreateDelegate.showHeadphoneTip(mRoomInteractiveView.getImgHeadphone());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while a web page is shown, and it closes an open call fragment instead
        // of leaving. The prepare delegate may also consume it. Anything else reaches
        // onBackPressed through the super call.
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

    /**
     * Quit dialog's minimise choice: it dispatches message 7003, which applies the role checks
     * before the float window request.
     */
    @Override
    public void onMinimize() {
        Message msg = new Message();
        msg.what = 7003;
        handleLiveMessage(msg);
        AppEventLogger.getInstance().trackClick("live_room", "room_minimize", source, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new room cannot be opened while the panel is visible; the user only gets a toast and
        // stays in the current room.
        super.onNewIntent(intent);
        if (intent == null) return;
        if (LiveRoomState.INSTANCE.getPanelVisible()) {
            ToastUtils.showShortRes(R.string.live_room_switch_not_allowed);
        } else {
            parseNewIntentData(intent);
        }

    }

    /**
     * OK on a permission rationale retries both permission flows.
     */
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
        // Stops listening for profile jump events while the screen is not in front.
        unRegFinishAndJmpPrfEvent();
        Logger.warningTagged(TAG, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 10 goes to the prepare delegate only when its first result equals
        // PackageManager.PERMISSION_GRANTED (0). Both permission holders then see every result.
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
        // After the live has ended the like loop stays off; otherwise it restarts on return.
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            return;
        }
        if (getLikeLayout() != null) {
            getLikeLayout().startLoop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a profile opened with FLOAT_NOT_EXIT_ROOM moves the float window's
        // stream back into the room.
        if (LiveFloatWindowManager.INSTANCE.isShowing() && isFloatWindowByNotExitRoom()) {
            floatWindowType = NOT_FLOAT;
            fromFloatWindowResumeFullScreen();
        }
        regFinishAndJmpPrfEvent();
        Logger.warningTagged(TAG, "onResume");
    }

    public void onRoomExit() {
        // Exit path for the quit button and preview cards after the PK check.
        KeyboardUtils.hideKeyboardFromActivity(this);
        handleLeaveRoomOnExitClick();
    }

    @Override
    public void onSeeMore() {
        AppMethodBeat.i(127589);
        // Without another room the tap only shows a toast.
        if (mLiveRoomVerticalSwitchDelegate == null || !mLiveRoomVerticalSwitchDelegate.hasMultipleLives()) {
            ToastUtils.showShortRes(R.string.B3);
            AppMethodBeat.o(127589);
            return;
        }

        if (mQuitDialog != null && mQuitDialog.isAdded()) {
            mQuitDialog.dismissAllowingStateLoss();
        }

        // Jumps to the next room as a forward switch would: the quit dialog closes, any video call
        // ends, the switch runs and the viewer listener is bound again before the click is logged.
        // The cast assumes the video-room call presenter.
        if (mLiveRoomVideoCallDelegate != null) {
            ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
        }

        if (mLiveRoomVerticalSwitchDelegate != null) {
            mLiveRoomVerticalSwitchDelegate.switchLive(true);
        }

        if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        }

        if (mLiveRoomVerticalSwitchDelegate != null) {
            mLiveRoomVerticalSwitchDelegate.logRoomName(true);
        }

        AppEventLogger.getInstance().trackClick("live_room", "room_see_more", source, null);

        AppMethodBeat.o(127589);
    }


    /**
     * Keyboard closed: the content shifts back, the input entry returns, the song panel shows
     * again and the PK panel leaves keyboard mode.
     */
    @Override
    public void onSoftKeyboardClosed() {
        AppMethodBeat.i(127469);
        mKeyboardHeightInPx = 0;
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.resetTranslation();
        }

        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.showInputEntry();
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.onPanelShow();
        }
        isKeyboard = false;
        if (mLiveRoomPkDelegate != null) {
            mLiveRoomPkDelegate.clearPkPanel();
        }
        Logger.verboseTagged(TAG, "onSoftKeyboardClosed");
        AppMethodBeat.o(127469);
    }

    /**
     * Keyboard open: the content shifts up by keyboard height minus status bar height. For
     * example, an 800 px keyboard with a 60 px status bar gives 740 px. The song panel and input
     * entry hide, and the PK panel adapts when the height is not 0.
     */
    @Override
    public void onSoftKeyboardOpened(final int keyboardHeightInPx) {
        AppMethodBeat.i(127466);
        mKeyboardHeightInPx = keyboardHeightInPx;
        if (mRoomInteractiveView != null) {
            mRoomInteractiveView.translateContent(keyboardHeightInPx - mStatusBarHeight);
        }
        if (mLiveRoomSongDelegate != null) {
            mLiveRoomSongDelegate.onPanelHide(keyboardHeightInPx);
        }
        if (mLiveRoomInputDelegate != null) {
            mLiveRoomInputDelegate.hideInputEntry();
        }
        isKeyboard = true;
        if (mLiveRoomPkDelegate != null && mKeyboardHeightInPx != 0) {
            mLiveRoomPkDelegate.setPkPanelMode(keyboardHeightInPx);

        }
        Logger.verboseTagged(TAG, "onSoftKeyboardOpened keyboardHeightInPx=" + keyboardHeightInPx);
        AppMethodBeat.o(127466);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(127281);
        super.onStart();
        // Pendant animations resume when the activity becomes visible; onStop pauses them.
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantListView != null) {
            mRoomInteractiveView.pendantListView.resumeAnimation();
        }
        // Registering on every onStart is harmless because of the registered flag.
        registerDisturbReceiver();
        AppMethodBeat.o(127281);
    }

    /**
     * Reacts only to a changed height. With the keyboard open, content is shifted by keyboard
     * height minus the old status bar height, since the field is updated last. With it closed, the
     * first non-zero height after 0 resets the translation to 0, and other changes shift by the
     * new height. For example, a change from 0 to 60 gives 0 and a change from 60 to 80 gives 80.
     */
    @Override
    public void onStatusBarHeight(int height) {
        AppMethodBeat.i(127460);
        if (mStatusBarHeight != height) {
            if (mRoomInteractiveView != null) {
                if (isKeyboard) {
                    mRoomInteractiveView.translateContent(mKeyboardHeightInPx - mStatusBarHeight);
                } else {
                    if (height > 0 && mStatusBarHeight == 0) {
                        mRoomInteractiveView.translateContent(0);
                    } else {
                        mRoomInteractiveView.translateContent(height);
                    }
                }
            }

            // An open keyboard makes the song and PK panels re-fit to its stored height.
            if (mLiveRoomSongDelegate != null && mKeyboardHeightInPx != 0) {
                mLiveRoomSongDelegate.onPanelHide(mKeyboardHeightInPx);
            }

            if (mLiveRoomPkDelegate != null && mKeyboardHeightInPx != 0) {
                mLiveRoomPkDelegate.setPkPanelMode(mKeyboardHeightInPx);
            }

            mStatusBarHeight = height;

        }
        AppMethodBeat.o(127460);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(127295);
        super.onStop();
        // Likes reset and pendant animations pause while the activity is not visible.
        if (getLikeLayout() != null) {
            getLikeLayout().reset();
        }
        if (mRoomInteractiveView != null && mRoomInteractiveView.pendantListView != null) {
            mRoomInteractiveView.pendantListView.pauseAnimation();
        }
        AppMethodBeat.o(127295);
    }

    /**
     * Rebuilds the player for the host in LiveRoomState: a new viewer with the video delegate as
     * listener, a stream controller, room entry and the viewer-count stream mode. The
     * initStreamController result is returned even though entry runs either way.
     */
    @Override
    public boolean reCreateLiveViewer() {
        AppMethodBeat.i(127192);
        createLiveViewer();
        mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        boolean result = mLiveViewer.initStreamController();
        mLiveViewer.enterRoom(2, LiveRoomState.INSTANCE.getHostUid(), mPlayerFrameLayout);
        mLiveViewer.setStreamMode(LiveRoomState.INSTANCE.getViewerCount());
        AppMethodBeat.o(127192);
        return result;
    }

    @Override
    public void removeSelfLiveCall() {
        AppMethodBeat.i(127266);
        // Only video rooms use the call presenter that can end the user's own call.
        if (mLiveRoomVideoCallDelegate != null && LiveRoomState.INSTANCE.isVideoRoom())
            ((LiveRoomCallPresenter) mLiveRoomVideoCallDelegate).endVideoCall();
        AppMethodBeat.o(127266);
    }

    /**
     * Fetches new push stream info for the given provider when the streamer switches engines. Each
     * result reaches the callback only while the streamer and the callback exist. On data,
     * streamAppId is replaced with a new RawData filled according to the provider string before
     * onCreateStreamInfo.
     */
    @Override
    public void requestNewLiveStreamInfo(long liveId, final String provider, final LiveMainStreamer.StreamEngineSwitchCallback callback) {
        AppMethodBeat.i(127275);
        DisposableCacheObserver<PushResponse> pushDataApiSubscriber = new ApiSubscriber<PushResponse>() {
            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(127079);
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onNetError();
                }
                AppMethodBeat.o(127079);
            }

            @Override
            public void onData(PushResponse pushData) {
                AppMethodBeat.i(127073);
                if (mLiveMainStreamer != null && callback != null) {
                    pushData.data.streamAppId = new RawData();
                    // One provider gets the fixed tag "Live"; the next copies the app id from the
                    // returned stream token.
                    if (provider.equals("zorro")) {
                        pushData.data.streamAppId.tag = "Live";
                    } else if (provider.equals("bigo")) {
                        pushData.data.streamAppId.tag = pushData.data.streamToken.appid;
                    } else if (provider.equals("zego")) {
                        pushData.data.streamAppId.tag = "YOUR_ZEGO_APP_ID";
                        pushData.data.streamAppId.payload = RtcProviderConstants.emptyBytes;

                    } else if (provider.equals("zegoplus")) {
                        pushData.data.streamAppId.tag = "YOUR_ZEGO_APP_ID";
                        pushData.data.streamAppId.payload = RtcProviderConstants.emptyBytes;
                    }
                    callback.onCreateStreamInfo(pushData);
                }
                AppMethodBeat.o(127073);
            }

            @Override
            public void onServerError(int type, String desc) {
                AppMethodBeat.i(127077);
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onApiError(type, desc);
                }
                AppMethodBeat.o(127077);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(127075);
                if (mLiveMainStreamer != null && callback != null) {
                    callback.onUnused();
                }
                AppMethodBeat.o(127075);
            }
        };
        String userId = UserManager2.INSTANCE.getCurrentUserId();
        // A missing user id is sent as an empty string. The streamer's create parameters become a
        // query string, or an empty one when the streamer returns none.
        String userKey = userId == null ? "" : userId;
        List<Map.Entry<String, String>> createParams = mLiveMainStreamer.getStreamCreateParams(UserManager2.INSTANCE.getCurrentUserId(), UserPrefs.INSTANCE.getLiveStreamSetting());
        String streamCreateParams = createParams != null ? QueryStringBuilder.buildQuery(createParams) : "";
        LiveApiRepository.INSTANCE.getApiService().getNewLiveStreamInfo(liveId, provider, userKey, streamCreateParams)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(pushDataApiSubscriber);
        addDispose(pushDataApiSubscriber.getDisposable());
        AppMethodBeat.o(127275);
    }

    @Override
    public boolean sendDanmuComment(String comment, Map<String, Long> giftMap) {
        AppMethodBeat.i(127272);
        // False when the danmu presenter does not exist yet; otherwise its sendDanmuGift result.
        boolean result =  mLiveRoomDanMuDelegate != null && mLiveRoomDanMuDelegate.sendDanmuGift(comment, giftMap);
        AppMethodBeat.o(127272);
        return result;
    }

    /**
     * Shows the user card only when a live model exists. Its actions open a profile through
     * onClickDialogUserAvatar, the two web pages, half-screen chat through message 5012, or kick
     * confirmation. Manager actions are taken over by sending code 7016 through the report
     * delegate.
     */
    public void showDialogUserInfo(UserInfo userInfo, int show) {
        AppMethodBeat.i(127472);
        if (isNoNullLiveModel()) {
            mUserInfoDialog = LiveUserInfoDialogFragment.newInstance(userInfo, show);
            mUserInfoDialog.setMOnDialogViewClickListener(new LiveUserInfoDialogFragment.DialogViewClickListener() {
                @Override
                public void onProfileAction(String otherPrivacyUid) {
                    AppMethodBeat.i(127086);
                    onClickDialogUserAvatar(otherPrivacyUid);
                    AppMethodBeat.o(127086);
                }

                @Override
                public void onPostsClick(String uid) {
                    AppMethodBeat.i(127085);
                    onClickDialogUserFollower(uid);
                    AppMethodBeat.o(127085);
                }

                @Override
                public void onSecondaryAction(String uid) {
                    AppMethodBeat.i(127087);
                    onClickDialogUserFollowing(uid);
                    AppMethodBeat.o(127087);
                }

                @Override
                public void onChatClick(UserModel userModel) {
                    AppMethodBeat.i(127091);
                    // 打开半屏私信
                    Message msg = new Message();
                    msg.what = 5012;
                    msg.obj = userModel;
                    handleLiveMessage(msg);
                    // The card is closed after the chat message is dispatched, so the chat opens
                    // in its place.
                    mUserInfoDialog.dismissAllowingStateLoss();
                    AppEventLogger.getInstance().trackClick(getCurrentPageName(), "half_message_card", source, null);
                    AppMethodBeat.o(127091);
                }

                @Override
                public void onRemoveFromRoom(UserInfo userInfo) {
                    AppMethodBeat.i(127083);
                    showKickUserDialogTip(userInfo);
                    AppMethodBeat.o(127083);
                }

                @Override
                public void onRemoveAdminSuccess(String uid) {

                }

                @Override
                public boolean interceptManagerAction(@NonNull String action) {
                    AppMethodBeat.i(127093);
                    if (mLiveReportDelegate != null) {
                        mLiveReportDelegate.sendLiveMessageWithCode(7016);
                    }
                    AppMethodBeat.o(127093);
                    // Returning true tells the card that the manager action was handled here.
                    return true;
                }
            });
            ViewExtKt.showAllowingStateLoss(mUserInfoDialog, getSupportFragmentManager(), null);
        }
        AppMethodBeat.o(127472);
    }

    public void showSliderChangeRoomGuide() {
        AppMethodBeat.i(127627);
        // Shows the slider guide when the preference asks for it and no guide is already shown. It
        // goes on the back stack so back removes it, and the preference is turned off right away.
        if (AppPreferences.INSTANCE.shouldShowSliderGuide()) {
            KeyboardUtils.hideKeyboardFromActivity(this);
            if (mGuideFragment == null) {
                mGuideFragment = SliderChangeRoomGuideFragment.newInstance(getString(R.string.livelib_J3));
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.g, R.anim.h);
                transaction.add(R.id.G0, mGuideFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                AppPreferences.INSTANCE.setSliderGuideShown(false);
            }
        }
        AppMethodBeat.o(127627);
    }

    /**
     * Fixed page name used for click tracking and by getPageName.
     */
    @Override
    public String getCurrentPageName() {
        return "live_room";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to the method tracer after the platform handles them.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Phone-state receiver. Each broadcast registers a PhoneStateListener for call state. Off-hook
     * mutes once through onPhoneOn until idle, and idle calls onPhoneOff and allows the next mute.
     */
    private class DisturbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(127092);
            Logger.verboseTagged(TAG, "onReceive: ACTION_PHONE_STATE_CHANGED");
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null)
                tm.listen(new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                AppMethodBeat.i(127090);
                super.onCallStateChanged(state, incomingNumber);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK){
                    if(!isBlockByPhone){
                        isBlockByPhone = true;
                        onPhoneOn();
                    }
                }else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    onPhoneOff();
                    isBlockByPhone = false;
                }
                AppMethodBeat.o(127090);
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
            AppMethodBeat.o(127092);
        }
    }
}
