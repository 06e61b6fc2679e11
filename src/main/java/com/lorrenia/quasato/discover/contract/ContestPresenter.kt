/*
 * Base presenter for the paged contest list, wired to ContestDataSource with an identity item
 * mapping.
 */
package com.lorrenia.quasato.discover.contract

import com.lorrenia.quasato.discover.data.ContestDataSource
import com.lorrenia.quasato.general.base.PagedListPresenter

abstract class ContestPresenter
    : PagedListPresenter<Any, ContestView>(ContestDataSource(), { it }, null) {

    override fun getViewClass() = ContestView::class.java

}
