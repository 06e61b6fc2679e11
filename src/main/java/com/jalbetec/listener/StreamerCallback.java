/*
 * Streamer-side callbacks for signal level, quality tips, available and changed quality,
 * accompaniment pause, play and stop, and background state.
 */
package com.jalbetec.listener;

public interface StreamerCallback {
    void onSignalLevel(int level);

    void onChangeQualityTip(int quality);

    void onQualityAvailable(int[] qualities);

    void onQualityChanged(int quality);

    /**
     * Position, duration and timestamp are boxed Longs, so implementations must allow them to be
     * null.
     */
    void onStreamerAccompanyPause(String songId, Long positionMs, Long durationMs, String extra, Long timestampMs);

    void onStreamerAccompanyPlaying(String songId, Long positionMs, Long durationMs, String extra, Long timestampMs);

    void onStreamerAccompanyStop(String songId, Long positionMs, Long durationMs, String extra, Long timestampMs);

    void onStreamerBackground(boolean isBackground, long backgroundDurationMs, String tag);
}
