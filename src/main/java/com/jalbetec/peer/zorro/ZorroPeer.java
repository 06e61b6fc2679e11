/*
 * Bridges the app's peer interface to an RTC engine for live rooms. It configures audio, video and
 * publishing from stream parameters, joins and leaves a channel, pushes externally encoded H.264
 * frames, and drives a server-side mix layout. Calls have an order:
 * setStreamerStreamEngineParameter supplies the app id and media settings, init creates the engine
 * with them, initSeiFilter builds the side-info helper before frames or accompaniment messages,
 * and enterRoom joins. Engine callbacks arrive through an inner observer that posts most work onto
 * a Handler and checks that the engine still exists before calling listeners. After exitRoom drops
 * the engine, enterRoom throws.
 */
package com.jalbetec.peer.zorro;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalbetec.StreamLayout;
import com.jalbetec.config.AudioParameter;
import com.jalbetec.config.Marker;
import com.jalbetec.config.PlaybackStats;
import com.jalbetec.config.RawData;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.sideinfo.AccompanySideInfo;
import com.jalbetec.sideinfo.BackgroundSideInfo;
import com.jalbetec.sideinfo.VideoSideInfoHelper;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.peer.PeerLivePkStateListener;
import com.jalbetec.peer.PeerLiveStreamerListener;
import com.jalbetec.peer.PeerLiveViewerListener;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.StreamConfig;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.utils.BluetoothScoController;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import media.ushow.zorro.IRtcEngineObserver;
import media.ushow.zorro.LiveTranscoding;
import media.ushow.zorro.RtcEngine;
import media.ushow.zorro.RtcEngineConfig;
import media.ushow.zorro.VideoCanvas;
import media.ushow.zorro.VideoEncoderConfiguration;
import media.ushow.zorro.ZorroVideoFrame;

/**
 * Fields fall into three groups. Some hold settings copied in setStreamerStreamEngineParameter.
 * Some are per-room flags that enterRoom resets. The rest hold video accounting that
 * sendVideoFrame and onVideoEncodingRateSet update and the stats callback reads.
 */
public class ZorroPeer implements BasePeerInterface {
    final public static String TAG = "ZorroPeer";
    /**
     * Size and bitrate of the composed stream, read by both layout builders.
     * setStreamerStreamEngineParameter resets them to the stream values, and setMixResolution
     * overrides them.
     */
    private int mixWidth = 640;
    private int mixHeight = 480;
    private int mixVideoBitrateKbps = 800;
    /**
     * App-side mode from 0 to 3, translated to the engine's audio.mode in configAudio and
     * switchRole; any other value makes configAudio throw.
     */
    private int audioMode = 0;
    private boolean testEnv = false;
    /**
     * The last list handed to a layout builder, held by reference; stopPk clears and refills this
     * same list object.
     */
    private List<VideoSurfaceConfig> streamersInfo = null;
    /**
     * Remote video quality per uid, filled by onRtcStats from two separate stats arrays; an entry
     * is removed only in notifyUserDisconnected.
     */
    private final Map<String, PlaybackStats> remoteVideoUidQosStatsMap = new HashMap<>();
    /**
     * Length of the measuring window, in milliseconds, used for the outgoing bitrate in
     * sendVideoFrame.
     */
    private final long INTERNAL_MS = 1000;
    private RtcEngine zorroEngine = null;
    /**
     * Created with the instance and passed to the engine in init; exitRoom detaches it from the
     * engine.
     */
    private IRtcEngineObserver zorroObserver = new ZorroObserver();
    private boolean useExternalPcmCapture = true;
    private boolean useExternalH264Capture = true;
    private Context context;
    private String appId;

    /**
     * App role code, 3 by default; setRole overwrites it only after the engine accepts the new
     * role.
     */
    private int role = 3;
    private String roomId;
    private String userId;
    private String pushURL;
    private String location;
    /**
     * Seconds; enterRoom multiplies this by 1000 before sending connect.timeout.
     */
    private int reconnectTimeoutSec;
    private String mixedStreamId;
    private int streamWidth = 640;
    private int streamHeight = 480;
    private int streamVideoBitrateKbps = 800;
    private int videoBitrateMinPercent;
    private int frameRateMinPercent;
    private int videoFrameRate;
    private String remotePkUid;
    private PeerLiveStreamerListener peerLiveStreamerListener;
    private PeerLivePkStateListener peerLivePkStateListener;

    private boolean enableVideo;
    private int slotIndex;
    private int audioCodec;
    private int audioBitrateKbps;
    private int audioSampleRate;
    private int audioChannel;
    private int scenario;

    /**
     * Set by the join callback and cleared by enterRoom; notifyConnectionFailed uses it to choose
     * between error 3003 and 3002.
     */
    private boolean isEnterRoomSuccess = false;
    /**
     * Guards onLiveStart so it fires once per enterRoom.
     */
    private boolean isLiveStarted = false;

    private VideoSideInfoHelper videoSideInfoHelper;
    private BackgroundSideInfo sideInfoBackground;
    private AccompanySideInfo sideInfoAccompany;
    /**
     * SPS/PPS bytes that are put in front of every key frame; setH264SpsPps must supply them
     * before the first key frame reaches sendVideoFrame.
     */
    private byte[] videoSeqHeader;
    /**
     * Bytes counted in the current measuring window; videoDataBitrateBps keeps the result of the
     * last completed window.
     */
    private int videoFrameTotalBytes;
    private int videoDataBitrateBps;
    /**
     * Last encoder targets from onVideoEncodingRateSet, reported back through onLocalVideoQuality.
     */
    private int videoExpectBitrateKbps;
    private int videoExpectFps;
    private long lastVideoFrameMs;
    /**
     * True between startPk and stopPk. While true, remote join and offline events are not
     * reported, and setMixResolution may choose the PK layout.
     */
    private boolean isPkStart = false;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object, so runOnUi runs the posted work there and that thread needs a Looper.
     */
    private Handler handler = new Handler();

    public ZorroPeer() {
    }

    @Override
    public void init(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        EventTracker.instance.trackEvent("peer", "init_ZorroPeer", "roomId=" + roomId, "userId=" + userId);
        Spdlog.info(TAG, "init_ZorroPeer roomId=" + roomId + " userId=" + userId);

        try {
            // Loads the native library through a reflective call when that class is present. Any
            // failure, such as a missing class or method, is only printed and init continues.
            Class<?> c = Class.forName("sdk.stari.Stari");
            Method m = c.getMethod("initZorro", String.class);
            m.invoke(null, "libzorro.so");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // appId must already be set by setStreamerStreamEngineParameter. If create throws, the
            // engine stays null and init returns at once, so later enterRoom calls throw.
            RtcEngineConfig config = new RtcEngineConfig(this.context, zorroObserver, appId, "");
            zorroEngine = RtcEngine.create(config);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The platform name is sent as app.domain only when it is non-empty. A failure is logged
        // and tracked but does not stop init.
        if (!TextUtils.isEmpty(com.jalbetec.util.StreamConfig.getInstance().getPlatform())) {
            if (setParameter("app.domain", StreamConfig.getInstance().getPlatform()) != 0) {
                Spdlog.info(TAG, "setParameter error: appDomain");
                EventTracker.instance.trackEvent("peer", "enterRoom_ZorroPeer", "msg=setParameter error: appDomain");
            }
        }

        // testEnv is set in setStreamerStreamEngineParameter, so that call must come first for it
        // to count; otherwise the default false is sent.
        if (testEnv) {
            setParameter("test.env", true);
        } else {
            setParameter("test.env", false);
        }
    }

    /**
     * Locale.US keeps the decimal point as '.' for %f whatever the device locale is, so the built
     * JSON stays parseable.
     */
    private String formatString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Builds a one-key JSON object; for example, setParameter("audio.mode", 2) sends
     * {"audio.mode":2}. Callers treat 0 as success. Every overload dereferences zorroEngine, so it
     * may be called only after init has created the engine.
     */
    private int setParameter(String key, int value) {
        return zorroEngine.setParameters(formatString("{\"%s\":%d}", key, value));
    }

    private int setParameter(String key, long value) {
        return zorroEngine.setParameters(formatString("{\"%s\":%d}", key, value));
    }

    private int setParameter(String key, boolean value) {
        return zorroEngine.setParameters(formatString("{\"%s\":%b}", key, value));
    }

    /**
     * %f always writes six decimals, so 0.5 is sent as 0.500000.
     */
    private int setParameter(String key, double value) {
        return zorroEngine.setParameters(formatString("{\"%s\":%f}", key, value));
    }

    /**
     * The value is wrapped in quotes and inserted as given.
     */
    private int setParameter(String key, String value) {
        return zorroEngine.setParameters(formatString("{\"%s\":\"%s\"}", key, value));
    }

    /**
     * The value is inserted without quotes, so the caller passes ready JSON text such as an object
     * or array.
     */
    private int setParameterObject(String key, String value) {
        return zorroEngine.setParameters(formatString("{\"%s\":%s}", key, value));
    }

    @Override
    public void deinit() {
        // Only logs; the engine is released in exitRoom.
        Spdlog.info(TAG, "deinit objIsEmpty=" + (zorroEngine == null));
    }

    @Override
    public void setPeerLiveViewerListener(PeerLiveViewerListener peerLiveViewerListener) {

    }

    @Override
    public void setPeerLiveStreamerListener(PeerLiveStreamerListener peerLiveStreamerListener) {
        this.peerLiveStreamerListener = peerLiveStreamerListener;
    }

    @Override
    public void setPeerLivePkStateListener(PeerLivePkStateListener listener) {
        this.peerLivePkStateListener = listener;
    }

    @Override
    public void enterBackground(boolean isEnter) {
        // Creates the background side info once and registers it with the helper from
        // initSeiFilter, which must have run first; later calls reuse the same instance.
        if (sideInfoBackground == null) {
            sideInfoBackground = new BackgroundSideInfo();
            videoSideInfoHelper.addSideInfo(sideInfoBackground);
        }
        sideInfoBackground.enterBackground(isEnter);
    }

    @Override
    public void enterRoom(int role, String roomId) {
        // The engine is null when init failed or after exitRoom.
        if (zorroEngine == null) {
            throw new IllegalStateException("zorroEngine is null!");
        }

        Spdlog.info(TAG, "enterRoom_ZorroPeer roomId: " + roomId + " role:" + role + "location:" + location);
        EventTracker.instance.trackEvent("peer", "enterRoom_ZorroPeer",
                "roomId=" + roomId,
                "userId=" + userId,
                "location=" + location
        );
        // Both flags are reset so that the join callback and onLiveStart treat this as a new
        // session.
        isEnterRoomSuccess = false;
        isLiveStarted = false;
        this.roomId = roomId;

        // extraInfo stays empty for scenario 0; channelProfile keeps its default 1 for scenario 1.
        String extraInfo = "";
        int channelProfile = 1;
        switch (scenario) {
            // Scenario 0 asks for volume indications with 300, removes the push URL and uses
            // channel profile 0.
            case 0:
                zorroEngine.enableAudioVolumeIndication(300);
                zorroEngine.removePublishStreamUrl(pushURL);
                channelProfile = 0;
                break;
            // Scenario 1 passes -1 for volume indications, adds the push URL and builds extraInfo
            // as JSON with id, slotIndex and isVideo. For example, user u1 on slot 2 with video
            // sends id u1, slotIndex 2, isVideo true. Remote peers read this back in
            // notifyUserConnected.
            case 1:
                zorroEngine.enableAudioVolumeIndication(-1);
                zorroEngine.addPublishStreamUrl(pushURL);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", userId);
                    jsonObject.put("slotIndex", slotIndex);
                    jsonObject.put("isVideo", enableVideo);
                    extraInfo = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Any other scenario throws before the channel or media are configured.
            default:
                throw new RuntimeException("Invalid scenario!");
        }

        // A failure here, like the later setup failures, is logged and tracked without stopping
        // the join.
        if (zorroEngine.setChannelProfile(channelProfile) != 0) {
            Spdlog.info(TAG, "setChannelProfile error");
            EventTracker.instance.trackEvent("peer", "enterRoom_ZorroPeer", "msg=setChannelProfile error");
        }

        // Audio and video sources are configured before the role is set and the channel joined, so
        // the engine has them when the session starts.
        configAudio(useExternalPcmCapture, role);

        if (enableVideo) {
            zorroEngine.enableVideo();
            configVideo(useExternalH264Capture);
        } else {
            zorroEngine.disableVideo();
        }

        // For example, reconnectTimeoutSec 10 is sent as 10000.
        final int TIMEOUT_UNIT_MS = 1000;
        if (setParameter("connect.timeout", reconnectTimeoutSec * TIMEOUT_UNIT_MS) != 0) {
            Spdlog.info(TAG, "setParameter error: connect.timeout");
            EventTracker.instance.trackEvent("peer", "enterRoom_ZorroPeer", "msg=setParameter error: connect.timeout");
        }

        // setRole throws for an unknown role; its return code is not checked here.
        setRole(role);

        final String token = "";
        // Joins with an empty token, the room id as channel, the scenario's extraInfo and this
        // user id.
        if (zorroEngine.joinChannel(token, this.roomId, extraInfo, this.userId) != 0) {
            Spdlog.info(TAG, "joinChannel error");
            EventTracker.instance.trackEvent("peer", "enterRoom_ZorroPeer", "msg=joinChannel error");
        }
    }

    private void configAudio(boolean useExternalPcmCapture, int role) {
        int mode;
        // Maps the app mode to the engine mode: 0→1, 1→2, 2→3. Mode 3 depends on the role, giving
        // 2 for role 3 and 1 otherwise, which matches the choice made in switchRole.
        switch (this.audioMode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            case 3:
                if (role == 3) {
                    mode = 2;
                } else {
                    mode = 1;
                }
                break;
            default:
                throw new RuntimeException("Invalid audio mode!");
        }
        if (setParameter("audio.mode", mode) != 0) {
            Spdlog.info(TAG, "setParameter error: audio.mode");
            EventTracker.instance.trackEvent("peer", "configAudio_ZorroPeer", "msg=setParameter error: audio.mode");
        }

        int codec;
        // Maps the app codec to the engine codec: 3→2, 2→1, 0→0. Any other value, 1 included,
        // throws.
        if (this.audioCodec == 3) {
            codec = 2;
        } else if (this.audioCodec == 2) {
            codec = 1;
        } else if (this.audioCodec == 0) {
            codec = 0;
        } else {
            throw new RuntimeException("Invalid audio codec!");
        }
        if (setParameter("audio.codec", codec) != 0) {
            Spdlog.info(TAG, "setParameter error: audio.codec");
            EventTracker.instance.trackEvent("peer", "configAudio_ZorroPeer", "msg=setParameter error: audio.codec");
        }

        // Sample rate and channel count come from setStreamerStreamEngineParameter, including its
        // fallbacks for zero encode values.
        if (zorroEngine.setAudioSource(useExternalPcmCapture, audioSampleRate, audioChannel) != 0) {
            Spdlog.info(TAG, "setAudioSource error");
            EventTracker.instance.trackEvent("peer", "configAudio_ZorroPeer", "msg=setAudioSource error");
        }
    }

    private void configVideo(boolean useExternalH264Capture) {
        // Minimum values use integer percent. For example, 800 kbps at 50% gives a 400 kbps floor,
        // and 15 fps at 60% gives 9 fps. setStreamResolution calls this again when the stream size
        // changes.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                this.streamVideoBitrateKbps,
                this.streamVideoBitrateKbps * this.videoBitrateMinPercent / 100,
                this.videoFrameRate,
                this.videoFrameRate * this.frameRateMinPercent / 100);
        if (zorroEngine.setVideoEncoderConfiguration(configuration) != 0) {
            Spdlog.info(TAG, "setVideoEncoderConfiguration error");
            EventTracker.instance.trackEvent("peer", "configVideo_ZorroPeer", "msg=setVideoEncoderConfiguration error");
        }

        if (zorroEngine.setVideoSource(useExternalH264Capture, this.streamWidth, this.streamHeight) != 0) {
            Spdlog.info(TAG, "setVideoSource error");
            EventTracker.instance.trackEvent("peer", "configVideo_ZorroPeer", "msg=setVideoSource error");
        }
    }

    @Override
    public void startPublishToCDN() {
    }

    @Override
    public void exitRoom() {
        Spdlog.info(TAG, "exitRoom roomId: " + roomId);
        EventTracker.instance.trackEvent("peer", "exitRoom_ZorroPeer",
                "roomId=" + roomId,
                " objIsEmpty=" + (zorroEngine == null)
        );

        // Leaves the channel, then detaches the observer and drops the engine. From then on the
        // notify helpers, which check zorroEngine, drop any late callbacks.
        if (zorroEngine != null) {
            if (zorroEngine.leaveChannel() != 0) {
                Spdlog.info(TAG, "leaveChannel error");
            }
            zorroEngine.setObserver(null);
            zorroEngine = null;
        }

        // The listener gets onLiveStop and is then cleared, so it is not called again until a new
        // one is set.
        if (peerLiveStreamerListener != null) {
            peerLiveStreamerListener.onLiveStop();
            peerLiveStreamerListener = null;
        }

        // Bluetooth SCO is reset whether or not an engine existed.
        BluetoothScoController.resetBluetoothSco();
    }

    @Override
    public SurfaceView startPlayStream(String userId, boolean isVideo) {
        EventTracker.instance.trackEvent("peer", "startPlayStream_ZorroPeer",
                "roomId=" + roomId,
                "userId=" + userId,
                "isVideo=" + isVideo
        );
        Spdlog.info(TAG, "startPlayStream_ZorroPeer roomId=" + roomId + "userId=" + userId + "isVideo=" + isVideo);

        SurfaceView surfaceView = null;
        // Only video requests get a view; audio-only requests return null.
        if (isVideo) {
            surfaceView = prepareRtcVideo(userId, false);
        }

        return surfaceView;
    }

    @Override
    public void stopPlayStream(String userId) {
        // RTC, do nothing
    }

    protected SurfaceView prepareRtcVideo(String userId, boolean local) {
        // Creates a renderer view and binds it to the local preview or to the given remote uid. It
        // returns null when no engine exists; notifyPkStarted also uses it.
        if (zorroEngine != null) {
            SurfaceView surfaceView = RtcEngine.createRendererView(context);
            if (local) {
                zorroEngine.setupLocalVideo(new VideoCanvas(surfaceView));
            } else {
                zorroEngine.setupRemoteVideo(new VideoCanvas(surfaceView, userId));
            }
            return surfaceView;
        }
        return null;
    }

    @Override
    public void sendAudio(byte[] data, int size, long dts) {

    }

    @Override
    public void setAudioCodecConfig(byte[] configData) {

    }

    @Override
    public void switchRole(int role) {
        Spdlog.info(TAG, "switchRole_ZorroPeer roomId: " + roomId + " role:" + role + "objIsEmpty=" + (zorroEngine == null));
        // The listener and the audio mode are touched only after setRole succeeds.
        if (setRole(role) == 0) {
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onUserRoleChanged(userId, role);
            }

            // In mode 3, the engine mode is sent again: roles 0 and 1 give 1, and any other role
            // gives 2. setRole has already thrown for roles other than 0, 1 and 3.
            if (audioMode == 3) {
                int mode;
                if (role == 0 || role == 1) {
                    mode = 1;
                } else {
                    mode = 2;
                }

                if (setParameter("audio.mode", mode) != 0) {
                    Spdlog.info(TAG, "setParameter error: audio.mode");
                    EventTracker.instance.trackEvent("peer", "switchRole_ZorroPeer", "msg=setParameter error: audio.mode");
                }
            }
        }
    }

    @Override
    public void sendVideoFrame(ByteBuffer data, int type, long presentationTimeUs, long presentationClock) {
        Spdlog.verbose(TAG, "sendVideoFrame frameType:" + type + " timestamp100Ns:" + presentationTimeUs +
                "extraTs:" + presentationClock + " data:" + data +
                " zorroEngine:" + zorroEngine + " data.remaining:" + data.remaining());

        // The first frame of a window marks its start time.
        if (lastVideoFrameMs == 0) {
            lastVideoFrameMs = System.currentTimeMillis();
        }

        long intervalMs = System.currentTimeMillis() - lastVideoFrameMs;

        // Bytes are counted even when the engine is null, so the measured rate tracks what the
        // caller produced.
        videoFrameTotalBytes += data.remaining();
        // When more than 1000 ms have passed, bits per millisecond are stored. For example, 150000
        // bytes over 1200 ms gives 150000 * 8 / 1200 = 1000. Setting the start back to 0 makes the
        // next frame open a new window.
        if (intervalMs > INTERNAL_MS) {
            int value = (int) (videoFrameTotalBytes * 8 / intervalMs);
            lastVideoFrameMs = 0;
            videoFrameTotalBytes = 0;
            videoDataBitrateBps = value;
        }

        if (zorroEngine != null) {
            int remainingBefore = data.remaining();
            // An empty buffer is logged and dropped before any side info or header work.
            if (remainingBefore == 0) {
                Log.e(TAG, "sendVideoFrame_ZorroPeer" + " size: " + 0 + ", limit: " + data.limit());
                return;
            }

            int sideInfoLength = 0;

            // frame type 42 is a key frame, which gets the SPS/PPS header prepended
            if ((type == 42)) {
                sideInfoLength = videoSeqHeader.length;
            }

            // Without initSeiFilter there is no helper and frames pass through unwrapped. For key
            // frames, the header length is passed so the helper can account for it.
            if (videoSideInfoHelper != null) {
                data = videoSideInfoHelper.wrapVideoFrame(sideInfoLength, data, (type == 42), presentationTimeUs);
            }
            if ((type == 42)) {
                ByteBuffer buffer = null;
                // If wrapping left the size unchanged, a new direct buffer holding header then
                // frame is built and rewound. Otherwise the header is written at the wrapped
                // buffer's current position, and the position is reset to 0 so the engine reads
                // from the start.
                if (data.remaining() == remainingBefore) {
                    buffer = ByteBuffer.allocateDirect(remainingBefore + videoSeqHeader.length);
                    buffer.put(videoSeqHeader);
                    buffer.put(data);
                    buffer.position(0);
                } else {
                    data.put(videoSeqHeader);
                    data.position(0);
                    buffer = data;
                }
                // Key frames pass 0 as the third argument and other frames pass 1. The timestamp
                // is integer-divided by 10000, so 1234567 becomes 123.
                zorroEngine.pushExternalVideoFrame(new ZorroVideoFrame(buffer, 0, 0, presentationTimeUs / 10000));
            } else {
                zorroEngine.pushExternalVideoFrame(new ZorroVideoFrame(data, 0, 1, presentationTimeUs / 10000));
            }
        }
    }

    public int setRole(int role) {
        EventTracker.instance.trackEvent("peer", "setRole_ZorroPeer",
                "role=" + role,
                "objIsEmpty=" + (zorroEngine == null)
        );
        Spdlog.info(TAG, "setRole_ZorroPeer roomId: " + roomId + " role:" + role + "objIsEmpty=" + (zorroEngine == null));

        // Returns -1 when no engine exists, for any role, and also when the engine rejects the
        // role; otherwise it returns the engine's 0.
        int ret = -1;
        if (zorroEngine != null) {
            int zorroRole;

            // App role 3 maps to engine role 0, and app roles 0 and 1 map to 1; any other role
            // throws, but only when an engine exists.
            switch (role) {
                case 3:
                    zorroRole = 0;
                    break;
                case 0:
                case 1:
                    zorroRole = 1;
                    break;
                default:
                    throw new RuntimeException("Invalid role!");
            }

            ret = zorroEngine.setClientRole(zorroRole);
            if (ret == 0) {
                this.role = role;
            } else {
                Spdlog.info(TAG, "setClientRole error: role=" + role);
                EventTracker.instance.trackEvent("peer", "setRole_ZorroPeer", "msg=setClientRole error");
                ret = -1;
            }
        }

        return ret;
    }

    @Override
    public void stopPk(String roomId) {
        // The PK flag is cleared first, so remote join and offline events are reported again.
        isPkStart = false;
        if (zorroEngine != null) {
            zorroEngine.StopLivePk();
        }
        if (peerLivePkStateListener != null) {
            // The PK listener is told the PK stopped even when no engine exists.
            peerLivePkStateListener.onPkStop();
        }
        // The layout is reset to one entry for the local user with index -1, which gets zOrder 0
        // in setStreamerInfoList. The mirror field carries enableVideo, since the layout code
        // reports it as isVideo. This happens only when a list was set earlier, and it clears the
        // caller's own list.
        if (streamersInfo != null) {
            streamersInfo.clear();
            VideoSurfaceConfig config = new VideoSurfaceConfig();
            config.tag = userId;
            config.mirror = enableVideo;
            config.index = -1;
            streamersInfo.add(config);
            setStreamerInfoList(streamersInfo);
        }
    }

    @Override
    public void startPk(String roomId, String userId) {
        // The remote uid is kept for PK error reports; the same id is passed to the engine as both
        // arguments.
        this.remotePkUid = userId;
        isPkStart = true;
        if (zorroEngine != null) {
            zorroEngine.StartLivePk(userId, userId);
        }
    }

    @Override
    public void setMixResolution(int mixWidth, int mixHeight, int mixVideoBitrateKbps) {
        this.mixWidth = mixWidth;
        this.mixHeight = mixHeight;
        this.mixVideoBitrateKbps = mixVideoBitrateKbps;
        // Rebuilds the mix with the new size. The PK layout is used only while PK runs and more
        // than one entry exists; otherwise the default layout is used. Without an earlier list
        // nothing is sent.
        if (streamersInfo != null) {
            if (isPkStart && streamersInfo.size() > 1) {
                setPkStreamerInfoList(streamersInfo);
            } else {
                setStreamerInfoList(streamersInfo);
            }
        }
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        EventTracker.instance.trackEvent("peer", "muteLocalAudio_ZorroPeer",
                "roomId=" + roomId,
                "userId=" + userId,
                " mute=" + mute,
                "objIsEmpty=" + (zorroEngine == null)
        );
        Spdlog.info(TAG, "muteLocalAudio_ZorroPeer " + roomId + " userId:" + userId + " mute:" + mute + " objIsEmpty=" + (zorroEngine == null));
        // Without an engine the call is only logged.
        if (zorroEngine != null) {
            zorroEngine.muteLocalAudioStream(mute);
        }
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        EventTracker.instance.trackEvent("peer", "muteRemoteAudio_ZorroPeer",
                "roomId=" + roomId,
                "userId=" + userId,
                "mute=" + mute,
                "objIsEmpty=" + (zorroEngine == null)
        );
        Spdlog.info(TAG, "muteRemoteAudio_ZorroPeer " + "roomId: " + roomId + " userId:" + userId + " mute:" + mute + " objIsEmpty=" + (zorroEngine == null));
        if (zorroEngine != null) {
            zorroEngine.muteRemoteAudioStream(userId, mute);
        }
    }

    @Override
    public void kick(String roomId, String userId) {
        EventTracker.instance.trackEvent("publish", "kick_ZorroPeer",
                "roomId=" + roomId,
                "userId=" + userId + "objIsEmpty=" + (zorroEngine == null)
        );
        Spdlog.info(TAG, "kick_ZorroPeer roomId=" + roomId + " userId=" + userId + " objIsEmpty=" + (zorroEngine == null));
        // roomId is only logged; the engine removes the user by userId.
        if (zorroEngine != null) {
            zorroEngine.kickOut(userId);
        }
    }

    @Override
    public void broadcastMessage(String msg) {
        // 暂不支持
    }

    @Override
    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter params) {
        AudioParameter audioParameter = params.audioParameter;
        // Encode rate and channel count are preferred. A zero falls back to the general value: an
        // encode rate of 0 with audioSamplerate 44100 yields 44100.
        int audioSampleRate = audioParameter.audioEncodeSamplerate;
        int audioChannel = audioParameter.audioEncodeChannel;

        pushURL = params.pushUrl;

        VideoParameter videoParameter = params.videoParameter;
        streamWidth = videoParameter.width;
        streamHeight = videoParameter.height;
        streamVideoBitrateKbps = videoParameter.bitrateKbps;
        // Mix settings are reset to the stream values on every call, replacing any earlier
        // setMixResolution values.
        mixWidth = streamWidth;
        mixHeight = streamHeight;
        mixVideoBitrateKbps = streamVideoBitrateKbps;

        videoFrameRate = videoParameter.frameRate;
        videoBitrateMinPercent = videoParameter.bitrateMinPercent;
        frameRateMinPercent = videoParameter.frameRateMinPercent;

        // location is only logged in enterRoom.
        location = params.accompanyUrl;
        enableVideo = params.enableVideo;
        slotIndex = params.slotIndex;
        reconnectTimeoutSec = params.reconnectTimeoutSec;
        mixedStreamId = params.mixedStreamId;

        audioBitrateKbps = audioParameter.audioBitrateKbps;
        this.audioSampleRate = audioSampleRate == 0 ? audioParameter.audioSamplerate : audioSampleRate;
        this.audioChannel = audioChannel == 0 ? audioParameter.audioChannelCount : audioChannel;
        audioCodec = audioParameter.audioCodec;

        // testEnv is read later, in init.
        testEnv = params.enableAec;

        audioMode = params.audioMode;

        scenario = params.scenario;

        // With Bluetooth A2DP on, audio mode 0 is replaced by 2 and audio is routed with 1; other
        // modes are left as they are.
        if (BluetoothScoController.isBluetoothA2dpOn2()) {
            if (audioMode == 0) {
                audioMode = 2;
                BluetoothScoController.routeAudio(1);
            }
        }

        // extraParams must hold a "zorro" entry of type RawData. If it is absent, a
        // NullPointerException is thrown; another type causes a ClassCastException. Its tag
        // becomes the appId that init passes to the engine.
        Object zorroRawData = params.extraParams.get("zorro");
        Objects.requireNonNull(zorroRawData);
        appId = ((RawData) zorroRawData).tag;
    }

    @Override
    public StreamerStreamEngineParameter getStreamerStreamEngineParameter() {
        return null;
    }

    @Override
    public int getRole() {
        return role;
    }

    @Override
    public String getStreamEngineType() {
        return "zorro";
    }

    @Override
    public String getStreamEngineSDKVersion() {
        // The version is read only while an engine exists; otherwise it returns an empty string.
        if (zorroEngine != null) {
            return RtcEngine.getSdkVersion();
        }
        return "";
    }

    @Override
    public String getPushUrl() {
        return pushURL;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getStreamEngineState() {
        return 0;
    }

    @Override
    public void setStreamResolution(int streamWidth, int streamHeight, int streamVideoBitrateKbps) {
        // The new size and bitrate are applied to the encoder at once through configVideo, which
        // needs a live engine.
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.streamVideoBitrateKbps = streamVideoBitrateKbps;
        configVideo(useExternalH264Capture);
    }

    @Override
    public void setPkStreamerInfoList(List<VideoSurfaceConfig> streamerInfo) {
        EventTracker.instance.trackEvent("peer", "setPkStreamerInfoList_zorroPeer");
        // The list is stored before anything else, even when no engine exists to receive the
        // layout.
        this.streamersInfo = streamerInfo;
        Spdlog.info(TAG, "setPkStreamerInfoList_zorroPeer");
        // Mix audio is fixed at 1 channel, 48000 Hz and 48 kbps, whatever the local audio settings
        // are.
        int audioChannel = 1;
        int audioSampleRate = 48000;
        int audioBitrateKbps = 48;
        LiveTranscoding transcoding = new LiveTranscoding(
                audioChannel,
                audioSampleRate,
                audioBitrateKbps,
                mixWidth,
                mixHeight,
                videoFrameRate,
                mixVideoBitrateKbps,
                videoFrameRate);

        transcoding.videoBackgroundUrl = "https://static.cdn.example/production/statics/live_pk_bg_v6.jpg";

        // Fixed PK rectangles are defined on a 352x640 base and scaled per axis. A 704x1280 mix
        // gives factor 2 on both axes, so a 100x200 rectangle becomes 200x400.
        final int basicWidth = 352;
        final int basicHeight = 640;
        float widthScale = mixWidth / (float) basicWidth;
        float heightScale = mixHeight / (float) basicHeight;

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        jsonObject.put("audioChannels", audioChannel);
        jsonObject.put("audioSampleRate", audioSampleRate);
        jsonObject.put("audioBitrateKbps", audioBitrateKbps);
        jsonObject.put("videoWidth", mixWidth);
        jsonObject.put("videoHeight", mixHeight);
        jsonObject.put("videoFrameRate", videoFrameRate);
        jsonObject.put("videoBitrateKbps", mixVideoBitrateKbps);
        jsonObject.put("videoBackgroundUrl", transcoding.videoBackgroundUrl);

        for (VideoSurfaceConfig surfaceConfig : streamerInfo) {
            StreamLayout.LayoutRect layout = StreamLayout.getFixedLayout(surfaceConfig.index);

            int width = (int) (layout.width * widthScale);
            int height = (int) (layout.height * heightScale);
            // left comes from layout.y scaled by the width factor, and top from layout.x scaled by
            // the height factor; setStreamerInfoList uses the same convention.
            int left = (int) (layout.y * widthScale);
            int top = (int) (layout.x * heightScale);
            // Every PK entry uses zOrder 0.
            int zOrder = 0;
            transcoding.addUser(new LiveTranscoding.TranscodingUser(
                    surfaceConfig.tag, surfaceConfig.mirror, left, top, width, height, zOrder));

            // This JSON mirrors the transcoding users and is used only for event tracking.
            JSONObject obj = new JSONObject();
            obj.put("userId", surfaceConfig.tag);
            obj.put("slotIndex", surfaceConfig.index);
            obj.put("isVideo", surfaceConfig.mirror);
            obj.put("left", left);
            obj.put("top", top);
            obj.put("width", width);
            obj.put("height", height);
            obj.put("zOrder", zOrder);
            jsonArray.add(obj);
        }

        // The transcoding is applied only when an engine exists.
        if (zorroEngine != null) {
            jsonObject.put("input", jsonArray);
            EventTracker.instance.trackEvent("peer", "setPkStreamerInfoList_ZorroPeer",
                    "info=" + jsonObject.toString()
            );
            zorroEngine.setLiveTranscoding(transcoding);
        }
    }

    @Override
    public void setStreamerInfoList(List<VideoSurfaceConfig> streamerInfo) {
        this.streamersInfo = streamerInfo;
        Spdlog.info(TAG, "setStreamerInfoList size:" + streamerInfo.size());
        int audioChannel = 1;
        int audioSampleRate = 48000;
        int audioBitrateKbps = 48;
        LiveTranscoding transcoding = new LiveTranscoding(
                audioChannel,
                audioSampleRate,
                audioBitrateKbps,
                mixWidth,
                mixHeight,
                videoFrameRate,
                mixVideoBitrateKbps,
                videoFrameRate);

        final int basicWidth = 352;
        final int basicHeight = 640;

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < streamerInfo.size(); i++) {
            VideoSurfaceConfig surfaceConfig = streamerInfo.get(i);
            // Each entry takes the default rectangle for its slot index.
            StreamLayout.LayoutRect layout = StreamLayout.getDefaultLayout(surfaceConfig.index);

            // slot 10 is the split-screen layout, which has its own background
            if (surfaceConfig.index == 10) {
                transcoding.videoBackgroundUrl = "https://static.cdn.example/split_screen_connect_bg.png";
            }
            // Index -1, the local entry built by stopPk, gets zOrder 0 and all other entries get
            // 1.
            int zOrder = surfaceConfig.index == -1 ? 0 : 1;

            // The rectangle is scaled in place from the 352x640 base; the int product is formed
            // first and then divided as float. For a 640x480 mix, a height of 640 becomes 640 *
            // 480 / 640.0 = 480, and a width of 176 becomes 176 * 640 / 352.0 = 320.
            layout.height = (int) (layout.height * mixHeight / (float) basicHeight);
            layout.width = (int) (layout.width * mixWidth / (float) basicWidth);
            layout.y = (int) (layout.y * mixWidth / (float) basicWidth);
            layout.x = (int) (layout.x * mixHeight / (float) basicHeight);
            transcoding.addUser(new LiveTranscoding.TranscodingUser(
                    surfaceConfig.tag, surfaceConfig.mirror, layout.y, layout.x, layout.width, layout.height, zOrder));

            JSONObject obj = new JSONObject();
            obj.put("userId", surfaceConfig.tag);
            obj.put("slotIndex", surfaceConfig.index);
            obj.put("isVideo", surfaceConfig.mirror);
            obj.put("left", layout.y);
            obj.put("top", layout.x);
            obj.put("width", layout.width);
            obj.put("height", layout.height);
            obj.put("zOrder", zOrder);
            jsonArray.add(obj);
        }

        // The mix fields are added after the loop, so the tracked background reflects any slot-10
        // entry.
        jsonObject.put("audioChannels", audioChannel);
        jsonObject.put("audioSampleRate", audioSampleRate);
        jsonObject.put("audioBitrateKbps", audioBitrateKbps);
        jsonObject.put("videoWidth", mixWidth);
        jsonObject.put("videoHeight", mixHeight);
        jsonObject.put("videoFrameRate", videoFrameRate);
        jsonObject.put("videoBitrateKbps", mixVideoBitrateKbps);
        jsonObject.put("videoBackgroundUrl", transcoding.videoBackgroundUrl);

        if (zorroEngine != null) {
            jsonObject.put("input", jsonArray);
            EventTracker.instance.trackEvent("peer", "setStreamerInfoList_ZorroPeer",
                    "info=" + jsonObject.toString()
            );
            zorroEngine.setLiveTranscoding(transcoding);
        }
    }

    @Override
    public void initSeiFilter() {
        // The helper is tagged with userId, so this must follow init. The registered accompaniment
        // side info is what the sendAccompany methods use.
        videoSideInfoHelper = new VideoSideInfoHelper(VideoSideInfoHelper.SeiType.SM, userId);
        sideInfoAccompany = new AccompanySideInfo();
        videoSideInfoHelper.addSideInfo(sideInfoAccompany);
    }

    @Override
    public void setVoiceVolume(int volume) {
    }

    @Override
    public void setGuideVolume(int guideVolume) {
    }

    @Override
    public void playAccompany(String guide, String location, long position) {
    }

    @Override
    public void pauseAccompany() {
    }

    @Override
    public void resumeAccompany() {
    }

    @Override
    public void stopAccompany() {
    }

    @Override
    public void setAccompanyPosition(long position) {

    }

    @Override
    public long getAccompanyPosition() {
        return -1;
    }

    @Override
    public void sendAccompanyPlaying(String guide, long position) {
        // sideInfoAccompany exists only after initSeiFilter has run.
        sideInfoAccompany.play(guide, position);
    }

    @Override
    public void sendAccompanyPause(String guide, long position) {
        sideInfoAccompany.pause(guide, position);
    }

    @Override
    public void sendAccompanyStop(String guide, long position) {
        sideInfoAccompany.stop(guide, position);
    }

    @Override
    public void setVoiceEffect(AudioEffects effects, AEParam param) {
    }

    @Override
    public void onVideoRawDataAvailable(ByteBuffer byteBuffer, int width, int height) {
    }

    @Override
    public void onVideoFrameAvailable(int textureId, int width, int height, EGLContext eglContext) {

    }

    @Override
    public void playSound(String url) {

    }

    @Override
    public void renewToken(String renewToken) {

    }

    @Override
    public void setAccompanyVolume(int volume) {

    }

    @Override
    public ArrayList<String> getAudioSpeakers() {
        // Copies the engine's broadcaster ids into a new list; the list is empty when no engine
        // exists or the engine reports none.
        ArrayList<String> ids = new ArrayList<>();
        if (zorroEngine != null) {
            String[] userids = zorroEngine.getBroadcasters();
            if (userids != null && userids.length > 0) {
                for (String id : userids) {
                    ids.add("" + id);
                }
            }
        }
        return ids;
    }

    @Override
    public void enableVoicebackToHeadPhone(boolean enableVoicebackToHeadPhone) {

    }

    @Override
    public long getAccompanyDuration() {
        return 0;
    }

    @Override
    public void setH264SpsPps(byte[] videoSeqHeader) {
        // The array is stored by reference and put in front of every later key frame.
        this.videoSeqHeader = videoSeqHeader;
    }

    @Override
    public Marker getStreamerStats() {
        return null;
    }

    private void runOnUi(Runnable runnable) {
        // Runs the work on the Looper bound to the handler field.
        handler.post(runnable);
    }

    private int convertZorroErrorCode(int errorCode) {
        // Engine error 10 maps to 3004 and 12 to 3005; every other code maps to 3001.
        switch (errorCode) {
            case 10:
                return 3004;
            case 12:
                return 3005;
        }
        return 3001;
    }

    private class ZorroObserver extends IRtcEngineObserver {

        @Override
        public void onError(int errorCode, String text) {
            // Logging and tracking happen on the callback thread; the report itself is posted to
            // the handler.
            Spdlog.info(TAG, "onError_ZorroPeer errorCode:" + errorCode + " text:" + text);
            EventTracker.instance.trackEvent("peer", "onError_ZorroPeer",
                    "errorCode=" + errorCode,
                    "text=" + text);
            runOnUi(() -> {
                notifyPkStartFailed(errorCode);
            });
        }

        private void notifyPkStartFailed(int errorCode) {
            // Errors arriving after exitRoom are dropped.
            if (zorroEngine == null) {
                return;
            }

            // only errors 14 and 15 are reported as PK failures
            if (!(errorCode == 14
                    || errorCode == 15)) {

                if (peerLiveStreamerListener != null) {
                    int streamError = convertZorroErrorCode(errorCode);
                    peerLiveStreamerListener.onError(streamError, userId);
                }
                return;
            }
            EventTracker.instance.trackEvent("peer", "startPkFailed_ZorroPeer",
                    "error=" + errorCode,
                    "objIsEmpty=" + (peerLivePkStateListener == null)
            );
            Spdlog.info(TAG, "startPkFailed_ZorroPeer error=" + errorCode + ", objIsEmpty=" + (peerLivePkStateListener == null));

            // Error 14 is reported as 3002, while 15 is passed on unchanged, together with the
            // remote uid stored by startPk. Other errors went to the streamer listener above; for
            // example, 10 becomes 3004 and 99 becomes 3001.
            int errorCodeZorro = (errorCode == 14 ? 3002 : 15);
            if (peerLivePkStateListener != null) {
                peerLivePkStateListener.onPkError(errorCodeZorro, remotePkUid, "onAnchorEnter");
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // States 1 to 4 are logged; only state 4 leads to a report.
            switch (state) {
                case 1:
                    Spdlog.info(TAG, "onConnectionStateChanged_ZorroPeer: state=CONNECTING" + ", reason=" + reason);
                    break;

                case 2:
                    Spdlog.info(TAG, "onConnectionStateChanged_ZorroPeer: state=CONNECTED" + ", reason=" + reason);
                    break;

                case 3:
                    Spdlog.info(TAG, "onConnectionStateChanged_ZorroPeer: state=RECONNECTING" + ", reason=" + reason);
                    break;

                case 4:
                    Spdlog.info(TAG, "onConnectionStateChanged_ZorroPeer: state=FAILED" + ", reason=" + reason);
                    runOnUi(() -> {
                        notifyConnectionFailed();
                    });
                    break;

                default:
                    break;
            }
        }

        private void notifyConnectionFailed() {
            if (zorroEngine == null) {
                return;
            }
            if (peerLiveStreamerListener != null) {
                // 3003 is reported if this session had joined the channel, 3002 if the join never
                // succeeded.
                int error = isEnterRoomSuccess ? 3003 : 3002;
                peerLiveStreamerListener.onError(error, userId);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            Spdlog.info(TAG, "onJoinChannelSuccess_ZorroPeer: objIsEmpty=" + (zorroEngine == null));
            EventTracker.instance.trackEvent("peer", "onJoinChannelSuccess_ZorroPeer",
                    "objIsEmpty=" + (zorroEngine == null)
            );
            if (zorroEngine == null) {
                return;
            }

            // The flag is set on the callback thread before posting, so a later failure maps to
            // 3003.
            isEnterRoomSuccess = true;
            runOnUi(() -> {
                notifyLiveStarted();
            });
        }


        @Override
        public void onLeaveChannel() {
            // Only logs; onLiveStop is sent from exitRoom.
            EventTracker.instance.trackEvent("peer", "onLeaveChannel_ZorroPeer");
            Spdlog.info(TAG, "onLeaveChannel_ZorroPeer onLiveStop peerLiveStreamerListener=" + peerLiveStreamerListener);

        }

        private void notifyLiveStarted() {
            // isLiveStarted is cleared on every enterRoom, so onLiveStart fires at most once per
            // room session.
            if (peerLiveStreamerListener != null && zorroEngine != null && !isLiveStarted) {
                isLiveStarted = true;
                peerLiveStreamerListener.onLiveStart("zorro", "", "");
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed, String userInfo) {
            Spdlog.info(TAG, "onUserJoined_ZorroPeer uid:" + uid + " extraInfo:" + userInfo);
            EventTracker.instance.trackEvent("peer", "onUserJoined_ZorroPeer",
                    "userId=" + uid,
                    "extraInfo=" + userInfo + ", isPkStart=" + isPkStart);
            // During PK, remote joins are not reported.
            if (isPkStart) {
                return;
            }
            runOnUi(() -> {
                notifyUserConnected(userInfo, uid);
            });
        }

        private void notifyUserConnected(String userInfo, String uid) {
            // Defaults of no video and index -2 stay for scenario 0 and for users without extra
            // info. In scenario 1, the keys written by the remote user's enterRoom are read back.
            boolean video = false;
            int index = -2;
            if (scenario == 1) {
                JSONObject extraInfoObject = JSON.parseObject(userInfo);
                if (extraInfoObject != null) { // 并非所有连麦用户进入都有额外信息
                    video = extraInfoObject.getBooleanValue("isVideo");
                    index = extraInfoObject.getIntValue("slotIndex");
                }
            }
            if (peerLiveStreamerListener != null && zorroEngine != null) {
                peerLiveStreamerListener.onStreamerConnected(uid, video, index);
            }
        }

        @Override
        public void onUserOffline(String uid) {
            Spdlog.info(TAG, "onUserOffline_ZorroPeer uid:" + uid);
            EventTracker.instance.trackEvent("peer", "onUserOffline_ZorroPeer", "uid=" + uid + ", isPkStart=" + isPkStart);
            // During PK, the offline event is skipped, so that user's stats entry stays in the
            // map.
            if (isPkStart) {
                return;
            }

            runOnUi(() -> {
                notifyUserDisconnected(uid);
            });
        }

        private void notifyUserDisconnected(String uid) {
            // The stats entry is removed even when no listener is set.
            remoteVideoUidQosStatsMap.remove(uid);
            if (peerLiveStreamerListener != null && zorroEngine != null) {
                peerLiveStreamerListener.onStreamerDisconnected(uid);
            }
        }

        private void notifyAudioVolume(AudioVolumeInfo[] speakerInfos) {
            if (peerLiveStreamerListener != null) {
                // Only levels above 1000 with a non-empty uid are reported, always as speaking; a
                // level of 800 produces nothing, and no "not speaking" report is ever sent.
                for (int i = 0; i < speakerInfos.length; i++) {
                    String uid = speakerInfos[i].uid;
                    int energy = speakerInfos[i].level;
                    if (energy > 1000 && !TextUtils.isEmpty(uid)) {
                        peerLiveStreamerListener.onUserSpeakingIndication(uid, true, energy);
                    }
                }
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakerInfos) {
            runOnUi(() -> {
                notifyAudioVolume(speakerInfos);
            });
        }

        private void notifyFirstRemoteVideoFrame(String uid) {
            if (peerLiveStreamerListener != null && zorroEngine != null) {
                peerLiveStreamerListener.onFirstRemoteVideoFrameReceived(uid);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid) {
            Spdlog.info(TAG, "onFirstRemoteVideoFrame_ZorroPeer uid:" + uid);
            EventTracker.instance.trackEvent("peer", "onFirstRemoteVideoFrame_ZorroPeer",
                    "uid=" + uid
            );
            runOnUi(() -> {
                notifyFirstRemoteVideoFrame(uid);
            });
        }

        private void notifyFirstRemoteAudioFrame(String uid) {
            if (peerLiveStreamerListener != null && zorroEngine != null) {
                peerLiveStreamerListener.onFirstRemoteAudioFrameReceived(uid);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid) {
            Spdlog.info(TAG, "onFirstRemoteAudioFrame_ZorroPeer uid:" + uid);
            EventTracker.instance.trackEvent("peer", "onFirstRemoteAudioFrame_ZorroPeer",
                    "uid=" + uid
            );
            runOnUi(() -> {
                notifyFirstRemoteAudioFrame(uid);
            });
        }

        private void notifyFirstRemoteVideoRendered(String uid) {
            if (peerLiveStreamerListener != null && zorroEngine != null) {
                peerLiveStreamerListener.onFirstRemoteVideoFrameRendered(uid);
            }
        }

        @Override
        public void onFirstRemoteVideoFrameRendered(String uid) {
            Spdlog.info(TAG, "onFirstRemoteVideoFrameRendered_ZorroPeer uid:" + uid);
            EventTracker.instance.trackEvent("peer", "onFirstRemoteVideoFrameRendered_ZorroPeer",
                    "uid=" + uid
            );
            runOnUi(() -> {
                notifyFirstRemoteVideoRendered(uid);
            });
        }

        private void notifyPkStarted(String uid) {
            // The view is bound to the remote PK uid on the handler thread. When the engine is
            // gone, null is returned and onPkStart is not sent.
            SurfaceView pkSurfaceView = prepareRtcVideo(uid, false);
            if (pkSurfaceView == null) {
                return;
            }

            // 不让pkSurfaceView 影响ui，添加个matchWidth-0,matchHeight-0
            pkSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(
                    0, 0));
            if (peerLivePkStateListener != null) {
                peerLivePkStateListener.onPkStart(userId, uid, pkSurfaceView);
            }
        }

        @Override
        public void onStartLivePkSuccess(String channel, String uid, int elapsed) {
            EventTracker.instance.trackEvent("peer", "onStartLivePkSuccess_zorroPeer",
                    "roomId=" + channel,
                    "objIsEmpty=" + (peerLivePkStateListener == null)
            );
            Spdlog.info(TAG, "onStartLivePkSuccess_zorroPeer onSuccess roomId=" + channel + ", objIsEmpty=" + (peerLivePkStateListener == null));

            runOnUi(() -> {
                notifyPkStarted(uid);
            });
        }

        @Override
        public void onVideoEncodingRateSet(int videoRateKbps, int fps) {

            // Scales the configured frame rate by the ratio of the engine's bitrate to the
            // configured bitrate, clamped between the minimum percent and the configured rate.
            // With 800 kbps, 15 fps and 60%, the floor is 9: 400 kbps gives 7.5, cast to 7 and
            // raised to 9. 1000 kbps gives 18, above 15, so 15 is kept.
            int newVideoFrameRate = videoFrameRate;
            int newValue = (int) (videoRateKbps * 1.0 / ZorroPeer.this.streamVideoBitrateKbps * videoFrameRate);
            int min = ZorroPeer.this.videoFrameRate * ZorroPeer.this.frameRateMinPercent / 100;
            if (newValue < min) {
                newValue = min;
            }
            if (newValue <= videoFrameRate) {
                newVideoFrameRate = newValue;
            }

            // The targets are stored for the next onRtcStats report; unlike most callbacks, this
            // one runs without posting.
            videoExpectBitrateKbps = videoRateKbps;
            videoExpectFps = newVideoFrameRate;

            if (peerLiveStreamerListener != null) {
                // The bitrate is converted to bits per second for the listener; 400 kbps is sent
                // as 400000.
                peerLiveStreamerListener.onVideoEncodingParameterSet(videoRateKbps * 1000, newVideoFrameRate, -1, -1);
            }
        }

        @Override
        public void onVideoKeyFrameRequest() {
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onVideoKeyFrameRequest();
            }
        }

        @Override
        public void onVideoSEIData(int type, byte[] data) {
            // Only item type 1 is forwarded, as a Boolean status with the SEI timestamp; other
            // item types and an unparsed null result produce nothing.
            VideoSideInfoHelper.SeiData seiData = VideoSideInfoHelper.parseSei(VideoSideInfoHelper.readSei(type, data));
            if (seiData != null) {
                for (Map.Entry<Integer, Object> entry : seiData.entries) {
                    int itemType = entry.getKey();
                    switch (itemType) {
                        case 1:
                            if (peerLiveStreamerListener != null) {
                                peerLiveStreamerListener.onStreamerStatus((Boolean) entry.getValue(), seiData.timestamp);
                            }
                            break;
                    }
                }
            }
        }

        @Override
        public void onRtcStats(final IRtcEngineObserver.RtcStats stats) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Local audio stats are forwarded whenever present.
                    if (stats.localAudioStats != null) {
                        if (peerLiveStreamerListener != null) {
                            peerLiveStreamerListener.onLocalAudioQuality(stats.localAudioStats.sentBitrateKbps, stats.localAudioStats.lostPercent, stats.localAudioStats.delayMs);
                        }
                    }

                    if (stats.localVideoStats != null) {
                        if (peerLiveStreamerListener != null) {
                            // Local video quality also carries the byte rate measured in
                            // sendVideoFrame and the targets from onVideoEncodingRateSet.
                            peerLiveStreamerListener.onLocalVideoQuality(stats.localVideoStats.sentBitrateKbps, stats.localVideoStats.lostPercent, stats.localVideoStats.sentFrameRate, videoDataBitrateBps, videoExpectBitrateKbps, videoExpectFps, 2);
                        }
                    }

                    if (stats.remoteAudioTransportStats != null) {
                        for (int i = 0; i < stats.remoteAudioTransportStats.length; i++) {
                            IRtcEngineObserver.RemoteAudioTransportStats rawStats = stats.remoteAudioTransportStats[i];
                            // Every remote audio entry is reported with the local audioCodec
                            // setting and 0 as the last argument.
                            int codec = audioCodec;
                            if (peerLiveStreamerListener != null) {
                                peerLiveStreamerListener.onRemoteAudioQuality(rawStats.uid, codec, rawStats.receivedBitrateKbps, rawStats.lostPercent, rawStats.delayMs, 0);
                            }
                        }
                    }

                    // Video stats and transport stats for the same uid merge into one
                    // PlaybackStats. The first array fills height, startTimeMs, bitrateKbps and
                    // fps from received frame rate, total frozen time, frozen rate and frozen
                    // counts. The second fills width and sessionId from received bitrate and lost
                    // percent.
                    if (stats.remoteVideoStats != null && stats.remoteVideoStats.length > 0) {
                        for (int i = 0; i < stats.remoteVideoStats.length; i++) {
                            if (remoteVideoUidQosStatsMap.containsKey(stats.remoteVideoStats[i].uid)) {
                                PlaybackStats playbackQosStatsModel = remoteVideoUidQosStatsMap.get(stats.remoteVideoStats[i].uid);
                                playbackQosStatsModel.height = stats.remoteVideoStats[i].receivedFrameRate;
                                playbackQosStatsModel.startTimeMs = stats.remoteVideoStats[i].totalFrozenTimeMs;
                                playbackQosStatsModel.bitrateKbps = stats.remoteVideoStats[i].frozenRate;
                                playbackQosStatsModel.fps = stats.remoteVideoStats[i].frozenCounts;

                            } else {
                                PlaybackStats playbackQosStatsModel = new PlaybackStats();
                                playbackQosStatsModel.height = stats.remoteVideoStats[i].receivedFrameRate;
                                playbackQosStatsModel.startTimeMs = stats.remoteVideoStats[i].totalFrozenTimeMs;
                                playbackQosStatsModel.bitrateKbps = stats.remoteVideoStats[i].frozenRate;
                                playbackQosStatsModel.fps = stats.remoteVideoStats[i].frozenCounts;
                                remoteVideoUidQosStatsMap.put(stats.remoteVideoStats[i].uid, playbackQosStatsModel);
                            }
                        }
                    }

                    if (stats.remoteVideoTransportStats != null && stats.remoteVideoTransportStats.length > 0) {
                        for (int i = 0; i < stats.remoteVideoTransportStats.length; i++) {
                            if (remoteVideoUidQosStatsMap.containsKey(stats.remoteVideoTransportStats[i].uid)) {
                                PlaybackStats playbackQosStatsModel = remoteVideoUidQosStatsMap.get(stats.remoteVideoTransportStats[i].uid);
                                playbackQosStatsModel.width = stats.remoteVideoTransportStats[i].receivedBitrateKbps;
                                playbackQosStatsModel.sessionId = stats.remoteVideoTransportStats[i].lostPercent;

                            } else {
                                PlaybackStats playbackQosStatsModel = new PlaybackStats();
                                playbackQosStatsModel.width = stats.remoteVideoTransportStats[i].receivedBitrateKbps;
                                playbackQosStatsModel.sessionId = stats.remoteVideoTransportStats[i].lostPercent;
                                remoteVideoUidQosStatsMap.put(stats.remoteVideoTransportStats[i].uid, playbackQosStatsModel);
                            }
                        }
                    }

                    // Every uid in the map is reported on each round, including uids missing from
                    // this round's stats, until notifyUserDisconnected removes them; startTimeMs
                    // is cast to int.
                    for (Map.Entry<String, PlaybackStats> entry : remoteVideoUidQosStatsMap.entrySet()) {
                        if (peerLiveStreamerListener != null) {
                            PlaybackStats playbackStats = entry.getValue();
                            peerLiveStreamerListener.onRemoteVideoQuality(entry.getKey(), playbackStats.width,
                                    playbackStats.sessionId, playbackStats.height,
                                    (int) playbackStats.startTimeMs, playbackStats.bitrateKbps,
                                    playbackStats.fps);
                        }
                    }


                }
            });
        }
    }
}
