/*
 * Turns raw gateway push frames into typed command objects and hands them to overridable hooks.
 * The final onData entry point picks one of four private handlers by command id, and each handler
 * decodes the bytes into a command. For room messages and incremental syncs, the handler then
 * drops anything whose room type or id differs from what the subclass reports through getRoomType
 * and getRoomId. Subclasses supply the current room, can widen room-message filtering through
 * shouldSkipRoomCheck, and override only the hooks they care about. Decoding and hook exceptions
 * are caught inside onData.
 */
package com.lorrenia.quasato.online.gateway.callback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.online.smgateway.bean.command.BroadcastAnnouncementCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.IncrSyncCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;

import app.filelog.FileLog;
import app.gateway.listener.DataListener;

public abstract class GatewayMessageHandler implements DataListener {

    /**
     * Read once per instance at construction, so the default hooks log according to the debug
     * setting at that moment.
     */
    private final boolean logEnabled = AppConfig.INSTANCE.isDebug();

    /**
     * Only this handler returns early on null; the other handlers pass the bytes straight to their
     * command constructors.
     */
    private void handleBroadcastAnnouncement(byte[] bytes) throws InvalidProtocolBufferException {
        if (bytes == null) {
            return;
        }
        onBroadcastAnnouncement(new BroadcastAnnouncementCommand(bytes));
    }

    private void handleIncrSync(byte[] bytes) throws InvalidProtocolBufferException {
        IncrSyncCommand incrSyncCommand = new IncrSyncCommand(bytes);
        // Both room type and uuid must equal the current room, and unlike room messages there is
        // no skip override; for example, current room 100 and message uuid 101 produce a log line
        // and no hook call.
        if (getRoomType() != incrSyncCommand.roomType || getRoomId() != incrSyncCommand.uuid) {
            FileLog.info("SMGateway", "incrsync command is not match cur roomType/roomId, curRoomId: " + getRoomId() + ", msgRoomId: " + incrSyncCommand.uuid + ", curRoomType: " + getRoomType() + ", msgRoomType: " + incrSyncCommand.roomType);
            return;
        }
        // Sources are tested in this order and the first match wins; a command matching none of
        // the three is dropped without logging.
        if (incrSyncCommand.isV2IncrCommonSource()) {
            onV2IncrSync(incrSyncCommand);
        } else if (incrSyncCommand.isUserListSource()) {
            onIncrSyncUserList(incrSyncCommand);
        } else if (incrSyncCommand.isNoticeSource()) {
            onIncrSyncNotice(incrSyncCommand);
        }
    }

    private void handleRoomMessage(byte[] bytes) throws InvalidProtocolBufferException {
        RoomMessageCommand roomMessageCommand = new RoomMessageCommand(bytes);
        // The && short-circuits, so a subclass that returns true from shouldSkipRoomCheck receives
        // room messages for any room and the room comparison is not evaluated.
        if (!shouldSkipRoomCheck() && (getRoomType() != roomMessageCommand.roomType || getRoomId() != roomMessageCommand.roomId)) {
            FileLog.info("SMGateway", "room message is not match cur roomType/roomId, curRoomId: " + getRoomId() + ", msgRoomId: " + roomMessageCommand.roomId + ", curRoomType: " + getRoomType() + ", msgRoomType: " + roomMessageCommand.roomType);
            return;
        }
        // Each type value maps to exactly one hook; 6, 7, negative values and anything above 16
        // reach the default and are dropped silently.
        switch (roomMessageCommand.type) {
            case 0:
                onRoomChat(roomMessageCommand);
                return;
            case 1:
                onRoomPowerInfo(roomMessageCommand);
                return;
            case 2:
                onKtvNotify(roomMessageCommand);
                return;
            case 3:
                onRoomUserNotify(roomMessageCommand);
                return;
            case 4:
                onRoomCommon(roomMessageCommand);
                return;
            case 5:
                onRoomNotify(roomMessageCommand);
                return;
            case 8:
                onWarningNotify(roomMessageCommand);
                return;
            case 9:
                onRoomType9(roomMessageCommand);
                return;
            case 10:
                onRoomType10(roomMessageCommand);
                return;
            case 11:
                onRoomType11(roomMessageCommand);
                return;
            case 12:
                onRoomType12(roomMessageCommand);
                return;
            case 13:
                onRoomType13(roomMessageCommand);
                return;
            case 14:
                onRoomType14(roomMessageCommand);
                return;
            case 15:
                onRoomType15(roomMessageCommand);
                return;
            case 16:
                onRoomType16(roomMessageCommand);
                return;
            default:
                return;
        }
    }

    private void handleSystem(byte[] bytes) throws InvalidProtocolBufferException {
        onSystem(new SystemCommand(bytes));
    }

    /**
     * Compared against the uuid of incremental syncs and, unless the check is skipped, the roomId
     * of room messages; it is read again to build the mismatch log line.
     */
    protected abstract long getRoomId();

    /**
     * Must use the same numbering as the roomType field of the decoded commands, since the two are
     * compared with != before any hook runs.
     */
    protected abstract int getRoomType();

    /**
     * Defaults to filtering by room; returning true accepts room messages from any room but leaves
     * incremental sync filtering unchanged.
     */
    protected boolean shouldSkipRoomCheck() {
        return false;
    }

    /**
     * Unlike most hooks, this default neither logs nor does anything else, so announcements are
     * only seen by a subclass that overrides it.
     */
    protected void onBroadcastAnnouncement(BroadcastAnnouncementCommand broadcastAnnouncementCommand) {
    }

    /**
     * Default hooks like this one only log the command's toString when debug was enabled at
     * construction; overriding without calling super drops that log line.
     */
    protected void onIncrSyncNotice(IncrSyncCommand incrSyncCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onIncrSyncNoticeCommand: " + incrSyncCommand.toString());
        }
    }

    protected void onIncrSyncUserList(IncrSyncCommand incrSyncCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onIncrSyncUserListCommand: " + incrSyncCommand.toString());
        }
    }

    protected void onKtvNotify(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onKtvNotifyCommand: " + roomMessageCommand.toString());
        }
    }

    protected void onRoomChat(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onRoomChatCommand: " + roomMessageCommand.toString());
        }
    }

    protected void onRoomCommon(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onRoomCommonCommand: " + roomMessageCommand.toString());
        }
    }

    protected void onRoomNotify(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onRoomNotifyCommand: " + roomMessageCommand.toString());
        }
    }

    protected void onRoomPowerInfo(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onRoomPowerInfoCommand: " + roomMessageCommand.toString());
        }
    }

    /**
     * The numbered room-type hooks for types 9 to 16 are empty by default, so those messages pass
     * the room check and then vanish unless a subclass overrides them.
     */
    protected void onRoomType10(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType11(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType12(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType13(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType14(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType15(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType16(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomType9(RoomMessageCommand roomMessageCommand) {
    }

    protected void onRoomUserNotify(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onRoomUserNotifyCommand: " + roomMessageCommand.toString());
        }
    }

    /**
     * Declared final so subclasses cannot change the routing or the exception handling around
     * their hooks.
     */
    @Override
    public final void onData(byte[] bytes, int cmdId) {
        // Decode failures are printed and logged; any other exception, including one thrown from a
        // subclass hook, is only printed, so no failure leaves onData.
        try {
            // A cmdId matching none of the four cases falls out of the switch and is ignored
            // without logging.
            switch (cmdId) {
                case 33554697:
                    handleRoomMessage(bytes);
                    break;
                case 33554946:
                    handleIncrSync(bytes);
                    break;
                case 33555969:
                    handleBroadcastAnnouncement(bytes);
                    break;
                case 50331905:
                    handleSystem(bytes);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Logger.v("SMGateway", "Gateway proto resolve error: " + e.getMessage());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    protected void onSystem(SystemCommand systemCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onSystemCommand: " + systemCommand.toString());
        }
    }

    protected void onV2IncrSync(IncrSyncCommand incrSyncCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onV2IncrSyncCommand: " + incrSyncCommand.toString());
        }
    }

    protected void onWarningNotify(RoomMessageCommand roomMessageCommand) {
        if (this.logEnabled) {
            Logger.v("SMGateway", "onWarningNotifyCommand: " + roomMessageCommand.toString());
        }
    }
}
