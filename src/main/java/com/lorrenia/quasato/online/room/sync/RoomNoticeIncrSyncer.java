/*
 * Turns incremental room-notice packets into listener calls. parseData maps each packet type
 * string to its IncrSyncRoom wrapper built from the raw bytes. dispatchData casts the result back
 * by the same string and forwards it to a private handler, and each handler does nothing when no
 * listener is set. The two switches have to list the same strings: a type that parseData does not
 * know yields null and is never dispatched, and a type that dispatchData does not know is silently
 * dropped. Requests are sent under the source name "notice_source".
 */
package com.lorrenia.quasato.online.room.sync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomCommon;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomModeChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatSong;

import app.filelog.FileLog;

public class RoomNoticeIncrSyncer extends RoomVersionSyncHandler {

    /**
     * One callback per notice kind; common messages arrive as their type and content strings
     * rather than as the wrapper object.
     */
    public interface RoomNoticeListener {
        void onSeatChange(IncrSyncRoomSeatChange data);

        void onSeatSong(IncrSyncRoomSeatSong data);

        void onGift(IncrSyncRoomGift data);

        void onModeChange(IncrSyncRoomModeChange data);

        void onCommonMessage(String type, String content);

        void onProp(IncrSyncRoomProp data);

        void onBarrage(IncrSyncRoomBarrage data);
    }


    /**
     * Null until setListener is called and again after unbind; packets that arrive meanwhile are
     * parsed but discarded by the handlers.
     */
    private RoomNoticeListener listener;

    public RoomNoticeIncrSyncer(long sourceId) {
        super(sourceId);
    }

    private void onBarrage(IncrSyncRoomBarrage data) {
        if (listener != null) {
            listener.onBarrage(data);
        }
    }

    private void onCommonMessage(IncrSyncRoomCommon data) {
        if (listener != null) {
            listener.onCommonMessage(data.type, data.content);
        }
    }

    private void onGift(IncrSyncRoomGift data) {
        // Gifts without playGift are only logged and never reach the listener, even when one is
        // set.
        if (data.playGift != null) {
            if (listener != null) {
                listener.onGift(data);
            }
        } else {
            Logger.verbose("receive gift local not found");
        }
    }

    private void onProp(IncrSyncRoomProp data) {
        if (listener != null) {
            listener.onProp(data);
        }
    }

    private void onModeChange(IncrSyncRoomModeChange data) {
        if (listener != null) {
            listener.onModeChange(data);
        }
    }

    private void onSeatChange(IncrSyncRoomSeatChange data) {
        if (listener != null) {
            listener.onSeatChange(data);
        }
    }

    private void onSeatSong(IncrSyncRoomSeatSong data) {
        if (listener != null) {
            listener.onSeatSong(data);
        }
    }

    public void setListener(RoomNoticeListener listener) {
        this.listener = listener;
    }

    @Override
    protected IncrSyncData parseData(String type, byte[] data) throws InvalidProtocolBufferException {
        // The wrapper constructors can throw InvalidProtocolBufferException; the superclass logs
        // it and moves on to the next packet.
        switch (type) {
            case "room_seat_change":
                return new IncrSyncRoomSeatChange(data);
            case "room_seat_song":
                return new IncrSyncRoomSeatSong(data);
            case "common_msg":
                return new IncrSyncRoomCommon(data);
            case "send_gift":
                return new IncrSyncRoomGift(data);
            case "barrage":
                return new IncrSyncRoomBarrage(data);
            case "room_mode_change":
                return new IncrSyncRoomModeChange(data);
            case "send_prop":
                return new IncrSyncRoomProp(data);
        }
        // Null signals an unknown type, so the caller skips dispatch for this packet.
        return null;
    }

    @Override
    protected String getSourceName() {
        return "notice_source";
    }

    @Override
    public void unbind() {
        // The superclass drops the sync source first, and the listener is then cleared, so no
        // further requests are sent and no callbacks are delivered.
        super.unbind();
        listener = null;
    }

    @Override
    protected void onSyncComplete() {
        FileLog.info("RoomNoticeIncrSyncer", "onSyncComplete");
    }

    @Override
    protected final void dispatchData(String type, IncrSyncData data) {
        switch (type) {
            case "room_seat_change":
                onSeatChange((IncrSyncRoomSeatChange) data);
                break;
            case "room_seat_song":
                onSeatSong((IncrSyncRoomSeatSong) data);
                break;
            case "send_gift":
                onGift((IncrSyncRoomGift) data);
                break;
            case "barrage":
                onBarrage((IncrSyncRoomBarrage) data);
                break;
            case "room_mode_change":
                onModeChange((IncrSyncRoomModeChange) data);
                break;
            case "send_prop":
                onProp((IncrSyncRoomProp) data);
                break;
            case "common_msg":
                // Common messages are unpacked into their type and content fields before reaching
                // the listener.
                onCommonMessage((IncrSyncRoomCommon) data);
                break;
            default:
                break;
        }
    }
}
