/*
 * Callbacks the all-playlists presenter can invoke: show data, which may be null, toggle progress,
 * report an API error text, or close the page.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

interface AllPlayListsView : MvpView {
    fun showAllPlayList(data: List<PlayListDetailModel>?)
    fun showProgress()
    fun dismissProgress()
    fun showApiError(error: String)
    fun closePage()

}
