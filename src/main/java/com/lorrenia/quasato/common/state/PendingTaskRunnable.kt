/*
 * Runnable singleton that, when run, finishes the capture activities through
 * CaptureActivityFinisher.
 */
package com.lorrenia.quasato.common.state

import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher

object PendingTaskRunnable : Runnable {
    override fun run() {
        CaptureActivityFinisher.finishCaptureActivities()
    }
}
