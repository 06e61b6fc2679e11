/*
 * Presenter contract for a screen of all playlists, bound to AllPlayListsView: implementations
 * load everything, update one playlist or its Int like value, and build a mutable
 * request-parameter map.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

abstract class AllPlayListsPresenter : BasePresenter<AllPlayListsView>() {

    override fun getViewClass(): Class<AllPlayListsView> = AllPlayListsView::class.java

    abstract fun updatePlayList(detail: PlayListDetailModel)
    abstract fun updateLike(playListId: String, like: Int)
    abstract fun getRequestParams(): MutableMap<String, Any>
    abstract fun loadAll()
}
