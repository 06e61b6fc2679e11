/*
 * A presenter contract for the add-new-link screen: it submits a link, reacts to input edits,
 * checks the clipboard for a link and records the selected song, which may be null.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.SearchSong

/**
 * Youtube导入新的链接
 */
abstract class YoutubeSyncPresenter : BasePresenter<com.lorrenia.quasato.youtube.contract.YoutubeSyncView>() {

    override fun getViewClass(): Class<com.lorrenia.quasato.youtube.contract.YoutubeSyncView> =
        com.lorrenia.quasato.youtube.contract.YoutubeSyncView::class.java


    abstract fun submitLink(linkUrl: String)

    abstract fun onInputChanged(inputText: String)

    abstract fun checkClipboardLink()

    abstract fun setSelectedSong(song: SearchSong?)
}
