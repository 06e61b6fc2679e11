/*
 * Presenter contract for a family home page bound to FamilyHomePageView. It declares refresh,
 * guide handling and a privileges request.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean

abstract class FamilyHomePagePresenter : BasePresenter<FamilyHomePageView>() {

    override fun getViewClass(): Class<FamilyHomePageView> = FamilyHomePageView::class.java

    abstract fun refreshHomePage()

    /**
     * Returns a non-null String, so implementations must always have an id to give.
     */
    abstract fun getFamilyId(): String

    abstract fun handleGuide(item: FamilyHomeBean.FamilyGuide)

    abstract fun requestPrivileges()
}
