/*
 * Binds presenters to SecondView: getViewClass returns SecondView's class even when V is a subtype
 * of it.
 */
package com.lorrenia.quasato.detail.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SecondPresenter<V : SecondView> : BasePresenter<V>() {
    override fun getViewClass(): Class<*> {
        return SecondView::class.java
    }
}
