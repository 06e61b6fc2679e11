/*
 * Abstract presenter with no operations, only binding to FamilyModifyView through getViewClass.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyModifyPresenter : BasePresenter<FamilyModifyView>() {
    override fun getViewClass(): Class<FamilyModifyView> = FamilyModifyView::class.java
}
