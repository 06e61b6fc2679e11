/*
 * Totals listening time for one regular collection playlist at a time and reports it when that
 * playlist ends or playback moves to another list. Two event bus subscriptions drive it: playlist
 * change events start or close tracking, and play end events add durations. playlistId and
 * playlistDuration are the shared state. restart must be called to subscribe, and it also discards
 * any partial total.
 */
package com.lorrenia.quasato.player.analytics;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.event.PlayEndEvent;
import com.lorrenia.quasato.player.event.PlaylistChangeEvent;
import com.lorrenia.quasato.player.playlist.PlayItem;
import com.lorrenia.quasato.tracking.EventLogger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 单一歌单播放数据\播放时长统计
 */
public class PlaylistStatTracker {
    private static final PlaylistStatTracker INSTANCE;

    private Disposable eventSubscription;
    private Disposable playlistSubscription;



    private String playlistId;
    /**
     * -1 means no playlist is tracked; startTracking sets this to 0, and each matching play end
     * adds its duration.
     */
    private long playlistDuration = -1; // 加入 Playlist后，从 0开始计时。

    static {
        AppMethodBeat.i(60428);
        INSTANCE = new PlaylistStatTracker();
        AppMethodBeat.o(60428);
    }

    private PlaylistStatTracker() {
    }

    public static PlaylistStatTracker getInstance() {
        return INSTANCE;
    }

    // 累计PlayEndEvent的duration
    private void accumulateDuration(PlayEndEvent endEvent) throws Exception {
        // Durations count only for the tracked playlist. An end event that counts as a play end
        // reports the total and clears the state, so a later change event finds nothing to report.
        // Example: tracking starts at 0, then ends of 120 and 90 arrive with the second being a
        // USER_STOP, so 210 is reported.
        AppMethodBeat.i(60427);
        if (isTrackedPlaylist(endEvent.getPlaylist())) {
            playlistDuration += endEvent.getDuration();
            if (endEvent.isPlayEnd()) {
                // 播放结束，直接上报
                reportPlaylistStat();
                resetState();
            }
        }
        AppMethodBeat.o(60427);
    }

    // 监听歌单切换
    private void onPlaylistChanged(PlaylistChangeEvent event) throws Exception {
        AppMethodBeat.i(60423);
        PlayItem newPlaylist = event.getPlaylist();
        // 如果当前有歌单，并且切换到了另一个歌单，则上报
        if (isPlaylistActive()) {
            if (!isTrackedPlaylist(newPlaylist)) {
                reportPlaylistStat();
                resetState();
                if (newPlaylist != null && PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS == newPlaylist.getType()) {
                    startTracking(newPlaylist);
                }
            }
        } else { // 首次赋值
            if (newPlaylist != null && PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS == newPlaylist.getType()) {
                startTracking(newPlaylist);
            }
        }
        AppMethodBeat.o(60423);
    }

    // 上报统计
    private void reportPlaylistStat() {
        AppMethodBeat.i(60415);
        // Nothing is reported when no playlist is tracked.
        if (!TextUtils.isEmpty(playlistId)) {
            EventLogger.getInstance(CommonUtils.getAppContext()).logTiming("playlist_stat", "playlist_duration_" + playlistId, playlistDuration);

            Map<String, Object> params = buildStatParams();
            AppEventLogger.getInstance().trackPlaylist(params);
            Logger.verbose("playlist stat id="+params.get("playlist_id")+",duration="+params.get("duration"));
        }
        AppMethodBeat.o(60415);
    }

    private Map<String, Object> buildStatParams() {
        AppMethodBeat.i(60418);
        HashMap<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("duration", playlistDuration);
        AppMethodBeat.o(60418);
        return params;
    }

    private void subscribeEvents() {
        AppMethodBeat.i(60398);
        // Each call replaces the stored disposables, so restart disposes the old ones first;
        // otherwise every event would be counted twice.
        eventSubscription = RxEventBus.getInstance()
                .observe(PlayEndEvent.class)
                .subscribe(endEvent -> accumulateDuration(endEvent));

        playlistSubscription = RxEventBus.getInstance()
                .observe(PlaylistChangeEvent.class)
                .subscribe(playlistChangeEvent -> onPlaylistChanged(playlistChangeEvent));
        AppMethodBeat.o(60398);
    }

    private boolean isPlaylistActive() {
        AppMethodBeat.i(60404);
        boolean value = !TextUtils.isEmpty(playlistId);
        AppMethodBeat.o(60404);
        return value;
    }

    private boolean isTrackedPlaylist(PlayItem theList) {
        AppMethodBeat.i(60407);
        // 只统计当前跟踪的常规歌单
        boolean value = !TextUtils.isEmpty(playlistId) && theList != null
                && theList.getType() == PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS
                && TextUtils.equals(playlistId, theList.getId());
        AppMethodBeat.o(60407);
        return value;
    }

    private void resetState() {
        playlistId = null;
        playlistDuration = -1;
    }

    private void startTracking(PlayItem newPlaylist) {
        AppMethodBeat.i(60410);
        if (newPlaylist != null) {
            playlistId = newPlaylist.getId();
            newPlaylist.getName();

            playlistDuration = 0;
        }
        AppMethodBeat.o(60410);
    }

    /**
     * Unsubscribes, clears state and subscribes again, so any partial total from before the call
     * is dropped without being reported.
     */
    public void restart() {
        AppMethodBeat.i(60394);
        unsubscribeEvents();
        resetState();
        subscribeEvents();
        AppMethodBeat.o(60394);
    }

    /**
     * Before the first subscription both fields are null. The resulting exception is caught and
     * logged, so restart also works on its first call.
     */
    public void unsubscribeEvents() {
        AppMethodBeat.i(60401);
        try {
            if (!eventSubscription.isDisposed()) {
                eventSubscription.dispose();
            }
            if (!playlistSubscription.isDisposed()) {
                playlistSubscription.dispose();
            }
        } catch (Exception e) {
            Logger.debugTagged("", e.getLocalizedMessage());
        }
        AppMethodBeat.o(60401);
    }
}
