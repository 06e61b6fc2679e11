/*
 * Presenter contract for the favourite playlists page, which has a delete mode and a sort mode.
 * Selections are recorded per Long id through updateSelection before deleteSelected. Sorting takes
 * moveItem position moves and ends in saveSort or cancelSort.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PlayListFavoritePresenter : BasePresenter<PlayListFavoriteView>() {

    // Reports the PlayListFavoriteView class
    override fun getViewClass(): Class<PlayListFavoriteView> = PlayListFavoriteView::class.java

    abstract fun setEditMode(isDeleteMode: Boolean)
    abstract fun loadPlayList()
    abstract fun deleteSelected()
    abstract fun sortPlayList()
    abstract fun saveSort()
    abstract fun cancelSort()
    abstract fun moveItem(from: Int, to: Int)
    abstract fun updateSelection(isChecked: Boolean, id: Long)
}
