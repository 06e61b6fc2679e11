/*
 * Presenter contract for LettersView: subclasses implement loadData, and getViewClass returns
 * LettersView's class object.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class LettersPresenter : BasePresenter<LettersView>() {
    override fun getViewClass(): Class<*> = LettersView::class.java

    abstract fun loadData()
}
