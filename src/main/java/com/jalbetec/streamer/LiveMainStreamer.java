package com.jalbetec.streamer;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.jalbetec.config.PushResponse;
import com.jalbetec.config.StreamTokenInfo2;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.listener.ControlCallback;
import com.jalbetec.listener.EngineEventListener;
import com.jalbetec.listener.MuteCallback;
import com.jalbetec.listener.PkCallback;
import com.jalbetec.listener.StatusCallback;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLivePkStateListener;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.preview.RecordingPreviewScheduler;
import com.jalbetec.util.EventTracker;
import com.jalbetec.video.preview.CameraPreviewCallback;
import com.jalbetec.video.preview.CameraPreviewView;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The broadcaster's side of a live room: camera preview, the peer engine that publishes the
 * stream, accompaniment, voice effects, PK and co-host calls. Stream info (engine type, token,
 * push url) comes from the room through a {@link LiveStreamInfoRequester}; switching engine asks
 * for new info and rebuilds the peer.
 */
public class LiveMainStreamer implements EngineTypeProvider, PeerLiveStreamerListener, PeerLivePkStateListener {

    /** Asks the server for push info of a live with the given engine provider. */
    public interface LiveStreamInfoRequester {
        void requestNewLiveStreamInfo(long liveId, String provider, StreamEngineSwitchCallback callback);
    }

    /** Result of a stream info request. */
    public interface StreamEngineSwitchCallback {
        void onCreateStreamInfo(PushResponse pushResponse);

        void onApiError(int code, String desc);

        void onNetError();

        void onUnused();
    }

    private static final String TAG = "LiveMainStreamer";
    /** Engines with their own audio capture; the others get audio from outside. */
    private static final String ENGINE_ZEGO = "zego";
    private static final String ENGINE_ZEGO_PLUS = "zegoplus";
    private static final String ENGINE_ZORRO = "zorro";
    /** A co-host call that is not answered within this time ends the wait. */
    private static final long SWITCH_TIMEOUT_MS = 30 * 1000L;

    private Context context;
    private String userId;
    private String roomId;
    private long liveId;
    private StreamerStreamEngineParameter streamEngineParameter = new StreamerStreamEngineParameter();
    private BasePeerInterface peer;
    private String streamType = "unknown";
    private boolean inRoom;
    private RecordingPreviewScheduler videoEngine;
    private SystemAudioInfo systemAudioInfo;
    private int audioDelay;
    private int hardwareLatency;
    private boolean earBackEnabled;
    private int connectMode;
    private LiveStreamInfoRequester liveStreamInfoRequester;
    private EngineEventListener streamerListener;
    private ControlCallback accompanyListener;
    private PkCallback pkStateListener;
    private Map<String, String> reportParams;
    private String accompanyId = "";
    private long switchDeadline;

    public LiveMainStreamer() {
        EventTracker.instance.newTrack("live");
    }

    public boolean init(Context context, String uid) {
        EventTracker.instance.trackEvent("streamer", "init_LiveMainStreamer", "uid=" + uid);
        Spdlog.info(TAG, "init uid=" + uid);
        this.context = context;
        this.userId = uid;
        return true;
    }

    public void setLiveStreamInfoRequester(LiveStreamInfoRequester requester) {
        this.liveStreamInfoRequester = requester;
    }

    public void setStreamerListener(EngineEventListener listener) {
        this.streamerListener = listener;
    }

    public void setAccompanyListener(ControlCallback listener) {
        this.accompanyListener = listener;
    }

    public void setSystemAudioInfo(SystemAudioInfo info) {
        this.systemAudioInfo = info;
    }

    public void setAudioDelay(int delay) {
        this.audioDelay = delay;
    }

    public void setHardwareLatency(int latency) {
        this.hardwareLatency = latency;
    }

    public boolean isEarBackEnabled() {
        return earBackEnabled;
    }

    public void setVoiceBackToHeadphone(boolean enable) {
        EventTracker.instance.trackEvent("streamer", "setVoiceBackToHeadphone_LiveMainStreamer", "enable=" + enable);
        this.earBackEnabled = enable;
        if (peer != null) {
            peer.enableVoicebackToHeadPhone(enable);
        }
    }

    public void setReportParams(Map<String, String> params) {
        this.reportParams = params;
    }

    public void setConnectMode(int mode) {
        EventTracker.instance.trackEvent("streamer", "setConnectMode_LiveMainStreamer", "mode=" + mode);
        this.connectMode = mode;
    }

    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter parameter) {
        this.streamEngineParameter = parameter;
    }

    public StreamerStreamEngineParameter getStreamerStreamEngineParameter() {
        return streamEngineParameter;
    }

    @Override
    public String getStreamEngineType() {
        return inRoom ? streamType : "unknown";
    }

    /**
     * The query parameters the server needs to create a stream for this device: the user, the
     * engines this build can publish with and the caller's stream setting.
     */
    public List<Map.Entry<String, String>> getStreamCreateParams(String uid, String setting) {
        List<Map.Entry<String, String>> params = new ArrayList<>();
        params.add(new AbstractMap.SimpleEntry<>("uid", uid == null ? "" : uid));
        params.add(new AbstractMap.SimpleEntry<>("engines", TextUtils.join(",", LiveViewer.getStreamEngineTypes())));
        if (!TextUtils.isEmpty(setting)) {
            params.add(new AbstractMap.SimpleEntry<>("setting", setting));
        }
        return params;
    }

    // ==================== camera ====================

    public void startCameraPreview(Context context, CameraPreviewView previewView, int width, int height, int maxFps, CameraPreviewCallback callback) {
        EventTracker.instance.trackEvent("streamer", "startCameraPreview_LiveMainStreamer", "width=" + width, "height=" + height, "maxFps=" + maxFps);
        if (videoEngine == null) {
            VideoParameter videoParameter = streamEngineParameter.videoParameter;
            videoParameter.width = width;
            videoParameter.height = height;
            videoParameter.cameraMaxFrameRate = maxFps;
            videoEngine = new RecordingPreviewScheduler(context, previewView, false, videoParameter, callback);
        } else {
            videoEngine.resumeEngine();
        }
    }

    /** Switches between the front and back camera. */
    public void pauseVideoCapture() {
        if (videoEngine != null) {
            videoEngine.toggleCamera();
        }
    }

    public void stopCameraPreview() {
        if (videoEngine != null) {
            videoEngine.stopCapture();
            videoEngine.release();
            videoEngine = null;
        }
    }

    public void switchFilter(int filterType) {
        if (videoEngine != null) {
            videoEngine.setFilter(filterType);
        }
    }

    public void setFilterParam(int filterType, float level) {
        if (videoEngine != null) {
            videoEngine.setFilterIntensity(filterType, level);
        }
    }

    public void setVideoRenderConfig(EffectRequest request, com.lorrenia.stvideosdk.core.effect.StatusCallback callback) {
        if (videoEngine != null) {
            videoEngine.setVideoSource(request, callback);
        }
    }

    // ==================== room and engine ====================

    /**
     * Asks the room for push info of the live and enters it with the engine the info names.
     */
    public void startLive(long liveId, String provider, String roomId) {
        this.liveId = liveId;
        this.roomId = roomId;
        requestStreamInfo(provider, null);
    }

    /**
     * Publishes with another engine: new push info is requested and the peer rebuilt. The
     * callback gets whether the switch worked.
     */
    public void switchStreamEngine(String provider, StatusCallback callback) {
        EventTracker.instance.trackEvent("streamer", "switchStreamEngine_LiveMainStreamer", "from=" + streamType, "to=" + provider);
        requestStreamInfo(provider, callback);
    }

    private void requestStreamInfo(final String provider, final StatusCallback callback) {
        if (liveStreamInfoRequester == null) {
            if (callback != null) {
                callback.onStatusChanged(false, provider, "no stream info requester");
            }
            return;
        }
        liveStreamInfoRequester.requestNewLiveStreamInfo(liveId, provider, new StreamEngineSwitchCallback() {
            @Override
            public void onCreateStreamInfo(PushResponse pushResponse) {
                boolean ok = applyStreamInfo(provider, pushResponse);
                if (callback != null) {
                    callback.onStatusChanged(ok, provider, ok ? "" : "invalid stream info");
                }
            }

            @Override
            public void onApiError(int code, String desc) {
                if (callback != null) {
                    callback.onStatusChanged(false, provider, desc);
                }
                if (streamerListener != null) {
                    streamerListener.onError(101, code, desc);
                }
            }

            @Override
            public void onNetError() {
                if (callback != null) {
                    callback.onStatusChanged(false, provider, "network error");
                }
            }

            @Override
            public void onUnused() {
            }
        });
    }

    private boolean applyStreamInfo(String provider, PushResponse pushResponse) {
        if (pushResponse == null || pushResponse.data == null) {
            return false;
        }
        PushResponse.PushData data = pushResponse.data;
        streamEngineParameter.connectEngineType = provider;
        streamEngineParameter.singleStreamerEngineType = provider;
        streamEngineParameter.pushUrl = data.pushUrl;
        streamEngineParameter.streamInfo = data.info;
        if (data.streamToken != null) {
            streamEngineParameter.streamTokenInfo = data.streamToken;
        }
        if (peer != null) {
            releasePeer();
            inRoom = false;
        }
        return enterRoom(roomId);
    }

    /**
     * Creates the peer for the current engine type and enters the room as the main streamer.
     */
    public boolean enterRoom(String roomId) {
        this.roomId = roomId;
        String type = streamEngineParameter.connectEngineType;
        String className;
        if (ENGINE_ZEGO.equals(type)) {
            className = "com.jalbetec.peer.zego.ZegoPeer";
        } else if (ENGINE_ZEGO_PLUS.equals(type)) {
            className = "com.jalbetec.peer.zego.ZegoPlusPeer";
        } else if (ENGINE_ZORRO.equals(type)) {
            className = "com.jalbetec.peer.zorro.ZorroPeer";
        } else {
            Spdlog.info(TAG, "enterRoom unsupported engine " + type);
            return false;
        }
        try {
            peer = (BasePeerInterface) Class.forName(className).newInstance();
        } catch (Exception e) {
            Spdlog.info(TAG, "enterRoom create peer failed " + e);
            EventTracker.instance.trackEvent("streamer", "createPeer_error_LiveMainStreamer", "class=" + className);
            return false;
        }
        peer.setPeerLiveStreamerListener(this);
        peer.setPeerLivePkStateListener(this);
        peer.setStreamerStreamEngineParameter(streamEngineParameter);
        peer.init(context, userId);
        peer.enableVoicebackToHeadPhone(earBackEnabled);
        peer.enterRoom(1, roomId);
        streamType = type;
        inRoom = true;
        return true;
    }

    public void exitRoom() {
        EventTracker.instance.trackEvent("streamer", "exitRoom_LiveMainStreamer");
        inRoom = false;
        releasePeer();
    }

    public void deinit() {
        stopCameraPreview();
        releasePeer();
        streamerListener = null;
        accompanyListener = null;
        pkStateListener = null;
        liveStreamInfoRequester = null;
    }

    private void releasePeer() {
        if (peer != null) {
            peer.setPeerLiveStreamerListener(null);
            peer.setPeerLivePkStateListener(null);
            peer.exitRoom();
            peer.deinit();
            peer = null;
        }
    }

    // ==================== co-host call ====================

    /**
     * Opens the stream for a co-host: the callback hears whether the engine is ready for one.
     */
    public void connect(MuteCallback callback) {
        boolean ready = peer != null && inRoom;
        if (ready) {
            switchDeadline = System.currentTimeMillis() + SWITCH_TIMEOUT_MS;
        }
        if (callback != null) {
            callback.onMuteChanged(ready);
        }
    }

    /** A co-host answered: the wait for one is over. */
    public void resetSwitchTimer() {
        switchDeadline = 0L;
    }

    public boolean isWaitingForConnect() {
        return switchDeadline > System.currentTimeMillis();
    }

    // ==================== PK ====================

    public void setPkStateListener(PkCallback listener) {
        this.pkStateListener = listener;
    }

    public void startPk(StreamTokenInfo2 tokenInfo, String remoteUid, boolean isInviter) {
        EventTracker.instance.trackEvent("streamer", "startPk_LiveMainStreamer", "uid=" + remoteUid, "inviter=" + isInviter);
        if (peer != null) {
            peer.startPk(tokenInfo == null ? "" : tokenInfo.token, remoteUid);
        } else if (pkStateListener != null) {
            pkStateListener.onPkError(-1, "no stream engine", remoteUid);
        }
    }

    public void stopPk(String remoteUid) {
        EventTracker.instance.trackEvent("streamer", "stopPk_LiveMainStreamer", "uid=" + remoteUid);
        if (peer != null) {
            peer.stopPk(remoteUid);
        }
    }

    // ==================== accompaniment and voice ====================

    public void playAccompany(String instrumentalPath, String vocalPath, long startAt) {
        if (peer != null) {
            peer.playAccompany(instrumentalPath, vocalPath, startAt);
            if (accompanyListener != null) {
                accompanyListener.onReady();
            }
        }
    }

    public void pauseAccompany() {
        if (peer != null) {
            peer.pauseAccompany();
        }
    }

    public void resumeAccompany() {
        if (peer != null) {
            peer.resumeAccompany();
        }
    }

    public void stopAccompany() {
        if (peer != null) {
            peer.stopAccompany();
        }
    }

    /** Position of the accompaniment in ms, or -1 when none plays. */
    public long getAccompanyPosition() {
        return peer != null ? peer.getAccompanyPosition() : -1L;
    }

    public void setAccompanyVolume(int volume) {
        if (peer != null) {
            peer.setAccompanyVolume(volume);
        }
    }

    public void setVoiceVolume(int volume) {
        if (peer != null) {
            peer.setVoiceVolume(volume);
        }
    }

    public void setGuideVolume(int volume) {
        if (peer != null) {
            peer.setGuideVolume(volume);
        }
    }

    public void setVoiceEffect(AudioEffects effects, AEParam param) {
        if (peer != null) {
            peer.setVoiceEffect(effects, param);
        }
    }

    /** Tells the viewers (in the stream's side info) which song plays and where. */
    public void sendAccompanyPlayingInfo(String songId, long position) {
        accompanyId = songId == null ? "" : songId;
        if (peer != null) {
            peer.sendAccompanyPlaying(accompanyId, position);
        }
    }

    public void sendAccompanyPauseInfo(String songId, long position) {
        accompanyId = songId == null ? "" : songId;
        if (peer != null) {
            peer.sendAccompanyPause(accompanyId, position);
        }
    }

    public void sendAccompanyStopInfo(String songId, long position) {
        if (peer != null) {
            peer.sendAccompanyStop(songId == null ? accompanyId : songId, position);
        }
        accompanyId = "";
    }

    // ==================== peer events ====================

    @Override
    public void onLiveStart(String liveId, String rtmpUrl, String userId) {
        EventTracker.instance.trackEvent("streamer", "onLiveStart_LiveMainStreamer", "liveId=" + liveId);
        if (streamerListener != null) {
            streamerListener.onStreamStarted();
        }
    }

    @Override
    public void onLiveStop() {
        if (streamerListener != null) {
            streamerListener.onLeave();
        }
    }

    @Override
    public void onStreamerConnected(String userId, boolean isMainStreamer, int role) {
        resetSwitchTimer();
        if (streamerListener != null) {
            streamerListener.onUserJoined(userId, userId, String.valueOf(role), streamEngineParameter.enableVideo);
        }
    }

    @Override
    public void onStreamerDisconnected(String userId) {
    }

    @Override
    public void onBadQos() {
    }

    @Override
    public void onTokenPrivilegeWillExpire() {
        if (streamerListener != null) {
            streamerListener.onTokenPrivilegeWillExpire();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        EventTracker.instance.trackEvent("streamer", "onError_LiveMainStreamer", "code=" + errorCode, "msg=" + msg);
        if (streamerListener != null) {
            streamerListener.onError(102, errorCode, msg);
        }
    }

    @Override
    public void onBroadcastMessageReceived(String message) {
    }

    @Override
    public void onAllOtherStreamerDisconnected() {
    }

    @Override
    public void onFirstRemoteAudioFrameReceived(String streamerId) {
    }

    @Override
    public void onFirstRemoteVideoFrameReceived(String streamerId) {
        if (streamerListener != null) {
            streamerListener.onFirstRemoteVideoFrameReceived(streamerId);
        }
    }

    @Override
    public void onFirstRemoteVideoFrameRendered(String streamerId) {
    }

    @Override
    public void onRemoteVideoQuality(String streamerId, int quality, int width, int height, int fps, int bitrate, int delay) {
        if (streamerListener != null) {
            streamerListener.onRemoteVideoQuality(streamerId, width, height, fps, bitrate, delay, quality);
        }
    }

    @Override
    public void onRemoteAudioQuality(String streamerId, int quality, int lostRate, float bitrate, int packetLoss, int rtt) {
        if (streamerListener != null) {
            streamerListener.onRemoteAudioQuality(streamerId, quality, rtt, packetLoss, (int) bitrate, lostRate);
        }
    }

    @Override
    public void onLocalVideoQuality(int videoId, float quality, int width, int height, int frameRate, int bitrate, int lostRate) {
        if (streamerListener != null) {
            streamerListener.onLocalVideoStats(bitrate, frameRate, width, height, 0, 0, 0, lostRate);
        }
    }

    @Override
    public void onLocalAudioQuality(int quality, float bitrate, int packetLoss) {
        if (streamerListener != null) {
            streamerListener.onLocalAudioQuality((int) bitrate, packetLoss, 0);
        }
    }

    @Override
    public void onStreamerInfoReceivedFromMainStreamer(List<VideoSurfaceConfig> sortInfoList) {
    }

    @Override
    public void onUserSpeakingIndication(String streamerId, boolean enable, int spkNum) {
    }

    @Override
    public void onUserRoleChanged(String streamId, int status) {
    }

    @Override
    public void onHeadphonePlugIn(boolean enable) {
        if (peer != null) {
            peer.enableVoicebackToHeadPhone(enable && earBackEnabled);
        }
    }

    @Override
    public void onVideoKeyFrameRequest() {
    }

    @Override
    public void onAccompanyStop(int stopType) {
        if (accompanyListener != null) {
            accompanyListener.onStatus(stopType);
        }
    }

    @Override
    public void onStreamerStatus(boolean isConnected, long timestamp) {
    }

    @Override
    public void onVideoEncodingParameterSet(int marker, int width, int height, int fps) {
    }

    @Override
    public void onStreamEngineStop() {
        inRoom = false;
    }

    @Override
    public void onPkStart(String roomId, String remoteUid, SurfaceView remoteView) {
        if (pkStateListener != null) {
            pkStateListener.onPkStart();
        }
    }

    @Override
    public void onPkStop() {
        if (pkStateListener != null) {
            pkStateListener.onPkStop();
        }
    }

    @Override
    public void onPkError(int errorCode, String uid, String description) {
        if (pkStateListener != null) {
            pkStateListener.onPkError(errorCode, description, uid);
        }
    }
}
