/*
 * Wraps a Handler so that exceptions thrown while it dispatches a message are logged and dropped.
 */
package com.lorrenia.framework.utils.toast

import android.os.Handler
import android.os.Message
import android.util.Log

/**
 * 包装原 Handler, 捕获分发消息时抛出的异常
 */
internal class SafeHandler(private val orig: Handler) : Handler() {

    /**
     * Only Exception is caught, so Errors still propagate.
     */
    override fun dispatchMessage(msg: Message) {
        try {
            orig.dispatchMessage(msg)
        } catch (e: Exception) {
            Log.e(TAG, "dispatchMessage error", e)
        }
    }

    companion object {
        private val TAG: String = SafeHandler::class.java.simpleName
    }
}
