/*
 * Relays remote debug commands between live-room participants over the room gateway. The send
 * methods pack a command number (1 stream engine, 2 camera/filter, 3 beauty query) and JSON
 * parameters into a LiveRoomDebugBean and send it through the current gateway session. onDebugInfo
 * receives the same beans, drops any not addressed to the current user, and dispatches them by
 * type to handlers that act on the streamer. The streamer is held weakly through setPlayer, so
 * that call must come before commands that touch it can take effect; clearPlayer empties the
 * reference again.
 */
package com.lorrenia.livelib.room.call;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalbetec.streamer.LiveMainStreamer;
import com.lorrenia.common.device.TrackUploader;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.livelib.bean.LiveFilterBean;
import com.lorrenia.livelib.bean.LiveRoomDebugBean;
import com.lorrenia.livelib.beautify.LiveFilterSettings;
import com.lorrenia.livelib.room.LiveFilterManager;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.user.UserPrefs;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LiveDebugController implements LiveRoomGatewayDelegate.DebugInfoListener {

    /**
     * Single shared instance; callers use this rather than constructing their own.
     */
    public static LiveDebugController INSTANCE = new LiveDebugController();

    /**
     * Weak so the controller does not keep the streamer alive; handlers re-read get() and return
     * early once it is empty.
     */
    private WeakReference<LiveMainStreamer> roomRef;
    /**
     * Text of the most recent non-empty beauty reply (type 3) received from another participant.
     */
    public String lastMessage = "";

    /**
     * Both outcomes are ignored, so debug sends are fire-and-forget with no retry or error report.
     */
    private GatewayCallback sendCallback = new GatewayCallback() {
        @Override
        public void onSuccess(SMGatewayResponse response) {

        }

        @Override
        public void onError(int code, String err) {

        }
    };

    /**
     * Any failure while parsing or handling (non-numeric user id, malformed JSON, missing keys)
     * ends in the catch below and is tracked instead of propagating to the gateway.
     */
    @Override
    public void onDebugInfo(LiveRoomDebugBean debugBean) {
        if (debugBean == null)
            return;
        try {
            int errorCode = debugBean.type;
            String desc = debugBean.param;
            long uid = debugBean.targetUid;
            long fromUid = debugBean.sourceUid;
            long currentUserId = Long.parseLong(UserPrefs.INSTANCE.getCurrentUserId());
            // Only debug messages addressed to the current user are handled
            if (uid != currentUserId)
                return;
            TrackUploader.instance.track("gateway", "debug_receive_room_msg", "error=" + errorCode, "desc=" + desc, "uid=" + uid, "fromUid=" + fromUid);
            // For a type 3 query sent with no parameters, desc carries no JSON; the type 1 and
            // type 3 handlers check for a null object.
            JsonObject array = JsonUtils.parseJsonObject(desc);
            // The type codes here match those written by sendLocalDebugStream (1),
            // sendDisableCamera (2) and sendBeautyQuery / handleBeautyQuery (3).
            if (errorCode == 1) {
                handleStreamCommand(array, "remote_debug");
            } else if (errorCode == 2) {
                applyFilterCommand(fromUid, array);
            } else if (errorCode == 3) {
                handleBeautyQuery(fromUid, array);
            }
        } catch (Exception e) {
            TrackUploader.instance.track("gateway", "debug_receive_room_msg_exception", "desc=" + e.toString());
        }
    }

    public void setPlayer(LiveMainStreamer mediaPlayer) {
        roomRef = new WeakReference<>(mediaPlayer);
    }

    /**
     * Only the referent is cleared; roomRef itself stays non-null, so later get() calls return
     * null and handlers stop early.
     */
    public void clearPlayer() {
        if (roomRef != null) {
            roomRef.clear();
        }
    }

    /**
     * In an audio room the config is applied to the local streamer with the tag "local_debug";
     * otherwise it goes to the host as type 1 with {"streamType", "encodeType"}, which the host's
     * handleStreamCommand applies under "remote_debug".
     */
    public void sendLocalDebugStream(String streamType, int videoEncType) {
        if (LiveRoomState.INSTANCE.isAudioRoom()) {
            applyStreamConfig(streamType, videoEncType, "local_debug");
        } else {
            long targetUid = Long.parseLong(LiveRoomState.INSTANCE.getHostUid());
            HashMap<String, Object> param = new HashMap<>();
            param.put("streamType", streamType);
            param.put("encodeType", videoEncType);
            sendDebugMessage(targetUid, 1, param);
        }
    }

    public void sendDisableCamera(boolean disable) {
        long targetUid = Long.parseLong(LiveRoomState.INSTANCE.getHostUid());
        HashMap<String, Object> param = new HashMap<>();
        // Sent as 1 or 0 rather than a boolean because the receiver reads it with getAsInt and
        // compares against 1.
        param.put("disableCamera", disable ? 1 : 0);
        sendDebugMessage(targetUid, 2, param);
    }

    public void sendBeautyQuery() {
        long targetUid = Long.parseLong(LiveRoomState.INSTANCE.getHostUid());
        // Null params leave the bean's param null, which the receiver treats as an empty message,
        // i.e. a query to be answered.
        sendDebugMessage(targetUid, 3, null);
    }

    /**
     * With disableCamera 1 the streamer switches to filters 20001 and then 30001; with any other
     * value it restores the current beauty level and style filter from LiveFilterSettings,
     * skipping whichever is unset.
     */
    private void applyFilterCommand(long fromUid, JsonObject jsonObject) {
        if (roomRef.get() == null)
            return;

        int disableCamera = jsonObject.get("disableCamera").getAsInt();
        if (disableCamera == 1) {
            roomRef.get().switchFilter(20001);
            roomRef.get().switchFilter(30001);
        } else {
            LiveFilterSettings filterSettings = LiveFilterSettings.INSTANCE;
            LiveFilterBean firstLevel = filterSettings.getCurrentBeauty();
            if (firstLevel != null) {
                roomRef.get().setFilterParam(firstLevel.getFilterType(), firstLevel.getLevel());
            }
            if (filterSettings.getCurrentFilter() != null) {
                roomRef.get().switchFilter(filterSettings.getCurrentFilter().getFilterType());
            }
        }
    }

    /**
     * Serves both directions of command 3: an empty "msg" is a query, and a non-empty one is the
     * answer to an earlier query.
     */
    private void handleBeautyQuery(long fromUid, JsonObject jsonObject) {
        String config = null;
        if (jsonObject != null && jsonObject.get("msg") != null) {
            config = jsonObject.get("msg").getAsString();
        }
        // An empty message is a query that gets answered with the current beauty settings
        if (TextUtils.isEmpty(config)) {
            // Only the audio-room side answers; for beauty type 2 and filter 5 the reply msg is
            // "beauty:2|filterId:5", sent back to the asking uid.
            if (!LiveRoomState.INSTANCE.isAudioRoom())
                return;
            int beautyType = LiveFilterManager.getBeautyFilterType();
            int filterId = LiveFilterManager.getStyleFilterType();
            HashMap<String, Object> param = new HashMap<>();
            param.put("msg", "beauty:" + beautyType + "|filterId:" + filterId);
            sendDebugMessage(fromUid, 3, param);
        } else {
            lastMessage = config;
        }
    }

    private void handleStreamCommand(JsonObject jsonObject, String where) {
        if (jsonObject == null)
            return;
        String streamType = jsonObject.get("streamType").getAsString();
        int videoEncType = jsonObject.get("encodeType").getAsInt();
        applyStreamConfig(streamType, videoEncType, where);
    }

    /**
     * The encode strategies are written to the live model before the streamer check, so the model
     * is updated even when no streamer is attached.
     */
    private void applyStreamConfig(String streamType, int videoEncType, String where) {
        if (!LiveRoomState.INSTANCE.isAudioRoom())
            return;
        LiveRoomState.INSTANCE.getLiveModel().videoEncStrategy = videoEncType;
        LiveRoomState.INSTANCE.getLiveModel().hdVideoEncStrategy = videoEncType;
        if (roomRef.get() == null)
            return;
        // The switch result callback is empty; success or failure of the engine switch is not
        // reported back.
        roomRef.get().switchStreamEngine(streamType, (ret, msg, bundle) -> {

        });
    }

    /**
     * With no gateway session the message is dropped silently and not tracked.
     */
    private void sendDebugMessage(long targetUid, int cmd, HashMap<String, Object> paramsMap) {
        LivePkRequestSender gatewaySession = RoomSessionHolder.INSTANCE.getSession();
        if (gatewaySession == null)
            return;
        String jsonParam = null;
        if (paramsMap != null) {
            jsonParam = JsonUtils.toJson(paramsMap);
        }
        // Tracked with the same keys as the receive side, where "error" holds the command number.
        TrackUploader.instance.track("gateway", "debug_send_room_msg", "error=" + cmd, "desc=" + jsonParam, "uid=" + targetUid);
        LiveRoomDebugBean liveRoomDebugBean = new LiveRoomDebugBean();
        liveRoomDebugBean.type = cmd;
        liveRoomDebugBean.param = jsonParam;
        liveRoomDebugBean.targetUid = targetUid;
        // The sender's uid is set to the current user so the receiver can reply to fromUid, as
        // handleBeautyQuery does.
        liveRoomDebugBean.sourceUid = Long.parseLong(UserPrefs.INSTANCE.getCurrentUserId());
        String jsonStr = JsonUtils.toJson(liveRoomDebugBean);
        gatewaySession.sendRoomMessage(sendCallback, jsonStr, targetUid);
    }

}
