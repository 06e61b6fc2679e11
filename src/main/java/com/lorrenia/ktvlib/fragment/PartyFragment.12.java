package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.binder.MessageFriendFollowBinder;
import com.lorrenia.ktvlib.binder.MessageSingerFollowBinder;
import com.lorrenia.ktvlib.binder.MessageThankBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.view.KtvResourceView;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.SvgaAnimExtraInfo;
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.anim.danmu.DanMuAnimPlayView;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import com.lorrenia.quasato.user.model.BaseUserModel;
import java.util.List;
import java.util.Map;

/**
 * 唱歌房
 */
public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView,
        KtvSingActionViewHolder.SingActionListener,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener,
        UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener,
        View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener,
        RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener, KtvPlayCenterDrawerController.PlayCenterListener {

    private final CacheFlushHandler mWeakMessageSyncHandler;

    @BindView(R.id.lyt_play_center_entrance)
    View lytPlayCenterEntrance;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    @BindView(R.id.party_fog_head_close)
    View mHeadBarClose;
    @BindView(R.id.party_pendant_view)
    PendantListView partyPendantView;
    @BindView(R.id.party_resource)
    KtvResourceView partyResourceView;
    @BindView(R.id.party_recharge_enter_view)
    RechargeParticularEnterView partyRechargeEnterView;
    @BindView(R.id.danmu_anim_paly_view)
    DanMuAnimPlayView mDanMuAnimPlayView;
    @BindView(R.id.lyt_party_no_queue)
    View layoutPartyNoQueue;
    HeadPagerAdapter mHeadPagerAdapter;
    private BottomSheetDialog mActionDialog;
    private AlertDialog mShowMoreDialog;
    private AlbumController mAlbumController;
    private KtvGiftController mGiftViewController;

    private SMAlertDialog mErrorDialog;
    private KtvQueueListDialogFragment queueListDialogFragment;

    private Handler mMainHandler;
    private boolean isSingFragmentShow;
    BaseSingFragment singFragment;

    @Override
    public void onLoadingFinish() {
        // Every exit path below calls AppMethodBeat.o with the same id passed to AppMethodBeat.i,
        // so the method trace stays balanced. Any new early return needs its own matching o call.
        AppMethodBeat.i(150433);
        dismissLoadingDialog();
        showRoomDetail();
        showSliderChangeRoomGuide();
        showShareTip();
        showMinimizeGuide(mHeadBarClose);
        // The pending song is captured here before the room state's copy is cleared. From then on
        // only this local value decides which tip or guide is shown.
        SMMediaBean prepareQueueMediaBean = getPrepareQueueMediaBean();// 等待唱的歌曲
        KtvRoomManager.INSTANCE
                .getRoomState()
                .setPrepareQueueMediaBean(null);
        // Only one prompt is shown. A pending song gets queue tips. Otherwise, users who have
        // already seen the new-user guide get the bottom guide, and everyone else gets the
        // new-user guide.
        if (prepareQueueMediaBean != null) {
            showQueueTips(prepareQueueMediaBean);
        } else {
            if (AppPreferences.INSTANCE.isNewUserGuideShown()) {
                showBottomGuideDialog();
            } else {
                showNewUserGuideDialog(true);
            }
        }
        AppMethodBeat.o(150433);
    }

    @Override
    public boolean onLongClick(View v) {
        AppMethodBeat.i(150468);
        // The tag is expected to hold a UserInfo. A missing tag returns false, so the long press
        // is not consumed.
        UserInfo userInfo = (UserInfo) v.getTag();
        //检查，如果不合法
        if (userInfo == null) {
            AppMethodBeat.o(150468);
            return false;
        }
        try {
            // The event is posted only while the fragment is attached and the login check returns
            // false. The press is still consumed (true) when nothing is posted.
            if (isAdded() && !KtvRoomUtils.INSTANCE.checkLoginState(v.getContext())) {
                RxEventBus.INSTANCE.post(new StatusInfo(userInfo.uid, userInfo.nickName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150468);
        return true;
    }

    @Override
    public void onMessageFriendClick(MessageFriendBaseViewBinder binder, UserInfo userInfo) {
        AppMethodBeat.i(150794);
        if (binder instanceof MessageSingerFollowBinder || binder instanceof MessageFriendFollowBinder) {
            // 关注
            getPresenter().followUser(userInfo);
        } else if (binder instanceof MessageThankBinder) {
            getPresenter().thankUser(userInfo);
        }
        AppMethodBeat.o(150794);
    }

    @Override
    public void onMinimize() {
        AppMethodBeat.i(150803);
        KtvRoomManager ktvRoomManager = KtvRoomManager.INSTANCE;
        // Singing solo or in chorus opens exit dialog type 5, and waiting in the queue opens type
        // 6. Both dialogs are skipped if the activity is gone. In any other state the fragment
        // minimizes right away.
        if (ktvRoomManager.getRoomState().isSelfSinging() || ktvRoomManager.getRoomState().isSelfChorusSinging()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && !ActivityStateUtils.isActivityDestroyed(fragmentActivity)) {
                PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(5, this);
                mExitDialog.showQuitDialog(fragmentActivity);
            }
        } else if (ktvRoomManager.getRoomState().isSelfInQueue()) {
            FragmentActivity activity = getActivity();
            if (activity != null && !ActivityStateUtils.isActivityDestroyed(activity)) {
                PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(6, this);
                mExitDialog.showQuitDialog(activity);
            }
        } else {
            // This is the same message onQuitMinimize sends, so minimizing directly and minimizing
            // through the dialog share one path.
            sendMessage(740003);
        }
        //无论哪种情况都需要打点
        AppEventLogger.getInstance().trackClick("party_room", "room_minimize", source, null);
        AppMethodBeat.o(150803);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(150303);
        super.onPause();
        Logger.verboseTagged("PartyFragment", "onPause: addr = " + System.identityHashCode(this));

        if (mAlbumController != null) {
            mAlbumController.pause();
        }
        if (mActionDialog != null) {
            mActionDialog.dismiss();
        }
        if (mShowMoreDialog != null) {
            mShowMoreDialog.dismiss();
        }
        hideCommentInput();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        hideQueueListFragment();
        AppMethodBeat.o(150303);
    }

    @Override
    public void onPlayCenterLoadComplete() {
        AppMethodBeat.i(150776);
        // The entrance is only visible while the drawer controller has content.
        if (mKtvPlayCenterDrawerController.isEmpty()) {
            lytPlayCenterEntrance.setVisibility(View.GONE);
        } else {
            lytPlayCenterEntrance.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(150776);
    }

    @Override
    public void onQueueItemClick(View view, QueueItem queueItem, Object... extra) {
        AppMethodBeat.i(150791);
        try {
            PartySingerQueueFragment mQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (mQueueFragment != null) {
                mQueueFragment.onQueueItemClick(view, queueItem, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150791);
    }

    @OnClick(R.id.imgb_open_queue_list)
    public void onQueueListClick(View fab) {
        AppMethodBeat.i(150561);
        // When the gate returns true the tap is dropped, so repeated taps within the 300 ms window
        // do not stack a second queue dialog.
        if (ThrottleGate.INSTANCE.setLastTimestamp(300L)) {
            AppMethodBeat.o(150561);
            return;
        }
        hideCommentInput();
        KtvQueueListDialogFragment queueListDialogFragment = new KtvQueueListDialogFragment(this);
        // The dialog's callback is forwarded to onFabClick with the same button that opened the
        // list.
        queueListDialogFragment.setQueueListListener(() -> onFabClick(fab));
        queueListDialogFragment.show(getChildFragmentManager(), "fm_tag_queue_list");
        // The field always points to the most recently opened dialog and replaces any earlier
        // reference.
        this.queueListDialogFragment = queueListDialogFragment;
        AppMethodBeat.o(150561);
    }

    @Override
    public void onQuitExit() {
        AppMethodBeat.i(150815);
        finishRoomAndDo(null);
        AppMethodBeat.o(150815);
    }

    @Override
    public void onQuitMinimize() {
        AppMethodBeat.i(150811);
        sendMessage(740003);
        AppMethodBeat.o(150811);
    }

    @Override
    public void onQuitSwitch() {
        AppMethodBeat.i(150817);
        RoomBean roomBean = getPresenter().getRecommendRoom();
        KtvActivityJumper.openRoomWithLog(getContext(), roomBean, LogRecordBean.obtain(getCurrentPageName(), getSourceName()));
        AppEventLogger.getInstance().trackClick("party_room", "room_see_more", source, null);
        AppMethodBeat.o(150817);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(150301);
        super.onResume();
        Logger.verboseTagged("PartyFragment", "onResume: addr = " + System.identityHashCode(this));

        if (mAlbumController != null) {
            mAlbumController.resume();
        }
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        // Both values are milliseconds on the elapsedRealtime clock and are recomputed on every
        // resume. For example, uiStartTime 1000 and a resume at 3500 give uiTotalCostTime 2500.
        PartyRoomStats.uiSubRoomCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.subRoomStartTime;
        PartyRoomStats.uiTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.uiStartTime;
        AppMethodBeat.o(150301);
    }

    @Override
    public void onRoomPkStart() {
        AppMethodBeat.i(150307);
        // PK start and stop both do nothing while the fragment is not visible, so the entrances
        // keep whatever state they had.
        if (!this.isVisible()) {
            AppMethodBeat.o(150307);
            return;
        }
        stopRoomPkMatchingAnim();
        // 隐藏活动和礼包入口
        if (mKtvPlayCenterDrawerController != null) {
            mKtvPlayCenterDrawerController.setPkEntranceShown(false);
            mKtvPlayCenterDrawerController.onPkConfigChanged(0);
        }
        partyPendantView.hide();
        partyResourceView.setShowStatus(false);
        partyRechargeEnterView.hide(false);
        AppMethodBeat.o(150307);
    }

    public void onRoomPkStop() {
        AppMethodBeat.i(150310);
        if (!this.isVisible()) {
            AppMethodBeat.o(150310);
            return;
        }
        // 显示活动和礼包入口
        if (mKtvPlayCenterDrawerController != null) {
            // The tag is compared by identity. Only a tag set to Boolean.TRUE, which is also what
            // autoboxing true yields, brings the PK entrance back.
            mKtvPlayCenterDrawerController.setPkEntranceShown(lytPlayCenterEntrance.getTag() == Boolean.TRUE);
        }
        // These calls reverse the ones made in onRoomPkStart, one for each hidden view.
        partyPendantView.updateVisibility();
        partyResourceView.setShowStatus(true);
        partyRechargeEnterView.refresh();
        AppMethodBeat.o(150310);
    }

    @Override
    public void onSeeMore() {
        AppMethodBeat.i(150798);
        RoomBean roomBean = getPresenter().getRecommendRoom();
        if (roomBean != null) {
            // If the recommendation is the current room, a fresh one is requested and a toast is
            // shown instead of reopening the same room.
            if (roomBean.id == getRoomId()) {
                getPresenter().requestRecommendRoom();
                ToastUtils.showShortRes(R.string.C1);
                AppMethodBeat.o(150798);
                return;
            }
            KtvRoomManager ktvRoomManager = KtvRoomManager.INSTANCE;
            // While the user is singing, exit dialog type 7 is shown instead of leaving the room
            // directly.
            if (ktvRoomManager.getRoomState().isSelfSinging() || ktvRoomManager.getRoomState().isSelfChorusSinging()) {
                FragmentActivity activity = getActivity();
                if (activity != null && !ActivityStateUtils.isActivityDestroyed(activity)) {
                    PartyRoomExitDialog mExitDialog = new PartyRoomExitDialog(7, this);
                    mExitDialog.showQuitDialog(activity);
                }
            } else {
                KtvActivityJumper.openRoomWithLog(getContext(), roomBean, LogRecordBean.obtain(getCurrentPageName(), getSourceName()));
                AppEventLogger.getInstance().trackClick("party_room", "room_see_more", source, null);
            }
        } else {
            // With no recommendation yet, one is requested. The user has to tap again once it
            // arrives.
            getPresenter().requestRecommendRoom();
            ToastUtils.showShortRes(R.string.O2);
        }
        AppMethodBeat.o(150798);
    }

    @Override
    public void onSelectPlayer(int type) {
        AppMethodBeat.i(150763);
        // The activity is held through a reference that may return null. The whole method is
        // skipped if the activity is gone or destroyed, or if there is no data manager.
        BaseActivity activity = (PartyBaseActivity<?, ?>) mRefBaseActivity.get();
        if (activity == null || getMPartyDataManager() == null || activity.isActivityDestroyed()) {
            AppMethodBeat.o(150763);
            return;
        }
        // 关闭演唱者选择框
        getChildFragmentManager().popBackStack();
        // 存储选择的演唱者类型
        getMPartyDataManager().setPlayerType(type);
        // 选唱歌者
        if (getMPartyDataManager().getSelectedSongInfo() == null) {
            AppMethodBeat.o(150763);
            return;
        }
        // Joining a chorus and queueing a solo are separate paths. Only the solo path logs the
        // "singing" result here.
        if (getMPartyDataManager().getSelectedSongInfo().isChorusJoin()) {
            // 跟唱
            joinChorus();
        } else {
            queueSing();
            // 打点进行中
            Map<String, Object> trackParams = getMPartyDataManager().getLogParams();
            trackParams.put("room_id", getMPartyDataManager().getRoomBean().id);
            trackParams.put("result", "singing");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "singing_part", getMPartyDataManager().getLaunchParams().logRecord.getSource(), trackParams);
        }
        AppMethodBeat.o(150763);
    }

    @Override
    public void onSelectPlayerCancel() {
        AppMethodBeat.i(150765);
        BaseActivity activity = (PartyBaseActivity<?, ?>) mRefBaseActivity.get();
        if (activity == null || getMPartyDataManager() == null || activity.isActivityDestroyed()) {
            AppMethodBeat.o(150765);
            return;
        }
        // 关闭演唱者选择框
        try {
            // A failure to close the picker is caught and printed, and the cancel handling still
            // runs.
            getChildFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 选唱歌者
        if (getMPartyDataManager().getSelectedSongInfo() == null) {
            AppMethodBeat.o(150765);
            return;
        }
        // Cancelling a chorus join undoes the join. Cancelling a solo only logs the result "none".
        if (getMPartyDataManager().getSelectedSongInfo().isChorusJoin()) {
            // 取消跟唱
            cancelJoinChorus();
        } else {
            // 打点取消
            Map<String, Object> trackParams = getMPartyDataManager().getLogParams();
            trackParams.put("room_id", getMPartyDataManager().getRoomBean().id);
            trackParams.put("result", "none");
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "singing_part", getMPartyDataManager().getLaunchParams().logRecord.getSource(), trackParams);
        }
        AppMethodBeat.o(150765);
    }

    @Override
    public void onSingQueueChanged(Singer currentSinger, List<QueueItem> newItems) {
        AppMethodBeat.i(150343);
        if (!isAdded() || mHeadPagerAdapter == null) {
            AppMethodBeat.o(150343);
            return;
        }
        // 通知歌曲队列列表
        PartySingerQueueFragment mFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onDataChanged(currentSinger, newItems);

            // The empty-queue view appears only for a non-null empty list with no active singer. A
            // null list hides it.
            if (newItems != null && newItems.size() == 0 && !Singer.isSingerActive(currentSinger)) {
                showNoQueueView();
            } else {
                hideNoQueueView();
            }
        }
        // This runs even when the queue fragment is missing or detached, so the MV and song info
        // still follow the current singer.
        onViewedSingerChanged(currentSinger);
        AppMethodBeat.o(150343);
    }

    @Override
    public void onSingerItemClick(View view, Singer singer) {
        AppMethodBeat.i(150786);
        try {
            PartySingerQueueFragment mQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (mQueueFragment != null) {
                mQueueFragment.onSingerItemClick(view, singer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150786);
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(150299);
        super.onStart();
        Logger.verboseTagged("PartyFragment", "onStart: addr = " + System.identityHashCode(this));
        partyPendantView.resumeAnimation2();
        AppMethodBeat.o(150299);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(150305);
        super.onStop();
        Logger.verboseTagged("PartyFragment", "onStop: addr = " + System.identityHashCode(this));
        if (partyPendantView != null) {
            partyPendantView.pauseAnimation2();
        }
        if (mWeakMessageSyncHandler != null) {
            // Pending flushes are cancelled on stop so they do not run while the fragment is in
            // the background.
            mWeakMessageSyncHandler.cancelFlush();
        }
        // If an error dialog exists when the fragment stops, the dialog is dismissed and the
        // hosting activity is finished.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        AppMethodBeat.o(150305);
    }

    @Override
    public void onUserDataCard(BaseUserModel userModel) {
        AppMethodBeat.i(150756);
        // Users with an empty id are ignored. A non-numeric id makes parseLong throw, which is
        // caught and printed, and no dialog is shown.
        if (userModel == null || TextUtils.isEmpty(userModel.userID)) {
            AppMethodBeat.o(150756);
            return;
        }
        try {
            UserInfo userInfo = KtvRoomUtils.findOrCreateUserInfo(Long.parseLong(userModel.userID), userModel.stageName);
            showUserInfoDialog(userInfo, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150756);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150280);
        super.onViewCreated(view, savedInstanceState);
        // The activity is notified before the view setup steps below run.
        sendMessage2Activity(740009);
        resetRecyclerViewShortHeight();
        Logger.verboseTagged("PartyFragment", "onViewCreated: addr = " + System.identityHashCode(this));
        initRechargeTask();
        initRxBus();
        AppMethodBeat.o(150280);
    }

    @Override
    public void onViewedSingerChanged(Singer singer) {
        AppMethodBeat.i(150521);
        if (!isFragmentAvailable()) {
            AppMethodBeat.o(150521);
            return;
        }
        if (Singer.isSingerSinging(singer)) {
            showGiftTip();
        }
        // 切换视频
        refreshMv(singer);

        // 更新主页信息
        BaseViewerFragment mFragment = mHeadPagerAdapter.getViewerFragment();
        if (singer != null && mFragment != null && mFragment.isAdded()) {
            mFragment.updateSongInfo(singer);
        }
        AppMethodBeat.o(150521);
    }

    @Override
    public void onVolumeChange(int volume, int progress) {
        AppMethodBeat.i(150700);
        if (singFragment != null) {
            singFragment.onVolumeChange(volume, progress);
        }
        AppMethodBeat.o(150700);
    }

    @Override
    public void playDanMuAnim(int type, UserInfo userInfo, String content, boolean giftBoolean,
                              GiftBroadcast giftBean, RoomSystemDanmuBean systemBean, RoomAllNotifyBean allNotifyBean, TaskEnergyReward energyReward) {
        AppMethodBeat.i(150855);
        // Type 6 is always queued. Every other type is queued only while the sing fragment is not
        // shown.
        if (type == 6 || !isSingFragmentShow) {
            mDanMuAnimPlayView.enqueueTaskDanMu(type, userInfo, content, giftBoolean, giftBean, systemBean, allNotifyBean, energyReward);
        }
        AppMethodBeat.o(150855);
    }

    @Override
    public void playFamilyPrivilegeAnim(GiftPlayModel giftPlayBean, FamilyInfoBean familyInfoBean) {
        AppMethodBeat.i(150924);
        if (isFragmentAvailable()) {
            SvgaAnimExtraInfo svgaAnimExtraInfo = new SvgaAnimExtraInfo();
            if (familyInfoBean != null) {
                svgaAnimExtraInfo.iconUrl = familyInfoBean.getCoverUrl();
                svgaAnimExtraInfo.name = familyInfoBean.getName();
            }
            if (mGiftViewController != null) {
                mGiftViewController.loadSvgaIcon(giftPlayBean, svgaAnimExtraInfo);
            }
        }
        AppMethodBeat.o(150924);
    }

    public void queueSing() {
        AppMethodBeat.i(150653);
        Logger.verboseTagged("PartyFragment", "queueSing() called");
        // The queue song is prepared first, because the selected media bean is read right after
        // it.
        getMPartyDataManager().prepareQueueSong();
        SMMediaBean songItem = getMPartyDataManager().getSelectedMediaBean();
        if (songItem != null) {
            try {
                // The picker is popped immediately rather than asynchronously, so it is already
                // gone when the queue request is made.
                getChildFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a song that passes the check is requested. The empty-queue view is then made
            // INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (checkSongValid(songItem.getSong())) {
                getPresenter().requestQueueSing(songItem);
                layoutPartyNoQueue.setVisibility(View.INVISIBLE);
            }
        }
        AppMethodBeat.o(150653);
    }

    @Override
    public void quitQueue() {
        AppMethodBeat.i(150543);
        getPresenter().quitQueue();
        // The reset is posted to the main handler, so it runs after the current message instead of
        // inside the quit call.
        mMainHandler.post(() -> resetActionState());
        AppMethodBeat.o(150543);
    }

    @Override
    public void quitQueueBySongErr() {
        AppMethodBeat.i(150541);
        // The user leaves the queue before the download error is shown.
        quitQueue();
        showDownloadError();
        AppMethodBeat.o(150541);
    }
}
