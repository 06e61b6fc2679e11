/*
 * Abstract presenter for a download, bound to DownloadView. Subclasses start a download from a URL
 * and cancel it.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class DownloadPresenter : BasePresenter<DownloadView>() {
    override fun getViewClass(): Class<out DownloadView> = DownloadView::class.java

    abstract fun startDownload(url: String)
    abstract fun cancelDownload()
}
