/*
 * Callbacks for the favourite playlists page, whose items are SelectablePlayList entries.
 * deleteComplete and sortComplete receive lists that may be null, and sort order travels as Long
 * keys through saveSortData and dataSortChangeTip. showDeleteFavorite takes a list position, and
 * the remaining callbacks cover progress, errors and closing.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent

interface PlayListFavoriteView : MvpView {
    fun showPlayList(data: List<PlayListItemWithOptionComponent.SelectablePlayList>?)
    fun updateDeleteStatus(isDeleteMode: Boolean)
    fun deleteComplete(dataToDelete: List<PlayListItemWithOptionComponent.SelectablePlayList>?)
    fun saveSortData(list: List<Long>)
    fun dataSortChangeTip(keys: List<Long>)
    fun showDeleteFavorite(position: Int)
    fun sortComplete(list: List<PlayListItemWithOptionComponent.SelectablePlayList>?)
    fun showProgress()
    fun dismissProgress()
    fun closePage()
    fun showApiError(error: String)
}
