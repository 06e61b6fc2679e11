/*
 * Carries the outcome of one finished play: the playlist it belonged to, the listened and total
 * lengths, and the reason it stopped. PlaylistStatTracker uses isPlayEnd to decide when to close a
 * playlist total, and the analytics reporter maps the stop reason to a finish label.
 */
package com.lorrenia.quasato.player.event;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayItem;

/**
 * 播放结束事件
 */
public class PlayEndEvent {
    private PlayItem playlist;
    private int duration; // 播放时长
    private int recordingLength; // 歌曲总时长
    private PlayerController.ChangeReason stopReason;

    public PlayEndEvent(PlayItem playlist, MediaItem recording, int duration, int recordingLength,PlayerController.ChangeReason reason) {
        this.playlist = playlist;
        this.duration = duration;
        this.recordingLength = recordingLength;
        this.stopReason = reason;

    }

    public int getRecordingLength() {
        return recordingLength;
    }

    public PlayItem getPlaylist() {
        return playlist;
    }

    public PlayerController.ChangeReason getStopReason() {
        return stopReason;
    }

    public int getDuration() {
        return duration;
    }

    /**
     *
     * 使用此值作为 "播放是否结束"的判断标准
     * ------------------------------------------------------------------------------------
     * 1. PLAY_LIST_END: 列表播放完自然结束
     * 2. ERROR: 播放出错，作为结束统计
     * 3. USER_STOP: 用户点击了 stop按钮，作为结束统计。
     * ------------------------------------------------------------------------------------
     * @return true for {1,2,3}
     */
    public boolean isPlayEnd() {
        AppMethodBeat.i(60462);
        // USER_STOP, ERROR and PLAY_LIST_END return true. SWITCH, SCROLL_SWITCH, AUTO and any
        // other reason return false, so a track change within a list keeps the playlist total
        // open.
        boolean playEnd = isUserStop() ||
                PlayerController.ChangeReason.ERROR == stopReason ||
                PlayerController.ChangeReason.PLAY_LIST_END == stopReason;
        AppMethodBeat.o(60462);
        return playEnd;
    }

    public boolean isUserStop() {
        return PlayerController.ChangeReason.USER_STOP == stopReason;
    }

}
