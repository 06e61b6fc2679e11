/*
 * Paged list view that adds a toggle for a loading indicator.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListView

interface RecordingSourceView : PagedListView {
    fun showLoading(show: Boolean)
}
