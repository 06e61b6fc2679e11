/*
 * Binds presenters to FourthView: getViewClass returns FourthView's class even when V is a subtype
 * of it.
 */
package com.lorrenia.quasato.detail.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FourthPresenter<V : FourthView> : BasePresenter<V>() {
    override fun getViewClass(): Class<*> {
        return FourthView::class.java
    }
}
