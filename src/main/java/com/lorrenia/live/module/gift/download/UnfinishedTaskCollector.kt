package com.lorrenia.live.module.gift.download

import com.liulishuo.filedownloader.a
import com.lorrenia.framework.utils.FileUtils
import java.util.concurrent.Callable

internal object UnfinishedTaskCollector : Callable<List<a>> {

    /**
     * Returns only tasks with no file yet at Q(). The pass over downloadTasks matching f() runs
     * before that check.
     */
    fun collectUnfinished(): List<a> {
        GiftDownloader.downloadTasks.filter {
            it.f()
        }.forEach {
            it.v()
        }

        return GiftDownloader.downloadTasks
            .filter { !FileUtils.isFile(it.Q()) }
    }

    override fun call(): List<a> {
        return collectUnfinished()
    }
}
