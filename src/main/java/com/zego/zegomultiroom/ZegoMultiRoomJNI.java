/*
 * Bridges a native multi-room engine to Java: static native methods issue login, logout, room
 * message, custom command, extra-info and relay requests, and the static on* methods, marked as
 * callbacks, relay engine events. Each on* method reads the single volatile listener once into a
 * local and, when one is set, forwards its arguments to the matching IJniZegoMultiRoomCallback
 * method; with no listener the event is dropped. The listener is installed only through the
 * package-private setter, so a caller in this package must register it before it can see any
 * events. Each callback is bracketed by Matrix trace markers.
 */
package com.zego.zegomultiroom;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

final class ZegoMultiRoomJNI {

    /**
     * Native entry points whose bodies live in a native library; calling any of them before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native boolean loginMultiRoom(String roomID, int role, String token);

    public static native void setMultiRoomConfig(boolean isNetAround, boolean isPublish);

    public static native void setMultiRoomCustomToken(String token);

    public static native boolean logoutMultiRoom();

    public static native int sendMultiRoomMessage(int dataType, int sequence, String content);

    public static native int sendMultiRoomBigRoomMessage(int dataType, int sequence, String content);

    public static native int sendMultiRoomCustomCommand(ZegoUser[] toUserList, long sequence, String content);

    public static native void setMultiRoomMaxUserCount(int maxCount);

    public static native int setMultiRoomExtraInfo(String key, String value);

    public static native int relayMultiRoom(int srcChID, String targetRoomID);

    public static native void logPrint(String s);






    /**Callback*/
    public static void onLoginMultiRoom(int errorCode, String roomID, ZegoStreamInfo[] streamInfoList, long createTime){
        // The entry and exit markers share one id per method and each method has its own id, so
        // every path must reach the closing call; code added between them should not return early.
        AppMethodBeat.i(27057);
        // Copying the volatile field into a local makes the null check and the call use the same
        // listener even if setZegoMultiRoomCallback replaces or clears it on another thread
        // meanwhile; reading the field twice could pass the check and then dereference null.
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        // With no listener registered the event is simply discarded; nothing queues it for a
        // listener installed later.
        if (cb != null) {
            cb.onLoginMultiRoom(errorCode, roomID, streamInfoList);
        }
        AppMethodBeat.o(27057);
    }

    /**
     * The reason code and custom reason pass through untouched, so interpreting them is left
     * entirely to the listener.
     */
    public static void onKickOutMultiRoom(int reason, String roomID, String customReason){
        AppMethodBeat.i(27060);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onKickOutMultiRoom(reason, roomID, customReason);
        }
        AppMethodBeat.o(27060);
    }

    /**
     * Disconnect, reconnect and temporary-break events share one shape, an error code plus room
     * ID, and each goes to its own listener method.
     */
    public static void onMultiRoomDisconnect(int errorCode, String roomID){
        AppMethodBeat.i(27061);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomDisconnect(errorCode, roomID);
        }
        AppMethodBeat.o(27061);
    }

    public static void onMultiRoomReconnect(int errorCode, String roomID){
        AppMethodBeat.i(27065);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomReconnect(errorCode, roomID);
        }
        AppMethodBeat.o(27065);
    }

    public static void onMultiRoomTempBroken(int errorCode, String roomID){
        AppMethodBeat.i(27068);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomTempBroken(errorCode, roomID);
        }
        AppMethodBeat.o(27068);
    }

    /**
     * Room info comes before the room ID here, the same order the listener method takes.
     */
    public static void onMultiRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID){
        AppMethodBeat.i(27072);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomInfoUpdated(roomInfo, roomID);
        }
        AppMethodBeat.o(27072);
    }

    /**
     * The type code is forwarded unchanged with the stream list; nothing here filters, checks or
     * copies the array.
     */
    public static void onMultiRoomStreamUpdated(int type, ZegoStreamInfo[] streamInfoList, long createTime, String roomID){
        AppMethodBeat.i(27075);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomStreamUpdated(type, streamInfoList, roomID);
        }
        AppMethodBeat.o(27075);
    }

    public static void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoList, long createTime, String roomID){
        AppMethodBeat.i(27077);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomStreamExtraInfoUpdated(streamInfoList, roomID);
        }
        AppMethodBeat.o(27077);
    }

    /**
     * Error code, message ID and send time for a sent room message are forwarded as received.
     */
    public static void onSendMultiRoomMessage(int errorCode, String roomID, int messageID, long sendTime){
        AppMethodBeat.i(27082);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onSendMultiRoomMessage(errorCode, roomID, messageID, sendTime);
        }
        AppMethodBeat.o(27082);
    }

    /**
     * The listener gets the same array reference this callback received; it is not copied here.
     */
    public static void onRecvMultiRoomMessage(String roomID, ZegoRoomMessage[] messageList){
        AppMethodBeat.i(27084);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onRecvMultiRoomMessage(roomID, messageList);
        }
        AppMethodBeat.o(27084);
    }

    public static void onSendMultiRoomBigRoomMessage(int errorCode, String roomID, int messageID, String actionID){
        AppMethodBeat.i(27089);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onSendMultiRoomBigRoomMessage(errorCode, roomID, messageID, actionID);
        }
        AppMethodBeat.o(27089);
    }

    public static void onRecvMultiRoomBigRoomMessage(String roomID, ZegoBigRoomMessage[] utList){
        AppMethodBeat.i(27091);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onRecvMultiRoomBigRoomMessage(roomID, utList);
        }
        AppMethodBeat.o(27091);
    }

    /**
     * Unlike most callbacks here, this one carries no room ID; the listener receives only the
     * error number, sequence number and wording.
     */
    public static void onSendMultiRoomCustomCommand(int errno, int seqno, String wording){
        AppMethodBeat.i(27094);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onSendMultiRoomCustomCommand(errno, seqno, wording);
        }
        AppMethodBeat.o(27094);
    }

    public static void onRecvMultiRoomCustomCommand(String fromUserName, String fromUserID, String roomID, String customContent){
        AppMethodBeat.i(27097);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onRecvMultiRoomCustomCommand(fromUserName, fromUserID, roomID, customContent);
        }
        AppMethodBeat.o(27097);
    }

    public static void onMultiRoomRelay(int channelIndex, String roomID, int state, String streamID){
        AppMethodBeat.i(27100);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomRelay(channelIndex, roomID, state, streamID);
        }
        AppMethodBeat.o(27100);
    }

    /**
     * User updates also arrive without a room ID, so a listener joined to several rooms cannot
     * tell from these arguments which room changed.
     */
    public static void onMultiRoomUserUpdate(ZegoUserState[] userList, int updateType){
        AppMethodBeat.i(27104);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomUserUpdate(userList, updateType);
        }
        AppMethodBeat.o(27104);
    }

    public static void onMultiRoomUpdateOnlineCount(String roomID, int count){
        AppMethodBeat.i(27108);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomUpdateOnlineCount(roomID, count);
        }
        AppMethodBeat.o(27108);
    }

    public static void onSetMultiRoomExtraInfo(int errorCode, String roomID, int sequence, String extraInfo){
        AppMethodBeat.i(27110);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onSetMultiRoomExtraInfo(errorCode, roomID, sequence, extraInfo);
        }
        AppMethodBeat.o(27110);
    }

    public static void onMultiRoomExtraInfoUpdated(String roomID, ZegoRoomExtraInfo[] roomExtraInfoList){
        AppMethodBeat.i(27114);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomExtraInfoUpdated(roomID, roomExtraInfoList);
        }
        AppMethodBeat.o(27114);
    }

    /**
     * The remaining time is in seconds, as the parameter name states, and is forwarded without
     * conversion.
     */
    public static void onMultiRoomCustomTokenWillExpired(String roomID, int remainTimeInSecond){
        AppMethodBeat.i(27116);
        IJniZegoMultiRoomCallback cb = sJNIZegoMultiRoomCallback;
        if (cb != null) {
            cb.onMultiRoomCustomTokenWillExpired(roomID, remainTimeInSecond);
        }
        AppMethodBeat.o(27116);
    }


    /**
     * Volatile so a listener set on one thread is seen by callbacks running on another; the field
     * starts null, so events before registration are dropped.
     */
    private static volatile IJniZegoMultiRoomCallback sJNIZegoMultiRoomCallback;
    /*package private*/
    static void setZegoMultiRoomCallback(IJniZegoMultiRoomCallback cb) {
        ZegoMultiRoomJNI.sJNIZegoMultiRoomCallback = cb;
    }

    /**
     * Listener for the events relayed above; each method is called from the on* callback of the
     * same name alone, synchronously on whatever thread invoked that callback.
     */
    interface IJniZegoMultiRoomCallback{
        void onLoginMultiRoom(int errorCode, String roomID, ZegoStreamInfo[] streamInfoList);
        void onKickOutMultiRoom(int reason, String roomID, String customReason);
        void onMultiRoomDisconnect(int errorCode, String roomID);
        void onMultiRoomReconnect(int errorCode, String roomID);
        void onMultiRoomTempBroken(int errorCode, String roomID);
        void onMultiRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID);
        void onMultiRoomStreamUpdated(int type, ZegoStreamInfo[] streamInfoList, String roomID);
        void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoList, String roomID);
        void onSendMultiRoomMessage(int errorCode, String roomID, int messageID, long sendTime);
        void onRecvMultiRoomMessage(String roomID, ZegoRoomMessage[] messageList);
        void onSendMultiRoomBigRoomMessage(int errorCode, String roomID, int messageID, String actionID);
        void onRecvMultiRoomBigRoomMessage(String roomID, ZegoBigRoomMessage[] utList);
        void onSendMultiRoomCustomCommand(int errno, int seqno, String wording);
        void onRecvMultiRoomCustomCommand(String fromUserName, String fromUserID, String roomID, String customContent);
        void onMultiRoomRelay(int channelIndex, String roomID, int state, String streamID);
        void onMultiRoomUserUpdate(ZegoUserState[] userList, int updateType);
        void onMultiRoomUpdateOnlineCount(String roomID, int count);
        void onSetMultiRoomExtraInfo(int errorCode, String roomID, int sequence, String extraInfo);
        void onMultiRoomExtraInfoUpdated(String roomID, ZegoRoomExtraInfo[] roomExtraInfoList);
        void onMultiRoomCustomTokenWillExpired(String roomID, int remainTimeInSecond);
    }
}
