/*
 * View contract used by ModifySloganPresenter: a loading indicator around requests and a refresh
 * of the chosen style.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import com.lorrenia.quasato.general.base.PagedListView

interface SloganModifyView : PagedListView {
    fun showModifyLoading()

    fun refreshSelectFamilySlogan(position: Int)

    fun hideModifyLoading()
}
