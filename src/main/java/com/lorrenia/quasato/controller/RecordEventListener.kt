package com.lorrenia.quasato.controller

/**
 * Callback pair for recording errors and the end of a recording.
 */
interface RecordEventListener {
    fun onError(log: String)
    fun onRecordEnd()
}
