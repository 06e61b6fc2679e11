/*
 * Downloads 3D gift effect files to each gift's local path, either for one gift or as a parallel
 * batch of every 3D gift whose file is missing. Both paths build their tasks the same way. Their
 * listeners only log completion or failure by URL, and every other callback is left empty. Beyond
 * the single automatic retry set on each task, nothing here retries a download.
 */
package com.lorrenia.livelib.room.lyric

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.live.GiftManager
import com.lorrenia.live.model.GiftInfoModel

object GiftEffectDownloader {
    private const val LIVE_ANCHOR_EFFECT_LOG_TAG = "live_anchor_effect"

    /**
     * Each task retries once on its own, downloads again even if a file is present, and skips
     * progress callbacks, so listeners see only start-to-end events.
     */
    private fun createDownloadTask(it: GiftInfoModel): BaseDownloadTask {
        AppMethodBeat.i(132187)
        return (
            FileDownloader.getImpl().create(it.downloadUrl)
                .setPath(it.localFilePath)
                .setAutoRetryTimes(1)
                .setForceReDownload(true)
                .setCallbackProgressIgnored()
            )
            .also { AppMethodBeat.o(132187) }
    }

    /**
     * Starts at once without checking whether the file exists; because re-download is forced, an
     * existing file is fetched again.
     */
    fun downloadSingle(gift: GiftInfoModel) {
        AppMethodBeat.i(132190)
        Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "单个3d 礼物开始下载,url：${gift.downloadUrl}")
        val downloadTask = createDownloadTask(gift)
        downloadTask
            .setListener(
                object : FileDownloadListener() {
                    override fun completed(task: BaseDownloadTask?) {
                        AppMethodBeat.i(132174)
                        Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "单个3d 礼物下载成功,url：${task?.url}")
                        AppMethodBeat.o(132174)
                    }

                    // Failures are only logged and reach no caller, so a failed gift is fetched
                    // again only by a later call.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        AppMethodBeat.i(132180)
                        Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "单个3d 礼物下载失败,url：${task?.url}")
                        AppMethodBeat.o(132180)
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun warn(task: BaseDownloadTask?) {
                    }
                }
            )
        downloadTask.start()
        AppMethodBeat.o(132190)
    }

    /**
     * A null or empty list only logs and returns. downloadAllPending is its only caller here, so
     * the list holds just the 3D gifts whose files are missing.
     */
    private fun downloadBatch(list: List<GiftInfoModel>?) {
        AppMethodBeat.i(132182)
        if (list.isNullOrEmpty()) {
            Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "3d 礼物列表已全下载或者未找到3D礼物")
            AppMethodBeat.o(132182)
            return
        }
        val downloadTasks = ArrayList<BaseDownloadTask>()
        Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "3d 礼物列表，开始下载,下载数量：${list.size}")
        list.forEachIndexed { index, it ->
            Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "index: $index -----> url：${it.downloadUrl}")
            downloadTasks.add(createDownloadTask(it))
        }
        FileDownloadQueueSet(
            object : FileDownloadListener() {
                override fun completed(task: BaseDownloadTask?) {
                    AppMethodBeat.i(132178)
                    Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "3d 礼物下载成功,url：${task?.url}")
                    AppMethodBeat.o(132178)
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    AppMethodBeat.i(132186)
                    Logger.v(LIVE_ANCHOR_EFFECT_LOG_TAG, "3d 礼物下载失败,url：${task?.url}")
                    AppMethodBeat.o(132186)
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun warn(task: BaseDownloadTask?) {
                }
            }
        )
            .apply {
                this.setAutoRetryTimes(1)
                this.disableCallbackProgressTimes()
                this.setForceReDownload(true)
                this.downloadTogether(downloadTasks)
            }
            .start()
        AppMethodBeat.o(132182)
    }

    /**
     * Copies the 3D gifts with no local file into a new list. If GiftManager.gifts is null,
     * downloadBatch receives null and only logs.
     */
    fun downloadAllPending() {
        AppMethodBeat.i(132176)
        val filterNot =
            GiftManager.gifts?.filterTo(ArrayList()) {
                it.is3DGift && !FileUtils.fileExists(it.localFilePath)
            }
        downloadBatch(filterNot)
        AppMethodBeat.o(132176)
    }
}
