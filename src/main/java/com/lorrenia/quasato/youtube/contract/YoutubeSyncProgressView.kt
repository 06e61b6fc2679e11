/*
 * The view side of the sync progress contract, with detail, tip text, integer progress, success
 * and failure results, closing and a back-confirm dialog.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

/**
 * Youtube导入进度
 */
interface YoutubeSyncProgressView: MvpView {

    fun refreshYoutubeSyncDetail(value: YoutubeSyncDetail?)

    fun refreshTipProText(tip: String)

    fun refreshSyncProgress(progress: Int)

    fun syncSuccess(value: YoutubeSyncDetail?)

    fun syncFailed(value: YoutubeSyncDetail?)

    fun closePage()

    fun tipBackDialog()

}
