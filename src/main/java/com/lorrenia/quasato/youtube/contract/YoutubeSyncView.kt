/*
 * The view side of the add-link contract, with progress, link filling, errors, the added sync
 * detail, next and clear button state, and the chosen song.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

/**
 * Youtube导入新的链接
 */
interface YoutubeSyncView: MvpView {
    fun showProgress()
    fun dismissProgress()
    fun setUrlLink(urlLink: String)
    fun showApiError(message: String)
    fun youtubeSyncAddSuccess(value: YoutubeSyncDetail)
    fun updateNextStatus(nextEnable : Boolean, needShowClear : Boolean )
    fun updateSongUi(song: SongBean)
}
