/*
 * Callback set for the streaming side of a room. It reports live start and stop, other streamers
 * connecting and leaving, token expiry, errors, broadcast messages, first remote frames,
 * per-stream quality figures, speaking and role changes, headphone and key-frame events,
 * accompaniment stop and engine stop. Implementations are registered with
 * BasePeerInterface.setPeerLiveStreamerListener.
 */
package com.jalbetec.peer;

import com.jalbetec.config.VideoSurfaceConfig;

import java.util.List;

public interface PeerLiveStreamerListener {
    void onLiveStart(String liveId, String rtmpUrl, String userId);

    void onLiveStop();

    void onStreamerConnected(String userId, boolean isMainStreamer, int role);

    void onStreamerDisconnected(String userId);

    void onBadQos();

    void onTokenPrivilegeWillExpire();

    void onError(int errorCode, String msg);

    void onBroadcastMessageReceived(String message);

    void onAllOtherStreamerDisconnected();

    void onFirstRemoteAudioFrameReceived(String streamerId);

    void onFirstRemoteVideoFrameReceived(String streamerId);

    void onFirstRemoteVideoFrameRendered(String streamerId);

    /**
     * Remote video quality comes with resolution, fps, bitrate and delay, while remote audio
     * reports a float bitrate alongside loss and rtt.
     */
    void onRemoteVideoQuality(String streamerId, int quality, int width, int height,int fps,int bitrate,int delay);

    void onRemoteAudioQuality(String streamerId, int quality,int lostRate,float bitrate,int packetLoss, int rtt);

    void onLocalVideoQuality(int videoId, float quality, int width, int height, int frameRate, int bitrate, int lostRate);

    void onLocalAudioQuality(int quality, float bitrate,int packetLoss);

    /**
     * Delivers a list of VideoSurfaceConfig, the same type BasePeerInterface.setStreamerInfoList
     * accepts.
     */
    void onStreamerInfoReceivedFromMainStreamer(List<VideoSurfaceConfig> sortInfoList);

    void onUserSpeakingIndication(String streamerId, boolean enable, int spkNum);

    void onUserRoleChanged(String streamId, int status);

    void onHeadphonePlugIn(boolean enable);

    void onVideoKeyFrameRequest();

    //伴奏
    void onAccompanyStop(int stopType);

    void onStreamerStatus(boolean isConnected, long timestamp);

    void onVideoEncodingParameterSet(int marker, int width, int height, int fps);

    void onStreamEngineStop();
}
