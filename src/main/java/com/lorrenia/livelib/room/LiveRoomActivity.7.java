package com.lorrenia.livelib.room;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import app.filelog.FileLog;
import com.jalbetec.streamer.LiveMainStreamer;
import com.jalbetec.streamer.LiveViewer;
import com.jalbetec.util.EventTracker;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.giftanim.SoftKeyboardWatcher;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.event.RoomInfo;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.call.LiveRecommendDelegate;
import com.lorrenia.livelib.room.call.LiveRoomVideoDelegate;
import com.lorrenia.livelib.room.call.LiveStreamController;
import com.lorrenia.livelib.room.call.RoomLiveFinishPresenter;
import com.lorrenia.livelib.room.call.RoomLoadingPresenter;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.livelib.room.dialog.UserManageDialog;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.videocall.LiveCallManager;
import com.lorrenia.livelib.room.view.LiveRoomSwitchPreviewView;
import com.lorrenia.livelib.room.view.RecommendView;
import com.lorrenia.livelib.room.view.RoomMainView;
import com.lorrenia.livelib.room.view.RoomSwitchLayout;
import com.lorrenia.livelib.room.view.StickerPanelView;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.view.NoScrollViewPager;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.dialog.GiftTipPopup;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.List;

public class LiveRoomActivity extends LiveBaseActivity implements LiveRoomDelegate,
        SoftKeyboardWatcher.Callback,
        RoomMainView.InteractiveListener,
        LiveMainStreamer.LiveStreamInfoRequester,
        RecordingPermissionFragment.ClickListener,
        OnlineQuitDialog.OnlineQuitCallback {

    boolean preloadResult;
    private StickerPanelView mRoomHideView;
    private RoomMainView mRoomInteractiveView;
    private RecommendView mRoomRecommendView;
    private ViewGroup mPlayerFrameLayout;
    private ViewGroup mVideoLayout;
    private NoScrollViewPager mInteractiveViewPager;
    private View mBtnQuit;
    private LiveRoomSwitchPreviewView mPrevView;
    private LiveRoomSwitchPreviewView mNextView;
    private LiveUserInfoDialogFragment mUserInfoDialog;
    private RoomLoadingPresenter mLiveLoadingDelegate;
    private LiveRoomVideoDelegate mLiveRoomVideoDelegate;
    private LiveRecommendDelegate mLiveRoomRecommendDelegate;
    private LiveStreamController mLivePublishDelegate;
    private RoomLiveFinishPresenter mLiveRoomFinishDelegate;
    private Fragment mGuideFragment;
    private LiveRoomLoader mLiveModelLoader;
    private Handler mHandler;
    private boolean mLiveBroadcasting;
    private LiveViewer mLiveViewer;
    private String TAG;
    private int floatWindowType;
    private RoomSwitchLayout.RoomSwitchListener mSwitchRoomListener;

    /**
     * Ignores results that arrive once the loader is gone. A null model ends the visit by showing
     * the finish view instead of entering the room.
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
        // The model is stored before tracking starts and before the video preload, since both
        // steps below read from it.
        setLiveModel(liveModel);
        Logger.w(TAG, "onLiveModelLoaded ,ok");
        EventTracker.INSTANCE.init(
                App.INSTANCE,
                AppConfig.INSTANCE.getAppName(),
                DeviceInfoUtils.getChannel(),
                "" + DeviceInfoUtils.getAppVersionCode(),
                SystemUtils.getLanguageTag(),
                UserPrefs.INSTANCE.getCurrentUserId(),
                "live",
                "liveId=" + LiveRoomState.INSTANCE.getLiveId() + "&broadcastId=" + LiveRoomState.INSTANCE.getHostUid()
        );
        // Entering through the loader records 2 here; switching rooms records 5.
        getLiveModel().recordEnterRoomTime(2);
        preloadVideo();
        showVideo();
        // When the preload did not succeed, showVideo has done nothing, so room data is set up
        // through the watch path instead.
        if (!preloadResult) {
            initWatchRoomData();
        }
    }

    /**
     * Applies the same switchable flag to every view that takes drag-to-switch. The finish view is
     * only updated once its presenter has been created.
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
        // With no auto-dismiss and no cancel by touch, the only way out of this dialog is the
        // confirm button, which goes to onBanDialogConfirmed.
        builder.setAutoDismiss(false);
        builder.setCancelableAndTouchFlag(false);
        builder.buildAndShow();
    }

    private void showCancelCallingDialog(Runnable onClick) {
        if (!ActivityStateUtils.isAlive(this)) {
            return;
        }
        // A moderator who presses confirm gets a toast and the calling is not cancelled. The
        // cancel button does nothing beyond closing the dialog.
        final Dialog cancelDialog = DialogUtils.createMessageDialog(this, "", ResourceUtils.getString(R.string.live_cancel_calling_message), ResourceUtils.getString(R.string.live_cancel_calling_confirm), (dialog, which) -> {
            if (LiveRoomState.INSTANCE.isModerator()) {
                ToastUtils.showShortRes(R.string.live_moderator_cannot_cancel_calling);
            } else {
                onClick.run();
            }
        }, ResourceUtils.getString(R.string.live_dialog_cancel), (dialog, which) -> {
        });
        // The dialog factory may return null, so it is shown only when one was built.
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
        // For audio-only rooms the message depends on whether a call is active. Otherwise a guest
        // sees the guest text, a moderator the moderator text, and everyone else the default.
        builder.setMessage(state.isAudioOnly() ? LiveCallManager.Companion.getInstanceLazy().isDelegateEnabled()
                ? ResourceUtils.getString(R.string.live_end_during_call_message)
                : ResourceUtils.getString(R.string.live_end_broadcast_message)
                : state.isGuest() ? ResourceUtils.getString(R.string.live_end_guest_message) : state.isModerator() ? ResourceUtils.getString(R.string.live_end_moderator_message) : ResourceUtils.getString(R.string.live_end_default_message));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_dialog_negative));
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_ok));
        builder.setPositiveListener(this::onCloseLiveConfirmed);
        builder.buildAndShow();
    }

    private void showErrorDialog(String message) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        final SMAlertDialog dialog = DialogUtils.createTextDialog(this, "", message, getString(R.string.live_error_dialog_button),
                (dialog1, which) -> finishByErrorDialog(message, dialog1, which));
        if (dialog != null && ActivityStateUtils.isAlive(this)) {
            // Not cancelable, so the dialog can only be left through its button, which runs
            // finishByErrorDialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void showExitPkConfirmDialog() {
        final PkManager pkManager = PkManager.Companion.getInstance();
        // The message changes once PK has started. The first button only dismisses the dialog; the
        // second leaves the room.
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

    private void showFloatWindowPermissionApplyDialog(Runnable onCancel, Runnable onDismiss) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }

        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.getString(R.string.live_float_window_permission_message));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_float_window_permission_negative));
        // Both buttons record the refusal time and raise the refusal count, so the count grows
        // whichever button is pressed.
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
        builder.buildAndShow();
    }

    private void showKickUserDialogTip(final UserInfo item) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(ResourceUtils.getFormattedString(R.string.live_kick_user_message, item.nickName));
        builder.setNegativeButton(ResourceUtils.getString(R.string.live_dialog_negative));
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_kick_user_confirm));
        builder.setPositiveListener((dialog, buttonType) -> kickUser(item, dialog, buttonType));
        builder.buildAndShow();
    }

    /**
     * May be called more than once. Only the first call shows the exit screen and sends message
     * 7002; later calls at most reload the host profile.
     */
    private void showLiveFinishView(LiveExitBean result) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        if (LiveFloatWindowManager.INSTANCE.isShowing()) {
            // floatWindowType is reset to -1 when the floating window is hidden because the live
            // has ended.
            floatWindowType = -1;
            LiveFloatWindowManager.INSTANCE.hideWindowPassively();
        }
        // A null result falls back to a default exit bean, so the log and tracking below always
        // have codes to read.
        if (result == null) {
            result = new LiveExitBean();
        }
        FileLog.info(TAG, "showLiveFinishView -- errorCode: %d, errorCodeDetail: %d", result.code, result.codeDetail);
        if (LiveRoomState.INSTANCE.isAudioOnly()) {
            // Only audio-only rooms are tracked, and only when the exit code is non-zero.
            if (result.code != 0) {
                EventTracker.INSTANCE.trackEvent("publish", "showLiveFinishView", "error=" + result.code,
                        "detail=" + result.codeDetail);
            }
            LiveFilterManager.reportLiveFilter(getSourceName(), "stop_live");
        }
        dismissDialogByLiveEnd();
        RxEventBus.getInstance().post(new LiveTextCountEvent("show_live_finish"));
        // Created lazily, once. It is wired to the same preview views, drag view and switch
        // listener as the other layers, so the user can still drag to another room from the finish
        // screen.
        if (mLiveRoomFinishDelegate == null) {
            mLiveRoomFinishDelegate = new RoomLiveFinishPresenter(this, this);
            mLiveRoomFinishDelegate.finishView.setPrevView(mPrevView);
            mLiveRoomFinishDelegate.finishView.setNextView(mNextView);
            mLiveRoomFinishDelegate.finishView.setFollowDragView(mVideoLayout);
            mLiveRoomFinishDelegate.finishView.setRoomSwitchListener(mSwitchRoomListener);
            mLiveRoomFinishDelegate.finishView.setSwitchable(isDragSwitchable());
        }
        if (mLivePublishDelegate != null) {
            mLivePublishDelegate.disableKeepAlive();
        }
        if (!mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.showExitFinish(result);
            Message message = new Message();
            message.what = 7002;
            message.obj = result;
            handleLiveMessage(message);
        } else {
            // Only when there is no live model and no host profile yet, so the finish screen still
            // has a profile to show.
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
            // commitAllowingStateLoss is used because the live can end after the activity state
            // has been saved. The field is cleared even when there is no fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mGuideFragment);
            transaction.commitAllowingStateLoss();
        }
        mGuideFragment = null;
    }

    /**
     * Does nothing until the finish presenter has been created by showLiveFinishView.
     */
    private void showLiveFinishViewByBanned(LiveExitBean liveExitBean) {
        if (mLiveRoomFinishDelegate != null) {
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
                boolean handled = false;
                // 106 matches the id given to the entry added in filterItems. Any other item
                // returns false and is left to the dialog itself.
                switch (item.position) {
                    case 106:
                        // The tag is checked before use. The dialog is dismissed even when the tag
                        // is not a UserInfo.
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
        }).showDialog();
    }

    /**
     * Shown at most once. It needs floating-window permission, and the preference is cleared right
     * after the popup is shown.
     */
    private void showMinimizeGuide() {
        if (ActivityStateUtils.isAlive(this)) {
            FloatWindowPermission floatWindowPermission = new FloatWindowPermission(this);
            if (floatWindowPermission.hasPermission()) {
                if (PartyPrefs.INSTANCE.isNeedShowLiveMinimizeGuide()) {
                    new GiftTipPopup(this).showAnchored(mBtnQuit);
                    PartyPrefs.INSTANCE.setNeedShowLiveMinimizeGuide(false);
                }
            }
        }
    }

    private void showShareDialog() {
        if (isNoNullLiveModel()) {
            LiveRouter.shareLiveRoom(getLiveModel());
        }
    }

    private void showVideo() {
        // Does nothing unless the preload succeeded. It then needs mLiveViewer and the model's
        // creator to be non-null.
        if (preloadResult) {
            Logger.v("live_record", "LiveRoomActivity showVideo time: " + (System.currentTimeMillis() - getLiveModel().enter_room_start_time));
            mLiveRoomVideoDelegate = new LiveRoomVideoDelegate(this, this);
            // The listener is attached before enterRoom, so events from entering the room reach
            // the new delegate.
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
            mLiveViewer.enterRoom(2, getLiveModel().creator.userID, mPlayerFrameLayout);
        }
    }

    private void showWarningNotifyDialog(String str) {
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        SMAlertDialog.Builder builder = new SMAlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(ResourceUtils.getString(R.string.live_dialog_ok));
        builder.setPositiveListener((dialog, buttonType) -> dialog.dismiss());
        // Auto-dismiss is off, so the positive listener closes the dialog itself.
        builder.setAutoDismiss(false);
        builder.setCancelableAndTouchFlag(false);
        builder.buildAndShow();
    }

    private void startPushAfterShare() {
        Logger.v(TAG, "startPushAfterShare,onLivePrepared");
        // Each broadcast gets a new stream id taken from the current time in milliseconds.
        LiveRoomState.INSTANCE.setStreamId(System.currentTimeMillis());
        initPublishView();
        initRoomData();
        mLiveBroadcasting = true;
        mBtnQuit.setVisibility(View.VISIBLE);
        mLiveLoadingDelegate.showLoadingView();
        LiveFilterManager.reportLiveFilter(getSourceName(), "start_live");
        // Room creation runs 1500 ms after the loading view appears, not at once.
        mHandler.postDelayed(this::onCreateRoomAction, 1500);
    }

    private void switchFloatWindowAndShowProfile(String message) {
        // The subscription is registered with addDispose so it is tied to the activity.
        addDispose(new FloatWindowPermission(this).requestPermission().subscribe(granted -> handleFloatWindowResult(message, granted)));
    }

    private void switchLiveRoom(LiveModel liveModel) {
        Logger.w("switchLiveRoom");
        if (ActivityStateUtils.isFinishedOrDestroyed(this)) {
            return;
        }
        // A finish screen left from the previous room is hidden before the next room loads.
        if (mLiveRoomFinishDelegate != null && mLiveRoomFinishDelegate.isExitShown()) {
            mLiveRoomFinishDelegate.hideFinishView();
        }
        if (mInteractiveViewPager != null) {
            // Goes back to page 1 of the pager and locks swiping, which showLiveFinishView also
            // locks.
            mInteractiveViewPager.setCurrentItem(1);
            mInteractiveViewPager.setScroll(false);
        }
        if (mLiveViewer != null && mLiveRoomVideoDelegate != null) {
            mLiveViewer.setViewerListener(mLiveRoomVideoDelegate);
        }
        if (mUserInfoDialog != null && mUserInfoDialog.isAdded()) {
            // Allows state loss so a switch after the state is saved does not fail.
            mUserInfoDialog.dismissAllowingStateLoss();
        }
        // When recommendations are active, that delegate handles entering the new room, and none
        // of the steps in the else branch run.
        if (mLiveRoomRecommendDelegate != null) {
            mLiveRoomRecommendDelegate.enterRoomDirect(liveModel);
            checkUpdateVersion();
        } else {
            // Static data of the current model is reset before the shared state is cleared and
            // loaded with the new model. After updateLiveModel, getLiveModel is used for the room
            // being entered.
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
            if (!preloadResult) {
                initWatchRoomData();
            }
            if (mLiveLoadingDelegate != null) {
                mLiveLoadingDelegate.setupLoadingView();
                mLiveLoadingDelegate.resetLoadingView();
            }
        }
        // Runs on both paths so the drag previews show the neighbours of the new room.
        updateDragPrevAndNextView();
    }
}
