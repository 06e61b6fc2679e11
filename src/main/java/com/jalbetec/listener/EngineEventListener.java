/*
 * Listener for engine events: users joining, mute changes, errors, the first remote video frame,
 * local and remote quality and stats, token expiry warnings, leaving, stream start, and stream
 * config changes or loads.
 */
package com.jalbetec.listener;

import com.jalbetec.config.StreamConfig;

public interface EngineEventListener {
    void onUserJoined(String userId, String streamId, String extraInfo, boolean isVideo);

    void onMuteChanged(boolean muted);

    void onError(int errorType, int errorCode, String message);

    void onFirstRemoteVideoFrameReceived(String userId);

    void onLocalAudioQuality(int bitrateKbps, float packetLossRate, int delayMs);

    /**
     * The argument order differs from onLocalAudioQuality: delay comes before packet loss, and
     * bitrate comes last.
     */
    void onRemoteAudioQuality(String userId, int quality, int delayMs, float packetLossRate, int bitrateKbps, int jitterMs);

    void onRemoteVideoQuality(String userId, int width, int height, int frameRate, int bitrateKbps, int delayMs, int packetLossRate);

    void onTokenPrivilegeWillExpire();

    void onLeave();

    void onLocalVideoStats(int bitrateKbps, float frameRate, int width, int height, int encodedFrames, int sentFrames, int delayMs, float packetLossRate);

    void onStreamStarted();

    void onStreamConfigChanged(StreamConfig streamConfig);

    void onStreamConfigLoaded(StreamConfig streamConfig);
}
