package com.lorrenia.livelib.room.view.lyric

/**
 * Button callbacks, plus the playback position the panel polls on every tick.
 */
interface LyricPanelListener {

    fun onPlayClick()
    fun getCurrentPosition(): Long
    fun onCloseClick()
    fun onEffectsClick()

    /** Skip to the next song in the room list. */
    fun onNextClick() {}
}
