/*
 * A screen's presenter contract: it takes new sync details, loads the sync status (with or without
 * a refresh) and refreshes the sync list, showing results through YoutubeRefreshView.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

/**
 * Youtube导入进度
 */
abstract class YoutubeRefreshPresenter : BasePresenter<com.lorrenia.quasato.youtube.contract.YoutubeRefreshView>() {

    override fun getViewClass(): Class<com.lorrenia.quasato.youtube.contract.YoutubeRefreshView> =
        com.lorrenia.quasato.youtube.contract.YoutubeRefreshView::class.java

    abstract fun updateDetail(detail : YoutubeSyncDetail)

    abstract fun loadSyncStatus(refresh : Boolean )

    abstract fun refreshSyncList()
}
