// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

public abstract class IRtcEngineObserver {

    public static class AudioVolumeInfo {
        public String uid;
        public int level;
    }

    public static class LocalAudioStats {
        public int sentBitrateKbps;
        public int lostPercent;
        public int delayMs;
    }

    public static class LocalVideoStats {
        public int sentBitrateKbps;
        public int lostPercent;
        public int sentFrameRate;
    }

    public static class RemoteAudioTransportStats {
        public String uid;
        public int receivedBitrateKbps;
        public int lostPercent;
        public int delayMs;
    }

    public static class RemoteVideoStats {
        public String uid;
        public int receivedFrameRate;
        public long totalFrozenTimeMs;
        public int frozenRate;
        public int frozenCounts;
    }

    public static class RemoteVideoTransportStats {
        public String uid;
        public int receivedBitrateKbps;
        public int lostPercent;
    }

    public static class RtcStats {
        public LocalAudioStats localAudioStats;
        public LocalVideoStats localVideoStats;
        public RemoteAudioTransportStats[] remoteAudioTransportStats;
        public RemoteVideoStats[] remoteVideoStats;
        public RemoteVideoTransportStats[] remoteVideoTransportStats;
    }

    public void onError(int errorCode, String text) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onLeaveChannel() {}
    public void onUserJoined(String uid, int elapsed, String userInfo) {}
    public void onUserOffline(String uid) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers) {}
    public void onFirstRemoteVideoFrame(String uid) {}
    public void onFirstRemoteAudioFrame(String uid) {}
    public void onFirstRemoteVideoFrameRendered(String uid) {}
    public void onStartLivePkSuccess(String channel, String uid, int elapsed) {}
    public void onVideoEncodingRateSet(int videoRateKbps, int fps) {}
    public void onVideoKeyFrameRequest() {}
    public void onVideoSEIData(int type, byte[] data) {}
    public void onRtcStats(RtcStats stats) {}
}
