/*
 * Presenter contract for LanguageView: loadLanguages takes a songType Int, and getViewClass
 * returns LanguageView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LanguagePresenter : BasePresenter<LanguageView>() {
    override fun getViewClass(): Class<LanguageView> = LanguageView::class.java

    abstract fun loadLanguages(songType: Int)
}
