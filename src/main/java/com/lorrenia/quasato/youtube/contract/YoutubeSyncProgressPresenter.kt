/*
 * A presenter contract for a screen showing sync progress: it starts, stops and retries a sync and
 * exposes the current YoutubeSyncDetail, which may be null.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

/**
 * Youtube导入进度
 */
abstract class YoutubeSyncProgressPresenter : BasePresenter<com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressView>() {

    override fun getViewClass(): Class<com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressView> =
        com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressView::class.java


    abstract fun startSync()

    abstract fun stopSync()

    /**
     * Returns null when there is no detail to give.
     */
    abstract fun getSyncDetail(): YoutubeSyncDetail?

    abstract fun retrySync()
}
