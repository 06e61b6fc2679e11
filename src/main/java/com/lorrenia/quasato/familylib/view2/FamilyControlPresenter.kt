/*
 * Presenter contract for a control center bound to FamilyControlView, declaring a load and a
 * member removal.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyControlPresenter : BasePresenter<FamilyControlView>() {

    abstract fun loadControlCenter()

    /**
     * Both id and the completion lambda are handed to the implementation; id may be null.
     */
    abstract fun removeMember(id: Int?, next: () -> Unit)

    override fun getViewClass(): Class<FamilyControlView> = FamilyControlView::class.java
}
