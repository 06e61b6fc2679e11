/*
 * Starts FileDownloader tasks through a wrapper listener that passes the pending, progress, error
 * and completed callbacks to an optional DownloadListener. When a task completes and its tag is a
 * GiftInfoModel, the wrapper first posts that model, wrapped in a GiftInfoWrapper, on RxEventBus,
 * and only then calls the listener.
 */
package com.lorrenia.live.download

import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.e.GiftInfoWrapper

class Downloader {

    fun startDownload(task: com.liulishuo.filedownloader.BaseDownloadTask, listener: DownloadListener?) {
        // The listener is attached before start, so no early callback is missed.
        task.setListener(DownloadCallbackListener(listener))
        task.start()
    }

    /**
     * A null listener is allowed; the callbacks then run only the library defaults and, on
     * completion, the event-bus post.
     */
    private class DownloadCallbackListener(private val listener: DownloadListener?) : FileDownloadSampleListener() {

        override fun completed(task: com.liulishuo.filedownloader.BaseDownloadTask?) {
            super.completed(task)
            val tag = task?.tag
            // Only gift downloads tagged with a GiftInfoModel are announced, and this happens
            // before onDownloadComplete is called.
            if (tag is GiftInfoModel) RxEventBus.getInstance().post(GiftInfoWrapper(tag))
            listener?.onDownloadComplete(task)
        }

        override fun pending(task: com.liulishuo.filedownloader.BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            super.pending(task, soFarBytes, totalBytes)
            listener?.onDownloadPending(task, soFarBytes, totalBytes)
        }

        override fun progress(task: com.liulishuo.filedownloader.BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            super.progress(task, soFarBytes, totalBytes)
            listener?.onDownloadProgress(task, soFarBytes, totalBytes)
        }

        override fun error(task: com.liulishuo.filedownloader.BaseDownloadTask?, e: Throwable?) {
            super.error(task, e)
            listener?.onDownloadError(task, e)
        }
    }
}
