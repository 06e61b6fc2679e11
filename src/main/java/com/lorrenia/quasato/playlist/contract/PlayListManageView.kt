/*
 * Callbacks for the playlist management page. They match the favourite view, with two differences:
 * deletion is confirmed through showConfirmDeleteDialog for a position, and nothing corresponds to
 * sortComplete.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent

interface PlayListManageView : MvpView {
    fun showPlayList(data: List<PlayListItemWithOptionComponent.SelectablePlayList>?)
    fun updateDeleteStatus(isDeleteMode: Boolean)
    fun deleteComplete(dataToDelete: List<PlayListItemWithOptionComponent.SelectablePlayList>?)
    fun saveSortData(list: List<Long>)
    fun dataSortChangeTip(keys: List<Long>)
    fun showConfirmDeleteDialog(position: Int)
    fun showProgress()
    fun dismissProgress()
    fun closePage()
    fun showApiError(error: String)
}
