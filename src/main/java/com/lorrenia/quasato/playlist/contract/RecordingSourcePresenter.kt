/*
 * Base for paged recording sources. A subclass hands in any DataSource<Any> and gets a paged
 * presenter bound to RecordingSourceView. loadRecordings takes a nullable Recordings and a
 * no-argument callback, and sourceName is a mutable nullable label.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.Recordings

// Items from the source are passed through unchanged
abstract class RecordingSourcePresenter(source: DataSource<Any>) : PagedListPresenter<Any, RecordingSourceView>(source, { it }, null) {
    var sourceName: String? = null
    override fun getViewClass(): Class<RecordingSourceView> = RecordingSourceView::class.java
    abstract fun loadRecordings(recordings: Recordings?, callback: () -> Unit)
}
