// Stand-in for IZegoMediaPlayerWithIndexCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int p0);
    void onPlayPause(int p0);
    void onPlayResume(int p0);
    void onPlayStop(int p0);
    void onPlayError(int p0, int p1);
    void onBufferBegin(int p0);
    void onBufferEnd(int p0);
    void onSeekComplete(int p0, long p1, int p2);
    void onAudioBegin(int p0);
    void onVideoBegin(int p0);
    void onProcessInterval(long p0, int p1);
    void onSnapshot(android.graphics.Bitmap p0, int p1);
    void onLoadComplete(int p0);
    void onPlayEnd(int p0);
    void onReadEOF(int p0);
}
