package com.lorrenia.ktvlib.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quasato.app.model.GetUserSongResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.NoScrollViewPager;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.listener.PartyRoomListener;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.view.CommentInputView;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.online.bean.MessageBaseBean;
import com.lorrenia.quasato.online.bean.MessageJoinBean;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.quasato.online.danmaku.announcement.AnnouncementBanner;
import com.lorrenia.quasato.online.download.HorseDanmuController;
import com.lorrenia.quasato.online.download.TaskPlayManager;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.online.view.UserTaskView;
import com.lorrenia.quasato.user.UserAccountManager;
import java.util.Iterator;
import java.util.LinkedList;

public class PartyFragment extends PartyBaseFragment implements
        PageSourceProvider,
        PartyView,
        KtvSingActionViewHolder.SingActionListener,
        KTVAudioEffectTrayFragmentDialog.ControlTrayListener,
        LyricSelectFragment.LyricSelectListener,
        UserAlbumLoader.AlbumLoadCallback<Void>,
        KTVAudioEffectTrayFragmentDialog.EarBackListener,
        KtvGiftController.UserDataCardListener,
        View.OnLongClickListener,
        KtvDrawerController.DrawerCallback,
        GiftPanelPresenter.RechargeDialogListener,
        PartyRoomListener,
        MessageFriendBaseViewBinder.OnMessageFriendClickListener,
        OnlineQuitDialog.OnlineQuitCallback,
        PartyRoomExitDialog.QuitListener,
        KtvPlayCenterDrawerController.PlayCenterListener {
    private final CacheFlushHandler mWeakMessageSyncHandler;
    public boolean isExpanded;
    final MultiTypeAdapter mTypeAdapter;
    @BindView(R.id.layout_header)
    AppBarLayout mLytHeader;
    @BindView(R.id.user_horse_view)
    UserHorseView mUserHorseView;
    @BindView(R.id.user_task_view)
    UserTaskView mUserTaskView;
    @BindView(R.id.recycler_view)
    TypeRecyclerView mRecyclerView;
    @BindView(R.id.ic_controller)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.book_header_view_pager)
    NoScrollViewPager mHeadViewPager;
    @BindView(R.id.input_comment_view)
    CommentInputView mInputCommentView;
    private Handler mMainHandler;
    private HorseDanmuController mHorsePlayManager;
    private TaskPlayManager mTaskPlayManager;
    private RoomTaskBean mRoomTaskBeanCurr;//房间任务
    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private Fragment mGuideFragment;
    private KtvFamilyActivityFragment ktvFamilyActivityFragment;
    private boolean mHasHeadphones;
    HeadPagerAdapter mHeadPagerAdapter;
    // state of the floating action button: 0, 2, 3 or 4
    private int actionState;
    protected ObjectList mItems;
    protected ObjectList mCacheItems;
    KTVAudioEffectTrayFragmentDialog ktvAudioEffectTrayFragmentDialog;
    private boolean inProcessing;
    private int currentPageState;
    private KtvQueueListDialogFragment queueListDialogFragment;
    private AnnouncementBanner noticeDanmakuMaker;
    PartyChorusConfirmFragment chorusConfirmFragment;
    BaseSingFragment singFragment;

    public void initUserHorseView() {
        {
            AppMethodBeat.i(150847);
            // This runs only once, so repeated calls do not attach a second controller to the same
            // view.
            if (this.mHorsePlayManager == null) {
                this.mHorsePlayManager = new HorseDanmuController();
                this.mHorsePlayManager.attachHorseView(this.mUserHorseView);
                this.mHorsePlayManager.bindGiftPlayer(KtvRoomManager.getGiftHelper());
            }
            AppMethodBeat.o(150847);
        }
    }

    public void initUserTaskView() {
        // Every exit path must call AppMethodBeat.o with the same id passed to AppMethodBeat.i.
        // Any new early return needs that call before it.
        AppMethodBeat.i(150845);
        if (this.mTaskPlayManager == null) {
            if (this.getRoomBean() != null && this.getRoomBean().task != null && this.getRoomBean().task.taskId != 0) {
                // A taskId of 0 means no task. mRoomTaskBeanCurr then keeps its previous value,
                // which may be null, and that value is what preloadTask receives. The manager
                // works on a clone rather than the room bean's own task object.
                this.mRoomTaskBeanCurr = (RoomTaskBean) this.getRoomBean().task.clone();
            }

            // The manager and the click listener are created only once. preloadTask below runs on
            // every call.
            this.mTaskPlayManager = new TaskPlayManager(this.getPresenter().isInSinging());
            this.mTaskPlayManager.setTaskView(this.mUserTaskView);
            this.mUserTaskView.setListener(view -> onUserTaskViewClick(view));
        }

        this.mTaskPlayManager.preloadTask(this.mRoomTaskBeanCurr);
        AppMethodBeat.o(150845);
    }

    @Override
    public boolean isQueueListDialogShowing() {
        AppMethodBeat.i(150915);
        if (this.queueListDialogFragment == null) {
            AppMethodBeat.o(150915);
            return false;
        } else {
            Dialog dialog = this.queueListDialogFragment.getDialog();
            // A dialog that is still visible while its fragment is being removed counts as not
            // showing.
            boolean isShowing = dialog != null && dialog.isShowing() && !this.queueListDialogFragment.isRemoving();
            AppMethodBeat.o(150915);
            return isShowing;
        }
    }

    @Override
    public boolean isSongQueueShowing() {
        AppMethodBeat.i(150906);
        // The queue counts as showing when the header pager is on page 0, or whenever
        // currentPageState is non-zero, whatever the page.
        boolean showing = this.mHeadViewPager.getCurrentItem() == 0 || this.currentPageState != 0;
        AppMethodBeat.o(150906);
        return showing;
    }

    public void joinChorus() {
        AppMethodBeat.i(150650);
        // The last argument is true only when the current sing's singing_id matches the data
        // manager's sing id.
        this.getPresenter().updateTime(this.getMPartyDataManager().getInviteInfo().getUserInvite().userID, this.getMPartyDataManager().getSingId(), this.getMPartyDataManager().getSingInfo().singing_id == this.getMPartyDataManager().getSingId());
        AppMethodBeat.o(150650);
    }

    @Override
    public void joinQueueFailed(final int code) {
        AppMethodBeat.i(150592);
        // The button goes back to the sing icon and state 0 before the error dialog is built, so a
        // later tap starts joining again.
        this.floatingActionButton.setImageResource(R.drawable.ktv_party_fab_sing);
        this.actionState = 0;
        if (this.isAdded()) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    AppMethodBeat.i(151055);
                    String err2 = KtvRoomManager.getErrorTips(code);
                    // The message reads as the error tip followed by the label and the code. For
                    // example, code 5 gives "tip(label : 5)".
                    err2 = err2 + "(" + ResourceUtils.getString(R.string.party_error_code) + " : " + code + ")";
                    SMAlertDialog ad = DialogUtils.createTextDialog(activity, "", err2, ResourceUtils.getString(R.string.party_dialog_confirm), (dialogInterface, i) -> {
                        AppMethodBeat.i(151056);
                        dialogInterface.dismiss();
                        AppMethodBeat.o(151056);
                    });

                    // The activity can die before this runnable runs, so it is checked again here.
                    if (ad != null && ActivityStateUtils.isAlive(activity)) {
                        ad.show();
                    }
                    AppMethodBeat.o(151055);
                });

            }
        }
        AppMethodBeat.o(150592);
    }

    @Override
    public void kickOutFromQueue() {
        AppMethodBeat.i(150584);
        // The sing icon is restored only when the user is not currently a singer. actionState is
        // reset to 0 in every case.
        if (getMPartyDataManager() == null || getMPartyDataManager().getSingInfo() == null
                || !getMPartyDataManager().getSingInfo().isMeInSinger()) {
            this.floatingActionButton.setImageResource(R.drawable.ktv_party_fab_sing);
        }
        this.actionState = 0;
        AppMethodBeat.o(150584);
    }

    @Override
    public void kickOutFromSinger(final String msg) {
        AppMethodBeat.i(150588);
        // The error display is posted to mMainHandler and runs on that handler's looper, not in
        // the caller's stack.
        this.mMainHandler.post(() -> {
            PartyFragment.this.showErrorAndHideSing(msg);
        });
        AppMethodBeat.o(150588);
    }

    public void leavePartyRoom() {
        AppMethodBeat.i(150397);
        this.hideCommentInput();
        if (this.isAdded()) {
            // Outside the room there is nothing to confirm, so the room finishes directly. Inside
            // the room, leaving goes through the exit dialog.
            if (!KtvRoomManager.getRoomState().isInRoom()) {
                this.finishRoomAndDo(null);
            } else {
                FragmentActivity act;
                if ((act = this.getActivity()) != null && !ActivityStateUtils.isFinishedOrDestroyed(act)) {
                    new PartyRoomExitDialog(4, this).showQuitDialog(act);
                }
            }
        } else {
            // If the fragment is not attached, no dialog can be shown, so the room finishes
            // immediately.
            this.finishAtOnce();
        }
        AppMethodBeat.o(150397);
    }

    @Override
    public void notifyDataSetAllChanged() {
        AppMethodBeat.i(150456);
        if (this.isFragmentAvailable() && this.mRecyclerView != null && this.mTypeAdapter != null) {
            this.mTypeAdapter.notifyDataSetChanged();
            // New messages are inserted at the front, so position 0 holds the newest one.
            this.mRecyclerView.smoothScrollToPosition(0);
        }
        AppMethodBeat.o(150456);
    }

    @Override
    public void notifyDataSetChanged() {
        AppMethodBeat.i(150461);

        if (!this.isFragmentAvailable()) {
            AppMethodBeat.o(150461);
        } else {
            LinkedList objectLinkedList = this.getPresenter().getBinder();
            if (!objectLinkedList.isEmpty()) {
                MessageBaseBean model = (MessageBaseBean) objectLinkedList.getFirst();
                // When join messages are hidden and the newest item is a join, it only goes to
                // notifyNormalUserJoinMsg. The list and the cache are left untouched.
                if (model instanceof MessageJoinBean && this.getMPartyDataManager().isJoinMessageHidden()) {
                    MessageJoinBean joinBean = (MessageJoinBean) model;
                    this.notifyNormalUserJoinMsg(joinBean.userBean);
                    AppMethodBeat.o(150461);
                    return;
                }

                if (this.mItems.isEmpty()) {
                    // This is the first fill of an empty list. Hidden join messages are skipped,
                    // and the view is refreshed once per binder item, including skipped ones.
                    Iterator iterator = objectLinkedList.iterator();

                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (!this.getMPartyDataManager().isJoinMessageHidden() || !(item instanceof MessageJoinBean)) {
                            this.mItems.add(item);
                        }
                        int INITIAL_COUNT = 1;
                        this.updateMessageView(0, INITIAL_COUNT);
                    }
                } else {
                    MessageBaseBean head = (MessageBaseBean) this.mItems.getFirst();
                    // Messages less than 1000 ms newer than the current head, or older than it,
                    // are held in mCacheItems and flushed by the handler after 1000 ms. For
                    // example, with the head at 5000 ms a message at 5400 ms is cached, while one
                    // at 6200 ms flushes the cache at once.
                    if (model.timeStamp - head.timeStamp < 1000L) {
                        // The binder's first item can still be the same object already shown at
                        // the top. The identity check stops it from being cached or inserted
                        // twice.
                        if (head != model) {
                            this.mCacheItems.add(model);
                            this.mWeakMessageSyncHandler.scheduleFlush(1000L);
                        }
                    } else {
                        this.mWeakMessageSyncHandler.cancelFlush();
                        int start = 0;
                        if (!this.mCacheItems.isEmpty()) {
                            // Each cached item is pushed to the front, so the cache order is
                            // reversed and the last cached message ends up on top. Anything past
                            // the first 60 is dropped by the clear below.
                            Iterator<Object> cacheIterator = this.mCacheItems.iterator();

                            // move at most 60 cached messages to the top of the list
                            while (cacheIterator.hasNext()) {
                                Object item = cacheIterator.next();
                                this.mItems.addFirst(item);
                                ++start;
                                if (start >= 60) {
                                    break;
                                }
                            }
                        }

                        this.mCacheItems.clear();
                        if (model != head) {
                            this.mItems.addFirst(model);
                            ++start;
                        }

                        // start counts the items inserted at the front: moved cache items plus the
                        // new model. For example, 3 cached plus 1 new gives updateMessageView(0,
                        // 4).
                        this.updateMessageView(0, start);
                    }
                }
            }
            AppMethodBeat.o(150461);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(150292);
        super.onActivityCreated(savedInstanceState);
        Logger.verboseTagged("PartyFragment", "onActivityCreated: addr = " + System.identityHashCode(this));
        AppMethodBeat.o(150292);
    }

    @Override
    public void onAttach(Context context) {
        AppMethodBeat.i(150229);
        super.onAttach(context);
        // elapsedRealtime is monotonic, so the recorded start time is unaffected by wall-clock
        // changes.
        PartyRoomStats.subRoomStartTime = SystemClock.elapsedRealtime();
        this.noticeDanmakuMaker = new AnnouncementBanner(this, context);
        // Announcements are shown only when the listener reports that they match this room.
        this.noticeDanmakuMaker.setListener(announcementText -> {
            return isRoomMatch(announcementText);
        });
        this.mKtvDrawerController = new KtvDrawerController(context, this.getRoomId(), 1, this);
        this.mKtvPlayCenterDrawerController = new KtvPlayCenterDrawerController(context, this.getRoomId(), 1, this);
        Logger.verboseTagged("PartyFragment", "onAttach: addr = " + System.identityHashCode(this));
        AppMethodBeat.o(150229);
    }

    @Override
    public void onAvatarClick(UserInfo item) {
        AppMethodBeat.i(150784);
        try {
            PartySingerQueueFragment partySingerQueueFragment = mHeadPagerAdapter.getPartySingerQueueFragment();
            if (partySingerQueueFragment != null) {
                partySingerQueueFragment.onAvatarClick(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(150784);
    }

    @Override
    public boolean onBackPressed() {
        AppMethodBeat.i(150498);

        try {
            BaseActivity act = (BaseActivity) this.getActivity();
            if (act != null && !act.isActivityDestroyed()) {
                FragmentManager childFragmentManager = this.getChildFragmentManager();

                // Back presses are handled in a fixed precedence. The first match consumes the
                // event: guardian fragment, comment input, collapsed header, slider guide, active
                // sing, family activity, then the child back stack.
                Fragment f = childFragmentManager.findFragmentByTag("fm_tag_guardian");
                if (f != null) {
                    FragmentTransaction ft = childFragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
                    ft.remove(f);
                    ft.commitAllowingStateLoss();
                    AppMethodBeat.o(150498);
                    return true;
                } else if (this.mInputCommentView.isShown()) {
                    this.hideCommentInput();
                    AppMethodBeat.o(150498);
                    return true;
                } else {
                    // While the header is collapsed, back only expands it again. The later
                    // handlers are not reached.
                    if (!this.isExpanded) {
                        //先关闭banner
                        this.mLytHeader.setExpanded(true, true);
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (AppPreferences.INSTANCE.shouldShowSliderGuide() && mGuideFragment != null) {
                        this.getChildFragmentManager().popBackStack();
                        mGuideFragment = null;
                        showSliderChangeRoomGuide();
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (singFragment != null) {
                        singFragment.finishSing();//提前结束演唱
                        AppMethodBeat.o(150498);
                        return true;
                    } else if (ktvFamilyActivityFragment != null && ktvFamilyActivityFragment.onBackPressed()) {
                        AppMethodBeat.o(150498);
                        return true;
                    } else {
                        // Returns false when the child back stack is empty, leaving the press to
                        // the activity.
                        boolean popped = this.getChildFragmentManager().popBackStackImmediate();
                        AppMethodBeat.o(150498);
                        return popped;
                    }
                }

            } else {
                AppMethodBeat.o(150498);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugTagged("PartyFragment", e.getLocalizedMessage());
            AppMethodBeat.o(150498);
            return false;
        }
    }

    @OnClick
    public void onClickArrow() {
        AppMethodBeat.i(150347);
        // Expanding the header also hides the comment input, while collapsing it leaves the input
        // alone.
        if (this.isExpanded) {
            this.mLytHeader.setExpanded(false, true);
        } else {
            this.mLytHeader.setExpanded(true, true);
            hideCommentInput();
        }
        AppMethodBeat.o(150347);
    }

    @OnClick
    public void onClickFabButton(View view) {
        AppMethodBeat.i(150559);
        // Taps are ignored while inProcessing is set.
        if (this.inProcessing) {
            AppMethodBeat.o(150559);
        } else {
            // The button acts only when checkLoginState returns false.
            if (!KtvRoomUtils.INSTANCE.checkLoginState(getContext())) {
                FamilyActivityBean familyActivityBean = KtvRoomManager.getRoomState().getFamilyActivity();
                if (familyActivityBean != null) {
                    // The join-limit toast does not stop the flow. The actionState branch below
                    // still runs.
                    if (familyActivityBean.isParty() && !familyActivityBean.isCanJoin(UserAccountManager.INSTANCE.getCurrentUserId())) {
                        ToastUtils.showShortRes(R.string.family_activity_join_limit);
                    }
                }
                BaseActivity activity = (BaseActivity) this.getActivity();
                Logger.verboseTagged("PartyFragment", "actionState : " + actionState);
                KeyboardUtils.hideKeyboardFromActivity(getActivity());
                if (3 == actionState) {
                    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                        // An already attached tray is not shown a second time.
                        if (this.ktvAudioEffectTrayFragmentDialog != null && this.ktvAudioEffectTrayFragmentDialog.isAdded()) {
                            AppMethodBeat.o(150559);
                            return;
                        }

                        this.ktvAudioEffectTrayFragmentDialog = new KTVAudioEffectTrayFragmentDialog();
                        this.ktvAudioEffectTrayFragmentDialog.setKTVControlTrayListener(this);
                        this.ktvAudioEffectTrayFragmentDialog.setKTVEarBackListener(this);
                        // Ear-back is offered only with headphones connected and the feature
                        // enabled.
                        boolean feature = this.mHasHeadphones && RecordParamsStore.getInstance().isFeatureEarback();
                        this.ktvAudioEffectTrayFragmentDialog.setEarBackVisible(feature, RecordParamsStore.getInstance().isNeedEarback());
                        GetUserSongResponse audioChoice = this.getMPartyDataManager().getUserSong();
                        if (audioChoice != null) {
                            String guidePath = audioChoice.getVocalPath(this.getActivity());
                            // A secondary chorus singer gets no guide track, so the guide volume
                            // bar is hidden for them, as it is for an empty vocal path.
                            if (this.getMPartyDataManager().getSingInfo() != null && this.getMPartyDataManager().getSingInfo().isMeChorusSecondary()) {
                                guidePath = null;
                            }

                            this.ktvAudioEffectTrayFragmentDialog.setGuideVolumeBarVisible(!TextUtils.isEmpty(guidePath));
                        }

                        if (this.isAdded()) {
                            try {
                                // show can throw once the activity has saved its state. In that
                                // case the tray is just not shown.
                                this.ktvAudioEffectTrayFragmentDialog.show(activity.getSupportFragmentManager(), "audioDialog");
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else if (actionState == 0) {
                    // Stops here when checkFull returns false.
                    if (!AppRouter.checkFull(activity, true, false)) {
                        AppMethodBeat.o(150559);
                        return;
                    }

                    if (this.getMPartyDataManager() != null && this.getMPartyDataManager().isSinging()) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.party_already_singing));
                        AppMethodBeat.o(150559);
                        return;
                    }

                    // Devices without RoomLauncher support get an explanatory dialog instead of
                    // the jukebox.
                    if (RoomLauncher.isSupported()) {
                        showJukebox();
                        ((PartyPresenter) this.getPresenter()).flushPartyLog();
                    } else {
                        SMAlertDialog ad = DialogUtils.createTextDialog(activity, "", ResourceUtils.getString(R.string.party_device_not_supported), ResourceUtils.getString(R.string.common_ok), (dialogInterface, i) -> {
                            AppMethodBeat.i(151068);
                            dialogInterface.dismiss();
                            AppMethodBeat.o(151068);
                        });
                        if (ad != null && ActivityStateUtils.isAlive(activity)) {
                            ad.show();
                        }
                    }
                } else if (2 == actionState) {
                    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                        // A solo singer who is the starting singer cannot leave from this button.
                        // The tap is ignored for them.
                        if (getMPartyDataManager() != null && getMPartyDataManager().getSingInfo() != null
                                && getMPartyDataManager().getSingInfo().isSolo() && getMPartyDataManager().getSingInfo().isMeStartSinger()) {
                            AppMethodBeat.o(150559);
                            return;
                        }

                        showQuitQueueDialog();
                    }
                } else if (4 == actionState && isAdded()) {
                    // State 4 gives up the pending chorus through the confirm fragment, when one
                    // exists.
                    if (chorusConfirmFragment != null) {
                        chorusConfirmFragment.giveUpSinging();
                    }
                }
                AppMethodBeat.o(150559);

            } else {
                AppMethodBeat.o(150559);
            }

        }
    }
}
