// Stand-in for ZegoStreamMixer of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2.mixstream;

public class ZegoStreamMixer {
    public boolean mixStreamEx(com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig p0, String p1) { return false; }
    public boolean setMixStreamExCallback(com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback p0) { return false; }
}
