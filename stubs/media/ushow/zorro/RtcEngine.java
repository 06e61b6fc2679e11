// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

import android.content.Context;
import android.view.SurfaceView;

public class RtcEngine {
    private IRtcEngineObserver observer;

    protected RtcEngine(RtcEngineConfig config) {
        this.observer = config.observer;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config);
    }

    public static SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        return "0";
    }

    public int setObserver(IRtcEngineObserver observer) {
        this.observer = observer;
        return 0;
    }

    public int setParameters(String params) { return -1; }
    public int enableAudioVolumeIndication(int intervalMs) { return -1; }
    public int addPublishStreamUrl(String url) { return -1; }
    public int removePublishStreamUrl(String url) { return -1; }
    public int setChannelProfile(int profile) { return -1; }
    public int setClientRole(int role) { return -1; }
    public int enableVideo() { return -1; }
    public int disableVideo() { return -1; }
    public int joinChannel(String token, String channel, String info, String uid) { return -1; }
    public int leaveChannel() { return -1; }
    public int setAudioSource(boolean external, int sampleRate, int channels) { return -1; }
    public int setVideoSource(boolean external, int width, int height) { return -1; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) { return -1; }
    public int setupLocalVideo(VideoCanvas canvas) { return -1; }
    public int setupRemoteVideo(VideoCanvas canvas) { return -1; }
    public int pushExternalVideoFrame(ZorroVideoFrame frame) { return -1; }
    public int StartLivePk(String token, String uid) { return -1; }
    public int StopLivePk() { return -1; }
    public int muteLocalAudioStream(boolean mute) { return -1; }
    public int muteRemoteAudioStream(String uid, boolean mute) { return -1; }
    public int kickOut(String uid) { return -1; }
    public int setLiveTranscoding(LiveTranscoding transcoding) { return -1; }

    public String[] getBroadcasters() {
        return new String[0];
    }
}
