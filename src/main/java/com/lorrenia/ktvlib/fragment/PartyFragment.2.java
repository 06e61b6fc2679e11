package com.lorrenia.ktvlib.fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.controller.UserDataCardController;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.log.KtvLogUploader;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.general.album.AlbumLoadCallback;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.recharge.RechargeDialogHelper;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.RoomOwnerFamilyInfo;
import com.lorrenia.quasato.online.bean.MessageAnnouncementBean;
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class PartyFragment extends PartyBaseFragment
        implements
        PageSourceProvider,
        PartyView,
        KtvSingActionViewHolder.SingActionListener,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        LyricSelectFragment.LyricSelectListener,
        AlbumLoadCallback,
        KTVAudioEffectTrayFragmentDialog.EarBackListener,
        UserDataCardController.UserDataCardListener,
        View.OnLongClickListener, KtvDrawerController.DrawerCallback,
        RechargeDialogHelper.RechargeDialogListener, RoomItemClickListener,
        MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback,
        RoomEventHost.RoomEventListener,
        KtvPlayCenterDrawerController.PlayCenterListener {
    final MultiTypeAdapter mTypeAdapter = new MultiTypeAdapter();
    @BindView
    View tvPartyInputHolder;
    @BindView
    View sendMsgBtn;
    @BindView
    ImageView albumBackground;
    private int actionState = 0;
    @BindView
    View mGiftChallengeTip;
    @BindView
    View mGiftTips;
    @BindView
    View mShareTips;
    @BindView
    View mShareTipsTriangle;
    @BindView
    ImageView mShareViewRoot;
    @BindView
    View mJoinFamilyTip;
    @BindView
    ImageView moreImage;

    boolean isShowGiftChallengeTips = false;
    private boolean isJoinFamilyTipsShowed = false;
    private boolean isRoomPkMatching = false;
    private int numNewMessage = 0;
    private int numNewAtMessage = 0;
    /**
     * This starts at -1, before any @-message position has been recorded.
     */
    private int posNewAtMessage = -1;

    boolean isShowGiftTips = false;
    boolean isShowShareTips = false;
    /**
     * This starts at -1, before any height has been assigned.
     */
    private int recyclerViewGuideLineHeight = -1;
    private Handler mMainHandler = new Handler();

    protected ObjectList mCacheItems = new ObjectList();
    protected ObjectList mItems = new ObjectList();
    private final CacheFlushHandler mWeakMessageSyncHandler = new CacheFlushHandler(this);

    private AlertDialog mSingFinishDialog;
    private AlertDialog mShowMoreDialog;

    /**
     * Screen width, height and status bar height are read once, when the fragment is constructed,
     * and are not refreshed here.
     */
    private int mActivityWidth = DeviceInfoUtils.getScreenWidth();
    private int mActivityHeight = DeviceInfoUtils.getScreenHeight();
    private int statusBarHeight = DeviceInfoUtils.getStatusBarHeight();
    private long pageOpenTime = 0;
    private BaseRechargeDialog rechargeDialog = null;
    private boolean isSingFragmentShow = false;
    private CompositeDisposable eventDisposableSet = new CompositeDisposable();
    private KtvSingActionViewHolder mActionViewHolder;
    private boolean inProcessing = false;
    private boolean isOpenKeyboard = false;
    private UserAlbum mRoomAlbum;
    public boolean isExpanded = true;
    private int currentPageState = 0;
    ApiSubscriber<RoomExtraBean> loadAlbumCallback = new ApiSubscriber<RoomExtraBean>() {
        @Override
        public void onData(RoomExtraBean roomExtraBean) {
            handleRoomExtra(roomExtraBean);
        }

        public void handleRoomExtra(RoomExtraBean roomExtraBean) {
            // The whole response is ignored unless the bean, its room and the current room bean
            // are all non-null. onFinished still runs afterwards.
            if (roomExtraBean != null && roomExtraBean.room != null && getRoomBean() != null) {
                KtvRoomStageInfo stageInfo = roomExtraBean.room.roomStageInfo;
                // Stage info is applied only when present. The KTV mode switch happens before the
                // presenter receives the stage info.
                if (stageInfo != null) {
                    switchKtvMode(roomExtraBean.room.roomStageInfo.isOpen);
                    getPresenter().updateStageInfo(stageInfo);
                }
                // An empty or null announcement leaves the stored announcement and the message
                // list untouched. Otherwise it is inserted at the top, index 0.
                if (!TextUtils.isEmpty(roomExtraBean.room.getAnnouncement())) {
                    getMPartyDataManager().getRoomInfo().setAnnouncement(roomExtraBean.room.getAnnouncement());
                    getPresenter().getMessageList().add(0, new MessageAnnouncementBean(roomExtraBean.room.getAnnouncement(), 0));
                }
                getMPartyDataManager().setGuardian(roomExtraBean.room.getGuardian());
                getMPartyDataManager().setRoom(roomExtraBean.room);
                getMPartyDataManager().setRoomExtra(roomExtraBean);
                getMPartyDataManager().setCanChorus(roomExtraBean.canChorus);
                getMPartyDataManager().setStarRank(roomExtraBean.starRank);
                mRoomAlbum = new UserAlbum();
                // A null album list becomes an empty list, so mRoomAlbum.photos is never null
                // after this line.
                mRoomAlbum.photos = getRoomBean().albums != null ? getRoomBean().albums : new ArrayList<>();
                initUserTaskView();
                showFamilyInfo(roomExtraBean.familyInfo);
                // The log upload runs only when config is present and sdklog is set.
                if (roomExtraBean.config != null && roomExtraBean.config.sdklog) {
                    KtvLogUploader.uploadKtvLog();
                }
                onMessageScrollToPosition();
                updateRoomInfoViews();
                ImageLoader.loadBlurredImage(roomExtraBean.room.coverImage, albumBackground,
                        R.drawable.bg_room_cover_default);
                // The presenter is told last, after the data manager and the views have been
                // updated from this response.
                getPresenter().onRoomInfoLoaded(roomExtraBean);
            }
        }

        @Override
        public void onHttpError(int code, String message) {
            Logger.criticalTagged("PartyFragment", "onApiError: code = " + code + ", message = " + message);
        }

        @Override
        public void onFinished() {
            // This runs after the request ends, whatever the outcome. If isDelivered() is false
            // the user sees a load-failure toast and the room is finished. Otherwise the sing
            // state is reset unless the current singer is singing, and the room detail is shown.
            if (!isDelivered()) {
                ToastUtils.showShortRes(R.string.room_load_failed);
                finishRoomAndDo(null);
            } else {
                if (!Singer.isSingerSinging(getMPartyDataManager().getCurrentSinger())) {
                    refreshSingState(false);
                }
                showRoomDetail();
            }
        }

        @Override
        public void onNetError(Throwable ex) {
            Logger.criticalTagged("PartyFragment", "onNetError: ");
        }
    };
    private int mProgress = 0;
    private Runnable mHideShareTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The fade-out runs only if the tip is still visible, so a tip that is already hidden
            // is not animated again.
            if (mShareTips.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mShareTips;
                        if (v != null) {
                            // Setting GONE is posted to the view so it runs after the
                            // animation-end callback returns, not inside it.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShareTips.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
                mShareTips.startAnimation(fadeOut);
            }
        }
    };
    private Runnable mHideGiftChallengeTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGiftChallengeTip.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mGiftChallengeTip;
                        if (v != null) {
                            v.post(() -> hideGiftChallengeTip());
                        }
                    }

                    private void hideGiftChallengeTip() {
                        mGiftChallengeTip.setVisibility(View.GONE);
                    }
                });
                mGiftChallengeTip.startAnimation(fadeOut);
            }
        }
    };
    private Runnable mHideJoinFamilyTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mJoinFamilyTip.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mJoinFamilyTip;
                        if (v != null) {
                            v.post(() -> hideJoinFamilyTip());
                        }
                    }

                    private void hideJoinFamilyTip() {
                        mJoinFamilyTip.setVisibility(View.GONE);
                    }
                });
                mJoinFamilyTip.startAnimation(fadeOut);
            }
        }
    };
    private Runnable mShowJoinFamilyRunnable = () -> {
        showJoinFamilyTip2();
    };
    private Runnable mHideQueueTipsRunnable = () -> dismissQueueTips();
    private Runnable mHideGiftTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGiftTips.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.tip_fade_out);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final View v = mGiftTips;
                        if (v != null) {
                            v.post(() -> hideGiftTip());
                        }
                    }

                    private void hideGiftTip() {
                        mGiftTips.setVisibility(View.GONE);
                    }
                });
                mGiftTips.startAnimation(fadeOut);
            }
        }
    };

    private boolean mHeadphoneRegistered = false;
    private boolean mHasHeadphones;

    private void onQuitQueueDialogDismiss(DialogInterface dialogInterface) {
        Logger.verboseTagged("PartyFragment", "showQuitQueueDialog ---onDismiss");
        // Dismissing the quit-queue dialog always disposes the sing action view holder, whatever
        // button closed it.
        mActionViewHolder.dispose();
    }

    private void onGiftButtonClick(View view) {
        hideCommentInput();
        onClickGift();
    }

    private void showSingFinishDialog(int avgScore, int sendDiamonds, int rank, boolean isMe, String songId) {
        final BaseActivity activity = (BaseActivity) getActivity();
        // A missing or destroyed activity returns before any score is reported or any dialog is
        // built.
        if (activity == null || activity.isActivityDestroyed()) {
            return;
        }
        final ScoreInfo info = new ScoreInfo(avgScore, sendDiamonds);
        // A singer for whom isMeChorusFirst() is true reports with false. Every other case,
        // including a null current singer, reports with true.
        if (getMPartyDataManager().getCurrentSinger() != null && getMPartyDataManager().getCurrentSinger().isMeChorusFirst()) {
            getPresenter().reportScore(false, rank, "initiative", info);
        } else {
            getPresenter().reportScore(true, rank, "initiative", info);
        }
        mSingFinishDialog = createCustomViewDialog(activity, R.layout.dialog_sing_finish, R.style.SingFinishDialogTheme);
        mSingFinishDialog.setOnShowListener(dialog -> setupSingFinishDialog(isMe, songId, avgScore, sendDiamonds, dialog));
        mSingFinishDialog.setOnDismissListener(dialog -> onSingFinishDialogDismissed(dialog));
        // Back press and outside taps do not close this dialog. It closes only through its own
        // views.
        mSingFinishDialog.setCancelable(false);
        // The dialog is shown only if the activity is still alive at this point. The score has
        // already been reported above either way.
        if (mSingFinishDialog != null && ActivityStateUtils.isAlive(activity)) {
            mSingFinishDialog.show();
        }
    }

    private void showShareTips() {
        showBottomTips(mShareViewRoot, mShareTips, mShareTipsTriangle);
        // The tip hides itself 5000 ms after being shown, through mHideShareTipRunnable.
        mMainHandler.postDelayed(mHideShareTipRunnable, 5000);
        int count = AppPreferences.INSTANCE.getShareTipCount();
        // Each display stores the incremented count, for example 2 becomes 3, together with the
        // current time.
        AppPreferences.INSTANCE.setShareTipCount(++count);
        AppPreferences.INSTANCE.setShareTipShowTime(System.currentTimeMillis());
    }

    private void onFamilyEnterViewClick(RoomOwnerFamilyInfo familyInfo, View view) {
        onFamilyEnterClick(familyInfo);
    }

    private void onShowMoreDialogDismiss(DialogInterface dialogInterface) {
        // The field is cleared on dismiss so it does not keep a reference to a closed dialog.
        mShowMoreDialog = null;
    }

    private void openGiftDanmuRoom(DanMuAnimBean danmuBean) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and then the gift danmu tap does nothing. Otherwise
        // the sender's room opens with the "native_gift-danmu" source tag.
        if (activity != null) {
            LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getPartyRoomUrlById(danmuBean.getGiftBroadcast().fromRoomId, "native_gift-danmu"));
        }
    }

    private void onFamilyEnterTextClick(RoomOwnerFamilyInfo familyInfo, View view) {
        onFamilyEnterClick(familyInfo);
    }

    private View getMoreImage() {
        return moreImage;
    }

    private void onSaveDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "save_draft", null, null);
        saveKtvRecordToDraft(songRecordInfo);
        dialog.dismiss();
    }

    private boolean onRootTouch(View v, MotionEvent ev) {
        hideCommentInput();
        // Returning false leaves the touch unconsumed, so it still reaches the normal touch
        // handling after the comment input is hidden.
        return false;
    }

    private void onDeleteDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "dele_draft", null, null);
        deleteKtvRecordDraft(songRecordInfo);
        dialog.dismiss();
    }

    private void onCloseDraftClick(SongRecordInfo songRecordInfo, Dialog dialog, View view) {
        AppEventLogger.getInstance().trackClick("party_room", "close_draft", null, null);
        // Closing the draft dialog deletes the draft, just like the delete button. Only the
        // tracked event name differs.
        deleteKtvRecordDraft(songRecordInfo);
        dialog.dismiss();
    }

    // Shows the input holder only when the space left beside the bottom buttons is wide enough
    private void updateInputHolderLayout(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final int width = (right - left);
        final int oldWidth = (oldRight - oldLeft);
        // Layout-change callbacks also fire when the view only moves, so the sizing work runs only
        // when the width itself has changed.
        if (oldWidth == width) return;
        final int minWidth = DensityUtils.dpToPx(85.0F);
        // This is the screen width minus three 40dp buttons, two 4dp gaps and a 6dp margin. On a
        // 360dp screen at density 1 it is 360 - (120 + 8 + 6) = 226 px.
        final int fixViewWidth = DisplayUtils.getScreenWidth() - (DensityUtils.dpToPx(40.0F) * 3 + DensityUtils.dpToPx(4.0F) * 2 + DensityUtils.dpToPx(6.0F));
        // This is the room left beside the measured view, less a 22dp margin. If that view is 200
        // px wide on a 360 px screen, this is 360 - 200 - 22 = 138 px. That is above the 85 px
        // minimum, so the holder gets min(138, 226) = 138 px.
        final int maxWidth = DisplayUtils.getScreenWidth() - width - DensityUtils.dpToPx(22.0F);
        if (maxWidth > minWidth) {
            ViewExtKt.setWidth(tvPartyInputHolder, Math.min(maxWidth, fixViewWidth));
            tvPartyInputHolder.setVisibility(View.VISIBLE);
            sendMsgBtn.setVisibility(View.GONE);
        } else {
            sendMsgBtn.setVisibility(View.VISIBLE);
            tvPartyInputHolder.setVisibility(View.GONE);
        }
    }
}
