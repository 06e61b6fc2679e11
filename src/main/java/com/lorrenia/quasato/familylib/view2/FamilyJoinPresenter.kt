/*
 * Paged presenter for joining families. Rows come from FamilySearchProvider, and SearchItemMapper
 * turns each FamilyInfoBean into a FamilySearchComponent.FamilyItemModel; the third constructor
 * argument is null.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.data.FamilySearchProvider
import com.lorrenia.quasato.general.base.PagedListPresenter

abstract class FamilyJoinPresenter : PagedListPresenter<FamilyInfoBean, FamilyInfoView>(
    FamilySearchProvider(),
    SearchItemMapper,
    null
) {
    override fun getViewClass(): Class<FamilyInfoView> = FamilyInfoView::class.java

    abstract fun joinFamily(familyId: String)

    /**
     * familyId is nullable here but non-null in joinFamily.
     */
    abstract fun applyToFamily(familyId: String?)
}
