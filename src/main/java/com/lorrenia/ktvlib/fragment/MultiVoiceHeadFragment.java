package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.EventTracker;
import com.lorrenia.framework.log.page.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.NavigationUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.RouteParams;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.dialog.DialogUtils;
import com.lorrenia.framework.utils.input.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.ktvlib.KtvRouter;
import com.lorrenia.ktvlib.LobbyActivity;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.contract.multivoicehead.MultiVoiceHeadPresenter;
import com.lorrenia.ktvlib.contract.multivoicehead.MultiVoiceHeadView;
import com.lorrenia.ktvlib.di.PartyComponent;
import com.lorrenia.ktvlib.di.PartyModule;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.listener.SeatSheetClickListener;
import com.lorrenia.ktvlib.manager.RoomManager;
import com.lorrenia.ktvlib.presenter.MultiVoiceHeadPresenterImpl;
import com.lorrenia.ktvlib.state.PartyStatus;
import com.lorrenia.ktvlib.utils.PartyUtils;
import com.lorrenia.ktvlib.view.MultiPlayerEntranceView;
import com.lorrenia.ktvlib.view.MultiVoiceSeatAnimView;
import com.lorrenia.ktvlib.view.RoomLevelExpView;
import com.lorrenia.ktvlib.view.RoomTaskView;
import com.lorrenia.ktvlib.view.SeatListView;
import com.lorrenia.ktvlib.view.popup.AnnouncementView;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.utils.GiftUtils;
import com.lorrenia.quasato.general.bean.ChatFinishEvent;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExpBean;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.ktv.bean.SeatInfo;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.common.OnlineConfig;
import com.lorrenia.quasato.online.common.OnlineRoomManager;
import com.lorrenia.quasato.online.dialog.OnlineQuitDialog;
import com.lorrenia.quasato.online.dialog.SeatInviteDialog;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerNotify;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoProvider;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Header of a multi-voice party room. It shows the room id, viewer count, host seat, starlight,
 * guardian, task and room exp. Room state arrives as messages in handleMessage, and clicks go back
 * out as posted messages. It also serves as the listener of the room quit dialog.
 */
public class MultiVoiceHeadFragment extends BaseRoomFragment
        implements View.OnClickListener, MultiVoiceHeadView, OnlineQuitDialog.Listener {

    /** The lists MultiVoiceUserListDialog can show; its type argument is one of these ordinals. */
    public enum c { room_user_list, invite_user_list }

    private MultiVoiceHeadPresenter presenter;
    @Inject
    RoomManager roomManager;

    @BindView(R.id.rv_room_exp)
    RoomLevelExpView roomLevelExpView;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;
    @BindView(R.id.taskView)
    RoomTaskView taskView;
    @BindView(R.id.iv_system_message)
    ImageView systemMessageIv;
    @BindView(R.id.lty_host)
    LinearLayout lytHost;
    @BindView(R.id.iv_h_back)
    View headBarClose;
    @BindView(R.id.iv_s_back)
    View backgroundFl;
    @BindView(R.id.iv_h_head_pic)
    BadgeAvatarView hostHeadIV;
    @BindView(R.id.iv_host_connect)
    ImageView hostSeatIV;
    @BindView(R.id.iv_host_mute)
    ImageView hostMuteIV;
    @BindView(R.id.tv_host_name)
    TextView hostNameTV;
    @BindView(R.id.tv_host_star)
    TextView hostStarTV;
    @BindView(R.id.ly_star)
    LinearLayout starLL;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.rl_host_head)
    RelativeLayout hostHeadFl;
    @BindView(R.id.svg_mic_emotion)
    SVGAImageView emojiSVGAImageView;
    @BindView(R.id.tv_arise)
    TextView starArise;
    @BindView(R.id.tv_start_num)
    TextView starText;
    @BindView(R.id.imv_guardian)
    AvatarView viewHeadImageGuardian;
    @BindView(R.id.sao_rip)
    MultiVoiceSeatAnimView ripView;
    @BindView(R.id.v_multi_player_entrance)
    MultiPlayerEntranceView multiPlayerEntranceView;
    @BindView(R.id.ly_h_star)
    LinearLayout headBarLyStar;
    @BindView(R.id.v_multi_player_guide)
    View multiPlayerGuideView;
    List<UserInfo> onlineUsers;
    AnnouncementView announcementView;
    private List<SeatItem> seatItems;
    private SeatListView seatListView;
    BottomSheetDialog bottomSheetDialog;
    SeatInviteDialog seatInviteDialog;
    private long createTime = 0;

    /**
     * Seat 100 is the host seat everywhere in this class. A single-seat update replaces this
     * object, while a full seat list updates it in place. A SeatInfo already posted with 700404
     * keeps the object it was posted with.
     */
    private SeatInfo hostSeatInfo = new SeatInfo(100);
    /**
     * Held in a field so that onPause can remove the same Runnable that showMultiPlayerGuide
     * posted. A new lambda would not match in removeCallbacks.
     */
    private Runnable hideGuideTask = () -> hideMultiPlayerGuide();

    @Override
    public void setPresenter(MultiVoiceHeadPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(MultiVoiceHeadPresenter presenter) {
    }

    @Override
    public BasePresenter getPresenter() {
        return ensurePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRoomDropout reads this start time to pick an exit path 20 seconds after creation.
        createTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection below casts the host to PartyActivity, so this needs an activity. The host
        // must be a PartyActivity or the cast throws.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.fragment_multi_voice_head, container, false);

        // Order matters: views are bound and roomManager injected before initHostHead, which
        // touches bound views and reads roomManager for the viewer count (a null manager gives
        // -1).
        ButterKnife.bind(this, view);

        PartyComponent.builder().module(new PartyModule((PartyActivity) getActivity())).build().inject(this);

        subscribeRoomEvents();
        initHostHead();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only once the view exists; this is the only place start() is
        // called.
        ensurePresenter().start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Created lazily and never cleared, so release() in onPause and in exitRoomThen acts on the
     * same instance.
     */
    public MultiVoiceHeadPresenter ensurePresenter() {
        if (this.presenter == null) {
            this.presenter = new MultiVoiceHeadPresenterImpl(this);
        }
        return this.presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initHostHead() {
        hostHeadIV.setVisibility(View.INVISIBLE);
        lytHost.setOnClickListener(this);
        systemMessageIv.setOnClickListener(this);

        starLL.setVisibility(View.GONE);

        hostSeatIV.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_host_head));
        updateViewerCount();
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after the view is gone are dropped, because every branch touches
        // bound views or posts UI work.
        if (!isViewActive() || getRootView() == null) {
            return;
        }
        switch (message.what) {
            case 700010:
            case 700011: {
                onJoinRoom(message.obj);
                updateViewerCount();
                hideView(headBarClose);
                ensurePresenter().refreshSeats();
                break;
            }
            case 700106: {
                // The payload must be a List<UserInfo>; the cast is unchecked. The count shown
                // still comes from roomManager, not from this list.
                onlineUsers = (List<UserInfo>) message.obj;
                updateViewerCount();
                break;
            }
            case 700107: {
                updateViewerCount();
                break;
            }
            case 700410:
                if (message.obj instanceof SeatItem) {
                    SeatItem seatItem = (SeatItem) message.obj;
                    // Only the host seat is handled here. A fresh SeatInfo replaces hostSeatInfo
                    // rather than changing the old one.
                    if (seatItem.seatId == 100) {
                        SeatInfo hostSeatInfo = new SeatInfo();
                        hostSeatInfo.updateSeatItem(seatItem);
                        hostSeatInfo.setUserInfo(UserInfoProvider.getInstance().buildUserInfo(seatItem.userId, seatItem.userName));
                        this.hostSeatInfo = hostSeatInfo;
                        updateHostSeat(hostSeatInfo);
                    }
                }
                break;
            case 720001:
                if (message.obj instanceof GetSeatRes) {
                    GetSeatRes getSeatRes = (GetSeatRes) message.obj;
                    // Replaces the cached seat list that the bottom sheet and getSeatUserIds read.
                    seatItems = getSeatRes.seatItems;
                    for (SeatItem seatItem : seatItems) {
                        if (seatItem.seatId == 100) {
                            hostSeatInfo.updateSeatItem(seatItem);
                            hostSeatInfo.setUserInfo(UserInfoProvider.getInstance().buildUserInfo(seatItem.userId, seatItem.userName));
                            updateHostSeat(hostSeatInfo);
                            // The host head view is tagged with its seat id and posted keyed by
                            // the host's user id.
                            HashMap<Long, View> views = new HashMap<>();
                            if (hostHeadFl != null) {
                                hostHeadFl.setTag(seatItem.seatId);
                                views.put(seatItem.userId, hostHeadFl);
                                postMessage(700305, views);
                            }
                        }
                    }
                    // SeatListView only takes an ArrayList, so other List types leave an open
                    // sheet unrefreshed. The sheet is only refreshed while it is showing.
                    if (seatItems instanceof ArrayList) {
                        if (isViewActive() && bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            seatListView.setSeatItem((ArrayList) seatItems);
                        }
                    }
                    // Seat changes alter which users the invite dialog marks as already seated.
                    refreshInviteDialog();
                }
                break;
            case 720202:
                notifyHostSeat();
                break;
            case 750001:
                updateRoomInfo(getRoomBean());
                break;
            case 700203:
                IncrSyncRoomGift incrSyncRoomGift = (IncrSyncRoomGift) message.obj;
                // Gained starlight is count × per-gift starlight, for example 3 × 10 = 30. This is
                // int arithmetic, so a product above Integer.MAX_VALUE wraps.
                int startAdd = incrSyncRoomGift.playGift.count * incrSyncRoomGift.playGift.gift.starlight;
                // a batch gift counts once for each receiver
                if (incrSyncRoomGift.batchType == 1 && !TextUtils.isEmpty(incrSyncRoomGift.batchToUids)) {
                    // Continuing the example, 30 sent to 4 receivers gives 120.
                    startAdd = startAdd * GiftUtils.getUidCount(incrSyncRoomGift.batchToUids);
                }
                showStarIncrease(startAdd);
                break;
            case 700204: {
                if (message.obj instanceof GuardianBean) {
                    GuardianBean data = (GuardianBean) message.obj;
                    // Only the first angel is shown. A null or empty array leaves the guardian
                    // view as it was.
                    if (viewHeadImageGuardian != null && data.angels != null && data.angels.length > 0) {
                        GuardianBean.UserBean userBean = data.angels[0];
                        String avatar = userBean.getUserProfileImageLocal(true);
                        userBean.avatar = avatar;
                        if (UserManager.INSTANCE.getUserId() != null) {
                            UserManager.INSTANCE.getUserId();
                        }
                        viewHeadImageGuardian.setVisibility(View.VISIBLE);
                        if (avatar != null) {
                            viewHeadImageGuardian.setAvatarUrl(avatar);
                        } else {
                            viewHeadImageGuardian.setPlaceholder(R.drawable.ktv_guardian_unknown);
                        }
                        // The guardian's starlight is shown as an increase, cut to an int.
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
                // The exp is stored on the shared room bean even while the view is inactive; only
                // the redraw needs the view.
                roomBean.exp = (RoomExpBean) message.obj;
                if (isViewActive()) {
                    roomLevelExpView.setRoomBean(roomBean);
                }
                break;
            }
            case 700207: {
                RoomBean data = (RoomBean) message.obj;
                RoomBean roomBean = getRoomBean();
                if (roomBean != null) {
                    // Only the level fields are copied, and the rest of the bean is kept.
                    // RoomEvent type 259 broadcasts the changed bean.
                    roomBean.level = data.level;
                    roomBean.levelImage = data.levelImage;
                    updateRoomInfo(roomBean);
                    RxBus.getDefault().post(new RoomInfoChangedEvent(roomBean.id, roomBean, 259));
                }
                break;
            }
            case 700209: {
                RoomTaskProccesorBean processor = (RoomTaskProccesorBean) message.obj;
                if (isViewActive()) {
                    taskView.setTaskProgress(processor);
                }
                break;
            }
            case 700210:
                updateTask((RoomTaskBean) message.obj);
                break;
            case 700407:
                showSeatBottomSheet((UserInfo) message.obj);
                break;
            case 700406:
                showInviteDialog(1, (SeatItem) message.obj);
                break;
            case 700412:
                if (!(message.obj instanceof BaseUserModel)) {
                    break;
                }
                BaseUserModel user = (BaseUserModel) message.obj;
                // arg1 carries the request code. Only 10001 enables the @ action in
                // onUserInfoAction.
                final int requestCode = message.arg1;
                long userId;
                try {
                    // userID is a string. A non-numeric value drops the message without opening a
                    // dialog.
                    userId = Long.parseLong(user.userID);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                UserInfo info = PartyUtils.createUserInfo(userId, user.stageName);
                if (info != null) {
                    showUserInfoDialog(info, requestCode);
                }
                break;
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
            case 900401: {
                if (!(message.obj instanceof RoomMessageCommand)) {
                    break;
                }
                RoomMessageCommand roomMessageCommand = (RoomMessageCommand) message.obj;
                // Only tinyType 6 with non-empty content plays an emoji on the mic. Other commands
                // are ignored here.
                if (roomMessageCommand.tinyType == 6 && !TextUtils.isEmpty(roomMessageCommand.tinyContent)) {
                    PartyUtils.playEmoji(emojiSVGAImageView, roomMessageCommand);
                }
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
        if (multiPlayerNotify == null || multiPlayerNotify.multiPlayerStatus == null
                || multiPlayerNotify.multiPlayerStatus.playerInfo == null) {
            return;
        }
        MultiPlayerSongInfo songInfo = multiPlayerNotify.multiPlayerStatus.playerInfo.playingSong;
        showMultiPlayerSong(songInfo);
    }

    @Override
    public void showMultiPlayerSong(MultiPlayerSongInfo songInfo) {
        multiPlayerEntranceView.setEntranceInfo(songInfo);
    }

    @Override
    public void onFamilyPrivilegeChanged(boolean privilegeOpen) {
        PartyUtils.setVisible(tvViewNum, privilegeOpen);
    }

    public void updateViewerCount() {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }

        // A null roomManager gives -1. While online, the raw count is shown even when it is not
        // positive. Otherwise "1" is set and the view hidden, keeping its layout space.
        int count = roomManager == null ? -1 : roomManager.getOnlineCount();
        if (count > 0 || PartyStatus.instance.isOnline()) {
            tvViewNum.setText(String.valueOf(count));
            tvViewNum.setVisibility(View.VISIBLE);
        } else {
            tvViewNum.setText("1");
            tvViewNum.setVisibility(View.INVISIBLE);
        }
    }

    public void increaseRoomExp(GiftPlayModel playGift) {
        if (playGift == null || playGift.gift == null || playGift.gift.getPropsFormat() == null) {
            return;
        }
        int value_exp = playGift.gift.getPropsFormat().getValue_exp();
        // A non-positive exp value is logged and ignored, so the exp bar never goes backwards
        // here.
        if (value_exp <= 0) {
            AppLogger.warn(logTag, "multivoice increaseRoomExpLimit,增加经验值上限异常:" + value_exp);
            return;
        }
        if (getRoomBean() != null && getRoomBean().exp != null) {
            // The stored total follows the server value, while the view only animates the delta.
            getRoomBean().exp.total = playGift.expInfo.getTotal();
        }
        roomLevelExpView.increaseExp(value_exp);
    }

    public void updateHostSeat(SeatInfo seatInfo) {
        try {
            if (seatInfo == null || !isViewActive()) {
                return;
            }
            SeatItem seatItem = seatInfo.getSeatItem();
            UserInfo userInfo = seatInfo.getUserInfo();
            if (seatItem != null) {
                // A one-shot flag: it is cleared here so the next update of the same item does a
                // full refresh. This branch only starts the ripple and never stops it.
                if (seatItem.onlyUpdateSpeakAnim) {
                    seatItem.onlyUpdateSpeakAnim = false;
                    if (seatItem.isSpeaking == 1 && userInfo != null) {
                        ripView.setVisibility(View.VISIBLE);
                        if (!ripView.isAnimating()) {
                            ripView.start();
                        }
                    }
                    return;
                }
                hostStarTV.setText(String.valueOf(seatItem.starLight));
                // The mute icon needs both a seated user and seatStatus 1.
                if (userInfo != null && seatItem.seatStatus == 1) {
                    hostMuteIV.setVisibility(View.VISIBLE);
                } else {
                    hostMuteIV.setVisibility(View.GONE);
                }
            }
            // An occupied seat shows avatar, name and star. An empty one shows the placeholder
            // icon, the host label and the selector background.
            if (userInfo != null) {
                hostHeadIV.setAvatarInfo(userInfo.profile_image, -1,
                        PartyUtils.getAvatarFrame(userInfo.extraBean), PartyUtils.getBadgeRes(userInfo.extraBean),
                        PartyUtils.getNameTag(userInfo.extraBean));
                hostSeatIV.setVisibility(View.INVISIBLE);
                hostHeadIV.setVisibility(View.VISIBLE);
                hostNameTV.setText(userInfo.nickName);
                hostNameTV.setTextColor(Color.WHITE);
                starLL.setVisibility(View.VISIBLE);
                backgroundFl.setBackground(null);
            } else {
                hostNameTV.setText(ResourceUtils.getString(R.string.party_room_host));
                hostNameTV.setTextColor(ResourceUtils.getColor(R.color.c_99FFFFFF));
                hostSeatIV.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_host_head));
                hostHeadIV.setVisibility(View.INVISIBLE);
                hostSeatIV.setVisibility(View.VISIBLE);
                starLL.setVisibility(View.GONE);
                backgroundFl.setBackground(ResourceUtils.getDrawable(R.drawable.bg_multi_voice_full_circle_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ly_h_task)
    public void clickHeadBarTask() {
        FragmentActivity activity = getActivity();
        if (PartyUtils.instance.isBlocked(activity)) {
            return;
        }
        if (activity != null && getRoomBean() != null) {
            TaskProgressDialogFragment.show(getFragmentManager(), getRoomBean(), "");
        }
    }

    @OnClick(R.id.iv_h_close)
    public void clickFinishActivity() {
        KeyboardUtils.hideKeyboard(getActivity());

        // Floating is turned off before the quit dialog opens.
        OnlineRoomManager.instance.setFloatingEnabled(false);

        OnlineQuitDialog dialog = OnlineQuitDialog.create(this);
        FragmentManager fm = getFragmentManager();
        // The tag lookup keeps repeated taps from stacking a second quit dialog.
        if (fm != null && fm.findFragmentByTag("OnlineQuitDialog") == null) {
            DialogUtils.show(dialog, fm, "OnlineQuitDialog");
        }
        EventTracker.getInstance().log(getPageName(), "room_close", sourceName, null);
    }

    @OnClick(R.id.ly_h_star)
    public void clickHeadBarStar() {
        KtvRouter.openStarPage(getActivity(), roomManager.getRoomId(), LogRecordBean.obtain("party_room", "", 0));
    }

    private void exitRoom() {
        // With a live view the exit goes through message 740001. Otherwise status is reset and the
        // activity finished directly.
        if (isViewActive()) {
            postEmptyMessage(740001);
        } else {
            PartyStatus.instance.reset();
            finishActivity();
        }
    }

    private void showQuitDialog() {
        // A minimizable room gets quit dialog type 3. Otherwise 740003 is posted, but only while
        // the activity and view are alive.
        if (PartyStatus.instance.getController().isMinimizable()) {
            PartyQuitDialogFragment.showWithType(getChildFragmentManager(), this, 3);
        } else {
            if (getActivity() != null && isViewActive()) {
                postMessage(740003, null);
            }
        }

    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // As task root, finishing would leave no screen, so the lobby opens, or login for a
            // logged-out user. Result 10001 is set either way.
            if (activity.isTaskRoot()) {
                if (!UserManager.INSTANCE.isLogin()) {
                    NavigationUtils.instance.openLogin(activity, RouteParams.getLoginParams());
                } else {
                    intent.setClass(activity, LobbyActivity.class);
                    activity.startActivity(intent);
                }
            }
            activity.setResult(10001, intent);
            activity.finish();
        }
    }

    @OnClick(R.id.lty_view_num)
    public void clickOnlineNum(View view) {
        showInviteDialog(0, null);
    }

    private void showUserInfoDialog(UserInfo info, final int requestCode) {
        // A cached user is preferred; the passed info is the fallback.
        UserInfo cachedUser = PartyUtils.findUserInfo(info.uid);
        if (cachedUser == null) {
            cachedUser = info;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host activity must implement LogPageProvider; the cast throws otherwise.
            UserInfoAdvanceFragment.show(getChildFragmentManager(), getUserInfoCallback(),
                    RoomBean.Companion.buildUserBeanByUserInfo(cachedUser), ((LogPageProvider) activity).getPageName(),
                    "public_chat_multi_voice_seat_opt", (fragment, view) -> onUserInfoAction(info, requestCode, fragment, view));
        }
    }

    private void onUserInfoAction(UserInfo targetUser, final int requestCode, UserInfoAdvanceFragment fragment, View v) {
        int id = v.getId();
        if (id == R.id.btn_request_mic) {
            // A seated user gets 700408. An unseated one gets 700407, which handleMessage turns
            // into the seat bottom sheet.
            if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_ON_SEAT) {
                postMessage(700408, targetUser);
            } else if (fragment.seatState == UserInfoAdvanceFragment.SeatState.SEAT_NO_ON_SEAT) {
                postMessage(700407, targetUser);
            }
        } else if (id == R.id.btn_at && requestCode == 10001) {
            postEmptyMessage(700308);
        }
        // Both dialogs close after any button, including ids not handled above.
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
        Context context = getContext();
        if (context == null) {
            return;
        }
        // inviteType 0 comes from the viewer count and opens a profile. Type 1 comes from a seat
        // and places the picked user on it.
        seatInviteDialog = new SeatInviteDialog(context, PartyStatus.instance.getUserId(), "" + getRoomId(),
                "ktv", inviteType, "multi_voice", (userInfo) -> onInviteSelected(inviteType, seatItem, userInfo), null);
        if (inviteType == 1) {
            // Users already seated are marked as selected only when filling a seat.
            seatInviteDialog.setSelectedUserIds(getSeatUserIds());
        }
        seatInviteDialog.show();
    }

    private void onInviteSelected(int inviteType, SeatItem seatItem, UserInfo userInfo) {
        if (inviteType == 0) {
            showUserInfoDialog(userInfo, 0);
        } else if (inviteType == 1) {
            seatInviteDialog.dismiss();
            // Only the host may assign. The seat item is changed in place before it is posted.
            if (roomManager != null && roomManager.isHost() && seatItem != null) {
                seatItem.userName = userInfo.nickName;
                seatItem.userId = userInfo.uid;
                SeatInfo seatInfo = new SeatInfo();
                seatInfo.setUserInfo(userInfo);
                seatInfo.updateSeatItem(seatItem);
                postMessage(700409, seatInfo);
            }
        }
    }

    private void refreshInviteDialog() {
        if (seatInviteDialog != null && seatInviteDialog.isShowing()) {
            seatInviteDialog.setSelectedUserIds(getSeatUserIds());
        }
    }

    private Set<Long> getSeatUserIds() {
        // The current user is always included when their id parses; a parse failure is printed and
        // skipped. Seats with userId <= 0 count as empty.
        Set<Long> ids = new HashSet<>();
        try {
            ids.add(Long.valueOf(UserManager.INSTANCE.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (seatItems != null) {
            for (SeatItem seatItem : seatItems) {
                if (seatItem != null && seatItem.userId > 0) {
                    ids.add(seatItem.userId);
                }
            }
        }
        return ids;
    }

    private void showSeatBottomSheet(UserInfo userInfo) {
        if (getContext() == null) {
            return;
        }
        // Only one sheet exists at a time. seatListView is replaced too, so seat-list updates
        // reach the newest sheet.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }

        bottomSheetDialog = new BottomSheetDialog(getContext());
        seatListView = new SeatListView(getContext());
        bottomSheetDialog.setContentView(seatListView);

        if (seatItems instanceof ArrayList) {
            seatListView.setSeatItem((ArrayList) seatItems);
        }
        // One listener carries the target user and serves the sheet, its close icon and its items.
        SeatSheetClickListener listener = new SeatSheetClickListener(bottomSheetDialog);
        listener.userInfo = userInfo;
        seatListView.setOnClickListener(listener);
        seatListView.getCloseIV().setOnClickListener(listener);
        seatListView.setClickListener(listener);

        bottomSheetDialog.show();
    }

    private void onJoinRoom(Object data) {
        JoinRoomRes res = (JoinRoomRes) data;
        if (roomManager == null || res == null) {
            return;
        }
        roomManager.setStarlight(res.starlight);
        refreshStarText();
    }

    public void refreshStarText() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posts to the UI thread; if the caller is already on it, runOnUiThread runs the code at
        // once.
        activity.runOnUiThread(() -> updateStarText());
    }

    private void updateStarText() {
        if (starText == null || getRoomBean() == null) {
            return;
        }
        starText.setText(String.valueOf(roomManager.getStarlight()));
        starText.setVisibility(View.VISIBLE);
    }

    public void showStarIncrease(int starArise) {
        if (!isViewActive()) {
            return;
        }
        this.starArise.setVisibility(View.VISIBLE);
        this.starArise.setText(String.format("+%s", String.valueOf(starArise)));
        // Each call schedules its own hide after 3 s, so the earliest one wins. With increases at
        // t=0 and t=2 s, the badge hides at t=3 s.
        starText.postDelayed(() -> hideStarIncrease(), 3000);
    }

    private void hideStarIncrease() {
        starArise.setVisibility(View.GONE);
        if (roomManager != null) {
            // The hide also refreshes the total from roomManager.
            starText.setText(String.valueOf(roomManager.getStarlight()));
        }
    }

    @OnClick(R.id.iv_room_level)
    public void clickLevel() {
        // Official rooms have no level page.
        if (getRoomBean() != null && !getRoomBean().isOfficial()) {
            KtvRouter.openLevelPage(getContext(), getRoomType(), "level");
        }
    }

    @OnClick(R.id.fl_guardian)
    public void clickGuardian() {
        postEmptyMessage(800001);
    }

    public void updateRoomInfo(RoomBean roomBean) {
        if (!isViewActive() || getContext() == null) {
            return;
        }
        roomLevelExpView.setLevelImageDrawable(roomBean);
        tvRoomId.setText(ResourceUtils.getString(R.string.party_room_id, String.valueOf(roomBean.index)));
        // The guardian view is always made visible, with a placeholder when there is no guardian.
        viewHeadImageGuardian.setVisibility(View.VISIBLE);
        if (roomManager.getGuardian() != null) {
            viewHeadImageGuardian.setAvatarUrl(roomManager.getGuardian().avatar);
        } else {
            viewHeadImageGuardian.setPlaceholder(R.drawable.ktv_guardian_unknown);
        }
        roomLevelExpView.setRoomBean(roomBean);
        updateTask(roomBean.task);
    }

    @Override
    public void onClick(View v) {
        if (v == lytHost) {
            if (PartyUtils.instance.isBlocked(v.getContext())) {
                return;
            }
            // On an empty host seat, the host posts 720201 and others get a toast. On an occupied
            // one, the host gets seat actions (700404) and others the user (700301).
            if (hostSeatInfo.getUserInfo() == null) {
                if (roomManager.isHost()) {
                    postEmptyMessage(720201);
                } else {
                    ToastUtils.show(R.string.party_multi_voice_normal_limited_host);
                }
            } else {
                if (roomManager.isHost()) {
                    postMessage(700404, hostSeatInfo);
                } else {
                    postMessage(700301, hostSeatInfo.getUserInfo());
                }
            }
        } else if (v == systemMessageIv) {
            // Any earlier announcement is dismissed before a new one is built.
            if (announcementView != null) {
                announcementView.dismiss();
            }
            if (getActivity() == null || !ActivityUtils.isActivityValid(getActivity())) {
                return;
            } else {
                announcementView = new AnnouncementView(getActivity());
                RoomBean roomBean = getRoomBean();
                if (roomBean != null) {
                    announcementView.setAnnouncement(roomBean.getAnnouncement());
                }
            }
        }
    }

    private void notifyHostSeat() {
        if (hostSeatInfo.getSeatItem() != null) {
            // The argument is the host seat id. It is posted only once a host seat item is known.
            postMessageWithArg(700405, 100);
        }
    }

    public void updateTask(RoomTaskBean roomTaskBean) {
        if (!isViewActive()) {
            return;
        }
        // A taskId of 0 means there is no task.
        if (roomTaskBean == null || roomTaskBean.taskId == 0) {
            taskView.setVisibility(View.GONE);
        } else {
            taskView.setVisibility(View.VISIBLE);
            taskView.setTask(roomTaskBean);
        }
    }

    @Override
    public void exitRoomThen(Runnable runnable) {
        // Resources and the presenter are released first. Then the main-thread step cleans up the
        // room, resets status and runs the callback, all before the activity finishes.
        releaseResources();
        if (ensurePresenter() != null) {
            ensurePresenter().release();
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> finishWithCallback(runnable));
    }

    private void finishWithCallback(Runnable runnable) {
        cleanUpRoom();
        PartyStatus.instance.reset();
        if (runnable != null) {
            runnable.run();
        }
        finishActivity();
    }

    private void subscribeRoomEvents() {
        addDisposable(RxBus.getDefault().toObservable(RoomInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onRoomEvent(event)));
    }

    private void onRoomEvent(RoomInfoChangedEvent event) throws Exception {
        // Only event type 4 is forwarded, and only while the view is active.
        if (isViewActive() && event.changeType == 4) {
            dispatchEvent(this, 800002);
        }
    }

    public boolean showMultiPlayerGuide() {
        // The guide shows at most once: the flag is cleared after the first show. It needs a
        // visible entrance and hides itself after 3 s.
        if (UserManager.INSTANCE.isGuest() || !OnlineConfig.instance.isGuideEnabled() || multiPlayerGuideView == null) {
            return false;
        }
        if (multiPlayerEntranceView.getVisibility() != View.VISIBLE) {
            return false;
        }
        Animation animation = AnimationUtils.loadAnimation(multiPlayerGuideView.getContext(), R.anim.multi_player_guide_anim);
        multiPlayerGuideView.startAnimation(animation);
        multiPlayerGuideView.setVisibility(View.VISIBLE);
        multiPlayerGuideView.postDelayed(hideGuideTask, 3000);

        OnlineConfig.instance.setGuideEnabled(false);
        return true;
    }

    private void hideMultiPlayerGuide() {
        if (multiPlayerGuideView == null) {
            return;
        }
        multiPlayerGuideView.clearAnimation();
        multiPlayerGuideView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but the field is kept. The presenter is released on every pause.
        if (seatInviteDialog != null && seatInviteDialog.isShowing()) {
            seatInviteDialog.dismiss();
        }
        if (multiPlayerGuideView != null) {
            multiPlayerGuideView.removeCallbacks(hideGuideTask);
        }
        ensurePresenter().release();
    }

    @Override
    public void onMinimize() {
        showQuitDialog();
        EventTracker.getInstance().log(getPageName(), "room_minimize", sourceName, null);
    }

    @Override
    public void onRoomDropout() {
        EventTracker.getInstance().log(getPageName(), "room_dropout", sourceName, null);
        // A dropout within 20 s of onCreate exits at once. Later, the exit waits for the
        // ChatFinishEvent callback; for example, a dropout at 25 s goes through it.
        if (System.currentTimeMillis() - createTime > 20000L) {
            ChatFinishEvent.send(() -> exitRoom(), 1);
        } else {
            exitRoom();
        }
    }

    @Override
    public UserInfoAdvanceFragment.RoomPermissionProvider getUserInfoCallback() {
        return this;
    }
}
