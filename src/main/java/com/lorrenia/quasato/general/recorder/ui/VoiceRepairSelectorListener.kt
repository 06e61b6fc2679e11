/*
 * Callback that reports a chosen repair level along with a showMessage flag.
 */
package com.lorrenia.quasato.general.recorder.ui

interface VoiceRepairSelectorListener {

    fun onLevelSelected(level: Int, showMessage: Boolean)
}
