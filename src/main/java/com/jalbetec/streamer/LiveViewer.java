/*
 * Runs one participant in a live room, who either watches the main stream through a player (role
 * 2) or joins as a co-streamer through a peer engine that is created by reflection (role 1). The
 * expected order is: the constructor, then init (which stores the context and user id), then the
 * parameter and listener setters, then enterRoom. After that, switchRole, switchRoom and exitRoom
 * move between states, and deinit releases the player. While co-streaming, a StreamLayout holds
 * one slot per stream id, and each slot's SurfaceView is added to or removed from the preview
 * container as peer callbacks arrive. Camera frames and encoded video go from the preview
 * scheduler into the peer, and captured audio goes from the AudioEngine callback into the peer.
 * Player and peer events are passed on to the viewer and streamer listeners and to the QoS
 * reporters.
 */
package com.jalbetec.streamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.opengl.EGLContext;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalbetec.StreamLayout;
import com.jalbetec.audio.AudioFocusHelper;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.jalbetec.config.EngineSettings;
import com.jalbetec.config.StreamConfig;
import com.jalbetec.config.StreamTokenInfo2;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.controller.AudioEngine;
import com.jalbetec.controller.ConfigManager;
import com.jalbetec.controller.ConfigManagerQueryEntry;
import com.jalbetec.listener.EngineEventListener;
import com.jalbetec.listener.StreamerCallback;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.peer.PeerLiveViewerListener;
import com.jalbetec.preview.RecordingPreviewScheduler;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.qos2.PeerStatsReporter;
import com.jalbetec.qos2.QosReporter2;
import com.jalbetec.qos2.StreamInfoProvider;
import com.jalbetec.stream.KaxViewer;
import com.jalbetec.stream.PlayerController;
import com.jalbetec.util.AudioUtil;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.JsonUtil;
import com.jalbetec.video.encoder.EncodeStats;
import com.jalbetec.video.encoder.ListenerAware;
import com.jalbetec.video.preview.CameraPreviewCallback;
import com.jalbetec.video.preview.CameraPreviewView;
import com.lorrenia.quasato.utils.AudioUtils;
import com.lorrenia.quasato.utils.BluetoothScoController;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.model.FrameDataListener;
import com.lorrenia.stvideosdk.core.model.FrameListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single instance receives callbacks from the player, the peer engine, the encoder and the
 * preview frame pipeline, so all of them act on the same fields declared below.
 */
public class LiveViewer implements EngineTypeProvider, PeerLiveStreamerListener, PeerLiveViewerListener, ListenerAware.Listener, FrameListener, FrameDataListener {
    /**
     * Set only by init. Headset registration, audio focus and audio routing skip their work while
     * this is null, and each KaxViewer is built with it.
     */
    private Context context;
    /**
     * Set by init and overwritten by config. A slot whose stream id equals this value is the local
     * user, whose view is the camera preview rather than a played stream.
     */
    private String userId;
    private String sessionId;
    /**
     * Set by enterRoom and switchRoom. A stream id equal to this value is the room owner, whose
     * view goes to the bottom of the container and whose events are the only ones forwarded for
     * accompaniment.
     */
    private String roomId;
    // 1: streaming as a co-streamer through a peer engine, 2: watching the main stream
    private int role;
    /**
     * Supplies the pull URL and handler each time a KaxViewer is created. It is replaced by
     * setViewerStreamEngineParameter and switchRoom, and config changes its pullUrl in place.
     */
    private EngineSettings viewerEngineParameter = new EngineSettings();
    /**
     * Co-streaming settings: connect engine type, slot index, audio and video parameters and
     * token. A slotIndex of -2 makes onLiveStart and onStreamerDisconnected skip slot handling and
     * makes addPeer skip the room owner's stream.
     */
    private StreamerStreamEngineParameter streamEngineParameter = new StreamerStreamEngineParameter();
    /**
     * Created lazily by onLiveStart or onStreamerConnected. It is set to null on a room switch and
     * in changeToViewer, so the next room starts with an empty layout.
     */
    private StreamLayout remoteViewManager;
    /**
     * Set by onLiveStart and reset to "unknown" by changeToViewer. getStreamEngineType reports it
     * only in role 1.
     */
    public String streamType = "unknown";
    /**
     * These four flags are derived from the connect engine type in
     * setStreamerStreamEngineParameter and then read by changeToStreamer, startCameraPreview and
     * HeadsetReceiver.
     */
    private boolean useExternalVideoCapture;
    private boolean useExternalVideoEncoding;
    private boolean useExternalAudioCapture;
    private boolean useSeparateEncoder;
    private BasePeerInterface peer;
    /**
     * The player for role 2. changeToStreamer stops it and sets it to null, so each getter below
     * falls back to its default while co-streaming.
     */
    private KaxViewer streamController;
    private boolean isLocalStream;
    private EngineEventListener streamerListener;
    private StreamerCallback viewerListener;
    /**
     * Created once by startCameraPreview and released by stopVideoEngine. changeToStreamer only
     * configures it when it already exists.
     */
    private RecordingPreviewScheduler videoEngine;
    private AudioEngine audioEngine;
    /**
     * True between enterRoom and exitRoom. HeadsetReceiver ignores broadcasts while it is false.
     */
    private boolean inRoom;
    private ViewGroup previewContainer;
    private SystemAudioInfo audioProcessor;
    /**
     * Wired headset state as seen by the receiver. headphoneIsPlugIn is the value last passed to
     * onHeadphonePlugIn and is the one handed to the audio engine.
     */
    private boolean headsetPlugged;
    private boolean headsetReceiverRegistered;
    private HeadsetReceiver headsetReceiver;
    private AudioFocusHelper audioFocusController;
    private boolean headphoneIsPlugIn;
    private boolean echoCancel;
    private int beautyLevel;
    private int sharpness;
    private int smoothness;
    private int filterIntensity;
    private EncoderConfig encoderSettings;
    private StreamStats qualityStats;
    private float currentFps;
    private int connectMode;
    /**
     * Cached from the preview engine by onFrameAvailable and cleared in stopVideoEngine.
     */
    private EGLContext eglContext;

    /**
     * An UnsatisfiedLinkError from loading the native library is caught, logged and tracked, so
     * the constructor still returns an instance.
     */
    public LiveViewer(String sessionId, boolean isLocalStream) {
        this.qualityStats = new StreamStats("video_local");
        EventTracker.instance.newTrack("live");
        this.sessionId = sessionId;
        this.isLocalStream = isLocalStream;
        try {
            AudioUtils.loadMediaCoreLibraryOnce();
        } catch (UnsatisfiedLinkError error) {
            Spdlog.info("LiveViewer", "load so exception!<==>" + error.toString());
            error.printStackTrace();
            EventTracker.instance.trackEvent("viewer", "create_Viewer_error", "error=" + error.getMessage());
        }

    }

    /**
     * These three names are the connect engine types for which changeToStreamer creates a peer.
     * The other names it recognises make it throw.
     */
    public static List<String> getStreamEngineTypes() {
        ArrayList<String> types = new ArrayList<>();
        types.add("zego");
        types.add("zegoplus");
        types.add("zorro");
        return types;
    }

    /**
     * Builds a player from the current context, userId and sessionId, preloads the pull URL,
     * registers this object and starts playback, so init and the viewer parameters must come
     * first. No view is attached here; enterRoom with role 2 attaches it.
     */
    public boolean initStreamController() {
        this.streamController = new KaxViewer(this.context, this.userId, this.sessionId, this.isLocalStream);
        this.streamController.preload(this.viewerEngineParameter.pullUrl, this.viewerEngineParameter.handler);
        this.streamController.setViewerListener(this);
        this.streamController.play();
        return this.streamController != null;
    }

    /**
     * All four token fields are copied into the co-streamer parameter, so a peer created later
     * gets them through setStreamerStreamEngineParameter. An existing peer receives only the token
     * string. A null argument is logged and otherwise ignored.
     */
    public void renewToken(StreamTokenInfo2 tokenInfo) {
        EventTracker.instance.trackEvent("viewer", "renewTokenr_LiveViewer", "objIsEmpty=" + (tokenInfo == null));
        Spdlog.info("LiveViewer", "renewToken objIsEmpty=" + (tokenInfo == null));
        if (tokenInfo != null) {
            this.streamEngineParameter.streamTokenInfo.appid = tokenInfo.appid;
            this.streamEngineParameter.streamTokenInfo.expires = tokenInfo.expires;
            this.streamEngineParameter.streamTokenInfo.scenario = tokenInfo.scenario;
            this.streamEngineParameter.streamTokenInfo.token = tokenInfo.token;
            if (this.peer != null) {
                this.peer.renewToken(tokenInfo.token);
            }
        }

    }

    /**
     * A mode of 1 enables the split-window behaviour: the room owner's view is resized on first
     * render, a self slot at index 11 is added on connect, and slot lists from the main streamer
     * are ignored. The mode is also carried in each StreamConfig sent to the streamer listener.
     */
    public void setConnectMode(int mode) {
        EventTracker.instance.trackEvent("viewer", "setConnectMode_LiveViewer", "mode=" + mode);
        Spdlog.info("LiveViewer", "setConnectMode connectMode=" + mode);
        this.connectMode = mode;
    }

    /**
     * The smoothness, beauty, sharpness and filter values are only stored. startAudioEngine reads
     * them when it creates the engine, so changes made while an engine runs do not reach it.
     */
    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * Passed straight to the shared QosReporter2 instance, which both setters here configure.
     */
    public void setExtraParams(Map<String, Object> params) {
        QosReporter2.instance.setExtraParams(params);
    }

    public void setStatsListener(StreamInfoProvider params) {
        QosReporter2.instance.setRoomInfo(params);
    }

    /**
     * Receives errors, joins, slot configuration changes and token expiry. Most forwarding sites
     * skip the call when this is null.
     */
    public void setStreamerListener(EngineEventListener listener) {
        EventTracker.instance.trackEvent("viewer", "setStreamerListener_LiveViewer", "objIsEmpty=" + (listener == null));
        Spdlog.info("LiveViewer", "setStreamerListener objIsEmpty=" + (listener == null));
        this.streamerListener = listener;
    }

    /**
     * Three engine types keep audio capture and video encoding inside the peer (external flags:
     * video capture true, encoding false, audio false). Of those, two select the separate encoder
     * and the third does not. Every other type turns all three external flags on and leaves
     * useSeparateEncoder as it was. connectEngineType must be non-null because equals is called on
     * it.
     */
    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter init) {
        this.streamEngineParameter = init;
        if (!this.streamEngineParameter.connectEngineType.equals("zego") && !this.streamEngineParameter.connectEngineType.equals("zegoplus") && !this.streamEngineParameter.connectEngineType.equals("bigo")) {
            this.useExternalVideoCapture = true;
            this.useExternalVideoEncoding = true;
            this.useExternalAudioCapture = true;
        } else {
            this.useExternalVideoCapture = true;
            this.useExternalVideoEncoding = false;
            this.useExternalAudioCapture = false;
            // Only reached for the three types above. The inner test picks the separate encoder
            // for two of them and clears it for the remaining one.
            if (!this.streamEngineParameter.connectEngineType.equals("zego") && !this.streamEngineParameter.connectEngineType.equals("zegoplus")) {
                if (this.streamEngineParameter.connectEngineType.equals("bigo")) {
                    this.useSeparateEncoder = false;
                }
            } else {
                this.useSeparateEncoder = true;
            }
        }

        EventTracker.instance.trackEvent("viewer", "setStreamerStreamEngineParameter_LiveViewer", "info=" + init.toJsonObject().toString(), "useExternalVideoCapture=" + this.useExternalVideoCapture, "useExternalVideoEncoding=" + this.useExternalVideoEncoding, "useExternalAudioCapture=" + this.useExternalAudioCapture);
        Spdlog.debug("LiveViewer", "setStreamerStreamEngineParameter info=" + init.toJsonObject().toString() + ", useExternalVideoCapture=" + this.useExternalVideoCapture + ", useExternalVideoEncoding=" + this.useExternalVideoEncoding + ", useExternalAudioCapture=" + this.useExternalAudioCapture);
        // Config overrides are applied to the new parameter before any peer is created.
        // applyConfig queries by this.userId, so init should have run first.
        this.applyConfig(this.streamEngineParameter, this.userId);
    }

    /**
     * If no processor is set, enterRoom creates a default one. applyConfig only configures a
     * processor that is already set when it runs.
     */
    public void setAudioProcessor(SystemAudioInfo audioProcessor) {
        this.audioProcessor = audioProcessor;
    }

    public void setViewerListener(StreamerCallback listener) {
        EventTracker.instance.trackEvent("viewer", "setViewerListener_LiveViewer", "objIsEmpty=" + (listener == null));
        Spdlog.info("LiveViewer", "setViewerListener objIsEmpty=" + (listener == null));
        this.viewerListener = listener;
    }

    /**
     * Affects only players created afterwards; a running player keeps its URL until switchRoom or
     * config.
     */
    public void setViewerStreamEngineParameter(EngineSettings settings) {
        this.viewerEngineParameter = settings;
        EventTracker.instance.trackEvent("viewer", "setViewerStreamEngineParameter_LiveViewer", "info=" + settings.toJsonObject().toString());
        Spdlog.debug("LiveViewer", "setViewerStreamEngineParameter info=" + settings.toJsonObject().toString());
    }

    public void setFilterIntensity(int filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    /**
     * Only the first call creates the engine. Width, height and maxFps are written into the shared
     * video parameter in place, which is why onFrame later reports those dimensions. Later calls
     * ignore the size arguments but register the encoder listener again. The engine captures
     * useExternalVideoEncoding at creation, so setStreamerStreamEngineParameter should be called
     * first.
     */
    public void startCameraPreview(Context context, CameraPreviewView previewView, int width, int height, int maxFps, CameraPreviewCallback callback) {
        EventTracker.instance.trackEvent("viewer", "startCameraPreview_LiveViewer", "width=" + width, "height=" + height, "maxFps=" + maxFps, "videoParameter=" + this.streamEngineParameter.videoParameter, "objIsEmpty=" + (this.videoEngine == null));
        Spdlog.info("LiveViewer", "startCameraPreview width=" + width + ", height=" + height + ", maxFps=" + maxFps + ", videoParameter" + this.streamEngineParameter.videoParameter, ", objIsEmpty=" + (this.videoEngine == null));
        if (this.videoEngine == null) {
            VideoParameter videoParameter = this.streamEngineParameter.videoParameter;
            videoParameter.width = width;
            videoParameter.height = height;
            videoParameter.cameraMaxFrameRate = maxFps;
            this.videoEngine = new RecordingPreviewScheduler(context, previewView, this.useExternalVideoEncoding, videoParameter, callback);
        }

        this.videoEngine.setEncoderListener(this);
    }

    @Override
    public void onFrame(ByteBuffer buffer, long timestamp) {
        if (this.peer != null) {
            this.peer.onVideoRawDataAvailable(buffer, this.streamEngineParameter.videoParameter.width, this.streamEngineParameter.videoParameter.height);
        }

    }

    public StreamStats getQualityStats() {
        return this.qualityStats;
    }

    @Override
    public void createEncoderSuccess(boolean success) {
        EventTracker.instance.trackEvent("viewer", "createEncoderSuccess_LiveViewer", "state=" + success, "objIsEmpty=" + (this.streamerListener == null));
        Spdlog.debug("LiveViewer", "createEncoderSuccess state=" + success + ", objIsEmpty=" + (this.streamerListener == null));
        if (this.streamerListener != null && !success) {
            this.streamerListener.onError(108, 7001, this.userId);
        }

    }

    /**
     * Requires startCameraPreview to have created the engine first.
     */
    public void pauseCameraPreview() {
        this.videoEngine.pauseEngine();
    }

    public void switchFilter(int filterType) {
        EventTracker.instance.trackEvent("viewer", "switchFilter_LiveViewer", "filterType=" + filterType, "objIsEmpty=" + (this.videoEngine == null));
        Spdlog.info("LiveViewer", "switchFilter filterType=" + filterType + ", objIsEmpty=" + (this.videoEngine == null));
        if (this.videoEngine != null) {
            this.videoEngine.setFilter(filterType);
        }

    }

    /**
     * Only the 2→1 and 1→2 transitions do anything; the same role or any other value is just
     * logged. The role is assigned before changeToStreamer because the new peer enters the room
     * with this.role. On the way back, the reporter is told before the peer is torn down.
     */
    public void switchRole(int newRole) {
        EventTracker.instance.trackEvent("viewer", "switchRole_LiveViewer", "preRole=" + this.role, "role=" + newRole);
        Spdlog.info("LiveViewer", "switchRole preRole=" + this.role + ", role=" + newRole);
        if (this.role == 2 && newRole == 1) {
            this.role = newRole;
            this.changeToStreamer();
            QosReporter2.instance.onBecomeParticipant(this.peer, this.streamEngineParameter.enableVideo);
        } else if (this.role == 1 && newRole == 2) {
            QosReporter2.instance.onBecomeViewer();
            this.role = newRole;
            this.changeToViewer();
        }

    }

    /**
     * Any co-streaming state is torn down first; clearSecondaryStreamer also forces role 2. The
     * player is either reused by pointing it at the new URL (no rebuild, API level Lollipop or
     * higher) or stopped, released and rebuilt. Only a rebuilt player is attached to the
     * container, because a reused one is already attached.
     */
    public void switchRoom(EngineSettings settings, String newRoomId, boolean rebuild) {
        boolean createController = false;
        EventTracker.instance.trackEvent("viewer", "switchRoom_LiveViewer", "roomId=" + newRoomId, "pullUrl=" + settings.pullUrl, "objIsEmpty=" + (this.peer == null));
        Spdlog.info("LiveViewer", "switchRoom roomId=" + newRoomId + ", pullUrl=" + settings.pullUrl + ", objIsEmpty=" + (this.peer == null));
        this.viewerEngineParameter = settings;
        this.roomId = newRoomId;
        if (this.peer != null) {
            this.clearSecondaryStreamer();
        }

        // When a peer existed, its views were already removed by clearSecondaryStreamer. The next
        // onLiveStart or onStreamerConnected builds a fresh layout for the new room id.
        if (this.remoteViewManager != null) {
            this.remoteViewManager = null;
        }

        if (!rebuild && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Spdlog.info("switch_live_call", "stream controller switch room reset uri");
            if (this.streamController != null) {
                this.streamController.configUrl(this.viewerEngineParameter.pullUrl);
            } else {
                createController = true;
            }
        } else {
            Spdlog.info("switch_live_call", "stream controller switch room rebuild");
            if (this.streamController != null) {
                this.streamController.stop();
                this.streamController.onRelease();
            }

            createController = true;
        }

        if (createController) {
            this.streamController = new KaxViewer(this.context, this.userId, this.sessionId, this.isLocalStream);
            this.streamController.preload(this.viewerEngineParameter.pullUrl, this.viewerEngineParameter.handler);
            this.streamController.setViewerListener(this);
            this.streamController.play();
            this.streamController.attachView(this.previewContainer);
        }

    }

    @Override
    public String getStreamEngineType() {
        if (this.role == 2) {
            return "kax";
        } else {
            return this.role == 1 ? this.streamType : "unknown";
        }
    }

    /**
     * Adopts a player built elsewhere, which must be a KaxViewer or the cast throws
     * ClassCastException. The container is stored for later attachView and addPeer calls, and the
     * listener gets watch state 20006.
     */
    public void attachStreamController(PlayerController controller, ViewGroup container) {
        this.previewContainer = container;
        this.streamController = (KaxViewer) controller;
        this.streamController.hideCover();
        this.streamController.setViewerListener(this);
        this.streamController.switchFullScreenMode(container);
        this.notifyWatchState(20006);
    }

    /**
     * Ignored when there is no player, for example while co-streaming.
     */
    public void setStreamMode(int mode) {
        if (this.streamController != null) {
            this.streamController.setQuality(mode);
        }

    }

    /**
     * Updates userId and the stored pull URL in place. A running player receives the URL through
     * sendMessage with an empty second argument instead of being rebuilt.
     */
    public void config(String pullUrl, String info, String uid) {
        EventTracker.instance.trackEvent("viewer", "config_LiveViewer", "pullUrl=" + pullUrl, "info=" + info);
        Spdlog.info("LiveViewer", "config creatorPeerInfo=" + pullUrl + "scene=" + info);
        this.userId = uid;
        this.viewerEngineParameter.pullUrl = pullUrl;
        if (this.streamController != null) {
            this.streamController.sendMessage(pullUrl, "");
        }

    }

    @Override
    public void onBufferingStart() {
        EventTracker.instance.trackEvent("viewer", "onBufferingStart_LiveViewer");
        Spdlog.debug("LiveViewer", "onBufferingStart");
        this.notifyWatchState(20003);
    }

    @Override
    public void onBufferingStop() {
        EventTracker.instance.trackEvent("viewer", "onBufferingStop_LiveViewer");
        Spdlog.debug("LiveViewer", "onBufferingStop");
        this.notifyWatchState(20004);
    }

    @Override
    public void onChangeQualityTip(int quality) {
        if (this.viewerListener != null) {
            this.viewerListener.onChangeQualityTip(quality);
        }

    }

    @Override
    public void onError(int errorCode, String uid) {
        QosReporter2.instance.onVideoError(errorCode, "onNotifyError");
        if (this.streamerListener != null) {
            if (errorCode != 2003 || TextUtils.equals(this.roomId, uid)) {
                this.switchRole(2);
            }

            this.streamerListener.onError(this.convertDetailErrorCode(errorCode, uid), errorCode, uid);
        }

    }

    @Override
    public void onFirstRemoteVideoFrameReceived(String uid) {
        EventTracker.instance.trackEvent("viewer", "onFirstRemoteVideoFrameReceived_LiveViewer", "uid=" + uid, "mode=" + this.connectMode);
        Spdlog.info("LiveViewer", "onFirstRemoteVideoFrameReceived uid=" + uid + ", connectMode=" + this.connectMode);
    }

    @Override
    public void onFirstRemoteVideoFrameRendered(String uid) {
        EventTracker.instance.trackEvent("viewer", "onFirstRemoteVideoFrameRender_LiveViewer", "uid=" + uid, "mode=" + this.connectMode);
        Spdlog.info("LiveViewer", "onFirstRemoteVideoFrameRender uid=" + uid + ", connectMode=" + this.connectMode);
        if (this.connectMode == 1 && TextUtils.equals(this.roomId, uid)) {
            this.setSplitConnectWindow();
        }

        if (TextUtils.equals(this.roomId, uid)) {
            QosReporter2.instance.onParticipantVideoRender();
        }

        if (this.streamerListener != null) {
            this.streamerListener.onFirstRemoteVideoFrameReceived(uid);
        }

    }

    /**
     * The EGL context is fetched from the preview engine on each frame until it is non-null, and
     * then kept. stopVideoEngine resets it when it releases the preview engine.
     */
    @Override
    public void onFrameAvailable(int textureId, int width, int height) {
        if (this.eglContext == null && this.videoEngine != null) {
            this.eglContext = this.videoEngine.getEglContext();
        }

        if (this.peer != null) {
            this.peer.onVideoFrameAvailable(textureId, width, height, this.eglContext);
        }

    }

    @Override
    public void onHeadphonePlugIn(boolean plugIn) {
        EventTracker.instance.trackEvent("viewer", "setHeadphoneIsPlugIn_LiveViewer", "enable=" + plugIn);
        Spdlog.debug("LiveViewer", "setHeadphoneIsPlugIn headphoneIsPlugIn=" + plugIn);
        this.headphoneIsPlugIn = plugIn;
        if (this.audioEngine != null) {
            this.audioEngine.setHeadphonePlugIn(plugIn);
        }
        PeerStatsReporter.INSTANCE.setHeadset(plugIn);
    }

    @Override
    public void onLiveStart(String streamType, String streamInfo, String pullUrl) {
        EventTracker.instance.trackEvent("viewer", "onLiveStart_LiveViewer", "streamType=" + streamType, "info=" + streamInfo, "pullUrl=" + pullUrl, "mode=" + this.connectMode, "objIsEmpty=" + (this.streamerListener == null));
        Spdlog.debug("LiveViewer", "onLiveStart streamType=" + streamType + ", streamInfo=" + streamInfo + ", creatorPeerInfo=" + pullUrl + ", connectMode=" + this.connectMode + ", objIsEmpty=" + (this.streamerListener == null));
        this.streamType = streamType;
        if (this.streamEngineParameter.slotIndex != -2) {
            if (this.remoteViewManager == null) {
                this.remoteViewManager = new StreamLayout(this.context, this.roomId);
            }

            StreamLayout.StreamSlot slot = new StreamLayout.StreamSlot(this.userId, this.streamEngineParameter.slotIndex, this.streamEngineParameter.enableVideo);
            this.remoteViewManager.addSlot(slot);
            this.addPeer(slot);
        }

        if (this.streamerListener != null) {
            this.streamerListener.onUserJoined(streamType, streamInfo, pullUrl, false);
        }

    }

    @Override
    public void onLocalAudioQuality(int bitrate, float lossRate, int quality) {
        QosReporter2.instance.setLocalAudioStats(bitrate, lossRate, quality);
    }

    @Override
    public void onLocalVideoQuality(int netBr, float dropRate, int fps, int dataBr, int expectBr, int expectFps, int quality) {
        this.qualityStats.netBr = netBr;
        this.qualityStats.dropRate = dropRate;
        this.qualityStats.fps = fps;
        this.qualityStats.dataBr = dataBr;
        this.qualityStats.expectBr = expectBr;
        this.qualityStats.expectFps = expectFps;
        this.qualityStats.recordFps = this.currentFps;
        this.qualityStats.quality = quality;
        PeerStatsReporter.INSTANCE.setLocalVideoParams(netBr, dropRate, fps, dataBr, expectBr, expectFps, quality, this.currentFps);
    }

    @Override
    public void onQualityAvailable(int[] qualities) {
        if (this.viewerListener != null) {
            this.viewerListener.onQualityAvailable(qualities);
        }

    }

    @Override
    public void onQualityChanged(int quality) {
        if (this.viewerListener != null) {
            this.viewerListener.onQualityChanged(quality);
        }

    }

    @Override
    public void onRemoteAudioQuality(String uid, int bitrate, int delay, float lossRate, int jitter, int quality) {
        QosReporter2.instance.addRemoteAudio(uid, bitrate, delay, lossRate, jitter, quality);
    }

    @Override
    public void onRemoteVideoQuality(String uid, int width, int height, int fps, int bitrate, int delay, int quality) {
    }

    @Override
    public void onStreamerAccompanyPause(String uid, Long position, Long duration, String songId, Long timestamp) {
        if (TextUtils.equals(this.roomId, uid) && this.viewerListener != null) {
            this.viewerListener.onStreamerAccompanyPause(uid, position, duration, songId, timestamp);
        }

    }

    @Override
    public void onStreamerAccompanyPlaying(String uid, Long position, Long duration, String songId, Long timestamp) {
        if (TextUtils.equals(this.roomId, uid) && this.viewerListener != null) {
            this.viewerListener.onStreamerAccompanyPlaying(uid, position, duration, songId, timestamp);
        }

    }

    @Override
    public void onStreamerAccompanyStop(String uid, Long position, Long duration, String songId, Long timestamp) {
        if (TextUtils.equals(this.roomId, uid) && this.viewerListener != null) {
            this.viewerListener.onStreamerAccompanyStop(uid, position, duration, songId, timestamp);
        }

    }

    @Override
    public void onStreamerBackground(boolean background, long timestamp, String uid) {
        EventTracker.instance.trackEvent("viewer", "onStreamerBackground_LiveViewer", "enable=" + background, "uid=" + uid);
        Spdlog.debug("LiveViewer", "onStreamerBackground background=" + background + ", uid=" + uid);
        if (uid == null || TextUtils.equals(this.roomId, uid)) {
            if (this.viewerListener != null) {
                this.viewerListener.onStreamerBackground(background, timestamp, uid);
            }
        }

    }

    @Override
    public void onStreamerConnected(String uid, boolean isVideo, int slotIndex) {
        EventTracker.instance.trackEvent("viewer", "onStreamerConnected_LiveViewer", "uid=" + uid, "isVideo=" + isVideo, "slotIndex=" + slotIndex, "objIsEmpty=" + (this.streamerListener == null));
        Spdlog.debug("LiveViewer", "onStreamerConnected userId=" + uid + ", isVideo=" + isVideo + "slotIndex=" + slotIndex + ", objIsEmpty=" + (this.streamerListener == null));
        SurfaceView view;
        StreamLayout.StreamSlot slot;
        if (slotIndex != -2) {
            if (this.remoteViewManager == null) {
                this.remoteViewManager = new StreamLayout(this.context, this.roomId);
            }

            slot = new StreamLayout.StreamSlot(uid, slotIndex, isVideo);
            this.remoteViewManager.addSlot(slot);
            this.addPeer(slot);
        } else if (uid.equals(this.roomId)) {
            // The owner's view fills the container and goes in at index 0 with no overlay, so any
            // co-streamer views added later sit above it.
            view = this.peer.startPlayStream(uid, isVideo);
            EventTracker.instance.trackEvent("viewer", "onStreamerConnected_addView_LiveViewer", "objIsEmpty=" + (view == null));
            Spdlog.debug("LiveViewer", "onStreamerConnected_addView objIsEmpty=" + (view == null));
            if (view != null) {
                view.setZOrderMediaOverlay(false);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (this.previewContainer != null) {
                    this.previewContainer.addView(view, 0);
                }
            }

            if (this.remoteViewManager == null) {
                this.remoteViewManager = new StreamLayout(this.context, uid);
            }

            // The owner's slot uses index -1 and is always marked active, whatever isVideo says,
            // because its view was placed here rather than through addPeer.
            slot = new StreamLayout.StreamSlot(uid, -1, true, view);
            this.remoteViewManager.addSlot(slot);
            // In split mode the local user is added once, at index 11; the getSlot check keeps
            // repeated owner connects from adding it twice.
            if (this.connectMode == 1 && this.remoteViewManager.getSlot(this.userId) == null) {
                StreamLayout.StreamSlot selfSlot = new StreamLayout.StreamSlot(this.userId, 11, this.streamEngineParameter.enableVideo);
                this.remoteViewManager.addSlot(selfSlot);
                this.addPeer(selfSlot);
            }
        }

    }

    @Override
    public void onStreamerDisconnected(String uid) {
        EventTracker.instance.trackEvent("viewer", "onStreamerDisconnected_LiveViewer", "uid=" + uid, "index=" + this.streamEngineParameter.slotIndex);
        Spdlog.debug("LiveViewer", "onStreamerDisconnected userId=" + uid + ", index=" + this.streamEngineParameter.slotIndex);
        if (this.streamEngineParameter.slotIndex != -2) {
            this.removePeer(uid);
        }

    }

    @Override
    public void onStreamerInfoReceivedFromMainStreamer(List<VideoSurfaceConfig> subStreamers) {
        if (this.connectMode != 1) {
            // A copy, so that removePeer changing the layout cannot disturb this bookkeeping.
            List<String> remainingIds = new ArrayList<>(this.remoteViewManager.getSlotIds());
            Iterator<VideoSurfaceConfig> iter = subStreamers.iterator();
            while (iter.hasNext()) {
                VideoSurfaceConfig subStreamer = iter.next();
                // The room owner is never reconciled here, so its slot is neither re-created nor
                // removed.
                if (!subStreamer.tag.equals(this.roomId)) {
                    if (!remainingIds.contains(subStreamer.tag)) {
                        EventTracker.instance.trackEvent("viewer", "onStreamerInfoReceivedFromMainStreamer_case1_LiveViewer", "info=addPeer", "uid=" + subStreamer.tag, "index=" + subStreamer.index, "isVideo=" + subStreamer.mirror);
                        Spdlog.debug("LiveViewer", "onStreamerInfoReceivedFromMainStreamer_case1_addPeer uid=" + subStreamer.tag + ", index=" + subStreamer.index + ", isVideo=" + subStreamer.mirror);
                        StreamLayout.StreamSlot newSlot = new StreamLayout.StreamSlot(subStreamer.tag, subStreamer.index, subStreamer.mirror);
                        this.remoteViewManager.addSlot(newSlot);
                        this.addPeer(newSlot);
                    } else {
                        StreamLayout.StreamSlot slot = this.remoteViewManager.getSlot(subStreamer.tag);
                        // Any difference in the video flag or the index re-creates the view by
                        // removing the old slot and adding a new one.
                        if (slot == null || slot.active != subStreamer.mirror || slot.index != subStreamer.index) {
                            EventTracker.instance.trackEvent("viewer", "onStreamerInfoReceivedFromMainStreamer_case3_LiveViewer", "info=updatePeer", "uid=" + subStreamer.tag, "index=" + subStreamer.index, "isVideo=" + subStreamer.mirror);
                            Spdlog.debug("LiveViewer", "onStreamerInfoReceivedFromMainStreamer_case3_updatePeer uid=" + subStreamer.tag + ", index=" + subStreamer.index + ", isVideo=" + subStreamer.mirror);
                            this.removePeer(subStreamer.tag);
                            slot = new StreamLayout.StreamSlot(subStreamer.tag, subStreamer.index, subStreamer.mirror);
                            this.remoteViewManager.addSlot(slot);
                            this.addPeer(slot);
                        } else {
                            EventTracker.instance.trackEvent("viewer", "onStreamerInfoReceivedFromMainStreamer_case2_LiveViewer", "info=doNothing", "uid=" + subStreamer.tag, "index=" + subStreamer.index, "isVideo=" + subStreamer.mirror);
                            Spdlog.debug("LiveViewer", "onStreamerInfoReceivedFromMainStreamer_case2_doNothing uid=" + subStreamer.tag + ", index=" + subStreamer.index + ", isVideo=" + subStreamer.mirror);
                        }

                        // Removing the uid from the list marks it as still announced, so the sweep
                        // below keeps it.
                        remainingIds.remove(subStreamer.tag);
                    }
                }
            }

            // peers no longer announced by the main streamer are removed
            Iterator<String> idIterator = remainingIds.iterator();
            while (idIterator.hasNext()) {
                String uid = idIterator.next();
                if (!uid.equals(this.roomId)) {
                    this.removePeer(uid);
                    EventTracker.instance.trackEvent("viewer", "onStreamerInfoReceivedFromMainStreamer_case4_LiveViewer", "info=removePeer", "uid=" + uid);
                    Spdlog.debug("LiveViewer", "onStreamerInfoReceivedFromMainStreamer_case4_removePeer uid=" + uid);
                }
            }

        }
    }

    @Override
    public void onStreamerStatus(boolean background, long timestamp) {
        if (this.viewerListener != null) {
            this.viewerListener.onStreamerBackground(background, timestamp, null);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire() {
        EventTracker.instance.trackEvent("viewer", "onTokenPrivilegeWillExpire_LiveViewer", "objIsEmpty=" + (this.streamerListener == null));
        Spdlog.info("LiveViewer", "onTokenPrivilegeWillExpire objIsEmpty=" + (this.streamerListener == null));
        if (this.streamerListener != null) {
            this.streamerListener.onTokenPrivilegeWillExpire();
        }

    }

    @Override
    public void onVideoEncodingParameterSet(int width, int height, int bitrate, int fps) {
        if (this.videoEngine != null) {
            this.videoEngine.updateEncoderConfig(width, height, bitrate, fps);
        }

    }

    @Override
    public void onVideoKeyFrameRequest() {
        if (this.videoEngine != null) {
            this.videoEngine.requestKeyFrame();
        }

    }

    @Override
    public void onVideoStart() {
        EventTracker.instance.trackEvent("viewer", "onVideoStart_LiveViewer");
        Spdlog.debug("LiveViewer", "onVideoStart");
        this.notifyWatchState(20002);
    }

    /**
     * Instantiates through the public no-argument constructor. Any failure, including a class that
     * is not a BasePeerInterface, becomes an IllegalArgumentException naming the class; the
     * original exception is printed but not attached as the cause.
     */
    public BasePeerInterface createPeer(String className) {
        BasePeerInterface peerInstance;
        try {
            peerInstance = (BasePeerInterface) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Instantiation " + className + " failed!");
        }

        return peerInstance;
    }

    /**
     * Releases only the player and drops the viewer listener. The peer, engines, headset receiver
     * and audio focus are handled by exitRoom. The QoS reporter is released even when there is no
     * player.
     */
    public void deinit() {
        EventTracker.instance.trackEvent("viewer", "deinit_LiveViewer", "objIsEmpty=" + (this.streamController == null));
        Spdlog.info("LiveViewer", "deinit objIsEmpty=" + (this.streamController == null));
        if (this.streamController != null) {
            this.streamController.stop();
            this.streamController.onRelease();
            this.streamController = null;
            this.viewerListener = null;
        }

        QosReporter2.instance.release();
    }

    /**
     * roomId and role are stored first because changeToStreamer and the peer's enterRoom read
     * them. Audio focus is requested when either parameter set asks for it. Role 1 starts
     * co-streaming, role 2 attaches an existing player to the container, and any other role only
     * stores state.
     */
    public void enterRoom(int role, String roomId, ViewGroup container) {
        EventTracker.instance.trackEvent("viewer", "enterRoom_LiveViewer", "role=" + role, "roomId=" + roomId, "objIsEmpty=" + (this.streamController == null));
        Spdlog.info("LiveViewer", "enterRoom role=" + role + ", roomId=" + roomId + ", objIsEmpty=" + (this.streamController == null));
        this.roomId = roomId;
        this.role = role;
        this.previewContainer = container;
        this.inRoom = true;
        // Unregistering first keeps a repeated enterRoom from leaving the earlier receiver
        // registered.
        this.unregisterHeadsetReceiver();
        this.registerHeadsetReceiver();
        if (this.audioProcessor == null) {
            this.audioProcessor = new SystemAudioInfo(this.context);
        }

        if (this.streamEngineParameter.requestAudioFocus || this.viewerEngineParameter.requestAudioFocus) {
            if (this.context != null && this.audioFocusController == null) {
                this.audioFocusController = new AudioFocusHelper(this.context);
            }

            this.requestAudioFocus();
        }

        if (role == 1) {
            this.changeToStreamer();
            QosReporter2.instance.onBecomeParticipant(this.peer, this.streamEngineParameter.enableVideo);
        } else if (role == 2 && this.streamController != null) {
            this.streamController.attachView(container);
        }

    }

    @Override
    public void sendVideoFrame(ByteBuffer buffer, int frameType, long pts, long dts) {
        EncodeStats.getInstance().recordFrame(pts, frameType == 42, buffer.limit());
        if (this.peer != null) {
            if (this.videoEngine != null) {
                this.currentFps = this.videoEngine.getCameraFps();
            }

            this.peer.sendVideoFrame(buffer, frameType, pts, dts);
        }

    }

    @Override
    public void setVideoSeqHeader(byte[] header) {
        if (this.peer != null) {
            this.peer.setH264SpsPps(header);
        }

    }

    /**
     * clearSecondaryStreamer stops both engines and the peer and forces role 2. The player is left
     * as it is; deinit releases it.
     */
    public void exitRoom() {
        EventTracker.instance.trackEvent("viewer", "exitRoom_LiveViewer");
        Spdlog.info("LiveViewer", "exitRoom");
        this.inRoom = false;
        this.clearSecondaryStreamer();
        this.unregisterHeadsetReceiver();
        this.abandonAudioFocus();
    }

    public long getCurrentTimestamp() {
        // Each of these three getters falls back to a constant when no player exists: position 0,
        // null resolutions or state 4.
        return this.streamController != null ? this.streamController.getPlayPosition() : 0L;
    }

    public int[] getStreamResolution() {
        return this.streamController != null ? this.streamController.getQualities() : null;
    }

    public int getStreamState() {
        return this.streamController != null ? this.streamController.getQuality() : 4;
    }

    public PlayerController getStreamController() {
        return this.streamController;
    }

    /**
     * The QoS viewing session starts with the pull URL stored at this moment, so config or
     * setViewerStreamEngineParameter must come first to report the right URL. The method always
     * returns true.
     */
    public boolean init(Context context, String uid) {
        QosReporter2.instance.startViewing(this.viewerEngineParameter.pullUrl);
        EventTracker.instance.trackEvent("viewer", "init_LiveViewer", "uid=" + uid, "amsVersion=1.7.0-3");
        Spdlog.info("LiveViewer", "init uid=" + uid + ", amsVersion=1.7.0-3");
        this.context = context;
        this.userId = uid;
        return true;
    }

    /**
     * Each per-user field equal to INVALID_VALUE leaves the current setting unchanged. Any
     * exception, including a null entry or a null nested field, is logged and swallowed. The
     * return value is whatever entry was obtained, or null if the query threw;
     * setStreamerStreamEngineParameter ignores it.
     */
    private ConfigManagerQueryEntry applyConfig(StreamerStreamEngineParameter parameter, String uid) {
        ConfigManagerQueryEntry entry = null;

        try {
            entry = ConfigManager.INSTANCE.query(uid, null);
            if (entry.engineParameter.live.secondStreamer.audioMode != ConfigManagerQueryEntry.INVALID_VALUE) {
                parameter.audioMode = entry.engineParameter.live.secondStreamer.audioMode;
            }

            if (entry.engineParameter.live.secondStreamer.audioAdaptationType != ConfigManagerQueryEntry.INVALID_VALUE && this.audioProcessor != null) {
                this.audioProcessor.setAdaptationType(entry.engineParameter.live.secondStreamer.audioAdaptationType);
            }

            if (entry.engineParameter.live.secondStreamer.audioStreamType != ConfigManagerQueryEntry.INVALID_VALUE && this.audioProcessor != null) {
                this.audioProcessor.setStreamType(entry.engineParameter.live.secondStreamer.audioStreamType);
            }

            if (parameter.enableVideo) {
                // Writes to the stored parameter, which is the same object as parameter when
                // called from setStreamerStreamEngineParameter.
                StreamerStreamEngineParameter current = this.streamEngineParameter;
                VideoParameter videoParameter = current.videoParameter;
                videoParameter.encStrategy = 1;
                videoParameter.encBitrateMode = 0;
                videoParameter.encMode = 1;
                // The preset encoder fields are passed into loadVideoParameter, and its result
                // replaces the stored video parameter.
                current.videoParameter = ConfigManager.INSTANCE.loadVideoParameter(parameter.connectEngineType, videoParameter);
            }

            String queryInfoJson = JsonUtil.toJson(entry);
            EventTracker.instance.trackEvent("viewer", "loadConfig_LiveViewer", "queryInfoJson=" + queryInfoJson);
            Spdlog.info("LiveViewer", "loadConfig queryInfoJson=" + queryInfoJson);
        } catch (Exception e) {
            EventTracker.instance.trackEvent("viewer", "loadConfig_exception_LiveViewer", "exception=" + e.getMessage());
            Spdlog.info("LiveViewer", "loadConfig_exception=" + e.getMessage());
        }

        return entry;
    }

    /**
     * Reads audioMode after any config override. startAudioEngine uses it both as a start flag and
     * to pick the audio routing mode.
     */
    private boolean isAudioModeDefault() {
        return this.streamEngineParameter.audioMode == 0;
    }

    /**
     * Plays a room sound effect through the peer; only a co-streamer (role 1) has one.
     */
    public void playSound(String path) {
        EventTracker.instance.trackEvent("viewer", "playSound_LiveViewer", "url=" + path);
        Spdlog.info("LiveViewer", "playSound path=" + path);
        if (this.peer != null) {
            this.peer.playSound(path);
        }
    }

    public void setPaused(boolean paused) {
    }

    public void setStreamInfo(String info) {
    }

    public void togglePreview() {
    }

    /**
     * Watch states reach the viewer listener through onSignalLevel. After deinit clears the
     * listener they are only logged.
     */
    private void notifyWatchState(int state) {
        EventTracker.instance.trackEvent("viewer", "onWatchStateUpdate_LiveViewer", "state=" + state);
        Spdlog.debug("LiveViewer", "onWatchStateUpdate state=" + state);
        if (this.viewerListener != null) {
            this.viewerListener.onSignalLevel(state);
        }

    }

    /**
     * Registers at the highest priority. registerReceiver returns the last sticky headset
     * broadcast if there is one, which gives the initial state without waiting for a change. That
     * state is then combined by OR with AudioManager.isWiredHeadsetOn.
     */
    private void registerHeadsetReceiver() {
        if (this.context != null) {
            this.headsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.setPriority(2147483647);

            Intent stickyIntent;
            try {
                stickyIntent = this.context.registerReceiver(this.headsetReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
                stickyIntent = null;
            }

            if (stickyIntent != null && stickyIntent.hasExtra("state")) {
                this.headsetPlugged = stickyIntent.getIntExtra("state", 0) > 0;
            }

            this.headsetPlugged = this.headsetPlugged || ((AudioManager) this.context.getSystemService("audio")).isWiredHeadsetOn();
            this.headsetReceiverRegistered = true;
        }

    }

    /**
     * The receiver reference is dropped even if unregistering throws.
     */
    private void unregisterHeadsetReceiver() {
        if (this.context != null && this.headsetReceiverRegistered) {
            try {
                this.context.unregisterReceiver(this.headsetReceiver);
                this.headsetReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.headsetReceiver = null;
        }

    }

    /**
     * The focus listener only logs each change; nothing is paused or ducked. It returns false when
     * no helper was created, which happens when neither parameter asked for focus or there was no
     * context.
     */
    private boolean requestAudioFocus() {
        return this.audioFocusController == null ? false : this.audioFocusController.requestFocus(focusChange -> {
            switch (focusChange) {
            case -3:
                EventTracker.instance.trackEvent("viewer", "requestAudioFocus_OnAudioFocusChangeListener_LiveViewer", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                Spdlog.info("LiveViewer", "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case -2:
                EventTracker.instance.trackEvent("viewer", "requestAudioFocus_OnAudioFocusChangeListener_LiveViewer", "AUDIOFOCUS_LOSS_TRANSIENT");
                Spdlog.info("LiveViewer", "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case -1:
                EventTracker.instance.trackEvent("viewer", "requestAudioFocus_OnAudioFocusChangeListener_LiveViewer", "AUDIOFOCUS_LOSS");
                Spdlog.info("LiveViewer", "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_LOSS");
                break;
            case 1:
                EventTracker.instance.trackEvent("viewer", "requestAudioFocus_OnAudioFocusChangeListener_LiveViewer", "AUDIOFOCUS_GAIN");
                Spdlog.info("LiveViewer", "requestAudioFocus_OnAudioFocusChangeListener AUDIOFOCUS_GAIN");
            }

        }, 3, 1);
    }

    /**
     * Returns false without a helper. exitRoom calls this whether or not focus was requested.
     */
    private boolean abandonAudioFocus() {
        return this.audioFocusController == null ? false : this.audioFocusController.abandonFocus();
    }

    /**
     * Moves the room owner's view into the split rectangle for index 10. The right margin is
     * screen width minus x minus width; for example, a 1080 wide screen with x 540 and width 540
     * gives 0.
     */
    private void setSplitConnectWindow() {
        EventTracker.instance.trackEvent("viewer", "setSplitConnectWindow_LiveViewer");
        Spdlog.info("LiveViewer", "setSplitConnectWindow");
        if (this.remoteViewManager != null) {
            StreamLayout.LayoutRect rect = StreamLayout.computeSplitLayout(10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width, rect.height);
            int rightMargin = this.remoteViewManager.getScreenWidth() - rect.x - rect.width;
            params.setMargins(rect.x, rect.y, rightMargin, 0);
            StreamLayout.StreamSlot slot = this.remoteViewManager.getSlot(this.roomId);
            if (slot != null && slot.view != null) {
                slot.view.setLayoutParams(params);
            }
        }

    }

    /**
     * Creates the engine only once; later calls do nothing until stopAudioEngine. Format,
     * headphone and echo-cancel state come from stored fields, and captured audio is pushed to the
     * peer through the callback.
     */
    private void startAudioEngine(String streamEngineType) {
        EventTracker.instance.trackEvent("viewer", "startAudioEngine_LiveViewer", "streamType=" + streamEngineType, "objIsEmpty=" + (this.audioEngine == null));
        Spdlog.debug("LiveViewer", "startAudioEngine streamEngineType=" + streamEngineType + ", objIsEmpty=" + (this.audioEngine == null));
        if (this.audioEngine == null) {
            this.audioEngine = new AudioEngine(this.context);
            this.audioEngine.setAudioFormat(this.streamEngineParameter.audioParameter.audioSamplerate, this.streamEngineParameter.audioParameter.audioChannelCount, this.streamEngineParameter.audioParameter.audioBitrateKbps);
            this.audioEngine.setHeadphonePlugIn(this.headphoneIsPlugIn);
            this.audioEngine.setEchoCancel(this.echoCancel);
            this.audioEngine.setAudioDataCallback(new IAudioEngine.AudioDataCallback() {
                @Override
                public void onData(byte[] data, int size, long timestamp, long duration) {
                    // clearSecondaryStreamer stops the audio engine, through stopVideoEngine,
                    // before it sets peer to null.
                    LiveViewer.this.peer.sendAudio(data, size, timestamp);
                }

                @Override
                public void onCodecConfig(byte[] config) {
                }

                @Override
                public void onFrameInfo(int sampleRate, int channels, int frameSize) {
                }
            });
            int engineType;
            // Maps the engine type name to the numeric id the audio engine expects. The two
            // related types share id 6, and an unmatched name gives -1.
            switch (streamEngineType) {
            case "3T":
                engineType = 3;
                break;
            case "kax":
                engineType = 2;
                break;
            case "bigo":
                engineType = 7;
                break;
            case "zego":
            case "zegoplus":
                engineType = 6;
                break;
            case "zorro":
                engineType = 4;
                break;
            default:
                engineType = -1;
                break;
            }

            this.audioEngine.setStreamEngineType(engineType);
            // The stored beauty, filter, sharpness and smoothness values are read once here; later
            // setter calls do not reach this engine.
            this.audioEngine.start(Double.valueOf(this.beautyLevel), this.filterIntensity, this.sharpness, this.smoothness, this.isAudioModeDefault(), this.audioProcessor);
            // An active Bluetooth A2DP route takes priority. Otherwise audio mode 3 is applied
            // when audioMode is 0 and mode 0 in every other case; stopAudioEngine sets mode 0
            // again.
            if (this.context != null) {
                if (BluetoothScoController.isBluetoothA2dpOn2()) {
                    BluetoothScoController.routeAudio(1);
                } else if (this.isAudioModeDefault()) {
                    AudioUtil.applyAudioMode(this.context, 3);
                } else {
                    AudioUtil.applyAudioMode(this.context, 0);
                }
            }
        }

    }

    /**
     * Stops the audio engine as well. The cached EGL context is cleared so that a new preview
     * engine's context is fetched on its first frame.
     */
    private void stopVideoEngine() {
        EventTracker.instance.trackEvent("viewer", "stopAVEngine_LiveViewer", "objIsEmpty=" + (this.videoEngine == null));
        Spdlog.debug("LiveViewer", "stopAVEngine objIsEmpty=" + (this.videoEngine == null));
        if (this.videoEngine != null) {
            this.videoEngine.release();
            this.videoEngine = null;
            this.eglContext = null;
        }

        this.stopAudioEngine();
    }

    /**
     * Routing is restored before the engine stops, using the same Bluetooth check as startup.
     */
    private void stopAudioEngine() {
        EventTracker.instance.trackEvent("viewer", "stopAudioEngine_LiveViewer", "objIsEmpty=" + (this.audioEngine == null));
        Spdlog.debug("LiveViewer", "stopAudioEngine objIsEmpty=" + (this.audioEngine == null));
        if (this.audioEngine != null) {
            if (this.context != null) {
                if (BluetoothScoController.isBluetoothA2dpOn2()) {
                    BluetoothScoController.routeAudio(1);
                } else {
                    AudioUtil.applyAudioMode(this.context, 0);
                }
            }

            this.audioEngine.stop();
            this.audioEngine = null;
        }

    }

    /**
     * Builds and places the view for one slot. The room owner's stream is skipped when this user's
     * slot index is -2, because onStreamerConnected plays it full-screen instead. An empty stream
     * id adds nothing.
     */
    private void addPeer(StreamLayout.StreamSlot slot) {
        EventTracker.instance.trackEvent("viewer", "addPeer_LiveViewer", "uid=" + slot.streamId, "index=" + slot.index, "isVideo=" + slot.active);
        Spdlog.debug("LiveViewer", "addPeer uid=" + slot.streamId + ", index=" + slot.index + ", isVideo=" + slot.active);
        if (slot.streamId.equals(this.roomId) && this.streamEngineParameter.slotIndex == -2) {
            return;
        }
        // the room owner's view is placed at the bottom, the others are overlays on top of it
        int viewIndex = !slot.streamId.equals(this.roomId) ? 1 : 0;
        boolean overlay = !slot.streamId.equals(this.roomId);
        if (!TextUtils.isEmpty(slot.streamId)) {
            // The rectangle depends only on the slot index. The owner's view takes its size with
            // no margins, while other views are positioned by margins from the top left.
            StreamLayout.LayoutRect rect = StreamLayout.computeSplitLayout(slot.index);
            EventTracker.instance.trackEvent("viewer", "addPeer_layout_LiveViewer", "index=" + slot.index, "width=" + rect.width, "height=" + rect.height, "x=" + rect.x, "y=" + rect.y, "objIsEmpty=" + (this.streamerListener == null));
            Spdlog.debug("LiveViewer", "addPeer_layout index=" + slot.index + ", width=" + rect.width + ", height=" + rect.height + ", x=" + rect.x + ", y=" + rect.y + ", objIsEmpty=" + (this.streamerListener == null));
            SurfaceView view;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width, rect.height);
            if (!slot.streamId.equals(this.roomId)) {
                // For example, a 1080 wide screen with a rectangle at x 720 and width 360 gives a
                // right margin of 0.
                int rightMargin = this.remoteViewManager.getScreenWidth() - rect.x - rect.width;
                params.setMargins(rect.x, rect.y, rightMargin, 0);
            }

            // The streamer listener hears of the slot before its view exists, with the name,
            // active flag, index as priority and the connect mode.
            if (this.streamerListener != null) {
                StreamConfig.Builder builder = new StreamConfig.Builder();
                builder.setName(slot.streamId);
                builder.setEnabled(slot.active);
                builder.setPriority(slot.index);
                builder.setTimeoutMs(this.connectMode);
                StreamConfig config = builder.build();
                this.streamerListener.onStreamConfigChanged(config);
            }

            if (this.userId.equals(slot.streamId)) {
                EventTracker.instance.trackEvent("viewer", "addPeer_self_LiveViewer", "isVideo=" + slot.active, "objIsEmpty=" + (this.videoEngine == null));
                Spdlog.debug("LiveViewer", "addPeer_self isVideo=" + slot.active + ", objIsEmpty=" + (this.videoEngine == null));
                // The local view is the camera preview, so it appears only for an active slot and
                // only after startCameraPreview; otherwise slot.view stays unset.
                if (slot.active && this.videoEngine != null) {
                    view = this.videoEngine.getPreviewView();
                    if (view != null) {
                        view.setLayoutParams(params);
                        view.setZOrderMediaOverlay(overlay);
                        if (this.previewContainer != null) {
                            EventTracker.instance.trackEvent("viewer", "addPeer_addPreview_LiveViewer");
                            Spdlog.debug("LiveViewer", "addPeer_addPreview");
                            // Index 0 puts the owner's view under the others; other views are
                            // appended and so drawn on top.
                            if (viewIndex == 0) {
                                this.previewContainer.addView(view, viewIndex);
                            } else {
                                this.previewContainer.addView(view);
                            }
                        }
                    }

                    slot.view = view;
                }
            } else {
                view = this.peer.startPlayStream(slot.streamId, slot.active);
                EventTracker.instance.trackEvent("viewer", "addPeer_other_LiveViewer", "objIsEmpty=" + (view == null));
                Spdlog.debug("LiveViewer", "addPeer_other objIsEmpty=" + (view == null));
                if (view != null) {
                    view.setZOrderMediaOverlay(overlay);
                    view.setLayoutParams(params);
                    if (this.previewContainer != null) {
                        EventTracker.instance.trackEvent("viewer", "addPeer_addPlayview_LiveViewer");
                        Spdlog.debug("LiveViewer", "addPeer_addPlayview");
                        if (viewIndex == 0) {
                            this.previewContainer.addView(view, viewIndex);
                        } else {
                            this.previewContainer.addView(view);
                        }
                    }
                }

                // Set even when null, so removePeer then has no view to remove.
                slot.view = view;
            }
        }

    }

    /**
     * The peer stops playing the uid even when no slot exists. The view is hidden and removed, the
     * listener gets onStreamConfigLoaded, and the slot is dropped from the layout only when a
     * container is set.
     */
    private void removePeer(String uid) {
        EventTracker.instance.trackEvent("viewer", "removePeer_LiveViewer", "uid=" + uid, "objIsEmpty=" + (this.peer == null));
        Spdlog.debug("LiveViewer", "removePeer userId=" + uid + ", objIsEmpty=" + (this.peer == null));
        if (this.peer != null) {
            this.peer.stopPlayStream(uid);
        }

        if (this.remoteViewManager != null) {
            StreamLayout.StreamSlot slot = this.remoteViewManager.getSlot(uid);
            EventTracker.instance.trackEvent("viewer", "removePeer_removeView_LiveViewer", "uid=" + uid, "objIsEmpty=" + (slot == null));
            Spdlog.debug("LiveViewer", "removePeer_removeView userId=" + uid + ", objIsEmpty=" + (slot == null));
            if (slot != null && this.previewContainer != null) {
                if (slot.view != null) {
                    slot.view.setVisibility(View.GONE);
                    if (this.previewContainer != null) {
                        this.previewContainer.removeView(slot.view);
                    }

                    slot.view = null;
                }

                EventTracker.instance.trackEvent("viewer", "removePeer_onStreamerDisconnected_LiveViewer", "uid=" + slot.streamId, "index=" + slot.index, "objIsEmpty=" + (this.streamerListener == null));
                Spdlog.debug("LiveViewer", "removePeer_onStreamerDisconnected userId=" + uid + ", index=" + slot.index + ", objIsEmpty=" + (this.streamerListener == null));
                if (this.streamerListener != null) {
                    StreamConfig.Builder builder = new StreamConfig.Builder();
                    builder.setName(slot.streamId);
                    builder.setPriority(slot.index);
                    builder.setTimeoutMs(this.connectMode);
                    StreamConfig config = builder.build();
                    this.streamerListener.onStreamConfigLoaded(config);
                }

                this.remoteViewManager.removeSlot(uid);
            }
        }

    }

    /**
     * Iterates over a copy because removePeer removes slots from the layout.
     */
    private void removeAllPeers() {
        EventTracker.instance.trackEvent("viewer", "removeAllPeers_LiveViewer");
        Spdlog.debug("LiveViewer", "removeAllPeers");
        if (this.remoteViewManager != null) {
            ArrayList<String> slots = new ArrayList<>(this.remoteViewManager.getSlotIds());
            Iterator<String> iter = slots.iterator();
            while (iter.hasNext()) {
                this.removePeer(iter.next());
            }

        }
    }

    /**
     * Forces role 2 and stops both engines before the peer exits and is released, so the audio
     * callback never runs without a peer. The layout is kept, emptied by removeAllPeers.
     */
    private void clearSecondaryStreamer() {
        EventTracker.instance.trackEvent("viewer", "clearSecondaryStreamer_LiveViewer", "mode=" + this.connectMode, "objIsEmpty=" + (this.peer == null));
        Spdlog.info("LiveViewer", "clearSecondaryStreamer connectMode=" + this.connectMode + ", objIsEmpty=" + (this.peer == null));
        this.role = 2;
        this.stopVideoEngine();
        if (this.peer != null) {
            this.removeAllPeers();
            this.peer.exitRoom();
            this.peer.deinit();
            this.peer = null;
        }

    }

    /**
     * The player's listener is detached first so that no viewer callbacks arrive while it stops. A
     * peer is created only if none exists. Unsupported types throw IllegalArgumentException after
     * the player was already stopped.
     */
    private void changeToStreamer() {
        EventTracker.instance.trackEvent("viewer", "changeToStreamer_stopViewer_LiveViewer", "objIsEmpty=" + (this.streamController == null));
        Spdlog.info("LiveViewer", "changeToStreamer objIsEmpty=" + (this.streamController == null));
        if (this.streamController != null) {
            this.streamController.setViewerListener(null);
            this.streamController.pause();
            this.streamController.stop();
            this.streamController.hideCover();
            this.streamController = null;
        }

        EventTracker.instance.trackEvent("viewer", "changeToStreamer_startPeer_LiveViewer", "streamType=" + this.streamEngineParameter.connectEngineType, "objIsEmpty=" + (this.peer == null));
        Spdlog.info("LiveViewer", "changeToStreamer_startPeer streamType=" + this.streamEngineParameter.connectEngineType + ", objIsEmpty=" + (this.peer == null));
        if (this.peer == null) {
            switch (this.streamEngineParameter.connectEngineType) {
            case "3T":
                throw new IllegalArgumentException("target " + this.streamEngineParameter.connectEngineType + " is unsupported!");
            case "bigo":
                throw new IllegalArgumentException("target " + this.streamEngineParameter.connectEngineType + " is unsupported!");
            case "zego":
                this.peer = this.createPeer("com.jalbetec.peer.zego.ZegoPeer");
                break;
            case "zorro":
                this.peer = this.createPeer("com.jalbetec.peer.zorro.ZorroPeer");
                break;
            case "zegoplus":
                this.peer = this.createPeer("com.jalbetec.peer.zego.ZegoPlusPeer");
                break;
            default:
                throw new IllegalArgumentException("connectEngineType is illegal!");
            }

            // The listener is set before init and enterRoom so that the peer's earliest callbacks
            // reach this object.
            this.peer.setPeerLiveStreamerListener(this);
            this.peer.setStreamerStreamEngineParameter(this.streamEngineParameter);
            this.peer.init(this.context, this.userId);
            this.peer.enterRoom(this.role, this.roomId);
        }

        EventTracker.instance.trackEvent("viewer", "changeToStreamer_startEngine_LiveViewer", "isVideo=" + this.streamEngineParameter.enableVideo, "useExternalVideoCapture=" + this.useExternalVideoCapture, "useExternalAudioCapture=" + this.useExternalAudioCapture, "objIsEmpty=" + (this.videoEngine == null));
        Spdlog.info("LiveViewer", "changeToStreamer_startEngine isVideo=" + this.streamEngineParameter.enableVideo + ", useExternalVideoCapture=" + this.useExternalVideoCapture + ", useExternalAudioCapture=" + this.useExternalAudioCapture + ", objIsEmpty=" + (this.videoEngine == null));
        // Video is configured only when enabled, when startCameraPreview has created the engine
        // and when capture is external. External encoding uses record mode 0 and is not resumed
        // here.
        if (this.streamEngineParameter.enableVideo && this.videoEngine != null && this.useExternalVideoCapture) {
            if (this.useExternalVideoEncoding) {
                this.videoEngine.setRecordMode(0);
            } else {
                // Mode 2 hands encoding to the separate encoder and listens to the engine. Mode 1
                // uses an EncoderConfig built from the video parameter.
                if (this.useSeparateEncoder) {
                    this.videoEngine.setRecordMode(2);
                    this.videoEngine.setEngineListener(this);
                } else {
                    this.videoEngine.setRecordMode(1);
                    this.videoEngine.setStateListener(this);
                    int frameRate = this.streamEngineParameter.videoParameter.frameRate;
                    int bitrateKbps = this.streamEngineParameter.videoParameter.bitrateKbps;
                    int width = this.streamEngineParameter.videoParameter.width;
                    int height = this.streamEngineParameter.videoParameter.height;
                    this.encoderSettings = EncoderConfig.obtain();
                    this.encoderSettings.setWidth(width);
                    this.encoderSettings.setHeight(height);
                    this.encoderSettings.setFrameRate(frameRate);
                    // Bitrate is stored in kbps and converted to bps, so 1200 becomes 1,200,000.
                    this.encoderSettings.setBitRate(bitrateKbps * 1000);
                    this.encoderSettings.setIFrameInterval(Math.max(1, 1));
                    this.videoEngine.setPreviewCallback(this.encoderSettings);
                }

                this.videoEngine.resumeEngine();
            }
        }

        // Audio is captured here only when the engine type does not capture it inside the peer.
        if (this.useExternalAudioCapture) {
            this.startAudioEngine(this.streamEngineParameter.connectEngineType);
        }

    }

    /**
     * Rebuilds the player from the stored pull URL and handler and attaches it to the stored
     * container. The layout is dropped so that the next co-streaming session starts empty.
     */
    private void changeToViewer() {
        EventTracker.instance.trackEvent("viewer", "changeToViewere_LiveViewer", "objIsEmpty=" + (this.streamerListener == null));
        Spdlog.info("LiveViewer", "changeToViewer objIsEmpty=" + (this.streamerListener == null));
        this.streamType = "unknown";
        this.clearSecondaryStreamer();
        if (this.remoteViewManager != null) {
            this.remoteViewManager = null;
        }

        this.streamController = new KaxViewer(this.context, this.userId, this.sessionId, this.isLocalStream);
        this.streamController.preload(this.viewerEngineParameter.pullUrl, this.viewerEngineParameter.handler);
        this.streamController.setViewerListener(this);
        this.streamController.play();
        this.streamController.attachView(this.previewContainer);
    }

    // maps a peer engine error code to the error category reported to the streamer listener
    private int convertDetailErrorCode(int errorCode, String uid) {
        switch (errorCode) {
        case 1001:
        case 1003:
        case 1010:
        case 1011:
        case 1012:
        case 1013:
        case 1014:
        case 1015:
        case 1016:
        case 2001:
        case 2002:
        case 2006:
        case 3002:
        case 3003:
        case 3005:
        case 4001:
        case 4002:
        case 4003:
        case 4004:
        case 4005:
        case 4006:
        case 4009:
        case 4010:
        case 4011:
        case 4015:
        case 4016:
        case 4017:
        case 4018:
        case 4019:
            // Every code in this group is reported as category 103.
            return 103;
        case 1004:
        case 1008:
            return 102;
        case 2003:
            // Code 2003 depends on the uid: another co-streamer gives 105 and the room owner gives
            // 102.
            return !TextUtils.equals(this.roomId, uid) ? 105 : 102;
        default:
            // Codes not listed are logged so they can be found, and fall back to 102.
            EventTracker.instance.trackEvent("viewer", "convertDetailErrorCode_noHandle_LiveViewer", "error=" + errorCode);
            Spdlog.debug("LiveViewer", "convertDetailErrorCode_noHandle error=" + errorCode);
            return 102;
        }
    }

    /**
     * These callbacks are accepted and ignored.
     */
    @Override
    public void onAccompanyStop(int state) {
    }

    @Override
    public void onAllOtherStreamerDisconnected() {
    }

    @Override
    public void onBadQos() {
    }

    @Override
    public void onBroadcastMessageReceived(String message) {
    }

    @Override
    public void onCheckStreamState() {
    }

    @Override
    public void onFirstRemoteAudioFrameReceived(String uid) {
    }

    @Override
    public void onLiveStop() {
    }

    @Override
    public void onStreamEngineStop() {
    }

    @Override
    public void onUserRoleChanged(String uid, int role) {
    }

    @Override
    public void onUserSpeakingIndication(String uid, boolean speaking, int volume) {
    }

    /**
     * Listens for wired headset changes registered in enterRoom.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        private HeadsetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while in the room and when audio is captured here. Otherwise the peer
            // engine handles its own routing.
            if (context != null && LiveViewer.this.inRoom && LiveViewer.this.useExternalAudioCapture) {
                String action = intent.getAction();
                if ("android.intent.action.HEADSET_PLUG".equals(action)) {
                    LiveViewer.this.headsetPlugged = intent.getIntExtra("state", 0) > 0;
                    if (BluetoothScoController.isBluetoothA2dpOn2()) {
                        BluetoothScoController.routeAudio(1);
                    } else {
                        // The speakerphone is turned on when the headset is unplugged and off when
                        // it is plugged in, unless Bluetooth A2DP is active.
                        AudioUtil.setSpeakerphone(context, !LiveViewer.this.headsetPlugged);
                    }

                    // This records the state and passes it to a running audio engine.
                    LiveViewer.this.onHeadphonePlugIn(LiveViewer.this.headsetPlugged);
                }

            }
        }
    }
}
