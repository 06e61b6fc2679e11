/*
 * Decodes a SendRoomMessageCommand protobuf payload into a flat set of public fields. The
 * superclass constructor parses the bytes and calls handleCommandData. That method copies the room
 * and sender data, then switches on the inner message type to one private handler. Each handler
 * parses the message content as its own proto and fills only its own fields, so every other field
 * keeps its Java default of 0 or null. The KTV_NOTIFY, COMMON and BIG_ROOM_NOTIFY types also
 * resolve the sender's UserInfo through UserInfoCache. A malformed payload at either level throws
 * InvalidProtocolBufferException out of the constructor.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.bean.SimpleRoomInfo;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.proto.ApplySeatMessage;
import com.lorrenia.quasato.online.proto.ChatMessage;
import com.lorrenia.quasato.online.proto.EntryEffectMessage;
import com.lorrenia.quasato.online.proto.KtvNotifyMessage;
import com.lorrenia.quasato.online.proto.Message;
import com.lorrenia.quasato.online.proto.MultiPlayerNotifyMessage;
import com.lorrenia.quasato.online.proto.PowerInfoMessage;
import com.lorrenia.quasato.online.proto.RoomNotify;
import com.lorrenia.quasato.online.proto.RoomUserNotifyMessage;
import com.lorrenia.quasato.online.proto.SendPropMsg;
import com.lorrenia.quasato.online.proto.SendRoomMessageCommand;
import com.lorrenia.quasato.online.proto.SetApplySeatTypeMessage;
import com.lorrenia.quasato.online.proto.SimpleUserInfo;
import com.lorrenia.quasato.online.proto.TinyPacket;
import com.lorrenia.quasato.online.proto.TurntableNotifyMessage;
import com.lorrenia.quasato.online.proto.UserBanNotifyMessage;
import com.lorrenia.quasato.online.proto.VersionNotifyMessage;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem;
import com.lorrenia.quasato.online.smgateway.bean.KtvCoolStageItem;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerNotify;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo;
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerStatus;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserBanNotify;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.SetApplySeatTypeNotify;
import com.lorrenia.quasato.online.smgateway.bean.notify.VersionNotify;
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instances are built only through the byte-array constructor, and the handlers write the public
 * fields directly; a consumer reads type first to know which fields hold data.
 */
public class RoomMessageCommand extends SMGatewayCommand<SendRoomMessageCommand> {

    /**
     * roomId, fromUid and fromNickName are copied from the outer command for every message type,
     * before the switch runs.
     */
    public long roomId;
    public long fromUid;
    /**
     * Holds the raw inner message type even when no case matches; in that case no payload field is
     * filled.
     */
    public int type;
    public String fromNickName;
    public String chatContent;
    /**
     * CHAT only: a new list on each chat, empty when nobody is mentioned, otherwise one cached
     * UserInfo per mentioned user in message order.
     */
    public List<UserInfo> mentionedUidList;
    public DecoInfo decoInfo;
    /**
     * POWERINFO only: a copy of the payload bytes, zero length when the payload is empty, and null
     * for every other type.
     */
    public byte[] data;
    /**
     * KTV_NOTIFY only, holding a PartyNotifyType code.
     */
    public int notifyType;
    /**
     * The fields from here down to chorusSingerStarlightFinishMsg are filled only when notifyType
     * is FINISH_SINGING; for any other notify type they stay 0.
     */
    public long singingIdFinishMsg;
    public int singWayFinsihMsg;
    public long singerUidFinishMsg;
    public int roomFinishCreatorGoldMsg;
    public int singerGoldFinishMsg;
    public int starlightFinishMsg;
    public long chorusUidFinishMsg;
    public int chorusRoomCreatorGoldFinishMsg;
    public int chorusSingerGoldFinishMsg;
    public int chorusSingerStarlightFinishMsg;
    /**
     * Set for FINISH_SINGING and KICK_SINGER, and 0 for every other notify type.
     */
    public int finishReason;
    /**
     * ROOM_USER_NOTIFY only, together with text.
     */
    public int roomUserNotifyType;
    /**
     * tinyType, tinyContent and sysExtra are filled by both COMMON and WARNING_NOTIFY, because
     * both carry a TinyPacket; type tells the two apart.
     */
    public int tinyType;
    public String tinyContent;
    public String sysExtra;
    public String text;
    /**
     * queueItem, singer, giftChallengeItem and ktvCoolStageItem come from KTV_NOTIFY, and each
     * stays null unless its sub-message is present.
     */
    public QueueItem queueItem;
    public Singer singer;
    /**
     * Copied on every KTV_NOTIFY; it is 0 when the message leaves it unset.
     */
    public int queueCount;
    public GiftChallengeItem giftChallengeItem;
    public KtvCoolStageItem ktvCoolStageItem;
    /**
     * BIG_ROOM_NOTIFY only; roomNotifyUserList is then never null, just empty when the notice
     * lists no users.
     */
    public int roomNotifyType;
    public List<UserInfo> roomNotifyUserList;
    /**
     * The sender, resolved through UserInfoCache for KTV_NOTIFY, COMMON and BIG_ROOM_NOTIFY only;
     * null for every other type.
     */
    public UserInfo userInfo;
    /**
     * PROP_NOTIFY only.
     */
    public IncrSyncRoomProp roomProp;
    /**
     * SEAT_TURNTABLE_NOTIFY fills these three fields; turntableStatus stays null when the message
     * has no info.
     */
    public int turntableNotifyType;
    public TurntableStatus turntableStatus;
    public int turntableNotifyErrorCode;
    /**
     * Each notify object from here to versionNotify is set by its own message type only and stays
     * null otherwise.
     */
    public MultiPlayerNotify multiPlayerNotify;
    public UserBanNotify userBanNotify;
    public SetApplySeatTypeNotify setApplySeatTypeNotify;
    public ApplyJoinSeatNotify applyJoinSeatNotify;
    public EntryEffectNotify entryEffectNotify;
    public VersionNotify versionNotify;
    /**
     * CHAT only; fromRoomInfo also stays null unless the chat carries room info.
     */
    public int msgId;
    public SimpleRoomInfo fromRoomInfo;

    /**
     * Codes for notifyType in a KTV_NOTIFY; only FINISH_SINGING and KICK_SINGER change which
     * fields handleNotifyMsg copies.
     */
    public interface PartyNotifyType {
        //加入排期
        public static final int JOIN_QUEUE = 0;

        //退出队列
        public static final int QUIT_QUEUE = 1;

        //开始演唱
        public static final int START_SINGING = 2;

        //结束演唱
        public static final int FINISH_SINGING = 3;

        //更新榜单
        public static final int RANK_UPDATE = 4;

        //歌手初始化
        public static final int SINGER_INIT = 5;

        //放弃演唱
        public static final int GIVE_UP_SINGING = 6;

        //踢出
        public static final int KICK_SINGER = 7;

        //申请合唱
        public static final int APPLY_CHORUS = 8;

        //准备合唱
        public static final int READY_CHORUS = 9;

        //开始挑战
        public static final int START_CHALLENGE = 10;

        //停止挑战
        public static final int STOP_CHALLENGE = 11;

        //修改挑战
        public static final int MODIFY_CHALLENGE = 12;

        //开始挑战
        public static final int START_CHALLENGING = 13;

        //更新挑战
        public static final int UPDATE_CHALLENGING = 14;

        //超时未挑战
        public static final int STOP_CHALLENGING = 15;

        //开酷殿
        public static final int OPEN_COOL_STAGE = 16;

        //关酷殿
        public static final int CLOSE_COOL_STAGE = 17;

        //开始酷殿演唱
        public static final int START_COOL_STAGE = 18;

        //停止酷殿演唱
        public static final int STOP_COOL_STAGE = 19;

        //修改酷殿演唱
        public static final int MODIFY_COOL_STAGE = 20;
        
        //更新酷殿挑战
        public static final int UPDATE_COOL_STAGE = 21;
    }

    public interface RoomUserNotifyType {
        //踢人成功
        public static final int KICK_USER = 0;

        //清理用户
        public static final int CLEAN_USER = 1;

        //客户端版本过低
        public static final int LOW_VERSION = 2;
    }

    public interface BigRoomNotifyType {
        //用户进入
        public static final int USER_ENTER = 0;

        //用户变更角色
        public static final int USER_ROLE_CHANGE = 1;
    }

    public interface LiveCommonType {
        //退出直播间
        public static final int EXIT_OPEN_LIVE = 1;
        //主播断开消息
        public static final int ANCHOR_STATUS = 2;
        //被关注
        public static final int FOLLOW = 3;
        //房间被分享
        public static final int SHARE = 4;
        //歌单更新
        public static final int SONG_LIST_UPDATE = 5;
        //直播间PK
        public static final int LIVE_CALL = 6;
        //直播间PK心跳
        public static final int LIVE_CALL_HEARTBEAT = 7;

        //进入直播间动画
        public static final int USER_HORSE = 8;

        //红包和礼物信息更新
        public static final int MESSAGE_COMMON_TYPE = 9;

        //直播PK公共消息类型
        public static final int PK_COMMON_MSG = 10;
        //房间调试类消息
        public static final int ROOM_DEBUG_MSG = 11;
        //开奖结果
        public static final int GIFT_LUCKY_PRIZE_RESULT = 12;
    }

    /**
     * The codes are not listed in numeric order, since USER_KICKED_SUCCESS is 1 though declared
     * last, so match them by value.
     */
    public interface LiveCommonSubType {
        //设置成功
        public static final int ADMIN_SET_SUCCESS = 2;
        //解除管理员成功
        public static final int ADMIN_SET_CANCEL = 3;
        //踢人成功
        public static final int USER_KICKED_SUCCESS = 1;
    }

    public interface AnchorStatus {
        public static final int STATUS_OFFLINE = 0;
        public static final int STATUS_ONLINE = 1;
        public static final int STATUS_BAD_NETWORK = 2;
        public static final int STATUS_GOOD_NETWORK = 3;
    }

    /**
     * The codes skip numbers and are not in declaration order; USER_HORSE and
     * GIFT_LUCKY_PRIZE_RESULT share the values 8 and 12 with LiveCommonType.
     */
    public interface KTVCommonType {
        //歌手断开
        public static final int NOTIFY_SINGER_KICK_RESULT = 1;

        //自定义MessageType，给所有人房间内公告
        public static final int NOTIFY_ALL_ROOM = 2;

        //提示唱歌con剩余XXs
        public static final int NOTIFY_CUT_SING_TIME = 3;

        public static final int NOTIFY_SEND_EMOJI_MESSAGE = 6;

        //通知安排一个观众上麦
        public static final int NOTIFY_CALL_USER_TO_SEAT = 5;

        //修改厅公告
        public static final int NOTIFY_CHANGE_PARTY_ANNOUNCEMENT = 9;

        //进入直播间动画
        public static final int USER_HORSE = 8;

        public static final int NOTIFY_STAR_RANK_UPDATE = 16;

        //开奖结果
        public static final int GIFT_LUCKY_PRIZE_RESULT = 12;

        //用户关注自己
        public static final int NOTIFY_FOLLOW_MESSAGE = 13;

        public static final int NOTIFY_INVITE_USER_JOIN_SEAT_RESULT = 15;
    }

    public interface VocalCommonType {
        public static final int NOTIFY_SEND_ICON_ANIM = 7;
    }

    /**
     * These are the case labels of the switch in handleCommandData. The values 6 and 7 have no
     * constant here, so messages of those types fill no payload field.
     */
    public interface MessageType {
        public static final int CHAT = 0;
        public static final int POWERINFO = 1;
        public static final int KTV_NOTIFY = 2;
        public static final int ROOM_USER_NOTIFY = 3;
        public static final int COMMON = 4;
        public static final int BIG_ROOM_NOTIFY = 5;
        public static final int WARNING_NOTIFY = 8;
        public static final int PROP_NOTIFY = 9;
        // 座位转盘消息
        public static final int SEAT_TURNTABLE_NOTIFY = 10;
        // 点歌多人演唱消息
        public static final int MULTI_PLAYER_NOTIFY = 11;
        // 封禁用户消息
        public static final int USER_BAN_NOTIFY = 12;
        // 上座信息
        public static final int SET_APPLY_JOIN_SEAT_TYPE_NOTIFY = 13;
        // 申请上座通知
        public static final int APPLY_JOIN_SEAT_NOTIFY = 14;
        // 用户入场动效
        public static final int ENTRY_EFFECT = 15;
        public static final int VERSION_NOTIFY = 16;
    }

    public interface TurntableNotifyType {
        public static final int TURNTABLE_CREATE = 0;
        public static final int TURNTABLE_CLOSE = 1;
        public static final int TURNTABLE_BEGIN = 2;
        public static final int TURNTABLE_JOIN = 3;
        public static final int TURNTABLE_SHOW = 4;
    }

    /**
     * All parsing runs inside the superclass constructor, so every field is filled once this
     * returns; malformed bytes throw and no instance is produced.
     */
    public RoomMessageCommand(byte[] dataByte) throws InvalidProtocolBufferException {
        super(dataByte);
    }

    @Override
    protected SendRoomMessageCommand parseData(byte[] dataByte) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException when the bytes are not a valid
        // SendRoomMessageCommand.
        return SendRoomMessageCommand.parseFrom(dataByte);
    }

    @Override
    protected void handleCommandData(SendRoomMessageCommand commandData) throws InvalidProtocolBufferException {
        // roomType is the superclass field; getRoomTypeValue returns the raw enum number, so room
        // types this build does not know are still kept as ints.
        roomType = commandData.getBase().getRoomTypeValue();
        roomId = commandData.getRoomId();
        fromUid = commandData.getFromUid();
        fromNickName = commandData.getFromNickname();

        Message msg = commandData.getMsg();
        // For example, type 4 (COMMON) resolves userInfo for the sender and then parses the
        // content as a TinyPacket into tinyType, tinyContent and sysExtra.
        type = msg.getMsgTypeValue();
        switch (msg.getMsgTypeValue()) {
            case MessageType.CHAT:
                handleChatMsg(msg);
                break;
            case MessageType.POWERINFO:
                handlePowerInfoMsg(msg);
                break;
            case MessageType.KTV_NOTIFY:
                // This lookup needs fromUid and fromNickName, which is why they are copied before
                // the switch.
                userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName);
                handleNotifyMsg(msg);
                break;
            case MessageType.ROOM_USER_NOTIFY:
                handleRoomUserNotifyMsg(msg);
                break;
            case MessageType.COMMON:
                userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName);

                handleRoomCommonCommand(msg);
                break;
            case MessageType.BIG_ROOM_NOTIFY:
                userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName);

                handleRoomNotifyCommand(msg);
                break;
            case MessageType.WARNING_NOTIFY:
                handleWarningNotify(msg);
                break;
            case MessageType.PROP_NOTIFY:
                handleSendProp(msg);
                break;
            case MessageType.SEAT_TURNTABLE_NOTIFY:
                handleSeatTurntableNotify(msg);
                break;
            case MessageType.MULTI_PLAYER_NOTIFY:
                handleMultiPlayerNotify(msg);
                break;
            case MessageType.USER_BAN_NOTIFY:
                handleUserBanNotify(msg);
                break;
            case MessageType.SET_APPLY_JOIN_SEAT_TYPE_NOTIFY:
                handleSetApplyJoinSeatNotify(msg);
                break;
            case MessageType.APPLY_JOIN_SEAT_NOTIFY:
                handleApplyJoinSeatNotify(msg);
                break;
            case MessageType.ENTRY_EFFECT:
                handleEntryEffectNotify(msg);
                break;
            case MessageType.VERSION_NOTIFY:
                handleVersionNotify(msg);
                break;
        }
    }

    /**
     * Each handler below parses msgContent as its own proto; content of the wrong shape throws
     * InvalidProtocolBufferException, which propagates out of the constructor.
     */
    private void handleUserBanNotify(Message msg) throws InvalidProtocolBufferException {
        UserBanNotifyMessage banMsg = UserBanNotifyMessage.parseFrom(msg.getMsgContent());
        userBanNotify = new UserBanNotify().parseProto(banMsg);
    }

    private void handleEntryEffectNotify(Message msg) throws InvalidProtocolBufferException {
        EntryEffectMessage message = EntryEffectMessage.parseFrom(msg.getMsgContent());
        entryEffectNotify = new EntryEffectNotify().parseProto(message);
    }

    private void handleSetApplyJoinSeatNotify(Message msg) throws InvalidProtocolBufferException {
        SetApplySeatTypeMessage message = SetApplySeatTypeMessage.parseFrom(msg.getMsgContent());
        setApplySeatTypeNotify = new SetApplySeatTypeNotify().parseProto(message);
    }

    private void handleApplyJoinSeatNotify(Message msg) throws InvalidProtocolBufferException {
        ApplySeatMessage message = ApplySeatMessage.parseFrom(msg.getMsgContent());
        applyJoinSeatNotify = new ApplyJoinSeatNotify().parseProto(message);
    }

    private void handleVersionNotify(Message msg) throws InvalidProtocolBufferException {
        VersionNotifyMessage message = VersionNotifyMessage.parseFrom(msg.getMsgContent());
        versionNotify = new VersionNotify().parseProto(message);
    }

    /**
     * The notify is built in a local variable and stored in multiPlayerNotify only as the last
     * step.
     */
    private void handleMultiPlayerNotify(Message msg) throws InvalidProtocolBufferException {
        MultiPlayerNotifyMessage musicPlayerMsg = MultiPlayerNotifyMessage.parseFrom(msg.getMsgContent());
        MultiPlayerNotify notify = new MultiPlayerNotify();
        // getTypeValue keeps the raw number, so type values this build does not know are passed
        // through unchanged.
        notify.multiPlayerNotifyType = musicPlayerMsg.getTypeValue();
        if (musicPlayerMsg.hasInfo()) {
            notify.multiPlayerStatus = new MultiPlayerStatus().parseProto(musicPlayerMsg.getInfo());
        }
        // multiPlayerOpSongList is assigned only when at least one song is present, so an empty op
        // list leaves that field untouched instead of setting an empty list.
        if (musicPlayerMsg.getOpSongList() != null && musicPlayerMsg.getOpSongList().size() > 0) {
            List<MultiPlayerSongInfo> opInfoList = new ArrayList<>();
            for (com.lorrenia.quasato.online.proto.MultiPlayerSongInfo item : musicPlayerMsg.getOpSongList()) {
                MultiPlayerSongInfo opSongInfoItem = new MultiPlayerSongInfo().parseProto(item);
                opInfoList.add(opSongInfoItem);
            }
            notify.multiPlayerOpSongList = opInfoList;
        }
        notify.multiPlayerErrorCode = musicPlayerMsg.getErrCode();
        notify.multiPlayerOpUid = musicPlayerMsg.getOpUid();
        multiPlayerNotify = notify;
    }

    private void handleSeatTurntableNotify(Message msg) throws InvalidProtocolBufferException {
        TurntableNotifyMessage turntableNotifyMessage = TurntableNotifyMessage.parseFrom(msg.getMsgContent());
        // The type and error code are copied on every message, while the status needs the optional
        // info sub-message.
        turntableNotifyType = turntableNotifyMessage.getTypeValue();
        if (turntableNotifyMessage.hasInfo()) {
            turntableStatus = new TurntableStatus().parseProto(turntableNotifyMessage.getInfo());
        }
        turntableNotifyErrorCode = turntableNotifyMessage.getErrorCode();
    }

    private void handleSendProp(Message msg) throws InvalidProtocolBufferException {
        SendPropMsg propMsg = SendPropMsg.parseFrom(msg.getMsgContent());
        // The content is parsed once here and then serialized again, so IncrSyncRoomProp receives
        // the bytes of the parsed SendPropMsg; malformed content fails at this parse.
        roomProp = new IncrSyncRoomProp(propMsg.toByteArray());
    }

    private void handleRoomNotifyCommand(Message msg) throws InvalidProtocolBufferException {
        RoomNotify roomNotify = RoomNotify.parseFrom(msg.getMsgContent());
        roomNotifyType = roomNotify.getTypeValue();
        // A new list is created before the users are read, so a notice with no users yields an
        // empty list rather than null.
        roomNotifyUserList = new ArrayList<>();
        List<com.lorrenia.quasato.online.proto.UserInfo> notifyUserInfoList = roomNotify.getUsersList();
        if (notifyUserInfoList != null && !notifyUserInfoList.isEmpty()) {
            for (com.lorrenia.quasato.online.proto.UserInfo item : notifyUserInfoList) {
                UserInfo user = new UserInfo().parseProto(item);
                roomNotifyUserList.add(user);
            }
        }
    }

    private void handleRoomCommonCommand(Message msg) throws InvalidProtocolBufferException {
        TinyPacket notifyMsg = TinyPacket.parseFrom(msg.getMsgContent());
        // These are the same three assignments as in handleWarningNotify, so the two message types
        // share these fields.
        tinyType = notifyMsg.getType();
        tinyContent = notifyMsg.getContent();
        sysExtra = notifyMsg.getSysExtra();
    }

    private void handleWarningNotify(Message msg) throws InvalidProtocolBufferException {
        TinyPacket notifyMsg = TinyPacket.parseFrom(msg.getMsgContent());
        tinyType = notifyMsg.getType();
        tinyContent = notifyMsg.getContent();
        sysExtra = notifyMsg.getSysExtra();
    }

    private void handleRoomUserNotifyMsg(Message msg) throws InvalidProtocolBufferException {
        RoomUserNotifyMessage notifyMsg = RoomUserNotifyMessage.parseFrom(msg.getMsgContent());
        // getNotifyTypeValue keeps the raw number; compare it with the RoomUserNotifyType codes.
        roomUserNotifyType = notifyMsg.getNotifyTypeValue();
        text = notifyMsg.getText();
    }

    private void handleNotifyMsg(Message msg) throws InvalidProtocolBufferException {
        KtvNotifyMessage notifyMsg = KtvNotifyMessage.parseFrom(msg.getMsgContent());
        notifyType = notifyMsg.getNotifyTypeValue();
        // For example, notifyType 7 (KICK_SINGER) copies only finishReason, while 3
        // (FINISH_SINGING) also copies the singer, chorus, gold and starlight figures; any other
        // value skips this switch.
        switch (notifyType) {
            case PartyNotifyType.FINISH_SINGING:
                // An absent FinishSingingData sub-message reads as the default instance, so these
                // fields become 0 instead of failing.
                singingIdFinishMsg = notifyMsg.getFinishSingingData().getSingingId();
                // The enum is stored as its int number in singWayFinsihMsg.
                singWayFinsihMsg = notifyMsg.getFinishSingingData().getSingWay().getNumber();
                singerUidFinishMsg = notifyMsg.getFinishSingingData().getSingerUid();
                roomFinishCreatorGoldMsg = notifyMsg.getFinishSingingData().getRoomCreatorGold();
                singerGoldFinishMsg = notifyMsg.getFinishSingingData().getSingerGold();
                starlightFinishMsg = notifyMsg.getFinishSingingData().getStarlight();
                finishReason = notifyMsg.getReason();
                chorusUidFinishMsg = notifyMsg.getFinishSingingData().getChorusSingerUid();
                chorusRoomCreatorGoldFinishMsg = notifyMsg.getFinishSingingData().getChorusRoomCreatorGold();
                chorusSingerGoldFinishMsg = notifyMsg.getFinishSingingData().getChorusSingerGold();
                chorusSingerStarlightFinishMsg = notifyMsg.getFinishSingingData().getChorusStarlight();
                break;
            case PartyNotifyType.KICK_SINGER:
                finishReason = notifyMsg.getReason();
                break;

        }

        // The optional sub-messages are converted only when present, so each matching field stays
        // null when its part is missing.
        if (notifyMsg.hasQueueItem()) {
            queueItem = new QueueItem();
            queueItem.parseProto(notifyMsg.getQueueItem());
        }
        if (notifyMsg.hasSinger()) {
            singer = new Singer();
            singer.parseProto(notifyMsg.getSinger());
        }
        if (notifyMsg.hasChallengeItem()) {
            giftChallengeItem = new GiftChallengeItem().parseProto(notifyMsg.getChallengeItem());
        }

        // Copied on every KTV_NOTIFY, whatever the notify type.
        queueCount = notifyMsg.getQueueCount();

        if (notifyMsg.hasCoolStageItem()) {
            ktvCoolStageItem = new KtvCoolStageItem().parseProto(notifyMsg.getCoolStageItem());
        }
    }

    private void handlePowerInfoMsg(Message msg) throws InvalidProtocolBufferException {
        PowerInfoMessage notifyMsg = PowerInfoMessage.parseFrom(msg.getMsgContent());
        // The array is sized to the exact ByteString length and filled from offset 0, so an empty
        // payload gives a zero-length array.
        data = new byte[notifyMsg.getData().size()];
        notifyMsg.getData().copyTo(data, 0);
    }

    private void handleChatMsg(Message msg) throws InvalidProtocolBufferException {
        ChatMessage chatMessage = ChatMessage.parseFrom(msg.getMsgContent());
        chatContent = chatMessage.getText();
        msgId = chatMessage.getMsgId();
        // The list is replaced on every chat message and stays empty when nobody is mentioned.
        mentionedUidList = new ArrayList<>();
        List<SimpleUserInfo> mentionedUidItemList = chatMessage.getMentionedUserListList();
        if (mentionedUidItemList != null && mentionedUidItemList.size() > 0) {
            for (SimpleUserInfo user : mentionedUidItemList) {
                // Each mentioned user is resolved through the same cache as the sender; a user
                // listed twice is added twice.
                UserInfo userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(user.getUid(), user.getNick());
                mentionedUidList.add(userInfo);
            }
        }
        // DecoInfo and SimpleRoomInfo are built only when their sub-messages are present.
        if (chatMessage.hasDecoInfo()) {
            decoInfo = new DecoInfo().parseProto(chatMessage.getDecoInfo());
        }
        if (chatMessage.hasFromRoomInfo()) {
            fromRoomInfo = new SimpleRoomInfo().parseProto(chatMessage.getFromRoomInfo());
        }
    }

    @Override
    public String toString() {
        return "RoomMessageCommand{" +
                "roomId=" + roomId +
                ", fromUid=" + fromUid +
                ", type=" + type +
                ", fromNickName='" + fromNickName + '\'' +
                ", chatContent='" + chatContent + '\'' +
                ", mentionedUidList=" + mentionedUidList +
                ", decoInfo=" + decoInfo +
                ", data=" + Arrays.toString(data) +
                ", notifyType=" + notifyType +
                ", singingIdFinishMsg=" + singingIdFinishMsg +
                ", singWayFinsihMsg=" + singWayFinsihMsg +
                ", singerUidFinishMsg=" + singerUidFinishMsg +
                ", roomFinishCreatorGoldMsg=" + roomFinishCreatorGoldMsg +
                ", singerGoldFinishMsg=" + singerGoldFinishMsg +
                ", starlightFinishMsg=" + starlightFinishMsg +
                ", chorusUidFinishMsg=" + chorusUidFinishMsg +
                ", chorusRoomCreatorGoldFinishMsg=" + chorusRoomCreatorGoldFinishMsg +
                ", chorusSingerGoldFinishMsg=" + chorusSingerGoldFinishMsg +
                ", chorusSingerStarlightFinishMsg=" + chorusSingerStarlightFinishMsg +
                ", finishReason=" + finishReason +
                ", roomUserNotifyType=" + roomUserNotifyType +
                ", tinyType=" + tinyType +
                ", tinyContent='" + tinyContent + '\'' +
                ", sysExtra='" + sysExtra + '\'' +
                ", queueItem=" + queueItem +
                ", singer=" + singer +
                ", roomNotifyType=" + roomNotifyType +
                ", roomNotifyUserList=" + roomNotifyUserList +
                ", userInfo=" + userInfo +
                '}';
    }
}
