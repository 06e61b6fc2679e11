/*
 * Presenter contract bound to FamilySquareView that declares a single loadSquare operation.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilySquarePresenter : BasePresenter<FamilySquareView>() {
    override fun getViewClass(): Class<FamilySquareView> = FamilySquareView::class.java

    abstract fun loadSquare()
}
