package com.lorrenia.live.download

import com.liulishuo.filedownloader.n_2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.e.GiftInfoWrapper

class Downloader {

    /**
     * The library listener is replaced by a wrapper that forwards to the given listener, which may
     * be null.
     */
    fun startDownload(task: com.liulishuo.filedownloader.a, listener: DownloadListener?) {
        task.O(DownloadCallbackListener(listener))
        task.start()
    }

    private class DownloadCallbackListener(private val listener: DownloadListener?) : n_2() {

        override fun b(task: com.liulishuo.filedownloader.a?) {
            super.b(task)
            val tag = task?.tag
            // Posted for every task reaching the callback that forwards onDownloadComplete, even
            // with a null listener. A tag that is not a GiftInfoModel posts a wrapper holding
            // null.
            RxEventBus.getInstance().post(GiftInfoWrapper(if (tag is GiftInfoModel) tag else null))
            listener?.onDownloadComplete(task)
        }

        override fun g(task: com.liulishuo.filedownloader.a?, soFarBytes: Int, totalBytes: Int) {
            super.g(task, soFarBytes, totalBytes)
            listener?.onDownloadPending(task, soFarBytes, totalBytes)
        }

        override fun h(task: com.liulishuo.filedownloader.a?, soFarBytes: Int, totalBytes: Int) {
            super.h(task, soFarBytes, totalBytes)
            listener?.onDownloadProgress(task, soFarBytes, totalBytes)
        }

        override fun d(task: com.liulishuo.filedownloader.a?, e: Throwable?) {
            super.d(task, e)
            listener?.onDownloadError(task, e)
        }
    }
}
