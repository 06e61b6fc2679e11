/*
 * Defines what a download presenter offers a DownloadView: start or pause a URL list, check it is
 * fully saved, and map it to saved-file paths.
 */
package com.lorrenia.quasato.fragment

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BaseDownloadPresenter : BasePresenter<DownloadView>() {
    override fun getViewClass(): Class<*> = DownloadView::class.java
    abstract fun startDownload(urls: ArrayList<String>?)

    abstract fun pauseAll()

    abstract fun isAllDownloaded(urls: ArrayList<String>?): Boolean

    abstract fun buildDcimPaths(urls: ArrayList<String>?): List<String>
}
