/*
 * Marker view type for the contest list that adds nothing to PagedListView.
 */
package com.lorrenia.quasato.discover.contract

import com.lorrenia.quasato.general.base.PagedListView

interface ContestView : PagedListView {

}
