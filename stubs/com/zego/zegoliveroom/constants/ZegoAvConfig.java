// Stand-in for ZegoAvConfig of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public ZegoAvConfig(int p0) {
    }
    public void setVideoBitrate(int p0) { }
    public void setVideoEncodeResolution(int p0, int p1) { }
    public void setVideoFPS(int p0) { }
}
