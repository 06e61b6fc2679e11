/*
 * Single no-argument callback that implementers supply for add-song events.
 */
package com.lorrenia.quasato.liveforeground;

public interface AddSongListener {
    void onAddSong();
}
