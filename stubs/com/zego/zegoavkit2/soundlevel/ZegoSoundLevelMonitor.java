// Stand-in for ZegoSoundLevelMonitor of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelMonitor {
    public static com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor getInstance() { return null; }
    public static boolean setCycle(int p0) { return false; }
    public static boolean setCallback(com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback p0) { return false; }
    public static boolean start() { return false; }
    public static boolean stop() { return false; }
}
