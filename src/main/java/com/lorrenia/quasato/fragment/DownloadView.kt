/*
 * Receives download progress, completion and failure from a download presenter.
 */
package com.lorrenia.quasato.fragment

import com.lorrenia.framework.base.mvp.MvpView

interface DownloadView : MvpView {
    fun updateProgress(progress: Int)

    fun downloadComplete()

    fun downloadError()
}
