/*
 * Builds KTV-room requests for the server gateway and sends them through methods inherited from
 * GatewayRequester. The requests cover seats and seat applications, the singing queue and chorus,
 * per-seat song lists, turntables, a shared multi-player song list, watch-video sessions, room PK
 * and free-form room messages. Protocol requests follow one path: a generated builder gets
 * buildBaseRequest() and, in all but getSingerStreamInfo, the token from getKtvToken(), and the
 * built message, a fixed command number and the caller's callback then go to sendRequest. Room
 * messages instead serialize a bean or map with JsonUtils and call sendCommonMessage with a type
 * number, a target user ID (0 for broadcasts) and a sender name. The only stored state is the
 * singleton instance, and the queue and singer calls also pass a parameter map to logRequest
 * before sending.
 */
package com.lorrenia.quasato.online.gateway.request;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.quasato.general.bean.UserCutSingBean;
import com.lorrenia.quasato.general.bean.UserHorseBean;
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean;
import com.lorrenia.quasato.online.announcement.OnlineUtilsKt;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.proto.AgreeScope;
import com.lorrenia.quasato.online.proto.ApplyChorusRequest;
import com.lorrenia.quasato.online.proto.ClearChorusItem;
import com.lorrenia.quasato.online.proto.ClearChorusRequest;
import com.lorrenia.quasato.online.proto.InviteJoinSeatRequest;
import com.lorrenia.quasato.online.proto.KTVAgreeApplySeatRequest;
import com.lorrenia.quasato.online.proto.KTVApplySeatRequest;
import com.lorrenia.quasato.online.proto.KTVCancelApplySeatRequest;
import com.lorrenia.quasato.online.proto.KTVCancelGiftChallengingRequest;
import com.lorrenia.quasato.online.proto.KTVChangeSeatRequest;
import com.lorrenia.quasato.online.proto.KTVCoolStageGetItemRequest;
import com.lorrenia.quasato.online.proto.KTVGetQueueRequest;
import com.lorrenia.quasato.online.proto.KTVGetSeatRequest;
import com.lorrenia.quasato.online.proto.KTVGetSingStatisticRequest;
import com.lorrenia.quasato.online.proto.KTVGetSingerStreamInfoRequest;
import com.lorrenia.quasato.online.proto.KTVJoinQueueRequest;
import com.lorrenia.quasato.online.proto.KTVJoinSeatRequest;
import com.lorrenia.quasato.online.proto.KTVKickQueueRequest;
import com.lorrenia.quasato.online.proto.KTVKickSingerRequest;
import com.lorrenia.quasato.online.proto.KTVModifyQueueRequest;
import com.lorrenia.quasato.online.proto.KTVModifySeatRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerAddRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerChangeModeRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerChangeVolumeRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerDelRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerErrorRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerGetListRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerPauseRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerPlayRequest;
import com.lorrenia.quasato.online.proto.KTVMultiPlayerTopRequest;
import com.lorrenia.quasato.online.proto.KTVPullSeatRequest;
import com.lorrenia.quasato.online.proto.KTVQueueScoreInfo;
import com.lorrenia.quasato.online.proto.KTVQuitQueueRequest;
import com.lorrenia.quasato.online.proto.KTVQuitSeatRequest;
import com.lorrenia.quasato.online.proto.KTVSeatAddSongRequest;
import com.lorrenia.quasato.online.proto.KTVSeatAutoPlayRequest;
import com.lorrenia.quasato.online.proto.KTVSeatDelSongRequest;
import com.lorrenia.quasato.online.proto.KTVSeatGetSongListRequest;
import com.lorrenia.quasato.online.proto.KTVSeatPlaySongRequest;
import com.lorrenia.quasato.online.proto.KTVSeatTurntableBeginRequest;
import com.lorrenia.quasato.online.proto.KTVSeatTurntableCloseRequest;
import com.lorrenia.quasato.online.proto.KTVSeatTurntableCreateRequest;
import com.lorrenia.quasato.online.proto.KTVSeatTurntableJoinRequest;
import com.lorrenia.quasato.online.proto.KTVSeatTurntableStatusRequest;
import com.lorrenia.quasato.online.proto.KTVSeatUpdateSongRequest;
import com.lorrenia.quasato.online.proto.KTVSetApplySeatTypeRequest;
import com.lorrenia.quasato.online.proto.KTVUpdateSingerStatusRequest;
import com.lorrenia.quasato.online.proto.KTVWatchVideoCloseRequest;
import com.lorrenia.quasato.online.proto.KTVWatchVideoGetStatusRequest;
import com.lorrenia.quasato.online.proto.KTVWatchVideoOpRequest;
import com.lorrenia.quasato.online.proto.KTVWatchVideoOpenRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkAcceptRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyCancelRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyListRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkApplyRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkGiveUpRequest;
import com.lorrenia.quasato.online.proto.KtvRoomPkRefuseRequest;
import com.lorrenia.quasato.online.proto.SimpleUserInfo;
import com.lorrenia.quasato.online.proto.SongSourceEnum;
import com.lorrenia.quasato.online.proto.ApplySeatType;
import com.lorrenia.quasato.online.smgateway.bean.PointsInfo;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.multichat.InviteUserJoinSeatResult;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAddSongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAutoPlayRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatDelSongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatGetSongListRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatPlaySongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongUpdateOp;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatUpdateSongRes;
import com.lorrenia.quasato.online.smgateway.bean.request.AgreeApplyJoinSeatRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.InviteUserJoinSeatRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKAcceptRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKApplyRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKGiveUpRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKRefuseRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerAddSongRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerErrorRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.MultiPlayerPlaySongRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.MultiVideoPlayRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.RefuseApplyJoinSeatRequest;
import com.lorrenia.quasato.online.smgateway.bean.request.SetApplySeatTypeRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.AgreeApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.ApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CancelApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.InviteUserJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvCoolStageGetItemRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPKApplyListRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkAcceptRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyCancelRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkGiveUpRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkRefuseRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoCloseRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoOpenRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RefuseApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SetApplySeatTypeRes;
import com.lorrenia.quasato.online.smgateway.bean.turntable.CreateTurntableRequest;
import com.lorrenia.quasato.user.UserManager2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton request builder for the KTV room. buildBaseRequest, getKtvToken, nullToEmpty,
 * logRequest, sendRequest and sendCommonMessage are called unqualified and are not imported
 * statically, so they come from GatewayRequester.
 */
public class KtvGatewayManager extends GatewayRequester {
    /**
     * Created on the first getInstance call and then reused; with a private constructor,
     * getInstance is the only way to obtain an instance.
     */
    private static KtvGatewayManager instance;

    /**
     * Private so that no second manager can be created outside getInstance.
     */
    private KtvGatewayManager() {

    }

    public static KtvGatewayManager getInstance() {
        // AppMethodBeat.i and AppMethodBeat.o from Matrix trace record method entry and exit. Each
        // return path in this class calls o with the same number as its i, which is why every
        // early return below calls o first.
        AppMethodBeat.i(118897);
        // The first call creates the manager, and every later call returns that same object.
        if (instance == null) {
            instance = new KtvGatewayManager();
        }
        KtvGatewayManager ktvGatewayManager = instance;
        AppMethodBeat.o(118897);
        return ktvGatewayManager;
    }

    /**
     * Hook that GatewayRequester requires; this manager answers 0 on every call and holds no
     * room-type state of its own.
     */
    @Override
    protected int getRoomType() {
        return 0;
    }

    /**
     * Sends a turntable-begin request for turntableId. Turntable requests put the getKtvToken()
     * value into a roomToken field rather than ktvToken. The callback is raw, so onSuccess
     * receives a plain SMGatewayResponse.
     */
    public void beginTurntable(String turntableId, GatewayCallback callback) {
        AppMethodBeat.i(119010);
        KTVSeatTurntableBeginRequest.Builder builder = KTVSeatTurntableBeginRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setTurntableId(turntableId);
        sendRequest(builder.build(), 33555215, callback);
        AppMethodBeat.o(119010);
    }

    /**
     * Sends a seat-song delete request. The songId argument fills the request's singId field.
     */
    public void deleteSeatSong(int songId, GatewayCallback<SeatDelSongRes> callback) {
        AppMethodBeat.i(118981);
        KTVSeatDelSongRequest.Builder builder = KTVSeatDelSongRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSingId(songId);
        sendRequest(builder.build(), 33555209, callback);
        AppMethodBeat.o(118981);
    }

    /**
     * Serializes the friend-message bean to JSON and sends it as common message type 13 with
     * target 0, signed with the current stage name.
     */
    public void sendFriendMessage(MessageFriendBaseBean messageFriendBaseBean, GatewayCallback callback) {
        AppMethodBeat.i(118936);
        // A null bean ends the call before anything is sent, so the caller gets neither onSuccess
        // nor onError.
        if (messageFriendBaseBean == null) {
            AppMethodBeat.o(118936);
            return;
        }
        sendCommonMessage(13, JsonUtils.toJson(messageFriendBaseBean), 0, UserManager2.INSTANCE.getStageName(), callback);
        AppMethodBeat.o(118936);
    }

    /**
     * Sends a seat-song play request. As in deleteSeatSong, the songId argument is written into
     * the singId field.
     */
    public void playSeatSong(int songId, GatewayCallback<SeatPlaySongRes> callback) {
        AppMethodBeat.i(118979);
        KTVSeatPlaySongRequest.Builder builder = KTVSeatPlaySongRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSingId(songId);
        sendRequest(builder.build(), 33555208, callback);
        AppMethodBeat.o(118979);
    }

    /**
     * Broadcasts the cut-sing bean as JSON in common message type 3 with target 0 and the current
     * stage name as sender.
     */
    public void broadcastUserCutSing(UserCutSingBean userCutSingBean, GatewayCallback callback) {
        AppMethodBeat.i(118934);
        // A null bean returns without sending and without invoking the callback.
        if (userCutSingBean == null) {
            AppMethodBeat.o(118934);
            return;
        }
        String message = "broadcastUserCutSingTime: mUserCutSingBean=" + JsonUtils.toJson(userCutSingBean);
        sendCommonMessage(3, JsonUtils.toJson(userCutSingBean), 0, UserManager2.INSTANCE.getStageName(), callback);
        AppMethodBeat.o(118934);
    }

    /**
     * Sends one update for the sing entry singId on seat seatId. The op enum is converted to its
     * wire number with getValue().
     */
    public void updateSeatSong(int seatId, int singId, SeatSongUpdateOp op, GatewayCallback<SeatUpdateSongRes> callback) {
        AppMethodBeat.i(118995);
        // A null op returns silently with no callback, because there is no operation number to
        // send.
        if (op == null) {
            AppMethodBeat.o(118995);
            return;
        }
        KTVSeatUpdateSongRequest.Builder builder = KTVSeatUpdateSongRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSeatId(seatId);
        builder.setSingId(singId);
        builder.setOp(op.getValue());
        sendRequest(builder.build(), 33555212, callback);
        AppMethodBeat.o(118995);
    }

    /**
     * Fills in the sender fields on the caller's UserHorseData before sending it as common message
     * type 8 with target 0. The passed object is modified in place, so afterwards the caller sees
     * the new nick, portrait and times.
     */
    public void broadcastUserHorse(UserHorseBean.UserHorseData userHorseData, GatewayCallback callback) {
        AppMethodBeat.i(118929);
        // A null payload returns without sending and without calling the callback.
        if (userHorseData == null) {
            AppMethodBeat.o(118929);
            return;
        }
        userHorseData.nick = UserManager2.INSTANCE.getStageName();
        // The portrait is looked up from the current user ID, boxed to Long for
        // getUserProfileByUID.
        userHorseData.portrait = UserInfo.getUserProfileByUID(Long.valueOf(UserManager2.INSTANCE.getCurrentUserId()));
        // start_time is the string "0", while end_time below is an absolute millisecond timestamp
        // written as a string.
        userHorseData.start_time = "0";
        // expires one day from now
        userHorseData.end_time = String.valueOf(DateUtils2.getCalendarTimeMillis() + 86400000L);
        sendCommonMessage(8, JsonUtils.toJson(userHorseData), 0, UserManager2.INSTANCE.getStageName(), callback);
        AppMethodBeat.o(118929);
    }

    /**
     * Sends an emoji as common message type 6 with target 0. Only three fields of the bean are
     * copied, so any other bean fields never reach the room.
     */
    public void sendEmoji(EmojiMessageBean emojiMessageBean, GatewayCallback callback) {
        AppMethodBeat.i(118973);
        // A null bean returns silently, with no callback.
        if (emojiMessageBean == null) {
            AppMethodBeat.o(118973);
            return;
        }
        // The map serializes to a JSON object with the keys picIndex, seatId and emojiId; with
        // picIndex 2, seatId 5 and emojiId 7 the object carries exactly those three pairs. HashMap
        // fixes no key order.
        Map<String, Object> content = new HashMap<>();
        content.put("picIndex", emojiMessageBean.getPicIndex());
        content.put("seatId", emojiMessageBean.getSeatId());
        content.put("emojiId", emojiMessageBean.getEmojiId());
        sendCommonMessage(6, JsonUtils.toJson(content), 0, UserManager2.INSTANCE.getStageName(), callback);
        AppMethodBeat.o(118973);
    }

    /**
     * Withdraws the current user's seat application. The nickname sent is always the current stage
     * name, not a parameter.
     */
    public void cancelApplySeat(GatewayCallback<CancelApplyJoinSeatRes> callback) {
        AppMethodBeat.i(119057);
        KTVCancelApplySeatRequest.Builder builder = KTVCancelApplySeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setNickName(UserManager2.INSTANCE.getStageName());
        sendRequest(builder.build(), 33555228, callback);
        AppMethodBeat.o(119057);
    }

    /**
     * Copies applySeatType and nickName from the caller's bean into the protocol message. Unlike
     * applySeat, the nickname here comes from the bean rather than from the stage name.
     */
    public void setApplySeatType(SetApplySeatTypeRequest setApplySeatTypeRequest, GatewayCallback<SetApplySeatTypeRes> callback) {
        AppMethodBeat.i(119075);
        KTVSetApplySeatTypeRequest.Builder builder = KTVSetApplySeatTypeRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        // applySeatType must be a number defined in ApplySeatType, because forNumber yields no
        // constant for any other value. The request object must not be null, since its fields are
        // read directly.
        builder.setApplySeatType(ApplySeatType.forNumber(setApplySeatTypeRequest.applySeatType));
        builder.setNickName(setApplySeatTypeRequest.nickName);
        sendRequest(builder.build(), 33555231, callback);
        AppMethodBeat.o(119075);
    }

    /**
     * Cancels gift challenge challengeId. targetUserId and targetUserName fill the request's
     * opUserId and opUserName fields.
     */
    public void cancelGiftChallenging(long targetUserId, String targetUserName, long challengeId, GatewayCallback callback) {
        AppMethodBeat.i(118943);
        // A challenge ID of 0 makes the method return before building anything, and the callback
        // is never called.
        if (challengeId == 0) {
            AppMethodBeat.o(118943);
            return;
        }
        KTVCancelGiftChallengingRequest.Builder builder = KTVCancelGiftChallengingRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setChallengeId(challengeId);
        builder.setOpUserId(targetUserId);
        builder.setOpUserName(targetUserName);
        sendRequest(builder.build(), 33555726, callback);
        AppMethodBeat.o(118943);
    }

    /**
     * Reports the singer's status, chorus partner UID, stream info, singing ID, reason, stream
     * type and score in one request. status goes through setStatusValue as a raw number, so this
     * side does not check it against the status enum.
     */
    public void updateSingerStatus(int status, long chorusUid, String streamInfo, long singingId, int reason, int smType, ScoreInfo queueScoreInfo, GatewayCallback callback) {
        AppMethodBeat.i(118908);
        Logger.verboseTagged("SMGateway", "updateSingerStatus");
        // A null score is replaced by a fresh ScoreInfo so the score sub-message can still be
        // built. Its max and user scores then come from ScoreInfo's defaults.
        if (queueScoreInfo == null) {
            queueScoreInfo = new ScoreInfo();
        }
        // The app-side ScoreInfo is copied field by field into the protocol KTVQueueScoreInfo,
        // which setScoreInfo attaches below.
        KTVQueueScoreInfo.Builder scoreInfoBuilder = KTVQueueScoreInfo.newBuilder();
        scoreInfoBuilder.setMaxScore(queueScoreInfo.getMaxScore());
        scoreInfoBuilder.setUserScore(queueScoreInfo.getUserScore());
        KTVQueueScoreInfo scoreInfo = scoreInfoBuilder.build();
        KTVUpdateSingerStatusRequest.Builder builder = KTVUpdateSingerStatusRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setStatusValue(status);
        builder.setChorusUid(chorusUid);
        builder.setStreamInfo(streamInfo);
        builder.setSingingId(singingId);
        builder.setReaseon(reason);
        builder.setStreamType(smType);
        builder.setScoreInfo(scoreInfo);
        // The request is built before logging so that the logged roomType is read from the base
        // request that is actually sent.
        KTVUpdateSingerStatusRequest req = builder.build();
        // Only roomType, token and status are logged. The stream info, chorus UID, reason and
        // scores are sent but not logged.
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        params.put("status", status);
        logRequest("updateSingerStatus", params);
        sendRequest(req, 33554695, callback);
        AppMethodBeat.o(118908);
    }

    /**
     * Cancels the room's pending PK application. No PK ID is sent, only the base request and the
     * KTV token.
     */
    public void cancelRoomPkApply(GatewayCallback<KtvRoomPkApplyCancelRes> callback) {
        AppMethodBeat.i(119088);
        KtvRoomPkApplyCancelRequest.Builder builder = KtvRoomPkApplyCancelRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33554721, callback);
        AppMethodBeat.o(119088);
    }

    /**
     * Sends the notice text as common message type 9 with target 0, as JSON of the form {"notice":
     * content}. No callback is accepted, so callers cannot observe the outcome.
     */
    public void sendNotice(String content) {
        AppMethodBeat.i(119000);
        Map<String, Object> map = new HashMap<>();
        map.put("notice", content);
        // This inline callback only writes to Android's log under the tag "problem". Neither
        // success nor failure reaches any other code.
        sendCommonMessage(9, JsonUtils.toJson(map), 0, UserManager2.INSTANCE.getStageName(), new GatewayCallback() {


            @Override
            public void onSuccess(SMGatewayResponse result) {
                AppMethodBeat.i(118870);
                // Success is logged at error level too, so both outcomes appear in logcat under
                // the same tag.
                Log.e("problem", "result" + result);
                AppMethodBeat.o(118870);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                AppMethodBeat.i(118873);
                Log.e("problem", "retCode: " + errCode + ", msg: " + errMsg);
                AppMethodBeat.o(118873);
            }
        });
        AppMethodBeat.o(119000);
    }

    /**
     * Clears chorus entries for several queue items in one request, with one ClearChorusItem per
     * list element in list order.
     */
    public void clearChorus(List<QueueItem> queueItemList, GatewayCallback callback) {
        AppMethodBeat.i(118940);
        // A null or empty list sends nothing and leaves the callback uncalled.
        if (queueItemList == null || queueItemList.isEmpty()) {
            AppMethodBeat.o(118940);
            return;
        }
        ClearChorusRequest.Builder builder = ClearChorusRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        int i = 0;
        // Each item contributes its singing_id, and its uid as the lead-singer UID. For [(singing
        // 11, uid 5), (singing 12, uid 9)] the request carries items (11, 5) and (12, 9). A null
        // element fails on field access.
        while (i < queueItemList.size()) {
            QueueItem item = queueItemList.get(i);
            ClearChorusItem.Builder clearChorusItem = ClearChorusItem.newBuilder();
            clearChorusItem.setSingingId(item.singing_id);
            clearChorusItem.setLeadSingerUid(item.uid);
            builder.addItems(clearChorusItem.build());
            i++;
        }
        sendRequest(builder.build(), 33554712, callback);
        AppMethodBeat.o(118940);
    }

    /**
     * Sends a turntable-close request for turntableId with the token in the roomToken field.
     */
    public void closeTurntable(String turntableId, GatewayCallback callback) {
        AppMethodBeat.i(119007);
        KTVSeatTurntableCloseRequest.Builder builder = KTVSeatTurntableCloseRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setTurntableId(turntableId);
        sendRequest(builder.build(), 33555214, callback);
        AppMethodBeat.o(119007);
    }

    /**
     * Copies countLimit, gold and isWithMe from the caller's bean. The bean must be non-null,
     * since its fields are read directly.
     */
    public void createTurntable(CreateTurntableRequest createTurntableRequest, GatewayCallback callback) {
        AppMethodBeat.i(119004);
        KTVSeatTurntableCreateRequest.Builder builder = KTVSeatTurntableCreateRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setCountLimit(createTurntableRequest.countLimit);
        builder.setGold(createTurntableRequest.gold);
        builder.setIsWithMe(createTurntableRequest.isWithMe);
        sendRequest(builder.build(), 33555213, callback);
        AppMethodBeat.o(119004);
    }

    /**
     * Sends a seat change from sourceSeatId to targetSeatId. No check is made here that the two
     * differ or that either is in range.
     */
    public void changeSeat(int sourceSeatId, int targetSeatId, GatewayCallback callback) {
        AppMethodBeat.i(118965);
        KTVChangeSeatRequest.Builder builder = KTVChangeSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setFromSeatId(sourceSeatId);
        builder.setToSeatId(targetSeatId);
        sendRequest(builder.build(), 33555205, callback);
        AppMethodBeat.o(118965);
    }

    /**
     * Requests the seat state with only the base request and token. The raw callback receives a
     * plain SMGatewayResponse.
     */
    public void getSeat(GatewayCallback callback) {
        AppMethodBeat.i(118955);
        KTVGetSeatRequest.Builder builder = KTVGetSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33555203, callback);
        AppMethodBeat.o(118955);
    }

    /**
     * joinType goes through setJoinTypeValue as a raw number, unchecked here, and seatId selects
     * the seat.
     */
    public void joinSeat(int seatId, int joinType, GatewayCallback callback) {
        AppMethodBeat.i(118957);
        KTVJoinSeatRequest.Builder builder = KTVJoinSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setJoinTypeValue(joinType);
        builder.setSeatId(seatId);
        sendRequest(builder.build(), 33555201, callback);
        AppMethodBeat.o(118957);
    }

    /**
     * seatStatus fills the request's state field unchanged.
     */
    public void modifySeat(int seatId, int seatStatus, GatewayCallback callback) {
        AppMethodBeat.i(118970);
        KTVModifySeatRequest.Builder builder = KTVModifySeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSeatId(seatId);
        builder.setState(seatStatus);
        sendRequest(builder.build(), 33555206, callback);
        AppMethodBeat.o(118970);
    }

    /**
     * Sends a pull-seat request naming seat seatID and user userId.
     */
    public void pullSeat(int seatID, long userId, GatewayCallback callback) {
        AppMethodBeat.i(118964);
        KTVPullSeatRequest.Builder builder = KTVPullSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSeatId(seatID);
        builder.setUserId(userId);
        sendRequest(builder.build(), 33555204, callback);
        AppMethodBeat.o(118964);
    }

    /**
     * Sends a quit request for seat seatId, using the builder type that
     * KTVQuitSeatRequest.newBuilder returns.
     */
    public void quitSeat(int seatId, GatewayCallback callback) {
        AppMethodBeat.i(118961);
        KTVQuitSeatRequest.KTVQuitSeatRequestBuilder builder = KTVQuitSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSeatId(seatId);
        sendRequest(builder.build(), 33555202, callback);
        AppMethodBeat.o(118961);
    }

    /**
     * Requests cool-stage items. Only the base request and the room token are sent.
     */
    public void getCoolStageItem(GatewayCallback<KtvCoolStageGetItemRes> callback) {
        AppMethodBeat.i(119050);
        KTVCoolStageGetItemRequest.Builder builder = KTVCoolStageGetItemRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        sendRequest(builder.build(), 33554713, callback);
        AppMethodBeat.o(119050);
    }

    /**
     * Requests the PK application list for this room. Only the base request and token are sent.
     */
    public void getRoomPkApplyList(GatewayCallback<KtvRoomPKApplyListRes> callback) {
        AppMethodBeat.i(119089);
        KtvRoomPkApplyListRequest.Builder builder = KtvRoomPkApplyListRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33554722, callback);
        AppMethodBeat.o(119089);
    }

    /**
     * Requests the multi-player song list, with the token in the roomToken field.
     */
    public void getMultiPlayerList(GatewayCallback<KTVMultiPlayerGetListRes> callback) {
        AppMethodBeat.i(119049);
        KTVMultiPlayerGetListRequest.Builder builder = KTVMultiPlayerGetListRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        sendRequest(builder.build(), 33555223, callback);
        AppMethodBeat.o(119049);
    }

    /**
     * Requests the current watch-video status with the base request and ktvToken.
     */
    public void getWatchVideoStatus(GatewayCallback<MultiWatchVideoStatusRes> callback) {
        AppMethodBeat.i(119112);
        KTVWatchVideoGetStatusRequest.Builder builder = KTVWatchVideoGetStatusRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33555236, callback);
        AppMethodBeat.o(119112);
    }

    /**
     * Fetches the singing queue. roomType and token are logged through logRequest before the
     * request is sent.
     */
    public void getQueue(GatewayCallback callback) {
        AppMethodBeat.i(118904);
        Logger.verboseTagged("SMGateway", "getQueue");
        KTVGetQueueRequest.Builder builder = KTVGetQueueRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        // The request is built before logging so that the logged roomType matches the base request
        // actually sent.
        KTVGetQueueRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        logRequest("getQueue", params);
        sendRequest(req, 33554693, callback);
        AppMethodBeat.o(118904);
    }

    /**
     * Requests the per-seat song list with the base request and token only.
     */
    public void getSeatSongList(GatewayCallback<SeatGetSongListRes> callback) {
        AppMethodBeat.i(118988);
        KTVSeatGetSongListRequest.Builder builder = KTVSeatGetSongListRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33555211, callback);
        AppMethodBeat.o(118988);
    }

    /**
     * Requests sing statistics for singingId through a KTVGetSingStatisticRequest, sent with the
     * token.
     */
    public void getSingerStarlight(long singingId, GatewayCallback callback) {
        AppMethodBeat.i(118925);
        Logger.verboseTagged("SMGateway", "getSingerStarlight");
        KTVGetSingStatisticRequest.Builder builder = KTVGetSingStatisticRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSingingId(singingId);
        sendRequest(builder.build(), 33554707, callback);
        AppMethodBeat.o(118925);
    }

    /**
     * Unlike the other requests, no KTV token is set here, and targetUserId goes into the roomId
     * field. The caller's callback is wrapped so that the success result is cast to
     * GetSingerStreamInfoRes before it is forwarded.
     */
    public void getSingerStreamInfo(long targetUserId, GatewayCallback callback) {
        AppMethodBeat.i(119002);
        KTVGetSingerStreamInfoRequest.Builder builder = KTVGetSingerStreamInfoRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomId(targetUserId);
        // The wrapper captures callback, and both of its paths dereference it when the reply
        // arrives, so callback must not be null.
        sendRequest(builder.build(), 33554708, new GatewayCallback() {
            @Override
            public void onSuccess(SMGatewayResponse result) {
                AppMethodBeat.i(118882);
                // The cast throws ClassCastException if the gateway returns any other response
                // type for this command.
                handleSingerStreamInfo((GetSingerStreamInfoRes) result);
                AppMethodBeat.o(118882);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                AppMethodBeat.i(118878);
                // Errors are forwarded unchanged, with the same code and message.
                callback.onError(errCode, errMsg);
                AppMethodBeat.o(118878);
            }

            public void handleSingerStreamInfo(GetSingerStreamInfoRes response) {
                AppMethodBeat.i(118876);
                callback.onSuccess(response);
                AppMethodBeat.o(118876);
            }
        });
        AppMethodBeat.o(119002);
    }

    /**
     * Requests the status of turntable turntableId, with the token in the roomToken field.
     */
    public void getTurntableStatus(String turntableId, GatewayCallback callback) {
        AppMethodBeat.i(119019);
        KTVSeatTurntableStatusRequest.Builder builder = KTVSeatTurntableStatusRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setTurntableId(turntableId);
        sendRequest(builder.build(), 33555217, callback);
        AppMethodBeat.o(119019);
    }

    /**
     * Only the PK ID is taken from the request bean, passed through nullToEmpty. The bean itself
     * must be non-null.
     */
    public void giveUpRoomPk(KtvRoomPKGiveUpRequest requestData, GatewayCallback<KtvRoomPkGiveUpRes> callback) {
        AppMethodBeat.i(119095);
        KtvRoomPkGiveUpRequest.Builder builder = KtvRoomPkGiveUpRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setPkId(nullToEmpty(requestData.getRoomPkId()));
        sendRequest(builder.build(), 33554725, callback);
        AppMethodBeat.o(119095);
    }

    /**
     * Invites a user to seat seatId. The request carries both the invited user and the current
     * user as the operator.
     */
    public void inviteUserJoinSeat(InviteUserJoinSeatRequest inviteUserJoinSeatRequest, GatewayCallback<InviteUserJoinSeatRes> callback) {
        AppMethodBeat.i(119083);
        UserInfo targetUser = inviteUserJoinSeatRequest.userInfo;
        // A missing invitee reports error code -4 to a non-null callback and sends nothing. The
        // request bean itself must be non-null, since it is read before this check.
        if (targetUser == null) {
            if (callback != null) {
                callback.onError(-4, "inviteUserJoinSeat -> targetUser is null");
            }
            AppMethodBeat.o(119083);
            return;
        }
        SimpleUserInfo.Builder userInfoBuilder = SimpleUserInfo.newBuilder();
        userInfoBuilder.setNick(targetUser.nickName);
        userInfoBuilder.setUid(targetUser.uid);
        SimpleUserInfo targetInfo = userInfoBuilder.build();
        // targetUser is reused for the current user only after targetInfo has been built. Moving
        // this line up would send the current user as both target and operator.
        targetUser = OnlineUtilsKt.getCurrentUserInfo();
        userInfoBuilder = SimpleUserInfo.newBuilder();
        userInfoBuilder.setNick(targetUser.nickName);
        userInfoBuilder.setUid(targetUser.uid);
        SimpleUserInfo opInfo = userInfoBuilder.build();
        InviteJoinSeatRequest.Builder builder = InviteJoinSeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setTargetUserInfo(targetInfo);
        builder.setOpUserInfo(opInfo);
        builder.setSeatId(inviteUserJoinSeatRequest.seatId);
        sendRequest(builder.build(), 33555232, callback);
        AppMethodBeat.o(119083);
    }

    /**
     * Adds a song to the singing queue with its duration, sing way and sing part. singWay goes
     * through setSingWayValue unchecked.
     */
    public void joinQueue(long songId, int duration, String songName, int singWay, int singPart, PointsInfo pointsInfo, GatewayCallback callback) {
        AppMethodBeat.i(118903);
        Logger.verboseTagged("SMGateway", "joinQueue");
        KTVJoinQueueRequest.Builder builder = KTVJoinQueueRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSongId(songId);
        builder.setDuration(duration);
        // songName is passed through nullToEmpty for the request, but the logged map below gets
        // the raw value, which may be null.
        builder.setSongName(nullToEmpty(songName));
        builder.setSingWayValue(singWay);
        builder.setSingPart(singPart);
        // pointsInfo is optional. When it is present it is sent as its toString() text, and when
        // it is null the field is left unset.
        if (pointsInfo != null) {
            builder.setPointsInfo(pointsInfo.toString());
        }
        KTVJoinQueueRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        // IDs and counts are boxed explicitly because the log map holds Object values.
        params.put("songId", Long.valueOf(songId));
        params.put("duration", Integer.valueOf(duration));
        params.put("songName", songName);
        params.put("singWay", Integer.valueOf(singWay));
        params.put("singPart", Integer.valueOf(singPart));
        logRequest("joinQueue", params);
        sendRequest(req, 33554692, callback);
        AppMethodBeat.o(118903);
    }

    /**
     * Sends a turntable-join request for turntableId, with the token in the roomToken field.
     */
    public void joinTurntable(String turntableId, GatewayCallback callback) {
        AppMethodBeat.i(119014);
        KTVSeatTurntableJoinRequest.Builder builder = KTVSeatTurntableJoinRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setTurntableId(turntableId);
        sendRequest(builder.build(), 33555216, callback);
        AppMethodBeat.o(119014);
    }

    /**
     * Removes a queue entry. The app QueueItem is converted to the protocol QueueItem with only
     * uid, song_id, duration and song_name.
     */
    public void kickQueue(QueueItem queueItem, GatewayCallback callback) {
        AppMethodBeat.i(118910);
        Logger.verboseTagged("SMGateway", "kickQueue");
        // A null item is logged under the tag "SMGateway" and the method returns without calling
        // the callback.
        if (queueItem == null) {
            Logger.verboseTagged("SMGateway", "queue item can not be null");
            AppMethodBeat.o(118910);
            return;
        }
        com.lorrenia.quasato.online.proto.QueueItem.Builder wireItemBuilder = com.lorrenia.quasato.online.proto.QueueItem.newBuilder();
        wireItemBuilder.setUid(queueItem.uid);
        wireItemBuilder.setSongId(queueItem.song_id);
        wireItemBuilder.setDuration(queueItem.duration);
        wireItemBuilder.setSongName(queueItem.song_name);
        com.lorrenia.quasato.online.proto.QueueItem wireItem = wireItemBuilder.build();
        KTVKickQueueRequest.Builder builder = KTVKickQueueRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setItem(wireItem);
        KTVKickQueueRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        // The whole item is logged through its toString() rather than field by field.
        params.put("queueItem", queueItem.toString());
        logRequest("kickQueue", params);
        sendRequest(req, 33554701, callback);
        AppMethodBeat.o(118910);
    }

    /**
     * Sends a kick for singingId, with the token in the roomToken field, and logs roomType, token
     * and singingId before sending.
     */
    public void kickSinger(long singingId, GatewayCallback callback) {
        AppMethodBeat.i(118912);
        Logger.verboseTagged("SMGateway", "kickSinger");
        KTVKickSingerRequest.Builder session = KTVKickSingerRequest.newBuilder();
        session.setBase(buildBaseRequest());
        session.setRoomToken(getKtvToken());
        session.setSingingId(singingId);
        KTVKickSingerRequest req = session.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        params.put("singingId", Long.valueOf(singingId));
        logRequest("kickSinger", params);
        sendRequest(req, 33554704, callback);
        AppMethodBeat.o(118912);
    }

    /**
     * Turns seat auto-play on or off through a single op field.
     */
    public void setSeatAutoPlay(boolean open, GatewayCallback<SeatAutoPlayRes> callback) {
        AppMethodBeat.i(118977);
        KTVSeatAutoPlayRequest.KTVSeatAutoPlayRequestBuilder builder = KTVSeatAutoPlayRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        // open maps to 1 and closed to 0, so setSeatAutoPlay(true, cb) sends op 1.
        builder.setOp(open ? 1 : 0);
        sendRequest(builder.build(), 33555207, callback);
        AppMethodBeat.o(118977);
    }

    /**
     * Sends a modify request for one queue entry together with diff, which is passed unchanged. A
     * null item is logged and returns without a callback.
     */
    public void modifyQueue(QueueItem queueItem, int diff, GatewayCallback callback) {
        AppMethodBeat.i(118920);
        Logger.verboseTagged("SMGateway", "kickQueue");
        if (queueItem == null) {
            Logger.verboseTagged("SMGateway", "queue item can not be null");
            AppMethodBeat.o(118920);
            return;
        }
        // The item is converted like kickQueue, copying uid, song_id, song_name and duration.
        // singing_id is not copied.
        com.lorrenia.quasato.online.proto.QueueItem.Builder wireItemBuilder = com.lorrenia.quasato.online.proto.QueueItem.newBuilder();
        wireItemBuilder.setUid(queueItem.uid);
        wireItemBuilder.setSongId(queueItem.song_id);
        wireItemBuilder.setSongName(queueItem.song_name);
        wireItemBuilder.setDuration(queueItem.duration);
        wireItemBuilder.setSongName(queueItem.song_name);
        com.lorrenia.quasato.online.proto.QueueItem wireItem = wireItemBuilder.build();
        KTVModifyQueueRequest.Builder builder = KTVModifyQueueRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setItem(wireItem);
        builder.setDiff(diff);
        KTVModifyQueueRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        params.put("queueItem", queueItem.toString());
        params.put("diff", Integer.valueOf(diff));
        // The log entry includes diff, and the logged item is the app bean's toString(), not the
        // protocol message.
        logRequest("modifyQueue", params);
        sendRequest(req, 33554703, callback);
        AppMethodBeat.o(118920);
    }

    /**
     * Adds a song to the multi-player list. songArtist passes through nullToEmpty while songName
     * does not, and the request bean must be non-null.
     */
    public void addMultiPlayerSong(MultiPlayerAddSongRequest addSongRequest, GatewayCallback<MultiPlayerAddSongRes> callback) {
        AppMethodBeat.i(119022);
        KTVMultiPlayerAddRequest.Builder builder = KTVMultiPlayerAddRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setSongId(addSongRequest.songId);
        builder.setSongName(addSongRequest.songName);
        builder.setDuration(addSongRequest.duration);
        builder.setSongArtist(nullToEmpty(addSongRequest.songArtist));
        sendRequest(builder.build(), 33555218, callback);
        AppMethodBeat.o(119022);
    }

    /**
     * mode is sent unchanged, with no range check on this side.
     */
    public void changeMultiPlayerMode(int mode, GatewayCallback callback) {
        AppMethodBeat.i(119042);
        KTVMultiPlayerChangeModeRequest.Builder builder = KTVMultiPlayerChangeModeRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setMode(mode);
        sendRequest(builder.build(), 33555225, callback);
        AppMethodBeat.o(119042);
    }

    /**
     * volume is sent unchanged. Any bounds are not enforced here.
     */
    public void changeMultiPlayerVolume(int volume, GatewayCallback callback) {
        AppMethodBeat.i(119038);
        KTVMultiPlayerChangeVolumeRequest.Builder builder = KTVMultiPlayerChangeVolumeRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setVolume(volume);
        sendRequest(builder.build(), 33555224, callback);
        AppMethodBeat.o(119038);
    }

    /**
     * Every delete request carries both playId and the delAll flag.
     */
    public void deleteMultiPlayer(int playId, boolean delAll, GatewayCallback callback) {
        AppMethodBeat.i(119026);
        KTVMultiPlayerDelRequest.Builder builder = KTVMultiPlayerDelRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setPlayId(playId);
        builder.setDelAll(delAll);
        sendRequest(builder.build(), 33555219, callback);
        AppMethodBeat.o(119026);
    }

    /**
     * Reports a playback error for playId with errCode, both read from the bean, which therefore
     * must be non-null.
     */
    public void reportMultiPlayerError(MultiPlayerErrorRequest errorRequest, GatewayCallback callback) {
        AppMethodBeat.i(119047);
        KTVMultiPlayerErrorRequest.Builder builder = KTVMultiPlayerErrorRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setPlayId(errorRequest.playId);
        builder.setErrCode(errorRequest.errCode);
        sendRequest(builder.build(), 33555226, callback);
        AppMethodBeat.o(119047);
    }

    /**
     * Sends a pause for the entry playId in the multi-player list.
     */
    public void pauseMultiPlayer(int playId, GatewayCallback callback) {
        AppMethodBeat.i(119037);
        KTVMultiPlayerPauseRequest.Builder builder = KTVMultiPlayerPauseRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setPlayId(playId);
        sendRequest(builder.build(), 33555222, callback);
        AppMethodBeat.o(119037);
    }

    /**
     * Copies playId and the playNext flag from the bean, which must be non-null.
     */
    public void playMultiPlayer(MultiPlayerPlaySongRequest playSongRequest, GatewayCallback callback) {
        AppMethodBeat.i(119034);
        KTVMultiPlayerPlayRequest.Builder builder = KTVMultiPlayerPlayRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setPlayId(playSongRequest.playId);
        builder.setPlayNext(playSongRequest.playNext);
        sendRequest(builder.build(), 33555221, callback);
        AppMethodBeat.o(119034);
    }

    /**
     * Sends a top request for the multi-player entry playId.
     */
    public void topMultiPlayer(int playId, GatewayCallback callback) {
        AppMethodBeat.i(119029);
        KTVMultiPlayerTopRequest.Builder builder = KTVMultiPlayerTopRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setRoomToken(getKtvToken());
        builder.setPlayId(playId);
        sendRequest(builder.build(), 33555220, callback);
        AppMethodBeat.o(119029);
    }

    /**
     * Sends a watch-video close request with the base request and ktvToken.
     */
    public void closeWatchVideo(GatewayCallback<MultiWatchVideoCloseRes> callback) {
        AppMethodBeat.i(119106);
        KTVWatchVideoCloseRequest.Builder builder = KTVWatchVideoCloseRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33555234, callback);
        AppMethodBeat.o(119106);
    }

    /**
     * Sends a watch-video open request with the base request and ktvToken.
     */
    public void openWatchVideo(GatewayCallback<MultiWatchVideoOpenRes> callback) {
        AppMethodBeat.i(119102);
        KTVWatchVideoOpenRequest.Builder builder = KTVWatchVideoOpenRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        sendRequest(builder.build(), 33555233, callback);
        AppMethodBeat.o(119102);
    }

    /**
     * Copies opType, videoId, duration, curProgress and videoSpeed from the bean in one request.
     * The bean must be non-null.
     */
    public void operateWatchVideo(MultiVideoPlayRequest playRequest, GatewayCallback<SMGatewayResponse> callback) {
        AppMethodBeat.i(119110);
        KTVWatchVideoOpRequest.Builder builder = KTVWatchVideoOpRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setOp(playRequest.opType);
        builder.setVideoId(playRequest.videoId);
        builder.setDuration(playRequest.duration);
        builder.setCurProgress(playRequest.curProgress);
        builder.setVideoSpeed(playRequest.videoSpeed);
        sendRequest(builder.build(), 33555235, callback);
        AppMethodBeat.o(119110);
    }

    /**
     * Stamps the current user as operator on the caller's result object, then sends it as common
     * message type 15 addressed to targetUserId. The object is modified in place.
     */
    public void reportInviteResult(InviteUserJoinSeatResult inviteUserJoinSeatResult, GatewayCallback callback) {
        AppMethodBeat.i(118950);
        // A null result returns silently, with no callback.
        if (inviteUserJoinSeatResult == null) {
            AppMethodBeat.o(118950);
            return;
        }
        UserInfo currentUser = OnlineUtilsKt.getCurrentUserInfo();
        inviteUserJoinSeatResult.opUserId = currentUser.uid;
        inviteUserJoinSeatResult.opUserName = currentUser.nickName;
        // The sender name is the current user's nickName from getCurrentUserInfo, not the stage
        // name used by the other common messages.
        sendCommonMessage(15, JsonUtils.toJson(inviteUserJoinSeatResult), inviteUserJoinSeatResult.targetUserId, inviteUserJoinSeatResult.opUserName, callback);
        AppMethodBeat.o(118950);
    }

    /**
     * Accepts PK pkId, addressing it to the applicant's opUid and opUsername. The string fields go
     * through nullToEmpty.
     */
    public void acceptRoomPk(KtvRoomPKAcceptRequest acceptRequest, GatewayCallback<KtvRoomPkAcceptRes> callback) {
        AppMethodBeat.i(119091);
        KtvRoomPkAcceptRequest.Builder builder = KtvRoomPkAcceptRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setPkId(nullToEmpty(acceptRequest.getRoomPkId()));
        builder.setToUid(acceptRequest.getOpUid());
        builder.setToNick(nullToEmpty(acceptRequest.getOpUsername()));
        sendRequest(builder.build(), 33554723, callback);
        AppMethodBeat.o(119091);
    }

    /**
     * Leaves the singing queue for one entry, converted and logged like kickQueue. A null item is
     * logged and returns without a callback.
     */
    public void quitQueue(QueueItem queueItem, GatewayCallback callback) {
        AppMethodBeat.i(118905);
        Logger.verboseTagged("SMGateway", "quitQueue");
        if (queueItem == null) {
            Logger.verboseTagged("SMGateway", "queue item can not be null");
            AppMethodBeat.o(118905);
            return;
        }
        com.lorrenia.quasato.online.proto.QueueItem.Builder wireItemBuilder = com.lorrenia.quasato.online.proto.QueueItem.newBuilder();
        wireItemBuilder.setUid(queueItem.uid);
        wireItemBuilder.setSongId(queueItem.song_id);
        wireItemBuilder.setDuration(queueItem.duration);
        wireItemBuilder.setSongName(queueItem.song_name);
        com.lorrenia.quasato.online.proto.QueueItem wireItem = wireItemBuilder.build();
        KTVQuitQueueRequest.Builder builder = KTVQuitQueueRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setItem(wireItem);
        KTVQuitQueueRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        params.put("queueItem", queueItem.toString());
        logRequest("quitQueue", params);
        sendRequest(req, 33554694, callback);
        AppMethodBeat.o(118905);
    }

    /**
     * Agrees to seat applications. agreeScope 0 needs a target user, while other scopes may leave
     * it out.
     */
    public void agreeApplyJoinSeat(AgreeApplyJoinSeatRequest agreeApplyJoinSeatRequest, GatewayCallback<AgreeApplyJoinSeatRes> callback) {
        AppMethodBeat.i(119064);
        UserInfo targetUser = agreeApplyJoinSeatRequest.targetUserInfo;
        // With agreeScope 0 and no target, -4 goes to a non-null callback and nothing is sent.
        // With any non-zero scope and no target, the request goes out without targetUserInfo.
        if (agreeApplyJoinSeatRequest.agreeScope == 0 && targetUser == null) {
            if (callback != null) {
                callback.onError(-4, "targetUser is null");
            }
            AppMethodBeat.o(119064);
            return;
        }
        SimpleUserInfo targetInfo = null;
        if (targetUser != null) {
            SimpleUserInfo.Builder userInfoBuilder = SimpleUserInfo.newBuilder();
            userInfoBuilder.setNick(targetUser.nickName);
            userInfoBuilder.setUid(targetUser.uid);
            targetInfo = userInfoBuilder.build();
        }
        KTVAgreeApplySeatRequest.Builder builder = KTVAgreeApplySeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        // The target field is only set when a target exists and is otherwise left unset.
        if (targetInfo != null) {
            builder.setTargetUserInfo(targetInfo);
        }
        // agreeScope must be a number that AgreeScope defines, because forNumber yields no
        // constant for any other value.
        builder.setAgreeScope(AgreeScope.forNumber(agreeApplyJoinSeatRequest.agreeScope));
        builder.setNickName(UserManager2.INSTANCE.getStageName());
        sendRequest(builder.build(), 33555229, callback);
        AppMethodBeat.o(119064);
    }

    /**
     * Refuses one user's seat application. It reuses the KTVAgreeApplySeatRequest message with no
     * agreeScope set, and the command number differs from agreeApplyJoinSeat's.
     */
    public void refuseApplyJoinSeat(RefuseApplyJoinSeatRequest refuseApplyJoinSeatRequest, GatewayCallback<RefuseApplyJoinSeatRes> callback) {
        AppMethodBeat.i(119071);
        UserInfo targetUser = refuseApplyJoinSeatRequest.targetUserInfo;
        // A missing target reports -4 to a non-null callback and sends nothing.
        if (targetUser == null) {
            if (callback != null) {
                callback.onError(-4, "targetUser is null");
            }
            AppMethodBeat.o(119071);
            return;
        }
        SimpleUserInfo.Builder userInfoBuilder = SimpleUserInfo.newBuilder();
        userInfoBuilder.setNick(targetUser.nickName);
        userInfoBuilder.setUid(targetUser.uid);
        SimpleUserInfo targetInfo = userInfoBuilder.build();
        KTVAgreeApplySeatRequest.Builder builder = KTVAgreeApplySeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setTargetUserInfo(targetInfo);
        builder.setNickName(UserManager2.INSTANCE.getStageName());
        sendRequest(builder.build(), 33555230, callback);
        AppMethodBeat.o(119071);
    }

    /**
     * Applies to join the chorus of leadSingerUid for singingId. applyStatus goes through
     * setApplyStatusValue unchecked and is also logged.
     */
    public void applyChorus(long leadSingerUid, long singingId, int applyStatus, GatewayCallback callback) {
        AppMethodBeat.i(118923);
        Logger.verboseTagged("SMGateway", "applyChorus");
        ApplyChorusRequest.Builder builder = ApplyChorusRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setLeadSingerUid(leadSingerUid);
        builder.setSingingId(singingId);
        builder.setApplyStatusValue(applyStatus);
        ApplyChorusRequest req = builder.build();
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", req.getBase().getRoomType());
        params.put("ktvToken", getKtvToken());
        params.put("lead_singer_uid", Long.valueOf(leadSingerUid));
        params.put("singing_id", Long.valueOf(singingId));
        params.put("apply_status", Integer.valueOf(applyStatus));
        logRequest("applyChorus", params);
        sendRequest(req, 33554706, callback);
        AppMethodBeat.o(118923);
    }

    /**
     * Refuses PK pkId toward the applicant's opUid and opUsername. The string fields go through
     * nullToEmpty and the bean must be non-null.
     */
    public void refuseRoomPk(KtvRoomPKRefuseRequest refuseRequest, GatewayCallback<KtvRoomPkRefuseRes> callback) {
        AppMethodBeat.i(119093);
        KtvRoomPkRefuseRequest.Builder builder = KtvRoomPkRefuseRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setPkId(nullToEmpty(refuseRequest.getRoomPkId()));
        builder.setToUid(refuseRequest.getOpUid());
        builder.setToNick(nullToEmpty(refuseRequest.getOpUsername()));
        sendRequest(builder.build(), 33554724, callback);
        AppMethodBeat.o(119093);
    }

    /**
     * Applies for a seat as the current user. The nickname is always the current stage name.
     */
    public void applySeat(GatewayCallback<ApplyJoinSeatRes> callback) {
        AppMethodBeat.i(119053);
        KTVApplySeatRequest.Builder builder = KTVApplySeatRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setNickName(UserManager2.INSTANCE.getStageName());
        sendRequest(builder.build(), 33555227, callback);
        AppMethodBeat.o(119053);
    }

    /**
     * Sends common message type 1 with empty content to targetUserId, signed with the current
     * stage name.
     */
    public void sendToUser(long targetUserId, GatewayCallback callback) {
        AppMethodBeat.i(118915);
        sendCommonMessage(1, "", targetUserId, UserManager2.INSTANCE.getStageName(), callback);
        AppMethodBeat.o(118915);
    }

    /**
     * Copies the target room, target user, PK type, duration and try time from the bean. The
     * sender nickname is the stage name through nullToEmpty, and the bean must be non-null.
     */
    public void applyRoomPk(KtvRoomPKApplyRequest applyPK, GatewayCallback<KtvRoomPkApplyRes> callback) {
        AppMethodBeat.i(119086);
        KtvRoomPkApplyRequest.Builder builder = KtvRoomPkApplyRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setFromUserNick(nullToEmpty(UserManager2.INSTANCE.getStageName()));
        builder.setToRoomId(applyPK.getToRoomId());
        builder.setToUserNick(nullToEmpty(applyPK.getToUserNick()));
        builder.setPkType(applyPK.getPkType());
        builder.setPkDuration(applyPK.getPkDuration());
        builder.setTryTime(applyPK.getTryTime());
        builder.setToUid(applyPK.getToUid());
        sendRequest(builder.build(), 33554720, callback);
        AppMethodBeat.o(119086);
    }

    /**
     * Adds a song to a seat's song list. The app SeatSongItem is converted to the protocol
     * SeatSongItem.
     */
    public void addSeatSong(SeatSongItem seatSongItem, GatewayCallback<SeatAddSongRes> callback) {
        AppMethodBeat.i(118986);
        // A null item returns silently, with no callback.
        if (seatSongItem == null) {
            AppMethodBeat.o(118986);
            return;
        }
        // Seven fields are copied: seatId, userId, userName, singId, songId, songName and
        // songDuration.
        com.lorrenia.quasato.online.proto.SeatSongItem.Builder song = com.lorrenia.quasato.online.proto.SeatSongItem.newBuilder();
        song.setSeatId(seatSongItem.seatId);
        song.setUserId(seatSongItem.userId);
        song.setUserName(seatSongItem.userName);
        song.setSingId(seatSongItem.singId);
        song.setSongId(seatSongItem.songId);
        song.setSongName(seatSongItem.songName);
        song.setSongDuration(seatSongItem.songDuration);
        com.lorrenia.quasato.online.proto.SeatSongItem sg = song.build();
        KTVSeatAddSongRequest.Builder builder = KTVSeatAddSongRequest.newBuilder();
        builder.setBase(buildBaseRequest());
        builder.setKtvToken(getKtvToken());
        builder.setSongItem(sg);
        sendRequest(builder.build(), 33555210, callback);
        AppMethodBeat.o(118986);
    }
}
