// Stand-in for IZegoRoomCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.callback;

public interface IZegoRoomCallback {
    void onDisconnect(int p0, String p1);
    void onNetworkQuality(String p0, int p1, int p2);
    void onKickOut(int p0, String p1, String p2);
    void onReconnect(int p0, String p1);
    void onTempBroken(int p0, String p1);
    void onStreamUpdated(int p0, com.zego.zegoliveroom.entity.ZegoStreamInfo[] p1, String p2);
    void onStreamExtraInfoUpdated(com.zego.zegoliveroom.entity.ZegoStreamInfo[] p0, String p1);
    void onRecvCustomCommand(String p0, String p1, String p2, String p3);
    void onRoomInfoUpdated(com.zego.zegoliveroom.entity.ZegoRoomInfo p0, String p1);
    void onTokenWillExpired(String p0, int p1);
}
