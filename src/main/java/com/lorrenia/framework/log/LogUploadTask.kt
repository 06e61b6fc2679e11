/*
 * A Runnable that asks LogBridge to upload logs when run.
 */
package com.lorrenia.framework.log

internal object LogUploadTask : Runnable{
    override fun run() {
        LogBridge.uploadLog()
    }

}
