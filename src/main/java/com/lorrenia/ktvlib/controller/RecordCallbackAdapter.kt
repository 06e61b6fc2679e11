/*
 * Forwards record control callbacks to a RecordEventListener: onReady becomes onRecordEnd, and
 * every status code is reported as an error string.
 */
package com.lorrenia.ktvlib.controller

import com.jalbetec.listener.ControlCallback
import com.lorrenia.quasato.controller.RecordEventListener

class RecordCallbackAdapter(private val listener:RecordEventListener) : ControlCallback {
    override fun onReady() {
        listener.onRecordEnd()
    }

    override fun onStatus(code: Int) {
        listener.onError(code.toString())
    }

}
