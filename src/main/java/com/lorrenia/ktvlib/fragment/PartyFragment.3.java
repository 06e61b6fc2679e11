package com.lorrenia.ktvlib.fragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.PartyChorusJoinDialogActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.SingCountDownActivity;
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter;
import com.lorrenia.ktvlib.adapter.KtvSingActionViewHolder;
import com.lorrenia.ktvlib.binder.MessageFriendBaseViewBinder;
import com.lorrenia.ktvlib.controller.KtvDrawerController;
import com.lorrenia.ktvlib.controller.KtvPlayCenterDrawerController;
import com.lorrenia.ktvlib.controller.KtvGiftController;
import com.lorrenia.ktvlib.contract.PartyView;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.callback.RoomItemClickListener;
import com.lorrenia.ktvlib.view.DrawerUnReadTipView;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.general.recorder.LyricSelectFragment;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendFollowBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendGuideBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.event.MediaLogEvent;
import com.lorrenia.quasato.general.album.UserAlbumLoader;
import com.lorrenia.quasato.online.model.GiftPlayData;
import com.lorrenia.quasato.online.model.StatusInfo;
import com.lorrenia.quasato.online.binder.ObjectList;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.event.RoomRelationEvent;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.live.drawer.group.DrawerGroupEvent;
import com.lorrenia.live.drawer.group.DrawerGroupHolder;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class PartyFragment extends PartyBaseFragment implements PageSourceProvider, PartyView, KtvSingActionViewHolder.SingActionListener, KTVAudioEffectTrayFragmentDialog.ControlTrayListener, LyricSelectFragment.LyricSelectListener, UserAlbumLoader.AlbumLoadCallback, KTVAudioEffectTrayFragmentDialog.EarBackListener, KtvGiftController.UserDataCardListener, View.OnLongClickListener, KtvDrawerController.DrawerCallback, GiftPanelPresenter.RechargeDialogListener, RoomItemClickListener, MessageFriendBaseViewBinder.OnMessageFriendClickListener, OnlineQuitDialog.OnlineQuitCallback, PartyRoomExitDialog.QuitListener, KtvPlayCenterDrawerController.PlayCenterListener {
    @BindView
    View mGiftTips;
    private KtvGiftController mGiftViewController;
    private KtvDrawerController mKtvDrawerController;
    private KtvPlayCenterDrawerController mKtvPlayCenterDrawerController;
    private AlertDialog mSingFinishDialog;
    @BindView
    DrawerUnReadTipView moreRedDot;
    HeadPagerAdapter mHeadPagerAdapter;
    BaseSingFragment singFragment;
    private Handler mMainHandler;
    protected ObjectList mItems;
    private CompositeDisposable eventDisposableSet;
    private Runnable mHideGiftTipRunnable;

    private void setupSingFinishDialog(boolean onlyRank, String songName, int totalBarScore, int improveBarScore, DialogInterface dialogInterface) {
        int finishRankResoure;
        Dialog dialog = (Dialog) dialogInterface;
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity 80 is Gravity.BOTTOM, and -1/-2 are MATCH_PARENT/WRAP_CONTENT, so the dialog
            // is a full-width sheet sized to its content at the bottom of the screen.
            window.setBackgroundDrawableResource(R.color.M);
            window.setGravity(80);
            window.setLayout(-1, -2);
        }
        ViewGroup rankLayout = (ViewGroup) dialog.findViewById(R.id.a9);
        ImageView backImage = (ImageView) dialog.findViewById(R.id.O4);
        ImageView rankImage = (ImageView) dialog.findViewById(R.id.P4);
        TextView contentTv = (TextView) dialog.findViewById(R.id.Th);
        Button saveBtn = (Button) dialog.findViewById(R.id.j0);
        ImageButton cancelBtn = (ImageButton) dialog.findViewById(R.id.e4);
        LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.Q8);
        LinearLayout goodSectionLayout = (LinearLayout) dialog.findViewById(R.id.O9);
        LinearLayout goodPKLayout = (LinearLayout) dialog.findViewById(R.id.W8);
        LinearLayout contentAndPKLayout = (LinearLayout) dialog.findViewById(R.id.S8);
        TextView goodSectionTv = (TextView) dialog.findViewById(R.id.Vi);
        TextView pkTv = (TextView) dialog.findViewById(R.id.Nh);
        TextView desTv = (TextView) dialog.findViewById(R.id.Zi);
        Space space = (Space) dialog.findViewById(R.id.pf);
        RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        if (roomStateManager.getSongStartIndex() > 0) {
            contentLayout.setVisibility(0);
            goodSectionLayout.setVisibility(0);
            goodSectionTv.setText(String.valueOf(roomStateManager.getSongStartIndex()));
            desTv.setVisibility(0);
            desTv.setText(ResourceUtils.getFormattedString(R.string.X9, Integer.valueOf(roomStateManager.getSongStartIndex())));
        }
        if (roomStateManager.getPkCount() > 0) {
            contentLayout.setVisibility(0);
            goodPKLayout.setVisibility(0);
            pkTv.setText(String.valueOf(roomStateManager.getPkCount()));
            desTv.setVisibility(0);
            desTv.setText(ResourceUtils.getFormattedString(R.string.W9, Integer.valueOf(roomStateManager.getPkCount())));
        }
        // Runs after the two single-count blocks, so when both counts are positive the combined
        // text replaces whatever they put in desTv.
        if (roomStateManager.getSongStartIndex() > 0 && roomStateManager.getPkCount() > 0) {
            contentAndPKLayout.setVisibility(0);
            desTv.setVisibility(0);
            desTv.setText(ResourceUtils.getFormattedString(R.string.Y9, Integer.valueOf(roomStateManager.getSongStartIndex()), Integer.valueOf(roomStateManager.getPkCount())));
        }
        SongRecordInfo currentRecord = getMPartyDataManager().getCurrentSongRecord();
        // Saving is offered only when onlyRank is set and a record exists. Every other case gets
        // the delete handler, which may receive a null record.
        if (onlyRank && currentRecord != null) {
            saveBtn.setText(R.string.Z9);
            saveBtn.setOnClickListener((View.OnClickListener) (v) -> onSaveDraftClick(currentRecord, dialog, v));
        } else {
            saveBtn.setText(R.string.g);
            saveBtn.setOnClickListener((View.OnClickListener) (v) -> onDeleteDraftClick(currentRecord, dialog, v));
        }
        cancelBtn.setOnClickListener((View.OnClickListener) (v) -> onCloseDraftClick(currentRecord, dialog, v));
        contentTv.setText(songName);
        int participatePercent = 0;
        // With a zero total, getRatioPercent is never called and the percent stays 0.
        if (totalBarScore != 0) {
            participatePercent = KtvRoomUtils.getRatioPercent(improveBarScore, totalBarScore);
        }
        // A drawable id of 0 means no rank image. The spacer, rank layout and animation are then
        // left untouched.
        if ((finishRankResoure = KtvRoomUtils.getRankDrawable(participatePercent)) != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
            layoutParams.height = ResourceUtils.dp2px(10);
            space.setLayoutParams(layoutParams);
            rankLayout.setVisibility(0);
            backImage.startAnimation(generateBackgroundAnimation());
            rankImage.setImageResource(finishRankResoure);
        }
    }

    private void onSwitchChanged(boolean checked) {
        getMPartyDataManager().setSwitchOn(checked);
    }

    /**
     * Both counters are reset to 0 so the next finish dialog does not show this song's section and
     * PK figures. The field is cleared so startSingOrChorus does not dismiss a dialog that is
     * already gone.
     */
    private void onSingFinishDialogDismissed(DialogInterface dialogInterface) {
        hideSingFragment();
        dialogInterface.dismiss();
        this.mSingFinishDialog = null;
        RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
        roomStateManager.setSongStartIndex(0);
        roomStateManager.setPkCount(0);
    }

    private void openRoomInvite() {
        KtvActivityJumper.openRoom(getActivity_2(), getRoomBean());
    }

    /**
     * Does nothing unless the fragment is added. Room detail and the gift challenge tip refresh
     * for every change type. The per-type updates only run when the event's room is non-null and,
     * for mode and stream type, only when the value differs from the current room.
     */
    private void onRoomUpdateEvent(RoomInfoChangedEvent event) throws Exception {
        BaseRoomBean baseRoomBean;
        if (isAdded()) {
            showRoomDetail();
            if (event.changeType == 4) {
                refreshGuardianFragment();
            }
            if (event.changeType == 7 && event.room != null) {
                getMPartyDataManager().setCutsingLimit(event.room.cutsingLimit);
                getMPartyDataManager().setCutsingTime(event.room.cutsingTime);
            }
            if (event.changeType == 8 && (baseRoomBean = event.room) != null && baseRoomBean.roomMode != getRoomBean().roomMode) {
                getMPartyDataManager().setRoomMode(event.room.roomMode);
            }
            if (event.changeType == 16 && event.room != null && event.room.chatStreamType != getRoomBean().chatStreamType) {
                getMPartyDataManager().setChatStreamType(event.room.chatStreamType);
            }
            showGiftChallengeTip();
        }
    }

    private void reportSystemDanmu(RoomSystemDanmuBean roomSystemDanmuBean) {
        if (getActivity_2() != null && roomSystemDanmuBean != null) {
            DeepLinkUtils.getPartyRoomUrlById(roomSystemDanmuBean.getThird_id(), "native_system-danmu");
        }
    }

    /**
     * Any open finish dialog is dismissed first so the next screen does not open over a stale
     * result. Nothing happens without an activity or a current singer.
     */
    private void startSingOrChorus() {
        Activity activity = getActivity_2();
        if (activity != null) {
            Dialog dialog = this.mSingFinishDialog;
            if (dialog != null && dialog.isShowing()) {
                this.mSingFinishDialog.dismiss();
                hideSingFragment();
            }
            Singer singer = getMPartyDataManager().getSinger();
            if (singer == null) {
                return;
            }
            if (UserManager2.INSTANCE.isCurrentUser(String.valueOf(singer.uid))) {
                // A chorus singer who is the current user and is resumed gets a SINGING event
                // instead of the countdown screen.
                if (getMPartyDataManager().getSinger().isChorus() && isResumed()) {
                    RxEventBus.getInstance().post(new SingerUpdateEvent(Singer.SingCommand.SINGING, 0));
                    return;
                }
                // Below API 21, a toast is shown when not resumed, but the countdown still starts.
                if (Build.VERSION.SDK_INT < 21 && !isResumed()) {
                    ToastUtils.showShortRes(R.string.ya);
                }
                startActivity(new Intent(activity, SingCountDownActivity.class));
                activity.overridePendingTransition(R.anim.a, R.anim.b);
                return;
            }
            if (Build.VERSION.SDK_INT < 21 && !isResumed()) {
                ToastUtils.showShortRes(R.string.ya);
            }
            Intent intent = new Intent(activity, PartyChorusJoinDialogActivity.class);
            // An empty name is passed when the singer has no user info.
            intent.putExtra("EXTRA_USER_NAME", (getMPartyDataManager().getSinger().getUserInfo() != null ? getMPartyDataManager().getSinger().getUserInfo().nickName : ""));
            intent.putExtra("EXTRA_ROOM_ID", getRoomId());
            startActivity(intent);
        }
    }

    /**
     * The sticky event is removed first so it is not redelivered to later subscribers. The unread
     * count falls back to 0 while the drawer controller is null.
     */
    private void onRedDotUpdateEvent(DrawerGroupHolder hold) throws Exception {
        RxEventBus.getInstance().removeSticky(DrawerGroupHolder.class);
        boolean newHasRedDot = hold.getResponse().hasRedDotEntityInNormalStatus(1);
        this.updateDrawerRedDot(newHasRedDot, this.mKtvDrawerController != null ? this.mKtvDrawerController.getUnReadCount2() : 0);
    }

    private void onDownloadCancelClicked(DialogInterface dialog, int which) {
        cancelDownloadingSong();
    }

    private void onGiftDialogClick(int requestCode, UserInfoAdvanceFragment userInfoFragment, View v) {
        // The gift panel opens only for the T button with request code 10001. The user info
        // fragment is dismissed on every click.
        if (v.getId() == R.id.T && requestCode == 10001) {
            GiftPanelPresenter giftPanelPresenter = this.mGiftViewController;
            if (giftPanelPresenter != null) {
                giftPanelPresenter.showGiftPanel();
            }
        }
        userInfoFragment.dismiss();
    }

    private void onPlayCenterDrawerEvent(DrawerGroupEvent event) throws Exception {
        // Removes the sticky event so the groups are reloaded once per posting.
        RxEventBus.getInstance().removeSticky(DrawerGroupEvent.class);
        mKtvPlayCenterDrawerController.reloadGroups();
    }

    /**
     * The error dialog is dismissed and cleared before leaving, then the store page for this app's
     * own package is opened and the activity is finished.
     */
    private void openMarketForUpdate(Activity activity, DialogInterface dialog, int which) {
        if (this.mErrorDialog != null) {
            this.mErrorDialog.dismiss();
            this.mErrorDialog = null;
        }
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        activity.finish();
    }

    private void onSingEndWithTip(String tips) {
        BaseSingFragment baseSingFragment = this.singFragment;
        if (baseSingFragment != null) {
            baseSingFragment.stopRecord();
        }
        showSingEndTip(tips, 2, false);
    }

    private void onPlayCenterRefresh(RoomRelationEvent event) throws Exception {
        mKtvPlayCenterDrawerController.reloadGroups();
    }

    /**
     * The room id is turned into a string by concatenation before the URI comparison.
     */
    private boolean isRoomMatch(String targetRoomId) {
        return KtvRoomUtils.isPartyRoomUri(targetRoomId, "" + getRoomId());
    }

    /**
     * Every call to calculateTimeForScrolling returns a fixed 80 ms, whatever the distance, so the
     * jump to position 0 is short even from far down the list.
     */
    private void smoothScrollToTop(Context context, LinearLayoutManager layoutManager) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return 80;
            }
        };
        smoothScroller.setTargetPosition(0);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    private void onFamilyPrivilegeEvent(GiftPlayData giftPlayData) throws Exception {
        playFamilyPrivilegeAnim(giftPlayData.getPlayModel(), giftPlayData.getFamily());
    }

    private void onQueueListEvent(StatusInfo statusInfo) throws Exception {
        hideQueueListFragment();
    }

    /**
     * The hide runnable is posted only while the tip is visible. The gift panel refreshes after
     * every finished gift.
     */
    private Unit onGiftPlayedEvent(Long giftId) {
        getPresenter_2().onGiftPlayFinished(giftId);
        if (mGiftTips.getVisibility() == View.VISIBLE) {
            mMainHandler.post(mHideGiftTipRunnable);
        }
        mGiftViewController.refreshGiftPanel();
        return null;
    }

    private SMAlertDialog mErrorDialog;

    /**
     * The presenter is stopped before the dialog appears. The dialog is not cancelable, so its
     * only button opens the store and finishes the activity. Exceptions while creating or showing
     * it are swallowed, and isNeedStartOnStart is cleared either way.
     */
    private void showErrorDialog(Activity activity, String msg) {
        getPresenter_2().stop();
        try {
            mErrorDialog = DialogUtils.createTextDialog(activity, "", msg, ResourceUtils.getString(R.string.g), (dialog, which) -> openMarketForUpdate(activity, dialog, which));
            if (mErrorDialog != null) {
                mErrorDialog.setCancelable(false);
                mErrorDialog.show();
            }
        } catch (Exception e) {
        }
        isNeedStartOnStart = false;
    }

    private void onDrawerRedDotChanged(Integer unReadCount) throws Exception {
        moreRedDot.setUnReadCount(unReadCount);
        mKtvDrawerController.setUnReadCount(unReadCount);
    }

    /**
     * Walks backwards from changePayloadIndex down to 0 inclusive, so changePayloadIndex must be a
     * valid index into mItems. Each matching follow or guide bean gets showFollow = !isFollow and
     * is emitted as (index, item). Stops early once the emitter is disposed, and completes only if
     * it is still live.
     */
    private void updateFollowState(int changePayloadIndex, UserInfo userInfo, boolean isFollow, ObservableEmitter e) throws Exception {
        for (int i = changePayloadIndex; i >= 0; i--) {
            if (e.isDisposed() ) {
                break;
            }
            Object object = mItems.get(i);
            if (object instanceof MessageFriendFollowBean || object instanceof MessageFriendGuideBean) {
                MessageFriendBaseBean bean = (MessageFriendBaseBean) object;
                if (bean.getToUserInfo().uid == userInfo.uid) {
                    bean.setShowFollow(!isFollow);
                    e.onNext(new Pair<>(i, object));
                }
            }
        }
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    private void onFabClick(View v) {
        onClickFabButton(v);
    }

    /**
     * The composite is created on first use, so it is null until an event subscription is added.
     */
    private void addEventDisposable(Disposable disposable) {
        if (eventDisposableSet == null) {
            eventDisposableSet = new CompositeDisposable();
        }
        eventDisposableSet.add(disposable);
    }

    /**
     * Progress goes to the sing fragment when it is a PartySingFragment. Otherwise it goes to the
     * viewer fragment, and only while this fragment is available. If neither applies, the progress
     * is dropped.
     */
    private void addGiftChallengeProgress(int addValue) {
        if (singFragment != null && singFragment instanceof PartySingFragment) {
            ((PartySingFragment) singFragment).addGiftChallengeProgress(addValue);
        } else {
            if (!isFragmentAvailable()) {
                return;
            }
            BaseViewerFragment viewerFragment = mHeadPagerAdapter.getViewerFragment();
            if (viewerFragment != null) {
                viewerFragment.addGiftChallengeProgress(addValue);
            }
        }
    }

    private void onPlayerCancelClick() {
        onSelectPlayerCancel();
    }


    /**
     * The recharge dialog is allowed only when the activity is alive and focused, and none of
     * these hold: the gift panel is open, the guardian fragment is showing, the room is playing,
     * or the user is anonymous.
     */
    private boolean canShowRechargeDialog() {
        Activity activity = getActivity_2();
        if (isFragmentAvailable() && ActivityStateUtils.isAlive(activity)) {
            if (!activity.hasWindowFocus()) {
                return false;
            }
            if (mGiftViewController != null) {
                if (mGiftViewController.isGiftPanelShowing()) {
                    return false;
                }
            }
            if (isFragmentShowing("fm_tag_guardian")) {
                return false;
            }
            KtvRoomUtils ktvRoomUtils = KtvRoomUtils.INSTANCE;
            RoomStateManager roomStateManager = KtvRoomManager.INSTANCE.getRoomState();
            if (ktvRoomUtils.isRoomPlaying(roomStateManager)) {
                return false;
            }
            if (UserManager2.INSTANCE.isAnonymous()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false without an activity. The song is wrapped as audio media for the launch check.
     */
    private boolean checkSongValid(SongBean song) {
        FragmentActivity activity = getActivity_2();
        if (activity == null) {
            return false;
        }
        SMMediaBean medeiaBean = new SMMediaBean();
        medeiaBean.setMediaType("audio");
        medeiaBean.setSong(song);
        return RouterHelper.canLaunchSing(activity, medeiaBean, false);
    }

    /**
     * Drops the sticky MediaLogEvent so later subscribers do not receive it.
     */
    private void clearQueueSongEvent() {
        RxEventBus.getInstance().removeSticky(MediaLogEvent.class);
    }
}
