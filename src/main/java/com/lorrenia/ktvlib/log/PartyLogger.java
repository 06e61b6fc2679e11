/*
 * Collects party-room analytics and error reports on top of PartyLogReporter, whose roomHost,
 * getParams, getLogExtras and getRoom supply the room, singer, queue and base parameters. As a
 * CombinedListener it receives player callbacks. onPlayingChanged resets per-play timing, the
 * buffering callbacks add up stall time, onFirstFrame measures first-screen time, and onStopped
 * closes the play and sends a pull-stream event. onProgress watches delay and bitrate samples and
 * raises exceptions through the PartyPresenter callback. Click, queue and comment events go to
 * AppEventLogger, many of them scheduled on the RxJava computation scheduler, and failures go to
 * AppRouter.reportErrorWithExtras with room and singing ids. The CostTimeTracker and
 * RecordLogParams singletons carry state between the sing-selection and finish-sing calls.
 */
package com.lorrenia.ktvlib.log;

import android.os.SystemClock;
import android.util.Log;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.controller.KtvPlayerManager;
import com.lorrenia.ktvlib.event.StreamConnectStatusEvent;
import com.lorrenia.ktvlib.request.RequestException;
import com.lorrenia.ktvlib.player.CombinedListener;
import com.lorrenia.ktvlib.player.PlaybackEvent;
import com.lorrenia.ktvlib.party.PartyRoomStats;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.HashMap;
import java.util.Map;

public class PartyLogger extends PartyLogReporter implements CombinedListener {

    private final static String TAG2 = PartyLogger.class.getSimpleName();

    /**
     * Elapsed-realtime start of the current play, set by onPlayingChanged; -1 means no play is
     * open, and onStopped sends its summary only when the value is not -1, then resets it.
     */
    private long startTime = -1;
    //是否首图，在播放
    private boolean isStartViewForeground = true;

    // 是否是正在加载
    private boolean isBuffering = false;

    // 卡顿的累计开始时间
    private long bufferingStartTime;

    // 拉流首屏开始耗时
    private long firstScreenDuration;

    //播放流程耗时 App端视角
    private long playDuration;

    // 播放流程卡住累计耗时 App端视角
    private long loadingDuration;

    // 播放流程卡住累计次数
    private int loadingCount;

    /**
     * Only read to check whether an audio player exists, which decides how a missing first frame
     * is treated in onStopped and onPlayingChanged.
     */
    public KtvPlayerManager controller;

    /**
     * Low-bitrate budget. The first checkpoint whose running average is under 40 brings it to zero
     * and raises an exception; nothing here raises it back, so later low checkpoints only drive it
     * negative.
     */
    private int lowBitrateCount = 1;

    /**
     * Starts at 10 and is reset to 10 by every sample under 1500 ms. The tenth consecutive sample at
     * or above 1500 ms brings it to zero and raises 103003003.
     */
    private int highDelayCount = 10;

    /**
     * Running sum of bitrate samples from onProgress, also averaged by onPrepared; no method here
     * resets it.
     */
    private long totalSum = 0;

    /**
     * Count of samples added to totalSum; drives the every-fifth-sample checkpoint in onProgress
     * and is the divisor in onPrepared.
     */
    private long sampleTotal = 0;

    /**
     * Push start in elapsed realtime, -1 when unset; onPrepared sends a push summary only when it
     * differs from -1, then resets it.
     */
    private long pushStartTime = -1;

    // 连接耗时
    private long connectDuration;

    // 推流平均码率
    private int avgBitrate;

    // 推流持续时间
    private long pushDuration;

    /**
     * Value from the latest onPlayingChanged, sent with the pull-stream event.
     */
    private boolean isAnchorSinging;

    /**
     * Target of notifyException from onProgress and onMessage; nothing is raised while it is null.
     */
    private PartyPresenter playerCallback;

    public PartyLogger(RoomStateManager roomHost){
        super(roomHost);
    }

    /**
     * Reports a queue exit with the item's 1-based position: for queue uids [7, 9, 12] and item
     * uid 9 the loop stops at index 2, and when the uid is absent index ends at the queue length.
     * collab_status is 1 when the item has any chorus applications. Errors while reading the queue
     * or the chorus map are printed, and the event is still sent with what was counted.
     */
    private void logPartyDownQueue(QueueItem item, String reason) {

        int index = 0;
        int collabStatus = 0;
        try {

            for(QueueItem queueItem: roomHost.getQueueItems()) {
                index++;
                if(queueItem.uid == item.uid) {
                    break;
                }
            }

            if(item.queueExtra.chorus_applys_map.size() > 0) {
                collabStatus = 1;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = getParams();

        params.put("reason",  reason);
        params.put("song_id", item.song_id);
        params.put("media_type", item.isChorus() ? "collab" : "solo");
        params.put("index", index);
        params.put("collab_status", collabStatus);

        AppEventLogger.getInstance().trackClick(getLogExtras().record.getPage(), "room_exit_queue",
                getLogExtras().record.getSource(), params);
    }

    private void trackGetQueue(String result) {

        Map<String, Object> params = getParams();
        params.put("result", result);
        AppEventLogger.getInstance().trackReceive(getLogExtras().record.getPage(), "getQueue",
                getLogExtras().record.getSource(), params);
    }

    /**
     * mediaType 1 maps to "collab" and every other value to "solo". The base "source" entry is
     * dropped because the page of logRecordBean is passed as the event source. cost_time is
     * elapsed realtime since the log extras' startTime.
     */
    private void trackQueueSuccess(int mediaType, int result, LogRecordBean logRecordBean ) {

        String mediaStr = "solo";
        if(mediaType == 1) {
            mediaStr = "collab";
        }
        Map<String, Object> params = getParams();

        params.put("cost_time", SystemClock.elapsedRealtime() - getLogExtras().startTime);
        params.put("result",  result);
        params.put("media_type", mediaStr);
        params.remove("source");

        AppEventLogger.getInstance().trackClick(getLogExtras().record.getPage(), "queue_success",
                logRecordBean.getPage(), params);
    }

    /**
     * Builds the pull-stream show event from the per-play values left by onPlayingChanged, the
     * buffering callbacks, onFirstFrame and onStopped, so it relies on onStopped having filled
     * playDuration.
     */
    private void logPullStream(String singingId) {

        Map<String, Object> params = getParams();

        params.put("isAnchorSinging", isAnchorSinging);
        params.put("firstScreenDuration", firstScreenDuration);
        params.put("playDuration",  playDuration);
        params.put("loadingCnt", loadingCount);
        params.put("loadingDuration", loadingDuration);
        params.put("singing_id", singingId);

        params.put("elapsedRealtime", SystemClock.elapsedRealtime());
        params.put("isStartViewForeground", isStartViewForeground);

        AppEventLogger.getInstance().trackShow(getLogExtras().record.getPage(), "",
                getLogExtras().record.getSource(), params);

    }

    /**
     * Sends push metrics filled by onFinished (connectDuration) and onPrepared (avgBitrate,
     * pushDuration).
     */
    private void logPushStream(String singingId) {

        Map<String, Object> params = getParams();

        params.put("connectDuration", connectDuration);
        params.put("avgBitrate",  avgBitrate);
        params.put("pushDuration",  pushDuration);
        params.put("singing_id", singingId);

        params.put("elapsedRealtime", SystemClock.elapsedRealtime());

        AppEventLogger.getInstance().trackPartyPullStream(getLogExtras().record.getPage(), "",
                getLogExtras().record.getSource(), params);
    }

    /**
     * cost_time is measured when the scheduled task runs, not at the moment logClickSingButton was
     * called.
     */
    private void logSingCost() {
        Map<String, Object> params = getParams();
        params.put("cost_time", SystemClock.elapsedRealtime() - getLogExtras().startTime);
        AppEventLogger.getInstance().trackClick(getLogExtras().record.getPage(),
                "room_sing", getLogExtras().record.getSource(),
                params);
    }


    /**
     * 记录 队列列表和点击点击事件
     */
    public static void logPartyClickQueue(String songId, RoomStateManager roomHost, LogRecordBean logRecordBean) {

        try {

            // The try only guards scheduling; anything thrown inside the task happens later on a
            // computation thread and is not caught here.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = roomHost.getBaseLogRecordParams();
                params.put("song_id", songId);
                params.put("cost_time", SystemClock.elapsedRealtime() - roomHost.getLogExtras().startTime);
                params.remove("source");
                // Bypass fields are merged only when both the extras and their bypass object
                // exist.
                if(roomHost.getLogExtras() !=  null && roomHost.getLogExtras().bypass != null) {
                    roomHost.getLogExtras().bypass.fillMap(params);
                }
                AppEventLogger.getInstance().trackClick(roomHost.getLogExtras().record.getPage(), "room_queue",
                        logRecordBean.getPage(), params);

            });
        }catch (Exception e) {
            Log.e(TAG2, "logPartyClickQueue", e);
        }

    }

    /**
     * Reports a queue fetch failure with the throwable's message. The default code 103002002 stays
     * unless the throwable is a RequestException whose errCode is -1, -2 or -3, each mapped to its
     * own code; any other errCode keeps the default.
     */
    public void reportGetQueueError(Throwable throwable) {
        try {
            String ex = throwable.getMessage();
            String code = "103002002";

            Map<String, Object> extras = new HashMap<>();
            // Without a room or gateway, ip and port are sent as the text "null" and no roomId is
            // added.
            if(getRoom() == null || getRoom().gateway == null) {
                extras.put("ip", "null");
                extras.put("port", "null");
            }else {
                extras.put("roomId", getRoom().id);
                extras.put("ip", getRoom().gateway.host);
                extras.put("port", getRoom().gateway.port);
            }
            if(throwable instanceof RequestException) {
                switch (((RequestException)throwable).errCode) {
                    case -1:
                        code = "103002014";
                        break;
                    case -2:
                        code = "103002013";
                        break;
                    case -3:
                        code = "103002012";
                        break;
                }
            }
            AppRouter.reportErrorWithExtras(code, ex, extras);
        }catch (Exception e) {
            Log.e(TAG2, "reportGetQueueError", e);
        }
    }

    public void logClickSingButton() {
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> logSingCost());
        }catch (Exception e) {
            Log.e(TAG2, "logClickSingButton", e);
        }
    }

    public void logCommentThank(long singingId) {
        // Exceptions are swallowed without any log, so a missing log extras record drops the event
        // silently; the two methods below behave the same.
        try {
            Map<String, Object> params = getParams();
            params.put("singing_id",  singingId);
            AppEventLogger.getInstance().trackClick(getLogExtras().record.getPage(), "common_comment_thank", getLogExtras().record.getSource(),params);

        }catch (Exception e) {

        }
    }

    public void logCommentUnfollow(long singingId) {
        try {
            Map<String, Object> params = getParams();
            params.put("singing_id",  singingId);
            AppEventLogger.getInstance().trackClick(getLogExtras().record.getPage(), "common_comment_follow", getLogExtras().record.getSource(),params);

        }catch (Exception e) {

        }
    }

    public void logCommentFollowShow(long singingId) {
        try {
            Map<String, Object> params = getParams();
            params.put("singing_id",  singingId);
            AppEventLogger.getInstance().trackShow(getLogExtras().record.getPage(), "common_comment_follow", getLogExtras().record.getSource(),params);

        }catch (Exception e) {

        }
    }

    /**
     * Shorthand for logPartyRoom with error code 0.
     */
    public void logRoomResult(long roomId, boolean success) {
        logPartyRoom(roomId, success, 0);
    }


    /**
     * Uses a fresh map rather than getParams, so only room_id, result and errorcode are sent; the
     * source falls back to an empty string when the extras or their record are missing.
     */
    public void logPartyRoom(long roomId, boolean success, int errCode) {
        String result = success ? "success" : "error";
        PartyLogExtras extras = getLogExtras();
        String source = "";
        if(extras != null && extras.record != null) {
            source = extras.record.getSource();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("result", result);
        params.put("errorcode", errCode);

        AppEventLogger.getInstance().trackVisit("party_room", "room", source, params);

    }

    /**
     * Reports the fixed code 103004203. singing_id joins the singer's singing id and the room id
     * with an underscore and is added only when both a room and a singer exist.
     */
    public void reportPullError() {
        try {
            Map<String, Object> extras = new HashMap<>();
            if(getRoom() != null) {

                extras.put("roomId", getRoom().id);
                if(roomHost.getSinger() != null) {
                    extras.put("singing_id", roomHost.getSinger().singing_id+"_"+getRoom().id);
                }

            }
            AppRouter.reportErrorWithExtras("103004203", "103004203", extras);
        }catch (Exception e) {
            Log.e(TAG2, "reportPsiPullError", e);
        }
    }

    /**
     * Same extras as reportPullError, with the caller's code used as both code and message;
     * reportPushError below builds the same payload.
     */
    public void reportPullErrorCode(String code) {
        try {
            Map<String, Object> extras = new HashMap<>();
            if(getRoom() != null) {

                extras.put("roomId", getRoom().id);
                if(roomHost.getSinger() != null) {
                    extras.put("singing_id", roomHost.getSinger().singing_id+"_"+getRoom().id);
                }

            }
            AppRouter.reportErrorWithExtras(code, code, extras);
        }catch (Exception e) {
            Log.e(TAG2, "reportPsiPullError", e);
        }
    }

    public void reportPushError(String code) {
        try {
            Map<String, Object> extras = new HashMap<>();
            if(getRoom() != null) {

                extras.put("roomId", getRoom().id);
                if(roomHost.getSinger() != null) {
                    extras.put("singing_id", roomHost.getSinger().singing_id+"_"+getRoom().id);
                }
            }
            AppRouter.reportErrorWithExtras(code, code, extras);
        }catch (Exception e) {
            Log.e(TAG2, "reportPsiPushError", e);
        }
    }

    public void logPartyDownQueue(String reason, QueueItem item) {
        try {
            // isLogRemoved is set on the caller's thread before scheduling, so each queue item is
            // logged at most once even if several exit paths call this; a null item is ignored.
            if(item != null && !item.isLogRemoved) {
                item.isLogRemoved = true;
                io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> logPartyDownQueue(item, reason));
            }
        }catch (Exception e) {
            Log.e(TAG2, "logPartyDownQueue", e);
        }
    }

    public void logPartyGetQueue(String result) {
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> trackGetQueue(result));
        }catch (Exception e) {
            Log.e(TAG2, "logPartyGetQueue", e);
        }
    }

    public void logPartyQueueSuccess(int result, int mediaType, LogRecordBean logRecordBean) {

        try {
            // Arguments are passed on in swapped order to match trackQueueSuccess(mediaType,
            // result, ...).
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> trackQueueSuccess(mediaType, result, logRecordBean));
        }catch (Exception e) {
            Log.e(TAG2, "logPartyQueueSuccess", e);
        }
    }

    /**
     * Unlike logPushStream, the event is sent on the caller's thread.
     */
    public void logPullStream() {
        String singingId = currentSingingId();
        try {
            logPullStream(singingId);
        }catch (Exception e) {
            Log.e(TAG2, "logPullStreamQueue", e);
        }
    }

    public void logPushStream() {


        try {
            // The singing id is read now, so the scheduled event carries the singer current at
            // call time.
            String singingId = currentSingingId();
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> logPushStream(singingId));
        }catch (Exception e) {
            Log.e(TAG2, "logPushStreamQueue", e);
        }
    }

    /**
     * Singing id for log events: the singer's singing_id when its status is 1 or 0, otherwise the
     * text "null", followed by "_" and the room id when a room exists. Singer 55 in room 7 gives
     * "55_7"; no singer in room 7 gives "null_7".
     */
    private String currentSingingId() {
        Singer singer = roomHost.getSinger();
        String singingId = "null";
        if(singer != null) {
            if(roomHost.getSinger().status == 1) {
                singingId = String.valueOf(roomHost.getSinger().singing_id);
            }else if(roomHost.getSinger().status == 0) {
                singingId = String.valueOf(roomHost.getSinger().singing_id);
            }
        }

        if(getRoom() != null)
            singingId = singingId +"_"+getRoom().id;



        return singingId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }



    // 记录歌曲初始化数据
    public void recordSingerInit() {
        try {
            // Starts the CostTimeTracker clock in wall-clock milliseconds; logSelectSingInit and
            // logSelectSingStart measure against it.
            CostTimeTracker.getInstance().setStartTime(System.currentTimeMillis());
        }catch (Exception e) {
            Log.e(TAG2, "recordSingerInitData", e);
        }
    }

    /**
     * Sends room_select_sing with the result "initivative". The tracker records the cost time and
     * collects song, media type and base room parameters; the event is sent, then clearInstance
     * resets the tracker for the next selection. With no current singer it returns before touching
     * the tracker, so an earlier start time stays in place.
     */
    public void logSelectSingInit() {

        if(roomHost.getSinger() == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("song_id", roomHost.getSinger().song_id);
        map.put("result", "initivative");
        map.put("media_type", roomHost.getSinger().isSolo() ? "solo" : "collab");

        CostTimeTracker.getInstance().recordCostTime(System.currentTimeMillis());
        CostTimeTracker.getInstance().putAll(map);
        CostTimeTracker.getInstance().putAll(roomHost.getBaseLogRecordParams());
        AppEventLogger.getInstance().trackClick("party_room", "room_select_sing",
                null, CostTimeTracker.getInstance().getParams());
        CostTimeTracker.getInstance().clearInstance();
    }

    /**
     * Same flow as logSelectSingInit, with the result "start".
     */
    public void logSelectSingStart() {

        if(roomHost.getSinger() == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("song_id", roomHost.getSinger().song_id);
        map.put("result", "start");
        map.put("media_type", roomHost.getSinger().isSolo() ? "solo" : "collab");
        CostTimeTracker.getInstance().recordCostTime(System.currentTimeMillis());
        CostTimeTracker.getInstance().putAll(map);
        CostTimeTracker.getInstance().putAll(roomHost.getBaseLogRecordParams());
        AppEventLogger.getInstance().trackClick("party_room",
                "room_select_sing", null, CostTimeTracker.getInstance().getParams());
        CostTimeTracker.getInstance().clearInstance();

    }

    @Override
    public void onBufferingStart() {
        // A second start without an end overwrites the start time, so only the last interval is
        // added, while loadingCount still counts both starts.
        bufferingStartTime = SystemClock.elapsedRealtime();
        isBuffering = true;
        loadingCount++;
    }

    @Override
    public void onBufferingEnd() {
        // The flag makes an unpaired end a no-op; buffering from 1000 ms to 1600 ms adds 600 ms.
        if(isBuffering) {
            loadingDuration += SystemClock.elapsedRealtime() - bufferingStartTime;
            isBuffering = false;
        }
    }

    @Override
    public void onPlaybackStalled(PlaybackEvent event) {

        // Every stall is counted in the shared log extras and posts a connect-status event with
        // true; only events where isKaxroom is true report 103004103.
        getLogExtras().stallCount++;
        if(event.isKaxroom()) {
            reportPullErrorCode("103004103");
        }

        RxEventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id,
                true));
    }

    @Override
    public void onFirstFrame(PlaybackEvent event) {
        getLogExtras().firstFrameShown = true;
        // Time from the play start set by onPlayingChanged to this frame; above 10000 ms a kaxroom
        // event also reports 103004102.
        firstScreenDuration = SystemClock.elapsedRealtime() - startTime;
        if(firstScreenDuration > 10000) {
            if(event.isKaxroom()) {
                reportPullErrorCode("103004102");
            }

        }
        RxEventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id, false));

        // These shared PartyRoomStats values are filled only by the first first-frame seen while
        // mediaPlayCostTime is still 0.
        if(PartyRoomStats.mediaPlayCostTime == 0) {
            PartyRoomStats.mediaPlayCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.joinRoomStartTime;
            PartyRoomStats.mediaTotalCostTime = SystemClock.elapsedRealtime() - PartyRoomStats.uiStartTime;
        }

    }

    /**
     * Code for a low-bitrate exception: empty for non-kaxroom events, otherwise 103004003,
     * replaced by 103004105 when the singer reports isMeChorusFirst and by 103004107 when it
     * reports isMeChorusSecondary; the secondary check runs last, so it wins when both are true.
     */
    private String getChorusCode(PlaybackEvent event) {

        String result = "";
        if(event.isKaxroom()) {
            result = "103004003";
            if(roomHost != null && roomHost.getSinger() != null) {
                if(roomHost.getSinger().isMeChorusFirst()) {
                    result = "103004105";
                }

                if(roomHost.getSinger().isMeChorusSecondary()) {
                    result = "103004107";
                }
            }
        }
        return result;
    }



    @Override
    public void onProgress(int bitrate, int delay, PlaybackEvent event) {

        totalSum += bitrate;

        sampleTotal++;

        // A raise needs playerCallback to be set, and the return then skips this sample's bitrate
        // check. Once the counter reaches zero, further high-delay samples drive it negative
        // without raising again until a sample under 1500 ms resets it.
        if(delay >= 1500) {
            // 超过1500毫秒
            if(--highDelayCount == 0 ) {
                if(playerCallback != null) {
                    playerCallback.notifyException(true, "103003003", "exception");
                    return;
                }
            }
        }else {
            highDelayCount = 10;
        }

        // Checkpoints fall on sample counts 4, 9, 14 and so on. With four samples of 30 the
        // average is 30, under 40, so the first such checkpoint spends lowBitrateCount and raises
        // the getChorusCode result. The average covers every sample so far, because nothing here
        // resets totalSum or sampleTotal.
        if(sampleTotal % 5 == 4) {
            int totalAvg = (int)(totalSum / sampleTotal);
            if(totalAvg < 40) {

                if(--lowBitrateCount == 0) {
                    if(playerCallback != null) {
                        String code = getChorusCode(event);
                        playerCallback.notifyException(true, code, "exception");
                    }
                }
            }
        }

    }


    /**
     * Closes a recording: stamps its length, adds the ktv audio effect and base room parameters,
     * and sends room_finish_sing with bypass fields only if RecordLogParams reports recording.
     * reset runs after both guarded blocks, so the recording state is cleared even when filling or
     * sending fails.
     */
    @Override
    public void onResume() {
        try {
            RecordLogParams.getInstance().recordLength(System.currentTimeMillis());
            //录音参数
            RecordLogParams.getInstance().putExtra("audio_effect", RecordParamsStore.getInstance().getKtvAudioEffect());
            RecordLogParams.getInstance().putAll(roomHost.getBaseLogRecordParams());
        }catch (Exception e) {
            Logger.debugTagged(TAG2, e.getMessage());
        }

        try {
            if(RecordLogParams.getInstance().isRecording()) {
                HashMap<String, Object> map = RecordLogParams.getInstance().getParams();
                if(roomHost.getLogExtras() !=  null && roomHost.getLogExtras().bypass != null) {
                    roomHost.getLogExtras().bypass.fillMap(map);
                }
                AppEventLogger.getInstance().trackClick("party_room", "room_finish_sing", null,
                        map);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        RecordLogParams.getInstance().reset();
    }

    @Override
    public void onStopped(PlaybackEvent event) {

        // The summary runs only for an open play; a repeated stop finds startTime at -1 and only
        // posts the status event.
        if(-1 != startTime) {
            // Closes a buffering interval that is still open, so its time counts in
            // loadingDuration before the 10000 ms check.
            if(isBuffering) {
                onBufferingEnd();
            }

            if(loadingDuration > 10000 && event.isKaxroom()) {
                reportPullErrorCode("103004104");
            }

            // -1 means no first frame since onPlayingChanged. When a player exists and the log
            // extras show no first frame, a kaxroom event reports 103004101 and -1 is logged as it
            // is; in every other case the value is logged as 0.
            if(-1 ==  firstScreenDuration) {
                //没加载完，这期视频就结束了
                if(controller != null && controller.getAudioPlayer() != null && !getLogExtras().firstFrameShown) {
                    if(event.isKaxroom()) {
                        reportPullErrorCode("103004101");
                    }
                }else {
                    firstScreenDuration = 0;
                }

            }

            playDuration = SystemClock.elapsedRealtime() - startTime;
            logPullStream();
        }
        // The disconnected status is posted on every stop, and startTime is reset so the next play
        // must open through onPlayingChanged.
        RxEventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id, false));
        startTime = -1;
    }

    /**
     * Opens a new play: resets the start and buffering clocks, marks the first frame as not yet
     * seen with -1 and clears the stall counters. isStartViewForeground is refreshed only when an
     * audio player exists, and is true while the log extras have not yet seen a first frame.
     */
    @Override
    public void onPlayingChanged(boolean isAnchorSinging) {
        this.isAnchorSinging = isAnchorSinging;
        setStartTime(SystemClock.elapsedRealtime());
        bufferingStartTime = SystemClock.elapsedRealtime();
        firstScreenDuration = -1;
        isBuffering = false;
        loadingCount = 0;
        loadingDuration = 0;

        if(controller != null && controller.getAudioPlayer() != null) {

            isStartViewForeground = !getLogExtras().firstFrameShown;
        }

    }

    @Override
    public void onPrepared() {
        // A zero sample count is raised to 1 so the long division cannot throw. A sum of 200 over
        // 5 samples averages 40, under 50, so 103003004 is reported before the push event is sent.
        if(-1 != pushStartTime) {
            if(0 == sampleTotal) {
                sampleTotal = 1;
            }
            avgBitrate = (int)(totalSum/ sampleTotal);
            if(avgBitrate < 50) {
                reportPushError("103003004");
            }
            pushDuration = SystemClock.elapsedRealtime() - pushStartTime;
            logPushStream();
        }

        pushStartTime = -1;

    }

    @Override
    public void onMessage(String msg) {
        // The message text itself is passed on as the exception code.
        if(playerCallback != null) {
            playerCallback.notifyException(true, msg, "exception");
        }
    }

    @Override
    public void onFinished() {
        // Stores elapsed realtime since pushStartTime as the connect time that logPushStream
        // reports.
        getLogExtras().pushFinished = true;
        connectDuration = SystemClock.elapsedRealtime() - pushStartTime;
    }

    public void setPlayerCallback(PartyPresenter playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void clearCallback() {
        this.playerCallback = null;
    }

}
