/*
 * Paged presenter for a family tab. Rows come from a FamilyTabProvider built on the tab, and a
 * caller-supplied transform maps them.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.data.FamilyTabProvider
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.TabBean

/**
 * transform may return null for a bean; a null tabBean is passed straight to FamilyTabProvider.
 */
abstract class FamilyTabPresenter(
    tabBean: TabBean?,
    transform: (FamilyInfoBean) -> Any?
) : PagedListPresenter<FamilyInfoBean, FamilyTabView>(
    FamilyTabProvider(tabBean), transform, null
) {
    override fun getViewClass(): Class<FamilyTabView> = FamilyTabView::class.java
}
