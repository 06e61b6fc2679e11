/*
 * Builds parameter maps for recording, publishing, scoring, latency and error events and forwards
 * each to the shared AppEventLogger instance. Each static method fills a fresh HashMap from its
 * arguments and makes one logger call through trackClick, trackShow, trackVisit, reportEvent,
 * trackLatencyTest or trackAudioServerException. Booleans become 1/0 integers in some methods and
 * Boolean objects in others. Optional values such as r_info and subtype are added only when
 * present in some methods, and always added, possibly as null, in others.
 */
package com.lorrenia.recorder.recorderlib.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;

import java.util.HashMap;
import java.util.Map;

public class RecordingEventTracker {
    public static String partChoose = "part_choose";

    public static void trackBuyNow() {
        AppMethodBeat.i(134230);
        // Reported as a click on the distortion page with no source and no extra parameters.
        AppEventLogger.getInstance().trackClick("distortion", "buy_now", null, null);
        AppMethodBeat.o(134230);
    }

    public static void trackPublishEvent(String page, String event, String source, String dataSource, int index, int isPublic, int coverChange, int description, String reason, String rInfo, String captureSource, String duetSource, HashMap<String, Object> extras, String sourceId) {
        AppMethodBeat.i(134197);
        // Keys are added in a fixed order and extras is merged last, so an extras entry with the
        // same key, such as "reason", replaces the named argument. extras must not be null, since
        // putAll throws NullPointerException on null.
        Map<String, Object> params = new HashMap<>();
        params.put("index", Integer.valueOf(index));
        params.put("public", Integer.valueOf(isPublic));
        params.put("cover_change", Integer.valueOf(coverChange));
        params.put("description", Integer.valueOf(description));
        params.put("reason", reason);
        params.put("capture_source", captureSource);
        params.put("data_source", dataSource);
        params.put("duet_source", duetSource);
        // r_info is omitted rather than sent as null when absent, while the other string arguments
        // are stored even when null.
        if (rInfo != null) {
            params.put("r_info", rInfo);
        }
        params.put("source_id", sourceId);
        params.putAll(extras);
        AppEventLogger.getInstance().trackClick(page, event, source, params);
        AppMethodBeat.o(134197);
    }

    public static void trackResult(String page, String event, String source, String dataSource, String rInfo, String result, String reason, String captureSource, HashMap<String, Object> extras, String sourceId) {
        AppMethodBeat.i(134199);
        Map<String, Object> params = new HashMap<>();
        params.put("result", result);
        params.put("reason", reason);
        params.put("capture_source", captureSource);
        params.put("data_source", dataSource);
        if (rInfo != null) {
            params.put("r_info", rInfo);
        }
        params.put("source_id", sourceId);
        // As in trackPublishEvent, extras is merged after the named keys and overrides them on a
        // clash.
        params.putAll(extras);
        AppEventLogger.getInstance().trackClick(page, event, source, params);
        AppMethodBeat.o(134199);
    }

    @Deprecated
    public static void trackError(int errorCode, String reason) {
        AppMethodBeat.i(134222);
        // The map carries the code twice, as a number and appended to the reason; for example,
        // code 5 with reason "timeout" gives "timeout : 5".
        Map params = new HashMap();
        params.put("erroCode", Integer.valueOf(errorCode));
        params.put("reason", reason + " : " + errorCode);
        AppEventLogger.getInstance().trackAudioServerException("distortion", null, null, params);
        AppMethodBeat.o(134222);
    }

    public static void trackStart(String source, boolean success) {
        AppMethodBeat.i(134226);
        Map<String, Object> params = new HashMap<>();
        // The flag maps to the strings "success" or "failed" rather than a boolean.
        String result = "success";
        if (!success) {
            result = "failed";
        }
        params.put("rusult", result);
        AppEventLogger.getInstance().trackClick("distortion", "start", source, params);
        AppMethodBeat.o(134226);
    }

    public static void trackDistortionRecording(String source, String songId) {
        AppMethodBeat.i(134227);
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        AppEventLogger.getInstance().trackShow("recording", "distortion", source, params);
        AppMethodBeat.o(134227);
    }

    public static void trackFinish(String source, boolean success, int mode) {
        AppMethodBeat.i(134229);
        Map params = new HashMap();
        String result = "success";
        if (!success) {
            result = "failed";
        }
        params.put("rusult", result);
        // The mode is sent as text with a prefix, so mode 2 becomes "mode2".
        params.put("owner", "mode" + mode);
        AppEventLogger.getInstance().trackShow("distortion", "finish", source, params);
        AppMethodBeat.o(134229);
    }

    public static void trackDistortionEvent(String source) {
        AppMethodBeat.i(134224);
        // Records a visit to the distortion page; only the source is passed.
        AppEventLogger.getInstance().trackVisit("distortion", null, source, null);
        AppMethodBeat.o(134224);
    }

    public static void trackGoSongs(String page, String source, String eventType) {
        AppMethodBeat.i(134234);
        // The event type comes from the caller while "go_songs" is fixed; no parameter map is
        // sent.
        AppEventLogger.getInstance().reportEvent(page, eventType, "go_songs", source, null);
        AppMethodBeat.o(134234);
    }

    public static void trackRecordingFinish(String page, String event, String source, String dataSource, String songId, int index, String rInfo, String mediaType, String subtype, String finishType, long songLength, long recordingLength, String filter, boolean beautyEnabled, int pitchEffect, boolean voiceBack, int earphoneStatus, String captureSource, Integer guideVolume, long clipStart, long clipEnd, String sourceId, Map<String, Object> extras) {
        AppMethodBeat.i(134192);
        // The map starts as a copy of extras and the named keys are written over it, so here the
        // explicit arguments win on a clash, the reverse of trackPublishEvent. extras must be
        // non-null for the copy constructor.
        Map params = new HashMap(extras);
        params.put("song_id", songId);
        params.put("index", Integer.valueOf(index));
        params.put("media_type", mediaType);
        // subtype is dropped when null or empty, whereas r_info and guide_volume below are stored
        // even when null.
        if (!TextUtils.isEmpty(subtype)) {
            params.put("subtype", subtype);
        }
        params.put("finish_type", finishType);
        params.put("song_length", Long.valueOf(songLength));
        params.put("recording_length", Long.valueOf(recordingLength));
        params.put("filter", filter);
        // Booleans are sent as 1 or 0, so beautyEnabled true gives beauty_enable 1.
        params.put("beauty_enable", Integer.valueOf(beautyEnabled ? 1 : 0));
        params.put("pitch_effect", Integer.valueOf(pitchEffect));
        params.put("vocie_back", Integer.valueOf(voiceBack ? 1 : 0));
        params.put("earphone_status", Integer.valueOf(earphoneStatus));
        params.put("clip_start", Long.valueOf(clipStart));
        params.put("clip_end", Long.valueOf(clipEnd));
        params.put("capture_source", captureSource);
        params.put("data_source", dataSource);
        params.put("r_info", rInfo);
        params.put("guide_volume", guideVolume);
        params.put("source_id", sourceId);
        AppEventLogger.getInstance().trackClick(page, event, source, params);
        AppMethodBeat.o(134192);
    }

    public static void trackScore(String songId, String mediaType, int point, String grade, int validSentence, int sungSentence, int avgScore, boolean isMidi, int scoreOriginal) {
        AppMethodBeat.i(134206);
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("media_type", mediaType);
        params.put("point", Integer.valueOf(point));
        params.put("grade", grade);
        params.put("valid_sentence", Integer.valueOf(validSentence));
        params.put("sung_sentence", Integer.valueOf(sungSentence));
        params.put("avg_score", Integer.valueOf(avgScore));
        params.put("is_midi", Integer.valueOf(isMidi ? 1 : 0));
        params.put("score_original", Integer.valueOf(scoreOriginal));
        // Score is reported as a show event on the recording page with no source; isMidi is
        // encoded as 1 or 0.
        AppEventLogger.getInstance().trackShow("recording", "score", null, params);
        AppMethodBeat.o(134206);
    }

    public static void trackSpaceFull(String page, String reasonMsg) {
        AppMethodBeat.i(134220);
        Map<String, Object> params = new HashMap<>();
        // The reason value is a constant, so every space-full report shares one reason and carries
        // the caller's detail in reason_msg.
        params.put("reason", "record_space_full");
        params.put("reason_msg", reasonMsg);
        AppEventLogger.getInstance().trackClick(page, "record_error_report", null, params);
        AppMethodBeat.o(134220);
    }

    public static void trackAudioConfig(String page, String event, String source, String dataSource, String songId, int index, String rInfo, String mediaType, String subtype, boolean isVertical, boolean useHeadphones, int earphoneStatus, String captureSource, Integer guideVolume, long clipStart, long clipEnd, int audioAdaptationType, int sampleRate, int recordChannels, int inputStreamType, int bufferSize, int hardwareLatency, int userAdjustLatency, boolean earbackEnabled, String sourceId, Map<String, Object> extras) {
        AppMethodBeat.i(134188);
        // Like trackRecordingFinish, extras seeds the map and the named keys override it.
        Map params = new HashMap(extras);
        params.put("song_id", songId);
        params.put("index", Integer.valueOf(index));
        params.put("media_type", mediaType);
        if (!TextUtils.isEmpty(subtype)) {
            params.put("subtype", subtype);
        }
        params.put("earphone_status", Integer.valueOf(earphoneStatus));
        // Orientation is sent as the word vertical or horizontal, while the headphone and earback
        // flags go as Boolean objects rather than 1/0.
        params.put("status", isVertical ? "vertical" : "horizontal");
        params.put("is_use_headphones", Boolean.valueOf(useHeadphones));
        params.put("clip_start", Long.valueOf(clipStart));
        params.put("clip_end", Long.valueOf(clipEnd));
        // Audio pipeline settings are passed through unchanged under camelCase keys, unlike the
        // snake_case keys around them.
        params.put("audioAdaptationType", Integer.valueOf(audioAdaptationType));
        params.put("sampleRate", Integer.valueOf(sampleRate));
        params.put("recordChannels", Integer.valueOf(recordChannels));
        params.put("inputStreamType", Integer.valueOf(inputStreamType));
        params.put("bufferSize", Integer.valueOf(bufferSize));
        params.put("hardwareLatency", Integer.valueOf(hardwareLatency));
        params.put("userAdjustLatency", Integer.valueOf(userAdjustLatency));
        params.put("is_enable_earback", Boolean.valueOf(earbackEnabled));
        params.put("capture_source", captureSource);
        params.put("data_source", dataSource);
        params.put("r_info", rInfo);
        params.put("guide_volume", guideVolume);
        params.put("source_id", sourceId);
        AppEventLogger.getInstance().trackClick(page, event, source, params);
        AppMethodBeat.o(134188);
    }

    public static void trackPreviewLatency(int bufferSize, int latencyTime) {
        AppMethodBeat.i(134215);
        Map<String, Object> params = new HashMap<>();
        params.put("buffer_size", Integer.valueOf(bufferSize));
        params.put("latency_time", Integer.valueOf(latencyTime));
        // Build.ID, the platform's build identifier string, is attached to each preview latency
        // sample.
        params.put("build_id", Build.ID);
        AppEventLogger.getInstance().trackLatencyTest("preview", params);
        AppMethodBeat.o(134215);
    }

    public static void trackJsonError(String page, String reasonMsg) {
        AppMethodBeat.i(134218);
        Map<String, Object> params = new HashMap<>();
        // CompressControllerProvider calls this with its class name as page and the exception text
        // joined to the bad JSON as reason_msg.
        params.put("reason", "json_exception");
        params.put("reason_msg", reasonMsg);
        AppEventLogger.getInstance().reportEvent(page, "error", "record_error_report", null, params);
        AppMethodBeat.o(134218);
    }
}
