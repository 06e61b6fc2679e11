/*
 * Binds presenters to FirstView: getViewClass returns FirstView's class even when V is a subtype
 * of it.
 */
package com.lorrenia.quasato.detail.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FirstPresenter<V : FirstView> : BasePresenter<V>() {
    override fun getViewClass(): Class<*> {
        return FirstView::class.java
    }
}
