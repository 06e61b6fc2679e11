// Stand-in for ZegoPlayStreamQuality of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double akbps;
    public int pktLostRate;
    public int rtt;
    public double vkbps;
    public double vnetFps;
    public int videoCumulativeBreakTime;
    public double videoCumulativeBreakRate;
    public int videoCumulativeBreakCount;
}
