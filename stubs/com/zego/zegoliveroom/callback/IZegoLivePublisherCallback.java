// Stand-in for IZegoLivePublisherCallback of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.callback;

public interface IZegoLivePublisherCallback {
    void onJoinLiveRequest(int p0, String p1, String p2, String p3);
    void onPublishStateUpdate(int p0, String p1, java.util.HashMap<String, Object> p2);
    void onPublishQualityUpdate(String p0, com.zego.zegoliveroom.entity.ZegoPublishStreamQuality p1);
    void onCaptureVideoSizeChangedTo(int p0, int p1);
    void onCaptureVideoFirstFrame();
    void onCaptureAudioFirstFrame();
}
