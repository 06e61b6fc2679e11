// Stand-in for IZegoMultiRoomCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegomultiroom.callback;

public interface IZegoMultiRoomCallback {
    void onMultiRoomUserUpdate(com.zego.zegoliveroom.entity.ZegoUserState[] p0, int p1);
    void onMultiRoomStreamUpdated(int p0, com.zego.zegoliveroom.entity.ZegoStreamInfo[] p1, String p2);
    void onMultiRoomStreamExtraInfoUpdated(com.zego.zegoliveroom.entity.ZegoStreamInfo[] p0, String p1);
    void onMultiRoomInfoUpdated(com.zego.zegoliveroom.entity.ZegoRoomInfo p0, String p1);
    void onRecvMultiRoomCustomCommand(String p0, String p1, String p2, String p3);
    void onRecvMultiRoomMessage(String p0, com.zego.zegoliveroom.entity.ZegoRoomMessage[] p1);
    void onRecvMultiRoomBigRoomMessage(String p0, com.zego.zegoliveroom.entity.ZegoBigRoomMessage[] p1);
    void onMultiRoomDisconnect(int p0, String p1);
    void onMultiRoomTempBroken(int p0, String p1);
    void onMultiRoomReconnect(int p0, String p1);
    void onKickOutMultiRoom(int p0, String p1, String p2);
    void onMultiRoomUpdateOnlineCount(String p0, int p1);
    void onMultiRoomExtraInfoUpdated(String p0, com.zego.zegoliveroom.entity.ZegoRoomExtraInfo[] p1);
    void onMultiRoomCustomTokenWillExpired(String p0, int p1);
}
