/*
 * Pushes an audio and video stream, or audio only outside LIVE mode, through a native
 * JNIKaxStreamer handle, wrapping encoder output in FLV tags. A session either resolves its URL
 * through CreateStreamThread in state 0 or starts from a given URI in state 1. When the native
 * listener reports a connection it enters state 2, where queued audio, video and data sends are
 * delivered and a BitrateController polls transport stats every 100 ms to retune the video
 * bitrate. A dropped connection folds its stats into extraStats and retries after one second
 * through onError, until timeoutMs of unconnected time has passed. Most state changes run as tasks
 * on the MainLoop handler, while the stats getters and the stats merge synchronize on the session.
 */
package sdk.stari.net;

import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.stari.avc.AvcConfig;
import sdk.stari.avc.NalSampleBuffer;
import sdk.stari.avc.NalStream;
import sdk.stari.avc.NalUnit;
import sdk.stari.flv.FlvAudioTag;
import sdk.stari.flv.FlvAudioTagHeader;
import sdk.stari.flv.FlvVideoTag;
import sdk.stari.flv.FlvVideoTagHeader;

/**
 * Input-side methods (writeData, writeFrame, set*Format) build tags on the caller's thread and
 * hand them to the main loop, where the state check decides whether they reach the native
 * streamer.
 */
class StreamSession extends StreamChannel implements CreateStreamThread.CreateStreamCallback {

    private StreamListener listener;
    /**
     * Native wrapper whose callbacks arrive through StreamerListener; each create call yields a
     * new handle.
     */
    private JNIKaxStreamer streamer;
    /**
     * Native handle of the current connection attempt; 0 means none exists or it has been
     * disposed, and the bitrate loop stops rescheduling itself when it sees 0.
     */
    private long streamerHandle;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private byte[] videoHeader;
    private byte[] audioHeader;
    /**
     * Frames left until the audio sequence header is sent again; 1 makes the next writeData send
     * it first.
     */
    private int audioCountdown = 1;
    private long lastKeyFrameMs;
    /**
     * Audio max-delay fallback; setup also uses 5000 when the configured value is zero or
     * negative.
     */
    private int audioDelayMs = 5000;
    /**
     * Delay used for data messages and extra-max-delay fallback; non-positive configured values
     * fall back to 2000.
     */
    private int extraDelayMs = 2000;
    /**
     * Set on connect and on every new video format, so inter frames are dropped until a key frame
     * arrives.
     */
    private boolean waitingKeyFrame = true;
    /**
     * Video max-delay fallback; configured values of 1000 or less are replaced by 3000.
     */
    private int videoDelayMs = 3000;
    private int channelCount;
    /**
     * Start of the current unconnected period in monotonic ms; TimeoutChecker moves it forward
     * while connected, so the timeout measures time spent without a connection.
     */
    private long connectStartMs;
    private int timeoutMs;
    private TimeoutChecker timeoutChecker;
    /**
     * Audio bitrate taken from the audio MediaFormat; the bitrate logic passes it divided by 1000.
     */
    private int bitrate;
    /**
     * Wall-clock ms at setup; outgoing timestamps are rebased to it and earlier timestamps are
     * dropped.
     */
    private long startTimestamp = 0;
    private String url;
    private String extraUrl;
    /**
     * Stats of the current native handle; onError rebinds it to each new handle with setStreamId,
     * so the same object spans reconnects.
     */
    private TransportStats mediaStats;
    private TransportStats extraStats; // stats accumulated from earlier connections
    private BitrateController bitrateController;
    /**
     * 0 waiting for the create-stream result, 1 streamer created and connecting, 2 connected, 3
     * connection lost and retry pending, 4 user disconnect in progress, 5 released.
     */
    private int state;
    private boolean internalBitrateControl = false;
    Map<String, Object> streamParams = new HashMap<>();
    /**
     * Video config merged with every configure call; BitrateController reads its limits from here.
     */
    Map<String, Object> extraParams = new HashMap<>();

    /**
     * Ensures the listener hears onConnected only for the first connection, not after reconnects.
     */
    private boolean connectNotified = false;

    /**
     * First runs timeoutMs after setup and then every second until it closes the session.
     */
    private class TimeoutChecker implements Runnable {

        @Override
        public void run() {
            // While connected, the clock restarts each tick, so a later drop gets a full timeoutMs
            // before closing.
            if (state == 2) {
                connectStartMs = System.nanoTime() / 1000000L;
            }
            if ((System.nanoTime() / 1000000L - connectStartMs) > timeoutMs) {
                closeSession(0, "max timeout");
            } else {
                MainLoop.getHandler().postDelayed(this, 1000);
            }
        }
    }

    private class BitrateController implements Runnable {

        private int minBitrate;
        private int maxBitrate;
        private int maxFps;
        private int currentBitrate;
        private BitrateAdapter rateController;
        private long lastSecond;
        private long lastSentCount = 0;

        BitrateController() {
            if (videoEnabled) {
                currentBitrate = (int) extraParams.get("init-bitrate");
                maxBitrate = (int) extraParams.get("max-bitrate");
                maxFps = (int) extraParams.get("max-fps");
                // Integer division runs first: max-bitrate 1200 and max-fps 15 give 80, which is
                // then scaled by the adapter's step factor.
                minBitrate = (int) ((maxBitrate / maxFps) * BitrateAdapter.getStepFactor(1));
            }
        }

        /**
         * The map must hold init-bitrate and max-bitrate, because unboxing a missing value throws;
         * max-fps is optional and keeps its old value.
         */
        public void applyConfig(Map<String, Object> map) {
            if (videoEnabled) {
                int oldBitrate = currentBitrate;
                // Reads the previous maximum before configure merges the new map into extraParams,
                // which is why configure calls this first.
                int oldMax = (int) extraParams.get("max-bitrate");
                int initBitrate = (int) map.get("init-bitrate");
                maxBitrate = (int) map.get("max-bitrate");
                if (map.containsKey("max-fps")) {
                    maxFps = (int) map.get("max-fps");
                }
                minBitrate = (int) ((maxBitrate / maxFps) * BitrateAdapter.getStepFactor(1));
                // A lower cap clamps the current rate; a raised cap only jumps upward when the
                // rate was already near the old cap. Example: old max 1000, current 960 (at least
                // 950), new max 1500, init 1200 gives current 1200.
                if (maxBitrate < oldMax) {
                    if (currentBitrate > maxBitrate) {
                        currentBitrate = maxBitrate;
                    }
                } else if (maxBitrate > oldMax) {
                    if (currentBitrate >= (oldMax * 0.95f)) {
                        if (initBitrate > oldMax) {
                            currentBitrate = Math.min(initBitrate, maxBitrate);
                        }
                    }
                }
                // Zeroing the byte baseline makes the next tick re-sample before any adjustment.
                lastSentCount = 0;
                rateController = new BitrateAdapter(currentBitrate, minBitrate, maxBitrate, maxFps, bitrate);
                if (listener != null) {
                    int targetBitrate = BitrateAdapter.computeBitrate(maxBitrate, maxFps, 1,
                            currentBitrate);
                    listener.onBitrateChange(StreamSession.this, oldBitrate, currentBitrate, targetBitrate);
                }
            }
        }

        /**
         * Called on each connection so the adapter restarts from the last chosen rate, and the
         * listener gets an unchanged old/new pair with a fresh target.
         */
        public void resetRate() {
            if (videoEnabled) {
                lastSentCount = 0;
                rateController = new BitrateAdapter(currentBitrate, minBitrate, maxBitrate, maxFps, bitrate);
                if (listener != null) {
                    int targetBitrate = BitrateAdapter.computeBitrate(maxBitrate, maxFps, 1, currentBitrate);
                    listener.onBitrateChange(StreamSession.this, currentBitrate, currentBitrate, targetBitrate);
                }
            }
        }

        @Override
        public void run() {
            // Returning without reposting ends the loop once the handle is disposed or stats are
            // absent.
            if (streamerHandle == 0) {
                return;
            }
            synchronized (StreamSession.this) {
                if (mediaStats == null) {
                    return;
                }
                mediaStats.isMuted();
            }
            // Reposts before the video work, so the 100 ms loop keeps running even when a tick
            // returns early below.
            MainLoop.getHandler().postDelayed(this, 100);
            if (!videoEnabled) {
                return;
            }
            // First tick after a reset records the outgoing byte count and current second; while
            // nothing has been sent the count stays 0 and this branch repeats.
            if (lastSentCount == 0) {
                lastSentCount = mediaStats.getStatsByIndex(1).getOutgoingBytes();
                lastSecond = System.currentTimeMillis() / 1000;
            } else {
                long nowSecond = System.currentTimeMillis() / 1000;
                // Adjustment happens at most once per wall-clock second even though the loop ticks
                // every 100 ms.
                if (nowSecond != lastSecond) {
                    lastSecond = nowSecond;
                    int[] bitrates = new int[] {currentBitrate, minBitrate, maxBitrate,
                            bitrate / 1000, bitrate / 1000, bitrate / 1000};
                    // With internal control the native estimator fills bitrates[0]; a non-positive
                    // result keeps the current rate, and any result is clamped to the configured
                    // range.
                    if (internalBitrateControl && streamer.estimateBitrate(streamerHandle, bitrates)) {
                        if (bitrates[0] <= 0) {
                            bitrates[0] = currentBitrate;
                        }
                        bitrates[0] = Math.max(Math.min(maxBitrate, bitrates[0]), minBitrate);
                    } else {
                        TransportStats.VideoStats videoStats = (TransportStats.VideoStats) mediaStats.getStatsByIndex(1);
                        // No new bytes since the last sample means nothing to measure, so this
                        // second is skipped.
                        if (videoStats.getOutgoingBytes() - lastSentCount == 0) {
                            return;
                        }
                        lastSentCount = videoStats.getOutgoingBytes();
                        bitrates[0] = rateController.adjust(videoStats, videoStats.getInflightBytes());
                    }
                    // Only a real, positive change resets the adapter and notifies the listener.
                    if (bitrates[0] != currentBitrate && bitrates[0] > 0) {
                        int oldBitrate = currentBitrate;
                        currentBitrate = bitrates[0];
                        rateController.resetBitrate(currentBitrate);
                        String log = "adjust bitrate from:" + oldBitrate + ", to:" + currentBitrate;
                        if (listener != null) {
                            int targetBitrate = BitrateAdapter.computeBitrate(maxBitrate, maxFps, 1,
                                    currentBitrate);
                            listener.onBitrateChange(StreamSession.this, oldBitrate, currentBitrate, targetBitrate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the stream address asynchronously; the result returns through onSuccess or onError.
     */
    public StreamSession(StreamConfig.StreamMode mode, StreamListener listener, String uid,
                         String streamId, Map<String, Object> audioConfig, Map<String, Object> videoConfig,
                         int timeoutMs) throws IllegalArgumentException {
        setup(mode, listener, audioConfig, videoConfig, timeoutMs);
        state = 0;
        // Hosts are null on the first attempt; retries in onError pass the hosts of the failed
        // thread.
        new CreateStreamThread(mode, uid, streamId, null, timeoutMs, this);
    }

    public StreamSession(StreamConfig.StreamMode mode, StreamListener listener, Uri uri,
                         Map<String, Object> audioConfig, Map<String, Object> videoConfig,
                         int timeoutMs) throws IllegalArgumentException {
        setup(mode, listener, audioConfig, videoConfig, timeoutMs);
        state = 1;
        url = uri.toString();
        // Connects directly to the given URI, skipping stream creation.
        streamerHandle = streamer.create(url.getBytes(), audioEnabled, videoEnabled);
        // Stats are created even for a zero handle, just before the failure check closes the
        // session.
        mediaStats = new TransportStats(streamerHandle);
        if (streamerHandle == 0) {
            closeSession(0, "create streamer failed");
            return;
        }
    }

    private void setup(StreamConfig.StreamMode mode, StreamListener listener,
                       Map<String, Object> audioConfig, Map<String, Object> videoConfig,
                       int timeoutMs) throws IllegalArgumentException {
        // Audio config is always required; LIVE mode also needs a video config with all five
        // bitrate and fps keys, otherwise IllegalArgumentException.
        if (audioConfig == null) {
            Log.e("stari", "audio key not found");
            throw new IllegalArgumentException();
        } else if (mode == StreamConfig.StreamMode.LIVE && (videoConfig == null
                || !videoConfig.containsKey("max-bitrate")
                || !videoConfig.containsKey("min-bitrate")
                || !videoConfig.containsKey("init-bitrate")
                || !videoConfig.containsKey("min-fps")
                || !videoConfig.containsKey("max-fps"))) {
            Log.e("stari", "video key not found");
            throw new IllegalArgumentException();
        }
        this.listener = listener;
        startTimestamp = System.currentTimeMillis();
        if (audioConfig != null) {
            streamParams.putAll(audioConfig);
            Integer maxDelay = (Integer) audioConfig.get("max-delay");
            if (maxDelay != null) {
                audioDelayMs = maxDelay <= 0 ? 5000 : maxDelay;
            }
            Integer extraDelay = (Integer) audioConfig.get("extra-max-delay");
            if (extraDelay != null) {
                extraDelayMs = extraDelay <= 0 ? 2000 : extraDelay;
            }
        }
        if (videoConfig != null) {
            if (videoConfig.containsKey("internal-bitrate-control")) {
                // Unboxes the value, so it must be a Boolean when the key is present.
                internalBitrateControl = (boolean) videoConfig.get("internal-bitrate-control");
            }
            extraParams.putAll(videoConfig);
            Integer maxDelay = (Integer) videoConfig.get("max-delay");
            if (maxDelay != null) {
                videoDelayMs = maxDelay <= 1000 ? 3000 : maxDelay;
            }
        }
        String str = "video delay: " + videoDelayMs + "ms, audio delay: " + audioDelayMs + "ms, extra delay: " + extraDelayMs + "ms";
        audioEnabled = true;
        // Audio is always on; video is on only in LIVE mode, and the other video paths return
        // early when it is off.
        videoEnabled = mode == StreamConfig.StreamMode.LIVE;
        streamer = new JNIKaxStreamer(new StreamerListener());
        this.timeoutMs = timeoutMs;
        connectStartMs = System.nanoTime() / 1000000L;
        timeoutChecker = new TimeoutChecker();
        // Timeout checking starts timeoutMs after setup, measured from connectStartMs set just
        // above.
        MainLoop.getHandler().postDelayed(timeoutChecker, this.timeoutMs);
    }

    @Override
    public void onError(CreateStreamThread thread, int error, String message) {
        // Retries run one second later on the main loop; once more than timeoutMs has passed since
        // connectStartMs the session closes with this error instead.
        MainLoop.getHandler().postDelayed(() -> {
            if (((System.nanoTime() / 1000000L) - connectStartMs) > timeoutMs) {
                closeSession(error, message);
                return;
            }
            // Still resolving the address: repeat stream creation with the same type, uid, stream
            // id and hosts.
            if (state == 0) {
                String log = "create stream failed:" + message + ", retry";
                new CreateStreamThread(thread.getType(), thread.getUid(), thread.getStreamId(), thread.getHosts(), timeoutMs, StreamSession.this);
            } else {
                // A user disconnect or a release in the meantime cancels the retry.
                if (state == 4 || state == 5) {
                    return;
                }
                // Disposes the old handle before creating a new one for the same URL; release5
                // sets state 5, so state is set to 1 right after.
                release5();
                state = 1;
                streamerHandle = streamer.create(url.getBytes(), audioEnabled, videoEnabled);
                if (streamerHandle == 0) {
                    closeSession(0, "create streamer failed");
                    return;
                }
                if (mediaStats != null) {
                    mediaStats.setStreamId(streamerHandle);
                }
            }
        }, 1000);
    }

    @Override
    public void onSuccess(CreateStreamThread thread, String uri, String extraUrl) {
        this.url = uri;
        this.extraUrl = extraUrl;
        // Creation runs on the main loop; a state other than 0 means the session has already moved
        // on, for example to 5 after a close, so no streamer is created.
        MainLoop.getHandler().post(() -> {
            if (state != 0) {
                String log = "streamer setUrl maybe already cancelled, state:" + state;
                return;
            }
            state = 1;
            streamerHandle = streamer.create(url.getBytes(), audioEnabled, videoEnabled);
            mediaStats = new TransportStats(streamerHandle);
            if (streamerHandle == 0) {
                closeSession(0, "create streamer failed");
            }
        });
    }

    @Override
    public void configure(Map<String, Object> extras) {
        if (extras != null) {
            MainLoop.getHandler().post(() -> {
                // The controller exists once state 2 is reached, because onConnected creates it;
                // otherwise the values are only stored for when it is built.
                if (state == 2) {
                    bitrateController.applyConfig(extras);
                }
                extraParams.putAll(extras);
            });
        }
    }

    /**
     * Idempotent: the zero check makes sure a handle is disposed once, whatever path calls this.
     */
    void release5() {
        state = 5;
        if (streamerHandle != 0) {
            streamer.dispose(streamerHandle);
            streamerHandle = 0;
        }
    }

    /**
     * Stops the timeout loop at once, then releases and notifies on the main loop; clearing the
     * listener means later closes report nothing.
     */
    public void closeSession(int code, String reason) {
        MainLoop.getHandler().removeCallbacks(timeoutChecker);
        MainLoop.getHandler().post(() -> {
            release5();
            if (listener != null) {
                listener.onClose(StreamSession.this, code, reason);
            }
            listener = null;
        });
    }

    @Override
    public void release() {
        MainLoop.getHandler().removeCallbacks(timeoutChecker);
        MainLoop.getHandler().post(() -> {
            // A connected stream is disconnected gracefully; the native onClose that follows sees
            // state 4 and disposes the handle.
            if (state == 2) {
                state = 4;
                streamer.disconnect(streamerHandle);
            } else if (state != 5) {
                release5();
            }
            if (listener != null) {
                // The user exit is reported right away with code 2, and the listener is cleared,
                // so the later native close is not reported again.
                listener.onClose(StreamSession.this, 2, "user exit");
            }
            listener = null;
            if (bitrateController != null) {
                MainLoop.getHandler().removeCallbacks(bitrateController);
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        // Disposes the native handle if no close path has done so yet.
        release5();
        super.finalize();
    }

    @Override
    public NetStats getAudioStats() {
        // Locks the session, as the stats merge in StreamerListener.onClose does; returns null
        // until a streamer has been created.
        synchronized (this) {
            if (mediaStats == null) {
                return null;
            }
            // Index 0 holds audio stats; the clone is returned with earlier connections' totals
            // added, so callers see totals for the whole session.
            TransportStats.AudioStats stats = (TransportStats.AudioStats) mediaStats.getStatsByIndex(0).clone();
            if (extraStats != null) {
                stats.addStats((TransportStats.AudioStats) extraStats.getStatsByIndex(0));
            }
            return stats;
        }
    }

    @Override
    public NetStats getVideoStats() {
        synchronized (this) {
            if (mediaStats == null) {
                return null;
            }
            // Index 1 holds video stats, combined with earlier connections the same way as audio.
            TransportStats.VideoStats stats = (TransportStats.VideoStats) mediaStats.getStatsByIndex(1).clone();
            if (extraStats != null) {
                stats.addStats((TransportStats.VideoStats) extraStats.getStatsByIndex(1));
            }
            return stats;
        }
    }

    /**
     * The timestamp parameter is not read; the tag timestamp comes from dts, and writeFrame passes
     * 0 because the real timestamp travels alongside the tag to sendVideo.
     */
    private byte[] packVideo(long timestamp, long dts, byte[] frame, boolean keyFrame, FlvVideoTagHeader header) {
        NalStream stream = new NalStream();
        // Splits the encoder frame into NAL units, which the sample buffer repacks; a frame with
        // no units gives null and is logged and dropped by writeFrame.
        stream.feed(frame, true);

        NalSampleBuffer sampleBuffer = new NalSampleBuffer();
        while (stream.getCount() != 0) {
            NalUnit nal = stream.nextNalUnit();
            sampleBuffer.add(nal);
        }

        if (sampleBuffer.getCount() == 0) {
            return null;
        }

        // frame type: 1 = key frame, 2 = inter frame
        if (keyFrame) {
            header.setFrameType(1);
        } else {
            header.setFrameType(2);
        }
        // codec id 7 = AVC
        header.setCodecId(7);
        header.setCompositionTime(1);
        header.setTimestamp(dts);
        FlvVideoTag tag = new FlvVideoTag(header, sampleBuffer.toBytes());
        return tag.toBytes();
    }

    private byte[] packVideoHeader(byte[] config, FlvVideoTagHeader header) {
        byte[] sps = null;
        byte[] pps = null;
        NalStream stream = new NalStream();
        // A negative feed result means the config could not be parsed.
        if (stream.feed(config, true) < 0) {
            return null;
        }

        // NAL unit type 7 = SPS, 8 = PPS
        while (stream.getCount() != 0) {
            NalUnit nal = stream.nextNalUnit();
            // If several SPS or PPS units appear, the last of each is kept; both are required, or
            // null is returned.
            switch (nal.getType()) {
                case 7:
                    sps = nal.getData();
                    break;
                case 8:
                    pps = nal.getData();
                    break;
                default:
                    break;
            }
        }

        if (sps == null || pps == null) {
            return null;
        }

        AvcConfig avcConfig = new AvcConfig();
        avcConfig.setConfigurationVersion(1);
        // Byte 0 of the SPS is the NAL header, so bytes 1 to 3 give profile, compatibility and
        // level for the decoder configuration record.
        avcConfig.setProfileIndicator(sps[1] & 0xff);
        avcConfig.setProfileCompatibility(sps[2] & 0xff);
        avcConfig.setLevelIndicator(sps[3] & 0xff);
        // Four-byte NAL length prefixes, matching the sample buffer used in packVideo.
        avcConfig.setLengthSize(4);
        avcConfig.setSps(sps);
        avcConfig.setPps(pps);

        header.setFrameType(1);
        header.setCodecId(7);
        header.setCompositionTime(0);
        header.setTimestamp(0);
        FlvVideoTag tag = new FlvVideoTag(header, avcConfig.toBytes());
        return tag.toBytes();

    }

    /**
     * Native callbacks are re-posted to the main loop so they change state in the same order as
     * the other session tasks.
     */
    private class StreamerListener implements JNIKaxStreamer.Listener {

        @Override
        public void onClose(JNIKaxStreamer streamer, int code, String reason) {
            MainLoop.getHandler().post(() -> {
                // Code 1 or a user disconnect ends the session; any other code is treated as a
                // drop and retried.
                if (state == 4 || code == 1) {
                    release5();
                    if (listener != null) {
                        listener.onClose(StreamSession.this, code, reason);
                    }
                    listener = null;
                    return;
                }
                synchronized (StreamSession.this) {
                    // The closed connection's stats are stored in extraStats under the lock, so
                    // the getters keep counting them after the handle changes.
                    TransportStats stats = (TransportStats) mediaStats.getStatsByIndex(2).clone();
                    if (extraStats == null) {
                        extraStats = stats;
                    } else {
                        extraStats.copyStatsFrom(stats);
                    }
                    mediaStats.isLooping();
                }
                // State 3 is neither 0 nor 4/5, so onError takes the reconnect path and never
                // reads its null thread argument.
                state = 3;
                if (bitrateController != null) {
                    MainLoop.getHandler().removeCallbacks(bitrateController);
                }
                onError(null, code, reason);
            });
        }

        @Override
        public void onConnected(JNIKaxStreamer streamer) {
            MainLoop.getHandler().post(() -> {
                state = 2;
                // Makes the next audio frame resend the sequence header and the next video frame
                // wait for a key frame, so the new connection starts decodable.
                audioCountdown = 1;
                waitingKeyFrame = true;
                if (listener != null) {
                    if (!connectNotified) {
                        connectNotified = true;
                        listener.onConnected(StreamSession.this, url, extraUrl);
                    }
                    if (videoEnabled) {
                        // Requests a key frame so video can resume promptly after the key-frame
                        // gate.
                        listener.onForceVideoKeyFrame(StreamSession.this);
                    }
                }
                // One controller is reused across reconnects; onClose removed its pending task, so
                // this posting does not double the loop.
                if (bitrateController == null) {
                    bitrateController = new BitrateController();
                }
                bitrateController.resetRate();
                MainLoop.getHandler().postDelayed(bitrateController, 100);
            });
        }
    }

    private void postAudio(long timestamp, byte[] data, int audioDelayMs, int extraDelayMs) {
        MainLoop.getHandler().post(() -> {
            // State is checked when the task runs, so sends queued before a drop or release are
            // discarded.
            if (state == 2) {
                streamer.sendAudio(streamerHandle, timestamp, data, audioDelayMs, extraDelayMs);
            }
        });
    }

    private void postVideo(long timestamp, byte[] data, int videoDelayMs, int extraDelayMs) {
        MainLoop.getHandler().post(() -> {
            if (state == 2) {
                streamer.sendVideo(streamerHandle, timestamp, data, videoDelayMs, extraDelayMs);
            }
        });
    }

    private void postData(long timestamp, byte[] data, int delayMs) {
        MainLoop.getHandler().post(() -> {
            if (state == 2) {
                streamer.sendData(streamerHandle, timestamp, data, delayMs);
            }
        });
    }

    @Override
    public void writeData(long timestamp, byte[] data) {
        if (!audioEnabled) {
            Log.e("stari", "streamer audio disabled");
            return;
        }
        if (data == null) {
            Log.e("stari", "sendAudioData data is null");
            return;
        }
        if (audioHeader == null) {
            Log.e("stari", "sendAudioData audio specific is null");
            return;
        }
        // Timestamps are wall-clock ms; anything older than the session start is dropped.
        if (timestamp < startTimestamp) {
            Log.e("stari", "sendAudioData timestamp:" + timestamp + ", < startTimestamp:" + startTimestamp + ", drop");
            return;
        }
        // Delay is measured before rebasing: a frame stamped 120 ms ago gives 120, then the
        // timestamp becomes ms since session start.
        int currentDelay = (int) (System.currentTimeMillis() - timestamp);
        timestamp -= startTimestamp;
        // resend the audio sequence header every 20 frames
        if (--audioCountdown == 0) {
            audioCountdown = 20;
            postAudio(timestamp, audioHeader, 0, currentDelay);
        }
        // Frame tags are built with 1 where the sequence header uses 0; sound type 0 for mono and
        // 1 otherwise, as in setAudioFormat.
        FlvAudioTagHeader header = new FlvAudioTagHeader(1);
        header.setSoundType(channelCount == 1 ? 0 : 1);
        FlvAudioTag tag = new FlvAudioTag(header, data);
        byte[] frame = tag.toBytes();
        if (frame  != null) {
            postAudio(timestamp, frame, audioDelayMs, currentDelay);
        } else {
            Log.e("stari", "audioData encode failed");
        }
    }

    @Override
    public void writeFrame(long timestamp, byte[] data, boolean keyFrame) {
        if (!videoEnabled) {
            Log.e("stari", "streamer video disabled");
            return;
        }
        if (data == null) {
            Log.e("stari", "sendVideoData data is null");
            return;
        }
        if (videoHeader == null) {
            Log.e("stari", "sendVideoData video specific is null");
            return;
        }
        if (timestamp < startTimestamp) {
            Log.e("stari", "sendVideoData timestamp:" + timestamp + ", < startTimestamp:" + startTimestamp + ", drop");
            return;
        }
        // Inter frames before the first key frame are dropped, because they cannot be decoded
        // without it.
        if (waitingKeyFrame) {
            if (keyFrame) {
                waitingKeyFrame = false;
            } else {
                Log.e("stari", "video sequence header change, expect key frame");
                return;
            }
        }
        int currentDelay = (int) (System.currentTimeMillis() - timestamp);
        timestamp -= startTimestamp;
        FlvVideoTagHeader header = new FlvVideoTagHeader();
        byte[] frame = packVideo(timestamp, 0, data, keyFrame, header);
        if (frame  != null) {
            int delayMs = videoDelayMs;
            if (keyFrame) {
                // Each key frame is preceded by the video sequence header with max delay 0, and
                // its send time starts the delay decay below.
                postVideo(timestamp, videoHeader, 0, currentDelay);
                lastKeyFrameMs = System.nanoTime() / 1000000L;
            } else {
                // shrink the allowed delay the further we are from the last key frame
                int sinceKeyFrameMs = (int) (System.nanoTime() / 1000000L - lastKeyFrameMs);
                // Within 800 ms the limit is videoDelayMs minus the elapsed time (3000 and 500 ms
                // give 2500); later it is reduced by 1.1 times the elapsed time but never below
                // videoDelayMs - 1050 (900 ms gives 2010, 2000 ms gives 1950).
                if (sinceKeyFrameMs <= 800) {
                    delayMs = Math.max(videoDelayMs - sinceKeyFrameMs, videoDelayMs - 1000);
                } else {
                    delayMs = Math.max(videoDelayMs - (int) (sinceKeyFrameMs * 1.1), videoDelayMs - 1050);
                }
            }
            postVideo(timestamp, frame, delayMs, currentDelay);
        } else {
            Log.e("stari", "parseVideoData failed");
        }
    }

    @Override
    public void setAudioFormat(byte[] data, MediaFormat format) {
        if (!audioEnabled) {
            Log.e("stari", "streamer audio disabled");
            return;
        }
        if (data == null) {
            Log.e("stari", "setAudioSequenceHeader data is null");
            return;
        }
        // Channel count picks the FLV sound type for the header and for every later frame.
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        FlvAudioTagHeader header = new FlvAudioTagHeader(0);
        header.setSoundType(channelCount == 1 ? 0 : 1);
        // A new header is sent before the next frame because the countdown is reset to 1.
        audioHeader = new FlvAudioTag(header, data).toBytes();
        audioCountdown = 1;
        bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
    }

    @Override
    public void setVideoFormat(byte[] data, MediaFormat format) {
        if (!videoEnabled) {
            Log.e("stari", "streamer video disabled");
            return;
        }
        // A frame rate is required, although only its presence is checked here.
        if (format == null || !format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            Log.e("stari", "setVideoSequenceHeader media format no frame rate");
            return;
        }
        if (data == null) {
            Log.e("stari", "setVideoSequenceHeader data is null");
            return;
        }
        FlvVideoTagHeader header = new FlvVideoTagHeader();
        // Null when the config lacks an SPS or PPS; writeFrame then drops every frame until a
        // valid format arrives.
        videoHeader = packVideoHeader(data, header);
        // Frames encoded against the old parameters are dropped until the next key frame.
        waitingKeyFrame = true;
    }

    @Override
    public boolean readFrameInfo(long timestamp, int[] frameInfo) {
        if (timestamp < startTimestamp) {
            Log.e("stari", "sendSongScore timestamp:" + timestamp + ", < startTimestamp:" + startTimestamp + ", drop");
            return false;
        }
        if (frameInfo == null) {
            return false;
        }
        timestamp -= startTimestamp;
        // Sends the frame info as JSON with cmd "score" and a score array, for example values 3
        // and 5 give score [3,5], through the data channel with extraDelayMs.
        JSONObject cmd = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int v : frameInfo) {
                array.put(v);
            }
            cmd.put("cmd", "score");
            cmd.put("score", array);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        postData(timestamp, cmd.toString().getBytes(), extraDelayMs);
        return true;
    }

    @Override
    public boolean trySeek(long timestamp, long position) {
        if (timestamp < startTimestamp) {
            Log.e("stari", "sendExtraTime timestamp:" + timestamp + ", < startTimestamp:" + startTimestamp + ", drop");
            return false;
        }
        timestamp -= startTimestamp;
        JSONObject cmd = new JSONObject();
        try {
            // Sends the position as JSON with cmd "extrats", stamped with the rebased timestamp
            // like the other data messages.
            cmd.put("cmd", "extrats");
            cmd.put("time", position);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        postData(timestamp, cmd.toString().getBytes(), extraDelayMs);
        return true;
    }
}
