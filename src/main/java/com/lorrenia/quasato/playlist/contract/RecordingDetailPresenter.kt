/*
 * Presenter contract for loading one recording's detail, given a source string, while driving a
 * RecordingLoadingView. The recordings argument may be null, sourceName is a mutable nullable
 * field, and subclasses must provide a nullable Long playListId.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.Recordings

abstract class RecordingDetailPresenter : BasePresenter<RecordingLoadingView>() {

    override fun getViewClass(): Class<RecordingLoadingView> = RecordingLoadingView::class.java

    var sourceName: String? = null

    abstract fun loadDetail(recordings: Recordings?, source: String)

    abstract val playListId: Long?

}
