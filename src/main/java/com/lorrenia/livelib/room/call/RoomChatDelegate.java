package com.lorrenia.livelib.room.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.log.LogBypassBean;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.event.LiveChatGuideClickEvent;
import com.lorrenia.livelib.event.LiveChatUserClickEvent;
import com.lorrenia.livelib.event.RankData;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.livelib.room.RoomMessageHandler;
import com.lorrenia.livelib.room.adapter.LiveChatAdapter;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.dialog.FollowGuideDialog;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.room.pk.PkViewUtil;
import com.lorrenia.quasato.view.FastSpeedLayoutManager;
import com.lorrenia.livelib.utils.LiveRoleChecks;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.announcement.OnlineUtilsKt;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.quasato.online.smgateway.bean.UserBanNotify;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonBean;
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomChatDelegate extends LiveRoomBasePresenter implements View.OnClickListener,
        RoomMessageHandler.ChatMessageListener {

    private View chatContainer;
    private View guideView;
    private RecyclerView chatList;
    private LiveChatAdapter chatAdapter;
    private TextView newAtMsgView;
    private TextView unreadMsgView;

    private TextView nicknameText;
    private View userInfoPanel;

    private ChatHandler handler;

    private RoomMessageHandler chatManager;
    private String logTag = "LiveRoomChatDelegate";
    private boolean shareGuideShown = false;

    public boolean sharedBroadcaster = false;

    private boolean giftGuideEnabled = true;

    private long creationTime = 0;

    private long lastTapTime = 0;
    private boolean touchMoved = false;

    private int unreadCount = 0;
    private int newAtCount = 0;
    private int firstNewAtPosition = -1;
    private boolean autoScrollEnabled = true;
    private FollowGuideDialog followGuideDialog = null;
    private boolean followGuideAllowed = true;

    public static boolean commentPending = true;
    public static boolean sharePending = true;
    public static boolean featureFlagThree = true;
    public static boolean featureFlagFour = true;

    public RoomChatDelegate(Activity activity, LiveRoomDelegate mLiveRoomDelegate) {
        super(activity, mLiveRoomDelegate);
        subscribeEvents();
        chatManager = new RoomMessageHandler();
        chatManager.setMessageListener(this);
        handler = new ChatHandler(this);
        creationTime = System.currentTimeMillis();
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        guideView = view.findViewById(R.id.guide_root);
        chatList = view.findViewById(R.id.chat_list_view);
        newAtMsgView = view.findViewById(R.id.new_at_num_btn);
        newAtMsgView.setOnClickListener(this);
        unreadMsgView = view.findViewById(R.id.unread_num_btn);
        unreadMsgView.setOnClickListener(this);
        nicknameText = view.findViewById(R.id.txt_live_room_user_nickname);
        userInfoPanel = view.findViewById(R.id.live_room_user_info);

        setupRecyclerView(chatList);

        if (ResourceUtils.isRtl()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (guideView.getLayoutParams());
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = ResourceUtils.dpToPx(70);
            guideView.setLayoutParams(layoutParams);
        }

        // 容器高度确定后，调整聊天列表高度
        chatContainer = view.findViewById(R.id.layout_chat_list);
        chatContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = chatContainer.getHeight();
                if (height > 0) {
                    chatContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    updateChatListHeight(height);
                }
                return true;
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onDestroy() {
        if (chatManager != null) {
            chatManager.stop();
            chatManager.release();
            chatManager = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        newAtMsgView.setOnClickListener(null);
        unreadMsgView.setOnClickListener(null);
        chatList.setOnTouchListener(null);
        chatList.removeItemDecoration(itemDecoration);
        chatList.removeOnScrollListener(scrollListener);
        chatList.setAdapter(null);

        chatList = null;
        itemDecoration = null;
        scrollListener = null;
        chatAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 23:  //进房消息
                int arg = message.arg1;
                if (hasLiveModel()) {
                    if (chatAdapter == null) {
                        chatAdapter = new LiveChatAdapter(getLiveModel());
                    }
                    if (arg == 0) {
                        chatAdapter.setIsLargeRoom(false);
                    } else {
                        chatAdapter.setIsLargeRoom(true);
                    }
                    chatList.setAdapter(chatAdapter);
                    unreadMsgView.setVisibility(View.GONE);
                    newAtMsgView.setVisibility(View.GONE);
                    if (message.obj instanceof UserInfo) {
                        sendJoinRoomMessage((UserInfo) message.obj);
                    }
                }
                break;
            case 18:
                if (chatAdapter != null) {
                    chatAdapter.clearChat();
                    unreadMsgView.setVisibility(View.GONE);
                    newAtMsgView.setVisibility(View.GONE);
                }
                if (chatManager != null) {
                    chatManager.clearQueue();
                }
                dismissFollowGuide();
                followGuideAllowed = true;
                break;
            case 1005:
                if (hasLiveModel() && message.obj instanceof GiftPlayModel) {
                    GiftPlayModel giftModel = (GiftPlayModel) message.obj;
                    int giftCount = message.arg1;
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_notif_gift);
                    chatMsgBean.fromUid = Long.valueOf(giftModel.fromUser.userID);
                    chatMsgBean.giftCount = giftCount;
                    chatMsgBean.giftIcon = giftModel.gift.getIconUrl();
                    chatMsgBean.fromNickName = giftModel.fromUser.stageName;
                    chatMsgBean.toUserName = getLiveModel().creator.getNickName();

                    giftGuideEnabled = false;

                    if (giftModel.isFromLuckyBox()) {
                        GiftBoxInfo giftBox = GiftManager.getGiftBoxById(giftModel.luckyBoxInfo.getBoxId());
                        if (giftBox != null) {
                            chatMsgBean.giftBoxIcon = giftBox.getIconUrl();
                        }

                        if (giftModel.luckyBoxInfo.getRebate() != 0) {
                            chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX;
                            insertChatMessage(chatMsgBean);

                            try {
                                RoomChatMsgBean rebateMsg = chatMsgBean.copyBean();
                                rebateMsg.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE;
                                rebateMsg.boxRebate = giftModel.luckyBoxInfo.getRebate();
                                insertChatMessage(rebateMsg);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX;
                            insertChatMessage(chatMsgBean);
                        }
                    } else {
                        chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT;
                        insertChatMessage(chatMsgBean);
                    }
                }
                break;
            case 2004:
                if (message.obj instanceof GiftPlayModel) {
                    if (isLiveStarted()) {
                        if (UserPrefs.INSTANCE.getGuideShowCount() < 5) {
                            RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                            chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
                            chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_gift_tip);
                            insertChatMessage(chatMsgBean);
                        }
                    } else if (giftGuideEnabled && System.currentTimeMillis() - creationTime > 180 * 1000) {
                        giftGuideEnabled = false;
                        RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                        chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_GUIDE;
                        chatMsgBean.chatGuideType = LiveChatAdapter.GUIDE_TYPE_GIFT;
                        chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_send_gift_guide);
                        insertChatMessage(chatMsgBean);

                        trackGuideEvent("show", "gift_guide");
                    }
                }
                break;
            case 7002:
                if (handler != null) {
                    handler.removeMessages(108);
                }
                hideGuideView();
                dismissFollowGuide();
                break;
            case 1002:
                RoomChatMsgBean chatMsgBean = (RoomChatMsgBean) message.obj;
                if (AppConfig.INSTANCE.isDebug()) {
                    Logger.warningTagged(logTag, "onChatReceive chatBean=" + JsonUtils.toJson(chatMsgBean));
                }
                if (chatMsgBean != null && chatMsgBean.fromUid != Long.parseLong(UserManager2.INSTANCE.getCurrentUserId())) { //不是自己发的消息
                    insertChatMessage(chatMsgBean);
                }
                break;
            case 68: //更新 layout 布局
                int leftMargin = message.arg2;
                if (leftMargin == 0) {
                    leftMargin = (int) ResourceUtils.getDimension(R.dimen.live_room_player_defaultWidth);
                }
                leftMargin += DensityUtils.dpToPx(10.0F);
                if (ResourceUtils.isRtl()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (guideView.getLayoutParams());
                    if (message.arg1 > 0) {
                        layoutParams.rightMargin = leftMargin;
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = leftMargin;
                    }
                    guideView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (guideView.getLayoutParams());
                    if (layoutParams.rightMargin != leftMargin) {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = leftMargin;
                        guideView.setLayoutParams(layoutParams);
                    }
                }
                break;
            case 64:
            case 65:
            case 66:
                Object obj = message.obj;
                if (obj != null) {
                    RoomMessageCommand msgCommand = (RoomMessageCommand) obj;
                    if (!TextUtils.isEmpty(msgCommand.tinyContent)) {
                        String commonMsgStr = msgCommand.tinyContent;
                        CommonMessage commonMessage = JsonUtils.fromJson(commonMsgStr, CommonMessage.class);
                        if (AppConfig.INSTANCE.isDebug()) {
                            Logger.verboseTagged(logTag, "command.tinyContent->" + JsonUtils.toJson(commonMessage));
                            Logger.verboseTagged(logTag, "commonMessage->" + JsonUtils.toJson(commonMessage));
                        }
                        String subObject = commonMessage.subObject;
                        if (subObject != null) {
                            CommonBean commonBean = JsonUtils.fromJson(subObject, CommonBean.class);
                            if (commonBean != null) {

                                chatMsgBean = new RoomChatMsgBean();
                                chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
                                if (message.what == 64) {
                                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_recieve_ban, commonBean.nickName);
                                    insertChatMessage(chatMsgBean);
                                } else if (message.what == 65) {
                                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_recieve_unban, commonBean.nickName);
                                    insertChatMessage(chatMsgBean);
                                } else if (message.what == 66) {
                                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_recieve_forbid, commonBean.nickName);
                                    insertChatMessage(chatMsgBean);
                                }
                            }
                        }
                    }
                }
                break;
            case 101:
                if (hasLiveModel() && message.obj != null) {
                    chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
                    int i = (int) message.obj;
                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_sing_over
                            , i, ResourceUtils.getString(R.string.txt_seconds));
                    insertChatMessage(chatMsgBean);
                }
                break;
            case 1003:
                if (message.obj != null) {
                    RoomMessageCommand command = (RoomMessageCommand) message.obj;
                    Logger.warningTagged(logTag, "isShowShareGuide=" + shareGuideShown + "; isSharedBroadcaster=" + sharedBroadcaster);

                    if (!shareGuideShown && !sharedBroadcaster) {
                        RoomChatMsgBean sharedGuideMessage = new RoomChatMsgBean();
                        sharedGuideMessage.chatType = LiveChatAdapter.TYPE_MSG_GUIDE;
                        sharedGuideMessage.chatGuideType = LiveChatAdapter.GUIDE_TYPE_SHARE;
                        sharedGuideMessage.chatContent = ResourceUtils.getString(R.string.live_room_share_guide, command.fromNickName);

                        insertChatMessage(sharedGuideMessage);

                        shareGuideShown = true;

                        trackGuideEvent("show", "share_guide");
                    }
                }
                break;
            case 1006:
                if (message.obj != null) {
                    String failedContent = (String) message.obj;
                    RoomChatMsgBean failedMsg = new RoomChatMsgBean();
                    failedMsg.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    failedMsg.chatActionType = LiveChatAdapter.ACTION_TYPE_COMMON;
                    failedMsg.chatContent = failedContent;
                    insertChatMessage(failedMsg);
                }
                break;
            case 88: // 收到红包
                Object data = message.obj;
                if (data instanceof RedEnvelopeMsgBean) {
                    RedEnvelopeMsgBean redEnvelopeMsgBean = (RedEnvelopeMsgBean) data;
                    RoomChatMsgBean redEnvelopeMsg = new RoomChatMsgBean();
                    switch (redEnvelopeMsgBean.type) {
                        case 1: // 特定用户
                            redEnvelopeMsg.chatType = LiveChatAdapter.ACTION_TYPE_ONE_RED_PACKET;
                            break;
                        case 2: // 所有用户
                            redEnvelopeMsg.chatType = LiveChatAdapter.ACTION_TYPE_RED_PACKET;
                            break;
                    }
                    UserInfo sendInfo = redEnvelopeMsgBean.user_info;
                    if (sendInfo != null) {
                        redEnvelopeMsg.fromUid = sendInfo.uid;
                        redEnvelopeMsg.fromNickName = sendInfo.nickName;
                    }
                    UserInfo receiveUserInfo = UserInfoCache.getInstance().getUserInfo(redEnvelopeMsgBean.toUid);
                    String receiveUserName = "";
                    if (receiveUserInfo != null) {
                        receiveUserName = receiveUserInfo.nickName;
                    } else if (getLiveModel() != null && getLiveModel().creator != null) {
                        receiveUserName = getLiveModel().creator.name;
                    }
                    redEnvelopeMsg.toUserName = receiveUserName;
                    redEnvelopeMsg.chatContent = buildRedEnvelopeText(redEnvelopeMsgBean, receiveUserName);
                    insertChatMessage(redEnvelopeMsg);
                }
                break;
            case 117:
                if (message.obj instanceof UserBanNotify) {
                    UserBanNotify notify = (UserBanNotify) message.obj;
                    handleUserBan(notify);
                }
                break;
        }
    }

    private void handleUserBan(UserBanNotify notify) {
        BaseUserModel self = UserManager2.INSTANCE.getCurrentUser();
        UserInfo target = notify.targetUser;
        if (self == null || target == null) return;
        try {
            long selfUid = Long.parseLong(self.userID);
            UserInfo selfInfo = UserInfoCache.getInstance().getOrCreateUserInfo(selfUid, self.stageName);
            // only room admins and the host see ban notices
            if (!LiveRoleChecks.isRoomAdmin(selfInfo) && !LiveRoleChecks.isCurrentUserHost()) {
                return;
            }
            long mills = notify.banDuration * 1000L;
            String content = "";
            switch (notify.notifyType) {
                case 0:
                    if (notify.banMode == 1) {
                        content = ResourceUtils.getString(R.string.anchor_message_live_perm_ban, target.nickName);
                    } else {
                        content = ResourceUtils.getString(R.string.anchor_message_live_temp_ban,
                                target.nickName, OnlineUtilsKt.formatDurationPlural(mills));
                    }
                    break;
                case 1:
                    content = ResourceUtils.getString(R.string.anchor_toast_live_ban, target.nickName);
                    break;
                case 2:
                    content = ResourceUtils.getString(R.string.anchor_toast_live_mute,
                            target.nickName, OnlineUtilsKt.formatDurationPlural(mills));
                    break;
                case 3:
                    content = ResourceUtils.getString(R.string.anchor_toast_live_unmute, target.nickName);
                    break;
            }

            if (TextUtils.isEmpty(content)) return;
            RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
            chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
            chatMsgBean.chatContent = content;
            insertChatMessage(chatMsgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatMessage(RoomChatMsgBean chatBean) {
        if (chatBean == null) return;
        UserInfo userInfo = chatBean.userInfo;
        if (userInfo == null) return;
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> showUserInfo(userInfo));
    }

    public void showGuideView() {
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    public void hideGuideView() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    public void startChatTimers() {
        if (handler != null) {
            Message message = handler.obtainMessage(101);
            message.obj = 1;
            handler.sendMessage(message);

            handler.removeMessages(108);
            handler.sendEmptyMessageDelayed(108, 3 * 60 * 1000);
        }
        flushPendingMessages();
    }

    public void flushPendingMessages() {
        if (chatManager != null) {
            chatManager.start(messages -> sendMessageList(messages));
        }
    }

    public void scheduleGuideMessages() {
        if (handler != null) {
            int i = 1;
            boolean secondTimeGuide = UserPrefs.INSTANCE.getGuideShowCount() < 5;
            int messageCount = secondTimeGuide ? 3 : 1;
            for (i = 1; i <= messageCount; i++) {
                Message message = handler.obtainMessage(101);
                message.obj = i;
                handler.sendMessageDelayed(message, (i - 1) * 10 * 1000);
            }
            if (UserPrefs.INSTANCE.getGuideShowCount() < 5) {
                handler.sendEmptyMessageDelayed(106, messageCount * 10 * 1000);
            }
        }

        UserPrefs.INSTANCE.setGuideShowCount(UserPrefs.INSTANCE.getGuideShowCount() + 1);

        flushPendingMessages();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView(View recyclerView) {
        chatList = (RecyclerView) recyclerView;
        RecyclerView.LayoutManager layoutManager = new FastSpeedLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
        chatList.setLayoutManager(layoutManager);
        chatList.addItemDecoration(itemDecoration);

        chatAdapter = new LiveChatAdapter(getLiveModel());
        chatList.setAdapter(chatAdapter);

        chatList.setOnTouchListener(this::onTouchChatList);
        chatList.addOnScrollListener(scrollListener);
    }

    private boolean onTouchChatList(View view, MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!touchMoved && System.currentTimeMillis() - lastTapTime > 1000) {
                    lastTapTime = System.currentTimeMillis();
                    touchMoved = false;
                    KeyboardUtils.hideKeyboardFromActivity(activity);
                }
                break;
        }
        return false;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.verboseTagged(logTag, "onScrollStateChanged : " + newState);

            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition > (chatAdapter.getItemCount() - unreadCount) && unreadMsgView != null && unreadMsgView.getVisibility() == View.VISIBLE) {
                    unreadCount = 0;
                    newAtCount = 0;
                    firstNewAtPosition = -1;

                    unreadMsgView.setVisibility(View.GONE);
                    newAtMsgView.setVisibility(View.GONE);
                }

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (unreadMsgView != null && unreadMsgView.getVisibility() == View.VISIBLE) {
                        unreadMsgView.setVisibility(View.GONE);
                        newAtMsgView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.debugTagged(logTag, "onScrollStateChanged numNewAtMessage setVisibility exception");
            }
        }
    };

    private void sendJoinRoomMessage(UserInfo userInfo) {
        if (chatManager != null && userInfo != null) {
            if (!UserManager2.INSTANCE.isAnonymous()) {
                try {
                    List<UserInfo> userList = new ArrayList<>();
                    userList.add(userInfo);

                    chatManager.onEvent(2, userList,
                            LiveRoomState.INSTANCE.getLiveId(), LiveRoomState.INSTANCE.getHostUid());
                } catch (Exception e) {
                    Logger.debugTagged(logTag, "JoinRoom success add self enter message error!");
                }
            }
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        userInfoPanel.setVisibility(View.VISIBLE);
        nicknameText.setText(userInfo.nickName);
        nicknameText.setOnClickListener((view) -> RxEventBus.getInstance().post(new LiveChatUserClickEvent(userInfo)));
    }

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        boolean lastItemWasGift = false;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position != 0) {
                lastItemWasGift = chatAdapter.getItemViewType(position - 1) == LiveChatAdapter.ACTION_TYPE_GIFT;
                if (lastItemWasGift) {
                    outRect.top = (int) ResourceUtils.getDimension(R.dimen.live_room_gift_paddingY);
                } else {
                    outRect.top = (int) ResourceUtils.getDimension(R.dimen.live_room_paddingY);
                }
            }
        }
    };

    private void handleFollowBroadcast(FollowEvent event) {
        if (TextUtils.equals(event.userID, LiveRoomState.INSTANCE.getHostUid())) {
            if (!UserManager2.INSTANCE.isAnonymous()) {
                if (chatManager != null) {
                    chatManager.onEvent(1007, LiveRoomState.INSTANCE.getHostNickname());
                }
                if (!LiveRoomState.INSTANCE.getGuardianLoaded()) {
                    LiveRoomState.INSTANCE.setGuardianLoaded(true);
                    LivePkRequestSender pkSender = RoomSessionHolder.INSTANCE.getSession();
                    if (pkSender != null) {
                        pkSender.sendStatusThree(new GatewayCallback() {
                            @Override
                            public void onSuccess(SMGatewayResponse smGatewayResponse) {

                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
                    }
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("follow_type", event.tag);
            LogBypassBean logBypass = LiveRoomState.INSTANCE.getLogBypass();
            if (logBypass != null) {
                logBypass.fillMap(params);
            }
            LiveReporter.instance.reportEvent("live_room", "follow_broadcaster", params, getSourceName());
        }
    }

    private void sendMessageList(List list) {
        if (handler != null && list.size() > 0) {
            Message message = handler.obtainMessage();
            message.what = 107;
            message.obj = list;
            handler.sendMessage(message);
        }
    }

    private void addChatMessages(List<RoomChatMsgBean> chatMsgBeans) {
        for (RoomChatMsgBean chatMessage : chatMsgBeans) {
            fillMessageExtras(chatMessage);
        }

        if (chatList != null && chatAdapter != null) {
            updateUnreadCount(chatMsgBeans.size());

            if (unreadCount == 0 || autoScrollEnabled) {
                if (chatAdapter.isRoomTypeLarge()) {
                    chatAdapter.addListInLargeRoom(chatMsgBeans);
                    chatAdapter.updateChatListInLargeRoom();
                } else {
                    chatAdapter.addListInNormalRoom(chatMsgBeans);
                }

                scrollToPositionDelayed(chatAdapter.getItemCount());
            } else if (chatList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (chatAdapter.isRoomTypeLarge()) {
                    chatAdapter.addListInLargeRoom(chatMsgBeans);
                    chatAdapter.updateChatListInLargeRoom();
                } else {
                    chatAdapter.addListInNormalRoom(chatMsgBeans);
                }
            } else {
                chatAdapter.addListInCacheList(chatMsgBeans);
            }
        }
    }

    private void showChatMessage(RoomChatMsgBean chatMessage) {
        try {
            if (chatAdapter.isRoomTypeLarge()) {
                chatAdapter.addInLargeRoom(chatMessage);
            } else {
                chatAdapter.addInNormalRoom(chatMessage);
            }

            chatAdapter.notifyDataSetChanged();

            if (unreadMsgView != null) {
                unreadMsgView.setVisibility(View.GONE);
            }

            scrollToPositionDelayed(chatAdapter.getItemCount());
        } catch (Exception e) {
            Logger.debugTagged(logTag, "sendChatMessage Exception");
        }
    }

    private void insertChatMessage(RoomChatMsgBean chatMessage) {
        fillMessageExtras(chatMessage);
        if (chatList != null && chatAdapter != null) {
            updateUnreadCount(1);
            if (unreadCount == 0 || autoScrollEnabled) {
                if (chatAdapter.isRoomTypeLarge()) {
                    chatAdapter.addInLargeRoom(chatMessage);
                    chatAdapter.updateChatListInLargeRoom();
                } else {
                    chatAdapter.addInNormalRoom(chatMessage);
                }

                scrollToPositionDelayed(chatAdapter.getItemCount());
            } else if (chatList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (chatAdapter.isRoomTypeLarge()) {
                    chatAdapter.addInLargeRoom(chatMessage);
                    chatAdapter.updateChatListInLargeRoom();
                } else {
                    chatAdapter.addInNormalRoom(chatMessage);
                }
            } else {
                chatAdapter.addInCacheList(chatMessage);
            }
        }
    }

    private void fillMessageExtras(RoomChatMsgBean chatMessage) {
        if (chatMessage != null) {
            chatMessage.isGuard = LiveRoomState.INSTANCE.isGuardianAngel(chatMessage.fromUid);

            if (chatMessage.userInfo != null && TextUtils.isEmpty(chatMessage.userInfo.profile_image)) {
                if (hasLiveModel() && getLiveModel().creator.getUid().equals(String.valueOf(chatMessage.fromUid))) {
                    chatMessage.userInfo.profile_image = getLiveModel().creator.getProfileImage();
                } else {
                    String url = UserInfo.getUserProfileByUID(chatMessage.fromUid);
                    if (!TextUtils.isEmpty(url)) {
                        chatMessage.userInfo.profile_image = url;
                    }
                }
            }

            List<UserInfo> mentionedUserList = chatMessage.mentionedUidList;
            if (mentionedUserList != null) {
                chatMessage.chatContent = replaceMentions(mentionedUserList, chatMessage.chatContent);
            }
        }
    }

    private String replaceMentions(List<UserInfo> mentionedUserList, String chatContent) {
        boolean newAtMessage = false;
        for (UserInfo mentionedUser : mentionedUserList) {
            if (!newAtMessage && mentionedUser != null
                    && mentionedUser.uid == StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId())) {
                newAtMessage = true;
                markNewAtMessage();
            }

            if (mentionedUser != null && chatContent.contains(mentionedUser.nickName)) {
                chatContent = chatContent.replace(
                        "@" + mentionedUser.nickName,
                        HashTagTextUtils.atTagMarkup(String.valueOf(mentionedUser.uid), mentionedUser.nickName)
                );
            }
        }

        return chatContent;
    }

    private String buildRedEnvelopeText(RedEnvelopeMsgBean redEnvelopeMsgBean, String userName) {
        String redEnvelopesStr = "";
        try {
            switch (redEnvelopeMsgBean.type) {
                case 1:
                    UserInfo srendInfo = redEnvelopeMsgBean.user_info;
                    String sendUserName = srendInfo.nickName;
                    String receiveUserName = userName;
                    if (UserInfoCache.getInstance().getOrCreateUserInfo(redEnvelopeMsgBean.toUid, redEnvelopeMsgBean.toUserName) != null) {
                        receiveUserName = "" + UserInfoCache.getInstance().getUserInfo(redEnvelopeMsgBean.toUid).nickName;
                    }

                    String text
                            = ResourceUtils.getString(R.string.send_to_user_red_envelopes, sendUserName, receiveUserName
                            , "res/" + R.drawable.icon_coin_g2, redEnvelopeMsgBean.gold + ""
                            , "res/" + R.drawable.beans_icon);
                    redEnvelopesStr = text;
                    break;
                case 2:
                    UserInfo sendInfo = redEnvelopeMsgBean.user_info;
                    String sendtext
                            = ResourceUtils.getString(R.string.send_to_all_red_envelopes, sendInfo.nickName
                            , "res/" + R.drawable.icon_coin_g2, redEnvelopeMsgBean.gold + ""
                            , "res/" + R.drawable.beans_icon);
                    redEnvelopesStr = sendtext;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redEnvelopesStr;
    }

    private void markNewAtMessage() {
        newAtCount++;
        firstNewAtPosition = chatAdapter.getItemCount();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.new_at_num_btn) { // 滑动到新@消息
            scrollToNewAtMessage();
        } else if (id == R.id.unread_num_btn) { // 全部已读
            clearUnreadCount();
        }
    }

    private void scrollToNewAtMessage() {
        if (chatList != null) {
            if (firstNewAtPosition > 0 && firstNewAtPosition < chatAdapter.getItemCount()) {
                scrollToPositionDelayed(firstNewAtPosition);
            } else {
                scrollToPositionDelayed(chatAdapter.getItemCount());
            }

            newAtCount = 0;
            firstNewAtPosition = -1;
            newAtMsgView.setVisibility(View.GONE);
        }
    }

    private void scrollToPositionDelayed(int position) {
        if (chatList != null) {
            chatList.post(() -> scrollToPosition(position));
        }
    }

    private void scrollToPosition(int position) {
        if (chatList != null) {
            chatList.smoothScrollToPosition(position);
        }
    }

    private void clearUnreadCount() {
        if (chatList != null) {
            unreadCount = 0;
            unreadMsgView.setVisibility(View.GONE);
            scrollToPositionDelayed(chatAdapter.getItemCount());
            autoScrollEnabled = true;
        }
    }

    private void updateUnreadCount(int stepNum) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition < chatAdapter.getItemCount() - 2) {
            unreadCount += stepNum;
            unreadMsgView.setText(ResourceUtils.getString(R.string.format_num_new_message, unreadCount));
            unreadMsgView.setVisibility(View.VISIBLE);

            if (newAtCount > 0) {
                newAtMsgView.setText(ResourceUtils.getString(R.string.format_num_new_at_message, newAtCount));
                if (chatList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    newAtMsgView.setVisibility(View.VISIBLE);
                } else {
                    newAtMsgView.setVisibility(View.GONE);
                }
            }

            if (chatList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                unreadMsgView.setVisibility(View.VISIBLE);
            } else {
                unreadMsgView.setVisibility(View.GONE);
            }
        } else {
            unreadCount = 0;
            newAtCount = 0;
            firstNewAtPosition = -1;
        }
    }

    private void sendUserInfoMessage(UserInfo user) {
        sendLiveMessageWithData(4, user);
    }

    private void updateChatListHeight(int chatContainerHeight) {
        if (chatList == null) {
            return;
        }

        Rect pkRect = LiveRoomState.INSTANCE.isAudioRoom()
                ? PkViewUtil.INSTANCE.getAnchorPkRect(chatList.getContext())
                : PkViewUtil.INSTANCE.getAudiencePkRect(
                    DisplayUtils.getScreenWidth(), chatContainerHeight);
        int inputLayoutHeight = ResourceUtils.getDimensionPixelSize(R.dimen.live_room_laout_height);
        int inputFrameHeight = inputLayoutHeight - 2 * ResourceUtils.getDimensionPixelSize(R.dimen.live_room_flac);
        int avatarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.live_room_avatar_bottom_gap);
        int pkTop = pkRect.top;
        int pkHeight = pkRect.height();
        int titleBottom = ResourceUtils.getDimensionPixelSize(R.dimen.live_room_title_bottom)
                + ResourceUtils.getDimensionPixelSize(R.dimen.live_room_definition_btn_gap);
        int chatListHeight = chatContainerHeight - pkTop - pkHeight - titleBottom
                - inputFrameHeight - avatarHeight;
        ViewGroup.LayoutParams chatViewLayoutParams = chatList.getLayoutParams();
        chatViewLayoutParams.height = chatListHeight;
        chatList.setLayoutParams(chatViewLayoutParams);
    }

    private void showFollowGuide() {
        if (activity != null && hasLiveModel()
                && !getLiveModel().isFollow && !TextUtils.isEmpty(getLiveModel().creator.getUid()) && followGuideAllowed) {
            UserInfo userInfo = UserInfo.parseFromUserModel(getLiveModel().creator);

            followGuideDialog = new FollowGuideDialog(activity);
            followGuideDialog.show();
            followGuideDialog.setUserInfo(userInfo);

            KeyboardUtils.hideKeyboardFromActivity(activity);

            sendLiveMessageWithCode(2002);

            trackGuideEvent("show", "follow_guide");
        }
    }

    public void dismissFollowGuide() {
        if (followGuideDialog != null) {
            followGuideDialog.dismissDialog();
            followGuideDialog = null;
            followGuideAllowed = false;
        }
    }

    public LiveRoomGatewayDelegate.GatewayEventListener getChatManager() {
        return chatManager;
    }

    private void subscribeEvents() {
        addDisposable(RxEventBus.getInstance().observe(RankData.class).compose(CacheTransformers.defaultTransformer())
                .subscribe((RankData rankData) -> onChatEvent(rankData)));
        addDisposable(RxEventBus.getInstance().observe(LiveChatGuideClickEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(LiveChatGuideClickEvent -> onGuideEvent(LiveChatGuideClickEvent)));
        addDisposable(RxEventBus.getInstance().observe(LiveChatUserClickEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(LiveChatUserClickEvent -> onUserInfoEvent(LiveChatUserClickEvent)));
        addDisposable(RxEventBus.getInstance().observe(FollowEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FollowEvent -> onFollowEvent(FollowEvent)));
    }

    private void onChatEvent(RankData data) {
        String chatContent = data.getName();
        UserInfo currentUser = UserInfoCache.getInstance().getUserInfo(StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId()));
        if (currentUser == null) {
            currentUser = UserInfo.parseFromUserModel(UserManager2.INSTANCE.getCurrentUser());
        }
        if (TextUtils.isEmpty(currentUser.profile_image) && UserManager2.INSTANCE.getCurrentUser() != null) {
            currentUser.profile_image = UserManager2.INSTANCE.getCurrentUser().avatar;
        }
        List<UserInfo> mentionedUserList = new ArrayList<>();
        Map<String, Long> scores = data.getScores();
        for (String key : scores.keySet()) {
            if (chatContent.contains(key)) {
                mentionedUserList.add(new UserInfo(scores.get(key), key));
            }
        }
        scores.clear();

        RoomChatMsgBean chatMessage = new RoomChatMsgBean();
        chatMessage.chatType = LiveChatAdapter.TYPE_MSG_NORMAL;
        chatMessage.roomId = getLiveId();
        chatMessage.fromNickName = UserManager2.INSTANCE.getStageName();
        chatMessage.fromUid = Long.parseLong(UserManager2.INSTANCE.getCurrentUserId());
        chatMessage.chatContent = chatContent;
        chatMessage.userInfo = currentUser;
        chatMessage.mentionedUidList = mentionedUserList;
        chatMessage.roles = currentUser.roles;
        chatMessage.isGuard = LiveRoomState.INSTANCE.isGuardianAngel(chatMessage.fromUid);
        String bubbleEffectId = "";
        if (currentUser.extraBean != null) {
            bubbleEffectId = currentUser.extraBean.bubbleInfoId;
        }
        EffectModel defaultBubble = EffectResourceManager.getInstance().getBubbleEffect();
        if (defaultBubble != null) {
            if (TextUtils.isEmpty(bubbleEffectId)) {
                bubbleEffectId = defaultBubble.privilegeId;
            } else {
                if (!TextUtils.equals(defaultBubble.privilegeId, bubbleEffectId)) {
                    defaultBubble.privilegeId = bubbleEffectId;
                }
            }
        }
        chatMessage.bubbleInfoId = bubbleEffectId;
        String barrageEffectId = "";
        if (currentUser.extraBean != null) {
            barrageEffectId = currentUser.extraBean.barrageInfoId;
        }
        EffectModel defaultBarrage = EffectResourceManager.getInstance().getBarrageEffect();
        if (defaultBarrage != null) {
            if (TextUtils.isEmpty(barrageEffectId)) {
                barrageEffectId = defaultBarrage.privilegeId;
            } else {
                if (!TextUtils.equals(defaultBarrage.privilegeId, barrageEffectId)) {
                    defaultBarrage.privilegeId = barrageEffectId;
                }
            }
        }
        chatMessage.barrageInfoId = barrageEffectId;
        if (chatMessage.mentionedUidList != null) {
            chatMessage.chatContent = replaceMentions(chatMessage.mentionedUidList, chatMessage.chatContent);
        }

        if (chatAdapter != null && chatList != null) {
            chatList.post(() -> {
                showChatMessage(chatMessage);
            });
        }

        // shown locally only, not sent to the gateway
        if (data.getCount() == 2) {
            return;
        }
        GatewayRequester requester = RoomSessionHolder.INSTANCE.getSession();
        if (requester != null) {
            requester.sendChat(0L, chatContent, mentionedUserList, new GatewayCallback() {
                @Override
                public void onSuccess(SMGatewayResponse smGatewayResponse) {

                }

                @Override
                public void onError(int code, String message) {
                    reportErrorWithRoomInfo("104002004", String.valueOf(code), message);
                }
            });
        }
    }

    private void onFollowEvent(FollowEvent event) throws Exception {
        if (event.isFollow) {
            handleFollowBroadcast(event);
        }
    }

    private void onUserInfoEvent(LiveChatUserClickEvent userClickEvent) throws Exception {
        sendUserInfoMessage(userClickEvent.getUserInfo());
    }

    private void onGuideEvent(final LiveChatGuideClickEvent guideEvent) throws Exception {
        onGuideType(guideEvent.getGuideType());
    }

    private void onGuideType(int guideType) {
        switch (guideType) {
            case LiveChatAdapter.GUIDE_TYPE_FOLLOW:
                if (hasLiveModel()) {
                    UserManager2.INSTANCE.followUser(logTag, getLiveModel().creator.getUid())
                            .subscribe(new ApiSubscriber<FollowResponseBean>() {
                                @Override
                                public void onData(FollowResponseBean data) {
                                    onFollowResult(data);
                                }

                                @Override
                                public void onNetworkError(Throwable e) {
                                    ToastUtils.showShort(ResourceUtils.getString(R.string.check_network_connection));
                                }

                                @Override
                                public void onServerError(int errorCode, String errorMessage) {
                                    ToastUtils.showShort(StringUtils.isEmpty(errorMessage) ? ResourceUtils.getString(R.string.tip_unknown_error) : errorMessage);
                                }

                                @Override
                                public void onFinished() {

                                }

                                public void onFollowResult(FollowResponseBean data) {

                                }
                            });
                    trackGuideEvent("click", "follow_guide");
                }
                break;
            case LiveChatAdapter.GUIDE_TYPE_CHAT:
                sendLiveMessageWithCode(5001);

                trackGuideEvent("click", "comment_guide");
                break;
            case LiveChatAdapter.GUIDE_TYPE_GIFT:
                sendLiveMessageWithCode(2001);

                trackGuideEvent("click", "gift_guide");
                break;
            case LiveChatAdapter.GUIDE_TYPE_SHARE:
                sendLiveMessageWithCode(5002);

                trackGuideEvent("click", "share_guide");
                break;
        }
    }

    private void trackGuideEvent(String action, String event) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null
                ? RoomSongManager.INSTANCE.getCurrentSong().id : 0);

        if ("show".equals(action)) {
            trackResult("live_room", event, extraData);
        } else {
            trackClick("live_room", event, extraData);
        }
    }

    private static class ChatHandler extends Handler {
        private WeakReference<RoomChatDelegate> delegateRef;

        public ChatHandler(RoomChatDelegate host) {
            delegateRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomChatDelegate host = delegateRef.get();
            if (host == null || !host.hasLiveModel()) return;
            switch (msg.what) {
                case 106:
                    RoomChatMsgBean sysnoticeMsg = new RoomChatMsgBean();
                    sysnoticeMsg.chatType = LiveChatAdapter.TYPE_MSG_GUIDE;
                    sysnoticeMsg.chatGuideType = LiveChatAdapter.GUIDE_TYPE_SHARE;
                    sysnoticeMsg.chatContent = ResourceUtils.getString(R.string.live_room_share_guide_certain);
                    host.insertChatMessage(sysnoticeMsg);
                    host.trackGuideEvent("show", "share_guide");
                    break;
                case 107:
                    host.addChatMessages((List<RoomChatMsgBean>) msg.obj);
                    break;
                case 101:
                    int promptType = (int) msg.obj;
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_SYSTEM;
                    if (promptType == 1) {
                        chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_promt_exp);
                    } else if (promptType == 2) {
                        chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_promt_gift);
                    } else if (promptType == 3) {
                        chatMsgBean.chatContent = ResourceUtils.getString(R.string.live_room_promt_anchor);
                    }
                    host.insertChatMessage(chatMsgBean);
                    break;
                case 108:
                    host.showFollowGuide();
                    break;
            }
        }
    }
}
