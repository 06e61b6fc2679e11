package com.lorrenia.quasato.general.event

/**
 * Posted on the RxBus when a player takes the audio/video focus; players of another type stop.
 */
class PlayerFocusChangedEvent(@JvmField val eventType: Int) {
    companion object {
        const val KEY_PLAY_TYPE_LIVE = 1
        const val KEY_PLAY_TYPE_KTV = 2
        const val KEY_PLAY_TYPE_RECORDING = 3
    }
}
