/*
 * Callbacks for the recordings management page, using SelectableRecording items and String keys.
 * deleteComplete receives a nullable data list plus the post ids already removed, while
 * deleteFailed receives a list of keys. Sort keys arrive through saveSortData and
 * dataSortChangeTip, and showDeleteDialog takes a list position.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.playlist.component.PlayListRecordingItemComponent

interface RecordingsManageView : MvpView {
    fun showPlayListRecordings(data: List<PlayListRecordingItemComponent.SelectableRecording>?)
    fun updateDeleteStatus(isDeleteMode: Boolean)
    fun deleteComplete(dataSource: List<PlayListRecordingItemComponent.SelectableRecording>?, alreadyRemovePostIds: List<String>)
    fun saveSortData(list: List<String>)
    fun dataSortChangeTip(keys: List<String>)
    fun showDeleteDialog(position: Int)
    fun showProgress()
    fun dismissProgress()
    fun deleteFailed(keys: List<String>)
    fun closePage()
    fun showApiError(error: String)
}
