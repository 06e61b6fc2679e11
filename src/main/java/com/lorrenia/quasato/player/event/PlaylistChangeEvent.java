/*
 * Carries the playlist that playback switched to. PlaylistStatTracker reads it to start or close
 * tracking, and a null playlist is accepted.
 */
package com.lorrenia.quasato.player.event;

import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayItem;

public class PlaylistChangeEvent {
    private PlayItem playlist;

    public PlaylistChangeEvent(PlayItem playlist, MediaItem recording) {
        this.playlist = playlist;
    }

    public PlayItem getPlaylist() {
        return playlist;
    }

}
