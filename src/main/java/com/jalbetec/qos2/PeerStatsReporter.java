/*
 * Collects quality-of-service events and periodic stream statistics for one live-publishing
 * session and appends them as ParamBuilder records to a QosReporter report bucket. startLive binds
 * a peer through a weak reference, opens a new bucket and arms the timers. Peer callbacks such as
 * onConnected, onPk and onVideoCall are accepted only from that bound peer, and they record events
 * and elapsed times kept in numbered TimestampSlots. Once connected, a task on the QosReporter
 * queue flushes local and queued remote audio/video stats and re-posts itself with a delay of
 * 5000, while a second task sends accumulated durations as a ping. release sends final records,
 * closes the bucket and cancels both tasks.
 */
package com.jalbetec.qos2;

import android.text.TextUtils;

import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.qos.QosReporter;
import com.jalbetec.qos.ParamBuilder;
import com.jalbetec.qos.StreamStats;
import com.jalbetec.qos.TimestampSlots;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeerStatsReporter {
    /**
     * Shared instance; the constructor is public too, and each instance keeps its own slots,
     * bucket and tasks.
     */
    public static PeerStatsReporter INSTANCE = new PeerStatsReporter();
    final public static String TAG = PeerStatsReporter.class.getSimpleName();
    private StreamInfoProvider liveInfo;


    /**
     * Timestamps by slot: 0 from first start until release, 1 current startLive, 2 first connect,
     * 3 pk request, 4 pk start, 5 video call, 6 audio call, 7 engine switch, 8 enter-room request,
     * 9 pk preparation; a timestamp <= 0 is treated as not started.
     */
    private TimestampSlots durations = new TimestampSlots();
    /**
     * Per remote uid; only slot 5 is used, marking when a client-role connection to that uid
     * began; cleared by startLive and release.
     */
    private Map<String, TimestampSlots> durationsByKey = new HashMap<>();

    private StreamerStreamEngineParameter liveConfig;
    /**
     * Null before startLive and after release, and send then only logs the record instead of
     * appending it.
     */
    QosReporter.ReportBucket qosHandle;

    /**
     * Totals of finished video call, audio call and pk intervals; addDurations adds any running
     * interval on top, and startLive zeroes them.
     */
    private long videoCallDuration, audioCallDuration, pkDuration;

    private StreamStats localAudioStat = new StreamStats("audio_local");
    private List<StreamStats> remoteAudioStats = new ArrayList<>();

    private StreamStats localVideoStat = new StreamStats("video_local");
    private List<StreamStats> remoteVideoStats = new ArrayList<>();

    private Map<String, Object> extraParams;
    /**
     * Weak so the reporter does not keep the peer alive; once cleared or collected, checkValid
     * rejects callbacks and statsTask stops re-posting.
     */
    private WeakReference<BasePeerInterface> peerRef;

    /**
     * Process usage is added at append time, so each record carries the usage of the moment it was
     * sent.
     */
    private void send(ParamBuilder pm) {
        if (qosHandle == null) {
            Spdlog.info(TAG, "ignore, " + pm.toString());
            return;
        }
        pm.putProcessUsage();
        qosHandle.append(pm);
    }

    /**
     * Runs only once some startLive has marked slot 1; startLive calls it before replacing the
     * bucket so the previous session's totals land in the old one.
     */
    private void sendEnd() {
        if (durations.getTimestamp(1) <= 0) {
            return;
        }
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "end");
        addDurations(pm);
        send(pm);
    }

    /**
     * Guarded by slot 0, so after release resets it the still-scheduled pingTask sends nothing.
     */
    private void sendPing() {
        if (durations.getTimestamp(0) <= 0) {
            return;
        }
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "ping");
        addDurations(pm);
        send(pm);
    }


    /**
     * Flushes and re-posts itself only while the bound peer is reachable; the first run is posted
     * by onConnected.
     */
    private Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            if (peerRef == null || peerRef.get() == null) {
                return;
            }
            BasePeerInterface peer = peerRef.get();
            flushStats(peer);
            QosReporter.instance.postDelayed(statsTask, 5000);
        }
    };
    /**
     * Re-posts unconditionally; it runs until release or another cancel removes it.
     */
    Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            PeerStatsReporter.this.sendPing();
            QosReporter.instance.postDelayed(pingTask, 30 * 1000);
        }
    };

    /**
     * Running intervals are clamped at zero before being added; e.g. pkDuration 8 with slot 4
     * marked 3 ago gives pk_duration 11.
     */
    private void addDurations(ParamBuilder pm) {
        long live = durations.getElapsed(0);
        long connect = durations.getElapsed(2);
        long pk = pkDuration + Math.max(durations.getElapsed(4), 0);
        long videoPk = videoCallDuration + Math.max(durations.getElapsed(5), 0);
        long audioPk = audioCallDuration + Math.max(durations.getElapsed(6), 0);
        pm.putLong("duration", connect);
        pm.putLong("live_duration", live);
        pm.putLong("pk_duration", pk);
        pm.putLong("videocall_duration", videoPk);
        pm.putLong("audiocall_duration", audioPk);
    }

    private void flushStats(BasePeerInterface peer) {
        if (peer == null) {
            return;
        }

        // After sending, netBr is set to -1, so local audio is sent again only after
        // setLocalAudioParams stores a non-negative rate.
        if (localAudioStat.netBr >= 0) {
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", localAudioStat.type);
            pm.put("code", peer.getUserId());
            pm.putRecordStats(localAudioStat);
            send(pm);

            localAudioStat.netBr = localAudioStat.recordBr = -1;
        }
        ParamBuilder pm;
        if (remoteAudioStats.size() > 0) {
            for (int i = 0; i < remoteAudioStats.size(); i++) {
                pm = new ParamBuilder();
                pm.put("type", remoteAudioStats.get(i).type);
                pm.put("code", remoteAudioStats.get(i).remark);
                pm.putStreamStats(remoteAudioStats.get(i));
                send(pm);
            }
            // Clearing after sending means each queued remote sample is reported once.
            remoteAudioStats.clear();
        }


        // Local video is sent on every flush, even without new params; recordFps is zeroed
        // afterwards so a stale value is not repeated.
        StreamStats[] videoStats = {localVideoStat};
        for (int i = 0; i < videoStats.length; i++) {
            StreamStats stat = videoStats[i];
            pm = new ParamBuilder();
            pm.put("type", stat.type);
            pm.putRecordFpsStats(stat);
            // A pending pk request takes precedence over a running video or audio call when
            // tagging the scene.
            if (durations.getTimestamp(3) > 0) {
                pm.put("scene", "pk");
            } else if (durations.getTimestamp(5) > 0 || durations.getTimestamp(6) > 0) {
                pm.put("scene", "video_call");
            }
            send(pm);
            stat.recordFps = 0;
        }
        if (remoteVideoStats.size() > 0) {
            for (int i = 0; i < remoteVideoStats.size(); i++) {
                pm = new ParamBuilder();
                pm.put("type", remoteVideoStats.get(i).type);
                pm.put("code", remoteVideoStats.get(i).remark);
                pm.putStreamStats(remoteVideoStats.get(i));
                send(pm);
            }
            remoteVideoStats.clear();
        }
    }

    /**
     * Accepts only the exact peer bound in startLive; callbacks after release or from another peer
     * are dropped.
     */
    private boolean checkValid(BasePeerInterface peer) {
        if (peerRef == null || peerRef.get() == null) {
            Spdlog.debug(TAG, "checkValid false !!!!");
            return false;
        }
        if (peerRef.get() != peer) {
            Spdlog.debug(TAG, "checkValid false !!!!");
            return false;
        }
        return true;
    }

    /**
     * Any previous bucket is closed first, so records always go to the bucket of the latest
     * startLive.
     */
    private void startQos(BasePeerInterface peer) {
        if (qosHandle != null) {
            qosHandle.close();
            qosHandle = null;
        }
        long liveId = Long.parseLong(liveConfig.mixedStreamId);
        String uid = peer.getUserId();
        ParamBuilder pm = new ParamBuilder();
        pm.putUser(uid, liveInfo == null ? "unknown" : liveInfo.getCountryCode());
        // Session id is the user id plus the current time in milliseconds, giving each startLive a
        // distinct id.
        pm.put("session_id", uid + "_" + System.currentTimeMillis());
        pm.putLong("liveId", liveId);
        pm.putLong("enable_rtc", liveConfig.enableConnect == 2 ? 1 : 0);
        pm.put("rtc_type", liveConfig.connectEngineType);

        pm.put("sdk_ver", peer == null ? "unknown" : peer.getStreamEngineSDKVersion());
        pm.put("sdk_type", peer == null ? "unknown" : peer.getStreamEngineType());
        pm.putProcessUsage();
        pm.putAll(extraParams);


        if (liveConfig != null) {
            pm.put("live_resolution", liveConfig.videoParameter.width + "*" + liveConfig.videoParameter.height);
            pm.put("cdn", TextUtils.isEmpty(liveConfig.pushUrl) ? "none" : liveConfig.pushUrl);
            pm.putLong("bitrate_mode", liveConfig.videoParameter.encBitrateMode);
            pm.putLong("encode_mode", liveConfig.videoParameter.encMode);
        } else {
            pm.put("live_resolution", "0*0");
        }

        // The header built above travels with the bucket; later records are appended through send.
        qosHandle = QosReporter.newBucket("qos/live/publish", pm.toString());
    }

    public PeerStatsReporter() {
    }

    private void reportMainStreamerStart(){
        ParamBuilder pb = new ParamBuilder();
        pb.put("type","mainStreamerStart");
        send(pb);
    }

    /**
     * start marks slot 9 and returns 0; stop reports the elapsed time once and resets the slot;
     * e.g. stop without a prior start returns 0 and sends nothing, as does any other msg.
     */
    public long trackPreparePk(String msg, String code) {
        long duration = 0;
        if (msg.equals("start")) {
            durations.markNow(9);
            return 0;
        } else if (msg.equals("stop")) {
            if (durations.getTimestamp(9) <= 0) {
                return 0;
            }
            duration = durations.getElapsed(9);
        }
        if (duration > 0) {
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "preparePkToFirstRemoteVideo");
            pm.putLong("duration", duration);
            pm.put("code", code);
            send(pm);
            durations.reset(9);
        }
        return duration;
    }

    /**
     * Samples are queued for the next flush; when the queue passes 50 the whole list is dropped,
     * e.g. the 51st add empties it.
     */
    public void addRemoteAudio(String uid, int loss, int netBr, float dropRate, int delay, int quality) {
        StreamStats audio = new StreamStats("audio_remote");
        audio.remark = uid;
        audio.netBr = netBr;
        audio.delay = delay;
        audio.dropRate = dropRate;
        // The list is changed only from runnables on QosReporter.instance, the same queue
        // that runs flushStats.
        QosReporter.instance.post(new Runnable() {
            @Override
            public void run() {
                remoteAudioStats.add(audio);
                if (remoteAudioStats.size() > 50) {
                    remoteAudioStats.clear();
                }
            }
        });
    }

    /**
     * Measures from the pk request (slot 3), not from pk start; nothing is sent if no request is
     * pending.
     */
    public void reportPkRender(String code) {
        long pkDuration = durations.getElapsed(3);
        if (pkDuration > 0) {
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "pk");
            pm.put("msg", "render");
            pm.put("code", code);
            pm.putLong("duration", pkDuration);
            send(pm);
        }
    }

    /**
     * Same queueing and 50-entry drop rule as addRemoteAudio.
     */
    public void addRemoteVideo(String uid, int netBr, float dropRate, int fps, int quality, int width, int height) {
        StreamStats video = new StreamStats("video_remote");
        video.remark = uid;
        video.netBr = netBr;
        video.dropRate = dropRate;
        video.fps = fps;
        QosReporter.instance.post(new Runnable() {
            @Override
            public void run() {
                remoteVideoStats.add(video);
                if (remoteVideoStats.size() > 50) {
                    remoteVideoStats.clear();
                }
            }
        });
    }

    /**
     * Unlike trackPreparePk, stop sends without checking that start marked slot 7 and does not
     * reset it, so repeated stops measure from the same start.
     */
    public long trackSwitchEngine(String msg, int engine) {
        long duration = 0;
        if (msg.equals("start")) {
            durations.markNow(7);
        } else if (msg.equals("stop")) {
            duration = durations.getElapsed(7);
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "switchStreamEngine");
            pm.putLong("duration", duration);
            pm.putLong("live_scene", engine);
            send(pm);
        }
        return duration;
    }

    /**
     * The ping and release records must be sent before the bucket is closed; afterwards send only
     * logs.
     */
    public void release() {
        sendPing();
        long duration = durations.getElapsed(0);
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "release");
        pm.putLong("duration", duration);
        send(pm);
        if (qosHandle != null) {
            qosHandle.close();
            qosHandle = null;
        }
        QosReporter.instance.cancel(pingTask);
        QosReporter.instance.cancel(statsTask);
        QosReporter.instance.cancelAll();
        peerRef = null;
        // Resetting slot 0 makes the next startLive re-mark it, report mainStreamerStart and
        // schedule the ping again.
        durations.reset(0);
        durationsByKey.clear();
    }


    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    public void setLiveInfo(StreamInfoProvider liveInfo) {
        this.liveInfo = liveInfo;
    }

    private int beautyIndex = -1, filterIndex = -1;

    /**
     * Each index is sent only when it differs from the last one seen; both start at -1, so the
     * first call always reports.
     */
    public void setCameraIndex(int beauty, int filter) {
        if (beauty != beautyIndex) {
            beautyIndex = beauty;
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "cameraBeautyIndex");
            pm.putLong("code", beauty);
            send(pm);
        }
        if (filter != filterIndex) {
            filterIndex = filter;
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "cameraFilterIndex");
            pm.putLong("code", filter);
            send(pm);
        }
    }


    /**
     * Reports once per marked connection: after sending, slot 5 is reset, so a second call returns
     * 0 until onVideoCall marks it again.
     */
    public long trackConnectToFirstRemoteVideo(String code) {
        long duration = 0;
        TimestampSlots slots = durationsByKey.get(code);
        if (slots == null) return duration;

        if (slots.getTimestamp(5) <= 0) {
            return 0;
        }
        duration = slots.getElapsed(5);
        if (duration > 0) {
            ParamBuilder pm = new ParamBuilder();
            pm.put("type", "connectToFirstRemoteVideo");
            pm.putLong("duration", duration);
            pm.put("code", code);
            send(pm);
            slots.reset(5);
        }
        return duration;
    }

    public void onVideoCall(BasePeerInterface peer, int state, String uid, boolean isConnecting, boolean clientRole) {
        if (!checkValid(peer)) {
            return;
        }

        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "video_call");
        pm.putLong("msg", state);
        pm.put("code", uid);
        send(pm);

        // A client-role connection starts timing for that uid; a non-client connection removes it,
        // so trackConnectToFirstRemoteVideo then returns 0.
        if (isConnecting) {
            if (clientRole) {
                TimestampSlots slots = durationsByKey.get(uid);
                if (slots == null) {
                    slots = new TimestampSlots();
                }
                slots.markNow(5);
                durationsByKey.put(uid, slots);
            } else {
                durationsByKey.remove(uid);
            }
        }

        // slot 5 times the video call, slot 6 the audio call
        switch (state) {
            // Marking only when unset keeps the original start if the same state repeats.
            case 1:
                if (durations.getTimestamp(5) <= 0) {
                    durations.markNow(5);
                }
                break;
            case 2:
                if (durations.getTimestamp(6) <= 0) {
                    durations.markNow(6);
                }
                break;
            // Closing an interval folds its elapsed time into the total; addDurations then only
            // adds the part still running.
            case 4:
                videoCallDuration += durations.getElapsed(5);
                durations.reset(5);
                break;
            // Moves timing from video to audio: the video interval is closed and audio starts
            // unless already running.
            case 6:
                videoCallDuration += durations.getElapsed(5);
                durations.reset(5);
                if (durations.getTimestamp(6) <= 0) {
                    durations.markNow(6);
                }
                break;
            // The reverse move, from audio to video.
            case 3:
                audioCallDuration += durations.getElapsed(6);
                durations.reset(6);
                if (durations.getTimestamp(5) <= 0) {
                    durations.markNow(5);
                }
                break;
            case 5:
                audioCallDuration += durations.getElapsed(6);
                durations.reset(6);
                break;
        }
    }


    /**
     * The first connect after startLive reports time since slot 1; later ones are sent as
     * reconnected without duration, e.g. startLive at 0 and connect at 4 gives duration 4.
     */
    public void onConnected(BasePeerInterface peer) {
        if (!checkValid(peer)) {
            return;
        }

        String msg = "connected";
        long duration = -1;
        if (durations.getTimestamp(2) > 0) {
            msg = "reconnected";
        } else {
            durations.markNow(2);
            duration = durations.getElapsed(1);
        }

        ParamBuilder pm = new ParamBuilder();
        pm.put("type", msg);
        if (duration > 0) {
            pm.putLong("duration", duration);
        }
        send(pm);

        // Starts the periodic flush; statsTask keeps re-posting itself while the peer is
        // reachable.
        QosReporter.instance.postDelayed(statsTask, 5000);
    }


    /**
     * Order matters: the old session's ping and end go out first, then slots and totals are reset,
     * and only then a new bucket is opened.
     */
    public void startLive(BasePeerInterface peer, StreamerStreamEngineParameter config, boolean useEarBack, boolean hasHeadset) {
        sendPing();
        sendEnd();
        QosReporter.instance.cancel(statsTask);
        peerRef = new WeakReference<>(peer);
        this.liveConfig = config;
        videoCallDuration = audioCallDuration = pkDuration = 0;
        durations.markNow(1);  //start

        durations.reset(2); //connected
        durations.reset(4); //pk
        durations.reset(5); //video_call
        durations.reset(6); //audio_call
        durations.reset(3); //pk request
        durationsByKey.clear();
        startQos(peer);
        // Slot 0 is unset only before the first start or after release, so mainStreamerStart and
        // the ping schedule happen once per such cycle.
        if (durations.getTimestamp(0) == 0) {
            durations.markNow(0);
            reportMainStreamerStart();
            QosReporter.instance.postDelayed(pingTask, 30 * 1000);
        }
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "create");
        send(pm);

        if (useEarBack) {
            enableEarBack(useEarBack);
        }
        if (hasHeadset) {
            setHeadset(hasHeadset);
        }

        // Replays known camera indices into the new bucket; e.g. beauty 3, filter -1 sets
        // beautyIndex to 0 so setCameraIndex(3, -1) resends beauty only.
        if (beautyIndex > 0 || filterIndex > 0) {
            int tmpBeautyIndex = beautyIndex;
            int tmpFilterIndex = filterIndex;
            beautyIndex = tmpBeautyIndex > 0 ? 0 : tmpBeautyIndex;
            filterIndex = tmpFilterIndex > 0 ? 0 : tmpFilterIndex;
            setCameraIndex(tmpBeautyIndex, tmpFilterIndex);
        }
    }

    public void enableEarBack(boolean enable) {
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "enableEarBack");
        pm.putLong("code", enable ? 1 : 0);
        send(pm);
    }

    /**
     * request marks slot 8 and reports 0; start reports time since the request; any other msg
     * reports 0.
     */
    public long enterRoom(String msg) {
        long duration = 0;
        if (msg.equals("request")) {
            durations.markNow(8);
        } else if (msg.equals("start")) {
            duration = durations.getElapsed(8);
        }
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "enterRoom");
        pm.put("msg", msg);
        pm.putLong("duration", duration);
        send(pm);
        return duration;
    }

    public void onConnectFailed(BasePeerInterface peer, int error) {
        if (!checkValid(peer)) {
            return;
        }

        ParamBuilder pm = new ParamBuilder();
        // Before the first connect a failure is reported as connect_failed, afterwards as error.
        if (durations.getTimestamp(2) <= 0) {
            pm.put("type", "connect_failed");
        } else {
            pm.put("type", "error");
        }
        pm.putLong("code", error);
        send(pm);
    }

    public void onBackground(boolean isBackground) {
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "gotoBackground");
        pm.putLong("code", isBackground ? 1 : 0);
        send(pm);
    }

    public void setHeadset(boolean hasHeadset) {
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "hasHeadSet");
        pm.putLong("code", hasHeadset ? 1 : 0);
        send(pm);
    }

    public void onLiveInterrupt(BasePeerInterface peer, int errorCode) {
        if (!checkValid(peer)) {
            return;
        }
        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "liveInterrupt");
        pm.putLong("code", errorCode);
        send(pm);
    }

    /**
     * Values are only stored here; the next statsTask run sends them.
     */
    public void setLocalAudioParams(int netBr, float dropRate, int delay) {
        localAudioStat.netBr = netBr;
        localAudioStat.dropRate = dropRate;
        localAudioStat.delay = delay;
    }

    public void setLocalAudioState(int recordBr) {
        localAudioStat.recordBr = recordBr;
    }

    public void setLocalVideoParams(int netBr, float dropRate, int fps,
                                    int dataBr, int expectBr, int expectFps, int quality, float recordFps) {
        localVideoStat.dropRate = dropRate;
        localVideoStat.netBr = netBr;
        localVideoStat.fps = fps;
        localVideoStat.dataBr = dataBr;
        localVideoStat.expectBr = expectBr;
        localVideoStat.expectFps = expectFps;
        localVideoStat.recordFps = recordFps;
        localVideoStat.quality = quality;
    }

    /**
     * Any message other than request is dropped unless a request is pending; e.g. request, start 2
     * later, stop 10 after the request gives duration 10 and adds 8 to pkDuration.
     */
    public void onPk(BasePeerInterface peer, String msg, String code) {
        if (!checkValid(peer)) {
            return;
        }

        if ("request".equals(msg)) {
            durations.markNow(3);
        } else {
            if (durations.getTimestamp(3) <= 0) {
                return;
            }
        }
        if ("start".equals(msg)) {
            durations.markNow(4);
        }

        ParamBuilder pm = new ParamBuilder();
        pm.put("type", "pk");
        pm.put("msg", msg);
        pm.put("code", code);
        if ("stop".equals(msg)) {
            long duration = durations.getElapsed(3);
            pm.putLong("duration", duration);
            pkDuration += durations.getElapsed(4);
            durations.reset(3);
            durations.reset(4);
        }
        send(pm);
    }

}
