/*
 * Receives download progress, completion and errors from the presenter.
 */
package com.quasato.lorrenia.capturelib.ditto

import com.lorrenia.framework.base.mvp.MvpView

interface DittoDownloadView : MvpView {

    fun updateProgress(progress: Int)

    fun downloadComplete()

    fun downloadError()
}
