/*
 * Pauses the player from PlayerHolder, if it is playing, when a ValueEvent carries AUDIOFOCUS_LOSS
 * or AUDIOFOCUS_LOSS_TRANSIENT; any other value is ignored.
 */
package com.lorrenia.quasato.newdetail.fragments

import android.media.AudioManager
import com.lorrenia.quasato.general.event.ValueEvent
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.functions.Consumer

internal object AudioFocusLossConsumer : Consumer<ValueEvent> {
    override fun accept(event: ValueEvent) {
        when (event.value) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                PlayerHolder.getPlayerInstance().apply {
                    if (isPlaying()) {
                        pause()
                    }
                }
            }
        }
    }
}
