/*
 * Callback that reports a new mute state as a boolean.
 */
package com.lorrenia.quasato.ads.view

interface MuteListener {
    fun onMuteChanged(isMuted: Boolean)
}
