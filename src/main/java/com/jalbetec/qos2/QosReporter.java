/*
 * Collects call-quality events for one peer at a time and appends each one, with process usage
 * added, to a report bucket opened per session; events sent while no bucket is open are only
 * logged. onCreate closes out the previous session with ping and end events, keeps the peer by
 * weak reference, resets the timer slots and opens a new bucket; release sends the final ping and
 * release events and clears everything. Timer slots record the create time (0), recording start
 * (5), first audio (4), first connect (7) and the whole live period (8). Two self-rescheduling
 * tasks run on the shared reporter's scheduler: a 30-second ping and a 5-second flush of cached
 * audio stats, which starts on connect.
 */
package com.jalbetec.qos2;

import com.jalbetec.config.StreamerStreamEngineParameter;
import com.jalbetec.log.Spdlog;
import com.jalbetec.peer.BasePeerInterface;
import com.jalbetec.qos.ParamBuilder;

import com.jalbetec.qos.StreamStats;
import com.jalbetec.qos.TimestampSlots;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * qos上报
 */
public class QosReporter {
    public static final String TAG = QosReporter.class.getSimpleName();

    public static QosReporter INSTANCE = new QosReporter();

    /**
     * Weak so that this reporter does not keep a peer alive; flushTask and isCurrentPeer treat a
     * cleared reference as no peer.
     */
    private WeakReference<BasePeerInterface> peerRef;
    com.jalbetec.qos.QosReporter.ReportBucket session;

    private TimestampSlots timers = new TimestampSlots();

    private StreamStats localAudio = new StreamStats("audio_local");
    /**
     * Remote audio samples queued by onRemoteAudio through a posted task and drained by
     * flushPending; in the code shown it is only touched inside posted tasks.
     */
    private List<StreamStats> pending = new ArrayList<>();

    /**
     * Starts at -1 so that a first index of 0 still counts as a change and gets reported.
     */
    private int beautyIndex = -1;
    private int filterIndex = -1;

    /**
     * Role 1 is the one that caches local audio stats and runs the recording timer in slot 5.
     */
    private int role = 3;
    /**
     * Milliseconds of recording summed across calls to accumulateRecordDuration; cleared on each
     * onCreate and release.
     */
    private long recordDuration = 0;
    /**
     * 每5s上报一次缓存的音频信息
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(25635);
            // If the peer is gone, the flush returns without rescheduling, so the loop stops until
            // onConnected posts it again.
            if (peerRef == null || peerRef.get() == null) {
                AppMethodBeat.o(25635);
                return;
            }
            BasePeerInterface peer = peerRef.get();
            flushPending(peer);
            // Reposting itself here is what keeps the flush running every 5000 ms.
            com.jalbetec.qos.QosReporter.instance.postDelayed(flushTask, 5000);
            AppMethodBeat.o(25635);
        }
    };
    Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(25639);
            // Unlike the flush, the ping reschedules itself unconditionally until release cancels
            // it; reportPing skips the event while slot 8 is unset.
            reportPing();
            com.jalbetec.qos.QosReporter.instance.postDelayed(pingTask, 1000 * 30);
            AppMethodBeat.o(25639);
        }
    };

    /**
     * Each index is reported only when it differs from the stored value, so repeating the same
     * pair emits nothing.
     */
    public void setCameraIndexes(int beauty, int filter) {
        AppMethodBeat.i(25664);
        if (beauty != beautyIndex) {
            beautyIndex = beauty;
            ParamBuilder pb = new ParamBuilder();
            pb.put("type", "cameraBeautyIndex");
            pb.putLong("code", beauty);
            report(pb);
        }
        if (filter != filterIndex) {
            filterIndex = filter;
            ParamBuilder pb = new ParamBuilder();
            pb.put("type", "cameraFilterIndex");
            pb.putLong("code", filter);
            report(pb);
        }
        AppMethodBeat.o(25664);
    }

    public void onConnected(BasePeerInterface peer) {
        AppMethodBeat.i(25656);
        if (!isCurrentPeer(peer)) {
            AppMethodBeat.o(25656);
            return;
        }
        long duration = -1;
        String type;
        // Slot 7 being set means this session already connected once, so a later connect is
        // reported as reconnected and carries no duration.
        if (timers.getTimestamp(7) > 0) {
            type = "reconnected";
        } else {
            timers.markNow(7);
            type = "connected";
            // Time from onCreate (slot 0) to the first connect; the field is left out when the
            // value is not positive, such as -1.
            duration = timers.getElapsed(0);
        }

        ParamBuilder pb = new ParamBuilder();
        pb.put("type", type);
        if (duration > 0) {
            pb.putLong("duration", duration);
        }
        report(pb);
        com.jalbetec.qos.QosReporter.instance.postDelayed(flushTask, 5000);
        AppMethodBeat.o(25656);
    }

    public void onConnectionLost() {
        AppMethodBeat.i(25654);
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "error");
        pb.putLong("code", -999);
        pb.put("msg", "connection_lost");
        report(pb);
        // Clearing slot 5 here drops the span since the last accumulation, so that time is not
        // added to record_duration.
        timers.reset(5); // 断线重置录制计时
        AppMethodBeat.o(25654);
    }

    public void onConnectFailed(BasePeerInterface peer, int errorCode) {
        AppMethodBeat.i(25657);
        if (!isCurrentPeer(peer)) {
            AppMethodBeat.o(25657);
            return;
        }
        ParamBuilder pb = new ParamBuilder();
        // Failures before the first successful connect are reported as connect_failed, and
        // failures after it as error.
        if (timers.getTimestamp(7) <= 0) {
            pb.put("type", "connect_failed");
        } else {
            pb.put("type", "error");
        }
        pb.putLong("code", errorCode);
        report(pb);
        AppMethodBeat.o(25657);
    }

    public void onCreate(BasePeerInterface peer, StreamerStreamEngineParameter param) {
        AppMethodBeat.i(25649);
        // Both run before the timers reset and before startSession, so the previous session's
        // durations go into the old bucket; on the very first create, reportEnd skips because slot
        // 0 is unset.
        reportPing(); // 报告前一个ping
        reportEnd(); // 报告前一个end

        com.jalbetec.qos.QosReporter.instance.cancel(flushTask);
        peerRef = new WeakReference<>(peer);

        // Slot 8 is set only once per release cycle, so the ping loop and live_duration span every
        // create until release clears it.
        if (timers.getTimestamp(8) == 0) {
            timers.markNow(8); // 通话的起始时间，用于周期性上报通话状态
            com.jalbetec.qos.QosReporter.instance.postDelayed(pingTask, 1000 * 30); // 30s后发ping
        }

        // Slot 0 marks this create; slots 7, 5 and 4 and recordDuration start fresh for each
        // session.
        timers.markNow(0);
        timers.reset(7);
        timers.reset(5); // 默认不在录制状态
        timers.reset(4); // 默认进入房间，没有收到音频
        recordDuration = 0;

        // The bucket is opened before the create event so that the event lands in the new session.
        startSession(peer);

        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "create");
        report(pb);
        int beauty = beautyIndex;
        int filter = filterIndex;
        // The indexes above 0 are zeroed first so that setCameraIndexes sees a change and reports
        // them again in the new session.
        if (beauty > 0 || filter > 0) { // 重新上报之前的美颜/滤镜设置
            beautyIndex = beauty > 0 ? 0 : beauty;
            filterIndex = filter > 0 ? 0 : filter;
            setCameraIndexes(beauty, filter);
        }
        AppMethodBeat.o(25649);
    }

    public void onFirstAudioRender(String userId) {
        AppMethodBeat.i(25652);
        // Only the first audio render after each onCreate is reported, because slot 4 is cleared
        // there and in release.
        if (timers.getTimestamp(4) > 0) {
            AppMethodBeat.o(25652);
            return;
        }
        timers.markNow(4);
        // Milliseconds from onCreate to the first rendered audio.
        long duration = timers.getElapsed(0);

        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "first_audio_render");
        pb.putLong("duration", duration);
        pb.put("code", userId);
        report(pb);
        AppMethodBeat.o(25652);
    }

    /**
     * 本地音频帧到达回调，缓存信息，定时上报
     */
    public void updateLocalAudio(int fps, float loss, int delay) {
        // Values are only cached while role is 1; flushPending sends them and marks them as sent.
        if (role != 1) {
            return;
        }
        localAudio.netBr = fps;
        localAudio.dropRate = loss;
        localAudio.delay = delay;
    }

    /**
     * 远程音频帧到达回调，缓存信息，定时上报
     */
    public void onRemoteAudio(String userId, int streamIndex, int netBr, float dropRate, int delay, int extra) {
        AppMethodBeat.i(25667);
        StreamStats audio = new StreamStats("audio_remote");
        audio.remark = userId;
        audio.netBr = netBr;
        audio.delay = delay;
        audio.dropRate = dropRate;

        com.jalbetec.qos.QosReporter.instance.post(() -> addPending(audio)); // 异步加入待上报队列
        AppMethodBeat.o(25667);
    }

    public void setRole(int role) {
        AppMethodBeat.i(25660);
        // Setting the same role is a no-op: no role_change event is sent and slot 5 is left
        // untouched.
        if (role == this.role) {
            AppMethodBeat.o(25660);
            return;
        }
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "role_change");
        pb.putLong("code", role);
        report(pb);

        // Entering role 1 starts the recording timer in slot 5; any other role clears it.
        if (role == 1) {
            timers.markNow(5);
        } else {
            timers.reset(5);
        }

        this.role = role;
        AppMethodBeat.o(25660);
    }

    public void release() {
        AppMethodBeat.i(25674);
        reportPing();
        // Live duration measured since the first create; it is -1 if slot 8 is already unset.
        long duration = timers.getElapsed(8);
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "release");
        pb.putLong("duration", duration);
        report(pb);
        if (session != null) {
            session.close();
            session = null;
        }
        com.jalbetec.qos.QosReporter.instance.cancel(pingTask);
        com.jalbetec.qos.QosReporter.instance.cancel(flushTask);
        com.jalbetec.qos.QosReporter.instance.cancelAll();
        peerRef = null;
        // Clearing slot 8 lets the next onCreate restart both the live timer and the ping loop.
        timers.reset(8);
        timers.reset(5);
        timers.reset(4);
        timers.reset(7);
        recordDuration = 0;
        AppMethodBeat.o(25674);
    }

    /**
     * duration counts from the first connect (slot 7) and live_duration from the first create
     * (slot 8); each is -1 when its slot is unset, while record_duration is added only when
     * positive.
     */
    private void addDurationFields(ParamBuilder pb) {
        AppMethodBeat.i(25681);
        long live = timers.getElapsed(8);
        long call = timers.getElapsed(7); // 流在线的时间
        pb.putLong("duration", call);
        pb.putLong("live_duration", live); // 通话时长/直播时长

        long value = accumulateRecordDuration();
        if (value > 0) {
            pb.putLong("record_duration", value);
        }
        AppMethodBeat.o(25681);
    }

    /**
     * Folds the running recording span into recordDuration and restarts slot 5 from now, so each
     * call adds only the time since the previous one; for example, with a mark at 0 and calls at
     * 4000 and 9000, the results are 4000 then 9000. When not recording, the total is returned
     * unchanged.
     */
    private long accumulateRecordDuration() {
        AppMethodBeat.i(25661);
        long value = timers.getElapsed(5);
        if (value > 0) {
            recordDuration += value;
            timers.markNow(5);
        }
        long result = recordDuration;
        AppMethodBeat.o(25661);
        return result;
    }

    private void flushPending(BasePeerInterface peer) {
        AppMethodBeat.i(25678);
        if (peer == null) {
            AppMethodBeat.o(25678);
            return;
        }
        // 上报远程音频
        if (pending.size() > 0) {
            // Each queued remote sample becomes its own event with its user id as the code;
            // clearing afterwards stops samples from being sent twice.
            for (int i = 0; i < pending.size(); i++) {
                ParamBuilder pb = new ParamBuilder();
                pb.put("type", pending.get(i).type);
                pb.put("code", pending.get(i).remark);
                pb.putStreamStats(pending.get(i));
                report(pb);
            }
            pending.clear();
        }

        // 上报本地音频
        StreamStats audio = localAudio;
        // After sending, setting netBr to -1 suppresses the local event on later flushes until
        // updateLocalAudio writes new values.
        if (audio.netBr >= 0) {
            ParamBuilder pb = new ParamBuilder();
            pb.put("type", audio.type);
            pb.put("code", peer.getUserId()); // 使用userId作为code
            pb.putStreamStats(localAudio);
            report(pb);
            localAudio.netBr = -1;
        }
        AppMethodBeat.o(25678);
    }

    /**
     * True only when the given peer is the same object remembered by the latest onCreate, so
     * callbacks from an older peer are dropped.
     */
    private boolean isCurrentPeer(BasePeerInterface peer) {
        AppMethodBeat.i(25700);
        if (peerRef == null || peerRef.get() == null) {
            Spdlog.debug(TAG, "checkValid false !!!!");
            AppMethodBeat.o(25700);
            return false;
        } else if (peerRef.get() != peer) {
            Spdlog.debug(TAG, "checkValid false !!!!");
            AppMethodBeat.o(25700);
            return false;
        }
        AppMethodBeat.o(25700);
        return true;
    }

    /**
     * Closes any earlier bucket first so that at most one is open; session_id joins the user id
     * with the current wall-clock milliseconds.
     */
    private void startSession(final BasePeerInterface peer) {
        AppMethodBeat.i(25691);
        if (session != null) {
            session.close();
            session = null;
        }

        final String userId = peer.getUserId();
        final String roomId = peer.getRoomId();

        ParamBuilder param = new ParamBuilder();
        // userId
        if (peer != null && peer.getStreamerStreamEngineParameter() != null) {
            param.putUser(userId, peer.getStreamerStreamEngineParameter().sessionToken);
        } else {
            param.put("userId", userId);
        }
        // session_id
        param.put("session_id", userId + "_" + System.currentTimeMillis());
        // room_id and details
        param.put("room_id", roomId);
        param.put("sdk_type", peer == null ? "unknown" : peer.getStreamEngineType());
        param.put("sdk_version", peer != null ? peer.getStreamEngineSDKVersion() : "unknown");
        param.putDeviceInfo();

        session = com.jalbetec.qos.QosReporter.newBucket("qos/ktv/multi_chat", param.toString());
        AppMethodBeat.o(25691);
    }

    private void addPending(StreamStats audio) {
        AppMethodBeat.i(25702);
        pending.add(audio);
        AppMethodBeat.o(25702);
    }

    /**
     * Without a bucket, that is before the first onCreate or after release, events are logged and
     * discarded.
     */
    private void report(ParamBuilder pb) {
        AppMethodBeat.i(25695);
        if (session == null) {
            Spdlog.info(TAG, "ignore, " + pb.toString());
            AppMethodBeat.o(25695);
            return;
        }
        pb.putProcessUsage();
        session.append(pb);
        AppMethodBeat.o(25695);
    }

    private void reportEnd() {
        AppMethodBeat.i(25666);
        // Skips when no onCreate has marked slot 0 yet.
        if (timers.getTimestamp(0) <= 0) {
            AppMethodBeat.o(25666);
            return;
        }
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "end");
        addDurationFields(pb);
        report(pb);
        AppMethodBeat.o(25666);
    }

    private void reportPing() {
        AppMethodBeat.i(25685);
        // Skips when slot 8 is unset, that is before the first onCreate or after release.
        if (timers.getTimestamp(8) <= 0) {
            AppMethodBeat.o(25685);
            return;
        }
        ParamBuilder pb = new ParamBuilder();
        pb.put("type", "ping");
        addDurationFields(pb);
        report(pb);
        AppMethodBeat.o(25685);
    }
}
