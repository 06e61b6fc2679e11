package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.NoScrollViewPager;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.KtvRoomView;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.event.PartyPlaceholder;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.log.PartyLogger;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.action.WeakHandler;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.RoomTaskBoxRequestBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.download.TaskPlayManager;
import com.lorrenia.quasato.online.danmaku.DanmakuLayout;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.view.LiveWebPageLayout;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener, KtvPlayCenterDrawerController.PlayCenterListener {
    final MultiTypeAdapter mTypeAdapter;
    @BindView(R.id.b3u)
    AlbumView mAlbumView;
    @BindView(R.id.fz)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.dmk_danmaku)
    DanmakuLayout dmkDanmaku;
    @BindView(R.id.qn)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.b1f)
    ViewGroup root;
    @BindView(R.id.ac8)
    View lytIndicator;
    @BindView(R.id.agd)
    NoScrollViewPager mHeadViewPager;
    HeadPagerAdapter mHeadPagerAdapter;
    @BindView(R.id.r0)
    View mHeadBarClose;
    @BindView(R.id.b2i)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.normal_join_msg_layout)
    View normalJoinMsgLayout;
    @Deprecated
    @Nullable
    private KtvRoomView mPresenter;
    @BindView(R.id.c__)
    View fabQueueListContainer;
    @BindView(R.id.b8x)
    TextView tvPlayCenterUnreadCount;
    @BindView(R.id.a62)
    View playCenterRedDotView;
    @BindView(R.id.apg)
    DrawerUnReadTipView moreRedDot;
    BaseSingFragment singFragment;
    LiveWebPageLayout webPage;
    @BindView(R.id.c8)
    ViewStub webPageStub;
    PartyChorusConfirmFragment chorusConfirmFragment;
    private Singer latestSoloSinger;
    private AlbumController mAlbumController;
    private HorseDanmuController mHorsePlayManager;
    private RoomTaskBean mRoomTaskBeanCurr;
    private RoomTaskBoxRequestBean mRoomTaskBoxRequestBean;
    private TaskPlayManager mTaskPlayManager;
    private boolean isSingFragmentShow;
    private int actionState;
    private int numNewAtMessage;
    private int posNewAtMessage;
    private Handler mMainHandler;
    protected ObjectList mCacheItems;
    protected ObjectList mItems;
    private boolean mHasHeadphones;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;

    public void showSingFragment() {
        AppMethodBeat.i(150608);
        Logger.d("PartyFragment", "showSingFragment() called");
        if (!isAdded()) {
            AppMethodBeat.o(150608);
            return;
        }
        if (singFragment == null) {
            singFragment = PartySingFragment.newInstance(this);
            //单独设置一下耳返
            singFragment.onPlugHeadphone(mHasHeadphones);
            // Ear-back is enabled only when headphones are plugged and both record-store ear-back
            // flags are on. It is set once here, on the new fragment. Later changes arrive through
            // HeadsetPlugReceiver.
            singFragment.onEarBackChange(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && RecordParamsStore.getInstance().isNeedEarback());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ze, singFragment);
        // Commits synchronously, so singFragment is attached before startSingRecord calls
        // startRecord on it. It also does not throw if the state has already been saved.
        transaction.commitNowAllowingStateLoss();
        floatingActionButton.setImageResource(R.drawable.O0);
        // updateQueueState stops overwriting the button while actionState is 1, and otherwise
        // resets it to 0 when no queue item exists.
        actionState = 3;
        mHeadBarClose.setVisibility(View.GONE);
        hideQuitDialog();
        chorusConfirmFragment = null;

        setNightMode(true);

        hideQueueListFragment();
        fabQueueListContainer.setVisibility(View.GONE);

        isSingFragmentShow = true;
        dmkDanmaku.setVisibility(View.INVISIBLE);
        mDanMuAnimPlayView.stopDanMu();
        AppMethodBeat.o(150608);
    }

    public void showSliderChangeRoomGuide() {
        AppMethodBeat.i(150710);
        AppPreferences.INSTANCE.markSliderChangeRoomGuideShown();
        AppMethodBeat.o(150710);
    }

    public void showSoloSingerMv(Singer singer) {
        AppMethodBeat.i(150530);
        mAlbumView.setVisibility(View.VISIBLE);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.hideChorusSingerMV();
        }
        // The album view is made visible and the chorus MV hidden even when the activity is gone.
        // Only the album load is skipped.
        if (!ActivityStateUtils.isAlive(getActivity()) || !isAdded()) {
            AppMethodBeat.o(150530);
            return;
        }
        // The album is reloaded only when the solo singer's uid changes, so repeated calls for the
        // same singer keep the running album.
        if (latestSoloSinger == null || latestSoloSinger.uid != singer.uid) {
            latestSoloSinger = singer;
            UserAlbumLoader.loadUserAlbumWithTag(String.valueOf(singer.uid), null, this);
        }
        AppMethodBeat.o(150530);
    }

    @Override
    public void showStarLight() {
        AppMethodBeat.i(150678);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.showStarLight();
        }
        AppMethodBeat.o(150678);
    }

    @Override
    public void showTurnToSingDialog() {
        AppMethodBeat.i(150488);
        if (!isAdded()) {
            AppMethodBeat.o(150488);
            return;
        }
        // Posted to the main handler, so the dialog is shown on the main thread even when this is
        // called from elsewhere.
        mMainHandler.post(() -> doShowTurnToSingDialog());
        AppMethodBeat.o(150488);
    }

    public void showUserHorse(UserHorseBean.UserHorseData bean, UserInfo userInfo) {
        AppMethodBeat.i(150857);
        if (mHorsePlayManager != null) {
            mHorsePlayManager.showUserHorse(bean, userInfo);
        }
        AppMethodBeat.o(150857);
    }

    public void showWebPageInHalfScreen(String url) {
        AppMethodBeat.i(150899);
        if (!isAdded()) {
            AppMethodBeat.o(150899);
            return;
        }
        // The stub is inflated only on first use. Later calls reuse the same webPage.
        if (webPage == null) {
            webPageStub.inflate();
            webPage = root.findViewById(R.id.c8);
        }
        webPage.show(url, getChildFragmentManager());
        AppMethodBeat.o(150899);
    }

    public void startListening(GetSingerStreamInfoRes res) {
        AppMethodBeat.i(150244);
        // Wraps the stream info in a message for the presenter to handle.
        Message msg = new Message();
        msg.what = 721001;
        msg.obj = res;
        getPresenter().sendMessage(msg);
        AppMethodBeat.o(150244);
    }

    @Override
    public void startSingRecord(long duration, int skipDuration) {
        AppMethodBeat.i(150604);
        // Pitch is reset before recording starts, including when the sing fragment already exists.
        resetPitch();
        if (singFragment == null && isAdded()) {
            showSingFragment();
        }
        // isAdded is checked again because showSingFragment returns early when the fragment is
        // detached, leaving singFragment null.
        if (singFragment != null && isAdded()) {
            singFragment.startRecord(duration, skipDuration);
        }
        AppMethodBeat.o(150604);
    }

    @Override
    public void stopSinging(String tip) {
        AppMethodBeat.i(150625);
        Logger.d("PartyFragment", "stopSinging() called");
        // The end-of-sing handling runs on the main handler, after any work already queued there.
        mMainHandler.post(() -> onSingEndWithTip(tip));
        AppMethodBeat.o(150625);
    }

    @Override
    public void switchKtvMode(boolean isStage) {
        AppMethodBeat.i(150916);
        mHeadViewPager.setNoScroll(isStage);
        mHeadViewPager.setCurrentItem(1);
        lytIndicator.setVisibility(isStage ? View.GONE : View.VISIBLE);
        // The adapter is rebuilt only when the stage flag actually changes. The scroll lock, page
        // 1 and the indicator are applied on every call.
        if (mHeadPagerAdapter.isStage() != isStage) {
            mHeadPagerAdapter.setStage(isStage);
            mHeadPagerAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(150916);
    }

    @Override
    public void updateDrawerRedDot(boolean isShowRedDot, int unReadMessageCount) {
        AppMethodBeat.i(150769);
        if (moreRedDot == null) {
            AppMethodBeat.o(150769);
            return;
        }
        // An unread count takes precedence over the plain dot. For example, a count of 3 hides the
        // dot, while a count of 0 with isShowRedDot set shows it.
        moreRedDot.setUnReadDotVisible(isShowRedDot && unReadMessageCount <= 0);
        moreRedDot.setUnReadCount(unReadMessageCount);
        AppMethodBeat.o(150769);
    }

    @Override
    public void updateExp(RoomBean roomBean) {
        AppMethodBeat.i(150687);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150687);
            return;
        }
        if (mHeadPagerAdapter.getViewerFragment() != null)
            mHeadPagerAdapter.getViewerFragment().showRoomExp(roomBean);
        AppMethodBeat.o(150687);
    }

    @Override
    public void updateNewAtMessageCnt() {
        AppMethodBeat.i(150473);
        // Remembers the adapter size at the time the newest @ message arrived, together with how
        // many have arrived.
        posNewAtMessage = mTypeAdapter.getItemCount();
        numNewAtMessage++;
        AppMethodBeat.o(150473);
    }

    @Override
    public void updatePlayCenterRedDot(boolean isShowRedDot, int unreadInviteCount) {
        AppMethodBeat.i(150772);
        // Precedence: a positive invite count shows the number, else the flag shows the dot, else
        // both are hidden.
        if (unreadInviteCount > 0) {
            tvPlayCenterUnreadCount.setText(String.valueOf(unreadInviteCount));
            tvPlayCenterUnreadCount.setVisibility(View.VISIBLE);
            playCenterRedDotView.setVisibility(View.GONE);
        } else if (isShowRedDot) {
            tvPlayCenterUnreadCount.setVisibility(View.GONE);
            playCenterRedDotView.setVisibility(View.VISIBLE);
        } else {
            tvPlayCenterUnreadCount.setVisibility(View.GONE);
            playCenterRedDotView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(150772);
    }

    @Override
    public void updateQueueState() {
        AppMethodBeat.i(150666);
        if (getMPartyDataManager() != null && getMPartyDataManager().getCurrentSinger() != null && Singer.isSingerActive(getMPartyDataManager().getCurrentSinger()) && getMPartyDataManager().getCurrentSinger().isMeInSinger()) {
            AppMethodBeat.o(150666);
            return;
        }
        if (actionState == 1) {
            AppMethodBeat.o(150666);
            return;
        }
        if (getMPartyDataManager() != null && getMPartyDataManager().getQueueItem() != null) {
            showQueueState();
        } else {
            // With no queue item, the button goes back to its default icon, and actionState
            // becomes 0.
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setImageResource(R.drawable.e1);
            actionState = 0;
        }
        AppMethodBeat.o(150666);
    }

    @Override
    public void updateRole(KTVMemberRole newRole, boolean showToast) {
        AppMethodBeat.i(150685);
        String tip = "";
        // For any role not listed, tip stays empty.
        switch (newRole) {
            case ADMIN:
                tip = showToast ? ResourceUtils.getString(R.string.B7) : ResourceUtils.getString(R.string.K5);
                break;
            case HOST:
                tip = showToast ? ResourceUtils.getString(R.string.A7) : ResourceUtils.getString(R.string.J5);
                break;
            case SUPER_ADMIN:
                tip = showToast ? ResourceUtils.getString(R.string.C7) : ResourceUtils.getString(R.string.L5);
                break;
        }

        // The role dialog and the padding change are applied only while the hosting BaseActivity
        // is not destroyed. The placeholder event and the group reload below run regardless.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isActivityDestroyed()) {
            SMAlertDialog dialog = DialogUtils.createTextDialog(getActivity(), "", tip, ResourceUtils.getString(R.string.R5), (dialog1, which) -> {
                AppMethodBeat.i(151017);
                dialog1.dismiss();
                AppMethodBeat.o(151017);
            });
            if (dialog != null && ActivityStateUtils.isAlive(activity)) {
                dialog.show();
            }
            normalJoinMsgLayout.setVisibility(View.GONE);
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(), ResourceUtils.getPixelSize(50));
        }
        RxBus.getInstance().post(new PartyPlaceholder());
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.reloadGroups();
        }
        AppMethodBeat.o(150685);
    }

    @Override
    public void updateStarRank(int starRank) {
        AppMethodBeat.i(150680);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.updateStarRank(starRank);
        }
        AppMethodBeat.o(150680);
    }

    @Override
    public void updateTaskComplete(RoomTaskBean taskBean) {
        AppMethodBeat.i(150692);
        // Nothing is updated, including the room bean's task, when there is no viewer fragment.
        if (mHeadPagerAdapter == null || mHeadPagerAdapter.getViewerFragment() == null) {
            AppMethodBeat.o(150692);
            return;
        }
        mHeadPagerAdapter.getViewerFragment().updateTaskComplete(taskBean);
        if (mTaskPlayManager != null) {
            // The order matters. The new status is first written into the previously held task.
            // That task is played if it is now complete (status 1). Only after that is the held
            // task replaced by a copy of the new bean, which is then preloaded.
            if (taskBean != null && mRoomTaskBeanCurr != null) {
                mRoomTaskBeanCurr.status = taskBean.status;
            }
            if (mRoomTaskBeanCurr != null && mRoomTaskBeanCurr.status == 1) {
                mTaskPlayManager.playTask(mRoomTaskBeanCurr);
                // The box request is built from the task that just completed, before
                // mRoomTaskBeanCurr is replaced.
                mRoomTaskBoxRequestBean = new RoomTaskBoxRequestBean();
                mRoomTaskBoxRequestBean.taskId = mRoomTaskBeanCurr.taskId;
                mRoomTaskBoxRequestBean.level = mRoomTaskBeanCurr.level;
                mRoomTaskBoxRequestBean.rewardObject = mRoomTaskBeanCurr.rewardObject;
                playTaskAnim();
            }
            if (taskBean != null) {
                // A clone is held so that the status write above changes this copy and not the
                // bean that is also stored on the room bean below.
                mRoomTaskBeanCurr = (RoomTaskBean) taskBean.clone();
            } else {
                mRoomTaskBeanCurr = null;
            }
            mTaskPlayManager.preloadTask(mRoomTaskBeanCurr);
        }
        if (getRoomBean() != null) {
            getRoomBean().task = taskBean;
        }
        AppMethodBeat.o(150692);
    }

    @Override
    public void updateTaskProcess(RoomTaskProccesorBean processorBean) {
        AppMethodBeat.i(150689);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150689);
            return;
        }
        if (mHeadPagerAdapter.getViewerFragment() != null)
            mHeadPagerAdapter.getViewerFragment().setTaskProgress(processorBean);
        AppMethodBeat.o(150689);
    }

    public void updateVersion(final String msg) {
        AppMethodBeat.i(150881);
        final Activity ctx = getHostActivity();
        if (!isAdded() || ctx == null) {
            AppMethodBeat.o(150881);
            return;
        }
        if (ctx == null) {
            AppMethodBeat.o(150881);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // The error dialog is shown on the UI thread, and only for a non-empty message.
            ctx.runOnUiThread(() -> showErrorDialog(ctx, msg));
        }
        AppMethodBeat.o(150881);
    }

    @NonNull
    public KtvRoomView getPresenter() {
        AppMethodBeat.i(150414);
        // The presenter is created lazily on first use. Without a room bean or data manager, a
        // presenter is still created so callers get a non-null value, but no logger is attached
        // and the activity is finished on the UI thread.
        if (mPresenter == null) {
            if (getRoomBean() != null && getMPartyDataManager() != null) {
                PartyLogger logger = new PartyLogger(getMPartyDataManager());
                getMPartyDataManager().setLogger(logger);
                mPresenter = new PartyPresenter(this, getMPartyDataManager());
            } else {
                mPresenter = new PartyPresenter(this, getMPartyDataManager());
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(this::finishAtOnce);
                }
            }
        }
        if (mPresenter == null) {
            Logger.flush();
            RuntimeException e = new RuntimeException("mPresenter is null");
            AppMethodBeat.o(150414);
            throw e;
        }
        KtvRoomView ktvRoomView = mPresenter;
        AppMethodBeat.o(150414);
        return ktvRoomView;
    }

    public void setPresenter(KtvRoomView presenter) {
    }

    public void onAlbumLoadCallBack(boolean isSuccess, boolean isComplete, UserAlbum data, int totalPictureCount, Void aVoid) {
        AppMethodBeat.i(150393);
        // An album is played only when it loads successfully with at least 2 pictures. Otherwise
        // the room album is shown instead.
        if (mAlbumController != null && isSuccess && data != null && totalPictureCount >= 2) {
            mAlbumController.setAlbum(data);
            mAlbumController.start();
        } else {
            showRoomAlbum(true);
        }
        AppMethodBeat.o(150393);
    }

    public void showSingEndTip(String msg, int score, boolean personalBest, int scoreRank, int roomExp) {
        AppMethodBeat.i(150630);
        // The finish dialog is built on the Android main thread, whatever thread delivers the
        // score.
        AndroidSchedulers.mainThread().scheduleDirect(() -> showSingFinishDialog(roomExp, scoreRank, score, personalBest, msg));
        AppMethodBeat.o(150630);
    }

    static class CacheFlushHandler extends WeakHandler {
        /**
         * Guards against posting a second delayed flush while one is already pending. Only
         * cancelFlush clears it.
         */
        private boolean flushScheduled = false;

        CacheFlushHandler(PartyFragment target) {
            super(target);
            flushScheduled = false;
        }

        @Override
        public void onMessage(Message msg, @NonNull Object object) {
            AppMethodBeat.i(150150);
            flushCacheItems(msg, (PartyFragment) object);
            AppMethodBeat.o(150150);
        }

        public void flushCacheItems(Message msg, @NonNull PartyFragment target) {
            AppMethodBeat.i(150148);
            // Only message code 0 triggers a flush, matching the code posted by scheduleFlush. At
            // most 60 cached items are moved per flush, yet the whole cache is cleared afterwards,
            // so anything beyond the 60th is dropped rather than kept for the next flush. For
            // example, 75 cached items give 60 insertions at position 0, and the other 15 are
            // lost.
            if (msg.what == 0 && !target.mCacheItems.isEmpty()) {
                int i = 0;
                for (Object item : target.mCacheItems) {
                    // Each item goes in through addFirst, so items taken later in the loop end up
                    // ahead of items taken earlier.
                    target.mItems.addFirst(item);
                    i++;
                    if (i >= 60) {
                        break;
                    }
                }
                target.mCacheItems.clear();
                target.notifyItemsInserted(0, i);
            }
            AppMethodBeat.o(150148);
        }

        public void scheduleFlush(long delay) {
            AppMethodBeat.i(150141);
            // A repeat call while a flush is pending is ignored, so the first delay wins. For
            // example, scheduleFlush(500) followed by scheduleFlush(100) still flushes after 500
            // ms.
            if (!flushScheduled) {
                flushScheduled = true;
                sendEmptyMessageDelayed(0, delay);
            }
            AppMethodBeat.o(150141);
        }

        public void cancelFlush() {
            AppMethodBeat.i(150144);
            if (flushScheduled) {
                this.flushScheduled = false;
                // Passing null removes every pending message and callback on this handler, not
                // only the flush message.
                removeCallbacksAndMessages(null);
            }
            AppMethodBeat.o(150144);
        }
    }

    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(150137);
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // The headset broadcast's "state" extra is 1 when plugged and 0 when unplugged,
                // and a missing extra counts as unplugged. The flag is stored before the isAdded
                // check, so a sing fragment created later still gets the current value in
                // showSingFragment.
                mHasHeadphones = intent.getIntExtra("state", 0) > 0;
                if (!isAdded()) {
                    AppMethodBeat.o(150137);
                    return;
                }
                if (singFragment != null) {
                    singFragment.onPlugHeadphone(mHasHeadphones);
                    singFragment.onEarBackChange(mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback() && RecordParamsStore.getInstance().isNeedEarback());
                }
            }
            AppMethodBeat.o(150137);
        }

    }

}
