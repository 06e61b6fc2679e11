/*
 * Presenter contract bound to TitleListView that declares a single loadTitles operation.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TitleListPresenter : BasePresenter<TitleListView>() {
    override fun getViewClass(): Class<TitleListView> = TitleListView::class.java

    abstract fun loadTitles()
}
