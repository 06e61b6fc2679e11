/*
 * Keeps the live room's gateway connection for one activity. On construction it logs in unless the
 * live has already started. Login reuses the server held in RoomSessionHolder when that server's
 * room id matches the model's live id; otherwise it exits the held room and starts a new
 * LiveRoomServer once the exit callback confirms the live id is still current. onMessage drives
 * switching, time sync, login and leaving. startNewGateway, releaseGateway and leaveRoom always
 * set or clear gatewayClient and the holder's room together, while the server's state callback
 * repaints an optional background view.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.bean.LiveRoomDebugBean;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.gateway.LiveRoomServer;
import com.lorrenia.livelib.room.gateway.RoomSessionHolder;
import com.lorrenia.livelib.signal.LiveMessageHandler;
import com.lorrenia.livelib.utils.ServerTimeSync;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.request.LivePkRequestSender;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import app.filelog.FileLog;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 直播间gateway连接管理
 */
public class LiveRoomGatewayDelegate extends LiveRoomBasePresenter {
    /**
     * Room events arrive through this listener; it is stored in eventListener and handed to each
     * server this class creates or reuses.
     */
    public interface GatewayEventListener {
        void onEvent(int event, Object... params);
    }

    public interface DebugInfoListener {
        void onDebugInfo(LiveRoomDebugBean debugBean);
    }

    /**
     * Attached to both new and reused servers, and detached when the room video stops so no
     * further background updates arrive.
     */
    LiveRoomServer.LiveStateListener stateCallback = new LiveRoomServer.LiveStateListener() {
        private void applyBackgroundState(boolean hasCover, boolean isPlaying, boolean isPause) {
            updateBackground(hasCover, isPlaying, isPause);
        }

        /**
         * 主播直播状态变化
         * @param hasCover  是否有封面
         * @param isPlaying     是否在被旁路直播
         * @param isPause   是否有缺席
         */
        @Override
        public void onLiveStateChanged(boolean hasCover, boolean isPlaying, boolean isPause) {
            if (backgroundView != null) {
                // The state callback may arrive off the main thread, so the view update is posted
                // to it. updateBackground checks the view again because onDestroy can clear it
                // before the posted task runs.
                AndroidSchedulers.mainThread().scheduleDirect(() -> applyBackgroundState(hasCover, isPlaying, isPause));
            }
        }
    };
    /**
     * Server for the current room, or null before login, after release or leave, and after a
     * video-stop message.
     */
    private LiveRoomServer gatewayClient;
    private View backgroundView;
    private GatewayEventListener eventListener;

    /**
     * When the live has already started or there is no model, no login happens here, but the user
     * info cache check is scheduled in every case.
     */
    public LiveRoomGatewayDelegate(Activity activity, LiveRoomDelegate liveRoomDelegate) {
        super(activity, liveRoomDelegate);

        //直播没有开始时，才初始化gateway
        if (!isLiveStarted() && getLiveModel() != null) {
            loginGateway();
        }
        UserInfoCache.getInstance().scheduleCheck();
    }

    /**
     * Yields 0 without a model; this id becomes the new server's room id and is what a held
     * session must match to be reused.
     */
    private long getModelLiveId() {
        return getLiveModel() != null ? getLiveModel().live_id : 0;
    }

    /**
     * 登陆gateway
     */
    private void loginGateway() {
        Logger.verboseTagged("LiveRoomGatewayDelegate", "loginGatewayClient");
        if (getLiveModel() == null) {
            return;
        }
        LiveRoomServer lastLiveRoomServer = RoomSessionHolder.INSTANCE.getRoom();
        if (lastLiveRoomServer == null) {
            startNewGateway();
        } else {
            long targetLiveId = getLiveId();
            // On a match the held server is adopted and its listeners are rebound to this activity
            // before notifyRoomEntered, so events from the reused room reach the new screen.
            if (lastLiveRoomServer.getRoomId() == this.getModelLiveId()) {
                gatewayClient = RoomSessionHolder.INSTANCE.getRoom();
                gatewayClient.setStateListener(stateCallback);
                // The host activity must implement LiveMessageHandler, or this cast throws
                // ClassCastException.
                gatewayClient.setLiveMessageListener((LiveMessageHandler) activity);
                gatewayClient.notifyRoomEntered();
                gatewayClient.setRoomMessageHandler(eventListener);
            } else {
                lastLiveRoomServer.exitRoom(new LiveRoomServer.RoomLeaveCallback(targetLiveId) {
                    @Override
                    public void onRoomLeft(long liveId) {
                        long curLiveId = LiveRoomGatewayDelegate.this.getLiveId();
                        // Exit completes asynchronously, so the id is compared with the live id
                        // current at that moment: if the callback reports 100 but the user has
                        // moved to 200, nothing is started and only a log is written.
                        if (liveId == curLiveId) {
                            FileLog.info("LiveRoomGatewayDelegate", "loginGatewayClient logout origin gateway finish, start new server");
                            startNewGateway();
                        } else {
                            FileLog.info("LiveRoomGatewayDelegate", "loginGatewayClient logout origin gateway finish, but liveId not match, CallbackLiveId: %d, CurLiveId: %d",
                                    liveId, curLiveId);
                        }
                    }
                });
            }
        }
    }

    /**
     * 直播已开始时上报退房信息
     */
    private void reportLeaveRoom(LiveExitBean liveExitBean) {
        // Only sent once the live has started; a null bean sends an empty string, a missing
        // session sends nothing, and both callbacks ignore the result.
        if (isLiveStarted()) {
            //退房
            String exitInfo = liveExitBean != null ? JsonUtils.toJson(liveExitBean) : "";
            LivePkRequestSender gateway = RoomSessionHolder.INSTANCE.getSession();
            if (gateway != null) {
                gateway.sendLiveExit(exitInfo, new GatewayCallback() {
                    @Override
                    public void onSuccess(SMGatewayResponse response) {
                        //NOOP
                    }

                    @Override
                    public void onError(int code, String reason) {
                        //NOOP
                    }
                });
            }
        }
    }

    private void updateBackground(boolean hasCover, boolean isPlaying, boolean isPause) {
        if (backgroundView != null) {
            // 没有封面 支持主题切换的问题
            backgroundView.setBackgroundResource(!hasCover ? R.drawable.bg_live_no_cover : (!isPlaying ? R.drawable.bg_live_not_playing : R.drawable.bg_live_playing));
            backgroundView.setVisibility(isPause ? View.GONE : View.VISIBLE);
        }
    }

    private void startNewGateway() {
        gatewayClient = new LiveRoomServer(getModelLiveId(), (LiveMessageHandler) activity, getJoinRoomSource());
        gatewayClient.setStateListener(stateCallback);
        gatewayClient.setRoomMessageHandler(eventListener);
        // The server is registered in the holder before connecting, so even when connecting fails
        // below, the holder still refers to it.
        RoomSessionHolder.INSTANCE.setRoom(gatewayClient);

        try {
            // room_addr is split as host:port, e.g. "h:8080" gives host h and port 8080; a
            // non-numeric port becomes 0, and an address without ':' or a missing model throws,
            // which the catch only logs.
            String[] groupInfo = getLiveModel().room_addr.split(":");
            gatewayClient.startServer(groupInfo[0], TextExtKt.toIntOrZero(groupInfo[1]), getLiveModel().room_group);
        } catch (Exception e) {
            FileLog.info("LiveRoomGatewayDelegate", e.getMessage());
        }
    }

    /**
     * 登出并释放gateway
     */
    public void releaseGateway() {
        // Uses logout(true) rather than exitRoom, which leaveRoom uses, and sends no exit report.
        if (gatewayClient != null) {
            gatewayClient.logout(true);
        }
        gatewayClient = null;
        RoomSessionHolder.INSTANCE.setRoom(null);
    }

    /**
     * 退房并释放gateway
     */
    public void leaveRoom(LiveExitBean liveExitBean) {
        // reportLeaveRoom checks isLiveStarted again itself, so the report is sent only while the
        // live is running.
        if (isLiveStarted()) {
            reportLeaveRoom(liveExitBean);
        }
        if (gatewayClient != null) {
            gatewayClient.exitRoom();
        }
        gatewayClient = null;
        RoomSessionHolder.INSTANCE.setRoom(null);
    }

    public void setBackgroundView(View view) {
        backgroundView = view;
    }

    /**
     * Kept so startNewGateway and reuse in loginGateway can attach it to servers created later,
     * and applied now to any current server.
     */
    public void setEventListener(GatewayEventListener listener) {
        this.eventListener = listener;
        if (gatewayClient != null) {
            gatewayClient.setRoomMessageHandler(listener);
        }
    }

    /**
     * Not stored: only the current server receives it, and servers created later start without it.
     */
    public void setDebugListener(DebugInfoListener listener) {
        if (gatewayClient != null) {
            gatewayClient.setDebugListener(listener);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Each message code maps to one action; unlisted codes are ignored.
        switch (msg.what) {
            case 18:
                switchGateway();
                break;
            case 76:
                ServerTimeSync.syncServerTime();
                break;
            case 7002:
                FileLog.info("LiveRoomGatewayDelegate", "leaveRoomServer from LiveRoomActivity showLiveFinishView");
                leaveRoom(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                break;
            case 4004:
                loginGateway();
                break;
            // When arg1 is 1 the room is not left and the holder keeps the server, so a later
            // login can adopt it again if the room id matches; the field is cleared either way.
            case 3010: // MSG_ROOM_VIDEO_STOP
                if (gatewayClient != null) {
                    gatewayClient.setStateListener(null);
                }
                if (msg.arg1 != 1) {
                    FileLog.info("LiveRoomGatewayDelegate", "leaveRoomServer from LiveRoomGatewayDelegate MSG_ROOM_VIDEO_STOP");
                    leaveRoom(msg.obj instanceof LiveExitBean ? (LiveExitBean) msg.obj : null);
                }
                gatewayClient = null;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Does not release the gateway; callers must use leaveRoom or releaseGateway for that.
        UserInfoCache.getInstance().clear();
        backgroundView = null;
        eventListener = null;
        super.onDestroy();
    }

    /**
     * Same live id: nothing happens. Same room group as the server's room mode: the connection is
     * switched in place. Otherwise the old room is exited and a new server started once exit
     * confirms the id. For example, with a server in room 100, mode 1, and a new live 200 in group
     * 1, switchRoom is used; with group 2, it exits first.
     */
    public void switchGateway() {
        if (gatewayClient != null) {
            long lastLiveId = gatewayClient.getRoomId();
            int lastRoomMode = gatewayClient.getRoomMode();
            long liveId = getLiveId();
            if (lastLiveId == liveId) {
                FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient live id is same");
                return;
            }
            if (lastRoomMode == getLiveModel().room_group) {
                FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient room_group is match, don't need logout");
                gatewayClient.switchRoom(lastLiveId, getLiveModel(), getJoinRoomSource());
            } else {
                FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient room_group not match, now logout origin gateway");
                gatewayClient.exitRoom(new LiveRoomServer.RoomLeaveCallback(liveId) {
                    @Override
                    public void onRoomLeft(long liveId) {
                        long curLiveId = LiveRoomGatewayDelegate.this.getLiveId();
                        if (liveId == curLiveId) {
                            FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient logout origin gateway finish, start new server");
                            startNewGateway();
                        } else {
                            FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient logout origin gateway finish, but liveId not match, CallbackLiveId: %d, CurLiveId: %d",
                                    liveId, curLiveId);
                        }

                    }
                });
            }
        } else {
            // With no current server, a new one starts at once without touching any session in the
            // holder.
            FileLog.info("LiveRoomGatewayDelegate", "switchGatewayClient LiveRoomServer is null, start new server");
            startNewGateway();
        }
    }

    /**
     * Adds nothing beyond the base behaviour; the gateway stays connected while hidden.
     */
    @Override
    public void onHide() {
        super.onHide();
    }
}
