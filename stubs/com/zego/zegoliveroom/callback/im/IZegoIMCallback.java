// Stand-in for IZegoIMCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.callback.im;

public interface IZegoIMCallback {
    void onUserUpdate(com.zego.zegoliveroom.entity.ZegoUserState[] p0, int p1, String p2);
    void onRecvRoomMessage(String p0, com.zego.zegoliveroom.entity.ZegoRoomMessage[] p1);
    void onRecvBigRoomMessage(String p0, com.zego.zegoliveroom.entity.ZegoBigRoomMessage[] p1);
    void onUpdateOnlineCount(String p0, int p1);
}
