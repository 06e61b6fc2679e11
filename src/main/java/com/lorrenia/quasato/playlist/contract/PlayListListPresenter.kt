/*
 * Presenter contract for a playlist list: load the playlists, expose a nullable keyword, create
 * one from a title and an Int privacy value, and delete by String ids with a delete-mode flag.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PlayListListPresenter : BasePresenter<PlayListListView>() {

    abstract fun createPlayList2(title: String, privacy: Int)
    abstract fun getKeyword(): String?
    abstract fun loadPlayLists()
    abstract fun deletePlayLists(ids: ArrayList<String>, isDeleteMode: Boolean)
}
