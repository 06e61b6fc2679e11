/*
 * Adds progress-bar toggling and finishing to a paged list view.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.quasato.general.base.PagedListView

interface GroupLoadingView : PagedListView {
    fun showProgressBar()
    fun hideProgressBar()
    fun finish()
}
