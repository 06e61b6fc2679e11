// Stand-in for ZegoMediaSideInfo of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2.mediaside;

public class ZegoMediaSideInfo {
    public boolean setZegoMediaSideCallback(Object p0) { return false; }
    public boolean setZegoMediaSideCallback(com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback p0) { return false; }
    public boolean setMediaSideFlags(boolean p0, boolean p1, int p2, int p3, int p4) { return false; }
    public boolean sendMediaSideInfo(java.nio.ByteBuffer p0, int p1, boolean p2, int p3) { return false; }
}
