// Stand-in for ZegoMultiRoom of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegomultiroom;

public class ZegoMultiRoom {
    public boolean setZegoMultiRoomCallback(com.zego.zegomultiroom.callback.IZegoMultiRoomCallback p0) { return false; }
    public boolean loginMultiRoom(String p0, String p1, int p2, com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback p3) { return false; }
    public boolean logoutMultiRoom() { return false; }
}
