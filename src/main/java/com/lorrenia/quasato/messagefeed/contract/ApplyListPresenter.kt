/*
 * Abstract paged-list presenter for family applications that builds a FamilyApplyDataSource from
 * the given apply type and feeds a MessageHomeView.
 */
package com.lorrenia.quasato.messagefeed.contract

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.x0.family.FamilyApplyDataSource

/**
 * 家族申请 presenter
 */
abstract class ApplyListPresenter(applyType: String) : PagedListPresenter<Any, MessageHomeView>(FamilyApplyDataSource(applyType), {
    AppMethodBeat.i(39512)
    AppMethodBeat.o(39512)
    /**
     * The converter returns each loaded item as it is, so the list shows the data source's objects
     * without any mapping.
     */
    it
}, null) {

    override fun getViewClass(): Class<MessageHomeView> {
        return MessageHomeView::class.java
    }
}
