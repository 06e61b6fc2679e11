package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.view.ActivityUtilsKt;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.element.PartyGiftChallengeResultElement;
import com.lorrenia.ktvlib.element.PartyGiftChallengeStartElement;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.live.dialog.BaseRechargeDialog;
import com.lorrenia.live.giftanim.RechargeDialogHelper;
import com.lorrenia.live.model.RechargeDialogConfig;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.ui.PlayButton;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.fragment.redpacket.RPOpenPrivateFragment;
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeInfo;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.user.UserManager2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;

/**
 * This is the party room screen. It shows singing, the queue, chorus confirmation, gifts, red
 * packets and guardian panels, and takes callbacks from the presenter, dialogs and controllers it
 * implements.
 */
public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, RoomEventHost.RoomEventListener, KtvPlayCenterDrawerController.PlayCenterListener {
    
    @BindView(R.id.fab_queue_list)
    FloatingActionButton fabQueueList;
    
    @BindView(R.id.fab_queue_count)
    TextView tvFabQueueCount;
    
    @BindView(R.id.btn_play)
    PlayButton queueBtn;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.giftChallengeStartElement)
    PartyGiftChallengeStartElement giftChallengeStartElement;
    @BindView(R.id.lytGiftChallengeResult)
    PartyGiftChallengeResultElement lytGiftChallengeResult;
    BaseSingFragment singFragment;
    
    @BindView(R.id.head_pager_close)
    View mHeadBarClose;
    @BindView(R.id.lyt_play_center_entrance)
    View lytPlayCenterEntrance;
    
    @BindView(R.id.head_pager_family)
    View mFamilyEnter;
    
    @BindView(R.id.album_view)
    AlbumView mAlbumView;
    
    HeadPagerAdapter mHeadPagerAdapter;
    final MultiTypeAdapter mTypeAdapter;
    protected ObjectList mItems;
    PartyChorusConfirmFragment chorusConfirmFragment;
    private KtvSingActionViewHolder mActionViewHolder;
    private int actionState;
    private LoadingDialog2 mLoadingDialog;
    private BaseRechargeDialog rechargeDialog;
    private RechargeParticularHelper mRechargeHandlerHelper;
    private BottomSheetDialog mActionDialog;
    private int mProgress;
    private boolean inProcessing;
    
    /**
     * 处理充值结果
     */
    public boolean rechargeResult(int requestCode, int resultCode, Intent data) {
        // Every exit path pairs this call with AppMethodBeat.o using the same id. Any new early
        // return must call o first.
        AppMethodBeat.i(150296);
        // The result is handled only while the recharge dialog is showing. Otherwise false is
        // returned so the caller can route it elsewhere.
        if (mRechargeHandlerHelper != null && mRechargeHandlerHelper.isDialogShowing()) {
            boolean success = mRechargeHandlerHelper.onActivityResult(requestCode, resultCode, data);
            AppMethodBeat.o(150296);
            return success;
        }
        AppMethodBeat.o(150296);
        return false;
    }
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private RedEnvelopeMsgBean mRedEnvelopeMsgBean;

    @Override
    public void redEnvelopConfig(RpEnvelopConfigResponse response) {
        AppMethodBeat.i(150871);
        if (mRedEnvelopeMsgBean == null) {
            mRedEnvelopeMsgBean = new RedEnvelopeMsgBean();
        }
        // The cast to int drops any fractional part of display_time. The bean is created only once
        // and then reused, so each config overwrites the previous values.
        mRedEnvelopeMsgBean.display = (int) response.display_time;
        mRedEnvelopeMsgBean.delay = response.delay_time;
        mRedEnvelopeMsgBean.red_envelope_id = response.red_envelope_id;
        setCountDownData(mRedEnvelopeMsgBean);
        AppMethodBeat.o(150871);
    }

    /**
     * 红包信息
     */
    @Override
    public void redPacketInfo(RedEnvelopeMsgBean response) {
        AppMethodBeat.i(150864);
        if (response != null) {
            if (response.type == 1) {
                // Only the recipient opens a type 1 packet. It is matched by comparing toUid with
                // the current user id read as a Long. Every other user only sees it in the message
                // list below.
                if (response.toUid == Long.valueOf(UserManager2.instance.getCurrentUserId()).longValue()) {
                    RPOpenPrivateFragment.Companion.b(getChildFragmentManager(), response);
                }
            } else if (response.type == 2) {
                mRedEnvelopeMsgBean = response;
                setCountDownData(mRedEnvelopeMsgBean);
            }
            // Every non-null packet is put at the head of the message list, whatever its type. The
            // whole adapter is refreshed, not just the inserted row.
            if (mItems != null && mTypeAdapter != null) {
                mItems.addFirst(response);
                mTypeAdapter.notifyDataSetChanged();
            }
        }
        AppMethodBeat.o(150864);
    }

    @Override
    public void refreshChorusConfirmFragment() {
        AppMethodBeat.i(150618);
        if (chorusConfirmFragment != null) {
            chorusConfirmFragment.reConnect();
        }
        AppMethodBeat.o(150618);
    }

    /**
     * 刷新守护信息
     */
    public void refreshGuardianFragment() {
        AppMethodBeat.i(150715);
        // The fragment is looked up by the same tag that showGuardianFragment uses when adding it.
        PartyGuardianFragment roomGuardianDialog = (PartyGuardianFragment) getChildFragmentManager().findFragmentByTag("fm_tag_guardian");
        if (roomGuardianDialog != null && isAdded()) {
            roomGuardianDialog.getPresenter_2().loadData();
        }
        AppMethodBeat.o(150715);
    }

    public void refreshMv(Singer latestSinger) {
        AppMethodBeat.i(150525);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150525);
            return;
        }
        // sing_way 0 is solo. A singing singer that is neither solo nor chorus changes nothing,
        // and a non-singing one brings back the room album.
        if (Singer.isSingerSinging(latestSinger)) {
            if (latestSinger.sing_way == 0) {
                showSoloSingerMv(latestSinger);
            } else if (latestSinger.isChorus()) {
                showChorusSingerMV(latestSinger);
            }
        } else {
            showRoomAlbum(true);
        }
        AppMethodBeat.o(150525);
    }

    @Override
    public void refreshUsersProfile() {
        AppMethodBeat.i(150486);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150486);
            return;
        }
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        // Each child is refreshed only if it is attached, because the adapter may hold fragments
        // that are not added.
        if (viewerFragment != null && viewerFragment.isAdded()) {
            viewerFragment.refreshUsersProfile();
        }
        PartySingerQueueFragment singerQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
        if (singerQueueFragment != null && singerQueueFragment.isAdded()) {
            singerQueueFragment.refreshQueueList();
        }
        AppMethodBeat.o(150486);
    }

    @Override
    public void removeSingFragment() {
        AppMethodBeat.i(150640);
        // singFragment is cleared even when it was never added, so a later show always builds a
        // new one. Allowing state loss lets the removal run after the state has been saved.
        if (singFragment != null && singFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(singFragment).commitAllowingStateLoss();
        }
        singFragment = null;
        AppMethodBeat.o(150640);
    }

    public void setChorusConfirmResult(final long chorusUid, String chorusName) {
        AppMethodBeat.i(150624);
        Logger.d("PartyFragment", "setChorusConfirmResult() called with: chorusUid = [" + chorusUid + "]");
        // A positive uid means a chorus partner was found. Their id and name are stored on the
        // current singer's queueExtra before the room info is shown.
        if (chorusUid > 0) {
            Singer currentSinger = getMPartyDataManager().Y();
            if (currentSinger != null && currentSinger.queueExtra != null) {
                currentSinger.queueExtra.chorus_uid = chorusUid;
                currentSinger.queueExtra.chorusName = chorusName;
            }

            getPresenter_2().showRoomInfo(chorusUid, chorusName);

            showSingFragment();
        } else if (chorusUid == 0) {
            Singer currentSinger = getMPartyDataManager().Y();
            if (currentSinger != null) {
                currentSinger.sing_way = 0;
            }
            getPresenter_2().onSingEnd();
            showSingFragment();
        } else {
            hideChorusConfirmFragment();

            getPresenter_2().showSongEnd();
            onGiveUpSing();
        }
        AppMethodBeat.o(150624);
    }

    @Override
    public void setQueueCount(int queue) {
        AppMethodBeat.i(150912);
        // Any positive count shows the filled icon and badge.
        if (queue > 0) {
            fabQueueList.setImageResource(R.drawable.ic_queue_list);
            tvFabQueueCount.setVisibility(View.VISIBLE);
            // The badge is capped at two digits. For example, a queue of 150 shows "99". Zero or a
            // negative count hides the badge and switches to the empty icon.
            tvFabQueueCount.setText(String.valueOf(Math.min(queue, 99)));
        } else {
            fabQueueList.setImageResource(R.drawable.ic_queue_list_empty);
            tvFabQueueCount.setVisibility(View.GONE);
        }
        AppMethodBeat.o(150912);
    }

    @Override
    public void showBeforeSingErrordDialog(String message) {
        AppMethodBeat.i(150862);
        Activity activity = getHostActivity();
        if (!isAdded() || activity == null) {
            AppMethodBeat.o(150862);
            return;
        }
        String title = ResourceUtils.getString(R.string.sing_error_title);
        String content = ResourceUtils.getString(R.string.sing_error_message) + "(" + message + ")";
        // The dialog is built on the UI thread. The activity is checked again there because it may
        // have died before the runnable runs.
        activity.runOnUiThread(() -> {
            AppMethodBeat.i(150961);
            if (ActivityUtilsKt.isActivityAlive(activity)) {
                SMAlertDialog.Builder b = new SMAlertDialog.Builder(activity);
                b.setTitleText(title);
                b.setMessageText(content);
                b.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.ok), null);
                SMAlertDialog alertDialog = b.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
            AppMethodBeat.o(150961);
        });
        AppMethodBeat.o(150862);
    }

    @Override
    public void showChallengeStart(Singer singer, GiftChallengeInfo giftChallengeInfo) {
        AppMethodBeat.i(150903);
        if (!isAdded()) {
            AppMethodBeat.o(150903);
            return;
        }
        giftChallengeStartElement.show(singer, giftChallengeInfo);
        AppMethodBeat.o(150903);
    }

    /**
     * 显示等待用户确认合唱的Fragment
     */
    @Override
    public void showChorusConfirmFragment(int countdown) {
        AppMethodBeat.i(150615);
        Logger.d("PartyFragment", "showChorusConfirmFragment() called");
        hideQuitDialog();
        // An existing confirm fragment is only reconnected. The new countdown is ignored, and no
        // second fragment or state change is made.
        if (this.chorusConfirmFragment != null) {
            this.chorusConfirmFragment.reConnect();
            AppMethodBeat.o(150615);
            return;
        }
        // The quit-queue bottom sheet is dismissed so it cannot sit over the confirm screen.
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        chorusConfirmFragment = new PartyChorusConfirmFragment();
        chorusConfirmFragment.setHasCostTime(countdown);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        transaction.replace(R.id.chorus_confirm_container, chorusConfirmFragment);
        transaction.commitAllowingStateLoss();

        // actionState 4 marks the chorus-confirm step. The other values set in this class are 1
        // (download started) and 2 (queue state).
        actionState = 4;
        mHeadBarClose.setVisibility(View.GONE);

        setNightMode(true);
        AppMethodBeat.o(150615);
    }

    public void showChorusSingerMV(Singer singer) {
        AppMethodBeat.i(150528);
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        // The viewer is not asked to show the chorus MV when the current user is one of the
        // singers.
        if (viewerFragment != null && !singer.isMeInSinger()) {
            viewerFragment.showChorusSingerMV(singer);
        }
        // For the information fragment the album view is hidden. Any other viewer also gets the MV
        // in the album view.
        if (viewerFragment instanceof PartyInformationFragment) {
            mAlbumView.setVisibility(View.INVISIBLE);
        } else {
            // information fragment 不显示MV
            showSoloSingerMv(singer);
        }
        AppMethodBeat.o(150528);
    }

    /**
     * 显示下载错误的警告
     */
    @Override
    public void showDownloadError() {
        AppMethodBeat.i(150669);
        if (isAdded()) {
            // The activity is checked for finished or destroyed before the dialog is posted to it.
            BaseActivity activity = (BaseActivity) getActivity();
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                activity.runOnUiThread(() -> showDownloadErrorDialog(activity));
            }
        }
        AppMethodBeat.o(150669);
    }

    @Override
    public void showDownloadProgress(int progress) {
        AppMethodBeat.i(150658);
        this.queueBtn.setProgress(progress);
        mProgress = progress;
        if (this.mActionViewHolder != null) {
            this.mActionViewHolder.setProgress(progress);
        }
        AppMethodBeat.o(150658);
    }

    @Override
    public void showDownloadStart() {
        AppMethodBeat.i(150656);
        queueBtn.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.INVISIBLE);
        actionState = 1;
        queueBtn.setProgress(0);
        mProgress = 0;
        AppMethodBeat.o(150656);
    }

    @Override
    public void showDownloadSuccess() {
        AppMethodBeat.i(150661);
        // The progress reset runs first, the queue button is hidden 50 ms later, and inProcessing
        // stays true for 500 ms. All three are posted to the same view's message queue, so they
        // run in this order.
        floatingActionButton.post(this::resetQueueProgress);
        floatingActionButton.postDelayed(this::hideQueueButton, 50);
        inProcessing = true;
        floatingActionButton.postDelayed(this::resetProcessingFlag, 500);
        AppMethodBeat.o(150661);
    }

    @Override
    public void showGiftChallengeResult(Singer mCurrentSinger, @Nullable GiftChallengeItem giftChallengeItem) {
        AppMethodBeat.i(150515);
        if (mCurrentSinger != null && giftChallengeItem != null) {
            lytGiftChallengeResult.setSinger(mCurrentSinger);
            lytGiftChallengeResult.setResult(giftChallengeItem);
            lytGiftChallengeResult.showSmooth();

            // hide the result after five seconds
            addDispose(i.b.v.x(5000L, TimeUnit.MILLISECONDS)
                    .u(i.b.g0.a.b())
                    .n(AndroidSchedulers.mainThread())
                    .r(this::onGiftChallengeResultDue));
        }
        AppMethodBeat.o(150515);
    }

    public void showGuardianFragment(GuardianBean bean) {
        AppMethodBeat.i(150712);
        FragmentManager fragmentManager = getChildFragmentManager();
        PartyGuardianFragment roomGuardianDialog = (PartyGuardianFragment) fragmentManager.findFragmentByTag("fm_tag_guardian");
        // The guardian fragment is found by tag, so only one is ever added. On first creation the
        // bean is not passed, and later calls push it to the existing fragment.
        if (roomGuardianDialog == null && isAdded()) {
            roomGuardianDialog = PartyGuardianFragment.newInstance(getRoomBean());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
            transaction.add(R.id.guardian_container, roomGuardianDialog, "fm_tag_guardian");
            transaction.commitAllowingStateLoss();
        } else if (roomGuardianDialog != null) {
            roomGuardianDialog.showChangedData(bean);
        }
        AppMethodBeat.o(150712);
    }

    @Override
    public void showIncrStarLignt(int starCount) {
        AppMethodBeat.i(150677);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150677);
            return;
        }
        BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
        if (viewerFragment != null) {
            viewerFragment.showIncrStarLight(starCount);
        }
        AppMethodBeat.o(150677);
    }

    public void showJukebox() {
        AppMethodBeat.i(150562);
        FragmentActivity activity = getActivity();
        if (ActivityStateUtils.isAlive(activity)) {
            KtvActivityJumper.openJukebox(activity, getRoomBean().id);
        }
        AppMethodBeat.o(150562);
    }

    public void showQueueState() {
        AppMethodBeat.i(150664);
        if (isAdded() && floatingActionButton != null) {
            floatingActionButton.setVisibility(View.VISIBLE);
            if (this.mActionViewHolder != null) {
                this.mActionViewHolder.showQueueState();
            }
            floatingActionButton.setImageResource(R.drawable.ic_queue_state);
            actionState = 2;
        }
        AppMethodBeat.o(150664);
    }

    public void showQuitQueueDialog() {
        AppMethodBeat.i(150596);
        BaseActivity activity = (BaseActivity) getActivity();
        SMMediaBean media = getMPartyDataManager().j();
        if (media == null) {
            // If the first media lookup returns null, the second one is tried. Without media the
            // sheet is not shown at all.
            media = getMPartyDataManager().x();
        }
        if (media != null && activity != null && !activity.isActivityDestroyed()) {
            long progressTime = getMPartyDataManager().i();
            // The holder is kept in a field so that download progress and queue-state updates
            // reach the open sheet.
            mActionViewHolder = new KtvSingActionViewHolder(activity, media.getSong(), getPresenter_2().getQueue(), progressTime, this);
            mActionViewHolder.showQueueState();
            mActionDialog = new BottomSheetDialog(activity);
            mActionDialog.setContentView(mActionViewHolder.getView());
            mActionDialog.setOnDismissListener(this::onQuitQueueDialogDismiss);
            mActionDialog.show();
        }
        AppMethodBeat.o(150596);
    }

    @Override
    public void showRechargeDialog(RechargeDialogConfig bean) {
        AppMethodBeat.i(150910);
        if (canShowRechargeDialog()) {
            rechargeDialog = RechargeDialogHelper.INSTANCE.showDialog(getContext(), bean, 2);
        }
        AppMethodBeat.o(150910);
    }

    @Override
    public void showRoomDetail() {
        AppMethodBeat.i(150410);
        if (mHeadPagerAdapter != null && mHeadPagerAdapter.getViewerFragment() != null) {
            mHeadPagerAdapter.getViewerFragment().showRoomDetail(getRoomBean());
        }
        AppMethodBeat.o(150410);
    }

    @Override
    public void showRoomPkEntrance(boolean isEnterenceShow, boolean invisibleFamily) {
        AppMethodBeat.i(150312);
        // Nothing is applied while the fragment is not visible, including the PK entrance state.
        if (!isVisible()) {
            AppMethodBeat.o(150312);
            return;
        }
        // The tag records invisibleFamily. The family entrance shows only when its own tag is the
        // Boolean.TRUE instance, since == compares references and not values.
        lytPlayCenterEntrance.setTag(invisibleFamily);
        if (invisibleFamily) {
            mFamilyEnter.setVisibility(View.GONE);
        } else {
            mFamilyEnter.setVisibility(mFamilyEnter.getTag() == Boolean.TRUE ? View.VISIBLE : View.GONE);
        }
        mKtvPlayCenterDrawerController.setPkEntranceShown(isEnterenceShow);
        AppMethodBeat.o(150312);
    }

    @Override
    public void showSTLoadingDialog() {
        AppMethodBeat.i(150426);
        if (isAdded()) {
            mLoadingDialog = new LoadingDialog2(getContext());
            // The loading dialog cannot be cancelled by the user. It stays up until the code
            // dismisses it.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        AppMethodBeat.o(150426);
    }

    public void showSingEndTip(String text, int code, boolean flag) {
        AppMethodBeat.i(150628);
        // This overload passes zero for both extra arguments.
        showSingEndTip(text, code, flag, 0, 0);
        AppMethodBeat.o(150628);
    }

}
