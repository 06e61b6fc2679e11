/*
 * Collects quality-of-service events for a live stream viewer who can switch into a call
 * participant and back, and appends them as ParamBuilder records to report buckets obtained from
 * QosReporter. A PlayerSession tracks playback (play request, first audio and video render,
 * buffering, background time) and writes to the viewer bucket held in reportSession. A
 * ParticipantSession owns a separate bucket and reports call stats. The outer object shares the
 * room provider, stream url, timers and audio stats with both inner classes, posting a 30 second
 * ping while a 5 second participant loop sends stream stats. setRoomInfo must supply a positive
 * room id before startViewing does anything, and release ends both sessions, closes the viewer
 * bucket and cancels posted tasks.
 */
package com.jalbetec.qos2;

import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.qos.ParamBuilder;
import com.jalbetec.qos.QosReporter;
import com.jalbetec.qos.QosReporter.ReportBucket;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.qos.TimestampSlots;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QosReporter2 {
    /**
     * Shared instance; the constructor is still public, so other instances keep their own separate
     * state.
     */
    public static QosReporter2 instance = new QosReporter2();
    /**
     * Current playback session; replaced by startViewerSession and set to null once ended.
     */
    private PlayerSession viewerSession;
    /**
     * Url of the stream being watched; cleared when the user becomes a participant, so the next
     * startViewing or switchStream with the same url counts as new.
     */
    private String streamUrl;
    /**
     * Viewer bucket; created on the first startViewerSession, reused across stream switches and
     * closed only in release.
     */
    private ReportBucket reportSession;
    private ParticipantSession participantSession;
    private Map<String, Object> extraParams;
    private TimestampSlots timers;
    /**
     * Room id of the current stream, -1 when nothing has started since construction or release;
     * isNewStream compares against it.
     */
    private long lastRoomId;
    /**
     * Sum of render durations of earlier participant stints, added into videocall_duration of each
     * ping and reset on every new viewer session.
     */
    private long accumulatedDuration;

    /**
     * Local audio sample written by setLocalAudioStats; a netBr of -1 after reporting marks it as
     * already sent.
     */
    private StreamStats localAudioStats;
    /**
     * Pending remote audio samples, added through QosReporter.instance.post and drained by the
     * participant stats loop.
     */
    private List<StreamStats> remoteAudioStats;
    private StreamStats localVideoStats;

    private StreamInfoProvider roomInfo;


    public QosReporter2() {
        timers = new TimestampSlots();
        lastRoomId = -1;
        accumulatedDuration = 0;
        localAudioStats = new StreamStats("audio_local");
        remoteAudioStats = new ArrayList<>();
        localVideoStats = new StreamStats("video_local");
        new ArrayList<>();

        // The default provider returns room id 0, which makes isNewStream reject every url until
        // setRoomInfo installs a real provider.
        roomInfo = new StreamInfoProvider() {
            @Override
            public int getEngineType() {
                return 0;
            }

            @Override
            public String getSdkVersion() {
                return "";
            }

            @Override
            public String getAppId() {
                return "";
            }

            @Override
            public String getCountryCode() {
                return "";
            }

            @Override
            public long getRoomId() {
                return 0;
            }

            @Override
            public String getStreamType() {
                return "";
            }

            @Override
            public String getUserId() {
                return "";
            }
        };

    }

    private ParamBuilder createEvent(String url) {
        return createEventWithSdk(url, null, null);
    }

    /**
     * Builds the header record that describes a bucket: user, country, room, engine and stream
     * type, url, the optional sdk fields, device info, and the extraParams map last. session_id
     * joins the user id with the current time in milliseconds, so user "u1" at time 1000 gives
     * "u1_1000".
     */
    private ParamBuilder createEventWithSdk(String url, String sdkType, String sdkVersion) {
        long roomId = roomInfo.getRoomId();
        String broadcastorId = roomInfo.getSdkVersion();
        String userId = roomInfo.getUserId();

        ParamBuilder pb = new ParamBuilder();
        pb.putUser(userId, roomInfo.getCountryCode());
        pb.put("session_id", userId + "_" + System.currentTimeMillis());
        pb.putLong("liveId", roomId);
        pb.put("broadcastorId", broadcastorId);

        if (roomInfo != null) {
            pb.putLong("enable_rtc", roomInfo.getEngineType());
            pb.put("rtc_type", roomInfo.getAppId());
            pb.put("stream_type", roomInfo.getStreamType());
        }

        pb.put("url", url);
        pb.put("sdk_type", sdkType);
        pb.put("sdk_ver", sdkVersion);
        pb.putDeviceInfo();
        pb.putAll(extraParams);
        return pb;
    }

    /**
     * Tears down whatever ran before and resets per-stream state, then returns a fresh
     * PlayerSession that has not yet requested playback, so callers must follow with requestPlay.
     * An old viewer session first gets a final ping while it still exists, because sendPing reads
     * its stats, and then its end event. An active participant is ended too. The viewer bucket is
     * reused with a new header rather than recreated.
     */
    private PlayerSession startViewerSession(String url) {
        if (viewerSession != null) {
            sendPing();
            viewerSession.endSession();
            viewerSession = null;
        }

        if (participantSession != null) {
            participantSession.endParticipant();
            participantSession = null;
        }

        long roomId = lastRoomId = roomInfo.getRoomId();
        streamUrl = url;
        lastRoomId = roomId;
        accumulatedDuration = 0;

        ParamBuilder pb = createEvent(url);
        if (reportSession == null) {
            reportSession = QosReporter.newBucket(RS_URI_VIEWER, pb.toString());
        } else {
            reportSession.setExtra(pb.toString());
        }
        return new PlayerSession();
    }

    private void reportEvent(ParamBuilder pb) {
        sendEvent(reportSession, pb);
    }

    /**
     * Drops the record when either argument is null, as after release has cleared reportSession or
     * after a participant bucket has closed; otherwise it adds process usage and appends.
     */
    private void sendEvent(ReportBucket qosSession, ParamBuilder params) {
        if (params == null || qosSession == null) {
            return;
        }
        params.putProcessUsage();
        qosSession.append(params);
    }

    /**
     * videocall_duration is the earlier participant time plus the current participant's render
     * time; 40000 accumulated and 15000 in the current call give 55000.
     */
    private void sendPing() {
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "ping");
        if (viewerSession != null) {
            viewerSession.fillStats(pb);
        }

        long duration = accumulatedDuration;
        if (participantSession != null) {
            duration += participantSession.getRenderDuration();
        }
        pb.putLong("videocall_duration", duration);
        reportEvent(pb);
    }


    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }


    public void setRoomInfo(StreamInfoProvider info) {
        roomInfo = info;
    }

    /**
     * Acts only for a new room or url. The prepare timestamp is marked just once until release
     * resets it, so release reports the time since the first startViewing, not the latest. After
     * the create event the 30 second ping loop is posted.
     */
    public void startViewing(String url) {
        if (!isNewStream(url)) return;

        long t = timers.getTimestamp(TSLT_PREPARE);
        if (t <= 0) {
            timers.markNow(TSLT_PREPARE);
        }

        this.viewerSession = startViewerSession(url);
        viewerSession.requestPlay(url);

        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "create");
        reportEvent(pb);
        QosReporter.instance.postDelayed(pingTask, 30000);
    }

    /**
     * Needs the viewer bucket, so it does nothing before startViewing. videoDisabled is unboxed,
     * so it must not be null. The viewer session goes to the background, which stops its reported
     * playback duration from growing during the call.
     */
    public void onBecomeParticipant(BasePeerInterface peer, Boolean videoDisabled) {
        if (reportSession == null) return;
        if (participantSession != null) {
            participantSession.endParticipant();
            participantSession = null;
        }
        if (viewerSession != null) {
            viewerSession.setBackground(true);
        }

        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "role_change");
        pb.putLong("code", videoDisabled ? 1 : 0);
        pb.put("msg", "participant");
        reportEvent(pb);

        // The url moves to the participant's header; clearing it makes isNewStream return true for
        // the next url, so a later switchStream can restart viewing even on the same url.
        String url = streamUrl;
        streamUrl = null;

        participantSession = new ParticipantSession(peer, videoDisabled, url);
    }

    /**
     * The render duration is read before endParticipant, which resets that slot, and is kept in
     * accumulatedDuration for later pings. The viewer's background span then ends.
     */
    public void onBecomeViewer() {
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "role_change");
        pb.put("msg", "viewer");
        reportEvent(pb);

        if (participantSession != null) {
            accumulatedDuration += participantSession.getRenderDuration();
            participantSession.endParticipant();
            participantSession = null;
        }
        if (viewerSession != null) {
            viewerSession.setBackground(false);
        }
    }

    public void setLocalAudioStats(int netBr, float dropRate, int delay) {
        localAudioStats.netBr = netBr;
        localAudioStats.dropRate = dropRate;
        localAudioStats.delay = delay;
    }

    /**
     * The sample is built on the calling thread but added inside a task posted to
     * QosReporter.instance. When the list grows past RS_LIST_SIZE_LIMIT it is emptied entirely, so
     * the 51st unsent sample drops all 51.
     */
    public void addRemoteAudio(String remark, int remoteRtcId, int netBr, float dropRate, int delay, int dur) {
        StreamStats stats = new StreamStats("audio_remote");
        stats.remark = remark;
        stats.netBr = netBr;
        stats.delay = delay;
        stats.dropRate = dropRate;
        QosReporter.instance.post(new Runnable() {
            @Override
            public void run() {
                remoteAudioStats.add(stats);
                if (remoteAudioStats.size() > RS_LIST_SIZE_LIMIT) {
                    remoteAudioStats.clear();
                }
            }
        });
    }

    public void onParticipantVideoRender() {
        if (participantSession != null) {
            participantSession.onVideoRender();
        }
    }

    /**
     * Reported on the viewer bucket as error_video_call and, if a participant exists, again on the
     * participant's own bucket.
     */
    public void onVideoError(int code, String msg) {
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", QosReporter2.RS_TYPE_ERROR_VIDEO_CALL);
        pb.putLong("code", code);
        pb.put("msg", msg);
        reportEvent(pb);

        if (participantSession != null) {
            participantSession.onError(code, msg);
        }
    }

    public void onBufferingChanged(boolean buffering) {
        if (viewerSession != null) {
            viewerSession.setBuffering(buffering);
        }
    }

    public void onViewerError(int code, String msg) {
        if (viewerSession != null) {
            viewerSession.onError(code, msg);
        }
    }

    /**
     * Unlike startViewing it requires the viewer bucket, so it only switches after viewing began;
     * it sends no create event and posts no ping.
     */
    public void switchStream(String url) {
        if (url == null || reportSession == null) {
            return;
        }
        if (!isNewStream(url)) return;
        this.viewerSession = startViewerSession(url);
        this.viewerSession.requestPlay(url);
    }

    public void onViewerRender(boolean isVideo) {
        if (viewerSession != null) {
            viewerSession.onRender(isVideo);
        }
    }

    /**
     * Does nothing when neither session exists. Order matters: the final ping needs the viewer
     * session, and the release event must be reported before the viewer bucket is closed and
     * cleared. duration is the time since the first startViewing.
     */
    public void release() {
        if (viewerSession == null && participantSession == null) return;
        if (viewerSession != null) {
            sendPing();
            viewerSession.endSession();
            viewerSession = null;
        }
        if (participantSession != null) {
            participantSession.endParticipant();
            participantSession = null;
        }

        long duration = timers.getElapsed(TSLT_PREPARE);
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "release");
        pb.putLong("duration", duration);
        reportEvent(pb);

        if (reportSession != null) {
            reportSession.close();
            reportSession = null;
        }

        timers.reset(TSLT_PREPARE);
        lastRoomId = -1;
        QosReporter.instance.cancel(pingTask);
        QosReporter.instance.cancelAll();
    }

    /**
     * Returns false without a positive room id or a url, and true when nothing has started or
     * streamUrl was cleared. Otherwise it returns false only for the same room and url: room 7
     * with url A after room 7 with url A gives false, while room 8 with url A gives true.
     */
    private boolean isNewStream(String url) {
        long roomId = roomInfo.getRoomId();
        if (roomId <= 0 || url == null) return false;
        if (lastRoomId < 0 || streamUrl == null) return true;
        if (lastRoomId == roomId && (url.compareTo(streamUrl) == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Tracks one played stream; its timers are separate from the outer ones and all its events go
     * to the viewer bucket.
     */
    class PlayerSession {


        /**
         * Time from requestPlay to the first video render, -1 until it happens; audioRenderTime
         * works the same for audio.
         */
        private long videoRenderTime;
        private long audioRenderTime;

        /**
         * Number of buffering starts; bufferTime holds the completed buffering spans.
         */
        private int bufferCount;
        private long bufferTime;
        /**
         * Completed background spans, subtracted from the reported duration.
         */
        private long backgroundTime;
        private TimestampSlots timers;

        PlayerSession() {
            videoRenderTime = -1;
            audioRenderTime = -1;
            bufferCount = 0;
            bufferTime = 0;
            backgroundTime = 0;
            timers = new TimestampSlots();
        }

        /**
         * With 60000 elapsed in the duration slot, 10000 of finished background and 5000 of
         * background still running, background is 15000 and duration 45000. buffer_time also
         * counts buffering still in progress. TSLT_DURATION equals TSLT_VIDEO_RENDER, so here the
         * duration slot is the one marked at the first video render.
         */
        void fillStats(ParamBuilder params) {
            long background = backgroundTime + Math.max(timers.getElapsed(TSLT_BACKGROUND), 0);//现在已经退后台的情况
            long duration = Math.max(timers.getElapsed(TSLT_DURATION) - background, 0);
            long bufferCurrent = Math.max(timers.getElapsed(TSLT_BUFFER), 0);
            params.putLong("duration", duration);
            params.putLong("buffer_count", bufferCount);
            params.putLong("buffer_time", bufferTime + bufferCurrent);
            params.putLong("video_render_time", videoRenderTime);
            params.putLong("audio_render_time", audioRenderTime);
        }

        void endSession() {
            //结束之前取消buffering
            QosReporter.instance.cancel(bufferTask);
            //结束之前先将状态上报
            long timeEnd = timers.getTimestamp(TSLT_END);
            // A session that never called requestPlay, or has already ended, sends no end event;
            // the reset makes a second endSession send nothing.
            if (timeEnd <= 0) return;
            ParamBuilder p = new ParamBuilder();
            p.put("type", "end");
            fillStats(p);
            sendEvent(p);
            timers.reset(TSLT_END);
        }

        boolean isBuffering() {
            long ts = timers.getTimestamp(TSLT_BUFFER);
            return ts > 0;
        }

        /**
         * The TSLT_END slot holds the play request time; render delays and the end check measure
         * from it.
         */
        void requestPlay(String url) {
            timers.markNow(TSLT_END);

            ParamBuilder pb = new ParamBuilder();
            pb.put("type", "request_play");
            sendEvent(pb);
        }

        /**
         * duration is the time since requestPlay. Only the first render of each kind stores the
         * delay and reports video_render or audio_render; later renders, such as after an error,
         * report a reconnect with the time since the request.
         */
        void onRender(boolean isVideo) {
            //render回调中如果收到状态依然是Bufferring，需要清理状态
            if (isBuffering()) {
                setBuffering(false);
            }
            String type;
            long duration = timers.getElapsed(TSLT_END);
            if (isVideo) {
                long firstRender = timers.getTimestamp(TSLT_VIDEO_RENDER);
                if (firstRender <= 0) {
                    timers.markNow(TSLT_VIDEO_RENDER);
                    type = "video_render";
                    videoRenderTime = duration;
                } else {
                    type = "video_reconnected";
                }
            } else {
                long firstRender = timers.getTimestamp(TSLT_AUDIO_RENDER);
                if (firstRender <= 0) {
                    timers.markNow(TSLT_AUDIO_RENDER);
                    type = "audio_render";
                    audioRenderTime = duration;
                } else {
                    type = "audio_reconnected";
                }
            }
            ParamBuilder pb = new ParamBuilder();
            pb.put("type", type);
            pb.putLong("duration", duration);
            sendEvent(pb);
        }

        /**
         * While buffering lasts, reports buffer_loading every 5 seconds. It folds the elapsed span
         * into bufferTime and re-marks the buffer slot so no span is counted twice: buffering that
         * ends after 7 seconds adds the first 5 here and the remaining 2 in setBuffering.
         */
        Runnable bufferTask = new Runnable() {
            @Override
            public void run() {
                if (!isBuffering()) return;
                ParamBuilder p = new ParamBuilder();
                long bt = timers.getElapsed(TSLT_BUFFER);
                bufferTime += bt;
                p.put("type", "buffer_loading");
                sendEvent(p);
                timers.markNow(TSLT_BUFFER);
                QosReporter.instance.postDelayed(this, 5000);
            }
        };

        /**
         * Starting is ignored while already buffering; it counts the start and posts bufferTask
         * for 5 seconds later. Stopping always cancels bufferTask, then adds the span and reports
         * buffer_end only if buffering was on.
         */
        void setBuffering(boolean buffering) {
            //缓冲时上报类型
            ParamBuilder pb = new ParamBuilder();
            if (buffering) {
                if (isBuffering()) return; //已经缓冲中，不处理
                bufferCount++;
                timers.markNow(TSLT_BUFFER);
                pb.put("type", "buffer_start");
                //5s后loading未消失，则发送loading事件。
                QosReporter.instance.postDelayed(bufferTask, 5000);
            } else {
                //一旦收到事件，需要清理任务
                QosReporter.instance.cancel(bufferTask);

                if (isBuffering()) {
                    long time = timers.getElapsed(TSLT_BUFFER);
                    bufferTime += time;
                    pb.put("type", "buffer_end");
                    pb.putLong("duration", time);
                    timers.reset(TSLT_BUFFER);
                } else {
                    return;
                }
            }
            sendEvent(pb);
        }

        /**
         * The follow-up buffering runs only after the first video frame and while not in
         * background, since the background slot is reset on return.
         */
        void onError(int code, String msg) {
            ParamBuilder p = new ParamBuilder();
            p.put("type", "error");
            p.putLong("code", code);
            p.put("msg", msg);
            sendEvent(p);

            //已渲染且不在后台时，错误视为开始缓冲
            long videoRender = timers.getTimestamp(TSLT_VIDEO_RENDER);
            long background = timers.getTimestamp(TSLT_BACKGROUND);
            if (videoRender > 0 && background <= 0) {
                setBuffering(true);
            }
        }

        /**
         * Entering background ends any buffering, so buffering is not counted while hidden.
         * Leaving adds the span to backgroundTime and resets the slot, which fillStats and onError
         * then read as not in background.
         */
        void setBackground(boolean background) {
            if (background) {
                timers.markNow(TSLT_BACKGROUND);
                if (isBuffering()) {
                    setBuffering(false);
                }
            } else {
                long t = Math.max(timers.getElapsed(TSLT_BACKGROUND), 0);
                backgroundTime += t;
                timers.reset(TSLT_BACKGROUND);
            }
        }

        /**
         * Writes to the outer reportSession as it is at call time, so events after release are
         * dropped.
         */
        void sendEvent(ParamBuilder params) {
            QosReporter2.this.sendEvent(reportSession, params);
        }
    }

    /**
     * Tracks one call stint with its own bucket, created in the constructor and closed by
     * endParticipant.
     */
    class ParticipantSession {
        private ReportBucket qosSession;
        /**
         * Weak, so the stats loop stops once the peer is no longer reachable.
         */
        private WeakReference<BasePeerInterface> peerRef;
        boolean audioOnly;
        TimestampSlots timers;

        /**
         * peer must be non-null because its engine type and version are read. The TSLT_END slot
         * marks when the stint began, and the first render delay is measured from it.
         */
        ParticipantSession(BasePeerInterface peer, boolean videoDisabled, String url) {
            timers = new TimestampSlots();

            peerRef = new WeakReference<>(peer);
            audioOnly = !videoDisabled;
            timers.markNow(TSLT_END);
            ParamBuilder pb = createEventWithSdk(url, peer.getStreamEngineType(), peer.getStreamEngineSDKVersion());
            qosSession = QosReporter.newBucket(RS_URI_PARTICIPANT, pb.toString());
            ParamBuilder p = new ParamBuilder();
            p.put("type", "create");
            p.put("msg", videoDisabled ? "video" : "audio");
            sendEvent(p);
        }

        /**
         * Local audio is sent only when netBr is non-negative and is then set to -1, so a sample
         * goes out once until setLocalAudioStats writes a new one. All pending remote samples are
         * sent and the list is cleared; video stats go out only when audioOnly is false.
         */
        void reportParticipantState(BasePeerInterface peer) {
            if (peer == null) return;
            //本地audio有码率则上报
            if (localAudioStats.netBr >= 0) {
                ParamBuilder p = new ParamBuilder();
                p.put("type", localAudioStats.type);
                p.put("code", peer.getUserId());
                p.putStreamStats(localAudioStats);
                sendEvent(p);
                localAudioStats.netBr = -1;
            }

            //远端Audio上报控制
            if (remoteAudioStats.size() > 0) {
                for (int i = 0; i < remoteAudioStats.size(); i++) {
                    StreamStats stats1 = remoteAudioStats.get(i);
                    ParamBuilder pp = new ParamBuilder();
                    pp.put("type", stats1.type);
                    pp.put("code", stats1.remark);
                    pp.putStreamStats(stats1);
                    sendEvent(pp);
                }
                remoteAudioStats.clear();
            }

            //只有开启视频才能上报视频信息
            if (!audioOnly) {
                StreamStats videoStats[] = new StreamStats[]{
                        localVideoStats,
                };
                for (StreamStats stats1 : videoStats) {
                    ParamBuilder p = new ParamBuilder();
                    p.put("type", stats1.type);
                    p.putStreamStats(stats1);
                    sendEvent(p);
                }
            }
        }

        /**
         * Time since the first rendered frame, clamped to at least zero.
         */
        long getRenderDuration() {
            long elapsed = timers.getElapsed(TSLT_DURATION);
            return Math.max(0, elapsed);
        }

        /**
         * Cancels this session's own 5 second stats loop, whose field shadows the outer ping task.
         * It returns early when the stint never started or has already ended, so a second call
         * sends no second end event.
         */
        void endParticipant() {
            QosReporter.instance.cancel(pingTask);
            long prepare = timers.getTimestamp(TSLT_END);
            if (prepare <= 0 || qosSession == null) {
                return;
            }

            ParamBuilder p = new ParamBuilder();
            long duration = timers.getElapsed(TSLT_DURATION);
            p.put("type", "end");
            p.putLong("duration", duration);
            sendEvent(p);
            qosSession.close();
            qosSession = null;
            //清空状态
            timers.reset(TSLT_END);
            timers.reset(TSLT_DURATION);
        }

        /**
         * A failure after the first frame is reported as interrupt, before it as error.
         */
        void onError(int code, String msg) {
            ParamBuilder p = new ParamBuilder();
            long videoTime = timers.getTimestamp(TSLT_DURATION);
            if (videoTime > 0) {
                p.put("type", "interrupt");
            } else {
                p.put("type", "error");
            }
            p.putLong("code", code);
            p.put("msg", msg);
            sendEvent(p);
        }

        /**
         * Only the first call counts: it starts the render duration, reports the delay since the
         * stint began, and starts the stats loop 5 seconds later.
         */
        void onVideoRender() {
            long videoTime = timers.getTimestamp(TSLT_DURATION);
            if (videoTime > 0) return;
            timers.markNow(TSLT_DURATION);
            long duration = timers.getElapsed(TSLT_END);
            ParamBuilder p = new ParamBuilder();
            p.put("type", "video_render");
            p.putLong("duration", duration);
            sendEvent(p);
            QosReporter.instance.postDelayed(pingTask, 5000);
        }

        void sendEvent(ParamBuilder params) {
            QosReporter2.this.sendEvent(qosSession, params);
        }

        /**
         * Re-posts itself every 5 seconds until the peer is gone or endParticipant cancels it.
         */
        Runnable pingTask = new Runnable() {
            @Override
            public void run() {
                if (peerRef == null) return;
                BasePeerInterface peerInterface = peerRef.get();
                if (peerInterface == null) return;
                reportParticipantState(peerInterface);
                QosReporter.instance.postDelayed(this, 5000);
            }
        };
    }

    /**
     * Outer loop: one ping every 30 seconds until release cancels it.
     */
    Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            sendPing();
            QosReporter.instance.postDelayed(this, 30000);
        }
    };

    private static final String RS_TYPE_ERROR_VIDEO_CALL = "error_video_call";

    private static final String RS_URI_VIEWER = "qos/live/viewer";  //视频观看方QOS上传uri
    private static final String RS_URI_PARTICIPANT = "qos/live/participant";  //视频参与方QOS上传uri

    /**
     * Slot indices into TimestampSlots; each instance keeps its own marks, and TSLT_DURATION and
     * TSLT_VIDEO_RENDER share index 2.
     */
    private static final int TSLT_DURATION = 2;  //完整时长
    private static final int TSLT_END = 1;       //开始时刻
    private static final int TSLT_PREPARE = 0;   //进入直播间时刻
    private static final int TSLT_VIDEO_RENDER = 2; //首帧渲染时刻
    private static final int TSLT_AUDIO_RENDER = 3;
    private static final int TSLT_BUFFER = 4;
    private static final int TSLT_BACKGROUND = 5;

    /**
     * Cap on pending remote audio samples before addRemoteAudio empties the list.
     */
    private static final int RS_LIST_SIZE_LIMIT = 50;
}
