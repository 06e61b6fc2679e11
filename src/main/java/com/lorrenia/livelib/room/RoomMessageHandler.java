/*
 * Turns gateway room events into RoomChatMsgBean chat entries and sends them either straight to a
 * listener or through a queue drained by ChatMessageDispatcher. onEvent switches on an event code.
 * Code 2 builds enter notices that go synchronously to the ChatMessageListener, while the chat,
 * share, follow, gift, plain-text, self-follow and lucky-result codes build beans that are
 * enqueued in chatQueue. The constructor creates the queue and a dispatcher over that same queue.
 * start() attaches a batch listener and starts the dispatcher thread, and stop() halts it and
 * clears the queue. Each bean gets a priority from 1 to 6 fixed by its event type.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.livelib.room.adapter.LiveChatAdapter;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LuckyResultModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.room.call.LiveRoomGatewayDelegate;
import com.lorrenia.livelib.utils.RoomChatMessageQueue;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

public class RoomMessageHandler implements LiveRoomGatewayDelegate.GatewayEventListener {

    /**
     * Created once in the constructor around the same chatQueue below, so anything enqueued here
     * is what the dispatcher thread polls.
     */
    private ChatMessageDispatcher chatDispatcher;
    private RoomChatMessageQueue chatQueue;
    private ChatMessageListener messageListener;
    /**
     * Guards start() so that repeated calls while running do not start the dispatcher thread a
     * second time.
     */
    private boolean started;

    public interface ChatMessageListener {
        void onChatMessage(RoomChatMsgBean message);
    }

    public RoomMessageHandler() {
        AppMethodBeat.i(127024);
        chatQueue = new RoomChatMessageQueue();
        chatDispatcher = new ChatMessageDispatcher(chatQueue);
        AppMethodBeat.o(127024);
    }

    /**
     * Copies the decoration id into the bean as a string: decoType 0 sets bubbleInfoId, 1 sets
     * barrageInfoId, and any other type leaves both alone. For example, decoType 1 with decoId 42
     * gives barrageInfoId "42". A null bean or null decoration does nothing.
     */
    private void applyDecoration(RoomChatMsgBean chatMsgBean, DecoInfo decoInfo) {
        AppMethodBeat.i(127036);
        if (chatMsgBean == null || decoInfo == null) {
            AppMethodBeat.o(127036);
            return;
        }
        if (decoInfo != null && decoInfo.decoType == 0) {
            chatMsgBean.bubbleInfoId = decoInfo.decoId + "";
        }
        if (decoInfo != null && decoInfo.decoType == 1) {
            chatMsgBean.barrageInfoId = decoInfo.decoId + "";
        }
        AppMethodBeat.o(127036);
    }

    @Override
    public void onEvent(int event, Object... arguments) {
        AppMethodBeat.i(127049);
        // Every event is dropped unless the queue exists and at least one argument was passed with
        // a non-null first element.
        if (chatQueue == null || arguments == null || arguments.length == 0 || arguments[0] == null) {
            AppMethodBeat.o(127049);
            return;
        }

        switch (event) {
            case 2:
                // Expects a List of UserInfo, a room id (null becomes 0), a master uid string, and
                // an optional fourth boolean loop flag read only when exactly four arguments
                // arrive.
                if (arguments[0] instanceof List && arguments.length >= 3) {
                    List<UserInfo> likeUserInfos = (List<UserInfo>) arguments[0];
                    long likeRoomId = arguments[1] == null ? 0 : (long) arguments[1];
                    String masterUid = (String) arguments[2];
                    boolean bLoopChat = false;
                    if (arguments.length == 4 && (boolean) arguments[3]) {
                        bLoopChat = true;
                    }
                    if (likeUserInfos != null && likeUserInfos.size() > 0) {
                        for (UserInfo likeUserInfo : likeUserInfos) {
                            RoomChatMsgBean chatMsgBean = null;
                            // Users whose uid string equals masterUid are skipped, and with the
                            // loop flag set the current user is skipped too. For example, with
                            // masterUid "7", users 7 and 9, and current user 9, the loop flag
                            // yields nothing, while without it only user 9 gets a notice.
                            if (!TextUtils.equals(masterUid, String.valueOf(likeUserInfo.uid))) {
                                if (!bLoopChat || !TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), String.valueOf(likeUserInfo.uid))) {
                                    chatMsgBean = new RoomChatMsgBean();
                                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                                    chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_ENTER;
                                    chatMsgBean.roomId = likeRoomId;
                                    chatMsgBean.userInfo = likeUserInfo;
                                    chatMsgBean.fromNickName = likeUserInfo.nickName;
                                    chatMsgBean.fromUid = likeUserInfo.uid;
                                    chatMsgBean.priority = 2;
                                    // Enter notices bypass the queue and reach messageListener on
                                    // the calling thread; with no listener set they are discarded.
                                    if (messageListener != null) {
                                        messageListener.onChatMessage(chatMsgBean);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1002:
                // Needs exactly two arguments; the second is a uid (null becomes 0). A command
                // whose fromUid equals that uid returns early and produces no chat entry.
                if (arguments[0] instanceof RoomMessageCommand && arguments.length == 2) {
                    long uid = arguments[1] != null ? (long) arguments[1] : 0;
                    RoomMessageCommand msg = (RoomMessageCommand) arguments[0];
                    if (uid == msg.fromUid) {
                        AppMethodBeat.o(127049);
                        return;
                    }
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_NORMAL;
                    chatMsgBean.chatContent = msg.chatContent;
                    chatMsgBean.fromNickName = msg.fromNickName;
                    chatMsgBean.fromUid = msg.fromUid;
                    chatMsgBean.userInfo = msg.userInfo;
                    chatMsgBean.roomId = msg.roomId;
                    chatMsgBean.mentionedUidList = msg.mentionedUidList;
                    // Roles come from the sender's userInfo and stay null when the command carries
                    // none.
                    chatMsgBean.roles = msg.userInfo == null ? null : msg.userInfo.roles;
                    chatMsgBean.priority = 1;
                    applyDecoration(chatMsgBean, msg.decoInfo);
                    chatQueue.enqueue(chatMsgBean);
                }
                break;
            case 1003:
                // The share text is formatted from the sender's nickname, and this case does not
                // check the argument count.
                if (arguments[0] instanceof RoomMessageCommand) {
                    RoomMessageCommand msg = (RoomMessageCommand) arguments[0];
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_SHARE;
                    chatMsgBean.chatContent = ResourceUtils.getFormattedString(R.string.G3, msg.fromNickName);
                    chatMsgBean.fromNickName = msg.fromNickName;
                    chatMsgBean.userInfo = msg.userInfo;
                    chatMsgBean.fromUid = msg.fromUid;
                    chatMsgBean.priority = 4;
                    applyDecoration(chatMsgBean, msg.decoInfo);
                    chatQueue.enqueue(chatMsgBean);
                }
                break;
            case 1004:
                // The follower's name comes from tinyContent and the followed name from the second
                // argument (null becomes ""), and both fill the formatted follow text.
                if (arguments[0] instanceof RoomMessageCommand && arguments.length == 2) {
                    RoomMessageCommand msg = (RoomMessageCommand) arguments[0];
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_FOLLOW;
                    chatMsgBean.fromNickName = msg.tinyContent;
                    chatMsgBean.toUserName = arguments[1] == null ? "" : (String) arguments[1];
                    chatMsgBean.chatContent = ResourceUtils.getFormattedString(R.string.livelib_T0, chatMsgBean.fromNickName, chatMsgBean.toUserName);
                    chatMsgBean.fromUid = msg.fromUid;
                    chatMsgBean.userInfo = msg.userInfo;
                    chatMsgBean.priority = 3;
                    applyDecoration(chatMsgBean, msg.decoInfo);
                    chatQueue.enqueue(chatMsgBean);
                }
                break;
            case 1005:
                // The sender uid is parsed from the gift sender's userID string with Long.valueOf,
                // which throws NumberFormatException on non-numeric text. The target name falls
                // back to "" when the second argument is null.
                if (arguments[0] instanceof GiftPlayModel && arguments.length == 2) {
                    GiftPlayModel msg = (GiftPlayModel) arguments[0];
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatContent = ResourceUtils.getString(R.string.livelib_M5);
                    chatMsgBean.fromUid = Long.valueOf(msg.fromUser.userID);
                    chatMsgBean.giftCount = msg.count;
                    chatMsgBean.giftIcon = msg.gift.getIconUrl();
                    chatMsgBean.fromNickName = msg.fromUser.stageName;
                    chatMsgBean.toUserName = arguments[1] == null ? "" : (String) arguments[1];
                    chatMsgBean.priority = 5;
                    // Lucky-box gifts also get the box icon when GiftManager knows the box id. A
                    // non-zero rebate enqueues two entries, the box gift and then a rebate entry.
                    // A zero rebate enqueues only the box gift.
                    if (msg.isFromLuckyBox()) { // 幸运宝箱送礼
                        GiftBoxInfo gift = GiftManager.getGiftBoxById(msg.luckyBoxInfo.getBoxId());
                        if (gift != null) {
                            chatMsgBean.giftBoxIcon = gift.getIconUrl();
                        }
                        if (msg.luckyBoxInfo.getRebate() != 0) {
                            // 返利消息
                            chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX;
                            chatQueue.enqueue(chatMsgBean);
                            try {
                                // The rebate entry is built from copyBean and then given the
                                // rebate action type and amount. If copyBean throws
                                // CloneNotSupportedException, only the first entry stays queued.
                                RoomChatMsgBean chatMsgCloneBean = chatMsgBean.copyBean();
                                chatMsgCloneBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE;
                                chatMsgCloneBean.boxRebate = msg.luckyBoxInfo.getRebate();
                                chatQueue.enqueue(chatMsgCloneBean);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT_FROM_BOX;
                            chatQueue.enqueue(chatMsgBean);
                        }

                    } else {
                        chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_GIFT;
                        chatQueue.enqueue(chatMsgBean);
                    }
                }
                break;
            case 1006:
                // A bare string argument becomes a common notice whose content is that text.
                if (arguments[0] instanceof String) {
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_COMMON;
                    chatMsgBean.chatContent = arguments[0] != null ? (String) arguments[0] : "";
                    chatMsgBean.priority = 6;
                    chatQueue.enqueue(chatMsgBean);
                }
                break;
            case 1007:
                // Builds a follow notice on behalf of the signed-in user, with the uid parsed by
                // StringUtils.toLong. The event is dropped when no user is signed in.
                BaseUserModel userModel = UserManager2.INSTANCE.getCurrentUser();
                if (userModel != null) {
                    RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                    chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                    chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_FOLLOW;
                    chatMsgBean.fromNickName = userModel.stageName;
                    chatMsgBean.toUserName = arguments[0] == null ? "" : (String) arguments[0];
                    chatMsgBean.chatContent = ResourceUtils.getFormattedString(R.string.livelib_T0, chatMsgBean.fromNickName, chatMsgBean.toUserName);
                    chatMsgBean.fromUid = StringUtils.toLong(userModel.userID);
                    chatMsgBean.userInfo = UserInfo.parseFromUserModel(userModel);
                    chatMsgBean.priority = 3;
                    chatQueue.enqueue(chatMsgBean);
                }
                break;
            case 1008:
                // 摇奖抽奖结果
                if (arguments[0] instanceof RoomMessageCommand) {
                    RoomMessageCommand msg = (RoomMessageCommand) arguments[0];
                    // tinyContent is parsed as JSON into a LuckyResultModel. Only a parsed result
                    // with prize gold above zero yields an entry, and its user info comes from the
                    // cache keyed by sender uid and nickname.
                    LuckyResultModel luckyResultModel  = JsonUtils.fromJson(msg.tinyContent, LuckyResultModel.class);
                    if (luckyResultModel != null && luckyResultModel.getPrizeGold() > 0) {
                        // 中奖的结果
                        RoomChatMsgBean chatMsgBean = new RoomChatMsgBean();
                        chatMsgBean.chatType = LiveChatAdapter.TYPE_MSG_ACTION;
                        chatMsgBean.chatActionType = LiveChatAdapter.ACTION_TYPE_LUCKY_RESULT;
                        chatMsgBean.priority = 1;
                        UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(msg.fromUid, msg.fromNickName);
                        chatMsgBean.userInfo = userInfo;
                        chatMsgBean.gold = luckyResultModel.getPrizeGold();
                        chatQueue.enqueue(chatMsgBean);
                    }
                }
                break;
        }

        AppMethodBeat.o(127049);
    }

    /**
     * Drops only the dispatcher reference. The queue and listeners stay, and stop() skips the
     * dispatcher call once it is null.
     */
    public void release() {
        chatDispatcher = null;
    }

    /**
     * Empties the queue with clear() while leaving the dispatcher thread running.
     */
    public void clearQueue() {
        AppMethodBeat.i(127030);
        if (chatQueue != null) {
            chatQueue.clear();
        }
        AppMethodBeat.o(127030);
    }

    public void setMessageListener(ChatMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Repeated calls are ignored while started is true. The listener is set before the thread
     * starts, so the first polling pass already has it.
     */
    public void start(ChatMessageDispatcher.ChatBatchListener listener) {
        AppMethodBeat.i(127028);
        if (started) {
            AppMethodBeat.o(127028);
            return;
        }
        started = true;
        chatDispatcher.setListener(listener);
        chatDispatcher.start();
        AppMethodBeat.o(127028);
    }

    /**
     * Resets started, stops the dispatcher (which drops its listener and ends its loop), then
     * calls clearAll so pending entries are discarded.
     */
    public void stop() {
        AppMethodBeat.i(127031);
        started = false;
        if (chatDispatcher != null) {
            chatDispatcher.stop();
        }
        if (chatQueue != null) {
            chatQueue.clearAll();
        }
        AppMethodBeat.o(127031);
    }
}
