/*
 * Base presenter bound to PayDialogView, which it reports as its view class; subclasses add the
 * behaviour.
 */
package com.lorrenia.quasato.pay.mvp

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class PayViewPresenter : BasePresenter<PayDialogView>() {
    override fun getViewClass(): Class<PayDialogView> {
        return PayDialogView::class.java
    }
}
