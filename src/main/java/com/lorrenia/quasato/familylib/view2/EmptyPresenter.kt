/*
 * Concrete presenter with no behaviour, bound to the marker interface EmptyView2.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

class EmptyPresenter : BasePresenter<EmptyView2>() {
    override fun getViewClass(): Class<*> {
        return EmptyView2::class.java
    }
}
