/*
 * Drives the header bar of a multi-voice party room. handleMessage takes room messages by their
 * what code and passes each known code to a small update method, which redraws the room id, viewer
 * count, starlight total and increase, star rank, guardian avatar, task or room exp. Header clicks
 * either open dialogs and pages directly or send message codes back out through sendMessage. Room
 * data comes from two places: the room bean from getRoomBean, and the RoomStateManager taken in
 * onCreateView, which supplies counts, seats, users, guardian and rank. Closing runs through the
 * OnlineQuitDialog callbacks, which choose between sending an exit message and finishing the
 * activity directly.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.ktvlib.KtvActivityJumper;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.ktvlib.view.MultiPlayerEntranceView;
import com.lorrenia.ktvlib.view.RoomLevelExpView;
import com.lorrenia.ktvlib.view.RoomStarRankSwitcher;
import com.lorrenia.ktvlib.view.RoomTaskView;
import com.lorrenia.ktvlib.view.RoomTopicView;
import com.lorrenia.ktvlib.view.dialog.MultiVoiceUserListDialog;
import com.lorrenia.live.giftanim.AnimationUtils2;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExpBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.SeatInfo;
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs;
import com.lorrenia.quasato.online.announcement.PartyPrefs;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerNotify;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Header of a multi-voice party room. It shows the room id, viewer count, starlight, star rank,
 * guardian, task and room exp. Room state arrives as messages in handleMessage, and clicks go back
 * out as sent messages. It also serves as the callback of the room quit dialog.
 */
public class MultiVoiceHeadFragment extends PartyBaseFragment
        implements View.OnClickListener, OnlineQuitDialog.OnlineQuitCallback {

    /** The lists MultiVoiceUserListDialog can show; its type argument is one of these ordinals. */
    public enum c { room_user_list, invite_user_list }

    /**
     * Reassigned in onCreateView from KtvRoomManager's room state right after injection, so it is
     * null until the view is created; updateViewerCount turns a null manager into -1, and
     * showInviteDialog and updateStarText return early on null.
     */
    RoomStateManager mKTVDataManager;

    /**
     * Every BindView field is filled by ButterKnife.bind in onCreateView, so all of them stay null
     * if the host activity was missing and the superclass view was returned instead.
     */
    @BindView(R.id.h2)
    RoomLevelExpView roomLevelExpView;
    @BindView(R.id.x3)
    TextView tvRoomId;
    @BindView(R.id.C3)
    TextView tvViewNum;
    @BindView(R.id.t3)
    RoomTaskView taskView;
    @BindView(R.id.E3)
    RoomTopicView topicBtnView;
    @BindView(R.id.Ye)
    ImageView systemMessageIv;
    @BindView(R.id.W2)
    View headBarClose;
    @BindView(R.id.kc)
    RelativeLayout rootView;
    @BindView(R.id.A3)
    TextView starArise;
    @BindView(R.id.z3)
    TextView starText;
    @BindView(R.id.X2)
    AvatarView viewHeadImageGuardian;
    @BindView(R.id.ea)
    MultiPlayerEntranceView multiPlayerEntranceView;
    @BindView(R.id.i3)
    LinearLayout headBarLyStar;
    @BindView(R.id.fa)
    View multiPlayerGuideView;
    @BindView(R.id.Xe)
    RoomStarRankSwitcher headBarStarRankSwitcher;
    @BindView(R.id.w3)
    TextView headBarStarRank;
    /**
     * Holds the latest user list dialog. showInviteDialog replaces it on each call,
     * dismissInviteDialog dismisses and clears it, and onPause and the invite path only dismiss it
     * and leave the reference in place.
     */
    MultiVoiceUserListDialog seatInviteDialog;
    private long createTime = 0;

    /**
     * Held in a field so that onPause can remove the same Runnable that tryShowMultiPlayerGuide
     * posted. A new lambda would not match in removeCallbacks.
     */
    private Runnable hideGuideTask = () -> hideMultiPlayerGuide();
    /** Held in a field so a new increase restarts the 3 s window instead of queuing hides. */
    private Runnable hideStarTask = () -> hideStarIncrease();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClose reads this start time to pick an exit path 20 seconds after creation.
        createTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity nothing is inflated, bound, injected or subscribed, so the handlers
        // below rely on isFragmentAvailable or null checks before touching views.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_multi_voice_head, container, false);

        // Order matters: views are bound and the data manager injected before the viewer count,
        // which reads the manager.
        ButterKnife.bind(this, view);

        PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
        // The injector module needs the host cast to PartyActivity, so hosting this fragment in
        // any other activity throws ClassCastException here.
        builder.setActivityModule(new PartyActivityModule((PartyActivity) getActivity()));
        builder.build().injectMultiVoiceHeadFragment(this);
        this.mKTVDataManager = KtvRoomManager.INSTANCE.getRoomState();

        // The subscription is handed to addDispose so the base class can release it with the
        // fragment.
        subscribeRoomEvents();
        // The system message icon goes through the plain OnClickListener path in onClick, not
        // through a ButterKnife OnClick method.
        systemMessageIv.setOnClickListener(this);
        updateViewerCount();

        return view;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive while the fragment is unavailable are dropped, not queued, so that
        // update is lost unless a later message repeats it.
        if (!isFragmentAvailable()) {
            return;
        }
        switch (message.what) {
            case 700010:
            case 700011: {
                updateStarText();
                updateViewerCount();
                break;
            }
            case 700106:
            case 700107: {
                updateViewerCount();
                break;
            }
            case 750001:
                updateRoomInfo(getRoomBean());
                break;
            case 700203: {
                IncrSyncRoomGift incrSyncRoomGift = (IncrSyncRoomGift) message.obj;
                // Starlight added is gift count times the starlight of one gift. For example, 3
                // gifts worth 10 give 30, and if countIds returns 4 batch receivers the total
                // becomes 120.
                int startAdd = incrSyncRoomGift.playGift.count * incrSyncRoomGift.playGift.gift.starlight;
                // a batch gift counts once for each receiver
                if (incrSyncRoomGift.batchType == 1 && !TextUtils.isEmpty(incrSyncRoomGift.batchToUids)) {
                    startAdd = startAdd * AnimationUtils2.countIds(incrSyncRoomGift.batchToUids);
                }
                // The +N label shows only the amount from the latest message; two gifts in quick
                // succession do not add up on screen.
                showStarIncrease(startAdd);
                break;
            }
            case 700204: {
                if (message.obj instanceof GuardianBean) {
                    GuardianBean data = (GuardianBean) message.obj;
                    // Only the first angel is shown, and an empty or missing angels array leaves
                    // the avatar and starlight untouched.
                    if (viewHeadImageGuardian != null && data.angels != null && data.angels.length > 0) {
                        GuardianBean.UserBean userBean = data.angels[0];
                        String avatar = userBean.avatar;
                        viewHeadImageGuardian.setVisibility(View.VISIBLE);
                        if (avatar != null) {
                            viewHeadImageGuardian.setAvatarUrl(avatar);
                        } else {
                            viewHeadImageGuardian.setAvatarResource(R.drawable.R1);
                        }
                        // The guardian's starlight is shown as an increase using the same 3 s
                        // label as gifts.
                        showStarIncrease((int) data.getStarLight());
                    }
                }
                break;
            }
            case 700213: {
                if (!(message.obj instanceof IncrSyncRoomProp)) {
                    break;
                }
                IncrSyncRoomProp incrSyncRoomProp = (IncrSyncRoomProp) message.obj;
                increaseRoomExp(incrSyncRoomProp.getPlayGift());
                break;
            }
            case 700206: {
                RoomBean roomBean = getRoomBean();
                // The exp is stored on the shared room bean; the redraw needs the view.
                if (roomBean != null) {
                    roomBean.exp = (RoomExpBean) message.obj;
                    roomLevelExpView.setRoomBean(roomBean);
                }
                break;
            }
            case 700207: {
                // This cast has no instanceof check, so a 700207 message must carry a RoomBean;
                // 700209 and 700210 below cast the same way.
                RoomBean data = (RoomBean) message.obj;
                RoomBean roomBean = getRoomBean();
                if (roomBean != null) {
                    // Only the level fields are copied, and the rest of the bean is kept.
                    // RoomInfoChangedEvent type 259 broadcasts the changed bean.
                    roomBean.level = data.level;
                    roomBean.levelImage = data.levelImage;
                    updateRoomInfo(roomBean);
                    RxEventBus.getInstance().post(new RoomInfoChangedEvent(roomBean.id, roomBean, 259));
                }
                break;
            }
            case 700209: {
                RoomTaskProccesorBean processor = (RoomTaskProccesorBean) message.obj;
                taskView.setTaskProgress(processor);
                break;
            }
            case 700210:
                updateTask((RoomTaskBean) message.obj);
                break;
            case 700406:
                showInviteDialog(1, (SeatItem) message.obj);
                break;
            case 700412: {
                if (!(message.obj instanceof BaseUserModel)) {
                    break;
                }
                BaseUserModel user = (BaseUserModel) message.obj;
                // arg1 carries the request code; later, the at button in the profile acts only
                // when this code is 10001.
                final int requestCode = message.arg1;
                long userId;
                try {
                    // A userID that is not a number is logged and the message is ignored, so no
                    // profile opens.
                    userId = Long.parseLong(user.userID);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                UserInfo info = KtvRoomUtils.INSTANCE.findOrCreateUserInfo(userId, user.stageName);
                // The profile dialog opens only when findOrCreateUserInfo returns a user.
                if (info != null) {
                    showUserInfoDialog(info, requestCode);
                }
                break;
            }
            case 900405: {
                if (message.obj instanceof MultiPlayerNotify) {
                    onMultiPlayerNotify((MultiPlayerNotify) message.obj);
                }
                break;
            }
            case 900302: {
                if (!(message.obj instanceof RoomExtraBean)) {
                    break;
                }
                updateMultiPlayerEntrance((RoomExtraBean) message.obj);
                break;
            }
            case 700217:
                if (message.obj instanceof KtvFamilyRoomPrivilegeMsg) {
                    KtvFamilyRoomPrivilegeMsg msg = (KtvFamilyRoomPrivilegeMsg) message.obj;
                    onFamilyPrivilegeChanged(msg.isOpened());
                }
                break;
            default:
                break;
        }
    }

    private void updateMultiPlayerEntrance(RoomExtraBean roomExtraBean) {
        // A null extra bean leaves the entrance in its current shown or hidden state.
        if (roomExtraBean == null) {
            return;
        }
        if (roomExtraBean.showMultiPlayerEntrance) {
            multiPlayerEntranceView.show();
        } else {
            multiPlayerEntranceView.hide();
        }
    }

    private void onMultiPlayerNotify(MultiPlayerNotify multiPlayerNotify) {
        // Only the outer objects are checked, so a null playingSong is still passed on to
        // setEntranceInfo.
        if (multiPlayerNotify == null || multiPlayerNotify.multiPlayerStatus == null
                || multiPlayerNotify.multiPlayerStatus.playerInfo == null) {
            return;
        }
        MultiPlayerSongInfo songInfo = multiPlayerNotify.multiPlayerStatus.playerInfo.playingSong;
        showMultiPlayerSong(songInfo);
    }

    public void showMultiPlayerSong(MultiPlayerSongInfo songInfo) {
        // Public so the host can push the playing song directly as well as through the 900405
        // message.
        multiPlayerEntranceView.setEntranceInfo(songInfo);
    }

    public void onFamilyPrivilegeChanged(boolean privilegeOpen) {
        // The open or closed family privilege changes only the style of the viewer count text, not
        // its value.
        KtvRoomUtils.INSTANCE.setOnlineNumberStyle(tvViewNum, privilegeOpen);
    }

    public void updateViewerCount() {
        if (ActivityStateUtils.isFinishedOrDestroyed(getActivity()) || tvViewNum == null) {
            return;
        }

        // A null manager gives -1. In a joined room, the raw count is shown even when it is not
        // positive. Otherwise "1" is set and the view hidden, keeping its layout space.
        int count = mKTVDataManager == null ? -1 : mKTVDataManager.getOnlineCount();
        // For example, a count of 0 outside a room shows an invisible "1", while a count of 0
        // inside a room shows a visible "0".
        if (count > 0 || KtvRoomManager.INSTANCE.isInRoom()) {
            tvViewNum.setText(String.valueOf(count));
            tvViewNum.setVisibility(View.VISIBLE);
        } else {
            tvViewNum.setText("1");
            tvViewNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the exp of one gift from its props format. A zero or negative value is logged and
     * nothing changes. Otherwise the stored total is overwritten with the server total from
     * expInfo when both exist, and the view animates only the per-gift increment.
     */
    public void increaseRoomExp(GiftPlayModel playGift) {
        if (playGift == null || playGift.gift == null || playGift.gift.getPropsFormat() == null) {
            return;
        }
        int value_exp = playGift.gift.getPropsFormat().getValue_exp();
        if (value_exp <= 0) {
            AppLogger.warn(TAG, "multivoice increaseRoomExpLimit,增加经验值上限异常:" + value_exp);
            return;
        }
        if (getRoomBean() != null && getRoomBean().exp != null && playGift.expInfo != null) {
            getRoomBean().exp.total = playGift.expInfo.getTotal();
        }
        roomLevelExpView.showExpIncrement(value_exp);
    }

    @OnClick(R.id.t3)
    public void clickHeadBarTask() {
        FragmentActivity activity = getActivity();
        // When ensureLogin returns true the click ends here and no task dialog opens.
        if (KtvRoomUtils.INSTANCE.ensureLogin(activity, null)) {
            return;
        }
        if (activity != null && getRoomBean() != null) {
            // The third argument passed to show is an empty string.
            TaskProgressDialogFragment.show(getFragmentManager(), getRoomBean(), "");
        }
    }

    @OnClick(R.id.W2)
    public void clickFinishActivity() {
        KeyboardUtils.hideKeyboardFromActivity(getActivity());

        // The minimize guide is no longer needed once the quit dialog opens.
        PartyPrefs.INSTANCE.setNeedShowKtvMinimizeGuide(false);

        // The dialog instance is built on every tap, but the tag lookup keeps a second one from
        // being shown while one is already attached.
        OnlineQuitDialog dialog = OnlineQuitDialog.newInstance(this);
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.findFragmentByTag("OnlineQuitDialog") == null) {
            ViewExtKt.showAllowingStateLoss(dialog, fm, "OnlineQuitDialog");
        }
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "room_close", getSourceName(), null);
    }

    @OnClick(R.id.i3)
    public void clickHeadBarStar() {
        // getRoomBean is passed as is, with no null check before the jump.
        KtvActivityJumper.openPartyStarRoom(getActivity(), getRoomBean(), LogRecordBean.obtain("party_room", "", 0));
    }

    @OnClick(R.id.h3)
    public void clickHeadBarStarRank() {
        FragmentActivity ctx = getActivity();
        if (ctx != null) {
            // The deep link is built with the "daily" period and the current room id; the click is
            // logged only when an activity exists.
            LinkRouter.INSTANCE.openUrl(ctx, DeepLinkUtils.getPartyStarRankUrl("daily", 0, getRoomId(), ""), null);
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "party_ranking", getSourceName(), null);
        }
    }

    private void exitRoom() {
        // With a live view the exit goes through message 740001. Otherwise the room state is
        // reset and the activity finished directly.
        if (isFragmentAvailable()) {
            // exitRoom is also called later from the ChatFinishEvent callback, when the fragment
            // may no longer be available, and the direct reset branch covers that case.
            sendMessage(740001);
        } else {
            KtvRoomManager.INSTANCE.getRoomState().resetState();
            finishAtOnce();
        }
    }

    private void showQuitDialog() {
        // 740003 is sent only while the activity and view are alive.
        if (getActivity() != null && isFragmentAvailable()) {
            sendMessage(740003);
        }
    }

    @Override
    public void finishAtOnce() {
        Activity activity = getActivity();
        if (activity != null) {
            // The same Intent serves as the lobby start intent and as the result data, so when the
            // lobby was opened the result carries the LobbyActivity component too.
            Intent intent = new Intent();
            // As task root, finishing would leave no screen, so the lobby opens, or the splash for
            // a logged-out user. Result 10001 is set either way.
            if (activity.isTaskRoot()) {
                if (!UserManager2.INSTANCE.isLoggedIn()) {
                    LinkRouter.INSTANCE.openWithDefault(activity, DeepLinkUtils.getSplashUrl());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            activity.setResult(PartyBaseActivity.BACK_CODE_PARTY_ROOM_EXIT, intent);
            activity.finish();
        }
    }

    @OnClick(R.id.C3)
    public void clickOnlineNum(View view) {
        // The viewer count opens the room user list with no seat, so a pick there leads to a
        // profile rather than a seat assignment.
        showInviteDialog(c.room_user_list.ordinal(), null);
    }

    private void showUserInfoDialog(UserInfo info, final int requestCode) {
        // The cached UserInfo for the uid is preferred for display, but the action callback still
        // receives the original info, so actions target the user that was passed in.
        UserInfo cachedUser = KtvRoomUtils.INSTANCE.getUserInfo(info.uid);
        if (cachedUser == null) {
            cachedUser = info;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            UserInfoAdvanceFragment.show(getChildFragmentManager(), this,
                    RoomBean.Companion.buildUserBeanByUserInfo(cachedUser), getCurrentPageName(),
                    "public_chat_multi_voice_seat_opt", (fragment, view) -> onUserInfoAction(info, requestCode, fragment, view));
        }
    }

    private void onUserInfoAction(UserInfo targetUser, final int requestCode, UserInfoAdvanceFragment fragment, View v) {
        // Every button in the profile ends by dismissing both the profile and the invite dialog,
        // including buttons that send nothing and seat states that match neither branch.
        int id = v.getId();
        if (id == R.id.btn_request_mic) {
            // A seated user gets 700408. An unseated one gets 700407.
            if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                sendMessage(700408, targetUser);
            } else if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                sendMessage(700407, targetUser);
            }
        } else if (id == R.id.btn_at && requestCode == 10001) {
            sendMessage(700308);
        }
        fragment.dismiss();
        dismissInviteDialog();
    }

    private void dismissInviteDialog() {
        if (seatInviteDialog != null) {
            seatInviteDialog.dismiss();
            seatInviteDialog = null;
        }
    }

    private void showInviteDialog(final int inviteType, final SeatItem seatItem) {
        // Without a context or data manager the call returns silently, so a click before
        // onCreateView has finished does nothing.
        Context context = getContext();
        if (context == null || mKTVDataManager == null) {
            return;
        }
        // inviteType 0 comes from the viewer count and opens a profile. Type 1 comes from a seat
        // and places the picked user on it; users already seated are left out of that list.
        seatInviteDialog = new MultiVoiceUserListDialog(context, mKTVDataManager.getSeatItems(),
                (userInfo, item) -> onInviteSelected(inviteType, seatItem, userInfo));
        seatInviteDialog.showUserListDialog(mKTVDataManager.getUserList(), inviteType, seatItem);
    }

    private void onInviteSelected(int inviteType, SeatItem seatItem, UserInfo userInfo) {
        if (inviteType == c.room_user_list.ordinal()) {
            // The user list stays open behind the profile and closes when an action in the profile
            // calls dismissInviteDialog.
            showUserInfoDialog(userInfo, 0);
        } else if (inviteType == c.invite_user_list.ordinal()) {
            // The invite list closes whether or not the assignment below goes ahead.
            seatInviteDialog.dismiss();
            // Only the room owner may assign. The seat item is changed in place before it is sent.
            if (mKTVDataManager != null && mKTVDataManager.isRoomOwner() && seatItem != null) {
                seatItem.userName = userInfo.nickName;
                seatItem.userId = userInfo.uid;
                SeatInfo seatInfo = new SeatInfo();
                seatInfo.setUserInfo(userInfo);
                seatInfo.updateSeatItem(seatItem);
                sendMessage(700409, seatInfo);
            }
        }
    }

    private void updateStarText() {
        // The room bean is required even though only the manager's star count is written.
        if (starText == null || getRoomBean() == null || mKTVDataManager == null) {
            return;
        }
        starText.setText(String.valueOf(mKTVDataManager.getStarCount()));
        starText.setVisibility(View.VISIBLE);
    }

    public void showStarIncrease(int starArise) {
        // The view check also covers starArise and starText, which are dereferenced without their
        // own null checks.
        if (!isFragmentAvailable()) {
            return;
        }
        this.starArise.setVisibility(View.VISIBLE);
        this.starArise.setText(String.format("+%s", String.valueOf(starArise)));
        // The hide is posted on starText, so removal must use that same view to find it. For
        // example, increases at 0 s and 2 s hide the label at 5 s.
        starText.removeCallbacks(hideStarTask);
        starText.postDelayed(hideStarTask, 3000);
    }

    private void hideStarIncrease() {
        // The delayed hide may run after the view is gone, so the bound field is checked first.
        if (starArise == null) {
            return;
        }
        starArise.setVisibility(View.GONE);
        // The hide also refreshes the total from the data manager.
        updateStarText();
    }

    @OnClick({R.id.c3, R.id.d3})
    public void clickLevel() {
        // Official rooms and a missing room bean ignore the level click.
        if (getRoomBean() != null && !getRoomBean().isOfficial()) {
            KtvActivityJumper.openRoomExtraWithSubPage(getContext(), getRoomExtraBean(), "level");
        }
    }

    @OnClick(R.id.X2)
    public void clickGuardian() {
        // The guardian click is only forwarded as code 800001; nothing opens here.
        sendMessage(800001);
    }

    public void updateRoomInfo(RoomBean roomBean) {
        // Rebuilds the whole header from the bean and the data manager: room index text, topic
        // room id, guardian avatar, level and exp, task and star rank.
        if (!isFragmentAvailable() || getContext() == null || roomBean == null) {
            return;
        }
        roomLevelExpView.setLevelImageDrawable(roomBean);
        tvRoomId.setText(ResourceUtils.formatString(R.string.I8, String.valueOf(roomBean.index)));
        topicBtnView.setRoomId(roomBean.id);
        // The guardian avatar is made visible even with no guardian, in which case the R1
        // placeholder is shown.
        viewHeadImageGuardian.setVisibility(View.VISIBLE);
        if (mKTVDataManager.getGuardianUser() != null) {
            viewHeadImageGuardian.setAvatarUrl(mKTVDataManager.getGuardianUser().avatar);
        } else {
            viewHeadImageGuardian.setAvatarResource(R.drawable.R1);
        }
        roomLevelExpView.setRoomBean(roomBean);
        updateTask(roomBean.task);
        updateStarRank(mKTVDataManager.getStarRank());
    }

    private void updateStarRank(int rank) {
        // A rank of zero or less leaves the previous rank text and rotation untouched.
        if (rank <= 0) {
            return;
        }
        // Ranks above 50 use the ktv_Q2 format and are capped in text at "99+"; 1 to 50 use R2.
        if (rank > 50) {
            headBarStarRank.setText(ResourceUtils.formatString(R.string.ktv_Q2, rank > 99 ? "99+" : String.valueOf(rank)));
        } else {
            headBarStarRank.setText(ResourceUtils.formatString(R.string.R2, String.valueOf(rank)));
        }
        // Rotation and its show event start only once while the switcher is running; later calls
        // only change the text.
        if (!headBarStarRankSwitcher.isRunning()) {
            headBarStarRankSwitcher.startRotation();
            AppEventLogger.getInstance().trackShow(getCurrentPageName(), "party_ranking", getSourceName(), null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the system message icon is registered with this listener, and the announcement uses
        // the current room bean, which may be null.
        if (v == systemMessageIv) {
            KtvRoomUtils.INSTANCE.showAnnouncement(getActivity(), getRoomBean());
        }
    }

    public void updateTask(RoomTaskBean roomTaskBean) {
        if (!isFragmentAvailable()) {
            return;
        }
        // A null task or a taskId of 0 both count as no task and hide the view.
        if (roomTaskBean == null || roomTaskBean.taskId == 0) {
            taskView.setVisibility(View.GONE);
        } else {
            taskView.setVisibility(View.VISIBLE);
            taskView.bindTask(roomTaskBean);
        }
    }

    private void subscribeRoomEvents() {
        addDispose(RxEventBus.getInstance().observe(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRoomEvent(event)));
    }

    private void onRoomEvent(RoomInfoChangedEvent event) throws Exception {
        // Only changeType 4 is acted on and forwarded as 800002; the type 259 events this fragment
        // posts itself are ignored here.
        if (isFragmentAvailable() && event.changeType == 4) {
            sendMessage(800002);
        }
    }

    /**
     * Called by MultiVoiceFragment once the room relation is known. The guide shows at most once:
     * the flag is cleared after the first show. It needs a visible entrance and hides itself
     * after 3 s.
     */
    public boolean tryShowMultiPlayerGuide() {
        if (UserManager2.INSTANCE.isAnonymous() || !LiveGuidePrefs.INSTANCE.isNeedShowMultiPlayerGuide() || multiPlayerGuideView == null) {
            return false;
        }
        // An entrance that is not visible, for example one hidden by updateMultiPlayerEntrance,
        // leaves the guide flag set for a later try.
        if (multiPlayerEntranceView.getVisibility() != View.VISIBLE) {
            return false;
        }
        Animation animation = AnimationUtils.loadAnimation(multiPlayerGuideView.getContext(), R.anim.multi_player_guide_anim);
        multiPlayerGuideView.startAnimation(animation);
        multiPlayerGuideView.setVisibility(View.VISIBLE);
        // The hide is posted on the guide view itself, the same view onPause removes it from.
        multiPlayerGuideView.postDelayed(hideGuideTask, 3000);

        // The flag is cleared only after a successful show, so each early return above keeps the
        // guide pending.
        LiveGuidePrefs.INSTANCE.setNeedShowMultiPlayerGuide(false);
        return true;
    }

    private void hideMultiPlayerGuide() {
        // The delayed hide may run after the view is destroyed, so the bound field is checked
        // first.
        if (multiPlayerGuideView == null) {
            return;
        }
        multiPlayerGuideView.clearAnimation();
        multiPlayerGuideView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but the field is kept.
        if (seatInviteDialog != null && seatInviteDialog.isShowing()) {
            seatInviteDialog.dismiss();
        }
        // Pausing cancels the pending guide hide, so it cannot run while the fragment is paused.
        if (multiPlayerGuideView != null) {
            multiPlayerGuideView.removeCallbacks(hideGuideTask);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the rotation started in updateStarRank before the base class tears down the view.
        if (headBarStarRankSwitcher != null) {
            headBarStarRankSwitcher.stopRotation();
        }
        super.onDestroyView();
    }

    @Override
    public void onMinimize() {
        // Minimizing only asks the activity through 740003 and logs the click; the room is not
        // left here.
        showQuitDialog();
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "room_minimize", getSourceName(), null);
    }

    @Override
    public void onClose() {
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "room_dropout", getSourceName(), null);
        // A close within 20 s of onCreate exits at once. Later, the exit waits for the
        // ChatFinishEvent callback; for example, a close at 25 s goes through it.
        if (System.currentTimeMillis() - createTime > 20000L) {
            // The callback may fire after the fragment has lost its view, in which case exitRoom
            // resets the room state and finishes the activity directly.
            ChatFinishEvent.send(() -> exitRoom(), 1);
        } else {
            exitRoom();
        }
    }

    @Override
    public void onSeeMore() {
        // The multi-voice head keeps no recommended room, so there is nothing to open here.
    }
}
