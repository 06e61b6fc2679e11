/*
 * Sticker view contract with three outcomes: a loading state, an error message, or the loaded
 * LiveStickersData.
 */
package com.lorrenia.livelib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveStickersData

interface LiveStickersView : MvpView {
    fun showLoading()
    fun showError(message: String)
    fun showStickers(stickers: LiveStickersData)
}
