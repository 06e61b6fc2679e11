/*
 * Presenter contract bound to IntimacyView that declares a single loadIntimacy operation.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class IntimacyPresenter : BasePresenter<IntimacyView>() {

    override fun getViewClass(): Class<IntimacyView> = IntimacyView::class.java

    abstract fun loadIntimacy()
}
