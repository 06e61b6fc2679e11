/*
 * Plays a live stream in a VideoPlayer view, restarts it on errors, end of stream or a pending
 * secondary URL, and reports progress to a PeerLiveViewerListener. The expected order is
 * construct, preload (which creates the player), showVideo or attachView, then play; stop tears
 * everything down. PlayerCallback receives player events and drives the shared state: current and
 * secondary URLs, the one-shot stall watchdog (stateWatcher), the BufferingDelayer that hides
 * short stalls, and the QualityMonitor that suggests another quality after heavy buffering.
 * CacheHost keeps the stream's host map in SharedPreferences between sessions.
 */
package com.jalbetec.stream;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetec.sideinfo.AccompanySideInfo;
import com.jalbetec.sideinfo.VideoSideInfoHelper;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.PeerLiveViewerListener;
import com.jalbetec.qos2.QosReporter2;
import com.jalbetec.util.EventTracker;
import com.jalbetec.util.JsonUtil;
import sdk.stari.listener.Observer2;
import sdk.stari.net.StreamConfig;
import sdk.stari.player.VideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Kax技术的拉流
 */

public class KaxViewer implements PlayerController {
    /**
     * Also names the SharedPreferences file opened in the constructor, and is compared with the
     * key of any cached host entry.
     */
    private String streamKey = null;
    private String streamDomain = null;
    protected Context context;
    protected String currentPlayUrl;
    protected String secondaryUrl;
    private boolean showDebugInfo = false;
    private TextView sizeText;
    protected PeerLiveViewerListener listener;
    private Observer2 cdnSwitch;
    /**
     * True until the first render with video, which then counts as onVideoStart instead of a
     * buffering end; configUrl sets it back.
     */
    protected boolean firstPlay = true;
    protected VideoPlayer player;
    /**
     * Wall-clock start of the current play attempt; zero means no first-render time is waiting to
     * be logged.
     */
    protected long playStartTime = 0;
    protected Handler handler = new Handler();
    /**
     * Non-null while a watchdog is posted, which blocks setupVideoStateWatcher from posting a
     * second one.
     */
    protected Runnable stateWatcher;
    private SharedPreferences prefs = null;
    /**
     * Reset to 4 by play, and read by updateQualityWeights to find the current entry in qualities.
     */
    private int quality = 4;
    private int[] qualities = null;
    protected BufferingDelayer bufferingDelayer;
    private ImageView coverView;
    private QualityMonitor qualityMonitor;

    /**
     * Static state shared by every KaxViewer: the weak owner is whichever viewer was constructed
     * last, so load and save always act on that viewer's stream key and preferences.
     */
    static class CacheHost {
        private static WeakReference<KaxViewer> owner;
        private static String cachedStreamKey;
        /**
         * The host map last written to preferences, used to skip writing an identical map again.
         */
        private static Map<String, String> cachedHosts;

        /**
         * Shape of the JSON stored under the preferences key; when the owner is gone both fields
         * stay null.
         */
        static class CacheEntry {
            String streamKey;
            Map<String, String> hosts;

            CacheEntry() {
                KaxViewer owner = CacheHost.owner.get();
                if (owner != null) {
                    streamKey = owner.streamKey;
                    hosts = new HashMap<>();
                }
            }
        }

        /**
         * Called from play before playback starts, so hosts saved earlier are given to
         * StreamConfig before the URL is opened.
         */
        static void loadCacheHost() {
            KaxViewer owner = CacheHost.owner.get();
            if (owner == null) {
                return;
            }

            Spdlog.debug("KaxViewer", "loadCacheHost");

            // A key that was already handled is skipped, even when its stored entry failed the
            // checks below.
            if (cachedStreamKey != null && cachedStreamKey.compareTo(owner.streamKey) == 0) {
                return;
            }

            // Set before the checks, so each stream key reads preferences at most once while this
            // key stays cached.
            cachedStreamKey = owner.streamKey;

            String entryStr = owner.prefs.getString("KEY_KAX_STREAM_HOST", null);
            if (entryStr != null) {
                CacheEntry entry = JsonUtil.fromJson(entryStr, CacheEntry.class);
                if (entry == null || TextUtils.isEmpty(entry.streamKey)) {
                    return;
                }

                if (entry.hosts == null || entry.hosts.isEmpty()) {
                    return;
                }

                if (entry.streamKey.compareTo(owner.streamKey) != 0) {
                    return;
                }

                // Only an entry with a non-empty key equal to the owner's key and a non-empty host
                // map reaches this point.
                StreamConfig.putHosts(owner.streamKey, owner.streamDomain, entry.hosts);

                // The stored entry is overwritten after it has been applied.
                SharedPreferences.Editor editor = owner.prefs.edit();
                editor.putString("KEY_KAX_STREAM_HOST", "");
                editor.apply();
            }

        }


        /**
         * Called on the first render with video, so only hosts from a stream that actually played
         * are saved.
         */
        static void saveCacheHost() {
            Spdlog.debug("KaxViewer", "saveCacheHost");

            KaxViewer owner = CacheHost.owner.get();
            if (owner == null) {
                return;
            }

            CacheHost.CacheEntry entry = new CacheHost.CacheEntry();

            // The checks after this call read entry.hosts, so the map's contents once
            // StreamConfig.getStreamKey returns decide what is saved.
            String streamKey = StreamConfig.getStreamKey(entry.hosts);
            if (TextUtils.isEmpty(streamKey) || entry.hosts.size() <= 0) {
                return;
            }

            if (streamKey.compareTo(owner.streamKey) != 0) {
                return;
            }

            // Skips a write when the map equals the one saved last time.
            if (entry.hosts.equals(cachedHosts)) {
                return;
            }

            String entryStr = JsonUtil.toJson(entry);
            if (entryStr != null) {
                cachedHosts = entry.hosts;
                SharedPreferences.Editor editor = owner.prefs.edit();
                editor.putString("KEY_KAX_STREAM_HOST", entryStr);
                editor.apply();
            }
        }
    }

    /**
     * Delays the listener's buffering-start by 300000 ms (five minutes), so stalls that end sooner
     * produce neither a start nor a stop.
     */
    class BufferingDelayer implements Runnable {
        /**
         * -1 idle, 0 start posted but not yet sent, 1 start sent to the listener.
         */
        protected int state = -1;

        /**
         * Only removes the posted callback and leaves state as it is; callers drop the delayer
         * right afterwards.
         */
        void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
            }
        }

        /**
         * From 0 the pending start is cancelled silently; from 1 the listener gets the matching
         * onBufferingStop; any other state is just logged.
         */
        void notifyEnd() {
            if (state == 0) {
                handler.removeCallbacks(this);
                state = -1;
            } else if (state == 1) {
                state = -1;
                if (listener != null) {
                    listener.onBufferingStop();
                }
            } else {
                Spdlog.debug("KaxViewer", "notifyBufferingEnd," +
                        "delya,state wrong?!,state=" + state);
            }
        }

        /**
         * A second start while one is pending or already sent is ignored, so the listener never
         * gets two starts in a row.
         */
        void notifyStart() {
            if (state != -1) {
                Spdlog.debug("KaxViewer", "buffering delay notify," +
                        "notifyBufferingStart,state wrong?!,state=" + state);
                return;
            }
            state = 0;
            handler.postDelayed(this, 300000);
        }

        /**
         * Only a start still pending (state 0) is sent; with no listener the state stays 0.
         */
        @Override
        public void run() {
            if (listener != null) {
                if (state == 0) {
                    Spdlog.debug("KaxViewer", "buffering delay notify," +
                            "delay runable,do notify buffering start");
                    state = 1;
                    listener.onBufferingStart();
                } else {
                    Spdlog.debug("KaxViewer", "buffering delay notify," +
                            "delay runable,state wrong?!,state=" + state);
                }
            }
        }
    }

    /**
     * Pairs a quality to suggest with the buffered share of the window that must be exceeded.
     */
    private class QualityRule {
        int quality;
        float threshold;

        public QualityRule(int q, float th) {
            quality = q;
            threshold = th;
        }
    }

    /**
     * Measures what share of a sliding window of about 20 s was spent buffering, sampling every
     * 500 ms on the viewer's handler while startTime is non-zero.
     */
    private class QualityMonitor implements Runnable {
        private WeakReference<KaxViewer> owner;
        private ArrayList<Sample> samples;
        private ArrayList<QualityRule> rules;
        private int thresholdMs = 20000;
        /**
         * Time buffering began or was last sampled; zero while not buffering.
         */
        private long lastTickMs = 0;
        private int bufferedSum = 0;
        private int windowTotal = 0;
        /**
         * Both the running flag and the time of the last sample; zero stops the sampling loop.
         */
        private long startTime = 0;

        private class Sample {
            long bufferedDelta;
            long totalDelta;

            public Sample(long b, long t) {
                bufferedDelta = b;
                totalDelta = t;
            }
        }

        QualityMonitor(KaxViewer owner) {
            this.owner = new WeakReference<>(owner);
            this.samples = new ArrayList<>();
            this.rules = new ArrayList<>();
        }

        /**
         * Only called from synchronized methods, so the sums are updated under the monitor's lock.
         */
        private void sample() {
            //计算自从上个tick到现在的缓冲时间
            long nowMs = System.nanoTime() / 1000000;
            long bufferedDelta = 0;
            // While buffering, the buffered time since the last tick is counted and the tick moves
            // forward, so no stretch is counted twice.
            if (lastTickMs != 0) {
                bufferedDelta = nowMs - lastTickMs;
                lastTickMs = nowMs;
            }

            //计算自从上个tick到现在的总播放时间
            long totalDelta = nowMs - startTime;

            //将两个值累计到总和中
            bufferedSum += bufferedDelta;
            windowTotal += totalDelta;
            samples.add(new Sample(bufferedDelta, totalDelta));
            // Moving startTime to now makes each sample cover only the time since the previous
            // one.
            startTime = nowMs;

            // Example: with 500 ms samples the rules are checked from the 40th sample on, once
            // windowTotal reaches 20000.
            if (windowTotal < thresholdMs) {
                return;
            }

            // Rules are checked in the order they were added; the first whose threshold is below
            // the buffered share resets the window and sends its quality as a tip.
            for (QualityRule r : rules) {
                KaxViewer o = owner.get();
                if (bufferedSum * 1.0f / windowTotal > r.threshold && o != null && o.listener != null) {
                    reset();
                    o.listener.onChangeQualityTip(r.quality);
                    break;
                }
            }

            // Drops the oldest samples until the window is below 20 s again, so the next sample
            // can trigger another check.
            while (windowTotal >= thresholdMs && !samples.isEmpty()) {
                //从各个sum中消去过旧的计数
                bufferedSum -= samples.get(0).bufferedDelta;
                windowTotal -= samples.get(0).totalDelta;

                //删除对应的记录
                samples.remove(0);
            }
        }

        public synchronized void addRule(int quality, float threshold) {
            //丢弃不合理的阈值
            if (!(threshold > 0 && threshold < 1)) {
                // Rejects thresholds outside the open range 0 to 1, NaN included, since every
                // comparison with NaN is false.
                return;
            }

            rules.add(new QualityRule(quality, threshold));
        }

        public synchronized void clearRules() {
            rules.clear();
        }

        public synchronized void reset() {
            samples.clear();
            bufferedSum = 0;
            windowTotal = 0;
        }

        /**
         * Takes a last sample up to now, then stops the loop by zeroing startTime.
         */
        public synchronized void stopMonitor() {
            update(false);
            startTime = 0;
        }

        /**
         * Unlike stopMonitor, discards the window without sampling, so a new URL starts with no
         * history.
         */
        public synchronized void restart() {
            startTime = 0;
            reset();
        }

        /**
         * Ignored while stopped. True marks the start of a stall; false samples (counting the
         * stall up to now) and clears the stall mark.
         */
        public synchronized void update(boolean bufferred) {
            if (startTime == 0) {
                return;
            }

            long nowMs = System.nanoTime() / 1000000;
            if (bufferred) {
                lastTickMs = nowMs;
            } else {
                sample();
                lastTickMs = 0;
            }
        }

        /**
         * Does nothing while already running; otherwise posts the sampling loop, removing any copy
         * already posted so only one loop runs.
         */
        public synchronized void start() {
            if (startTime != 0) {
                return;
            }

            startTime = System.nanoTime() / 1000000;

            KaxViewer o = owner.get();
            if (o != null) {
                o.handler.removeCallbacks(this);
                o.handler.postDelayed(this, 500);
            }
        }

        /**
         * Reposts itself every 500 ms until startTime becomes zero.
         */
        @Override
        public synchronized void run() {
            if (startTime != 0) {
                sample();

                KaxViewer o = owner.get();
                if (o != null) {
                    o.handler.postDelayed(this, 500);
                }
            }
        }
    }

    /**
     * @param streamKey  APP流ID
     * @param debugDecor 是否要在屏幕上显示debug信息
     */
    public KaxViewer(Context context, String streamKey, String streamDomain, boolean debugDecor) {

        EventTracker.instance.trackEvent("viewer", "construct_KaxViewer");
        Spdlog.info("KaxViewer", "KaxViewer");

        this.context = context;
        // Each stream key gets its own preferences file.
        this.prefs = context.getSharedPreferences(streamKey, Context.MODE_PRIVATE);
        this.streamKey = streamKey;
        this.streamDomain = streamDomain;
        this.showDebugInfo = debugDecor;
        this.bufferingDelayer = new BufferingDelayer();

        coverView = new ImageView(this.context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Makes CacheHost act for this newest viewer.
        CacheHost.owner = new WeakReference<>(this);
        qualityMonitor = new QualityMonitor(this);
    }

    /**
     * Player events for one player session; a new instance is set by createVideoView, pause and
     * configUrl.
     */
    class PlayerCallback implements VideoPlayer.PlayerListener {
        /**
         * True from restart until restartPlayer runs; most events are ignored meanwhile, so the
         * stopped session cannot trigger another restart.
         */
        boolean restarting = false;

        @Override
        public void onUrlSwitch(String newUrl) {
            Spdlog.info("KaxViewer", "onUrlSwitch," + newUrl);
        }

        @Override
        public void onError(int detail, int error) {
            // Errors reported while a restart is pending are dropped.
            if (restarting) {
                return;
            }

            QosReporter2.instance.onViewerError(detail, "implError_" + error);
            EventTracker.instance.trackEvent("viewer"
                    , "onIjkplayerError_KaxViewer"
                    , "url=" + currentPlayUrl
                    , "error=" + error
                    , "detail=" + detail);
            Spdlog.info("KaxViewer", "onError mCurrentPlayUrl=" + currentPlayUrl
                    + ", error=" + error + ", detail=" + detail);
            restart();
        }

        @Override
        public void onVideoSizeChanged(int w, int h, int sarNum, int sarDen) {
            // Size text is only shown in debug mode and for positive dimensions.
            if (sizeText != null && w > 0 && h > 0 && showDebugInfo) {
                sizeText.setText(String.format("video: %d x %d", w, h));
            }
        }

        @Override
        public void onSeekComplete(int ts) {
            if (restarting) {
                return;
            }
        }

        @Override
        public void onStreamerData(int type, long ts, byte[] data) {
            // Reads side data carried with the stream; entry key 1 is a background flag and key 2
            // an accompaniment state.
            com.alibaba.fastjson.JSONObject sei = VideoSideInfoHelper.parseSei(type, data);
            if (sei != null) {
                VideoSideInfoHelper.SeiData result = VideoSideInfoHelper.extractSeiData(sei);
                if (result != null && listener != null) {
                    for (Map.Entry<Integer, Object> e : result.entries) {
                        if (e.getKey() == 1) {
                            listener.onStreamerBackground((Boolean) e.getValue(), result.timestamp, result.streamId);
                        } else if (e.getKey() == 2) {
                            dispatchAccompany(result.streamId, result.timestamp, ts, (AccompanySideInfo.AccompanyState) e.getValue());
                        }
                    }
                }
            }
        }

        /**
         * The caller has already checked listener; actions other than 0, 1 and 2 are ignored.
         */
        private void dispatchAccompany(String streamId, long timestamp, long ts, AccompanySideInfo.AccompanyState state) {
            switch (state.action) {
                case 0:
                    listener.onStreamerAccompanyPlaying(streamId, timestamp, ts, state.songId, state.position);
                    break;
                case 1:
                    listener.onStreamerAccompanyPause(streamId, timestamp, ts, state.songId, state.position);
                    break;
                case 2:
                    listener.onStreamerAccompanyStop(streamId, timestamp, ts, state.songId, state.position);
                    break;
            }
        }

        /**
         * 开始渲染
         */
        @Override
        public void onRenderingStart(boolean hasVideo) {
            if (restarting) {
                return;
            }

            Spdlog.info("KaxViewer", "onRenderingStart");

            // Logs the time from play, restart or URL switch to the first render, once per attempt
            // since playStartTime is zeroed.
            if (playStartTime > 0) {
                long now = System.currentTimeMillis();
                long duration = now - playStartTime;
                playStartTime = 0;
                EventTracker.instance.trackEvent("viewer"
                        , "video_render_start_KaxViewer"
                        , "duration=" + duration
                        , "url=" + currentPlayUrl
                        , "video=" + hasVideo);
                Spdlog.info("KaxViewer"
                        , "onRenderingStart duration=" + duration + ", mCurrentPlayUrl="
                                + currentPlayUrl + ", video=" + hasVideo);
            }

            QosReporter2.instance.onViewerRender(hasVideo);

            // A render cancels any pending stall watchdog.
            setupVideoStateWatcher(-1);

            // Quality sampling only runs for streams with video.
            if (hasVideo) {
                qualityMonitor.start();
            }
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
            }

            // The player was created fully transparent; it becomes visible and moves above the
            // cover on render.
            if (player != null) {
                player.setAlpha(1f);
                player.bringToFront();
            }

            // The first render with video counts as playback start and saves the host cache; later
            // renders end a buffering period.
            if (listener != null && hasVideo) {
                if (firstPlay) {
                    firstPlay = false;
                    listener.onVideoStart();
                    CacheHost.saveCacheHost();
                } else {
                    if (bufferingDelayer == null) {
                        listener.onBufferingStop();
                    } else {
                        bufferingDelayer.notifyEnd();
                    }
                }
            }
        }

        @Override
        public void onCompletion() {
            if (restarting) {
                return;
            }

            // A live stream that completes is reported as error -99 and restarted.
            QosReporter2.instance.onViewerError(-99, "onIjkplayerCompleted");
            EventTracker.instance.trackEvent("viewer"
                    , "onIjkplayerCompleted_KaxViewer"
                    , "url=" + currentPlayUrl);
            Spdlog.info("KaxViewer", "onIjkplayerCompleted mCurrentPlayUrl="
                    + currentPlayUrl);
            restart();
        }

        @Override
        public void onBufferingEnd() {
            if (restarting) {
                return;
            }

            QosReporter2.instance.onBufferingChanged(false);
            if (listener != null) {
                if (bufferingDelayer == null) {
                    listener.onBufferingStop();
                } else {
                    bufferingDelayer.notifyEnd();
                }
            }

            // Buffering ended, so the stall watchdog is no longer needed; update(false) closes the
            // stall in the quality window.
            setupVideoStateWatcher(-1);
            qualityMonitor.update(false);

            /*
            判断最近一个时间段内卡顿时长的总数，超过一个阈值后，认为当前网速无法播放
            当前画质，提示用户主动切换到更低画质播放。
             */
        }

        @Override
        public void onBufferingStart() {
            if (restarting) {
                return;
            }

            QosReporter2.instance.onBufferingChanged(true);

            // A pending secondary URL different from the current one is tried at once instead of
            // waiting through the stall.
            if (secondaryUrl != null && secondaryUrl.compareTo(currentPlayUrl) != 0) {
                Spdlog.info("KaxViewer", "onBufferingStart,restart,try secondary url...");
                restart();
                return;
            }

            if (listener != null) {
                if (bufferingDelayer == null) {
                    listener.onBufferingStart();
                } else {
                    bufferingDelayer.notifyStart();
                }
            }

            // Arms a 10 s stall watchdog only if none is pending, so an earlier watchdog keeps its
            // deadline.
            setupVideoStateWatcher(10 * 1000);
            qualityMonitor.update(true);
        }

        @Override
        public void onQualityAvailable(final int[] qualities) {
            // Applied on the handler's thread, the one the viewer was created on, where the other
            // state is changed.
            handler.post(() -> applyQualities(qualities));

            String msg = "onQualityAvailable, qualities:" + Arrays.toString(qualities);
        }

        private void applyQualities(int[] qualities) {
            // Compares array references, so a new array with equal contents still counts as a
            // change.
            if (KaxViewer.this.qualities == qualities) {
                return;
            }

            KaxViewer.this.qualities = qualities;

            updateQualityWeights();

            if (listener != null) {
                listener.onQualityAvailable(qualities);
            }
        }

        @Override
        public void onQualityChanged(final int quality) {
            handler.post(() -> applyQuality(quality));

            String msg = "onQualityChanged, quality:" + quality;
        }

        private void applyQuality(int quality) {
            // An unchanged quality keeps the current window and rules.
            if (KaxViewer.this.quality == quality) {
                return;
            }

            KaxViewer.this.quality = quality;
            qualityMonitor.reset();

            updateQualityWeights();

            if (listener != null) {
                listener.onQualityChanged(quality);
            }
        }

        //给当前清晰度以及更低清晰度配置卡顿触发权重
        private void updateQualityWeights() {
            // Finds the index of the current quality; with no match, or no list yet, the old rules
            // are kept.
            int currentIndex = 0;
            for (currentIndex = 0; qualities != null && currentIndex < qualities.length; ++currentIndex) {
                if (qualities[currentIndex] == quality) {
                    break;
                }
            }
            if (qualities == null || currentIndex >= qualities.length) {
                return;
            }
            int count = qualities.length - currentIndex;
            int[] availables = new int[count];
            System.arraycopy(qualities, currentIndex, availables, 0, availables.length);

            qualityMonitor.clearRules();
            // Adds one rule for each entry after the current one. Example: qualities [4,3,2,1] at
            // quality 4 gives count 4, step 70/3=23, so rules 3 at 0.30, 2 at 0.53 and 1 at 0.76.
            int spread = 0;
            if (count > 1) {
                for (int i = 1; i < count; ++i) {
                    qualityMonitor.addRule(availables[i], (30 + spread) / 100.0f);
                    spread += 70 / (count - 1);
                }
            }
        }

        /**
         * Reports the stall as buffering, stops playback and schedules restartPlayer; nothing is
         * scheduled when there is no player.
         */
        private void restart() {
            EventTracker.instance.trackEvent("viewer", "restart_IjkVideoViewListener");
            Spdlog.info("KaxViewer", "restart player...");

            restarting = true;
            if (listener != null) {
                if (bufferingDelayer == null) {
                    listener.onBufferingStart();
                } else {
                    bufferingDelayer.notifyStart();
                }
            }

            if (player != null) {
                player.stopPlayback();

                int delaySwitchMs = 3000;
                // With no distinct secondary URL the same URL is retried after 3000 ms and the
                // monitor is stopped with a final sample.
                if (secondaryUrl == null || secondaryUrl.compareTo(currentPlayUrl) == 0) {
                    qualityMonitor.stopMonitor();
                } else {
                    Spdlog.info("KaxViewer", "restart player,try play secondary url: " +
                            secondaryUrl);

                    currentPlayUrl = secondaryUrl;
                    secondaryUrl = null;
                    qualityMonitor.restart();

                    EventTracker.instance.trackEvent("viewer"
                            , "playSecondaryUrl_KaxViewer"
                            , "scene=restart"
                            , "url=" + currentPlayUrl);
                    Spdlog.info("KaxViewer", "playSecondaryUrl scene=restart mCurrentPlayUrl="
                            + currentPlayUrl);

                    // Switching to the secondary URL happens after 1 ms instead of 3000.
                    delaySwitchMs = 1;
                }

                //如果下次直接restart,那么缓冲的更多些，如果下次启用次要URL，那么就快速切换
                handler.postDelayed(() -> restartPlayer(), delaySwitchMs);
            }
        }

        /**
         * Runs from the handler once the restart delay expires.
         */
        private void restartPlayer() {
            Spdlog.info("KaxViewer", "restart player,now: " + currentPlayUrl);

            // Cleared before playing so events from the new session are handled again.
            restarting = false;
            playInternal(currentPlayUrl);

            playStartTime = System.currentTimeMillis();
            setupVideoStateWatcher(5 * 1000);
        }
    }


    private void checkStreamState() {
        // Cleared first so a later setupVideoStateWatcher can arm a new watchdog.
        stateWatcher = null;
        if (listener != null) {
            EventTracker.instance.trackEvent("viewer"
                    , "notifyCheckStreamState_KaxViewer"
                    , "url=" + currentPlayUrl);
            Spdlog.info("KaxViewer", "setupVideoStateWatcher,call onCheckStreamState");
            listener.onCheckStreamState();
        }
    }

    /**
     * Records each attempt; without a player nothing is played.
     */
    private void playInternal(String url) {
        EventTracker.instance.trackEvent("viewer"
                , "playInternal_KaxViewer"
                , "url=" + url
                , "objIsEmpty=" + (player == null));
        Spdlog.info("KaxViewer", "playInternal url=" + url
                + ", objIsEmpty=" + (player == null));
        if (player == null) {
            return;
        }

        QosReporter2.instance.switchStream(url);
        player.setVideoURI(Uri.parse(url));
        player.start();
    }

    /**
     * Freezes the current frame over the video area while the player is moved or destroyed.
     */
    private void showScreenShot(VideoPlayer player) {
        if (coverView != null && player != null) {
            Bitmap image = player.getScreenShot();
            coverView.setImageBitmap(image);
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A delay of zero or less cancels the watchdog; a positive delay arms a one-shot call to
     * checkStreamState unless one is already armed. Example: play arms 8 s, and a stall after 3 s
     * does not replace it with 10 s.
     */
    private void setupVideoStateWatcher(int delay) {
        EventTracker.instance.trackEvent("viewer"
                , "setupVideoStateWatcher_KaxViewer"
                , "delay=" + delay);
        Spdlog.info("KaxViewer", "setupVideoStateWatcher,delay=" + delay);

        if (delay <= 0) {
            if (stateWatcher != null) {
                handler.removeCallbacks(stateWatcher);
                stateWatcher = null;
            }
            return;
        }

        if (stateWatcher != null) {
            return;
        }

        stateWatcher = () -> {
            checkStreamState();
        };

        handler.postDelayed(stateWatcher, delay);
    }

    /**
     * 准备一个视频容器，等待配置源
     */
    private VideoPlayer createVideoView() {
        // Builds the player without a URL; playInternal sets the URL later.
        EventTracker.instance.trackEvent("viewer", "createVideoView_KaxViewer");
        Spdlog.info("KaxViewer", "createVideoView");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        VideoPlayer ijkPlayer = new VideoPlayer(context);
        if (cdnSwitch != null) {
            ijkPlayer.setCdnSwitch(cdnSwitch);
        }
        ijkPlayer.setLayoutParams(layoutParams);
        ijkPlayer.setPlayerListener(new PlayerCallback());
        ijkPlayer.setVisibility(View.VISIBLE);
        int version = Build.VERSION.SDK_INT;
        String os = "";
        // A non-empty option string is passed only when SDK_INT is above 19.
        if (version > 19) {
            os = "fcc-_es2";
        }
        ijkPlayer.configure(1
                , os
                , false
                , false
                , false, true);
        // Kept invisible until onRenderingStart, so no blank surface shows before the first frame.
        ijkPlayer.setAlpha(0);
        ijkPlayer.setFocusable(false);
        ijkPlayer.clearFocus();
        ijkPlayer.setStreamType(StreamConfig.StreamMode.LIVE);
        ijkPlayer.setRenderMode(5);
        ijkPlayer.setWaitSurfaceCreated(false);
        if (showDebugInfo) {
            sizeText = new TextView(context);
            sizeText.setTextColor(Color.BLUE);
            ijkPlayer.addView(sizeText);
        }

        return ijkPlayer;
    }

    private void switchToSecondaryUrl() {
        // Runs 3000 ms after sendMessage; does nothing without a player, with no secondary URL, or
        // when it equals the current URL.
        if (player == null || secondaryUrl == null || secondaryUrl.compareTo(currentPlayUrl) == 0) {
            return;
        }

        Spdlog.info("KaxViewer", "configSecondaryUrl,trigger delay start ...");

        playStartTime = System.currentTimeMillis();
        currentPlayUrl = secondaryUrl;
        secondaryUrl = null;
        qualityMonitor.restart();

        EventTracker.instance.trackEvent("viewer"
                , "playSecondaryUrl_KaxViewer"
                , "scene=delay"
                , "url=" + currentPlayUrl);
        Spdlog.info("KaxViewer", "configSecondaryUrl scene=delay mCurrentPlayUrl="
                + currentPlayUrl);

        player.stopPlayback();
        playInternal(currentPlayUrl);
    }

    public void pause() {
        EventTracker.instance.trackEvent("viewer", "pause_KaxViewer");
        Spdlog.info("KaxViewer", "pause");

        // Stops the session but keeps the player for a later play.
        if (player != null) {
            player.stopPlayback();
            // A fresh callback starts with restarting false, since any pending restart is dropped below.
            player.setPlayerListener(new PlayerCallback());
        }
        if (bufferingDelayer != null) {
            bufferingDelayer.cancel();
            bufferingDelayer = null;
        }
        // Removes every posted task, including the watchdog, pending restarts and the quality
        // sampling loop.
        playStartTime = 0;
        handler.removeCallbacksAndMessages(null);
        stateWatcher = null;
    }

    public void play() {
        EventTracker.instance.trackEvent("viewer", "play_KaxViewer");
        Spdlog.info("KaxViewer", "play," + currentPlayUrl);

        // Cached hosts must reach StreamConfig before playInternal opens the URL.
        CacheHost.loadCacheHost();

        playStartTime = System.currentTimeMillis();
        playInternal(currentPlayUrl);
        setupVideoStateWatcher(8 * 1000);
        // Zeroing startTime lets start() post the sampling loop again after pause removed it.
        qualityMonitor.restart();
        // The quality list and level are reset until the player reports them again.
        this.qualities = null;
        this.quality = 4;
    }

    /**
     * @param ipcStreamUrl   流地址
     * @param cdnSwitch      CDN自动切换的监听器
     */
    public void preload(String ipcStreamUrl, Observer2 cdnSwitch) {
        // Must run before play, showVideo or attachView, which use the player created here.
        StreamClientSetup.initStreamClient(streamKey, streamDomain, false);

        EventTracker.instance.trackEvent("viewer", "preload_KaxViewer", "url=" + ipcStreamUrl);
        Spdlog.info("KaxViewer", "preload streamPlayUrl=" + ipcStreamUrl);
        this.cdnSwitch = cdnSwitch;
        currentPlayUrl = ipcStreamUrl;
        player = createVideoView();
        // false writes the value "5" into StreamConfig.
        setSegmentTimeout(false);
    }

    @SuppressLint("ResourceType")
    public void showVideo(ViewGroup videoViewGroup) {
        EventTracker.instance.trackEvent("viewer", "showVideo_KaxViewer");
        Spdlog.info("KaxViewer", "showVideo");
        // removeAllViews clears every child of the old parent, the cover included, before both are
        // added to the new group.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeAllViews();
        }
        videoViewGroup.addView(player);
        // Added after the player so the cover is drawn on top.
        videoViewGroup.addView(coverView);
        videoViewGroup.setVisibility(View.VISIBLE);
    }

    public void onRelease() {
    }

    public void switchFullScreenMode(ViewGroup viewGroup) {
        EventTracker.instance.trackEvent("viewer"
                , "switchFullScreenMode_KaxViewer"
                , "objIsEmpty=" + (player.getParent() == null));
        Spdlog.info("KaxViewer", "switchFullScreenMode objIsEmpty="
                + (player.getParent() == null));
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeAllViews();
        }
        viewGroup.addView(player);
        viewGroup.addView(coverView);
        viewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void setViewerListener(PeerLiveViewerListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendMessage(String playUrl, String name) {
        Spdlog.info("KaxViewer", "configSecondaryUrl: " + playUrl);
        // A null URL is compared as an empty string for the log only; secondaryUrl itself stays
        // null, so the switch does nothing.
        String url = playUrl == null ? "" : playUrl;
        int diff = currentPlayUrl.compareTo(url);
        EventTracker.instance.trackEvent("viewer"
                , "configSecondaryUrl_KaxViewer"
                , "url=" + playUrl
                , "diff=" + diff
                , "scene=" + name);
        Spdlog.info("KaxViewer", "configSecondaryUrl playUrl=" + playUrl
                + ", diff=" + diff + ", scene=" + name);
        secondaryUrl = playUrl;
        // Gives the current URL 3000 ms before switchToSecondaryUrl runs; a restart during that
        // time may switch sooner.
        handler.postDelayed(() -> switchToSecondaryUrl(), 3000);
        setupVideoStateWatcher(-1);
    }

    @Override
    public void attachView(ViewGroup videoViewGroup) {
        EventTracker.instance.trackEvent("viewer", "switchFloatMode_KaxViewer");
        Spdlog.info("KaxViewer", "switchFloatMode in");
        // The screenshot is taken before the player leaves its old parent; only the player is
        // added to the new group, not the cover.
        showScreenShot(player);

        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeAllViews();
        }
        videoViewGroup.addView(player);
        videoViewGroup.setVisibility(View.VISIBLE);
        Spdlog.info("KaxViewer", "switchFloatMode out");
    }

    @Override
    public void stop() {
        EventTracker.instance.trackEvent("viewer", "stop_KaxViewer");
        Spdlog.info("KaxViewer", "stop in");
        playStartTime = 0;

        if (player != null) {
            // Clearing the field first makes other methods and callbacks see no player while this
            // one is torn down.
            VideoPlayer dying = player;
            player = null;
            showScreenShot(dying);
            dying.stopPlayback();
            dying.destroy(true);
            if (dying.getParent() != null) {
                ((ViewGroup) dying.getParent()).removeAllViews();
            }
            if (sizeText != null) {
                dying.removeView(sizeText);
                sizeText = null;
            }
        }

        if (bufferingDelayer != null) {
            bufferingDelayer.cancel();
            bufferingDelayer = null;
        }

        // After this the viewer has no context or cover, so it cannot be played again; create a
        // new one.
        handler.removeCallbacksAndMessages(null);
        context = null;
        coverView = null;
        Spdlog.info("KaxViewer", "stop out");
    }

    public void setSegmentTimeout(boolean enable) {
        if (enable) {
            StreamConfig.putConfig("segment_timeout_duration_KaxViewer", "2");
        } else {
            StreamConfig.putConfig("segment_timeout_duration_KaxViewer", "5");
        }

    }

    /**
     * Asks the player to switch quality and drops all rules; rules come back only when a later
     * quality report differs from the stored ones.
     */
    public void setQuality(int quality) {
        if (player != null) {
            player.selectQuality(quality);
        }

        qualityMonitor.reset();
        qualityMonitor.clearRules();
    }

    public void configUrl(String playUrl) {
        Spdlog.info("KaxViewer", "configUrl: " + playUrl);

        // Clears all posted tasks, as pause does, before the new URL replaces the current and
        // secondary ones.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            this.currentPlayUrl = playUrl;
            this.secondaryUrl = null;

            EventTracker.instance.trackEvent("viewer", "configUrl_KaxViewer", "url=" + currentPlayUrl);
            Spdlog.info("KaxViewer", "configUrl mCurrentPlayUrl=" + currentPlayUrl);
            // The listener is detached while stopping so the stopped session reports nothing, then
            // a fresh callback is set.
            player.setPlayerListener(null);
            player.stopPlayback();
            setupVideoStateWatcher(-1);
            // The next render with video counts as a new playback start and saves the host cache
            // again.
            firstPlay = true;
            player.setPlayerListener(new PlayerCallback());
            play();
        }
    }

    /**
     * Returns 0 when no player exists, before preload or after stop.
     */
    public long getPlayPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }


    /**
     * Returns the stored array itself, null until the player reports qualities.
     */
    public int[] getQualities() {
        return qualities;
    }

    public int getQuality() {
        return quality;
    }

    public void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }
    }
}
