/*
 * Runs a gift panel: it opens the selector dialog fragment after a login check, checks each chosen
 * gift, charges it locally, plays it through the play manager, and sends the queued gifts to the
 * server in one request. Balances live in GiftBackpackState. canSendGift lowers the saved gems or
 * saved level first. A successful sendPendingGifts copies those saved values into the real ones,
 * and a failed one copies the real values back. pendingGifts is filled by canSendGift and emptied
 * by sendPendingGifts when the selector reports it is ready. The same presenter also sends props
 * and lucky boxes, merges debris, loads recharge-dialog configs, shows a recharge prompt 30
 * seconds after the panel hides, and maps send errors to dialogs. release clears activity, so any
 * later call that needs UI finds no activity.
 */
package com.lorrenia.quasato.general.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.LoadingDialog;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.RxExtKt;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.dialog.LuckyResultDialogFragment;
import com.lorrenia.live.giftanim.RechargeDialogHelper;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.GiftReceiveInfo;
import com.lorrenia.live.model.LuckyBoxInfo;
import com.lorrenia.live.model.RechargeDialogConfig;
import com.lorrenia.live.model.SvgaAnimExtraInfo;
import com.lorrenia.live.model.request.MergeGiftDebrisResponse;
import com.lorrenia.live.model.request.SendGiftBoxResponse;
import com.lorrenia.live.model.response.GetRechargeConfigResponse;
import com.lorrenia.live.model.response.GiftBackpackResponse;
import com.lorrenia.live.model.response.SendGiftResponse;
import com.lorrenia.live.model.response.SendPropsResponse;
import com.lorrenia.live.module.gift.GiftSelectorDialogFragment;
import com.lorrenia.live.module.gift.download.GiftPlayManager;
import com.lorrenia.live.module.gift.listener.GiftPanelCallback;
import com.lorrenia.live.module.gift.listener.GiftPlayListener;
import com.lorrenia.live.module.gift.listener.GiftSelectorCallback;
import com.lorrenia.live.module.gift.listener.GiftSendInfo;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.event.UploadEvent;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.ProfileFriendShipModel;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements the four callback interfaces so the selector fragment and the play manager can call
 * back into one object. Subclasses must supply onLuckyGiftPlay and reportGiftFailure. Many other
 * hooks return neutral defaults (false, 0, "") that turn features off until a subclass overrides
 * them.
 */
public abstract class GiftPanelPresenter implements GiftSelectorCallback, GiftPlayListener, GiftSendInfo, GiftPanelCallback {
    private static final String TAG = "r";
    protected FragmentActivity activity;
    protected GiftSendListener sendListener;
    /**
     * Plays accepted by canSendGift wait here until sendPendingGifts merges them into one server
     * request and clears the list.
     */
    protected List<GiftPlayModel> pendingGifts;
    /**
     * Created on the first showGiftSelector and reused afterwards. release sets it back to null.
     */
    private GiftSelectorDialogFragment giftSelectorFragment;
    /**
     * Set only through setLoading. When true, props, intimacy gifts and lucky boxes are refused,
     * and batch sending becomes possible.
     */
    protected boolean inRoom = false;
    /**
     * Play manager for animations. Nothing in this class assigns it, so every play call here first
     * checks it for null and does nothing while it is null.
     */
    protected GiftPlayManager giftListener;
    /**
     * Holds the latest backpack refresh request, so cancelRechargeRequest can stop it. Each
     * refreshGiftRemaining call overwrites it.
     */
    private Disposable disposable;
    /**
     * Holds the VIP-required alert from showRechargeAlert, so onPanelHidden can dismiss it.
     */
    private Dialog dialog;
    /**
     * Latest config returned for recharge type 8. It is reset to null on every panel show and
     * stays null until the response arrives, or for good if the request fails.
     */
    private GetRechargeConfigResponse rechargeConfig = null;
    /**
     * Created lazily by onTabSwitch. onPanelHide dismisses it and sets it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created on the first addDisposable. disposeRequests disposes it but does not replace it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Configured recharge dialog shown by showRechargeDialogPrompt, kept so release can dismiss
     * it.
     */
    private BaseRechargeDialog rechargeDialog = null;
    /**
     * True from the moment a gift or prop request is subscribed until its callback runs. While it
     * is true, showGiftSelector skips the backpack refresh.
     */
    private boolean sending = false;
    protected RechargeDialogListener rechargeListener;

    /**
     * Bound to the looper of the thread that runs the constructor. It only runs hideRunnable here.
     */
    private Handler handler;
    /**
     * Asks for the recharge dialog config. onPanelHidden schedules it 30 seconds after the panel
     * hides, and cancelRechargeRequest or release removes it if it is still pending.
     */
    private Runnable hideRunnable = () -> requestRechargeDialog();

    /**
     * 上次点击的时间戳
     */
    private long lastClickTime = 0;

    public GiftPanelPresenter(Activity activity, GiftSendListener listener) {
        // The cast throws ClassCastException if the caller passes an Activity that is not a
        // FragmentActivity.
        this.activity = (FragmentActivity) activity;
        sendListener = listener;
        handler = new Handler();
        pendingGifts = new ArrayList<>();
        // Takes the backpack snapshot that the saved gems and level values are read from. release
        // calls resetSaved to undo it.
        GiftBackpackState.INSTANCE.saveSnapshot();
    }

    @Override
    public boolean canSendNow(GiftInfoModel gift) {
        // The base class allows every gift at any time.
        return true;
    }


    /**
     * 是否支持3D礼物
     *
     * @return true 支持
     */
    public boolean isSupport3dDevice() {
        // With this default, onGiftSelect always marks 3D gifts as unsupported.
        return false;
    }

    /**
     * 在直播间发送礼物
     *
     * @param inRoom true,礼物是在直播间中送出的
     */
    @Override
    public void setLoading(boolean inRoom) {
        // Despite its name, this only sets the in-room flag that the checks in this class read.
        this.inRoom = inRoom;
    }

    protected abstract void onLuckyGiftPlay(GiftPlayModel giftPlayModel);

    @Override
    public void onGiftSelect(GiftInfoModel infoModel) {
        // Builds fresh receive info on every selection, so intimacy and 3D data never carry over
        // from an earlier receiver.
        GiftReceiveInfo receiveInfo = new GiftReceiveInfo();
        receiveInfo.setReceiveUser(getToUserInfo());
        if (infoModel.isIntimacyGift()) {
            BaseUserModel currentUser = UserManager.instance.getCurrentUser();
            if (currentUser != null && currentUser.intimateFriendList != null) {
                ProfileFriendShipModel intimacyUserInfo = null;
                for (ProfileFriendShipModel friendShipModel : currentUser.intimateFriendList) {
                    // Matches by the string form of the numeric receiver id. For example, uid 42
                    // matches an intimate user whose userID is "42".
                    if (friendShipModel.getIntimateUser() != null && String.valueOf(getToUid()).equals(friendShipModel.getIntimateUser().userID)) {
                        intimacyUserInfo = friendShipModel;
                        break;
                    }
                }
                // Left null when no friend entry matches. isSelectable then treats the receiver as
                // not a friend.
                receiveInfo.setIntimacyUserInfo(intimacyUserInfo);
            }
        } else if (infoModel.is3DGift()) {
            // All three conditions must hold. With the base defaults (no 3D device, empty app
            // version), the version check returns false.
            boolean support3dGift = isSupport3dDevice()
                    && !isVideoRoom()
                    && isVersionAtLeast(getAppVersion(), infoModel.get3dGiftSupportVersion(get3dGiftVersion()));
            receiveInfo.setSupport3dGift(support3dGift);
        }
        // The receive info is stored on the shared gift model. isSelectable and sendPendingGifts
        // read it back from there later.
        infoModel.setGiftReceiveInfo(receiveInfo);
    }

    @Override
    public void onGiftSpecialItemSelect(GiftInfoModel infoModel) {
        // A special item closes the panel and does nothing else here.
        dismissGiftSelector();
    }

    public void dispatchGiftPlay(GiftPlayModel infoModel) {
        if (giftListener != null) {
            // Plays immediately through the play manager. Nothing happens while no manager is
            // present.
            giftListener.playGift(infoModel);
        }
    }

    public void dispatchGiftPlayWithFlag(GiftPlayModel infoModel, boolean isRealTime) {
        if (giftListener != null) {
            // Real-time plays go to the manager's real-time queue. Other plays take the normal
            // play path.
            if (isRealTime) giftListener.queueRealtime(infoModel);
            else giftListener.playGift(infoModel);
        }
    }

    /**
     * Adds the disposable to the composite disposable
     *
     * @param disposable The Disposable
     */
    protected void addDisposable(Disposable disposable) {
        // Lazy creation, so the composite exists only once a request is added.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // After disposeRequests, the same disposed composite is still used here. RxJava disposes
        // anything added to a disposed CompositeDisposable right away.
        compositeDisposable.add(disposable);
    }

    /**
     * Start loading the svga icon
     *
     * @param giftPlayModel   The GiftPlayModel
     * @param extraInfo       The SvgaAnimExtraInfo
     */
    public void loadSvgaIcon(GiftPlayModel giftPlayModel, SvgaAnimExtraInfo extraInfo) {
        // Only family-privilege animations need the icon. Anything else, or a missing gift, leaves
        // the play untouched.
        if (giftPlayModel == null || giftPlayModel.gift == null || !giftPlayModel.isFamilyPrivilegeAnim()) {
            return;
        }
        String url = extraInfo.iconUrl;
        // Loads the icon as a 150x150 bitmap, center-cropped with a 75dp corner radius (converted
        // to pixels). Playback starts only in onResourceReady, so a failed load never plays the
        // animation.
        GlideHelper.withContext(App.INSTANCE)
                .asBitmap()
                .withUrl(url)
                .withTransformations(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(75f)))
                .withOverrideDimensions(150, 150)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                        // The bitmap is attached to the extra info before it is linked to the play
                        // model, so the animation starts with the icon already set.
                        extraInfo.icon = bitmap;
                        giftPlayModel.svgaAnimExtraInfo = extraInfo;
                        if (giftListener != null) {
                            giftListener.playGift(giftPlayModel);
                        }
                    }
                });
    }

    /**
     * 点击礼物面板开关
     */
    public void toggleGiftPanel() {
        // Ignores taps within 500 ms of the last accepted tap. For example, a tap at 1200 ms after
        // one at 900 ms is dropped, and the timestamp is not updated.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Opening goes through the tourist login check first. Closing needs no check.
        if (!isGiftSelectorShowing()) {
            showTouristLogin();
        } else {
            dismissGiftSelector();
        }
    }

    protected void dispatchSingleGift(GiftPlayModel giftPlayModel) {
        if (giftListener != null) {
            // In the "ktv_chat" scene, full-screen gifts are not played here. sendPendingGifts
            // plays the merged batch for that scene through playWithFlag instead.
            if ("ktv_chat".equals(getScenes())) {
                if (!giftPlayModel.gift.isFullScreenGift()) {
                    giftListener.playGift(giftPlayModel);
                }
            } else {
                giftListener.playGift(giftPlayModel);
            }
        }
    }


    public void release() {
        // Requests are disposed and handler callbacks removed first, so no callback runs against
        // the listeners and activity cleared below.
        disposeRequests();
        handler.removeCallbacksAndMessages(null);
        sendListener = null;
        if (giftSelectorFragment != null) {
            // Dismisses only a visible fragment that is still attached to a manager, and drops the
            // reference in either case.
            if (giftSelectorFragment.isVisible() && giftSelectorFragment.getFragmentManager() != null) {
                giftSelectorFragment.dismissAllowingStateLoss();
            }
            giftSelectorFragment = null;
        }
        if (this.giftListener != null) {
            this.giftListener.release();
            this.giftListener = null;
        }
        // Undoes the snapshot taken in the constructor.
        GiftBackpackState.INSTANCE.resetSaved();
        activity = null;
        // The reference is cleared only when the dialog was showing. A hidden dialog keeps its
        // reference.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
            rechargeDialog = null;
        }
        rechargeListener = null;
    }

    public void disposeRequests() {
        // Skips composites that are missing or already disposed. The field keeps pointing at the
        // disposed composite afterwards.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void setRechargeListener(RechargeDialogListener listener) {
        rechargeListener = listener;
    }

    /**
     * 获取礼物面板实例，可能为null
     */
    public GiftSelectorView getGiftSelectorView() {
        // Null before the panel is first shown and after release. Callers must check for null.
        return giftSelectorFragment != null ? giftSelectorFragment.getSelectorView() : null;
    }

    @Override
    public boolean isSelectable(GiftInfoModel model) {
        // A null model counts as selectable.
        if (model == null) {
            return true;
        }
        if (model.isIntimacyGift()) {//亲密度礼物的判断
            // Checks run in this order: in room, sending to yourself, group chat without receiver
            // info, then the intimacy allowance. Only the first failing check shows its toast.
            if (inRoom) {
                ToastUtils.showShortRes(R.string.send_intimacy_gift_in_room_toast);
                return false;
            }
            if (String.valueOf(getToUid()).equals(UserManager.instance.getCurrentUserId())) {
                ToastUtils.showShortRes(R.string.send_self_gift);
                return false;
            }
            // In "chat_group", an intimacy gift needs a concrete receiver. It reuses the in-room
            // toast text.
            if (getScenes().equals("chat_group") && getToUserInfo() == null) {
                ToastUtils.showShortRes(R.string.send_intimacy_gift_in_room_toast);
                return false;
            }
            if (model.isCanSendIntimacyGift()) {
                return true;
            } else {
                String name = "";
                GiftReceiveInfo receiveInfo = model.getGiftReceiveInfo();
                // Without receive info there is no receiver name to report, and the gift is
                // allowed.
                if (receiveInfo == null) return true;
                BaseUserModel user = receiveInfo.getReceiveUser();
                if (user != null) name = user.stageName;
                // No matching friend entry from onGiftSelect gives the not-friend toast. A friend
                // whose intimacy is too low gives the not-enough toast.
                if (receiveInfo.getIntimacyUserInfo() == null) {
                    //不是好友
                    ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.send_intimacy_gift_not_friend_toast, name));
                } else {
                    ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.send_intimacy_gift_not_enough_toast, name));
                }
                return false;
            }
        } else if (model.is3DGift() && !model.isCanSend3DGift()) {
            // The toast depends on the room type: the video-room message in video rooms, otherwise
            // the 3D-not-supported message.
            ToastUtils.showShortRes(isVideoRoom() ? R.string.send_gift_video_not_support : R.string.send_3d_gift_not_android);
            return false;
        }
        return true;
    }

    public boolean isVideoRoom() {
        return false;
    }

    @SuppressLint("CheckResult")
    public void showTouristLogin() {
        // The login check shows the sign-up text. Only a true result opens the panel, with no gift
        // preselected. The subscription is not tracked in the composite.
        new RxTempUserHelper(activity)
                .requestLoginStatus(true, LoginConfig.signupText)
                .subscribe(success -> onTouristCheckedSelector(success));
    }

    private void onTouristCheckedSelector(Boolean success) throws Exception {
        if (success) {
            showGiftSelector(null);
        }
    }

    @Override
    public void onGiftLongPress(GiftInfoModel giftInfoModel) {
        // A long press only plays a one-count preview through the play manager. Nothing is charged
        // or queued, so no request is sent.
        GiftPlayModel giftPlayModel = new GiftPlayModel();
        giftPlayModel.gift = giftInfoModel;
        giftPlayModel.count = 1;
        giftPlayModel.fromUser = UserManager.instance.getCurrentUser();
        giftPlayModel.toUserId = getToUid();
        giftPlayModel.workId = getSceneTag();
        giftPlayModel.toUser = getToUserInfo();
        giftPlayModel.toSubUserId = getRoomId();
        giftPlayModel.singingId = getGiftId();
        if (giftListener != null) {
            giftListener.playGift(giftPlayModel);
        }
    }


    /**
     * 点击礼物后需要判断游客登录态，登录后展示礼物面板并选中该礼物
     */
    public void checkTouristForGift(final GiftInfoModel infoModel) {
        // Same login check without sign-up text. On success the panel opens with this gift
        // preselected.
        new RxTempUserHelper(activity)
                .requestLoginStatus(true, null)
                .subscribe(success -> onTouristCheckedShow(infoModel, success));
    }

    /**
     * 游客登录后的操作
     */
    private void onTouristCheckedShow(GiftInfoModel infoModel, Boolean success) throws Exception {
        if (success) {
            showGiftSelector(infoModel);
        }
    }

    /**
     * 游客登录后的操作
     */
    private void onTouristCheckedSend(GiftPlayModel playModel, Boolean success) throws Exception {
        if (success){
            // A successful check here runs checkTouristForGift, which asks for login status again
            // before showing the panel with the played gift selected.
            checkTouristForGift(playModel.gift);
        }
    }


    @Override
    @SuppressLint("CheckResult")
    public void onPlayStart(GiftPlayModel giftPlayModel) {
        // Starting a play runs a login check. If it passes, the panel opens with that play's gift
        // selected.
        new RxTempUserHelper(activity)
                .requestLoginStatus(true, null)
                .subscribe(success -> onTouristCheckedSend(giftPlayModel, success));
    }

    @Override
    public void onPlayFinish(GiftPlayModel playModel) {
        // Opens the sender's profile only when the combo count is 0 and the presenter has not been
        // released.
        if (activity != null && getComboCount() == 0) {
            LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getProfileInfoUrl(playModel.fromUser.userID));
        }
    }

    @Override
    public void showMessage(String url) {
        try {
            // "XXXXXX" is replaced by the scene tag and "YYYYYY" by the combo count. A null url
            // throws inside the try, and the exception is only printed.
            url = url.replace("XXXXXX", getSceneTag());
            url = url.replace("YYYYYY", String.valueOf(getComboCount()));
            LinkRouter.INSTANCE.openWithDefault(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPanelShown() {
        if (giftSelectorFragment != null) {
            GiftBackpackState instance = GiftBackpackState.INSTANCE;
            // Shows the locally adjusted saved balances, not the last committed ones.
            giftSelectorFragment.updateGiftSelectorMoney(instance.getSavedGems(), instance.getSavedLevel());
        }
    }

    /**
     * 隐藏礼物面板
     */
    public void dismissGiftSelector() {
        if (giftSelectorFragment != null) {
            // The reference is kept, so the same fragment can be shown again later.
            giftSelectorFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 礼物面板是否显示中
     */
    public boolean isGiftSelectorShowing() {
        // Visibility is read from the fragment itself, so a created but dismissed fragment reports
        // false.
        return giftSelectorFragment != null && giftSelectorFragment.isVisible();
    }

    /**
     * 刷新礼物送到用户改变
     */
    public void refreshReceiverUser() {
        if (giftSelectorFragment != null) {
            // Lets the fragment reload the receiver after the target user changes.
            giftSelectorFragment.updateGiftReceiverUser();
        }
    }

    @NonNull
    public String get3dGiftVersion() {
        // An empty value makes isVersionAtLeast return false, so 3D stays unsupported unless this
        // is overridden.
        return "";
    }

    @NonNull
    public String getAppVersion() {
        // Same effect as the default 3D version: an empty string fails the version check.
        return "";
    }

    @Override
    public void onPanelHidden() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Removing the runnable before posting keeps at most one pending prompt. Hiding the panel
        // twice restarts the 30-second wait.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 30000);
    }

    @Override
    public void onPanelHide() {
        // Unlike dismissGiftSelector, this also closes the debris-merge loading dialog and drops
        // it, so onTabSwitch builds a new one.
        if (giftSelectorFragment != null) {
            giftSelectorFragment.dismissAllowingStateLoss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onUserDataCard(BaseUserModel userModel) {
    }

    @Override
    public void onUserClick(BaseUserModel userModel) {

    }

    @Override
    public void onSelectorAttached(GiftSelectorView selectorView) {
        // Forwards to an empty hook that subclasses may override.
        onSelectorViewCreated(selectorView);
    }

    public void onSelectorViewCreated(GiftSelectorView selectorView) {
    }

    public boolean isSendDisabled() {
        return false;
    }

    @Override
    public void onPanelOpen() {
        onOpenPanel();
    }

    public void onOpenPanel() {
        // The panel-open callback leads straight to the diamonds page.
        openPayPage();
    }

    @Override
    public void onRechargeClick() {
        // Reads the noble URL of the current user. It assumes a current user and a noble model are
        // present. An empty URL opens nothing.
        NobleUserModel model = UserManager.instance.getCurrentUser().nobleUserModel;
        if (!TextUtils.isEmpty(model.nobleUrl)) {
            String url = model.nobleUrl;
            url = url.replace("XXXXXX", getSceneTag());
            url = url.replace("YYYYYY", String.valueOf(getComboCount()));
            LinkRouter.INSTANCE.openWithDefault(activity, url);
        }
    }

    @Override
    public void onGiftReadyToSend() {
        sendPendingGifts();
    }

    public void sendPendingGifts() {
        // An empty queue sends nothing and leaves the sending flag as it was.
        if (pendingGifts.isEmpty()) {
            return;
        }
        final GiftPlayModel first = pendingGifts.get(0);
        // Total is the first entry's count times the number of entries. Counts of later entries
        // are not read. Example: three queued plays with first.count 1 give totalCount 3, and
        // first.count is overwritten to 3.
        final int totalCount = pendingGifts.size() * first.count;
        first.count = totalCount;
        if (isBatchSend()) {
            // In batch mode, the guest count scales by the seat multiplier. Example: multiplier 4
            // and totalCount 3 give 12.
            first.mAllSeatGuestcount = getAllSeatMultiplier() * totalCount;
        }
        // Each request gets a new random UUID batch id. The period id comes from getOrderId.
        String batchId = generateBatchId();
        String periodId = getOrderId();
        final ResponseCallback<SendGiftResponse> callback = new ResponseCallback<SendGiftResponse>() {
            @Override
            public void onSuccess(SendGiftResponse data) {
                // Cleared first, so a later panel show may refresh the backpack even if the code
                // below throws.
                sending = false;
                int luckyGold = 0;
                if (data.luckyResult != null) {
                    luckyGold = data.luckyResult.getPrizeGold();
                }
                GiftBackpackState instance = GiftBackpackState.INSTANCE;
                long savedGems = instance.getSavedGems();
                // Any lucky prize gold is added to the saved gems before the saved values are
                // committed for paid gifts.
                instance.setSavedGems(savedGems + luckyGold);
                // Free gifts and props (send_type 2) already had their counts reduced in
                // canSendGift, so their gem balances are left alone.
                if (first.gift.isFreeGift() || first.gift.getSend_type() == 2) {
                    if (first.gift.isFreeGift() && first.gift.getSend_type() != 2) {
                        // For free non-prop gifts, the global GiftManager catalogue entry with the
                        // same gift_id takes the locally reduced count. Only the first match is
                        // updated.
                        for (GiftInfoModel model : GiftManager.gifts) {
                            if (model.gift_id == first.gift.gift_id) {
                                model.gift_num = first.gift.gift_num;
                                break;
                            }
                        }
                    }
                } else {
                    // Commits for paid gifts: the real gems and level take the saved values that
                    // canSendGift lowered.
                    instance.setGems(instance.getSavedGems());
                    instance.setLevel(instance.getSavedLevel());
                    if (giftSelectorFragment != null) {
                        giftSelectorFragment.updateGiftSelectorMoney(instance.getSavedGems(), instance.getSavedLevel());
                    }
                }
                if (sendListener != null) {
                    sendListener.onGiftSendComplete(first);
                }
                // The lucky result dialog appears only if the activity is alive and the prize gold
                // is above zero.
                if (ActivityStateUtils.isAlive(activity)
                        && data.luckyResult != null
                        && luckyGold > 0) {
                    LuckyResultDialogFragment.Companion.show(activity.getSupportFragmentManager(), data.luckyResult);
                }
                RxEventBus.getInstance().post(new UploadEvent());
                // A success is reported through the same hook, with failCode 1 and detail
                // "success".
                reportGiftFailure(first.gift, totalCount, 1, "success");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                int failCode = 3;
                sending = false;
                // Free gifts and props restore their counts by cancelling any pending backpack
                // refresh and fetching a new one from the server.
                if (first.gift.isFreeGift() || first.gift.getSend_type() == 2) {
                    cancelRechargeRequest();
                    refreshGiftRemaining();
                } else {
                    // Paid gifts roll back: the saved gems and level take the last committed real
                    // values, and the panel shows them.
                    GiftBackpackState instance = GiftBackpackState.INSTANCE;
                    instance.setSavedGems(instance.getGems());
                    instance.setSavedLevel(instance.getLevel());
                    if (giftSelectorFragment != null) {
                        giftSelectorFragment.updateGiftSelectorMoney(instance.getSavedGems(), instance.getSavedLevel());
                        giftSelectorFragment.updateUserGold();
                    }
                }
                // The error dialog or toast is chosen by handleSendError. The switch below only
                // sets the report code.
                handleSendError(errorCode, errorMessage);
                GiftSelectorView selectorView = getGiftSelectorView();
                // Codes not listed keep failCode 3. 11001 and 11002 also stop the selector view's
                // ongoing send state.
                switch (errorCode) {
                    case 11001:
                        failCode = 7;
                        if (selectorView != null) {
                            selectorView.onStop();
                        }
                        break;
                    case 11002:
                        failCode = 8;
                        if (selectorView != null) {
                            selectorView.onStop();
                        }
                        break;
                    case 10900:
                        failCode = 2;
                        break;
                    case 10901:
                        failCode = 5;
                        break;
                    case 10902:
                        failCode = 6;
                        break;
                }
                // Detail is "errorCode:errorMessage". For example, code 10900 with message "x"
                // gives failCode 2 and detail "10900:x".
                reportGiftFailure(first.gift, totalCount, failCode, errorCode + ":" + errorMessage);
                if (sendListener != null) {
                    sendListener.onGiftSendFailure(first.gift.gift_id, errorCode, errorMessage, first);
                }
            }
        };
        // In "ktv_chat", the merged batch is played with the real-time flag before the request.
        // This matches dispatchSingleGift skipping full-screen gifts there.
        if ("ktv_chat".equals(getScenes()) && giftListener != null) {
            Logger.debug(TAG, "multi chat send path anim");
            giftListener.playWithFlag(first, true);
        }
        DisposableCacheObserver<SendGiftResponse> subscriber = new ResponseSubscriber<>(callback);
        // The singing gift id is sent only when isSingingGift is true, which it is not by default.
        // first.singingId is also passed as its own argument.
        long singingGiftId = isSingingGift() ? first.singingId : 0;
        int relationShip = 0;
        int intimacyLevel = 0;
        // The relationship and intimacy level are taken from the friend entry matched in
        // onGiftSelect. They stay 0 when there is none.
        if (first.gift != null
                && first.gift.getGiftReceiveInfo() != null
                && first.gift.getGiftReceiveInfo().getIntimacyUserInfo() != null) {
            relationShip = first.gift.getGiftReceiveInfo().getIntimacyUserInfo().getRelationShip();
            intimacyLevel = first.gift.getGiftReceiveInfo().getIntimacyUserInfo().getIntimacyLevel();
        }
        LiveApi.INSTANCE.sendGiftDetailed(first.toUserId,
                first.gift.gift_id,
                first.workId,
                totalCount,
                batchId,
                periodId,
                getComboCount(),
                getIntimacyUid(),
                getScenes(),
                first.gift.isLuckyGift,
                first.toSubUserId,
                first.singingId,
                first.gift.getSend_type(),
                first.gift.getIds(),
                getGiftSource(),
                getSourceTag(),
                first.gift.getGiftPrice(),
                singingGiftId,
                relationShip,
                intimacyLevel,
                first.gift.giftType)
                .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Tracking the subscription lets disposeRequests and release cancel an in-flight send. The
        // callback then never runs, and sending stays true.
        addDisposable(subscriber.getDisposable());
        // The queue is cleared right after subscribing, so plays accepted while this request is in
        // flight start a new batch.
        pendingGifts.clear();
        sending = true;
    }


    /**
     * 显示礼物面板
     *
     * @param selectedGift 默认选中的礼物
     */
    private void showGiftSelector(@Nullable GiftInfoModel selectedGift) {
        // Does nothing if the activity is gone, including after release.
        if (!ActivityStateUtils.isAlive(activity)) {
            return;
        }
        // The recharge config is fetched again on every show, so the type-8 prompt uses current
        // data once the response arrives.
        KeyboardUtils.hideKeyboardFromActivity(activity);
        //每次显示面板时都去请求充值弹窗配置
        requestRechargeConfig();
        // One fragment instance is reused across shows. Its selected gift and its three callback
        // targets are set again each time.
        if (giftSelectorFragment == null) {
            giftSelectorFragment = new GiftSelectorDialogFragment();
        }
        giftSelectorFragment.setGiftSelected(selectedGift);
        giftSelectorFragment.setGiftViewListener(this);
        giftSelectorFragment.setGiftWorkListener(this);
        giftSelectorFragment.setGiftDialogCallback(this);
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("GiftSelectorDialogFragment");
            // Showing is skipped when a fragment with this tag is already in the manager or this
            // instance is already added. This prevents a duplicate panel.
            if (fragment == null && !giftSelectorFragment.isAdded()) {
                ViewExtKt.showAllowingStateLoss(giftSelectorFragment, fm, "GiftSelectorDialogFragment");
            }
        }
        // Skipped while a send is pending. Otherwise it cancels earlier refreshes and the delayed
        // recharge prompt, then reloads the backpack.
        if (!sending) {
            cancelRechargeRequest();
            refreshGiftRemaining();
        }
    }


    private void requestRechargeConfig() {
        // Cleared before the request, so a failed request leaves no stale config.
        // showRechargeDialogPrompt then falls back to the default dialog.
        rechargeConfig = null;
        DisposableCacheObserver<GetRechargeConfigResponse> listener = new ApiSubscriber<GetRechargeConfigResponse>() {
            @Override
            public void onNetworkError(Throwable e) {
            }

            @Override
            public void onServerError(int code, String errorMessage) {
            }

            @Override
            public void onData(GetRechargeConfigResponse data) {
                rechargeConfig = data;
            }

            @Override
            public void onFinished() {
            }
        };
        // Network and server errors are ignored. Only a data response fills rechargeConfig.
        LiveApi.INSTANCE.getService().getRechargeDialog(8, "gift_panel").compose(CacheTransformers.defaultTransformer()).subscribe(listener);
        addDisposable(listener.getDisposable());
    }

    private void requestRechargeDialog() {
        DisposableCacheObserver<GetRechargeConfigResponse> listener = new ApiSubscriber<GetRechargeConfigResponse>() {
            @Override
            public void onNetworkError(Throwable e) {
            }

            @Override
            public void onServerError(int code, String errorMessage) {
            }

            @Override
            public void onData(GetRechargeConfigResponse data) {
                if (data != null) {
                    // Looks up the config for getRechargeType(), which is 0 by default. Nothing is
                    // shown without a matching config or a listener.
                    RechargeDialogConfig config = data.getRechargeDialogConfig(getRechargeType());
                    if (config != null && rechargeListener != null) {
                        rechargeListener.showRechargeDialog(config);
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        // The request type here comes from getRechargeType, unlike the fixed type 8 used for the
        // panel config.
        LiveApi.INSTANCE.getService().getRechargeDialog(getRechargeType(), "gift_panel").compose(CacheTransformers.defaultTransformer()).subscribe(listener);
        addDisposable(listener.getDisposable());
    }

    private void openPayPage() {
        if (activity != null) {
            int comboCount = getComboCount();
            int diamondDialogType = 1;
            // Maps the combo count to a diamonds dialog type: 1 gives 4, 2 gives 5, and any other
            // count, 0 included, gives 1.
            if (comboCount == 1) {
                diamondDialogType = 4;
            } else if (comboCount == 2) {
                diamondDialogType = 5;
            }
            // The page is opened only while the presenter still holds an activity.
            AppRouter.jumpToDiamondsActivity(activity, diamondDialogType);
        }
    }

    private void openPlatformTasks(DialogInterface dialog, int which) {
        // Opens the fixed platform tasks deep link and leaves the dialog as it is.
        LinkRouter.INSTANCE.openWithDefault(activity, "sm://platformtasks");
    }

    private void openRechargeUrl(DialogInterface dialog, int which) {
        String url = DeepLinkUtils.Companion.getVipRechargeUrl();
        LinkRouter.INSTANCE.openWithDefault(activity, url);
        // The dialog is dismissed after routing to the VIP recharge URL.
        dialog.dismiss();
    }

    private void onRechargeCancel(DialogInterface dialog, int which) {
        // The recharge button of the balance dialog opens the diamonds page. The name does not
        // match that behaviour.
        openPayPage();
    }

    private void showRechargeAlert() {
        if (!ActivityStateUtils.isAlive(activity)) {
            return;
        }
        String message = ResourceUtils.getString(R.string.gift_vip_required);
        // Stored in the field, so onPanelHidden can dismiss a VIP alert that is still open. Each
        // call replaces the earlier reference.
        dialog = DialogUtils.createMessageDialog(activity, "",
                message,
                ResourceUtils.getString(R.string.gift_open_vip), this::openRechargeUrl,
                ResourceUtils.getString(R.string.gift_dialog_cancel), (dia, which) -> dia.dismiss());
        if (dialog != null) {
            dialog.show();
        }
    }

    // 有礼物充值弹窗配置时展示配置的弹窗，否则展示默认的余额不足弹窗
    private void showRechargeDialogPrompt() {
        // Only recharge type 8 is looked up here. It is the type loaded by requestRechargeConfig.
        RechargeDialogConfig config = findRechargeConfig(8);
        if (config == null) {
            // The debug toast appears only on the main thread in debug mode. The fallback dialog
            // is shown either way.
            if (Looper.myLooper() == Looper.getMainLooper() && AppPreferences.INSTANCE.isDebugMode()) {
                ToastUtils.showShort("礼物充值弹窗配置为空，展示默认金币不足弹窗");
            }
            showLoginDialog();
        } else {
            // The dialog returned by the helper is kept for release.
            rechargeDialog = RechargeDialogHelper.INSTANCE.showDialog(activity, config, 8);
        }
    }

    private void showSilverShortDialog() {
        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            SMAlertDialog microDialog;
            // In the vocal prepare and challenge scenes, the dialog has only an OK button.
            // Elsewhere it offers a link to earn silver.
            if (TextUtils.equals(getScenes(), "vocal_prepare")
                    || TextUtils.equals(getScenes(), "vocal_challenge")) {
                microDialog = DialogUtils.createTextDialog(activity, "",
                        ResourceUtils.getString(R.string.gift_silver_not_enough),
                        ResourceUtils.getString(R.string.gift_dialog_ok),
                        (dialog, which) -> {
                        });
            } else {
                microDialog = DialogUtils.createMessageDialog(activity, "",
                        ResourceUtils.getString(R.string.gift_silver_not_enough),
                        ResourceUtils.getString(R.string.gift_earn_silver), this::openPlatformTasks,
                        ResourceUtils.getString(R.string.gift_dialog_cancel),
                        (dialog, which) -> {
                        });
            }
            if (microDialog != null) {
                microDialog.show();
            }
        }
    }

    private void showLoginDialog() {
        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            // Shows the balance-not-enough dialog. Its recharge button opens the diamonds page,
            // and its cancel button does nothing.
            SMAlertDialog dialog = DialogUtils.createMessageDialog(activity,
                    "",
                    ResourceUtils.getString(R.string.gift_balance_not_enough),
                    ResourceUtils.getString(R.string.live_gift_recharge_now),
                    (dialog1, which) -> onRechargeCancel(dialog1, which),
                    ResourceUtils.getString(R.string.live_gift_dialog_cancel),
                    (dialog12, which) ->
                    {
                    });
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private void handleSendError(int errorCode, String errorMessage) {
        String message = errorMessage;
        // Some known codes replace the server message with local text. 11001 and 11003 show their
        // own UI and return early.
        if (errorCode == 10901) {
            message = ResourceUtils.getString(R.string.send_gift_error_10901);
        } else if (errorCode == 10902) {
            message = ResourceUtils.getString(R.string.send_gift_error_10902);
        } else if (errorCode == 10900) {
            message = ResourceUtils.getString(R.string.gift_balance_not_enough);
        } else if (errorCode == 10800) {
            message = ResourceUtils.getString(R.string.gift_silver_not_enough);
        } else if (errorCode == 11001) {
            // 11001 shows the VIP-required alert instead of a text dialog.
            showRechargeAlert();
            return;
        } else if (errorCode == 11003) {
            ToastUtils.showShortRes(R.string.send_self_gift);
            return;
        } else if (errorCode == 11005) {
            // 11005 names the receiver (an empty string if none) and quietly reloads the current
            // user's info.
            message = ResourceUtils.getFormattedString(R.string.send_gift_error_11005, getToUserInfo() != null ? getToUserInfo().stageName : "");
            RxExtKt.subscribeQuietly(UserHelper.Companion.getUserInfo3(UserManager.instance.getCurrentUserId()));
        } else if (errorCode != 2018 && errorCode != 11002 && errorCode != 1030) {
            message = ResourceUtils.getString(R.string.send_gift_failed) + "(" + errorCode + ")";
        }
        String finalMessage = message;
        // The alert is always posted to the Android main thread, whatever thread runs this method.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() ->
        {
            showAlert(finalMessage);
        });
    }


    private void showAlert(String message) {
        Dialog dialog = DialogUtils.createTextDialog(activity, null, message, ResourceUtils.getString(R.string.gift_dialog_ok), (dia, which) -> dia.dismiss());
        // The dialog is built first but shown only if the activity is alive.
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show();
        }
    }

    private void refreshGiftRemaining() {
        final ResponseCallback<GiftBackpackResponse> callback = new ResponseCallback<GiftBackpackResponse>() {
            @Override
            public void onSuccess(GiftBackpackResponse data) {
                // Writes the result into the shared backpack state even when the panel is closed.
                // The view, if present, is then updated from the same data.
                GiftBackpackState.INSTANCE.setBackpack(data);
                GiftSelectorView selectorView = getGiftSelectorView();
                if (selectorView != null) {
                    selectorView.updateNormalBackpack(data);
                    selectorView.onBackpackLoaded(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        };
        DisposableCacheObserver<GiftBackpackResponse> subscriber = new ResponseSubscriber<>(callback);
        LiveApi.INSTANCE.getService().getGiftRemaining().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Kept so cancelRechargeRequest can stop this request, and also added to the composite for
        // release.
        disposable = subscriber.getDisposable();
        addDisposable(disposable);
    }

    private void cancelRechargeRequest() {
        // Disposes only the most recent backpack refresh. Earlier ones were not kept in this
        // field.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clears every callback on the handler, including a pending hideRunnable, so the 30-second
        // recharge prompt is dropped too.
        handler.removeCallbacksAndMessages(null);
    }

    private void showLuckyGiftPopup(String url) {

        // Inflated without a parent, because the dialog hosts the layout.
        View layout = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_gift_debris_merged, null);
        AlertDialog dialog = DialogUtils.createViewDialog(activity, layout, true);
        if (dialog != null) {
            dialog.show();
            layout.findViewById(R.id.iv_close).setOnClickListener((v) -> dialog.dismiss());
            ImageView imageView = layout.findViewById(R.id.iv_gift_icon);
            ImageView circleImageView = layout.findViewById(R.id.iv_gift_light);
            // Gives the light image an endless rotation at constant speed.
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_infinite);
            anim.setInterpolator(new LinearInterpolator());
            circleImageView.startAnimation(anim);
            // The same placeholder is used while loading and on error.
            GlideHelper.withFragmentActivity(activity)
                    .load(url)
                    .placeholder(R.drawable.ic_gift_placeholder)
                    .error(R.drawable.ic_gift_placeholder)
                    .into(imageView);
        }
    }

    private String generateBatchId() {
        // A fresh random id per call, so each merged request is distinct.
        return UUID.randomUUID().toString();
    }

    private void resetGiftFlags(GiftInfoModel gift) {
        if (gift == null) {
            return;
        }
        // Clearing giftType stops the giftType 3 expiry check in canSendGift from firing again
        // when the gift is resent.
        gift.giftType = 0;
        gift.startTime = 0;
        gift.endTime = 0;
        GiftSelectorView selectorView = getGiftSelectorView();
        if (selectorView != null) {
            selectorView.onStop();
        }
    }

    private void onDiscardGiftCancel(GiftInfoModel gift, DialogInterface dialog, int which) {
        // Cancel resets the flags and closes the dialog. The dismiss listener then resets them a
        // second time.
        resetGiftFlags(gift);
        dialog.dismiss();
    }

    private void onResendGiftConfirmed(GiftInfoModel gift, int count, DialogInterface dialog, int which) {
        resetGiftFlags(gift);
        GiftSelectorView selectorView = getGiftSelectorView();
        if (selectorView != null) {
            // Resends through the selector view after the flags are reset, so the gift goes
            // through canSendGift as a normal gift.
            selectorView.handleSend(gift, count);
        }
    }

    private void fillBatchInfo(GiftPlayModel giftPlayModel) {
        giftPlayModel.isAllSeatGuests = isBatchSend();
        // The batch id on the play model is the source tag, not the UUID made in sendPendingGifts.
        giftPlayModel.batchId = getSourceTag();
    }

    private void onGiftDialogDismiss(GiftInfoModel gift, DialogInterface dialog) {
        resetGiftFlags(gift);
    }

    private void showGiftTimeoutDialog(final GiftInfoModel gift, final int count) {
        if (!ActivityStateUtils.isAlive(activity)) {
            return;
        }
        Dialog dialog = DialogUtils.createMessageDialog(activity, "",
                ResourceUtils.getString(R.string.gift_time_expired),
                ResourceUtils.getString(R.string.gift_send_as_normal),
                (dialog1, which) -> onResendGiftConfirmed(gift, count, dialog1, which),
                ResourceUtils.getString(R.string.gift_dialog_cancel),
                (dialog12, which) -> onDiscardGiftCancel(gift, dialog12, which));
        if (dialog != null) {
            // Dismissing by any path, back key included, also clears the time flags.
            dialog.setOnDismissListener(d -> onGiftDialogDismiss(gift, d));
            dialog.show();
        }
    }

    /**
     * 检查礼物能否发送，可以发送时在本地扣减余额并播放礼物
     *
     * @param gift  GiftInfoModel
     * @param count 礼物连发数量
     */
    @Override
    @SuppressLint("MissingPermission")
    public boolean canSendGift(GiftInfoModel gift, int count) {
        //直播间里面不允许发道具
        if (inRoom && gift.getSend_type() == 2) {
            // Props (send_type 2) are refused in a room. showGiftToast also passes code 1005 to
            // the selector view.
            showGiftToast(gift, ResourceUtils.getString(R.string.send_props_not_in_room));
            return false;
        }

        // 非vip不能发送vip礼物
        UserManager userManager = UserManager.instance;
        // Non-VIP users get the VIP alert for a valid VIP gift before any balance is touched.
        if (!userManager.isVip() && gift.isValidVipGift()) {
            showRechargeAlert();
            return false;
        }

        // An expired giftType 3 gift opens the timeout dialog instead of sending.
        if (gift.giftType == 3
                && !gift.isValidTime()) {
            showGiftTimeoutDialog(gift, count);
            return false;
        }
        // Returns 0 by default. It only matters when isBatchSend is true.
        int multiplier = getAllSeatMultiplier();

        if (gift.getSend_type() == 2) {
            GiftSelectorView giftSelectorView = getGiftSelectorView();
            if (giftSelectorView != null) {
                // Props are reduced only when the selector view exists. Without a view, no count
                // is checked or reduced. Example: gift_num 5, count 2 leaves 3.
                if (gift.gift_num - count >= 0) {
                    gift.gift_num = gift.gift_num - count;
                    giftSelectorView.updatePurchasedGift(gift);
                    GiftBackpackState.INSTANCE.updateBackpackPropsNum(gift.gift_id, gift.expire_time, gift.gift_num);
                } else {
                    ToastUtils.showLong(ResourceUtils.getString(R.string.gift_balance_not_enough));
                    return false;
                }
            }
        } else if (gift.isFreeGift()) {
            if (gift.gift_num - count >= 0) {
                // The check compares against count, but the reduction uses count times the
                // multiplier in batch mode. Example: gift_num 10, count 2, multiplier 3 passes the
                // check and leaves 4.
                int toReduceCount = isBatchSend() ? count * multiplier : count;
                gift.gift_num -= toReduceCount;
                GiftSelectorView giftSelectorView = getGiftSelectorView();
                if (giftSelectorView != null) {
                    giftSelectorView.updateNormalGift(gift);
                }
                GiftBackpackState.INSTANCE.updateFreeGiftNum(gift.gift_id, gift.gift_num);
            } else {
                ToastUtils.showShort(ResourceUtils.getString(R.string.free_gift_not_enough));
                return false;
            }
        } else {
            // Gold gifts are charged against the saved gems. A gift with neither gold nor silver
            // charges nothing.
            if (gift.gold > 0) {
                int giftPrice = gift.getGiftPrice();
                int num = giftPrice * count;
                int toSendCount = isBatchSend() ? num * multiplier : num;
                GiftBackpackState instance = GiftBackpackState.INSTANCE;
                // Example: price 10, count 3 gives 30. In batch mode with multiplier 8 that
                // becomes 240, which must not exceed the saved gems.
                if (instance.getSavedGems() >= toSendCount) {
                    instance.setSavedGems(instance.getSavedGems() - toSendCount);
                } else {
                    showRechargeDialogPrompt();
                    reportGiftFailure(gift, count, 2, "2:余额不足");
                    return false;
                }
            } else if (gift.silver > 0) {
                // Silver gifts are charged against the saved level value in the same way as gold.
                int number = gift.getGiftPrice() * count;
                int toSendNumber = isBatchSend() ? multiplier * number : number;
                GiftBackpackState instance = GiftBackpackState.INSTANCE;
                if (instance.getSavedLevel() >= toSendNumber) {
                    instance.setSavedLevel(instance.getSavedLevel() - toSendNumber);
                } else {
                    showSilverShortDialog();
                    reportGiftFailure(gift, count, 2, "2:余额不足");
                    return false;
                }
            }
        }
        // This check and the 3D check below run after the balance changes above.
        if (gift.isIntimacyGift() && inRoom) {
            //不能在直播间赠送亲密度礼物
            ToastUtils.showShortRes(R.string.send_intimacy_gift_in_room_toast);
            return false;
        }

        // Refuses 3D gifts that cannot be sent on this device, or any 3D gift in a video room.
        if (gift.is3DGift() && (!gift.isCanSend3DGift() || isVideoRoom())) {
            ToastUtils.showShortRes(isVideoRoom() ? R.string.send_gift_video_not_support : R.string.send_3d_gift_not_android);
            return false;
        }

        GiftPlayModel playModel = new GiftPlayModel();
        playModel.gift = gift;
        playModel.count = count;
        // In batch mode the guest count is count times the multiplier. Otherwise the field is left
        // unset.
        if (isBatchSend()) {
            playModel.mAllSeatGuestcount = count * multiplier;
        }
        playModel.fromUser = userManager.getCurrentUser();
        playModel.toUserId = getToUid();
        playModel.workId = getSceneTag();
        playModel.toUser = getToUserInfo();
        playModel.toSubUserId = getRoomId();
        playModel.singingId = getGiftId();
        fillBatchInfo(playModel);
        // The play is dispatched right away for instant feedback. The server request goes out
        // later from sendPendingGifts.
        dispatchSingleGift(playModel);
        // Queued for the next sendPendingGifts, which merges every entry into one request.
        pendingGifts.add(playModel);
        // 本地更新金额
        if (giftSelectorFragment != null) {
            // Refreshes the panel with the locally lowered saved balances.
            GiftBackpackState instance = GiftBackpackState.INSTANCE;
            giftSelectorFragment.updateGiftSelectorMoney(instance.getSavedGems(), instance.getSavedLevel());
        }
        return true;
    }

    public String getGiftSource() {
        return "";
    }

    /**
     * Called for both outcomes: failCode 1 with "success" on success, and codes 2 to 8 on failure.
     */
    protected abstract void reportGiftFailure(GiftInfoModel gift, int count, int failCode, String detail);

    /**
     * With the base value 0, a batch send charges nothing and sets the guest count to 0.
     */
    protected int getAllSeatMultiplier() {
        return 0;
    }

    protected boolean isSingingGift() {
        return false;
    }

    private boolean isBatchSend() {
        // Batch mode needs a non-empty source tag and in-room state. The base getSourceTag is
        // empty, so it is off by default.
        return !TextUtils.isEmpty(getSourceTag()) && inRoom;
    }


    private boolean isVersionAtLeast(String currentVersion, String targetVersion) {
        // An empty string on either side means "not supported".
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(targetVersion)) {
            return false;
        }
        try {
            // Removes the dots and compares the digits as whole numbers. Example: "3.2.1" gives
            // 321 and "3.2.0" gives 320, so the result is true. Non-numeric parts throw and return
            // false.
            return Integer.parseInt(String.join("", currentVersion.split("\\.")))
                    >= Integer.parseInt(String.join("", targetVersion.split("\\.")));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void showDialog(String title, String message) {
        // Shows a plain OK dialog only while the activity is alive.
        if (!ActivityStateUtils.isAlive(activity)) {
            return;
        }
        SMAlertDialog alert = DialogUtils.createTextDialog(activity, title, message,
                ResourceUtils.getString(R.string.gift_dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
        if (null != alert) alert.show();
    }

    /**
     * Implemented by the host to show the dialog for the config loaded by the delayed recharge
     * request.
     */
    public interface RechargeDialogListener {
        void showRechargeDialog(RechargeDialogConfig config);
    }

    /**
     * Host callbacks for the merged gift request. Both receive the play model whose count was
     * overwritten with the batch total.
     */
    public interface GiftSendListener {
        void onGiftSendComplete(final GiftPlayModel first);

        void onGiftSendFailure(final int giftId, final int errorCode,
                               final String errorMessage, final GiftPlayModel model);
    }

    private void showGiftToast(GiftInfoModel gift, String msg) {
        ToastUtils.showShort(msg);
        GiftSelectorView selectorView = getGiftSelectorView();
        if (selectorView != null) {
            // Code 1005 is passed to the selector view, the same code used when a prop send fails.
            selectorView.sendPurchasedGift(gift, 1005);
        }
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * Selects which recharge config the delayed prompt asks for. It is 0 unless overridden.
     */
    protected int getRechargeType() {
        return 0;
    }

    @Override
    public String getSourceTag() {
        // An empty tag keeps batch sending off and sends an empty source tag in gift requests.
        return "";
    }

    @Nullable
    private RechargeDialogConfig findRechargeConfig(int type) {
        // Returns null until the panel config response has arrived.
        if (rechargeConfig == null) return null;
        return rechargeConfig.getRechargeDialogConfig(type);
    }

    @Override
    public void onGiftSend(final GiftInfoModel model) {
        if (model == null) return;
        boolean isKtvRoomExperienceCard = model.isKtvRoomExpCard();
        // In a room, only the KTV room experience card may be sent as a prop.
        if (inRoom && !isKtvRoomExperienceCard) {
            showGiftToast(model, ResourceUtils.getString(R.string.send_props_not_in_room));
            return;
        }

        final ResponseCallback<SendPropsResponse> callback = new ResponseCallback<SendPropsResponse>() {
            @Override
            public void onSuccess(final SendPropsResponse data) {
                sending = false;
                // A response without send_ret shows nothing. Non-zero error codes are passed to
                // the view before the toast.
                if (data != null && data.send_ret != null) {
                    GiftSelectorView view = getGiftSelectorView();
                    if (view != null && data.send_ret.error_code != 0) {
                        view.sendPurchasedGift(model, data.send_ret.error_code);
                    }
                    switch (data.send_ret.error_code) {
                        case 1002:
                            ToastUtils.showLong(ResourceUtils.getString(R.string.send_props_error_1002));
                            break;
                        case 1003:
                            ToastUtils.showLong(ResourceUtils.getString(R.string.send_props_error_1003));
                            break;
                        case 0:
                            ToastUtils.showLong(ResourceUtils.getString(R.string.send_props_success));
                            break;
                        default:
                            ToastUtils.showLong(ResourceUtils.getString(R.string.send_props_failed));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                sending = false;
                Logger.verbose("send props fail code: " + errorCode + " msg:" + errorMessage);
                ToastUtils.showLong(ResourceUtils.getString(R.string.send_props_failed));
                GiftSelectorView view = getGiftSelectorView();
                if (view != null) {
                    view.sendPurchasedGift(model, 1005);
                }
            }
        };
        ResponseSubscriber<SendPropsResponse> subscriber = new ResponseSubscriber<>(callback);
        // The experience card is sent to the id from getSendTime. Other props go to the current
        // receiver uid.
        long toUserId = isKtvRoomExperienceCard
                ? getSendTime() : getToUid();
        LiveApi.INSTANCE.sendProps(String.valueOf(toUserId),
                model.getIds(),
                String.valueOf(model.gift_id),
                getSceneTag(),
                String.valueOf(getComboCount())).subscribe(subscriber);
        // This subscription is not added to the composite, so release does not cancel it.
        sending = true;
    }

    @Override
    public void onTabSwitch(int giftId) {
        // One non-cancelable loading dialog is reused until onPanelHide drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, false);
            loadingDialog.setCancelable(false);
        }
        // The dialog stays up until the merge request succeeds or fails.
        loadingDialog.show();


        ResponseCallback<MergeGiftDebrisResponse> callback = new ResponseCallback<MergeGiftDebrisResponse>() {
            @Override
            public void onSuccess(MergeGiftDebrisResponse data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On success, the merged gift popup is shown and the backpack reloaded, but only
                // if the response carries data.
                if (data != null && data.getData() != null) {
                    showLuckyGiftPopup(data.getData().getGiftIcon());
                    refreshGiftRemaining();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShortRes(R.string.merge_gift_debris_failed);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };

        DisposableCacheObserver<MergeGiftDebrisResponse> listener = new ResponseSubscriber<>(callback);
        // The tab switch starts a debris merge for the given gift id.
        LiveApi.INSTANCE.mergeGiftDebris(giftId).subscribe(listener);
        addDisposable(listener.getDisposable());

    }

    @Override
    public void onGiftCombo(GiftInfoModel gift) {
        // In-room state is checked before the null check, so a null gift in a room still reaches
        // showGiftToast.
        if (inRoom) {
            showGiftToast(gift, ResourceUtils.getString(R.string.send_lucky_box_not_in_room));
            return;
        }
        if (gift == null) return;
        // 判断幸运盒子余额
        if (GiftBackpackState.INSTANCE.getSavedGems() < gift.gold) {
            // A lucky box needs saved gems of at least its gold price. Nothing is deducted locally
            // here.
            showRechargeDialogPrompt();
            reportGiftFailure(gift, 1, 2, "2:余额不足");
            return;
        }
        // The panel closes before the request is sent.
        dismissGiftSelector();
        // The receiver uid is captured now, so the result is shown for the user targeted at send
        // time.
        final long toUid = getToUid();
        ResponseCallback<SendGiftBoxResponse> callback = new ResponseCallback<SendGiftBoxResponse>() {
            @Override
            public void onSuccess(SendGiftBoxResponse data) {
                Logger.verbose("send lucky box success: " + data.toString());
                SendGiftBoxResponse.SendGiftBoxData datum = data.getData();
                if (datum != null) {
                    GiftPlayModel giftPlayModel = new GiftPlayModel();
                    giftPlayModel.fromUser = UserManager.instance.getCurrentUser();
                    giftPlayModel.toUserId = toUid;
                    LuckyBoxInfo luckyBoxInfo = new LuckyBoxInfo();
                    giftPlayModel.toUser = getToUserInfo();
                    // Type 1 resolves a catalogue gift by id. Types 2 to 4 build an icon-only
                    // gift. Any other type leaves gift null and plays nothing.
                    int type = datum.getType();
                    switch (type) {
                        case 1:
                            // If the catalogue has no gift with that id, gift stays null and
                            // nothing is played.
                            giftPlayModel.gift = GiftManager.getGiftById(datum.getGiftId());
                            luckyBoxInfo.setSourceType(1);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            // The temporary model carries only the icon URL returned by the
                            // server.
                            GiftInfoModel temp = new GiftInfoModel();
                            temp.setIconUrl(datum.getGiftIcon());
                            giftPlayModel.gift = temp;
                            luckyBoxInfo.setSourceType(2);
                            break;
                    }
                    // The box id comes from the box that was sent, and the rebate from the
                    // response.
                    if (giftPlayModel.gift != null) {
                        giftPlayModel.count = 1;
                        luckyBoxInfo.setBoxId(gift.gift_id);
                        luckyBoxInfo.setRebate(datum.getRebate());
                        giftPlayModel.luckyBoxInfo = luckyBoxInfo;
                        onLuckyGiftPlay(giftPlayModel);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Logger.verbose("send lucky box fail code: " + errorCode + " msg:" + errorMessage);
                // Box errors use the same dialogs and toasts as gift errors, but no failure report
                // is sent.
                GiftPanelPresenter.this.handleSendError(errorCode, errorMessage);
            }
        };
        DisposableCacheObserver<SendGiftBoxResponse> listener = new ResponseSubscriber<>(callback);
        // Like the gift request, the singing gift id is non-zero only when isSingingGift is
        // overridden to true.
        long singingGiftId = isSingingGift() ? getGiftId() : 0;
        LiveApi.INSTANCE.sendGiftBox(String.valueOf(gift.gift_id),
                String.valueOf(toUid),
                getSceneTag(),
                String.valueOf(getComboCount()),
                getScenes(),
                String.valueOf(getRoomId()),
                String.valueOf(getGiftId()),
                getGiftSource(),
                singingGiftId).subscribe(listener);
    }
}
