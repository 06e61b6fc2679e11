/*
 * Applies like-flag events to the shared queue: as an Rx consumer it updates the like state of
 * every item in PlayMode.mediaItems whose recordingId equals the event text, ignoring events
 * without text.
 */
package com.lorrenia.quasato.player.playlist

import com.lorrenia.quasato.general.event.TextFlagEvent
import io.reactivex.functions.Consumer

object PlayListLikeHandler : Consumer<TextFlagEvent> {

    fun handleLike(event: TextFlagEvent) {
        if (event.text == null) {
            return
        }
        val mediaItems = PlayMode.mediaItems
        for (mediaItem in mediaItems) {
            if (mediaItem?.recordingId == event.text) {
                mediaItem?.recordings?.updateLike(event.flag)
            }
        }
    }

    override fun accept(t: TextFlagEvent) {
        handleLike(t)
    }
}
