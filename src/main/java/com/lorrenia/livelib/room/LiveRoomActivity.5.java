package com.lorrenia.livelib.room;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.jalbetec.streamer.LiveMainStreamer;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.livelib.LiveNavigator;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.config.LiveCache;
import com.lorrenia.livelib.event.LiveModelPosition;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.AnchorTopComponent;
import com.lorrenia.livelib.room.call.LiveDebugController;
import com.lorrenia.livelib.room.call.LiveGiftController;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.LivePrepareDelegate;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.fragment.LiveVerifiedDialogFragment;
import com.lorrenia.livelib.room.task.LiveTaskManager;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.livelib.room.view.StickerPanelView;
import com.lorrenia.livelib.watermark.LiveWatermarkManager;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.addsong.dialog.AlertDialogHelper;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveRoomLeaveEvent;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.stvideosdk.core.exception.STCameraException;

import app.filelog.FileLog;

import java.util.List;
import java.util.Locale;

/**
 * 直播详情页UI逻辑
 */
public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate,
        SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener,
        LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener,
        OnlineQuitDialog.OnlineQuitCallback {

    private StickerPanelView mRoomHideView; //底层交互
    private RoomMainView mRoomInteractiveView; //直播中间层交互
    private RoomSwitchLayout mRoomRecommendView;

    private NoScrollViewPager mInteractiveViewPager;

    /**
     * Refreshed by the headphone messages 37, 38, 62 and 63.
     */
    private boolean mHasHeadphones;
    private EventDispatcher mEffectsQueueManager;

    private RoomChatDelegate mLiveRoomChatDelegate;
    private LiveInputDelegate mLiveRoomInputDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private LiveStreamController mLivePublishDelegate;
    private LiveGiftController mLiveRoomGiftDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;

    private LivePrepareDelegate mLiveRoomCreateDelegate;
    private LiveTaskManager mTaskManager;

    /**
     * Set to -1 when opening a profile from a viewer's avatar click throws.
     */
    private int floatWindowType;

    private String TAG;
    private String TAG_HALF_CHAT_FRAGMENT;


    /**
     * Dispatches room messages by msg.what; codes with no case are ignored.
     */
    private void handleRoomMessage(Message msg) {
        switch (msg.what) {
            case 4001:
                Logger.verboseTagged(TAG, "MSG_ROOM_LIVE_END");
                // The finish view is shown only once, but the position event is posted every time
                // this message arrives.
                if (mLiveRoomFinishDelegate != null && !mLiveRoomFinishDelegate.isExitShown()) {
                    // A msg.obj that is not a LiveExitBean is passed on as null.
                    showLiveFinishView(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                }
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 4003: // push ban
                // msg.obj must be a boxed Long holding seconds, since the cast unboxes it, and it
                // is scaled to milliseconds: 90 becomes 90000.
                onHostBannedNotice((long) msg.obj * 1000);
                handleEndLive(true);
                break;
            case 3005:
                Logger.verboseTagged(TAG, "MSG_ROOM_VIDEO_END");
                int exit = msg.arg1;
                // An arg1 of 0 means no exit code was sent, so the fixed default code is used for
                // the finish view.
                if (exit == 0) {
                    exit = 10070101;
                }
                showLiveFinishView(new LiveExitBean(false, exit, 0));
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 4002:
                showLiveFinishViewByBanned(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                break;
            case 6004:
                Logger.verboseTagged(TAG, "MSG_ROOM_GATEWAY_LIVE_END");
                if (mLiveRoomFinishDelegate != null && !mLiveRoomFinishDelegate.isExitShown()) {
                    showLiveFinishView(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                }
                RxEventBus.getInstance().post(new LiveModelPosition(getLiveModel(), 1));
                break;
            case 5002:
                KeyboardUtils.hideKeyboardFromActivity(this);
                showShareDialog();
                // The pending flag is cleared through the class, so it is shared by every
                // RoomChatDelegate, not just this room's.
                RoomChatDelegate.sharePending = false;
                break;
            case 7003:
                // Moderators cannot switch to the float window; guests must confirm cancelling the
                // call first; everyone else switches at once.
                if (LiveRoomState.INSTANCE.isModerator()) {
                    ToastUtils.showShortRes(R.string.j1);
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
                    showDialogUserInfo(receiver, type);
                }
                break;

            case 1:
                checkNotify(this::onFinish);
                break;
            case 5:
                LiveNavigator.openPageForResult(this, LiveRoomState.INSTANCE.getRoomInfo(), 10000);
                break;
            case 7:
            case 17:
                // This brings the room back to its live state: page 1 and the visible interactive
                // layer, link status -1, panels and input shown, and queued gift effects cleared
                // and resumed. The tasks and the room's side views are then rebuilt.
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setCurrentItem(1);
                }
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.setVisibility(View.VISIBLE);
                }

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
                // initTasks must leave mTaskManager non-null, because startAllTasks is called on
                // it right away with no null check.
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
                if (mInteractiveViewPager != null) {
                    mInteractiveViewPager.setScroll(false);
                }
                // The gateway delegate is not null-checked in this case, so it must already be set
                // when this message arrives.
                mLiveRoomGatewayDelegate.setEventListener(null);
                if (getLikeLayout() != null) {
                    getLikeLayout().clearLikes();
                }
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.closeWebPage();
                }
                break;
            case 23:
                // The debug toast is shown only on the main looper, so a call from another thread
                // just skips it.
                if (AppPreferences.INSTANCE.isDebugLogEnabled() && Looper.myLooper() == Looper.getMainLooper()) {
                    ToastUtils.showShort("采集类型" + AudioConfigManager.getParamsWithoutEffects().getCaptureType());
                }
                if (mLiveRoomGatewayDelegate != null) {
                    mLiveRoomGatewayDelegate.setEventListener(mLiveRoomChatDelegate.getChatManager());
                    // Audio rooms always get the debug listener and leave the case here, so the
                    // minimize guide is never shown for them.
                    if (LiveRoomState.INSTANCE.isAudioRoom()) {
                        mLiveRoomGatewayDelegate.setDebugListener(LiveDebugController.INSTANCE);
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
            case 63: {
                boolean hasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.hasHeadphones();
                mHasHeadphones = hasHeadphones;
                // The headphone icon is shown only while ear monitoring is off; without headphones
                // its visibility is left as it was.
                if (mLivePublishDelegate != null && hasHeadphones) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(!mLivePublishDelegate.isEarMonitorEnabled());
                }
            }
            break;
            case 62:
                mHasHeadphones = mLiveRoomCreateDelegate != null && mLiveRoomCreateDelegate.hasHeadphones();
                // Unlike 37, 38 and 63, this case always hides the headphone icon once headphones
                // are found.
                if (mLivePublishDelegate != null && mHasHeadphones) {
                    mRoomInteractiveView.setImgHeadphoneVisibility(false);
                }
                break;
            case 67:
                handleEndLive(false);
                break;
            case 76:
                if (mRoomInteractiveView != null) {
                    RechargeParticularEnterView rechargeView = mRoomInteractiveView.rechargeEnterView;
                    if (rechargeView != null) {
                        rechargeView.show(true);
                    }
                }
                break;
            case 77:
                if (mRoomInteractiveView != null) {
                    RechargeParticularEnterView rechargeView = mRoomInteractiveView.rechargeEnterView;
                    if (rechargeView != null) {
                        rechargeView.hide();
                    }
                }
                break;
            case 82: {
                // A null payload leaves the method at once; nothing runs after the switch, so this
                // acts like break.
                if (msg.obj == null) {
                    return;
                }
                String content = (String) msg.obj;
                if (mRoomInteractiveView != null && !TextUtils.isEmpty(content)) {
                    mRoomInteractiveView.showPopup(content, getSupportFragmentManager());
                }
            }
            break;
            case 95:
                if (msg.obj instanceof String) {
                    showWarningNotifyDialog((String) msg.obj);
                }
                break;
            case 96: {
                String duplicateMsg = ResourceUtils.getString(R.string.A2);
                // Locale.ENGLISH keeps the error code in ASCII digits whatever the device
                // language.
                if (msg.obj instanceof STCameraException) {
                    duplicateMsg += String.format(Locale.ENGLISH, "(code: %d)", ((STCameraException) msg.obj).getCode());
                }
                showErrorDialog(duplicateMsg);
            }
            break;
            case 16:
                // The room server is left before the error dialog is shown.
                leaveRoomServer("leaveRoomServer from LiveRoomActivity Duplicate login");
                String duplicateLogin = ResourceUtils.getString(R.string.y5);
                showErrorDialog(duplicateLogin);
                break;
            case 11:
            case 12:
                leaveRoomServer("leaveRoomServer from LiveRoomActivity handle msg:" + msg.what);
                // A null payload becomes an empty ban message; any other payload must be a String.
                showBanDialog(msg.obj == null ? "" : (String) msg.obj);
                break;
            case 90:
            case 91:
                setDragSwitchStatus();
                break;
            case 10:
            case 19:
                updateRoomRoles((List<UserInfo>) msg.obj);
                break;
            case 87:
            case 94:
                updateDragPrevAndNextView();
                break;
            case 99:
                setDragSwitchStatus();
                // Collapses every expanded layer and goes back to page 1; the hide and interactive
                // views must be non-null here.
                if (mRoomHideView.isExpanded()) {
                    mRoomHideView.collapse(true);
                }
                if (mRoomInteractiveView.isExpanded()) {
                    mRoomInteractiveView.collapse(true);
                }
                if (mRoomRecommendView != null && mRoomRecommendView.isExpanded()) {
                    mRoomRecommendView.collapse(true);
                }
                mInteractiveViewPager.setCurrentItem(1);
                break;
            case 110:
                mRoomInteractiveView.tipsView.show();
                break;
            case 111:
                mRoomInteractiveView.tipsView.hide();
                break;
            case 4005:
                FileLog.info(TAG, "activity onFinish by MSG_ROOM_LEAVE_WITHOUT_END_VIEW");
                // This room's cache is cleared and the leave event is posted before the activity
                // finishes, so listeners see the leave first.
                LiveCache.clearRoom(getLiveId());
                RxEventBus.getInstance().post(new LiveRoomLeaveEvent());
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
                // The tag lookup stops a second half chat fragment from stacking on one that is
                // already showing.
                if (dialogFragment != null && getSupportFragmentManager().findFragmentByTag(TAG_HALF_CHAT_FRAGMENT) == null) {
                    dialogFragment.show(getSupportFragmentManager(), TAG_HALF_CHAT_FRAGMENT);
                }
                break;
            case 3003:
                LiveVideoReporter.instance.resetTracking();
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
                    // Likes stay visible for 5000 ms, that is 5 seconds.
                    getLikeLayout().showLikesFor(5000L);
                }
                break;
            case 116:
                if (msg.obj != null && msg.obj instanceof String) {
                    // This replaces the "source" extra on the launching intent, so later reads of
                    // getIntent see the new value.
                    getIntent().putExtra("source", (String) msg.obj);
                }
                break;
            case 7004:
                if (mRoomInteractiveView != null) {
                    mRoomInteractiveView.refresh();
                }
                break;
            case 7005:
                LiveWatermarkManager.INSTANCE.requestCapture(LiveRoomActivity.this);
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
        // A visible lyric background takes priority; like animations play only in video rooms.
        if (mLiveRoomSongDelegate != null && mLiveRoomSongDelegate.isLyricVisible()) {
            mLiveRoomSongDelegate.hideLyricBackground();
        } else if (getLikeLayout() != null && LiveRoomState.INSTANCE.isVideoRoom()) {
            getLikeLayout().showLikeAnimation();
        }
    }


    private void onClickDialogUserAvatar(String uid) {
        // Moderators must confirm in an alert before the profile opens; audio rooms open it
        // directly.
        if (LiveRoomState.INSTANCE.isModerator()) {
            AlertDialogHelper.showAlert(this, (dialog, which) -> showProfileDelayed(uid, dialog, which));
        } else if (LiveRoomState.INSTANCE.isAudioRoom()) {
            jumpProfile(uid);
        } else {
            try {
                jumpProfileByViewerClickAvatar(uid);
            } catch (Exception e) {
                floatWindowType = -1;
            }
        }
    }

    private void onClickDialogUserFollower(String targetUid) {
        LiveNavigator.openWebPage(this, targetUid);
    }

    private void onClickDialogUserFollowing(String targetUid) {
        // Unlike the follower page, the following page opens in a new task.
        LiveNavigator.openWebPageInNewTask(this, targetUid);
    }


}
