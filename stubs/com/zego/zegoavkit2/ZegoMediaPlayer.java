// Stand-in for ZegoMediaPlayer of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2;

public class ZegoMediaPlayer {
    public void setVolume(int p0) { }
    public void init(int p0, int p1) { }
    public void setEventWithIndexCallback(com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback p0) { }
    public void stop() { }
    public void start(String p0, boolean p1, long p2) { }
    public int getCurrentDuration() { return -1; }
    public void seekTo(long p0) { }
    public void pause() { }
    public void resume() { }
    public void start(String p0, boolean p1) { }
    public void setEventWithIndexCallback(Object p0) { }
}
