/*
 * Callback set for the viewing side: playback start, buffering, quality options and switches,
 * broadcast messages, and streamer accompaniment and background state.
 */
package com.jalbetec.peer;

public interface PeerLiveViewerListener {

    void onVideoStart();

    void onBufferingStart();

    void onBufferingStop();

    void onQualityAvailable(int[] qualityList);

    void onQualityChanged(int newQuality);

    void onCheckStreamState();

    void onChangeQualityTip(int qualityAfterSwitch);

    void onBroadcastMessageReceived(String json);

    /**
     * Position, timestamp and id are boxed Long values here, so they may be null, unlike the
     * primitive streamerId in onStreamerBackground.
     */
    void onStreamerAccompanyPlaying(String accompanyId, Long position, Long timestamp, String streamerId, Long id);

    void onStreamerAccompanyPause(String accompanyId, Long position, Long timestamp, String streamerId, Long id);

    void onStreamerAccompanyStop(String accompanyId, Long position, Long timestamp, String streamerId, Long id);

    void onStreamerBackground(boolean isBackGround, long streamerId, String extra);
}
