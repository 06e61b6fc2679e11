/*
 * Flips the PlayerHolder player on each value it receives: it pauses when playing and resumes
 * otherwise, whatever the value is.
 */
package com.lorrenia.quasato.newdetail.fragments

import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.functions.Consumer

internal object PlayPauseToggleConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        PlayerHolder.getPlayerInstance().apply {
            if (isPlaying()) {
                pause()
            } else {
                resume()
            }
        }
    }
}
