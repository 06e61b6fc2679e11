package com.lorrenia.ktvlib.fragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.element.PartyGiftChallengeResultElement;
import com.lorrenia.ktvlib.contract.KtvRoomView;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.ktvlib.party.PartyPreferences;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.danmaku.announcement.AnnouncementBanner;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.floatmgr.FloatWindowPermission;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import java.util.HashMap;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, RoomEventHost.RoomEventListener, KtvPlayCenterDrawerController.PlayCenterListener {

    SMAlertDialog mDownloadErrorDialog;
    @BindView(R.id.rv_party_msg)
    TypeRecyclerView mRecyclerView;

    private BottomSheetDialog mActionDialog;
    private int actionState;
    private int mProgress;
    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private Handler mMainHandler;
    private LoadingDialog2 mLoadingDialog;
    private KtvSingActionViewHolder mActionViewHolder;
    @BindView(R.id.dmk_danmaku)
    DanmakuLayout dmkDanmaku;
    @BindView(R.id.lyt_gift_challenge_result)
    PartyGiftChallengeResultElement lytGiftChallengeResult;
    @BindView(R.id.tv_play_center_unread_count)
    TextView tvPlayCenterUnreadCount;
    @BindView(R.id.layout_party_no_queue)
    View layoutPartyNoQueue;
    @BindView(R.id.queue_btn)
    PlayButton queueBtn;
    @BindView(R.id.share_tips)
    View mShareTips;
    @BindView(R.id.iv_player_close)
    View mHeadBarClose;
    @BindView(R.id.gift_challenge_tip)
    View mGiftChallengeTip;
    @BindView(R.id.tv_new_message)
    TextView tvNewMessage;
    @BindView(R.id.tv_new_at_message)
    TextView tvNewAtMessage;
    private AnnouncementBanner noticeDanmakuMaker;
    private OnlineQuitDialog onlineQuitDialog;
    private KtvQueueListDialogFragment queueListDialogFragment;
    private int numNewMessage;
    private int numNewAtMessage;
    private int posNewAtMessage;
    BaseSingFragment singFragment;
    PartyChorusConfirmFragment chorusConfirmFragment;

    final MultiTypeAdapter mTypeAdapter;
    HeadPagerAdapter mHeadPagerAdapter;

    private Runnable mHideShareTipRunnable;
    private Runnable mHideGiftChallengeTipRunnable;

    @Override
    public void cancelDownloadingSong() {
        // Calls after the fragment is detached are ignored, since the views and presenter may no
        // longer be usable.
        if (!isAdded()) {
            return;
        }
        getRoomPresenter().cancelDownloadingSong();
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        // Resets the action state and hides the queue button before updateQueueState() recomputes
        // the queue UI.
        actionState = 0;
        queueBtn.setVisibility(View.INVISIBLE);
        updateQueueState();
        // The no-queue layout is shown again only when its tag is "NoQueue". Otherwise it stays as
        // it was.
        if (TextUtils.equals((String) layoutPartyNoQueue.getTag(), "NoQueue")) {
            layoutPartyNoQueue.setVisibility(View.VISIBLE);
        }
    }

    public void cancelJoinChorus() {
        // Defers the refresh to mMainHandler's thread instead of running it on the caller's
        // thread.
        mMainHandler.post(this::refreshSingState);
    }

    @OnClick(R.id.act_more)
    public void clickActMore(View view) {
        // When checkLoginState returns true, the click ends here and the drawer stays closed.
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        mKtvDrawerController.openDrawer();
        recordClickLog("drawer");
    }

    @OnClick(R.id.act_share)
    public void clickActShare(View view) {
        if (mShareTips.getVisibility() == View.VISIBLE) {
            mMainHandler.post(mHideShareTipRunnable);
        }
        if (getRoomBean() != null) {
            RoomBean roomBean = getRoomBean();
            BaseUserModel owner = roomBean.getOwner();
            String name = UserManager2.instance.getStageName();
            // An empty stage name is formatted as "" rather than null.
            String shareTitle = ResourceUtils.getFormattedString(R.string.party_share_content, TextUtils.isEmpty(name) ? "" : name);
            HashMap<String, Object> statExtras = new HashMap<>();
            statExtras.put("room_id", roomBean.id);
            statExtras.put("room_index", roomBean.index);
            statExtras.put("level", roomBean.level);
            statExtras.put("people", roomBean.onlineCount);
            // Extra log params are appended only when both the log extras and their params exist.
            if (getLogExtras() != null && getLogExtras().extraParams != null) {
                getLogExtras().extraParams.appendTo(statExtras);
            }
            // An empty cover falls back to the default share cover. A missing owner sends empty
            // strings for its id, avatar and name.
            RouterHelper.shareKtvRoom(roomBean.name,
                    String.valueOf(roomBean.id),
                    String.valueOf(roomBean.index),
                    TextUtils.isEmpty(roomBean.coverImage) ? ResourceUtils.getDrawableUri(R.drawable.party_share_default_cover) : roomBean.coverImage,
                    shareTitle,
                    owner != null ? String.valueOf(owner.userID) : "",
                    owner != null ? owner.avatar : "",
                    owner != null ? owner.stageName : "",
                    statExtras);
        }
    }

    @OnClick(R.id.iv_playing_close)
    public void clickFinishActivity() {
        KeyboardUtils.hideKeyboardFromActivity(getFragmentActivity());
        PartyPrefs.INSTANCE.setNeedShowKtvMinimizeGuide(false);
        // One quit dialog instance is created lazily and reused for later clicks.
        if (onlineQuitDialog == null) {
            onlineQuitDialog = OnlineQuitDialog.newInstance(this);
        }
        FragmentManager fm = getFragmentManager();
        // The tag lookup stops a second quit dialog from being added on repeated taps. Allowing
        // state loss avoids an exception when the state has already been saved.
        if (fm != null && fm.findFragmentByTag("OnlineQuitDialog") == null) {
            ViewExtKt.showAllowingStateLoss(onlineQuitDialog, fm, "OnlineQuitDialog");
        }
        AppEventLogger.getInstance().trackClick("party_room",
                "room_close",
                source,
                null);
    }

    @OnClick(R.id.tv_new_at_message)
    public void clickNewAtMessage() {
        if (mRecyclerView != null) {
            int itemCount = mTypeAdapter.getItemCount();
            // Counts posNewAtMessage back from the end of the adapter, e.g. 50 items and
            // posNewAtMessage 10 give position 39. A value of 0 or less, or a position outside the
            // list, falls back to scrolling to position 0.
            int pos = itemCount - posNewAtMessage - 1;
            if (posNewAtMessage > 0 && pos >= 0 && pos < mTypeAdapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(pos);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
            numNewAtMessage = 0;
            // -1 marks that no @-message position is pending, so the next click without a new
            // value scrolls to 0.
            posNewAtMessage = -1;
            tvNewAtMessage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_new_message)
    public void clickNewMessage() {
        if (mRecyclerView != null) {
            numNewMessage = 0;
            tvNewMessage.setVisibility(View.GONE);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.cl_play_center)
    public void clickPlayCenter() {
        if (mGiftChallengeTip.getVisibility() == View.VISIBLE) {
            PartyPreferences.INSTANCE.setPartyGiftChallengeTipCount(3);
            mGiftChallengeTip.post(mHideGiftChallengeTipRunnable);
        }
        mKtvPlayCenterDrawerController.openDrawer();
    }

    @OnClick(R.id.queue_btn)
    public void clickQueueButton(View v) {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        // No sheet is shown without a current media, or when the activity is null or already
        // destroyed.
        BaseActivity activity = (BaseActivity) getFragmentActivity();
        SMMediaBean mediaBean = getMPartyDataManager().getCurrentMedia();
        if (mediaBean != null && activity != null && !activity.isActivityDestroyed()) {
            long playTimestamp = getMPartyDataManager().getPlayTimestamp();
            mActionViewHolder = new KtvSingActionViewHolder(activity,
                    mediaBean.getSong(),
                    getRoomPresenter().getSingActionType(),
                    playTimestamp, this);
            // The sheet opens in the downloading state with the last known progress, so it does
            // not restart at zero.
            mActionViewHolder.showDownloadingState();
            mActionViewHolder.setProgress(mProgress);
            mActionDialog = new BottomSheetDialog(activity);
            mActionDialog.setContentView(mActionViewHolder.getView());
            mActionDialog.setOnDismissListener(dialog -> onQuitQueueDialogDismiss2(dialog));
            mActionDialog.show();
        }
    }

    @OnClick(R.id.room_send_comment)
    public void clickSendDanMu() {
        if (KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
            return;
        }
        RxEventBus.getInstance().post(new StatusInfo(0L, null, false));
    }

    public void dismissDownloadError() {
        if (mDownloadErrorDialog != null) {
            // Clearing the reference makes a second call a no-op.
            mDownloadErrorDialog.dismiss();
            mDownloadErrorDialog = null;
        }
    }

    @Override
    public void finishAtOnce() {
        Activity activity = getFragmentActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // When this activity is the last one in its task, the splash (if logged out) or the
            // lobby is opened first, so finishing does not leave the app empty.
            if (activity.isTaskRoot()) {
                if (!UserManager2.instance.isLoggedIn()) {
                    LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getSplashUrl());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            // The result is always 10001. The intent only has a target class in the logged-in,
            // task-root case.
            activity.setResult(10001, intent);
            activity.finish();
        }
    }

    @Override
    public void finishRoomAndDo(Runnable runnable) {
        // Release and finish are posted, so they run after the current message rather than inside
        // the caller.
        mMainHandler.post(() -> releaseAndFinish(runnable));
    }

    @Override
    public void forceFinishSingView(String reason) {
        Logger.verboseTagged("PartyFragment", "forceFinishSingView() called");
        hideSingFragment();
        deleteKtvRecordDraft(getMPartyDataManager().getRecordInfo());
        // Code 1001 is sent for a solo singer or when isMeChorusFirst() is true. Every other case,
        // including no current singer at all, sends 1002.
        if (getMPartyDataManager().getCurrentSinger() != null && getMPartyDataManager().getCurrentSinger().isSolo()) {
            getRoomPresenter().finishSing(true, 1001, reason);
        } else if (getMPartyDataManager().getCurrentSinger() != null && getMPartyDataManager().getCurrentSinger().isMeChorusFirst()) {
            getRoomPresenter().finishSing(true, 1001, reason);
        } else {
            getRoomPresenter().finishSing(true, 1002, reason);
        }
    }

    @Override
    public UserInfoAdvanceFragment.UserInfoActionListener getActionUserDelegate() {
        return (UserInfoAdvanceFragment.UserInfoActionListener) getRoomPresenter();
    }

    @Override
    public MultiTypeAdapter getChatAdapter() {
        return mTypeAdapter;
    }

    @Override
    public String getCurrentPageName() {
        // The activity must implement PageSourceProvider, or the cast throws. A null activity
        // gives a null name.
        PageSourceProvider pageSourceProvider = (PageSourceProvider) getFragmentActivity();
        return pageSourceProvider != null ? pageSourceProvider.getCurrentPageName() : null;
    }

    @Override
    public Activity getHostActivity() {
        return getFragmentActivity();
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return getRoomPresenter();
    }

    @Override
    public String getSourceName() {
        // Same cast rule as getCurrentPageName: a non-provider activity throws, and a null
        // activity returns null.
        PageSourceProvider pageSourceProvider = (PageSourceProvider) getFragmentActivity();
        return pageSourceProvider != null ? pageSourceProvider.getSourceName() : null;
    }

    @Override
    public void giftReceive(int score, long sendId, final boolean enableAnim) {
        Singer singer = getMPartyDataManager().getCurrentSinger();
        // Only chorus songs are credited here. Coins go to the first slot when the sender is the
        // lead singer and to the second slot when it is the chorus partner. Any other sender is
        // ignored.
        if (singer != null && singer.isChorus()) {
            if (singer.uid == sendId) {
                addSingerCoin(score, 0, enableAnim);
            } else if (singer.queueExtra != null && singer.queueExtra.chorus_uid == sendId) {
                addSingerCoin(0, score, enableAnim);
            }
        }
    }

    @Override
    public void handleErrorMsg(String errMsg) {
        // Pending log output is flushed before the error is logged.
        Logger.flush();
        Logger.verboseTagged("PartyFragment", "errMsg = " + errMsg);
        mMainHandler.post(() -> showErrorDialog(errMsg));
    }

    @Override
    public void handleJoinRoomErrorMsg(String errMsg, int kickReason) {
        Logger.flush();
        Logger.verboseTagged("PartyFragment", "errMsg = " + errMsg);
        // The running ktv task is disposed before the fatal dialog is queued, so it cannot act on
        // a room the user failed to join.
        if (getKtvTaskDisposable() != null && !getKtvTaskDisposable().isDisposed()) {
            getKtvTaskDisposable().dispose();
        }
        mMainHandler.post(() -> showFatalErrorDialog(errMsg));
    }

    @Override
    public void handleMessage(Message message) {
        if (isAdded()) {
            // Every branch below runs only while the fragment is added. Codes no branch matches
            // reach the presenter only when isFragmentAvailable() also holds.
            if (message.what == 740003) {
                addDispose(new FloatWindowPermission(getContext())
                        .requestPermission()
                        .subscribe(this::onFloatWindowChange));
            } else if (message.what == 700601) {
                try {
                    BroadcastAnnouncementCommand announcementCmd = (BroadcastAnnouncementCommand) message.obj;
                    // The announcement is not shown while the sing fragment is added and visible,
                    // so it never covers the singing view.
                    boolean isSingFragmentVisible = singFragment != null &&
                           singFragment.isAdded() &&
                           singFragment.getUserVisibleHint();
                    // Only announcements that support scene 1 are shown, and only when both the
                    // danmaku layout and the content exist.
                    if (announcementCmd.isSupportScene(1L)
                            && dmkDanmaku != null &&
                            announcementCmd.content != null && !isSingFragmentVisible) {
                        noticeDanmakuMaker.show(dmkDanmaku, announcementCmd.content);
                        // The debug toast is limited to the main looper thread, because this
                        // method may run on another thread and a toast needs a looper.
                        if (AppPreferences.INSTANCE.isDebugLogEnabled() && (Looper.getMainLooper() == Looper.myLooper())) {
                            ToastUtils.showShort("收到全服公告消息:" + announcementCmd.scene);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == 700220) {
                KtvRoomPkApplyNotify obj = (KtvRoomPkApplyNotify) message.obj;
                if (obj != null) {
                    mKtvPlayCenterDrawerController.onPkConfigChanged(obj.applyCount);
                }
            } else if (message.what == 700221) {
                KtvRoomPkExpiredNotify obj = (KtvRoomPkExpiredNotify) message.obj;
                if (obj != null) {
                    if (obj.isCurrentRoomApplyExpired) {
                        stopRoomPkMatchingAnim();
                    } else {
                        mKtvPlayCenterDrawerController.onPkConfigChanged(obj.applyCount);
                    }
                }
            } else if (message.what == 700222) {
                onRoomPkStart();
            } else if (message.what == 700223) {
                onRoomPkStop();
            } else if (message.what == 740019
                       || message.what == 700231) {
                if (message.obj instanceof FamilyActivityBean && isFragmentAvailable()) {
                    // Family activities that have already ended are dropped.
                    if (!((FamilyActivityBean) message.obj).isEnd()) {
                        getRoomPresenter().showFamilyActivity((FamilyActivityBean) message.obj);
                    }
                }
            } else if (message.what == 740020) {
                Object urlObject = message.obj;
                if (urlObject instanceof String) {
                    showWebPageInHalfScreen((String) urlObject);
                }
            } else if (message.what == 740015 ||
                       message.what == 740016) {
                startRoomPkMatchingAnim();
                // The matching message object is kept on the unread-count view's tag.
                tvPlayCenterUnreadCount.setTag(message.obj);
            } else if (message.what == 740017 ||
                       message.what == 740018 ||
                       message.what == 700225) {
                stopRoomPkMatchingAnim();
            } else if (isFragmentAvailable()) {
                getRoomPresenter().sendMessage(message);
            }
            // The queue list dialog receives every message that passes the isAdded check,
            // whichever branch above handled it.
            if (queueListDialogFragment != null) {
                queueListDialogFragment.handleMessage(message);
            }
        }
    }

    @Override
    public void handleMessageAsync(Message msg) {
        // The base class handles the message first. The presenter only sees it while the fragment
        // is added.
        super.handleMessageAsync(msg);
        if (isAdded()) {
            getRoomPresenter().onMessage(msg);
        }
    }

    public void hideChorusConfirmFragment() {
        Logger.verboseTagged("PartyFragment", "hideChorusConfirmFragment() called");
        updateQueueState();
        if (chorusConfirmFragment != null) {
            // The removal allows state loss, so it can run after the state is saved. The field is
            // cleared and the close button restored even when no fragment was shown.
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.chorus_confirm_enter, R.anim.chorus_confirm_exit)
                    .remove(chorusConfirmFragment)
                    .commitAllowingStateLoss();
        }
        chorusConfirmFragment = null;
        mHeadBarClose.setVisibility(View.VISIBLE);
        setNightMode(false);
    }

    public void hideCommentInput() {
        KeyboardUtils.hideKeyboardFromActivity(getFragmentActivity());
        RxEventBus.getInstance().post(new CommentInputView.InputStateEvent(0));
    }

    @Override
    public void hideGiftChallengeResult() {
        lytGiftChallengeResult.hideSmooth();
    }

    @Override
    public void hideSTLoadingDialog() {
        if (isAdded() && mLoadingDialog != null) {
            // The dialog is dismissed once and cleared, so a repeated hide does nothing.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void increaseRoomExpLimit(int expLimit) {
        if (!isFragmentAvailable()) {
            return;
        }
        BaseViewerFragment f = mHeadPagerAdapter.getViewerFragment();
        // The viewer fragment may not exist yet. In that case the limit change is dropped.
        if (f != null) {
            f.increaseRoomExpLimit(expLimit);
        }
    }

}
