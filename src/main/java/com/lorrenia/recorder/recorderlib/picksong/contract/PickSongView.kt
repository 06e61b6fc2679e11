/*
 * Paged list view with per-song playback callbacks. RecordSongPresenter sends preparing, playing
 * and paused for the current song, which may be null.
 */
package com.lorrenia.recorder.recorderlib.picksong.contract

import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.quasato.general.base.PagedListView

interface PickSongView: PagedListView {
    fun onSongPreparing(song: RecordSongComponent.SongItem?)
    fun onSongPlaying(song: RecordSongComponent.SongItem?)
    fun onSongPause(song: RecordSongComponent.SongItem?)
}
