/*
 * Paged list view that can also redraw its whole list and show a new-user dialog.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.lorrenia.quasato.general.base.PagedListView

interface MessageHomeView : PagedListView {
    /**
     * 刷新列表
     */
    fun refreshListView()

    fun showNewUserDialog()
}
