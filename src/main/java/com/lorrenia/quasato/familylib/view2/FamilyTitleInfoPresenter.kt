/*
 * Abstract presenter with no operations, bound to FamilyTitleInfoView through getViewClass.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyTitleInfoPresenter : BasePresenter<FamilyTitleInfoView>() {

    override fun getViewClass(): Class<FamilyTitleInfoView> = FamilyTitleInfoView::class.java
}
