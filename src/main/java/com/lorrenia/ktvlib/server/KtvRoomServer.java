/*
 * Connects the client to one KTV room's gateway and turns gateway traffic into numbered
 * GatewayListener messages. connect reads host, port and ping intervals from a RoomBean and starts
 * the server; onLoginSucceed then either requests stream info and emits 700001 on a first login,
 * or resends joinRoom after a reconnect, and a successful join starts the member heartbeat, the
 * room sync and a server-time sync. Two flags steer this: hasJoinedRoom turns true on the first
 * successful join and stays true, while joined is cleared by release and disconnect and copied
 * from hasJoinedRoom before each reconnect attempt. Pushed events from the base class and the
 * typed JSON notices in onStringEvent go to the single listener. Request methods either wrap one
 * gateway callback in a one-shot RxJava Observable or report their outcome to the listener as a
 * success code and an error code.
 */
package com.lorrenia.ktvlib.server;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean;
import com.lorrenia.ktvlib.request.PartyBaseModel;
import com.lorrenia.ktvlib.request.RequestException;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean;
import com.lorrenia.quasato.ktv.bean.FamilyActivityCommonNotify;
import com.lorrenia.quasato.ktv.bean.GuardianBean;
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.bean.RoomExpIncBean;
import com.lorrenia.quasato.ktv.bean.RoomModeBean;
import com.lorrenia.quasato.ktv.bean.StreamTypeChangedBean;
import com.lorrenia.quasato.online.RtcVendor;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean;
import com.lorrenia.quasato.online.bean.RoomTaskCommMessageBean;
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.callback.GatewayListener;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.room.gateway.BaseRoomServer;
import com.lorrenia.quasato.online.room.gateway.GatewayManager;
import com.lorrenia.quasato.online.room.ServerClock;
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest;
import com.lorrenia.quasato.online.smgateway.bean.KtvRoomIntimacyStatusChangeNotify;
import com.lorrenia.quasato.online.smgateway.bean.MultiVideoNotify;
import com.lorrenia.quasato.online.smgateway.bean.PointsInfo;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.ScoreInfo;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong;
import com.lorrenia.quasato.online.smgateway.bean.multichat.ChangeSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.InviteUserJoinSeatResult;
import com.lorrenia.quasato.online.smgateway.bean.multichat.JoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.ModifySeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.PullSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.QuitSeatRes;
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
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStarlightRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.InviteUserJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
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
import com.lorrenia.quasato.online.smgateway.bean.response.SyncServerTimeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.TurntableStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateSingerStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRefuseNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRewardBoxNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStartNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStopNotify;
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkUpdateNotify;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenRequest;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse;
import com.lorrenia.quasato.online.smgateway.bean.turntable.CreateTurntableRequest;
import com.lorrenia.quasato.user.UserManager2;

import app.gateway.GatewayClient;
import heartbeat.HeartBeat;
import app.filelog.FileLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;

/**
 * KTV 房间 直接服务
 */
public class KtvRoomServer extends BaseRoomServer {
    /**
     * Log tag for every Logger call in this class; reportRoomTaskReward also passes it to
     * FileLog.info, so a change here also changes the tag on the file-log task report line.
     */
    private static final String TAG = "KTVRoomServer";

    /**
     * 服务器返回的 TOKEN
     */
    private String token = null;

    /**
     * 多人聊天房 用户心跳间隔
     */
    private int userPingInterval = 20;
    /**
     * 角色是 唱/中麦 的用户心跳间隔
     */
    private int queuePingInterval = 10;

    /**
     * 标志是否加入过房间
     */
    private boolean joined = false;

    /**
     * 是否曾经加入过房间
     */
    private boolean hasJoinedRoom = false;

    /**
     * 加入房间请求的来源
     */
    private String source;

    /**
     * 网关消息监听
     */
    private GatewayListener listener;

    /**
     * 当前房间信息
     */
    private RoomBean room;

    /**
     * 连接重试次数
     */
    private int retryCount = 0;
    /**
     * 最大连接重试次数
     */
    private int maxRetryCount = 3;

    /**
     * 获取麦位列表的连续失败次数
     */
    private int seatQueryRetryCount = 0;

    /**
     * Subscriber for room heartbeats. startHeartbeat adds it to the session heartbeat and sets the
     * same command id 33554691 there as the override. Results reach the listener as 700013 with
     * the HeartbeatRes, or as 700014 with the error code only; the error text is dropped.
     */
    // The heartbeat started by startMemberHeartbeat or startSingerHeartbeat; both reuse the
    // gateway client's session heartbeat.
    private HeartBeat pingTask;

    /**
     * One instance serves both the member and the singer heartbeat, so both roles report through
     * the same two listener codes whichever role is beating. In onError the what value is boxed
     * and sent as the whole payload.
     */
    private HeartBeat.ListenerEntry heartbeatListener = new HeartBeat.ListenerEntry(new GatewayCallback<HeartbeatRes>(10) {
        @Override
        public void onError(int what, String obj) {
            Logger.verboseTagged(TAG, "RoomHeartbeat---onFailed");
            // The listener field is read when each beat result arrives, not when the heartbeat
            // starts, so once release, quitRoom or disconnect set it to null, beats still running
            // produce no messages.
            if (null != listener) {
                listener.onMessage(700014, what);
            }
        }

        @Override
        public void onSuccess(HeartbeatRes response) {
            Logger.verboseTagged(TAG, "RoomHeartbeat---onSuccess");
            if (null != listener) {
                listener.onMessage(700013, response);
            }
        }
    }, 33554691);

    /**
     * roomId goes to BaseRoomServer; source is only stored here and copied into
     * JoinRoomRequest.source each time joinRoom sends a request, rejoins after a reconnect
     * included.
     */
    public KtvRoomServer(long roomId, String source) {
        super(roomId);
        this.source = source;
    }

    /**
     * Gives the base class the same KtvGatewayManager singleton that getGatewayClient returns, so
     * the room sync and every request in this class go through one requester.
     */
    @Override
    public GatewayRequester createRoomSyncConfig() {
        return getGatewayClient();
    }

    @Override
    public int getRoomType() {
        // The 0 returned here also goes into the heartbeat payload, because startHeartbeat calls
        // buildHeartbeatBytes(getRoomType(), token, role).
        return 0;
    }

    @Override
    public int getClientVersion() {
        // Constant 0 reported to the base class; no method in this class reads it.
        return 0;
    }

    /**
     * Empty: a readiness call from the base class triggers nothing here; joining is started
     * through onLoginSucceed and joinRoom instead.
     */
    @Override
    protected void onRoomReady() {

    }

    /**
     * Builds a pooled Message with what set to the gateway error code and obj to its text. The
     * seat-song and auto-play error paths use it, while the logout and seat error paths build a
     * new Message by hand with the same two fields.
     */
    private Message obtainMessage(int what, String obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    /**
     * Runs after each successful gateway login. With joined false, which is a first login or a
     * reconnect before any join had succeeded, it records the connect cost, resets the user-info
     * cache, requests stream info and emits 700001. With joined true it only resends joinRoom,
     * whose success path then skips 700010 because joined is still true.
     */
    @Override
    public void onLoginSucceed() {
        // A successful login ends a failure series, so the next onFailure or onGatewayLogout
        // starts counting from 1 again instead of from where the last series stopped.
        retryCount = 0;
        if (!joined) {
            // socketStartTime is set outside this class; the difference is the elapsed
            // milliseconds from that mark to this login. It is only measured on the first-login
            // path, so reconnect logins leave it as it was.
            PartyRoomStats.socketConnectCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.socketStartTime;
            // 登录网关成功后，清理用户信息缓存
            UserInfoCache.getInstance().clear();
            // scheduleCheck follows clear, so the check it schedules runs against a cache emptied
            // for this login.
            UserInfoCache.getInstance().scheduleCheck();
            // Marks the start of the media request; it must be set before fetchSingerStreamInfo,
            // whose onNext computes socketStreamInfoCostTime against this value.
            PartyRoomStats.mediaStartTime = SystemClock.elapsedRealtime();
            fetchSingerStreamInfo();
            // 700001 goes out as soon as the stream-info request has been issued, not when its
            // reply arrives; the reply itself comes later as 700008 or 700009.
            if (null != KtvRoomServer.this.listener) {
                KtvRoomServer.this.listener.onMessage(700001, null);
            }
        } else {
            // 直播重连
            joinRoom();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // retryCount is shared with onGatewayLogout and only reset by onLoginSucceed. With
        // maxRetryCount 3, the first failure makes it 1 and reconnects, the second makes it 2 and
        // reconnects, the third makes it 3, reports 700005 and stops the server, so at most two
        // reconnects follow the first attempt.
        if (++retryCount >= maxRetryCount) {
            // 连接失败
            String text = "login_failed_status_" + code + " ,_msg_" + msg + " ,_retryCnt_" + retryCount;
            // The field is copied to a local before the check so a concurrent null assignment
            // cannot slip in between check and call. Example text: code 5 with msg "x" on the
            // third failure gives "login_failed_status_5 ,_msg_x ,_retryCnt_3".
            GatewayListener listener = KtvRoomServer.this.listener;
            if (null != listener) {
                listener.onMessage(700005, text);
            }
            // Any exception from stopServer is printed and swallowed; the 700005 report has
            // already been sent by then whatever happens here.
            try {
                stopServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Restores joined from hasJoinedRoom before reconnecting, so the next onLoginSucceed
            // rejoins only if some earlier join succeeded; otherwise it runs the first-login path
            // again, stream-info request and 700001 included.
            joined = hasJoinedRoom;
            // Reconnects with the last RoomBean passed to connect, which re-reads its gateway
            // address and ping intervals on the way.
            connect(room);
        }
    }

    /**
     * Handles a gateway logout: the heartbeat is stopped first, then the outcome depends on
     * network state and on the shared retryCount. Example text: code 7, msg "y", retryCount 1
     * gives "dis_connect_network_logout_status_7, _msg_y, _retryCnt_1", with the count taken
     * before this call increments it.
     */
    @Override
    public void onGatewayLogout(int code, String msg) {
        // 此错误码表明，断开的原因
        String text = "dis_connect_network_logout_status_" + code + ", _msg_" + msg + ", _retryCnt_" + retryCount;

        // Stopping the beat before any retry keeps it from running against a logged-out session;
        // joinRoom starts the member heartbeat again after a successful rejoin.
        stopHeartbeat();
        // Carries the logout code in what and the built text in obj; the same Message goes out as
        // either 700006 or 700007.
        Message message = new Message();
        message.what = code;
        message.obj = text;
        // Without a network the method reports 700006 and returns before counting a retry, so
        // retryCount stays as it was and no reconnect is started from here.
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            if (null != listener) {
                listener.onMessage(700006, message);
            }
            return;
        }

        // Same counting as onFailure on the shared counter: a logout after one earlier failure
        // makes it 2 and reconnects, the next makes it 3, reports 700007 and stops the server,
        // with any stopServer exception printed and swallowed.
        if (++retryCount >= maxRetryCount) {
            if (null != listener) {
                listener.onMessage(700007, message);
            }
            try {
                stopServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 重新连接
            joined = hasJoinedRoom;
            // Reconnects to the stored room after restoring joined from hasJoinedRoom on the line
            // above, so a rejoin follows the next login only if a join had succeeded before.
            connect(room);
        }
    }

    /**
     * Single listener slot: a new one replaces the old, and release, quitRoom and disconnect set
     * it to null, after which every forwarder in this class drops its message.
     */
    public void setListener(GatewayListener onGatewayListener) {
        this.listener = onGatewayListener;
    }

    /**
     * Full teardown: the leave request is sent before stopServer while the connection still
     * exists, and joined is cleared so a later login takes the first-login path. hasJoinedRoom
     * keeps its value.
     */
    public void release() {
        sendLeaveRoom();
        stopServer();
        listener = null;
        joined = false;
    }

    /**
     * Like release but calls stopGateway instead of stopServer and leaves joined unchanged, so a
     * later login on this instance would take the rejoin path if a join had succeeded.
     */
    public void quitRoom() {
        sendLeaveRoom();
        stopGateway();
        listener = null;
    }

    /**
     * Empty: ticks from the base class are ignored.
     */
    @Override
    protected void onRoomTick(long timestamp) {

    }

    /**
     * Stores the room for later reconnects and joinRoom, derives host, port and ping intervals
     * from it and starts the server. A missing gateway, an empty host or port -1 reports 700003
     * and returns before the intervals are read or the server starts.
     */
    public void connect(RoomBean roomContext) {
        this.room = roomContext;
        int group;
        String host = null;
        int port = -1;
        group = room.group;

        // host and port keep their starting values null and -1 unless room.gateway is present,
        // which is what the check below tests.
        if (null != room && null != room.gateway) {
            port = room.gateway.port;
            host = room.gateway.host;
        }
        // Example: with no gateway object the listener gets "host ip error, address=null,port=-1",
        // since string concatenation prints a null host as "null".
        if (TextUtils.isEmpty(host) || -1 == port) {
            if (null != listener) {
                String text = "host ip error, address=" + host + ",port=" + port;
                listener.onMessage(700003, text);
            }
            return;
        }

        // 心跳包时间间隔初始化- 服务端返回
        userPingInterval = room.roomUserPingInterval;
        // A server value of 0 falls back to 20, so roomUserPingInterval 0 gives 20 and 15 gives
        // 15; startMemberHeartbeat reads the result.
        if (userPingInterval == 0) {
            userPingInterval = 20;
        }
        queuePingInterval = room.roomQueuePingInterval;
        // Same fallback for the singer interval: 0 becomes 10. Both values are read only when a
        // heartbeat starts, so they apply to beats started after this connect.
        if (queuePingInterval == 0) {
            queuePingInterval = 10;
        }
        // group comes from room.group and goes to the base class together with the checked host
        // and port.
        startServer(host, port, group);
    }

    /**
     * Stops beats and the gateway and clears listener and joined first. The leave request is only
     * sent when a join ever succeeded, and the base class leaveRoom then runs on either outcome,
     * or at once when no request was sent.
     */
    public void disconnect() {
        stopHeartbeat();
        stopGateway();
        listener = null;
        joined = false;
        if (hasJoinedRoom) {
            // Both callbacks end in the same base leaveRoom call, so a failed leave request does
            // not hold back local cleanup; 1000 is passed to the callback as given.
            getGatewayClient().leaveRoom(new GatewayCallback<SMGatewayResponse>(1000) {
                @Override
                public void onError(int what, String obj) {
                    KtvRoomServer.this.leaveRoom();
                }

                @Override
                public void onSuccess(SMGatewayResponse response) {
                    KtvRoomServer.this.leaveRoom();
                }
            });
        } else {
            leaveRoom();
        }
    }

    // 开始心跳包
    public void startMemberHeartbeat() {
        // Member beat: role 0, userPingInterval and setDelayNext(TRUE). startHeartbeat returns
        // null when there is no current client or session, in which case nothing starts and
        // pingTask becomes null.
        pingTask = startHeartbeat(0, userPingInterval, "member");
        if (null != pingTask) {
            pingTask.setDelayNext(Boolean.TRUE);
            pingTask.startBeat();
        }
    }

    public void startSingerHeartbeat() {
        // Singer beat: role 1, queuePingInterval and setDelayNext(FALSE). It reconfigures the same
        // session heartbeat object the member beat used, so it replaces the member settings rather
        // than adding a second beat.
        pingTask = startHeartbeat(1, queuePingInterval, "singer");
        if (null != pingTask) {
            pingTask.setDelayNext(Boolean.FALSE);
            pingTask.startBeat();
        }
    }

    /**
     * Reconfigures the current client's session heartbeat for this room and returns it unstarted;
     * callers set the delay flag and call startBeat.
     */
    private HeartBeat startHeartbeat(int role, int interval, String tag) {
        // The client comes from GatewayManager.INSTANCE rather than getGatewayClient; a null
        // client or a null session makes this return null.
        GatewayClient curHandler = GatewayManager.INSTANCE.getCurrentClient();
        if (null == curHandler) {
            return null;
        }
        HeartBeat task = curHandler.session;
        if (null == task) {
            return null;
        }
        // reset is called before the tag, payload, command id and interval are set, so these room
        // settings are the last ones applied to the shared heartbeat.
        task.reset();
        task.setTag(KtvRoomServer.class.getSimpleName() + ":" + tag);
        // The payload embeds token from the last JoinRoomRes; joinRoom stores it before calling
        // startMemberHeartbeat, and before any join it is still null.
        task.setPayload(buildHeartbeatBytes(getRoomType(), token, role));
        task.setCmdIdOverride(33554691);
        task.setIntervalOverride(interval);
        // heartbeatListener is added on every call, and its callbacks turn each beat result into
        // 700013 or 700014.
        task.getSubscribers().add(heartbeatListener);
        return task;
    }

    @Override
    public void onUserListDispatched(List<UserInfo> audiences, int totalCount) {
        // The field is copied to a local before the null check so a concurrent clear cannot land
        // between check and call; the list, room-message and sync forwarders below do the same.
        // The audience list goes out as 700106.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700106, audiences);
        }
    }

    @Override
    public void onUsersChanged(List<UserInfo> audiences) {
        // Forwards the changed list unfiltered as 700102.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700102, audiences);
        }
    }

    @Override
    public void onUsersAdded(List<UserInfo> audiences) {
        // Forwards only when the current user is among the added entries, and then sends the whole
        // list rather than the matching entry.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            for (UserInfo u : audiences) {
                // uid is turned into a String before the comparison and null entries are skipped.
                // Example: three added users with the current user second gives one 700105
                // carrying all three; a list without the current user sends nothing.
                if (null != u && UserManager2.INSTANCE.isCurrentUser(String.valueOf(u.uid))) {
                    listener.onMessage(700105, audiences);
                }
            }
        }
    }

    @Override
    public void onUsersRemoved(List<UserInfo> audiences) {
        // 700103 carries the removed list as given.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700103, audiences);
        }
    }

    @Override
    public void onUsersUpdated(List<UserInfo> audiences) {
        // 700104 carries the updated list as given.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700104, audiences);
        }
    }

    @Override
    public void onListCleared() {
        // 700100 has a null payload; receivers learn only that the list was cleared.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700100, null);
        }
    }

    @Override
    public void onCountChanged(int count) {
        // count is boxed to an Integer for the 700107 payload.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700107, count);
        }
    }

    @Override
    protected void onRoomChat(RoomMessageCommand command) {
        // Unlike the other room-message handlers below, super is not called, so the base
        // onRoomChat does not run before the whole command goes out as 900301.
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900301, command);
        }
    }

    @Override
    protected void onRoomPowerInfo(RoomMessageCommand command) {
        // super runs first so the base class handles the command before the listener sees it as
        // 900402.
        super.onRoomPowerInfo(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900402, command);
        }
    }

    @Override
    protected void onRoomCommon(RoomMessageCommand command) {
        // Base handling first, then the whole command as 900401.
        super.onRoomCommon(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900401, command);
        }
    }

    @Override
    public void onRoomNoticeMessage(RoomMessageCommand command) {
        // Base handling first, then the whole command as 900403.
        super.onRoomNoticeMessage(command);

        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900403, command);
        }
    }

    @Override
    public void onRoomType16(RoomMessageCommand command) {
        // Only command.versionNotify goes out as 900409; receivers do not get the rest of the
        // command.
        super.onRoomType16(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900409, command.versionNotify);
        }
    }

    @Override
    public void onRoomInfoMessage(RoomMessageCommand command) {
        // Only command.multiPlayerNotify goes out, as 900405.
        super.onRoomInfoMessage(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900405, command.multiPlayerNotify);
        }
    }

    @Override
    public void onRoomType13(RoomMessageCommand command) {
        // Only command.setApplySeatTypeNotify goes out, as 900406.
        super.onRoomType13(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900406, command.setApplySeatTypeNotify);
        }
    }

    @Override
    public void onRoomType10(RoomMessageCommand command) {
        // Unlike the neighbouring handlers, the whole command is forwarded, as 900404.
        super.onRoomType10(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900404, command);
        }
    }

    @Override
    public void onRoomUpdateMessage(RoomMessageCommand command) {
        // Only command.entryEffectNotify goes out, as 900408.
        super.onRoomUpdateMessage(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900408, command.entryEffectNotify);
        }
    }

    @Override
    public void onRoomMessageEvent(RoomMessageCommand command) {
        // Only command.applyJoinSeatNotify goes out, as 900407.
        super.onRoomMessageEvent(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(900407, command.applyJoinSeatNotify);
        }
    }

    @Override
    protected void onSystemMessage(SystemCommand command) {
        // Base handling first, then 700501 with the whole system command.
        super.onSystemMessage(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(700501, command);
        }
    }

    @Override
    public void onAnnouncement(BroadcastAnnouncementCommand command) {
        // Base handling first, then 700601 with the whole announcement.
        super.onAnnouncement(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(700601, command);
        }
    }

    @Override
    public void onBarrage(IncrSyncRoomBarrage barrage) {
        // Incremental-sync barrage goes out as 700202 with no base handling.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700202, barrage);
        }
    }

    @Override
    public void onGift(IncrSyncRoomGift gift) {
        // Incremental-sync gift goes out as 700203.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700203, gift);
        }
    }

    @Override
    public void onProp(IncrSyncRoomProp prop) {
        // 700213 is also sent by onRoomStatusMessage with command.roomProp, so listeners get prop
        // data under this code from both paths.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(700213, prop);
        }
    }

    @Override
    protected void onSeatChange(IncrSyncRoomSeatChange seat) {
        // Seat changes go out as 720101, seat song updates below as 720102.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(720101, seat);
        }
    }

    @Override
    protected void onSeatSong(IncrSyncRoomSeatSong seatSong) {
        // Forwards the seat's song update as 720102 unchanged.
        GatewayListener listener = KtvRoomServer.this.listener;
        if (null != listener) {
            listener.onMessage(720102, seatSong);
        }
    }

    // 按消息类型解析并分发房间通用消息
    @Override
    public void onStringEvent(String type, String content) {
        // Nothing is parsed while no listener is set. type must not be null, since a switch on a
        // null String throws NullPointerException; unknown types fall to default and are dropped.
        // Each case parses content with JsonUtils into its own bean and forwards it under its own
        // code.
        if (null == listener) {
            return;
        }
        switch (type) {
            case "ktv_room_multi_info_change": {
                // Room info changes and room_level_upgrade both parse a RoomBean and are told
                // apart only by code: 700218 here, 700207 there.
                RoomBean bean = JsonUtils.fromJson(content, RoomBean.class);
                Logger.verboseTagged(TAG, "收到房间信息变更消息");
                listener.onMessage(700218, bean);
                break;
            }
            case "ktv_room_pk_notify_apply": {
                KtvRoomPkApplyNotify notify = JsonUtils.fromJson(content, KtvRoomPkApplyNotify.class);
                listener.onMessage(700220, notify);
                break;
            }
            case "send_html_msg":
            // Two type strings share one bean and one code, 700208.
            case "system_notice_msg": {
                RoomSystemDanmuBean bean = JsonUtils.fromJson(content, RoomSystemDanmuBean.class);
                listener.onMessage(700208, bean);
                break;
            }
            case "ktv_room_pk_notify_refuse": {
                KtvRoomPkRefuseNotify notify = JsonUtils.fromJson(content, KtvRoomPkRefuseNotify.class);
                listener.onMessage(700225, notify);
                break;
            }
            case "ktv_activity_start": {
                FamilyActivityCommonNotify notify = JsonUtils.fromJson(content, FamilyActivityCommonNotify.class);
                listener.onMessage(700228, notify);
                break;
            }
            case "ktv_room_pk_notify_update": {
                KtvRoomPkUpdateNotify notify = JsonUtils.fromJson(content, KtvRoomPkUpdateNotify.class);
                listener.onMessage(700224, notify);
                break;
            }
            case "guardian_become": {
                GuardianBean bean = JsonUtils.fromJson(content, GuardianBean.class);
                listener.onMessage(700204, bean);
                break;
            }
            case "ktv_room_family_privilege_msg": {
                KtvFamilyRoomPrivilegeMsg msg = JsonUtils.fromJson(content, KtvFamilyRoomPrivilegeMsg.class);
                Logger.verboseTagged(TAG, "收到家族特权广播消息" + msg.isOpened());
                listener.onMessage(700217, msg);
                break;
            }
            case "ktv_room_pk_notify_stop": {
                KtvRoomPkStopNotify notify = JsonUtils.fromJson(content, KtvRoomPkStopNotify.class);
                // init is called on the parsed bean before it is forwarded, as for the start
                // notice below, so receivers get the bean after init has run.
                notify.init();
                listener.onMessage(700223, notify);
                break;
            }
            case "ktv_room_pk_notify_start": {
                KtvRoomPkStartNotify notify = JsonUtils.fromJson(content, KtvRoomPkStartNotify.class);
                notify.init();
                listener.onMessage(700222, notify);
                break;
            }
            case "ktv_activity_end": {
                FamilyActivityCommonNotify notify = JsonUtils.fromJson(content, FamilyActivityCommonNotify.class);
                listener.onMessage(700230, notify);
                break;
            }
            case "ktv_activity_new": {
                FamilyActivityBean bean = JsonUtils.fromJson(content, FamilyActivityBean.class);
                // Only a parsed bean that reports valid data goes further; invalid or unparsed
                // content sends nothing.
                if (bean != null && bean.isValidData()) {
                    FamilyActivityBean current = KtvRoomManager.INSTANCE.getRoomState().getFamilyActivity();
                    // Drops a repeat: when room state already holds a valid activity with the same
                    // id, return leaves the method without forwarding. Example: current id 42 and
                    // incoming id 42 sends nothing; incoming 43 sends 700231.
                    if (current != null && current.isValidData() && current.getActivityId() == bean.getActivityId()) {
                        return;
                    }
                    listener.onMessage(700231, bean);
                }
                break;
            }
            case "room_level_exp": {
                RoomExpIncBean bean = JsonUtils.fromJson(content, RoomExpIncBean.class);
                listener.onMessage(700206, bean);
                break;
            }
            case "room_task_level_changed": {
                RoomTaskBean bean = JsonUtils.fromJson(content, RoomTaskBean.class);
                listener.onMessage(700210, bean);
                break;
            }
            case "stream_type_changed": {
                StreamTypeChangedBean bean = JsonUtils.fromJson(content, StreamTypeChangedBean.class);
                Logger.verboseTagged(TAG, "stream type changed:" + bean.getStreamType());
                listener.onMessage(700216, bean);
                break;
            }
            case "ktv_room_intimacy_status_change": {
                KtvRoomIntimacyStatusChangeNotify notify = JsonUtils.fromJson(content, KtvRoomIntimacyStatusChangeNotify.class);
                Logger.verbose("收到通知了:" + notify.intimacyStatus);
                listener.onMessage(700232, notify);
                break;
            }
            case "room_task_level_progress": {
                RoomTaskProccesorBean bean = JsonUtils.fromJson(content, RoomTaskProccesorBean.class);
                listener.onMessage(700209, bean);
                break;
            }
            case "room_level_upgrade": {
                RoomBean bean = JsonUtils.fromJson(content, RoomBean.class);
                listener.onMessage(700207, bean);
                break;
            }
            case "ktv_room_pk_notify_reward_box": {
                KtvRoomPkRewardBoxNotify notify = JsonUtils.fromJson(content, KtvRoomPkRewardBoxNotify.class);
                listener.onMessage(700226, notify);
                break;
            }
            case "watch_video_notify": {
                MultiVideoNotify notify = JsonUtils.fromJson(content, MultiVideoNotify.class);
                // A null parse result is dropped here rather than forwarded.
                if (notify != null) {
                    Logger.verboseTagged("YouTubePlayer", "recv notify:" + notify.toString());
                    listener.onMessage(700233, notify);
                }
                break;
            }
            case "big_gift": {
                GiftBroadcast broadcast = JsonUtils.fromJson(content, GiftBroadcast.class);
                listener.onMessage(700205, broadcast);
                break;
            }
            case "ktv_room_pk_notify_expired": {
                KtvRoomPkExpiredNotify notify = JsonUtils.fromJson(content, KtvRoomPkExpiredNotify.class);
                // The flag is computed against KtvRoomManager's room bean, not this server's room
                // field. Example: current id 1001 and fromRoomId 1001 sets it true, 1002 sets it
                // false; with no room bean it keeps its parsed value.
                RoomBean bean = KtvRoomManager.INSTANCE.getRoomBean();
                if (bean != null) {
                    notify.isCurrentRoomApplyExpired = bean.id == notify.fromRoomId;
                }
                listener.onMessage(700221, notify);
                break;
            }
            case "red_envelope_msg": {
                RedEnvelopeMsgBean bean = JsonUtils.fromJson(content, RedEnvelopeMsgBean.class);
                listener.onMessage(700215, bean);
                break;
            }
            case "room_task_level_reward_message": {
                RoomTaskCommMessageBean bean = JsonUtils.fromJson(content, RoomTaskCommMessageBean.class);
                listener.onMessage(700211, bean);
                // The raw JSON content, not a parsed id, is passed as reportRoomTaskReward's
                // taskId and ends up in the file log, after the listener has already been called.
                reportRoomTaskReward(content);
                break;
            }
            case "room_mode_change": {
                RoomModeBean bean = JsonUtils.fromJson(content, RoomModeBean.class);
                listener.onMessage(700212, bean);
                break;
            }
            case "task_energy_reward": {
                TaskEnergyReward reward = JsonUtils.fromJson(content, TaskEnergyReward.class);
                listener.onMessage(700214, reward);
                break;
            }
            // Unrecognised types are dropped.
            default:
                break;
        }
    }

    /**
     * Sends a join for the stored room and handles the reply on the main thread. Success keeps the
     * token, starts the member heartbeat, room sync and server-time sync, and emits 700010 only
     * while joined is false; failure emits 700012. With room null nothing is sent and neither
     * callback runs.
     */
    public void joinRoom() {
        Logger.verboseTagged(TAG, "upwardJoinKTVRoom: " + room);

        PartyBaseModel callback = new PartyBaseModel<JoinRoomRes>() {
            @Override
            public void onNext(JoinRoomRes response) {
                // Set on every successful join and never cleared in this class; onFailure and
                // onGatewayLogout copy it into joined so that a reconnect rejoins.
                hasJoinedRoom = true;
                // token must be stored before startMemberHeartbeat, because startHeartbeat builds
                // the beat payload from it.
                token = response.token;
                startMemberHeartbeat();
                // Sync restarts from 0 and the clock is synced after every successful join,
                // rejoins included.
                startSync(0);
                syncServerTime();

                // On a rejoin joined is already true, so no second 700010 goes out and the first
                // join's timings are kept.
                if (!joined && null != listener) {
                    PartyRoomStats.socketJoinRoomCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.joinRoomStartTime;
                    PartyRoomStats.socketTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.socketStartTime;
                    listener.onMessage(700010, response);
                }
                // Set after the check above so that check sees the state from before this join.
                joined = true;
                // Room state takes the PK status from every join response, rejoins included.
                KtvRoomManager.INSTANCE.getRoomState().setPkStatus(response.ktvRoomPkStatus);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RequestException) {
                    int code = ((RequestException) e).errCode;
                    String tip = null;
                    switch (code) {
                        case 100005:
                            break;
                        case 102001:
                            tip = ResourceUtils.getString(R.string.l6);
                            break;
                        case 102002:
                            tip = ResourceUtils.getString(R.string.p6);
                            break;
                        case 102004:
                            tip = ResourceUtils.getString(R.string.m6);
                            break;
                        default:
                            tip = ResourceUtils.getString(R.string.l5) + "(300002)";
                            break;
                    }
                    // In debug builds the raw error code is shown as a toast; release builds show
                    // nothing from this branch.
                    if (AppConfig.INSTANCE.isDebug()) {
                        ToastUtils.showShort("joinRoom error code : " + code);
                    }
                }
                // The timings are recorded and PartyRoomStats.report runs only when a listener is
                // set; errors that are not RequestException reach the listener as 700012 too.
                if (null != listener) {
                    PartyRoomStats.socketJoinRoomCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.joinRoomStartTime;
                    PartyRoomStats.socketTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.socketStartTime;
                    listener.onMessage(700012, e);
                    PartyRoomStats.INSTANCE.report();
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // Without a room from connect the request is skipped and the callback never runs.
        if (null != room) {
            // The sync room id is set before the request goes out, so startSync(0) in onNext runs
            // against this room.
            setSyncRoomId(room.id);
            String name = "";
            // A null stage name becomes an empty nickname rather than null.
            if (null != UserManager2.INSTANCE.getStageName()) {
                name = UserManager2.INSTANCE.getStageName();
            }
            JoinRoomRequest request = new JoinRoomRequest();
            request.roomId = room.id;
            String password = room.getPassword();
            request.password = password;
            request.userNick = name;
            // RtcVendor maps room.chatStreamType to the vendor name; channel is the room id as a
            // decimal string, e.g. id 1001 gives "1001".
            request.streamType = RtcVendor.getVendorName(room.chatStreamType);
            request.scenario = "voicechat";
            request.channel = "" + room.id;
            request.source = source;

            Observable<JoinRoomRes> observable = observeJoinRoom(request);
            // Subscribing sends the request; onNext or onError then runs on the main thread
            // because observeJoinRoom applies observeOn.
            observable.subscribe(callback);
        }
    }

    /**
     * Leave request used by release and quitRoom; both outcomes are only logged and neither caller
     * waits for them.
     */
    public void sendLeaveRoom() {
        getGatewayClient().leaveRoom(new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse response) {
                Logger.verboseTagged(TAG, "leaveRoom---onSuccess");
            }

            @Override
            public void onError(int what, String obj) {
                Logger.verboseTagged(TAG, "leaveRoom---onFailed");
            }
        });
    }

    /**
     * Every request in this class goes through the KtvGatewayManager singleton, so all instances
     * of this class share one client.
     */
    public KtvGatewayManager getGatewayClient() {
        return KtvGatewayManager.getInstance();
    }

    /**
     * Sends the whole list of queue items to clearChorus; success and failure are only logged.
     */
    public void clearChorus(List<QueueItem> data) {
        getGatewayClient().clearChorus(data, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse response) {
                Logger.verboseTagged(TAG, "clearChorus---onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.verboseTagged(TAG, "clearChorus---onFailed:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Sends applyChorus with type 2 for the item's uid and singing_id; observeJoinChorus uses 1 or
     * 0 on the same call.
     */
    public void quitChorus(QueueItem item) {
        long uid = item.uid;
        long singingId = item.singing_id;
        getGatewayClient().applyChorus(uid, singingId, 2, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse response) {
                Logger.verboseTagged(TAG, "quitChorus---onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.verboseTagged(TAG, "quitChorus---onFailed");
            }
        });
    }

    // 请求音视频流
    private void fetchSingerStreamInfo() {
        // Requests stream info for the stored room. The reply goes to the listener as 700008 and a
        // failure as 700009, both on the main thread.
        PartyBaseModel callback = new PartyBaseModel<GetSingerStreamInfoRes>() {
            @Override
            public void onNext(GetSingerStreamInfoRes data) {
                if (null != listener) {
                    // A roomMode other than 0 or 1 is logged and still forwarded, so receivers get
                    // it as is.
                    if (data.roomMode != 0 && data.roomMode != 1) {
                        Logger.verboseTagged(TAG, "服务端长连接返回房间类型不正常:" + data.roomMode);
                    }
                    listener.onMessage(700008, data);

                    // Measured after the listener call, so the time includes the listener's own
                    // work; with no listener nothing is recorded.
                    PartyRoomStats.socketStreamInfoCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.mediaStartTime;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != listener) {
                    listener.onMessage(700009, e);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // Without a room no request is sent, so neither 700008 nor 700009 follows the 700001 from
        // onLoginSucceed.
        if (null != room) {
            Observable<GetSingerStreamInfoRes> observable = observeSingerStreamInfo(room.id);
            observable.subscribe(callback);
        }
    }

    /**
     * Sends the emoji; both callbacks are empty, so the caller gets no result and errors are
     * neither logged nor reported.
     */
    public void sendEmojiMessage(EmojiMessageBean emojiBean) {
        getGatewayClient().sendEmoji(emojiBean, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse response) {
            }

            @Override
            public void onError(int what, String msg) {
            }
        });
    }

    @Override
    public void onRoomStatusMessage(RoomMessageCommand command) {
        // Base handling first, then command.roomProp as 700213, the same code onProp uses.
        super.onRoomStatusMessage(command);
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(700213, command.roomProp);
        }
    }

    /**
     * Wraps joinRoom in a cold Observable: each subscription sends a new request, and a reply
     * yields one item plus completion, or a RequestException with the gateway code and message.
     * observeOn moves delivery to the Android main thread; most observe methods below follow this
     * shape.
     */
    public Observable<JoinRoomRes> observeJoinRoom(JoinRoomRequest request) {
        return Observable.create(new ObservableOnSubscribe<JoinRoomRes>() {
            @Override
            public void subscribe(ObservableEmitter<JoinRoomRes> emitter) throws Exception {
                getGatewayClient().joinRoom(request, new GatewayCallback<JoinRoomRes>() {
                    @Override
                    public void onSuccess(JoinRoomRes res) {
                        // Completing right after onNext makes each subscription single-shot; after
                        // onComplete the emitter reports disposed, so a later reply would be
                        // ignored.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            // onError is guarded too, because RxJava 2 sends an error on a
                            // disposed emitter to the global RxJavaPlugins handler instead of
                            // dropping it.
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * queueItem and type go to modifyQueue unchanged; one reply per subscription, delivered on the
     * main thread.
     */
    public Observable<SMGatewayResponse> observeUpdateQueueItem(QueueItem queueItem, int type) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().modifyQueue(queueItem, type, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isAdd true maps to 1 and false to 0 on applyChorus; quitChorus sends 2 on the same call
     * without an Observable.
     */
    public Observable<SMGatewayResponse> observeJoinChorus(boolean isAdd, long uid, long singingId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().applyChorus(uid, singingId, isAdd ? 1 : 0, new GatewayCallback() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to cancelGiftChallengeInternal through a lambda and delivers on the main thread.
     */
    public Observable<SMGatewayResponse> observeCancelGiftChallenge(long uid, String challengeId, long giftId) {
        return Observable.<SMGatewayResponse>create(emitter -> cancelGiftChallengeInternal(uid, challengeId, giftId, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null success reply becomes a plain Exception rather than a RequestException, so
     * subscribers that read error codes get none in that case.
     */
    private void cancelGiftChallengeInternal(long uid, String challengeId, long giftId, ObservableEmitter emitter) throws Exception {
        getGatewayClient().cancelGiftChallenging(uid, challengeId, giftId, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("cancelGiftChallenge failed"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Emits the stream-info reply for roomId once on the main thread; fetchSingerStreamInfo
     * subscribes with the stored room id.
     */
    public Observable<GetSingerStreamInfoRes> observeSingerStreamInfo(long roomId) {
        return Observable.create(new ObservableOnSubscribe<GetSingerStreamInfoRes>() {
            @Override
            public void subscribe(ObservableEmitter<GetSingerStreamInfoRes> emitter) throws Exception {
                getGatewayClient().getSingerStreamInfo(roomId, new GatewayCallback<GetSingerStreamInfoRes>() {
                    @Override
                    public void onSuccess(GetSingerStreamInfoRes res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    // 获取麦位，失败时重试，连续失败 3 次后通知
    public void getSeatWithRetry() {
        // Retries at once inside the error callback, with no delay. seatQueryRetryCount is a
        // field, so it counts failures across calls until a success or the third failure resets
        // it.
        getGatewayClient().getSeat(new GatewayCallback<GetSeatRes>() {
            @Override
            public void onSuccess(GetSeatRes response) {
                // 获取成功
                seatQueryRetryCount = 0;
                // After the counter reset above, the seat list goes out as 720001 if a listener is
                // set.
                if (null != listener) {
                    listener.onMessage(720001, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                ++seatQueryRetryCount;
                // Example: fail (count 1, retry), fail (2, retry), fail (3) sends 720002 with the
                // last code and text and resets to 0, so a later call again gets three attempts. A
                // success after one failure also resets to 0.
                if (seatQueryRetryCount >= 3) {
                    Message message = new Message();
                    message.what = what;
                    message.obj = obj;
                    if (null != listener) {
                        listener.onMessage(720002, message);
                    }
                    seatQueryRetryCount = 0;
                } else {
                    // 重试
                    getSeatWithRetry();
                }
            }
        });
    }

    /**
     * Seat joins report 720003 on success and 720004 on error; the error Message holds the gateway
     * code in what and the text in obj.
     */
    public void joinSeat(int seatId, int type) {
        getGatewayClient().joinSeat(seatId, type, new GatewayCallback<JoinSeatRes>() {
            @Override
            public void onSuccess(JoinSeatRes response) {
                // 成功
                if (null != listener) {
                    // The requested seatId is written into the response before forwarding, and
                    // only while a listener is set.
                    response.seatId = seatId;
                    listener.onMessage(720003, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                Message message = new Message();
                message.what = what;
                message.obj = obj;
                if (null != listener) {
                    listener.onMessage(720004, message);
                }
            }
        });
    }

    /**
     * Quit results go out unchanged as 720005, or as 720006 with the error Message.
     */
    public void quitSeat(int seatId) {
        getGatewayClient().quitSeat(seatId, new GatewayCallback<QuitSeatRes>() {
            @Override
            public void onSuccess(QuitSeatRes response) {
                // 成功
                if (null != listener) {
                    listener.onMessage(720005, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                Message message = new Message();
                message.what = what;
                message.obj = obj;
                if (null != listener) {
                    listener.onMessage(720006, message);
                }
            }
        });
    }

    // 切换位置
    public void changeSeat(int seat1, int seat2) {
        // Reports 720009 with fromSeatId and toSeatId set to the two requested seats, or 720010 on
        // error.
        getGatewayClient().changeSeat(seat1, seat2, new GatewayCallback<ChangeSeatRes>() {
            @Override
            public void onSuccess(ChangeSeatRes response) {
                // 成功
                if (null != listener) {
                    response.fromSeatId = seat1;
                    response.toSeatId = seat2;
                    listener.onMessage(720009, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                Message message = new Message();
                message.what = what;
                message.obj = obj;
                if (null != listener) {
                    listener.onMessage(720010, message);
                }
            }
        });
    }

    /**
     * Writes the requested seatId and state into the response before 720011; errors go out as
     * 720012.
     */
    public void modifySeat(int seatId, int state) {
        getGatewayClient().modifySeat(seatId, state, new GatewayCallback<ModifySeatRes>() {
            @Override
            public void onSuccess(ModifySeatRes response) {
                // 成功
                if (null != listener) {
                    response.seatId = seatId;
                    response.state = state;
                    listener.onMessage(720011, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                Message message = new Message();
                message.what = what;
                message.obj = obj;
                if (null != listener) {
                    listener.onMessage(720012, message);
                }
            }
        });
    }

    // 踢麦
    public void pullSeat(int seatId, long uid) {
        // Writes the requested seatId and uid into the response before 720007; errors go out as
        // 720008.
        getGatewayClient().pullSeat(seatId, uid, new GatewayCallback<PullSeatRes>() {
            @Override
            public void onSuccess(PullSeatRes response) {
                // 成功
                if (null != listener) {
                    response.seatId = seatId;
                    response.uid = uid;
                    listener.onMessage(720007, response);
                }
            }

            @Override
            public void onError(int what, String obj) {
                Message message = new Message();
                message.what = what;
                message.obj = obj;
                if (null != listener) {
                    listener.onMessage(720008, message);
                }
            }
        });
    }

    /**
     * Reports an invite result; both callbacks are empty, so neither outcome reaches the caller or
     * the listener.
     */
    public void sendInviteResult(InviteUserJoinSeatResult result) {
        getGatewayClient().reportInviteResult(result, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse response) {

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * Auto-play toggle wrapped in an Observable; the helper also sends the result to the listener
     * as 723001 or 723002.
     */
    public Observable<SeatAutoPlayRes> observeSeatAutoPlay(boolean bAuto) {
        return Observable.<SeatAutoPlayRes>create(emitter -> setSeatAutoPlayInternal(bAuto, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends kickRoomUser with uid, type and a fixed 0L third argument; one reply, main-thread
     * delivery.
     */
    public Observable<SMGatewayResponse> observeUserOperation(long uid, int type) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().kickRoomUser(uid, type, 0L, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends kickSinger with only singer.singing_id; no other Singer field is read.
     */
    public Observable<SMGatewayResponse> observeSingerStart(Singer singer) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().kickSinger(singer.singing_id, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All seven arguments go to updateSingerStatus unchanged, and the typed UpdateSingerStatusRes
     * is emitted on the main thread.
     */
    public Observable<UpdateSingerStatusRes> observeUpdateSingerStatus(int status, long uid, String songId, long singingId, int singingType, int score, ScoreInfo scoreInfo) {
        return Observable.create(new ObservableOnSubscribe<UpdateSingerStatusRes>() {
            @Override
            public void subscribe(ObservableEmitter<UpdateSingerStatusRes> emitter) throws Exception {
                getGatewayClient().updateSingerStatus(status, uid, songId, singingId, singingType, score, scoreInfo, new GatewayCallback<UpdateSingerStatusRes>() {
                    @Override
                    public void onSuccess(UpdateSingerStatusRes res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends quitQueue for the item; one reply, main-thread delivery.
     */
    public Observable<SMGatewayResponse> observeQuitQueue(QueueItem queueItem) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().quitQueue(queueItem, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches server time and hands currentTimeMillis to ServerClock; errors are dropped, leaving
     * ServerClock as it was. joinRoom calls this after every successful join.
     */
    public void syncServerTime() {
        getGatewayClient().getServerTime(new GatewayCallback<SyncServerTimeRes>() {
            @Override
            public void onSuccess(SyncServerTimeRes res) {
                long offset = res.currentTimeMillis;
                // Example: a reply of 0 leaves ServerClock untouched; any other value is passed as
                // is, not as a difference from local time.
                if (0 != offset) {
                    ServerClock.INSTANCE.setServerTime(offset);
                }
            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    /**
     * type is not sent to getQueue; it is only put into the RequestException on failure. A null
     * reply becomes a plain Exception.
     */
    public Observable<GetQueueRes> observeQueue(int type) {
        return Observable.create(new ObservableOnSubscribe<GetQueueRes>() {
            @Override
            public void subscribe(ObservableEmitter<GetQueueRes> emitter) throws Exception {
                getGatewayClient().getQueue(new GatewayCallback<GetQueueRes>() {
                    @Override
                    public void onSuccess(GetQueueRes res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("GetQueueRes is null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(type, errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 700101 for a list change, a different code from onUsersChanged's 700102.
     */
    @Override
    public void onUserListChanged(List<UserInfo> audiences) {
        GatewayListener listener = this.listener;
        if (null != listener) {
            listener.onMessage(700101, audiences);
        }
    }

    /**
     * Starlight for roomId; one reply, main-thread delivery.
     */
    public Observable<GetSingerStarlightRes> observeSingerStarlight(long roomId) {
        return Observable.create(new ObservableOnSubscribe<GetSingerStarlightRes>() {
            @Override
            public void subscribe(ObservableEmitter<GetSingerStarlightRes> emitter) throws Exception {
                getGatewayClient().getSingerStarlight(roomId, new GatewayCallback<GetSingerStarlightRes>() {
                    @Override
                    public void onSuccess(GetSingerStarlightRes res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends kickQueue for the item; one reply, main-thread delivery.
     */
    public Observable<SMGatewayResponse> observeUpdateExp(QueueItem queueItem) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().kickQueue(queueItem, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The turntable calls turn a null reply into a plain Exception that names the call; gateway
     * errors still become RequestException.
     */
    public Observable<SMGatewayResponse> observeCloseTurntable(String turntableId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().closeTurntable(turntableId, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("closeTurntable returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the prepared CreateTurntableRequest unchanged, with the same null check.
     */
    public Observable<SMGatewayResponse> observeCreateTurntable(CreateTurntableRequest request) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().createTurntable(request, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("createTurntable returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Typed status reply for turntableId, with the same null check.
     */
    public Observable<TurntableStatusRes> observeTurntableStatus(String turntableId) {
        return Observable.create(new ObservableOnSubscribe<TurntableStatusRes>() {
            @Override
            public void subscribe(ObservableEmitter<TurntableStatusRes> emitter) throws Exception {
                getGatewayClient().getTurntableStatus(turntableId, new GatewayCallback<TurntableStatusRes>() {
                    @Override
                    public void onSuccess(TurntableStatusRes res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("getTurntableStatus returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * joinTurntable reply as SMGatewayResponse; a null reply becomes an Exception.
     */
    public Observable<SMGatewayResponse> observeJoinTurntable(String turntableId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().joinTurntable(turntableId, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("joinTurntable returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * beginTurntable by id, same shape as the other turntable calls.
     */
    public Observable<SMGatewayResponse> observeBeginTurntable(String turntableId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) throws Exception {
                getGatewayClient().beginTurntable(turntableId, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("beginTurntable returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps joinQueueInternal; all six arguments pass through unchanged, with main-thread
     * delivery.
     */
    public Observable<JoinQueueRes> observeJoinQueue(long uid, int type, String danMuId, int score, int force, PointsInfo pointInfo) {
        return Observable.<JoinQueueRes>create(emitter -> joinQueueInternal(uid, type, danMuId, score, force, pointInfo, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No null check on the reply here; whatever the gateway returns is emitted.
     */
    private void joinQueueInternal(long uid, int type, String danMuId, int score, int force, PointsInfo pointInfo, ObservableEmitter emitter) throws Exception {
        getGatewayClient().joinQueue(uid, type, danMuId, score, force, pointInfo, new GatewayCallback<JoinQueueRes>() {
            @Override
            public void onSuccess(JoinQueueRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Emits to the subscriber, then sends the same result to the listener as 723001, or the error
     * as 723002 in a pooled Message. The listener is told only while the subscription is live, so
     * a disposed subscriber also suppresses the listener message.
     */
    private void setSeatAutoPlayInternal(boolean bAuto, ObservableEmitter emitter) throws Exception {
        getGatewayClient().setSeatAutoPlay(bAuto, new GatewayCallback<SeatAutoPlayRes>() {
            @Override
            public void onSuccess(SeatAutoPlayRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != KtvRoomServer.this.listener) {
                        KtvRoomServer.this.listener.onMessage(723001, res);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));

                    if (null != KtvRoomServer.this.listener) {
                        KtvRoomServer.this.listener.onMessage(723002, obtainMessage(errCode, msg));
                    }
                }
            }
        });
    }

    // 麦位切歌列表
    public Observable<SeatGetSongListRes> observeSeatSongList() {
        // Seat song list, reported to the listener like the other seat-song calls.
        return Observable.<SeatGetSongListRes>create(emitter -> getSeatSongListInternal(emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After emitting, success goes to the listener as 723009 and failure as 723010.
     */
    private void getSeatSongListInternal(ObservableEmitter emitter) throws Exception {
        getGatewayClient().getSeatSongList(new GatewayCallback<SeatGetSongListRes>() {
            @Override
            public void onSuccess(SeatGetSongListRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != listener) {
                        listener.onMessage(723009, res);
                    }
                }
            }

            @Override
            public void onError(int what, String obj) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(what, obj));

                    if (null != listener) {
                        listener.onMessage(723010, obtainMessage(what, obj));
                    }
                }
            }
        });
    }

    /**
     * Add-song wrapper; the helper reports results as 723007 or 723008.
     */
    public Observable<SeatAddSongRes> observeAddSeatSong(SeatSongItem seatSongItem) {
        return Observable.<SeatAddSongRes>create(emitter -> addSeatSong(seatSongItem, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same emit-then-notify order as setSeatAutoPlayInternal.
     */
    private void addSeatSong(SeatSongItem seatSongItem, ObservableEmitter emitter) throws Exception {
        getGatewayClient().addSeatSong(seatSongItem, new GatewayCallback<SeatAddSongRes>() {
            @Override
            public void onSuccess(SeatAddSongRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != listener) {
                        listener.onMessage(723007, res);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));

                    if (null != listener) {
                        listener.onMessage(723008, obtainMessage(errCode, msg));
                    }
                }
            }
        });
    }

    /**
     * songListVersion, songIndex and the operation go to updateSeatSong unchanged.
     */
    public Observable<SeatUpdateSongRes> observeUpdateSeatSong(int songListVersion, int songIndex, SeatSongUpdateOp seatSongUpdateOp) {
        return Observable.<SeatUpdateSongRes>create(emitter -> updateSeatSong(songListVersion, songIndex, seatSongUpdateOp, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports 723011 or 723012 after emitting.
     */
    private void updateSeatSong(int songListVersion, int songIndex, SeatSongUpdateOp seatSongUpdateOp, ObservableEmitter emitter) throws Exception {
        getGatewayClient().updateSeatSong(songListVersion, songIndex, seatSongUpdateOp, new GatewayCallback<SeatUpdateSongRes>() {
            @Override
            public void onSuccess(SeatUpdateSongRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != listener) {
                        listener.onMessage(723011, res);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));

                    if (null != listener) {
                        listener.onMessage(723012, obtainMessage(errCode, msg));
                    }
                }
            }
        });
    }

    /**
     * status goes to playSeatSong as given.
     */
    public Observable<SeatPlaySongRes> observePlaySeatSong(int status) {
        return Observable.<SeatPlaySongRes>create(emitter -> playSeatSong(status, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports 723003 or 723004 after emitting.
     */
    private void playSeatSong(int status, ObservableEmitter emitter) throws Exception {
        getGatewayClient().playSeatSong(status, new GatewayCallback<SeatPlaySongRes>() {
            @Override
            public void onSuccess(SeatPlaySongRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != listener) {
                        listener.onMessage(723003, res);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));

                    if (null != listener) {
                        listener.onMessage(723004, obtainMessage(errCode, msg));
                    }
                }
            }
        });
    }

    /**
     * Deletes the seat song at songIndex.
     */
    public Observable<SeatDelSongRes> observeDeleteSeatSong(int songIndex) {
        return Observable.<SeatDelSongRes>create(emitter -> deleteSeatSong(songIndex, emitter)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports 723005 or 723006 after emitting.
     */
    private void deleteSeatSong(int songIndex, ObservableEmitter emitter) throws Exception {
        getGatewayClient().deleteSeatSong(songIndex, new GatewayCallback<SeatDelSongRes>() {
            @Override
            public void onSuccess(SeatDelSongRes res) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(res);
                    emitter.onComplete();

                    if (null != listener) {
                        listener.onMessage(723005, res);
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));

                    if (null != listener) {
                        listener.onMessage(723006, obtainMessage(errCode, msg));
                    }
                }
            }
        });
    }

    // rtc
    public Observable<KtvGetRTCTokenResponse> observeRtcToken(KtvGetRTCTokenRequest request) {
        // RTC token request; one reply, main-thread delivery, errors as RequestException.
        return Observable.create(new ObservableOnSubscribe<KtvGetRTCTokenResponse>() {
            @Override
            public void subscribe(ObservableEmitter<KtvGetRTCTokenResponse> emitter) throws Exception {
                getGatewayClient().getRtcToken(request, new GatewayCallback<KtvGetRTCTokenResponse>() {
                    @Override
                    public void onSuccess(KtvGetRTCTokenResponse res) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No observeOn is applied, so the subscriber gets the result on whatever thread the gateway
     * callback runs on. Delegates to seatGetSongListInternal, which calls getWatchVideoStatus.
     */
    public Observable<MultiWatchVideoStatusRes> observeMultiWatchVideoStatus() {
        return Observable.create(emitter -> seatGetSongListInternal(emitter));
    }

    /**
     * A non-null reply is emitted, completed and also sent to the listener as 700234; the error
     * path sends nothing to the listener.
     */
    private void seatGetSongListInternal(ObservableEmitter emitter) throws Exception {
        getGatewayClient().getWatchVideoStatus(new GatewayCallback<MultiWatchVideoStatusRes>() {
            @Override
            public void onSuccess(MultiWatchVideoStatusRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();

                        if (null != listener) {
                            listener.onMessage(700234, res);
                        }
                    } else {
                        emitter.onError(new Exception("getMultiWatchVideoStatus returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    // 多人视频
    public Observable<MultiWatchVideoOpenRes> observeOpenMultiWatchVideo() {
        // Also without observeOn; a subscriber that needs the main thread must add it.
        return Observable.create(emitter -> openMultiWatchVideoInternal(emitter));
    }

    /**
     * A null reply becomes a plain Exception; neither path sends a listener message.
     */
    private void openMultiWatchVideoInternal(ObservableEmitter emitter) throws Exception {
        getGatewayClient().openWatchVideo(new GatewayCallback<MultiWatchVideoOpenRes>() {
            @Override
            public void onSuccess(MultiWatchVideoOpenRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("multiWatchVideoOpen returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Close counterpart of observeOpenMultiWatchVideo, also delivered on the callback thread.
     */
    public Observable<MultiWatchVideoCloseRes> observeCloseMultiWatchVideo() {
        return Observable.create(emitter -> closeMultiWatchVideoInternal(emitter));
    }

    /**
     * Same null and error handling as the open call.
     */
    private void closeMultiWatchVideoInternal(ObservableEmitter emitter) throws Exception {
        getGatewayClient().closeWatchVideo(new GatewayCallback<MultiWatchVideoCloseRes>() {
            @Override
            public void onSuccess(MultiWatchVideoCloseRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("multiWatchVideoClose returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Sends the play request unchanged to operateWatchVideo; result on the callback thread.
     */
    public Observable<SMGatewayResponse> observePlayMultiWatchVideo(MultiVideoPlayRequest multiVideoPlayRequest) {
        return Observable.create(emitter -> playMultiWatchVideoInternal(multiVideoPlayRequest, emitter));
    }

    private void playMultiWatchVideoInternal(MultiVideoPlayRequest multiVideoPlayRequest, ObservableEmitter emitter) throws Exception {
        getGatewayClient().operateWatchVideo(multiVideoPlayRequest, new GatewayCallback<SMGatewayResponse>() {
            @Override
            public void onSuccess(SMGatewayResponse res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("multiWatchVideoPlay returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * The apply-seat calls from here through observeCancelApplyJoinSeat have no observeOn, so
     * results arrive on the gateway callback thread.
     */
    public Observable<SetApplySeatTypeRes> observeSetApplySeatType(SetApplySeatTypeRequest request) {
        return Observable.create(emitter -> setApplySeatType(request, emitter));
    }

    /**
     * A null reply becomes an Exception; gateway errors keep their code in RequestException.
     */
    private void setApplySeatType(SetApplySeatTypeRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().setApplySeatType(request, new GatewayCallback<SetApplySeatTypeRes>() {
            @Override
            public void onSuccess(SetApplySeatTypeRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("setApplySeatType returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Approves a seat application with the given request.
     */
    public Observable<AgreeApplyJoinSeatRes> observeAgreeApplyJoinSeat(AgreeApplyJoinSeatRequest request) {
        return Observable.create(emitter -> agreeApplyJoinSeat(request, emitter));
    }

    /**
     * Same null and error handling as setApplySeatType.
     */
    private void agreeApplyJoinSeat(AgreeApplyJoinSeatRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().agreeApplyJoinSeat(request, new GatewayCallback<AgreeApplyJoinSeatRes>() {
            @Override
            public void onSuccess(AgreeApplyJoinSeatRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("cancelApplyJoinSeat returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Rejects a seat application with the given request.
     */
    public Observable<RefuseApplyJoinSeatRes> observeRefuseApplyJoinSeat(RefuseApplyJoinSeatRequest request) {
        return Observable.create(emitter -> refuseApplyJoinSeatInternal(request, emitter));
    }

    private void refuseApplyJoinSeatInternal(RefuseApplyJoinSeatRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().refuseApplyJoinSeat(request, new GatewayCallback<RefuseApplyJoinSeatRes>() {
            @Override
            public void onSuccess(RefuseApplyJoinSeatRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("refuseApplyJoinSeat returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Invites a user to a seat; InviteUserJoinSeatRes is the typed reply.
     */
    public Observable<InviteUserJoinSeatRes> observeInviteUserJoinSeat(InviteUserJoinSeatRequest request) {
        return Observable.create(emitter -> inviteUserJoinSeatInternal(request, emitter));
    }

    private void inviteUserJoinSeatInternal(InviteUserJoinSeatRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().inviteUserJoinSeat(request, new GatewayCallback<InviteUserJoinSeatRes>() {
            @Override
            public void onSuccess(InviteUserJoinSeatRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("inviteUserJoinSeat returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Applies for a seat; takes no arguments.
     */
    public Observable<ApplyJoinSeatRes> observeApplyJoinSeat() {
        return Observable.create(emitter -> applyJoinSeat(emitter));
    }

    private void applyJoinSeat(ObservableEmitter emitter) throws Exception {
        getGatewayClient().applySeat(new GatewayCallback<ApplyJoinSeatRes>() {
            @Override
            public void onSuccess(ApplyJoinSeatRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("applyJoinSeat returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Withdraws the current application; takes no arguments.
     */
    public Observable<CancelApplyJoinSeatRes> observeCancelApplyJoinSeat() {
        return Observable.create(emitter -> cancelApplyJoinSeat(emitter));
    }

    private void cancelApplyJoinSeat(ObservableEmitter emitter) throws Exception {
        getGatewayClient().cancelApplySeat(new GatewayCallback<CancelApplyJoinSeatRes>() {
            @Override
            public void onSuccess(CancelApplyJoinSeatRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("cancelApplyJoinSeat returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * No observeOn here, unlike the multi-player calls below, which move delivery to the main
     * thread.
     */
    public Observable<KTVMultiPlayerGetListRes> observeMultiPlayerList() {
        return Observable.create(new ObservableOnSubscribe<KTVMultiPlayerGetListRes>() {
            @Override
            public void subscribe(ObservableEmitter<KTVMultiPlayerGetListRes> emitter) throws Exception {
                getGatewayClient().getMultiPlayerList(new GatewayCallback<KTVMultiPlayerGetListRes>() {
                    @Override
                    public void onSuccess(KTVMultiPlayerGetListRes res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("getMultiPlayerList returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds a song with the prepared request; a null reply becomes an Exception.
     */
    public Observable<MultiPlayerAddSongRes> observeAddMultiPlayerSong(MultiPlayerAddSongRequest request) {
        return Observable.create(new ObservableOnSubscribe<MultiPlayerAddSongRes>() {
            @Override
            public void subscribe(ObservableEmitter<MultiPlayerAddSongRes> emitter) {
                getGatewayClient().addMultiPlayerSong(request, new GatewayCallback<MultiPlayerAddSongRes>() {
                    @Override
                    public void onSuccess(MultiPlayerAddSongRes res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("addMultiPlayerSong returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * multiPlayerMode goes to changeMultiPlayerMode as given.
     */
    public Observable<SMGatewayResponse> observeChangeMultiPlayerMode(int multiPlayerMode) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().changeMultiPlayerMode(multiPlayerMode, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("multiPlayerChangeMode returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * targetVolume goes to changeMultiPlayerVolume as given.
     */
    public Observable<SMGatewayResponse> observeMultiPlayerChangeVolume(int targetVolume) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().changeMultiPlayerVolume(targetVolume, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("multiPlayerChangeVolume returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports a player error with the prepared request, wrapped like the other multi-player calls.
     */
    public Observable<SMGatewayResponse> observeMultiPlayerError(MultiPlayerErrorRequest multiPlayerErrorRequest) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().reportMultiPlayerError(multiPlayerErrorRequest, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("multiPlayerError returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * multiPlayerId and isVideo both pass through to deleteMultiPlayer.
     */
    public Observable<SMGatewayResponse> observeDeleteMultiPlayerSong(int multiPlayerId, boolean isVideo) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().deleteMultiPlayer(multiPlayerId, isVideo, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("delMultiPlayerSong returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends pauseMultiPlayer for multiPlayerId.
     */
    public Observable<SMGatewayResponse> observePauseMultiPlayerSong(int multiPlayerId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().pauseMultiPlayer(multiPlayerId, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("pauseMultiPlayerSong returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends playMultiPlayer with the prepared request.
     */
    public Observable<SMGatewayResponse> observePlayMultiPlayerSong(MultiPlayerPlaySongRequest request) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().playMultiPlayer(request, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("playMultiPlayerSong returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends topMultiPlayer for multiPlayerId.
     */
    public Observable<SMGatewayResponse> observeTopMultiPlayerSong(int multiPlayerId) {
        return Observable.create(new ObservableOnSubscribe<SMGatewayResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SMGatewayResponse> emitter) {
                getGatewayClient().topMultiPlayer(multiPlayerId, new GatewayCallback<SMGatewayResponse>() {
                    @Override
                    public void onSuccess(SMGatewayResponse res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("topMultiPlayerSong returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No observeOn; the result arrives on the callback thread.
     */
    public Observable<KtvCoolStageGetItemRes> observeGetKtvCoolStageItem() {
        return Observable.create(new ObservableOnSubscribe<KtvCoolStageGetItemRes>() {
            @Override
            public void subscribe(ObservableEmitter<KtvCoolStageGetItemRes> emitter) throws Exception {
                getGatewayClient().getCoolStageItem(new GatewayCallback<KtvCoolStageGetItemRes>() {
                    @Override
                    public void onSuccess(KtvCoolStageGetItemRes res) {
                        if (!emitter.isDisposed()) {
                            if (null != res) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("getKtvCoolStageItem returns null"));
                            }
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RequestException(errCode, msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPKApplyListRes> observeKtvRoomPkApplyList() {
        // The room PK calls from here on have no observeOn, so results arrive on the gateway
        // callback thread, and a null reply becomes a plain Exception naming the call.
        return Observable.create(emitter -> getKtvRoomPkApplyList(emitter));
    }

    private void getKtvRoomPkApplyList(ObservableEmitter emitter) throws Exception {
        getGatewayClient().getRoomPkApplyList(new GatewayCallback<KtvRoomPKApplyListRes>() {
            @Override
            public void onSuccess(KtvRoomPKApplyListRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("getKtvRoomPkApplyList returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPkApplyRes> observeApplyKtvRoomPk(KtvRoomPKApplyRequest request) {
        // Sends the prepared PK apply request.
        return Observable.create(emitter -> applyKtvRoomPk(request, emitter));
    }

    private void applyKtvRoomPk(KtvRoomPKApplyRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().applyRoomPk(request, new GatewayCallback<KtvRoomPkApplyRes>() {
            @Override
            public void onSuccess(KtvRoomPkApplyRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("applyKtvRoomPk returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPkApplyCancelRes> observeCancelKtvRoomPkApply() {
        // Cancels the pending PK application; takes no arguments.
        return Observable.create(emitter -> cancelKtvRoomPkApply(emitter));
    }

    private void cancelKtvRoomPkApply(ObservableEmitter emitter) throws Exception {
        getGatewayClient().cancelRoomPkApply(new GatewayCallback<KtvRoomPkApplyCancelRes>() {
            @Override
            public void onSuccess(KtvRoomPkApplyCancelRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("cancelKtvRoomPkApply returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPkAcceptRes> observeAcceptKtvRoomPk(KtvRoomPKAcceptRequest request) {
        // Accepts a PK with the prepared request.
        return Observable.create(emitter -> acceptKtvRoomPk(request, emitter));
    }

    private void acceptKtvRoomPk(KtvRoomPKAcceptRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().acceptRoomPk(request, new GatewayCallback<KtvRoomPkAcceptRes>() {
            @Override
            public void onSuccess(KtvRoomPkAcceptRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("acceptKtvRoomPk returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPkRefuseRes> observeRefuseKtvRoomPk(KtvRoomPKRefuseRequest request) {
        // Refuses a PK with the prepared request.
        return Observable.create(emitter -> refuseKtvRoomPkInternal(request, emitter));
    }

    private void refuseKtvRoomPkInternal(KtvRoomPKRefuseRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().refuseRoomPk(request, new GatewayCallback<KtvRoomPkRefuseRes>() {
            @Override
            public void onSuccess(KtvRoomPkRefuseRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("refuseKtvRoomPk returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * 卡拉OK PK(房间PK)
     */
    public Observable<KtvRoomPkGiveUpRes> observeGiveUpKtvRoomPk(KtvRoomPKGiveUpRequest request) {
        // Delegates to archiveRoomPkGiveUp, which calls giveUpRoomPk.
        return Observable.create(emitter -> archiveRoomPkGiveUp(request, emitter));
    }

    private void archiveRoomPkGiveUp(KtvRoomPKGiveUpRequest request, ObservableEmitter emitter) throws Exception {
        getGatewayClient().giveUpRoomPk(request, new GatewayCallback<KtvRoomPkGiveUpRes>() {
            @Override
            public void onSuccess(KtvRoomPkGiveUpRes res) {
                if (!emitter.isDisposed()) {
                    if (null != res) {
                        emitter.onNext(res);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("giveUpKtvRoomPk returns null"));
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RequestException(errCode, msg));
                }
            }
        });
    }

    /**
     * Records a room-task reward as an analytics event and as a file-log line. room_id and
     * room_index fall back to 0 when no room is stored; trackReceive is called with only those two
     * keys in place, and the three keys added afterwards appear in the FileLog line. Any exception
     * is swallowed, so the listener message sent just before stands.
     */
    private void reportRoomTaskReward(String taskId) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("room_id", null != room ? room.id : 0L);
            params.put("room_index", null != room ? room.index : 0);
            AppEventLogger.getInstance().trackReceive("party_room", "task", "", params);
            params.put("task_type", "party_task");
            params.put("commMsgType", "room_task_level_reward_message");
            params.put("commMsgContent", taskId);
            // The map's toString is logged, so the line holds all five entries in HashMap order.
            FileLog.info(TAG, params.toString());
        } catch (Exception e) {

        }
    }
}
