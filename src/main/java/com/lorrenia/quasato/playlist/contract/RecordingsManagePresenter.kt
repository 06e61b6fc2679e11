/*
 * Presenter contract for managing recordings keyed by String ids. In delete mode, recordings are
 * selected per id and removed through deleteSelectedRecordings, deleteRecordings and sureToDelete.
 * In sort mode, moveRecording position moves are followed by saveSort. getSortKey and
 * getCurrentKey return nullable Strings.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class RecordingsManagePresenter : BasePresenter<RecordingsManageView>() {

    override fun getViewClass(): Class<RecordingsManageView> = RecordingsManageView::class.java

    abstract fun setDeleteMode(isDeleteMode: Boolean)
    abstract fun deleteSelectedRecordings()
    abstract fun deleteRecordings()
    abstract fun sortRecordings()
    abstract fun saveSort()
    abstract fun sureToDelete()
    abstract fun getSortKey(): String?
    abstract fun getCurrentKey(): String?
    abstract fun moveRecording(from: Int, to: Int)
    abstract fun updateSelection(isChecked: Boolean, id: String)
}
