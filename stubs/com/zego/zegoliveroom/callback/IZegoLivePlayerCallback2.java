// Stand-in for IZegoLivePlayerCallback2 of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoliveroom.callback;

public interface IZegoLivePlayerCallback2 {
    void onVideoSizeChangedTo(String p0, int p1, int p2);
    void onPlayStateUpdate(int p0, String p1);
    void onInviteJoinLiveRequest(int p0, String p1, String p2, String p3);
    void onRecvEndJoinLiveCommand(String p0, String p1, String p2);
    void onPlayQualityUpdate(String p0, com.zego.zegoliveroom.entity.ZegoPlayStreamQuality p1);
    void onPlayStatsUpdate(com.zego.zegoliveroom.entity.ZegoPlayStats p0);
    void onRecvRemoteVideoFirstFrame(String p0);
    void onRenderRemoteVideoFirstFrame(String p0);
    void onRecvRemoteAudioFirstFrame(String p0);
    void onRemoteCameraStatusUpdate(String p0, int p1, int p2);
    void onRemoteMicStatusUpdate(String p0, int p1, int p2);
    void onRemoteSpeakerStatusUpdate(String p0, int p1, int p2);
    void onVideoDecoderError(int p0, int p1, String p2);
}
