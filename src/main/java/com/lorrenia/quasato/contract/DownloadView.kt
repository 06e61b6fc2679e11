/*
 * View callbacks for a download: success, integer progress, an error with a message, and an error
 * without one.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.MvpView

interface DownloadView : MvpView {
    fun downloadSuccess()
    fun progressDownload(progress: Int)
    fun showError(msg: String)
    fun onError()
}
