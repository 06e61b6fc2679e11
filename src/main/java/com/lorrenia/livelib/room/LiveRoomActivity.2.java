package com.lorrenia.livelib.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.filelog.FileLog;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.event.LiveEmptyEvent;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.event.LiveUnusedEvent;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.AnchorTopComponent;
import com.lorrenia.livelib.room.call.LiveInputDelegate;
import com.lorrenia.livelib.room.call.LiveLyricPresenter;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.room.call.LiveRoomPkDelegate;
import com.lorrenia.livelib.room.call.RoomChatDelegate;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.general.event.IndexEvent;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.extra.LiveStateFlag;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.LogoutEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;

public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate,
        SoftKeyboardWatcher.Callback, RoomMainView.InteractiveListener,
        LiveMainStreamer.LiveStreamInfoRequester, RecordingPermissionFragment.ClickListener,
        OnlineQuitDialog.OnlineQuitCallback {
    private String TAG;
    private String TAG_HALF_CHAT_FRAGMENT;
    private LiveRoomGatewayDelegate mLiveRoomGatewayDelegate;
    private LiveRoomPkDelegate mLiveRoomPkDelegate;
    private RoomChatDelegate mLiveRoomChatDelegate;
    private LiveInputDelegate mLiveRoomInputDelegate;
    private AnchorTopComponent mLiveRoomUserDelegate;
    private LiveLyricPresenter mLiveRoomSongDelegate;
    private Handler mHandler;
    private SMAlertDialog mErrorDialog;
    private boolean hasCheckNotify;
    private long pageOpenTime;
    private int floatWindowType;
    boolean isBackground;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private ViewGroup mPlayerFrameLayout;
    private LiveViewer mLiveViewer;
    private OnlineQuitDialog mQuitDialog;
    /**
     * model loader
     */
    private LiveRoomLoader mLiveModelLoader;

    /**
     * Does nothing until the loader exists. A null model means the room cannot be shown, so the
     * shared room state is reset to just the host uid (plus the live id when one is given) and the
     * finish view is shown. A model with the current live id is ignored, so the room is not
     * rebuilt.
     */
    private void updateLiveModel(String anchorId, String liveId, LiveModel model) {
        if (mLiveModelLoader == null) {
            return;
        }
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
        // Same live id as the model already shown: switching would only tear down and rebuild the
        // same room.
        if (isNoNullLiveModel() && getLiveId() == model.live_id) {
            return;
        }
        switchLiveRoom(model);
    }

    /**
     * Opens this package's store page, then finishes the room.
     */
    private void onClickUpdateVersion(DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        FileLog.d(TAG, "updateVersion model msg to finish");
        finish();
    }

    /**
     * The viewer is reconfigured with the new user id. The gateway is released and refreshed 3000
     * ms later rather than at once, and the tracker is re-initialised so its events carry the new
     * user. Follow status and announcements are refreshed even without a viewer.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        if (mLiveRoomGatewayDelegate != null && mLiveViewer != null) {
            mLiveViewer.config(getLiveModel().creatorPeerInfo, "re_login", UserManager2.instance.getCurrentUserId());
            mLiveRoomGatewayDelegate.releaseGateway();
            mHandler.postDelayed(this::refreshGateway, 3000);
            initRechargeInfo();
            EventTracker.instance.init(App.INSTANCE,
                    AppConfig.INSTANCE.getAppName(),
                    DeviceInfoUtils.getChannel(),
                    "" + DeviceInfoUtils.getAppVersionCode(),
                    SystemUtils.getLanguageTag(),
                    UserManager2.instance.getCurrentUserId(),
                    "live",
                    "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid());

        }
        if (mLiveRoomUserDelegate != null) {
            mLiveRoomUserDelegate.checkFollowStatus();
        }
        UserAnnouncementManager.INSTANCE.fetchEntry();
    }

    private void onErrorDialogClick(DialogInterface dialog, int which) {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * Set before onFinish so the finish path sees the logout value.
     */
    private void onLogoutEvent(LogoutEvent event) throws Exception {
        floatWindowType = -1;
        FileLog.d(TAG, "activity onFinish by logoutEvent");
        onFinish();
    }

    private void onLiveHideSwitchPreviewEvent(LiveTextCountEvent event) throws Exception {
        FileLog.d("LiveHideSwitchPreviewEvent", "source: " + event.getText());
        // The event count is the delay in milliseconds; the views update on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> updateRoomViews(), event.getCount(), TimeUnit.MILLISECONDS);
    }

    private void addChatHintMsg() {
        if (mLiveRoomChatDelegate == null) return;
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
     * Audio rooms ignore role changes. The toast is only for the user's own change, but the event
     * is posted for any change.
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
     * Returns true when no float window is playing, or when it plays another host; that window is
     * hidden and the room state cleared. Returns false when the float window already shows this
     * host, and leaves it open.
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
        // 1000 * 20 = 20000 ms. Only the first leave after the page has been open for over 20 s
        // goes through ChatFinishEvent. Earlier leaves, and every later one, run the action at
        // once. The flag is set before sending so this happens once per activity.
        if (System.currentTimeMillis() - pageOpenTime > 1000 * 20 && !hasCheckNotify) {
            hasCheckNotify = true;
            ChatFinishEvent.send(runnable, 3);
        } else {
            runnable.run();
        }
    }

    /**
     * The old viewer leaves the room and is deinitialised before a new one is made, so two players
     * never hold the room.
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

    /**
     * An enabled flag means foreground.
     */
    private void onPhoneStateChanged(LiveStateFlag obj) throws Exception {
        if (obj.enabled) {
            isBackground = false;
            onPhoneOff();
        } else {
            isBackground = true;
            onPhoneOn();
        }

    }

    /**
     * Closes every dialog that could outlive the live. State loss is allowed so this still works
     * after the state has been saved.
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

    /**
     * The quit dialog is created once and reused. It is shown only when it is not added and no
     * fragment holds its tag, so repeated clicks never stack it.
     */
    private void endLiveOrMinimize() {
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

    /**
     * Moves the player from the float window back into the page before hiding the window. Without
     * a viewer, nothing moves.
     */
    private void fromFloatWindowResumeFullScreen() {
        if (mLiveViewer != null) {
            mLiveViewer.switchPlayerContainer(LiveFloatWindowManager.INSTANCE.getWindowContainer(), mPlayerFrameLayout);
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
        // Any index other than 1 finishes the room.
        if (event.index != 1) {
            FileLog.d(TAG, "regBusEvent PlayerFocusChangedEvent activity finish when eventType != PlayerFocusChangedEvent.KEY_PLAY_TYPE_LIVE");
            onFinish();
        }
    }

    /**
     * End type 1 is recorded only when the user did not close the room. Audio rooms exit through
     * the message handler (what 4001) with the exit bean; other rooms finish directly.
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
            FileLog.d(TAG, "activity finish handleEndLive");
            onFinish();
        }
    }

    /**
     * Audio rooms, moderators and guests always get the end dialog. Otherwise: with no viewer,
     * end. With float permission, minimise. When the permission dialog is skipped, end. Else ask,
     * passing both the end and the minimise paths.
     */
    private void handleLeaveRoomOnBackPressed() {
        if (LiveRoomState.INSTANCE.isAudioRoom() || LiveRoomState.INSTANCE.isModerator() || LiveRoomState.INSTANCE.isGuest()) {
            showEndLiveDialog();
            return;
        }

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
        if (LiveRoomState.INSTANCE.isAudioRoom() || LiveRoomState.INSTANCE.isModerator() || LiveRoomState.INSTANCE.isGuest()) {
            showEndLiveDialog();
            return;
        }

        // An explicit exit click turns off the minimise guide before the quit dialog opens.
        PartyPrefs.INSTANCE.setNeedShowLiveMinimizeGuide(false);
        endLiveOrMinimize();
    }

    private void endLiveAfterPermission() {
        handleEndLive(false);
    }
}
