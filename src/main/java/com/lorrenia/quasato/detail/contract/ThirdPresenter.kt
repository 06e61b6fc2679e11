/*
 * Binds presenters to ThirdView: getViewClass returns ThirdView's class even when V is a subtype
 * of it.
 */
package com.lorrenia.quasato.detail.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ThirdPresenter<V : ThirdView> : BasePresenter<V>() {
    override fun getViewClass(): Class<*> {
        return ThirdView::class.java
    }
}
