/*
 * Holds the media item in a public mutable field that is set at construction.
 */
package com.lorrenia.quasato.player.event;

import com.lorrenia.quasato.player.playlist.MediaItem;

/**
 * 当前播放歌曲改变事件
 */
public class RecordingEvent {

    public MediaItem recording;

    public RecordingEvent(MediaItem recording) {
        this.recording = recording;
    }
}
