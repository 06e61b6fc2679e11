/*
 * Static helpers that pack recording metrics into a map and pass them to the shared AppEventLogger
 * under the "recording" category. Device adaptation is sent as a click action. Song errors and
 * recording cost are both sent as download events named "info", so only their keys tell them
 * apart.
 */
package com.lorrenia.quasato.general.recorder.report;

import com.lorrenia.framework.log.AppEventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音的一些数据统计工具类
 */
public class RecordingTracker {

    /**
     * 设备适配情况上报
     */
    public static void reportDeviceAudioAdaptation(int curAdaptationType, boolean isSupportSystemEarback, boolean isEnableSuccess, boolean isPlugHeadphone, boolean isEnableEarback) {
        // Booleans are encoded as 1 or 0, and the adaptation type is passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("cur_adaptation_type", curAdaptationType);
        params.put("is_support_system_earback", isSupportSystemEarback ? 1 : 0);
        params.put("is_enable_success", isEnableSuccess ? 1 : 0);
        params.put("is_plug_headphone", isPlugHeadphone ? 1 : 0);
        params.put("is_enable_earback", isEnableEarback ? 1 : 0);
        AppEventLogger.getInstance().trackClickAction("recording", "device_audio_adaptation", null, params);
    }

    /**
     * 资源错误上报
     */
    public static void reportSongError(String songId, String errorType) {
        // HashMap accepts null, so a null songId or errorType is still put into the event.
        Map<String, Object> trackEventProperties = new HashMap<>();
        trackEventProperties.put("song_id", songId);
        trackEventProperties.put("errorType", errorType);
        // Uses the same category and event name as reportRecordCost; any report that reads these
        // events depends on the key names.
        AppEventLogger.getInstance().trackDownload("recording", "info", null, trackEventProperties);
    }

    /**
     * 录音period
     *
     * @param id        songId
     * @param costTime  消耗时间
     * @param reason    原因
     */
    public static void reportRecordCost(String id, long costTime, String mediaType, String reason) {
        Map<String, Object> trackEventProperties = new HashMap<>();
        trackEventProperties.put("song_id", id);
        // Stored as a boxed long; this method sets no unit for it.
        trackEventProperties.put("cost_time", costTime);
        trackEventProperties.put("mediaTypeStr", mediaType);
        trackEventProperties.put("reason", reason);
        // Keys are sent exactly as written, so renaming one changes the field that gets reported.
        AppEventLogger.getInstance().trackDownload("recording", "info", null, trackEventProperties);
    }
}
