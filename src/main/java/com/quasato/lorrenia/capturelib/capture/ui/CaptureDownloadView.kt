/*
 * Receives whole-number progress, a bare error signal, and the finished file's path.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.lorrenia.framework.base.mvp.MvpView

interface CaptureDownloadView : MvpView {

    fun updateProgress(progress: Int)

    fun downloadError()

    fun downloadComplete(path: String?)
}
