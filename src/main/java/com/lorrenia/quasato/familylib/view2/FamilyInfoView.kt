/*
 * Paged list view adding one failure callback that takes a message.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.general.base.PagedListView

interface FamilyInfoView : PagedListView {
    fun onFail(msg: String)
}
