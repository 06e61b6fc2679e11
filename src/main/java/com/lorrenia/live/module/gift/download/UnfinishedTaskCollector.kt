/*
 * Serves as the Callable that GiftDownloader.startDownloads runs on the io thread. It makes every
 * shared task that is still in use reusable, then returns the tasks whose target path is not yet a
 * file.
 */
package com.lorrenia.live.module.gift.download

import com.liulishuo.filedownloader.BaseDownloadTask
import com.lorrenia.framework.utils.FileUtils
import java.util.concurrent.Callable

internal object UnfinishedTaskCollector : Callable<List<BaseDownloadTask>> {

    fun collectUnfinished(): List<BaseDownloadTask> {
        GiftDownloader.downloadTasks.filter {
            it.isUsing
        }.forEach {
            it.reuse()
        }

        return GiftDownloader.downloadTasks
            .filter { !FileUtils.isFile(it.getTargetFilePath()) }
    }

    override fun call(): List<BaseDownloadTask> {
        return collectUnfinished()
    }
}
