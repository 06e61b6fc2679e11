/*
 * Routes one room's gateway messages to a single RoomEventListener and keeps that room's user list
 * and notice stream in step. Each room-message hook runs the superclass handler first and then
 * forwards the command to the listener. start picks the user-list strategy from roomMode: mode 0
 * uses an incremental user syncer and mode 1 a periodic UserListPoller. Both modes also run a
 * notice syncer for seats, songs, gifts, props and barrages. Incremental-sync notices carry a
 * version that is passed to the matching syncer. setGatewayClient, setRoomId and setRoomMode must
 * be called before start, because the helpers read those values when they are built; stop releases
 * the helpers and resets roomId to 0.
 */
package com.lorrenia.quasato.online.room;

import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.gateway.callback.GatewayMessageHandler;
import com.lorrenia.quasato.online.gateway.request.GatewayRequester;
import com.lorrenia.quasato.online.room.sync.RoomNoticeIncrSyncer;
import com.lorrenia.quasato.online.room.sync.RoomUsersIncrSyncer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.IncrSyncCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomModeChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong;

import java.util.List;

/**
 * 直播间用户列表, 公告, 弹幕, 礼物, 道具等主要消息
 * 这里包含用户列表同步, 以及收发系统消息等.
 * Each room is held by an instance of this class.
 */
public class RoomSyncSession extends GatewayMessageHandler {
    /**
     * Passed to every UserListPoller this session creates, and also returned to the superclass as
     * getRoomType.
     */
    private int pollMode;
    private RoomEventListener listener;
    /**
     * Cleared each time startUserListSync runs, and set again through markLoaded when the user
     * syncer fires its init callback.
     */
    private boolean loaded;
    private RoomUsersIncrSyncer userListSync;
    /**
     * Notice syncer, created in both modes; it delivers seat, song, gift, prop, barrage,
     * mode-change and string events.
     */
    private RoomNoticeIncrSyncer seatSync;
    private GatewayRequester gatewayClient;
    private UserListPoller userListPoller;
    private long roomId;
    /**
     * 0 selects incremental user-list sync and 1 selects polling; for any other value start
     * creates nothing.
     */
    private int roomMode;

    public RoomSyncSession(int pollMode) {
        this.pollMode = pollMode;
    }

    private void markLoaded() {
        if (loaded) return;
        loaded = true;
    }

    /**
     * Callback for UserListPoller. userCount is the server's reported count, which can differ from
     * users.size(). The list is delivered before the starlight tick, and both calls are skipped
     * while no listener is attached.
     */
    private void dispatchUserList(List<UserInfo> users, int userCount, long starlight) {
        if (listener != null) {
            listener.onUserListDispatched(users, userCount);
            listener.onRoomTick(starlight);
        }
    }

    /**
     * Keeps an existing syncer only if it was built for the current roomId, otherwise replaces it.
     * The source and listener are set again on every call, so a reused syncer also picks up the
     * current gatewayClient.
     */
    private void startSeatSync() {
        long roomId = getRoomId();
        if (seatSync == null || roomId != seatSync.getSourceId()) {
            seatSync = new RoomNoticeIncrSyncer(roomId);
        }
        seatSync.setSyncSource(gatewayClient);
        seatSync.setListener(new RoomNoticeIncrSyncer.RoomNoticeListener() {
            @Override
            public void onSeatChange(IncrSyncRoomSeatChange seatChange) {
                if (listener != null) {
                    listener.onSeatChange(seatChange);
                }
            }

            @Override
            public void onSeatSong(IncrSyncRoomSeatSong seatSong) {
                if (listener != null) {
                    listener.onSeatSong(seatSong);
                }

            }

            @Override
            public void onGift(IncrSyncRoomGift roomGift) {
                if (listener != null) {
                    listener.onGift(roomGift);
                }
            }

            @Override
            public void onModeChange(IncrSyncRoomModeChange modeChange) {
                // Acts only on a switch into mode 1 from another mode. Example: with roomMode 0, a
                // notice carrying 1 sets roomMode to 1, unbinds the user syncer (the field stays
                // non-null) and starts a poller; a second notice carrying 1 then does nothing.
                // Switches to any other mode leave roomMode unchanged, and the listener is not
                // told of any mode change.
                if (modeChange.roomMode == 1 && roomMode != 1) {
                    // 房间模式切换后要重新取一遍用户列表
                    roomMode = modeChange.roomMode;
                    if(userListSync != null) {
                        userListSync.unbind();
                    }
                    startUserListPoller();
                }
            }

            @Override
            public void onCommonMessage(String subId, String data) {
                if(listener != null) {
                    listener.onStringEvent(subId, data);
                }
            }

            @Override
            public void onProp(IncrSyncRoomProp prop) {
                if(listener != null) {
                    listener.onProp(prop);
                }
            }

            @Override
            public void onBarrage(IncrSyncRoomBarrage barrage) {
                if(listener != null) {
                    listener.onBarrage(barrage);
                }
            }
        });

        // Version 0 starts the first sync; later versions come from onIncrSyncNotice.
        seatSync.onServerSyncCommand(0);
    }

    /**
     * Uses the same reuse rule as startSeatSync: the existing syncer is kept only when its source
     * id equals the current roomId.
     */
    private void startUserListSync() {
        long roomId = getRoomId();
        if (userListSync == null || roomId != userListSync.getSourceId()) {
            userListSync = new RoomUsersIncrSyncer(roomId);
        }
        userListSync.setSyncSource(gatewayClient);
        userListSync.setListener(new RoomUsersIncrSyncer.RoomUsersListener() {
            @Override
            public void onUsersKicked(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUserListChanged(users);
                }
            }

            @Override
            public void onUserExtrasChanged(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUsersUpdated(users);
                }
            }

            @Override
            public void onOnlineCountChanged(int onlineCount) {
                if (listener != null) {
                    listener.onCountChanged(onlineCount);
                }
            }

            @Override
            public void onUsersAdded(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUsersAdded(users);
                }
            }

            @Override
            public void onUsersRemoved(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUsersRemoved(users);
                }
            }

            // The count reported here is the list size. This differs from the poller path, which
            // reports the server count.
            @Override
            public void onSyncFinished(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUserListDispatched(users, users.size());
                }
            }

            @Override
            public void onUsersInitialized() {
                if (listener != null) {
                    listener.onListCleared();
                }
            }

            @Override
            public void onUserRolesChanged(List<UserInfo> users) {
                if (listener != null) {
                    listener.onUsersChanged(users);
                }
            }
        });
        // markLoaded runs once the syncer reports that its initial load is done.
        userListSync.setInitCallback(() -> markLoaded());
        // loaded is reset after the callback is installed but before the first sync call, so an
        // init callback that fires during or after that call leaves it true.
        loaded = false;
        userListSync.onServerSyncCommand(0);
    }

    /**
     * Always builds a new poller. Each successful poll reaches dispatchUserList.
     */
    private void startUserListPoller() {
        userListPoller = new UserListPoller(pollMode);
        userListPoller.setGateway(gatewayClient);
        userListPoller.setCallback(this::dispatchUserList);
        userListPoller.start();
    }

    @Override
    protected void onRoomChat(RoomMessageCommand cmd) {
        super.onRoomChat(cmd);
        // Only modes 0 and 1 attach a UserInfo, taken from the shared cache by sender uid and
        // nickname.
        if (roomMode == 0 || roomMode == 1) {
            cmd.userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(cmd.fromUid, cmd.fromNickName);
        }
        if (listener != null) {
            listener.onRoomChat(cmd);
        }
    }

    @Override
    protected void onRoomCommon(RoomMessageCommand cmd) {
        super.onRoomCommon(cmd);
        if (listener != null) {
            listener.onRoomCommon(cmd);
        }
    }

    @Override
    protected void onRoomNotify(RoomMessageCommand cmd) {
        super.onRoomNotify(cmd);
        // Notify type 0 reports added users and type 1 changed users; any other type is handled
        // only by the superclass.
        switch (cmd.roomNotifyType) {
            case 0:
                if (listener != null) {
                    listener.onUsersAdded(cmd.roomNotifyUserList);
                }
                break;

            case 1:
                if (listener != null) {
                    listener.onUsersChanged(cmd.roomNotifyUserList);
                }
                break;
        }
    }

    @Override
    protected void onRoomPowerInfo(RoomMessageCommand cmd) {
        super.onRoomPowerInfo(cmd);
        if (listener != null) {
            listener.onRoomPowerInfo(cmd);
        }
    }

    @Override
    protected void onRoomUserNotify(RoomMessageCommand cmd) {
        super.onRoomUserNotify(cmd);
        if (listener != null) {
            listener.onRoomUserNotify(cmd);
        }
    }

    @Override
    protected void onRoomType10(RoomMessageCommand cmd) {
        super.onRoomType10(cmd);
        if (listener != null) {
            listener.onRoomType10(cmd);
        }
    }

    @Override
    protected void onRoomType13(RoomMessageCommand cmd) {
        super.onRoomType13(cmd);
        if (listener != null) {
            listener.onRoomType13(cmd);
        }
    }

    @Override
    protected void onSystem(SystemCommand cmd) {
        super.onSystem(cmd);
        if (listener != null) {
            listener.onSystemMessage(cmd);
        }
    }

    @Override
    protected void onRoomType12(RoomMessageCommand cmd) {
        super.onRoomType12(cmd);
        if (listener != null) {
            listener.onRoomType12(cmd);
        }
    }

    @Override
    protected void onV2IncrSync(IncrSyncCommand cmd) {
        super.onV2IncrSync(cmd);
    }

    @Override
    protected void onRoomType16(RoomMessageCommand cmd) {
        super.onRoomType16(cmd);
        if (listener != null) {
            listener.onRoomType16(cmd);
        }
    }

    @Override
    protected void onWarningNotify(RoomMessageCommand cmd) {
        super.onWarningNotify(cmd);
        if (listener != null) {
            listener.onWarningNotify(cmd);
        }
    }

    /**
     * stop runs before the listener is dropped. After that, callbacks still arriving from the
     * gateway hit the null checks and are discarded.
     */
    public void detachListener() {
        stop();
        listener = null;
    }

    public int getRoomMode() {
        return roomMode;
    }

    /**
     * Unlike stop, this unbinds the helpers but keeps their references and roomId. Clearing the
     * poller also invalidates its in-flight responses. Nothing in this method starts them again.
     */
    public void refresh() {
        if(seatSync != null) {
            seatSync.unbind();
        }
        if(roomMode == 0 && userListSync != null) {
            userListSync.unbind();
        }else if( roomMode == 1 && userListPoller != null) {
            userListPoller.clear();
        }
    }

    public void setGatewayClient(GatewayRequester gatewayClient) {
        this.gatewayClient = gatewayClient;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected long getRoomId() {
        return roomId;
    }

    @Override
    protected int getRoomType() {
        return pollMode;
    }

    @Override
    protected void onRoomType14(RoomMessageCommand cmd) {
        super.onRoomType14(cmd);
        if (listener != null) {
            listener.onRoomMessageEvent(cmd);
        }
    }

    /**
     * In both modes the user-list helper is started before the notice syncer.
     */
    public void start() {
        if (roomMode == 0) {
            startUserListSync();
            startSeatSync();
        } else if(roomMode == 1) {
            startUserListPoller();
            startSeatSync();
        }
    }

    /**
     * Only the user-list helper matching the current roomMode is released. After a mode switch
     * from 0 to 1, the unbound user syncer therefore stays referenced. roomId becomes 0, so
     * setRoomId is needed before the next start.
     */
    public void stop() {
        if(seatSync != null) {
            seatSync.unbind();
            seatSync = null;
        }
        if(roomMode == 0 && userListSync != null) {
            userListSync.unbind();
            userListSync = null;
        }else if( roomMode == 1 && userListPoller != null) {
            userListPoller.clear();
            userListPoller = null;
        }
        roomId = 0;
    }

    @Override
    protected void onBroadcastAnnouncement(BroadcastAnnouncementCommand cmd) {
        super.onBroadcastAnnouncement(cmd);
        if (listener != null) {
            listener.onAnnouncement(cmd);
        }
    }

    @Override
    protected void onRoomType9(RoomMessageCommand cmd) {
        super.onRoomType9(cmd);
        if (listener != null) {
            listener.onRoomStatusMessage(cmd);
        }
    }

    @Override
    protected void onIncrSyncNotice(IncrSyncCommand cmd) {
        super.onIncrSyncNotice(cmd);
        if (seatSync != null) {
            // The notice version reaches the syncer through the same entry point that
            // startSeatSync seeds with 0.
            seatSync.onServerSyncCommand(cmd.version);
        }
    }

    @Override
    protected void onIncrSyncUserList(IncrSyncCommand cmd) {
        super.onIncrSyncUserList(cmd);
        // 只有增量同步模式下才有用户列表同步器
        if (roomMode == 0) {
            if (userListSync != null) {
                userListSync.onServerSyncCommand(cmd.version);
            }
        }
    }

    @Override
    protected void onRoomType11(RoomMessageCommand cmd) {
        super.onRoomType11(cmd);
        if (listener != null) {
            listener.onRoomInfoMessage(cmd);
        }
    }

    @Override
    protected void onRoomType15(RoomMessageCommand cmd) {
        super.onRoomType15(cmd);
        if (listener != null) {
            listener.onRoomUpdateMessage(cmd);
        }
    }

    @Override
    protected void onKtvNotify(RoomMessageCommand cmd) {
        super.onKtvNotify(cmd);
        if (listener != null) {
            listener.onRoomNoticeMessage(cmd);
        }
    }

    /**
     * Every hook has an empty default except onUsersUpdated, which subclasses must implement. It
     * receives users whose extras changed during incremental sync.
     */
    public static abstract class RoomEventListener {
        protected void onRoomTick(long starlight) {
        }

        protected void onRoomChat(RoomMessageCommand cmd) {
        }

        protected void onRoomCommon(RoomMessageCommand cmd) {
        }

        protected void onRoomPowerInfo(RoomMessageCommand cmd) {
        }

        protected void onRoomUserNotify(RoomMessageCommand cmd) {
        }

        protected void onRoomInfoMessage(RoomMessageCommand cmd) {
        }

        public void onRoomUpdateMessage(RoomMessageCommand cmd) {
        }

        public void onRoomType10(RoomMessageCommand cmd) {
        }

        public void onRoomType12(RoomMessageCommand cmd) {
        }

        public void onRoomType13(RoomMessageCommand cmd) {
        }

        protected void onSystemMessage(SystemCommand cmd) {
        }

        public void onRoomStatusMessage(RoomMessageCommand cmd) {
        }

        public void onWarningNotify(RoomMessageCommand cmd) {
        }

        public void onRoomType16(RoomMessageCommand cmd) {
        }

        public void onRoomNoticeMessage(RoomMessageCommand cmd) {
        }

        /**
         * Receives users reported as kicked by the incremental user syncer.
         */
        protected void onUserListChanged(List<UserInfo> users) {
        }

        public void onUserListDispatched(List<UserInfo> users, int userCount) {
        }

        public void onListCleared() {
        }

        public void onRoomMessageEvent(RoomMessageCommand roomMessageCommand) {
        }

        public void onAnnouncement(BroadcastAnnouncementCommand broadcastAnnouncementCommand) {
        }

        public void onBarrage(IncrSyncRoomBarrage barrage) {
        }

        public abstract void onUsersUpdated(List<UserInfo> users);

        public void onUsersRemoved(List<UserInfo> users) {
        }

        public void onUsersChanged(List<UserInfo> users) {
        }

        public void onUsersAdded(List<UserInfo> users) {
        }

        public void onCountChanged(int onlineCount) {
        }

        public void onProp(IncrSyncRoomProp prop) {
        }

        public void onGift(IncrSyncRoomGift roomGift) {
        }

        protected void onSeatChange(IncrSyncRoomSeatChange seatChange) {
        }

        protected void onSeatSong(IncrSyncRoomSeatSong seatSong) {
        }

        public void onStringEvent(String subId, String data) {
        }
    }


}
