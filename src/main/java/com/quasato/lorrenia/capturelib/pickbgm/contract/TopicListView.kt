/*
 * Topic-list view that adds nothing to PagedListView's callbacks.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.lorrenia.quasato.general.base.PagedListView

interface TopicListView : PagedListView {
}
