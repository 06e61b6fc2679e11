/*
 * Measures how long the player takes to go from construction of this listener to the first
 * ready-and-playing state or the first error, and sends that one sample as an API-request event.
 * The clock starts in the constructor, both listener callbacks route into reportLoading, and the
 * reported flag lets the sample fire at most once per instance.
 */
package com.lorrenia.quasato.player.analytics;

import android.net.Uri;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.player.MediaPlayer2;

import java.util.List;

/**
 * 播放器loading时长log，记录加载耗时统计数据
 */
public class LoadingTimeLogger implements MediaPlayer2.PlayerListener {
    /**
     * Wall-clock milliseconds captured at construction; elapsedTime subtracts this value from the
     * current time.
     */
    private long startTime;
    private int recordType;
    private Uri uri;
    /**
     * Set by reportLoading even when the uri is null, so a logger without a uri sends nothing and
     * then stays silent.
     */
    private boolean reported = false;

    public LoadingTimeLogger(int recordType, Uri uri) {
        this.uri = uri;
        this.recordType = recordType;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Returns the second-to-last path segment, or an empty string when the uri is null, has fewer
     * than two segments, or throws while parsing. For the path /a/b/c.m3u8 the segments are [a, b,
     * c.m3u8], so index 1 gives "b".
     */
    private String extractParamsSegment(Uri uri) {
        String result = "";
       AppMethodBeat.i(60406);
        if (uri != null) {
            try {
                List<String> segments = uri.getPathSegments();
                if (segments != null && segments.size() >= 2) {
                    result = segments.get(segments.size() - 2);
                }
            } catch (Exception e) {
            }
        }
       AppMethodBeat.o(60406);
        return result;
    }


    private long elapsedTime() {
        AppMethodBeat.i(60389);
        long endTime = System.currentTimeMillis();
        long value = endTime - startTime;
        AppMethodBeat.o(60389);
        return value;
    }

    private void reportLoading(Exception e) {
        AppMethodBeat.i(60412);
        if (uri != null) {
            String host = uri.getHost(); // 域名
            String params = extractParamsSegment(uri); // 接口路径
            long startTimeSec = CommonUtils.millisToSeconds(startTime); // seconds
            long elapsedTime =  elapsedTime(); // 计算经过时间。
            // A successful load is reported with code "200", and a failure with the exception's
            // fully qualified class name.
            String code = e != null ? e.getClass().getName() : "200";

            Logger.verboseTagged("PlayerEventLogger", "player loading...");
            Logger.verboseTagged("PlayerEventLogger", "  host:" + host);
            Logger.verboseTagged("PlayerEventLogger", "  params:" + params);
            Logger.verboseTagged("PlayerEventLogger", "  startTime:" + startTime);
            Logger.verboseTagged("PlayerEventLogger", "  totalCost:" + elapsedTime);
            Logger.verboseTagged("PlayerEventLogger", "  record type:" + recordType);
            Logger.verboseTagged("PlayerEventLogger", "  code:" + code);

            // The start time is sent in seconds while the elapsed cost stays in milliseconds;
            // recordType is sent in its string form.
            AppEventLogger.getInstance().trackApiRequest("player_loading",params,recordType+"", startTimeSec, elapsedTime, code);
        }
        reported = true;
        AppMethodBeat.o(60412);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppMethodBeat.i(60393);
        // Requires both playWhenReady and state 3, so a player that is in state 3 but will not
        // play does not end the measurement.
        if (playWhenReady && playbackState == 3 && !reported) {
            reportLoading(null);
        }
        AppMethodBeat.o(60393);
    }

    @Override
    public void onError(Exception e) {
        AppMethodBeat.i(60396);
        // An error that arrives after a successful report is ignored, and an error that arrives
        // before it ends the measurement with that error's class name.
        if (!reported) {
            reportLoading(e);
        }
        AppMethodBeat.o(60396);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {
    }
}
