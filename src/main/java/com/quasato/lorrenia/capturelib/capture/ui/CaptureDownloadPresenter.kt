/*
 * Bridges PropsDownloader to a CaptureDownloadView. A download is requested by props id with this
 * presenter as the listener, and each callback goes to the attached view; if no view is attached,
 * the update is dropped.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.DownloadManager.DownloadListener
import com.lorrenia.quasato.general.download.PropsDownloader

class CaptureDownloadPresenter : BasePresenter<CaptureDownloadView>(), DownloadListener {
    override fun getViewClass(): Class<*> {
        return CaptureDownloadView::class.java
    }

    fun addListener() {
        PropsDownloader.cancelAllDownloads(this)
    }

    fun isDownloaded(model: PropsDbModel): Boolean {
        return PropsDownloader.isDownloaded(model)
    }

    fun download(model: PropsDbModel) {
        PropsDownloader.requestDownload(model.propsId, this)
    }

    override fun onDownloadError(id: Long, errorMsg: String?) {
        view?.downloadError()
    }

    /**
     * If percent is a fraction, 0.456 becomes 45.6, and toInt truncates it to 45.
     */
    override fun onDownloadProgress(id: Long, percent: Float) {
        view?.updateProgress((percent * 100).toInt())
    }

    override fun onDownloadSuccess(id: Long, path: String?) {
        view?.downloadComplete(path)
    }

    /**
     * A timeout sends the same downloadError as a failure, so the view cannot tell the two apart.
     */
    override fun onDownloadTimeout(id: Long) {
        view?.downloadError()
    }
}
