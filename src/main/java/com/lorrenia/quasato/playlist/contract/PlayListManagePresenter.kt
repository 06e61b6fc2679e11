/*
 * Presenter contract for managing playlists, with the same eight members as the favourite
 * presenter. It offers an edit mode that deletes the selected Long ids, and a sort mode built from
 * position moves that is then saved or cancelled.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PlayListManagePresenter : BasePresenter<PlayListManageView>() {

    override fun getViewClass(): Class<PlayListManageView> = PlayListManageView::class.java

    abstract fun setEditMode(isDeleteMode: Boolean)
    abstract fun loadPlayList()
    abstract fun deleteSelected()
    abstract fun sortPlayList()
    abstract fun saveSort()
    abstract fun cancelSort()
    abstract fun moveItem(from: Int, to: Int)
    abstract fun updateSelection(isChecked: Boolean, id: Long)
}
