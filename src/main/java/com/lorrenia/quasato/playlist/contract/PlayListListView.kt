/*
 * Callbacks for the playlist list: the model list, empty and API-error states, a loading toggle, a
 * count, and the Long id of a newly created playlist.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

interface PlayListListView : MvpView {
    fun notifyModelChanged(model: List<PlayListDetailModel>)
    fun showEmpty()
    fun showApiError()
    fun showLoading(show: Boolean)
    fun setPlayListCounts(size: Int)
    fun createdPlayList(id: Long)
}
