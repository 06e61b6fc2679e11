/*
 * Publishes a live stream over a StreamChannel behind BasePeerInterface; most of the interface
 * methods do nothing here. setStreamerStreamEngineParameter builds the AAC and AVC formats and the
 * parameter maps, and must be called before init, enterRoom or setStreamResolution because those
 * read what it sets. enterRoom replaces any running channel and its listener through startPush,
 * then encoded audio and video go through sendAudio and sendVideoFrame. Video frames can pass
 * through a side-info helper that initSeiFilter creates, and enterBackground needs that helper to
 * exist. Listener callbacks ignore any channel that has been replaced, and they post their work to
 * the handler; after the first connection they poll QoS every 5 s until exitRoom.
 */
package com.jalbetec.peer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.jalbetec.config.Marker;
import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.config.VideoSurfaceConfig;
import com.jalbetec.sideinfo.AccompanySideInfo;
import com.jalbetec.sideinfo.BackgroundSideInfo;
import com.jalbetec.sideinfo.VideoSideInfoHelper;
import com.jalbetec.log.Spdlog;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.stream.StreamClientSetup;
import com.jalbetec.util.EventTracker;
import com.jalbetec.video.encoder.EncodeStats;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.stari.net.NetStats;
import sdk.stari.net.StreamChannel;
import sdk.stari.net.StreamConfig;
import sdk.stari.player.PlayerSdk;

public class KaxPeer implements BasePeerInterface {
    /**
     * Returned by getStreamEngineType and passed as the first argument of onLiveStart.
     */
    public static final String STREAM_TYPE = "kax";
    public static final String TAG = "KaxPeer";
    /**
     * Lower bound on the fps that onBitrateChange stores and reports; a reported fps of 3 becomes
     * 5.
     */
    private static final int MIN_VIDEO_FRAME_RATE = 5;
    //推流器
    private StreamChannel streamer = null;

    //媒体轨道格式
    private MediaFormat audioFormat;
    /**
     * Its width and height are compared in setStreamResolution, and it goes to the channel
     * together with the SPS/PPS bytes.
     */
    private MediaFormat videoFormat;

    //媒体参数
    private byte[] audioSpecific = null;
    /**
     * Codec config bytes are kept so setAVSpecific can apply them again to a channel created or
     * connected after they arrived.
     */
    private byte[] videoSpecific = null;
    /**
     * Keys are read by StreamChannel at creation and again by configure; setStreamResolution
     * changes the bitrate entries in place.
     */
    private HashMap<String, Object> videoParam = new HashMap<>();
    private HashMap<String, Object> audioParam = new HashMap<>();

    /**
     * Set in handleConnected and cleared only in exitRoom, so start and polling logic runs once
     * per room entry.
     */
    private boolean connected = false;
    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so runOnUi
     * targets whichever thread built this peer.
     */
    private Handler handler = new Handler();
    private String pushUrl;//推流地址
    private String liveId; //直播ID
    /**
     * Subtracted from every audio and video timestamp; enterRoom resets it to 0 and no shown code
     * assigns it anything else.
     */
    private long timestampBase;//时间戳基准
    private PeerLiveStreamerListener peerLiveStreamerListener;//推流回调
    private StreamerStreamEngineParameter streamerStreamEngineParameter;//推流相关参数
    private String roomId;//房间号
    private String userId;
    private int maxVideoBitrateKbps;//最大码率
    private int minVideoBitrateKbps;//最小码率
    /**
     * Updated by onBitrateChange and reported by calcQos as the expected bitrate; currentFps plays
     * the same role for frame rate.
     */
    private int currentBitrateKbps;//当前码率
    private int currentFps;//当前帧率
    /**
     * Filled only in onConnected, and only when no push URL was configured.
     */
    private String playUrl;//拉流地址

    /**
     * One listener per channel; it is discarded before the channel is replaced so late callbacks
     * from the old channel are dropped.
     */
    private StreamerListener streamerListener;

    public KaxPeer() {
    }

    @Override
    public void init(Context context, String userId) {
        // Reads the token from streamerStreamEngineParameter, so setStreamerStreamEngineParameter
        // must already have run or this throws.
        EventTracker.instance.trackEvent("publish", "init_KaxPeer", "uid=" + userId);
        Spdlog.debug(TAG, "init uid=" + userId);
        this.userId = userId;
        StreamClientSetup.initStreamClient(userId, streamerStreamEngineParameter.token, false);
    }

    @Override
    public void deinit() {
        EventTracker.instance.trackEvent("publish", "deinit_KaxPeer");
        Spdlog.debug(TAG, "deinit");
    }

    @Override
    public void setStreamerInfoList(List<VideoSurfaceConfig> streamerInfoList) {

    }

    @Override
    public void setPkStreamerInfoList(List<VideoSurfaceConfig> streamerInfoList) {

    }

    /**
     * 进入/退出后台，通过视频侧信息通知。
     *
     * @param enterBackground true 进入后台； false 返回前台
     */
    @Override
    public void enterBackground(boolean enterBackground) {
        // sideInfoBackground is created and registered on first use, which dereferences
        // videoSideInfoHelper; initSeiFilter must run before the first call.
        EventTracker.instance.trackEvent("publish", "enterBackground_KaxPeer", "enable=" + enterBackground);
        Spdlog.debug(TAG, "enterBackground start=" + enterBackground);
        if (sideInfoBackground == null) {
            sideInfoBackground = new BackgroundSideInfo();
            videoSideInfoHelper.addSideInfo(sideInfoBackground);
        }
        sideInfoBackground.enterBackground(enterBackground);
    }

    @Override
    public void renewToken(String token) {
    }

    @Override
    public void enterRoom(int role, String roomId) {
        EventTracker.instance.trackEvent("publish", "enterRoom_KaxPeer", "role=" + role, "roomId=" + roomId);
        Spdlog.debug(TAG, "enterRoom role=" + role + ", roomId=" + roomId);
        // Tears down in this order: discard the old listener first so callbacks still in flight
        // from the old channel are ignored, then release the channel.
        this.roomId = roomId;
        if (videoParam == null || audioParam == null)
            return;
        if (streamerListener != null) {
            streamerListener.discard();
            streamerListener = null;
        }
        if (streamer != null) {
            streamer.release();
            streamer = null;
        }
        // Timestamps restart against a zero base for the new channel, and startPush builds it from
        // the current parameter maps and cached codec config.
        timestampBase = 0;
        startPush();
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public void muteRemoteAudio(String remoteUserId, boolean mute) {
    }

    @Override
    public void setAccompanyVolume(int volume) {
    }

    @Override
    public void setGuideVolume(int volume) {
    }

    @Override
    public void playSound(String soundPath) {
    }

    @Override
    public void setVoiceVolume(int volume) {
    }

    @Override
    public void setVoiceEffect(AudioEffects audioEffects, AEParam aeParam) {
    }

    @Override
    public void enableVoicebackToHeadPhone(boolean enable) {
    }

    @Override
    public void switchRole(int role) {
    }

    @Override
    public void kick(String remoteUserId, String roomId) {
    }

    @Override
    public int getRole() {
        return 0;
    }

    @Override
    public void exitRoom() {
        // Like enterRoom, the listener is discarded before the channel is released.
        EventTracker.instance.trackEvent("publish", "exitRoom_KaxPeer");
        Spdlog.debug(TAG, "exitRoom");
        if (streamerListener != null) {
            streamerListener.discard();
            streamerListener = null;
        }
        if (streamer != null) {
            streamer.release();
            streamer = null;
        }
        connected = false;
        // Removing every pending message cancels the repeating QoS poll; notifyLiveStop is posted
        // afterwards, so it survives this removal.
        handler.removeCallbacksAndMessages(null);
        runOnUi(() -> notifyLiveStop());
    }

    @Override
    public void broadcastMessage(String message) {

    }

    @Override
    public String getStreamEngineType() {
        return STREAM_TYPE;
    }


    @Override
    public int getStreamEngineState() {
        return 0;
    }

    @Override
    public String getStreamEngineSDKVersion() {
        return PlayerSdk.getVersion();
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
    public StreamerStreamEngineParameter getStreamerStreamEngineParameter() {
        return null;
    }

    @Override
    public void setStreamerStreamEngineParameter(StreamerStreamEngineParameter streamerStreamEngineParameter) {
        this.streamerStreamEngineParameter = streamerStreamEngineParameter;
        liveId = streamerStreamEngineParameter.mixedStreamId;
        pushUrl = streamerStreamEngineParameter.pushUrl;
        // A zero encode sample rate or channel count falls back to the capture value.
        int sampleRate = streamerStreamEngineParameter.audioParameter.audioEncodeSamplerate;
        int channelCount = streamerStreamEngineParameter.audioParameter.audioEncodeChannel;
        if (sampleRate == 0) {
            sampleRate = streamerStreamEngineParameter.audioParameter.audioSamplerate;
        }

        if (channelCount == 0) {
            channelCount = streamerStreamEngineParameter.audioParameter.audioChannelCount;
        }
        int audioDelay = streamerStreamEngineParameter.audioParameter.audioMaxDelay;


        audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);

        // Any channel count other than 1 is given the stereo mask.
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK,
                channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        // Bitrate is given in kbps and MediaFormat takes bps, so 64 becomes 64000.
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, streamerStreamEngineParameter.audioParameter.audioBitrateKbps * 1000);

        audioParam = new HashMap<>();
        audioParam.put("max-delay", audioDelay);

        int videoDelay = streamerStreamEngineParameter.videoParameter.maxDelay;
        int initBitrate = streamerStreamEngineParameter.videoParameter.bitrateKbps;
        // Bounds are percentages of the base bitrate with integer division: bitrateKbps 1000, min
        // 50 and max 150 give min 500, max 1500 and a starting bitrate of 1000.
        int minBitrate = streamerStreamEngineParameter.videoParameter.bitrateMinPercent * initBitrate / 100;
        int maxBitrate = streamerStreamEngineParameter.videoParameter.bitrateMaxPercent * initBitrate / 100;
        currentBitrateKbps = (minBitrate + maxBitrate) / 2;
        maxVideoBitrateKbps = maxBitrate;
        minVideoBitrateKbps = minBitrate;
        int initFrameRate = streamerStreamEngineParameter.videoParameter.frameRate;
        // frameRate 30 at 50 percent gives 15; 25 percent gives 750 / 100 = 7. The encoder starts
        // at this minimum rate, not at the configured one.
        int minFrameRate = initFrameRate * streamerStreamEngineParameter.videoParameter.frameRateMinPercent / 100;
        currentFps = minFrameRate;
        EncodeStats.getInstance().onEncodeStart(maxBitrate, minBitrate);
        EncodeStats.getInstance().onEncodeStop(minFrameRate, initFrameRate);

        videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                streamerStreamEngineParameter.videoParameter.width, streamerStreamEngineParameter.videoParameter.height);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, currentFps);
        // One key frame per second.
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);


        // Built fresh here; startPush passes it to the channel, and setStreamResolution edits it
        // later.
        videoParam = new HashMap<>();
        videoParam.put("max-delay", videoDelay);
        //初始码率
        videoParam.put("init-bitrate", currentBitrateKbps);
        //最小码率
        videoParam.put("min-bitrate", minBitrate);
        //最大码率
        videoParam.put("max-bitrate", maxBitrate);
        //最小帧率
        videoParam.put("min-fps", minFrameRate);
        //最大帧率
        videoParam.put("max-fps", initFrameRate);
        //是否启用内部码率控制
        videoParam.put("internal-bitrate-control", streamerStreamEngineParameter.videoParameter.abrMode == 0);
    }

    @Override
    public void setStreamResolution(int width, int height, int bitrateKbps) {
        EventTracker.instance.trackEvent("publish", "setStreamResolution_KaxPeer", "width=" + width, "height=" + height);
        Spdlog.debug(TAG, "setStreamResolution width=" + width + ", height=" + height);

        // Only a real size change does anything, so a new bitrateKbps with an unchanged size is
        // ignored.
        if (videoFormat.getInteger(MediaFormat.KEY_WIDTH) != width
                || videoFormat.getInteger(MediaFormat.KEY_HEIGHT) != height) {
            videoFormat.setInteger(MediaFormat.KEY_WIDTH, width);
            videoFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
            this.maxVideoBitrateKbps = bitrateKbps;
            // The new bitrate becomes the maximum and the minimum keeps the configured percentage:
            // 2000 kbps at 50 percent gives min 1000 and init 1500. The fps limits and
            // currentBitrateKbps stay as they were.
            this.minVideoBitrateKbps = bitrateKbps * streamerStreamEngineParameter.videoParameter.bitrateMinPercent / 100;
            videoParam.put("max-bitrate", maxVideoBitrateKbps);
            videoParam.put("init-bitrate", (minVideoBitrateKbps + maxVideoBitrateKbps) / 2);
            videoParam.put("min-bitrate", minVideoBitrateKbps);

            // A running channel is reconfigured at once; with no channel the edited map takes
            // effect at the next startPush.
            if (streamer != null) {
                streamer.configure(videoParam);
            }
        }
    }

    @Override
    public void setMixResolution(int width, int height, int bitrateKbps) {

    }

    @Override
    public void startPublishToCDN() {

    }

    @Override
    public SurfaceView startPlayStream(String playUrl, boolean ver) {
        return null;
    }

    @Override
    public void stopPlayStream(String surfaceView) {
    }

    @Override
    public void onVideoRawDataAvailable(ByteBuffer data, int pixelFormatType, int rotation) {
    }

    @Override
    public void onVideoFrameAvailable(int textureId, int width, int height, EGLContext eglContext) {
    }

    @Override
    public Marker getStreamerStats() {
        return null;
    }

    @Override
    public void setH264SpsPps(byte[] sps_pps) {
        // Kept even when no channel exists; setAVSpecific applies it on creation and on connect.
        videoSpecific = sps_pps;
        if (streamer != null) {
            streamer.setVideoFormat(videoSpecific, videoFormat);
        }
    }

    @Override
    public void sendVideoFrame(ByteBuffer data, int frameType, long presentationTimeUs, long captureTimeMs) {
        // The timestamp is presentationTimeUs divided by 10000 minus the base; 1,234,560,000 µs
        // with a base of 0 gives 123456.
        long timestamp100Ns = presentationTimeUs / 10000 - timestampBase;
        Spdlog.verbose(TAG, "sendVideoFrame frameType:" + frameType
                + " timestamp100Ns:" + timestamp100Ns
                + " extraTs:" + captureTimeMs
                + " data:" + data
                + " streamer:" + streamer);

        if (streamer != null) {
            // Empty buffers are logged and dropped, and nothing is written.
            if (data.remaining() == 0) {
                Log.e(TAG, "sendVideoFrame_KaxPeer size: 0, limit: " + data.limit());
                return;
            }
            // frameType 0x2A 表示关键帧
            ByteBuffer byteBuffer = data;
            if (videoSideInfoHelper != null)
                byteBuffer = videoSideInfoHelper.processFrame(0, data, frameType == 0x2A, timestamp100Ns);
            // Fast path: when the backing array holds exactly the frame, from offset 0 for its
            // whole length, the array is written without copying.
            if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0 && byteBuffer.position() == 0
                    && byteBuffer.remaining() == byteBuffer.array().length)
                streamer.writeFrame(timestamp100Ns, byteBuffer.array(), frameType == 0x2A);
            else {
                // Any buffer whose content is not its whole accessible array is copied out.
                // Reading it advances its position.
                byte[] buffer = new byte[byteBuffer.remaining()];
                byteBuffer.get(buffer);
                streamer.writeFrame(timestamp100Ns, buffer, frameType == 0x2A);
            }
        }
    }

    @Override
    public void setAudioCodecConfig(byte[] audioSpecific) {
        // Cached like the video config, so a channel created later still gets it.
        this.audioSpecific = audioSpecific;
        if (streamer != null) {
            streamer.setAudioFormat(audioSpecific, audioFormat);
        }
    }

    @Override
    public void sendAudio(byte[] audioData, int size, long presentationTimeUs) {
        // Uses the same division and base as sendVideoFrame, so audio and video timestamps stay in
        // one scale.
        long timestamp100Ns = presentationTimeUs / 10000 - timestampBase;
        if (streamer != null) {
            streamer.writeData(timestamp100Ns, audioData);
        }
    }

    @Override
    public void startPk(String peerLiveId, String peerAppId) {

    }

    @Override
    public void stopPk(String peerLiveId) {

    }

    @Override
    public void playAccompany(String songId, String accompanyUrl, long startPosition) {

    }

    @Override
    public void stopAccompany() {

    }

    @Override
    public void setAccompanyPosition(long position) {

    }

    @Override
    public void resumeAccompany() {

    }

    @Override
    public void pauseAccompany() {

    }

    @Override
    public long getAccompanyPosition() {
        return -1;
    }

    @Override
    public long getAccompanyDuration() {
        return 0;
    }

    @Override
    public void sendAccompanyPlaying(String songId, long progressMs) {
        // sideInfoAccompany is null until initSeiFilter runs, so all three accompany notices are
        // silently skipped before then.
        if (sideInfoAccompany != null)
            sideInfoAccompany.play(songId, progressMs);
    }

    @Override
    public void sendAccompanyPause(String songId, long progressMs) {
        EventTracker.instance.trackEvent("publish", "sendAccompanyPause_KaxPeer", "songId=" + songId, "position=" + progressMs);
        Spdlog.debug(TAG, "sendAccompanyPause songId=" + songId + ", progress=" + progressMs);
        if (sideInfoAccompany != null)
            sideInfoAccompany.pause(songId, progressMs);
    }

    @Override
    public void sendAccompanyStop(String songId, long progressMs) {
        EventTracker.instance.trackEvent("publish", "sendAccompanyStop_KaxPeer", "songId=" + songId, "position=" + progressMs);
        Spdlog.debug(TAG, "sendAccompanyStop songId=" + songId + ", progress=" + progressMs);
        if (sideInfoAccompany != null)
            sideInfoAccompany.stop(songId, progressMs);
    }

    @Override
    public void setPeerLiveStreamerListener(PeerLiveStreamerListener peerLiveStreamerListener) {
        this.peerLiveStreamerListener = peerLiveStreamerListener;
    }

    @Override
    public void setPeerLivePkStateListener(PeerLivePkStateListener pkStateListener) {

    }

    @Override
    public void setPeerLiveViewerListener(PeerLiveViewerListener viewerListener) {

    }

    @Override
    public ArrayList<String> getAudioSpeakers() {
        ArrayList<String> list = new ArrayList<>();
        return list;
    }

    @Override
    public String getPushUrl() {
        return pushUrl;
    }


    /**
     * 开始推流
     */
    private void startPush() {
        // A new listener is made for every channel, so the discard flag and identity checks can
        // tell old callbacks apart.
        EventTracker.instance.trackEvent("publish", "startPush_KaxPeer");
        Spdlog.debug(TAG, "startPush");
        streamerListener = new StreamerListener();
        // A configured push URL is parsed as a URI; otherwise the channel is created from liveId
        // with an empty second string.
        if (!TextUtils.isEmpty(pushUrl)) {
            Uri streamUri = Uri.parse(pushUrl);
            streamer = StreamChannel.createFromUri(
                    StreamConfig.StreamMode.LIVE,
                    streamUri,
                    15 * 60 * 1000,
                    audioParam,
                    videoParam,
                    streamerListener
            );
        } else {
            streamer = StreamChannel.createFromString(
                    StreamConfig.StreamMode.LIVE,
                    liveId,
                    "",
                    15 * 60 * 1000,
                    audioParam,
                    videoParam,
                    streamerListener
            );
        }
        // Applies any codec config that arrived before this channel existed.
        setAVSpecific(streamer);
    }

    private void notifyLiveStop() {
        if (peerLiveStreamerListener != null)
            peerLiveStreamerListener.onLiveStop();
    }

    /**
     * Audio and video config are applied independently; either one may still be missing.
     */
    private void setAVSpecific(StreamChannel streamer) {
        if (streamer == null)
            return;
        if (audioSpecific != null)
            streamer.setAudioFormat(audioSpecific, audioFormat);
        if (videoSpecific != null)
            streamer.setVideoFormat(videoSpecific, videoFormat);
    }

    /**
     * 切回主线程
     *
     * @param task runnable
     */
    private void runOnUi(Runnable task) {
        handler.post(task);
    }

    /**
     * 延迟任务
     *
     * @param task  runnable
     * @param delay delay
     */
    private void runOnUiDelayed(Runnable task, int delay) {
        // delay is in milliseconds, as Handler.postDelayed takes it.
        handler.postDelayed(task, delay);
    }

    @Override
    public void initSeiFilter() {
        EventTracker.instance.trackEvent("publish", "initSeiFilter_KaxPeer");
        Spdlog.debug(TAG, "initSeiFilter");
        // Once this runs, sendVideoFrame routes every frame through the helper, and
        // enterBackground can register its side info on it.
        videoSideInfoHelper = new VideoSideInfoHelper(VideoSideInfoHelper.SeiType.SM, userId);
        sideInfoAccompany = new AccompanySideInfo();
        videoSideInfoHelper.addSideInfo(sideInfoAccompany);
    }

    /**
     * All three stay null until initSeiFilter, or enterBackground for the background one, creates
     * them.
     */
    private BackgroundSideInfo sideInfoBackground;
    private AccompanySideInfo sideInfoAccompany;
    private VideoSideInfoHelper videoSideInfoHelper;

    /**
     * 推流回调
     */
    class StreamerListener implements StreamChannel.StreamListener {
        /**
         * Set once by discard and never cleared; a discarded listener is dropped along with its
         * channel.
         */
        private boolean discard = false;
        private StreamStats qosVideo;
        private StreamStats qosAudio;
        /**
         * Cloned snapshots of the previous poll, so the next poll can subtract them from the
         * cumulative counters.
         */
        private NetStats lastAudioQos;
        private NetStats lastVideoQos;
        /**
         * Set on connect; it is the start of the first measured interval, when no earlier snapshot
         * exists.
         */
        private long publishStartTime = 0;
        private long lastQosTime = 0;

        public StreamStats getVideoQos() {
            if (qosVideo == null)
                qosVideo = new StreamStats("video_local");
            return qosVideo;
        }

        public StreamStats getAudioQos() {
            if (qosAudio == null)
                qosAudio = new StreamStats("audio_local");
            return qosAudio;
        }

        public void discard() {
            discard = true;
        }

        /**
         * Called by the delayed task that calcQos posts.
         */
        private void scheduleQosCheck() {
            calcQos();
        }

        /**
         * 码率回调
         *
         * @param streamer streamer
         * @param caps     caps
         * @param bitrate  bitrate
         * @param fps      fps
         */
        @Override
        public void onBitrateChange(StreamChannel streamer, int caps, int bitrate, int fps) {
            if (discard)
                return;
            if (KaxPeer.this.streamer != streamer)
                return;

            // The bitrate arrives in kbps and is reported in bps, so 800 becomes 800000; the last
            // two arguments are always -1.
            if (fps < MIN_VIDEO_FRAME_RATE)
                fps = MIN_VIDEO_FRAME_RATE;
            currentBitrateKbps = bitrate;
            currentFps = fps;
            if (peerLiveStreamerListener != null)
                peerLiveStreamerListener.onVideoEncodingParameterSet(bitrate * 1000, fps, -1, -1);
        }


        /**
         * 关闭推流时回调到此方法
         *
         * @param streamer   streamer
         * @param event      event
         * @param descriptor descriptor
         */
        @Override
        public void onClose(StreamChannel streamer, int event, String descriptor) {
            EventTracker.instance.trackEvent("publish", "onClose_KaxPeer", "state=" + event, "info=" + descriptor);
            Spdlog.debug(TAG, "onClose event=" + event + ", description=" + descriptor);
            if (discard)
                return;
            if (KaxPeer.this.streamer != streamer)
                return;
            // The close event code is passed to onError on the handler thread together with the
            // local user id.
            runOnUi(() -> reportError(event));
        }


        /**
         * 连接推流服务器回调到此方法
         *
         * @param streamer   streamer
         * @param serverPath push url
         * @param resourceId play url
         */
        @Override
        public void onConnected(StreamChannel streamer, String serverPath, String resourceId) {
            EventTracker.instance.trackEvent("publish", "onConnected_KaxPeer", "pushUrl=" + serverPath, "playUrl=" + resourceId);
            Spdlog.debug(TAG, "onConnected pushUrl=" + serverPath + ", playUrl=" + resourceId);
            if (discard)
                return;

            if (KaxPeer.this.streamer != streamer)
                return;
            EventTracker.instance.trackEvent("publish", "onConnected_KaxPeer");
            publishStartTime = System.currentTimeMillis();
            // Without a configured push URL, the server-assigned push path and play resource are
            // adopted.
            if (TextUtils.isEmpty(pushUrl)) {
                pushUrl = serverPath;
                playUrl = resourceId;
            }

            // Applies the codec config again, which covers config that arrived between creation
            // and connection.
            setAVSpecific(KaxPeer.this.streamer);
            runOnUi(() -> handleConnected());
        }

        /**
         * 发送错误
         *
         * @param event event
         */
        private void reportError(int event) {
            if (peerLiveStreamerListener != null)
                peerLiveStreamerListener.onError(event, userId);
        }

        /**
         * 强制发送i帧
         *
         * @param streamer streamer
         */
        @Override
        public void onForceVideoKeyFrame(StreamChannel streamer) {
            EventTracker.instance.trackEvent("publish", "onForceVideoKeyFrame_KaxPeer");
            Spdlog.debug(TAG, "onForceVideoKeyFrame");

            if (discard)
                return;

            // Only the discard flag is checked here, not which channel is calling.
            if (KaxPeer.this.peerLiveStreamerListener != null)
                peerLiveStreamerListener.onVideoKeyFrameRequest();
        }

        /**
         * 连接到推流服务器时回调到此方法
         */
        private void handleConnected() {
            if (discard)
                return;

            // The connected flag is set here and cleared in exitRoom. So onLiveStart and the
            // first QoS poll, 5 s later, happen only on the first connection after each entry.
            if (!connected) {
                connected = true;
                if (peerLiveStreamerListener != null)
                    peerLiveStreamerListener.onLiveStart(STREAM_TYPE, "", "");
                runOnUiDelayed(() -> calcQos(), 5000);
            }
        }

        /**
         * Each poll reads cumulative video and audio stats, turns them into rates for the
         * interval, stores the snapshots, reports, and posts itself again 5 s later. The loop ends
         * when the listener is discarded, the channel is null, or exitRoom clears the handler.
         */
        private void calcQos() {
            if (discard)
                return;

            if (KaxPeer.this.streamer == null)
                return;

            NetStats curVQos = KaxPeer.this.streamer.getVideoStats();
            NetStats curAQos = KaxPeer.this.streamer.getAudioStats();

            StreamStats retV = getVideoQos();
            StreamStats retA = getAudioQos();

            calcQos(retV, curVQos, lastVideoQos);
            // Expected values come from the latest onBitrateChange, or from the setup values if
            // none has arrived yet.
            retV.expectBr = currentBitrateKbps;
            retV.expectFps = currentFps;
            lastVideoQos = (NetStats) curVQos.clone();

            calcQos(retA, curAQos, lastAudioQos);
            lastAudioQos = (NetStats) curAQos.clone();
            // One timestamp covers both audio and video and is set after both deltas, so the next
            // poll measures both over the same interval.
            lastQosTime = System.currentTimeMillis();
            if (peerLiveStreamerListener != null) {
                peerLiveStreamerListener.onLocalAudioQuality(retA.netBr, retA.dropRate, retA.delay);
                peerLiveStreamerListener.onLocalVideoQuality(
                        retV.netBr,
                        retV.dropRate,
                        (int) retV.fps,
                        retV.dataBr,
                        retV.expectBr,
                        retV.expectFps,
                        2);
            }
            runOnUiDelayed(() -> scheduleQosCheck(), 5000);
        }

        /**
         * 计算质量
         *
         * @param result   结果
         * @param cur      参数
         * @param previous 历史记录
         */
        private void calcQos(StreamStats result, NetStats cur, NetStats previous) {
            // With no stats the result keeps its previous values.
            if (cur == null)
                return;

            long deltaDataBits;
            long deltaNetBits;
            long delta_time;
            long totalFrames;
            long totalDropFrames;

            // The first poll measures from connection time; later polls measure from the last poll
            // and subtract the snapshot counters.
            if (previous == null) {
                // Bytes × 8 / 1024 gives kilobits; 640000 bytes give 5000.
                deltaDataBits = (cur.getDataBytes()) * 8 / 1024;
                deltaNetBits = cur.getNetBytes() * 8 / 1024;
                delta_time = System.currentTimeMillis() - publishStartTime;
                totalFrames = cur.getFrameCount();
                totalDropFrames = cur.getDropCount();
            } else {
                deltaDataBits = (cur.getDataBytes() - previous.getDataBytes()) * 8 / 1024;
                deltaNetBits = (cur.getNetBytes() - previous.getNetBytes()) * 8 / 1024;
                delta_time = System.currentTimeMillis() - lastQosTime;
                totalFrames = cur.getFrameCount() - previous.getFrameCount();
                totalDropFrames = cur.getDropCount() - previous.getDropCount();
            }

            if (delta_time > 0) {
                // Kilobits per millisecond × 1000 gives kbps: 5000 kilobits over 5000 ms gives
                // 1000.
                long dataRate = deltaDataBits * 1000 / delta_time;
                long netRate = deltaNetBits * 1000 / delta_time;

                // Only frames that were not dropped count: 150 frames with 0 drops over 5000 ms
                // gives 30.0 fps. A zero interval leaves the earlier rates in place.
                result.fps = (totalFrames - totalDropFrames) * 1000.0f / delta_time;
                result.dataBr = (int) dataRate;
                result.netBr = (int) netRate;
            }
            // 3 drops out of 150 frames gives 0.02; when no frames were sent the previous drop
            // rate stays.
            if (totalFrames > 0)
                result.dropRate = totalDropFrames * 1.0f / totalFrames;
        }
    }
}
