/*
 * Presenter contract for searching recordings into a RecordingListView. It holds nullable keyword
 * and sortKey fields, adds a nullable recording, and removes one by its pid.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.Recordings

abstract class RecordingSearchPresenter : BasePresenter<RecordingListView>() {

    var keyword: String? = null
    var sortKey: String? = null
    abstract fun addRecording(recording: Recordings?)
    abstract fun removeRecording(pid: String)
}
