/*
 * Builds protobuf requests for room operations (joining and leaving, chat and notify messages,
 * bans, kicks, incremental sync, server time, RTC tokens and generic method calls) and sends them
 * through the current gateway client. Each request nests a BaseRequest that carries the subclass's
 * room type. Most requests also carry the room token held in ktvToken. A successful joinRoom
 * stores that token and a successful leaveRoom clears it, so token-bearing calls made before a
 * join or after a leave send an empty token unless setKtvToken supplied one. Many methods also
 * write their key parameters to the file log through logRequest before handing the message to
 * sendRequest.
 */
package com.lorrenia.quasato.online.gateway.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.GeneratedMessageLite;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.room.gateway.GatewayManager;
import com.lorrenia.quasato.online.proto.BaseRequest;
import com.lorrenia.quasato.online.proto.ChatMessage;
import com.lorrenia.quasato.online.proto.CommonMethodRequest;
import com.lorrenia.quasato.online.proto.DecoInfo;
import com.lorrenia.quasato.online.proto.HostRoleEnum;
import com.lorrenia.quasato.online.proto.IncrSyncRequest;
import com.lorrenia.quasato.online.proto.KTVJoinRoomRequest;
import com.lorrenia.quasato.online.proto.KTVLeaveRoomRequest;
import com.lorrenia.quasato.online.proto.KickRoomUserRequest;
import com.lorrenia.quasato.online.proto.Message;
import com.lorrenia.quasato.online.proto.RoomMessageBanActRequest;
import com.lorrenia.quasato.online.proto.RoomUsersRequest;
import com.lorrenia.quasato.online.proto.SendRoomMessageRequest;
import com.lorrenia.quasato.online.proto.SimpleUserInfo;
import com.lorrenia.quasato.online.proto.SyncTimeRequest;
import com.lorrenia.quasato.online.proto.TinyPacket;
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.request.GetUserBanStatusRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.RoomBanActRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetUserBanStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.LeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomBanActRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenRequest;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.EffectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.filelog.FileLog;
import app.gateway.GatewayClient;

public abstract class GatewayRequester {

    /**
     * Room session token that getKtvToken attaches to most requests. A successful joinRoom stores
     * the server's token here and a successful leaveRoom resets it to empty. setKtvToken may
     * overwrite it with any value, including null.
     */
    private String ktvToken = "";

    protected GatewayRequester() {
    }

    /**
     * When either user is missing, no request is built: the callback, if one is given, receives
     * error -4 and the method returns. Otherwise each user's nick and uid are copied into a
     * protobuf SimpleUserInfo, and the ban action is sent with the current room token.
     */
    public void sendRoomBanAct(RoomBanActRequest request, GatewayCallback<RoomBanActRes> callback) {
        UserInfo targetUser = request.targetUser;
        UserInfo opUser = request.opUser;
        if (targetUser == null || opUser == null) {
            if (callback != null) {
                callback.onError(-4, "targetUser is null or opUser is null");
            }
            return;
        }
        SimpleUserInfo opUserPro = SimpleUserInfo.newBuilder()
                .setNick(opUser.nickName)
                .setUid(opUser.uid)
                .build();
        SimpleUserInfo targetUserPro = SimpleUserInfo.newBuilder()
                .setNick(targetUser.nickName)
                .setUid(targetUser.uid)
                .build();
        RoomMessageBanActRequest commonRequestPro = RoomMessageBanActRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setRoomToken(getKtvToken())
                .setOp(request.op)
                .setTargetUser(targetUserPro)
                .setOpUser(opUserPro)
                .setBanDuration(request.banDuration)
                .build();

        sendRequest(commonRequestPro, 33554714, callback);
    }

    /**
     * The method name and string params travel as a map inside CommonMethodRequest. The same
     * params are merged into the log map after the fixed entries, so a param keyed roomType,
     * ktvToken or api replaces the entry logged before it.
     */
    protected void sendCommonMethod(String method, Map<String, String> params, GatewayCallback callback) {
        CommonMethodRequest commonRequestPro = CommonMethodRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setKtvToken(getKtvToken())
                .setMethod(method)
                .putAllValues(params)
                .build();


        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        // The raw field is logged here, not getKtvToken(). If the field is null, logRequest drops
        // the entry instead of printing an empty value.
        log.put("ktvToken", ktvToken);
        log.put("api", method);
        log.putAll(params);

        logRequest("commonMethodRequest", log);

        sendRequest(commonRequestPro, 33554709, callback);

    }

    /**
     * Every request in this class nests this base, and the only field it sets is the room type the
     * subclass returns from getRoomType.
     */
    protected BaseRequest buildBaseRequest() {
        return BaseRequest.newBuilder()
                .setRoomTypeValue(getRoomType())
                .build();
    }

    /**
     * Unlike most requests here, this one carries no room token. Stream type, scenario, uid and
     * channel are copied from the bean as given, with no null-to-empty conversion.
     */
    public void getRtcToken(KtvGetRTCTokenRequest request, GatewayCallback<KtvGetRTCTokenResponse> callback) {
        com.lorrenia.quasato.online.proto.KtvGetRTCTokenRequest commonRequestPro = com.lorrenia.quasato.online.proto.KtvGetRTCTokenRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setStreamType(request.streamType)
                .setScenario(request.scenario)
                .setUid(request.uid)
                .setChannel(request.channel)
                .build();

        sendRequest(commonRequestPro, 33555458, callback);

    }

    /**
     * 获取房间成员列表
     */
    public void getRoomUsers(GatewayCallback callback) {
        RoomUsersRequest commonRequestPro = RoomUsersRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setKtvToken(getKtvToken())
                .build();

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", ktvToken);

        logRequest("getRoomUsers", log);

        sendRequest(commonRequestPro, 33554705, callback);
    }

    /**
     * 获取服务器时间
     */
    public void getServerTime(GatewayCallback callback) {
        SyncTimeRequest commonRequestPro = SyncTimeRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setKtvToken(getKtvToken())
                .build();

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", ktvToken);

        logRequest("getServerTime", log);

        sendRequest(commonRequestPro, 33554711, callback);
    }

    /**
     * Null-safe read of the token so builders never receive null; an unset, cleared or null token
     * is sent as an empty string.
     */
    protected String getKtvToken() {
        return ktvToken == null ? "" : ktvToken;
    }

    /**
     * Subclasses supply the room type value written into every BaseRequest.
     */
    protected abstract int getRoomType();

    public void getUserBanStatus(GetUserBanStatusRequest request, GatewayCallback<GetUserBanStatusRes> callback) {
        com.lorrenia.quasato.online.proto.GetUserBanStatusRequest commonRequestPro = com.lorrenia.quasato.online.proto.GetUserBanStatusRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setRoomToken(getKtvToken())
                .setTargetUid(request.targetUserId)
                .build();
        sendRequest(commonRequestPro, 33554715, callback);
    }

    /**
     * syncMode is not written into the request. It is passed to sendRequest as the responseCode
     * argument in place of a fixed constant. A null source is sent as an empty string and, being
     * null in the log map, is left out of the log.
     */
    public void incrSync(@NonNull String source, int syncMode, long uuid, long lastDataVersion, GatewayCallback callback) {
        Logger.verboseTagged("SMGateway", "incrSyncRequest");
        IncrSyncRequest commonRequestPro = IncrSyncRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setSource(nullToEmpty(source))
                .setUuid(uuid)
                .setReqDataAfterVersion(lastDataVersion)
                .build();
        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", getKtvToken());
        log.put("source", source);
        log.put("uuid", uuid);
        log.put("version", lastDataVersion);

        logRequest("incrSyncRequest", log);

        sendRequest(commonRequestPro, syncMode, callback);

    }

    /**
     * Sends the join through a wrapping callback, so the token returned in JoinRoomRes becomes
     * ktvToken before the caller's onSuccess runs and later requests carry the new room token.
     * Null text fields are sent as empty strings.
     */
    public void joinRoom(JoinRoomRequest request, GatewayCallback callback) {
        Logger.verboseTagged("SMGateway", "joinRoom===>" + request.source);
        KTVJoinRoomRequest commonRequestPro = KTVJoinRoomRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setRoomId(request.roomId)
                .setPassword(nullToEmpty(request.password))
                .setUserNick(nullToEmpty(request.userNick))
                .setUserVername(request.userVerName)
                .setApp(request.app)
                .setOs(request.os)
                .setStreamType(nullToEmpty(request.streamType))
                .setScenario(nullToEmpty(request.scenario))
                .setChannel(nullToEmpty(request.channel))
                .setSource(nullToEmpty(request.source))
                .build();
        GatewayCallback gatewayCallback = new GatewayCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onSuccess(SMGatewayResponse response) {
                // The cast relies on the response delivered for this response code being a
                // JoinRoomRes.
                JoinRoomRes res = (JoinRoomRes) response;
                handleJoinRoomRes(res);
            }

            private void handleJoinRoomRes(JoinRoomRes res) {
                // The token is stored before the caller is notified, so code run from the caller's
                // onSuccess already sees the new token.
                ktvToken = res.token;
                callback.onSuccess(res);
            }
        };

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("roomId", request.roomId);
        // the room password is masked so it never reaches the log file
        log.put("password", TextUtils.isEmpty(request.password) ? request.password : "***");
        log.put("nickName", request.userNick);

        logRequest("joinRoom", log);

        sendRequest(commonRequestPro, 33554689, gatewayCallback);

    }

    /**
     * uid, type and duration fill the kick uid, kick mode and duration fields. Only the uid, token
     * and room type are logged.
     */
    public void kickRoomUser(long uid, int type, long duration, GatewayCallback callback) {
        Logger.verboseTagged("SMGateway", "kickRoomUser");
        KickRoomUserRequest commonRequestPro = KickRoomUserRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setKtvToken(getKtvToken())
                .setKickUid(uid)
                .setKickMode(type)
                .setDuration(duration)
                .build();

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", getKtvToken());
        log.put("kickUid", uid);

        logRequest("kickRoomUser", log);

        sendRequest(commonRequestPro, 33554702, callback);

    }

    public void leaveRoom(GatewayCallback callback) {
        Logger.verboseTagged("SMGateway", "leaveRoom");
        // The token is read while the request is built, before the wrapper clears it, so the leave
        // request still carries the token of the room being left.
        KTVLeaveRoomRequest commonRequestPro = KTVLeaveRoomRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setKtvToken(getKtvToken())
                .build();

        GatewayCallback gatewayCallback = new GatewayCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onSuccess(SMGatewayResponse response) {
                LeaveRoomRes res = (LeaveRoomRes) response;
                handleLeaveRoomRes(res);
            }

            private void handleLeaveRoomRes(LeaveRoomRes res) {
                // The token is cleared only on success. After an error the old token stays, and
                // later requests keep sending it.
                ktvToken = "";
                callback.onSuccess(res);
            }
        };

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", getKtvToken());

        logRequest("leaveRoom", log);

        sendRequest(commonRequestPro, 33554690, gatewayCallback);
    }



    /**
     * Writes one info line to the file log, and only when file logging is enabled and the map has
     * entries. Keys are turned into strings, entries with null values are skipped, and the rest
     * are joined as key=value with ", " in the map's iteration order. For example, roomId=12 and
     * nickName=Ann give "request api: [joinRoom] params: {roomId=12, nickName=Ann}", though the
     * order may differ because callers pass HashMaps.
     */
    protected void logRequest(String api, Map log) {

        if (!FileLog.isEnabled() || log == null || log.size() <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        Set<String> keys = log.keySet();
        for (Object keyObj : keys) {
            String key = String.valueOf(keyObj);
            // The lookup uses the stringified key, which matches because every caller here fills
            // the map with String keys.
            if (log.get(key) == null)
                continue;
            String value = log.get(key).toString();
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(key).append("=").append(value);
        }

        FileLog.info("SMGateway", String.format("request api: [%s] params: {%s}", api, sb.toString()));
    }

    /**
     * When no user is logged in, the callback, if one is given, receives -1 and nothing is sent.
     * Mentioned users become SimpleUserInfo entries. The chat is encoded as a ChatMessage, wrapped
     * as the bytes of a CHAT-typed Message, and sent with the user's stage name as the sender
     * nickname.
     */
    public void sendChat(long toUserId, @NonNull String chatCont, List<UserInfo> atList, GatewayCallback callback) {
        Logger.verboseTagged("SMGateway", "sendChat");
        BaseUserModel user = UserManager.instance.getCurrentUser();
        if (user == null) {
            if (callback != null) {
                callback.onError(-1, "user is null");
            }
            return;
        }
        List<SimpleUserInfo> mentionedUsers = new ArrayList<>();
        if (atList != null && atList.size() > 0) {
            for (UserInfo at : atList) {
                mentionedUsers.add(SimpleUserInfo.newBuilder()
                        .setUid(at.uid)
                        .setNick(at.nickName)
                        .build());
            }
        }

        ChatMessage content;
        EffectModel effect = EffectResourceManager.getInstance().getBubbleEffect();
        // A bubble decoration is added only when a bubble effect exists, its privilegeId is
        // non-empty and the user's isNobleVisiable flag is set. The id string is parsed as an int
        // and sent with deco type 0.
        if (effect != null && !TextUtils.isEmpty(effect.privilegeId) && user.isNobleVisiable) {
            int privilegeId = Integer.parseInt(effect.privilegeId);
            DecoInfo decoInfo = DecoInfo.newBuilder().setDecoType(0).setDecoId(privilegeId).build();
            content = ChatMessage.newBuilder()
                    .setText(nullToEmpty(chatCont))
                    .setDecoInfo(decoInfo)
                    .addAllMentionedUserList(mentionedUsers)
                    .build();

        } else {
            content = ChatMessage.newBuilder()
                    .setText(nullToEmpty(chatCont))
                    .addAllMentionedUserList(mentionedUsers)
                    .build();
        }

        Message msg = Message.newBuilder().setMsgType(HostRoleEnum.CHAT).setMsgContent(content.toByteString()).build();

        SendRoomMessageRequest commonRequestPro = SendRoomMessageRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setRoomToken(getKtvToken())
                .setMsg(msg)
                .setFromNickname(nullToEmpty(user.stageName))
                .setToUid(toUserId)
                .build();

        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("roomToken", getKtvToken());
        log.put("content", chatCont);
        log.put("msgType", msg.getMsgTypeValue());
        log.put("fromNickName", user.stageName);
        log.put("toUid", toUserId);
        // The list itself is logged, so its text is whatever List.toString and UserInfo.toString
        // produce; a null list is left out.
        log.put("mentionedUidList", atList);

        logRequest("sendChat", log);

        sendRequest(commonRequestPro, 33554697, callback);
    }

    /**
     * Uses the same transport and response code as sendChat, but the payload is a TinyPacket of
     * msgCode and data wrapped as a COMMOMNOTIFY Message. No current-user check is made, and the
     * caller supplies the sender nickname.
     */
    public void sendCommonMessage(int msgCode, String data, long toUid, String fromUserNickname, GatewayCallback callback) {

        Logger.verboseTagged("SMGateway", "sendCommonMessage");

        TinyPacket content = TinyPacket.newBuilder().setType(msgCode).setContent(nullToEmpty(data)).build();

        Message msg = Message.newBuilder().setMsgType(HostRoleEnum.COMMOMNOTIFY).setMsgContent(content.toByteString()).build();

        SendRoomMessageRequest commonRequestPro = SendRoomMessageRequest.newBuilder()
                .setBase(buildBaseRequest())
                .setRoomToken(getKtvToken())
                .setToUid(toUid)
                .setMsg(msg)
                .setFromNickname(nullToEmpty(fromUserNickname))
                .build();


        HashMap<String, Object> log = new HashMap<>();
        log.put("roomType", commonRequestPro.getBase().getRoomType());
        log.put("ktvToken", ktvToken);
        log.put("type", msgCode);
        log.put("content", data);
        log.put("uid", toUid);
        log.put("fromNickName", fromUserNickname);

        logRequest("sendCommonMessage", log);

        sendRequest(commonRequestPro, 33554697, callback);
    }

    /**
     * A null or empty map sends nothing. Otherwise the map is serialised to a JSON string under
     * report_data and sent as the error_report common method, and both the result and any error
     * are ignored.
     */
    public void reportError(Map<String, Object> reportData) {
        if (reportData == null || reportData.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("report_data", new JSONObject(reportData).toString());
        sendCommonMethod("error_report", params, new GatewayCallback<CommonRes>() {
            @Override
            public void onSuccess(CommonRes result) {
                handleCommonRes(result);
            }

            @Override
            public void onError(int code, String msg) {

            }

            private void handleCommonRes(CommonRes result) {

            }
        });
    }

    /**
     * Serialises the message and hands the bytes and responseCode to the current GatewayClient,
     * which reports back through callback. With no client, the callback, if one is given, receives
     * -1 "gateway is null" at once. The full request text is logged only in debug builds.
     */
    protected void sendRequest(GeneratedMessageLite commonRequest, int responseCode, GatewayCallback callback) {
        if (AppConfig.INSTANCE.isDebug()) {
            Logger.verboseTagged("SMGateway", "request param: " + commonRequest.toString());
        }

        GatewayClient client = GatewayManager.INSTANCE.getCurrentClient();
        if (client != null) {
            client.send(commonRequest.toByteArray(), responseCode, callback);
        } else {
            if (callback != null) {
                callback.onError(-1, "gateway is null");
            }
        }
    }

    protected String nullToEmpty(String data) {
        return data == null ? "" : data;
    }

    /**
     * Overwrites the token directly. Null is accepted because getKtvToken maps it to an empty
     * string.
     */
    public void setKtvToken(String ktvToken) {
        this.ktvToken = ktvToken;
    }
}
