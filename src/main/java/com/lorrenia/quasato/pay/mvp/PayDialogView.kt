/*
 * View contract for a pay dialog: a tip message, non-cancelable by default, plus a loading toggle.
 */
package com.lorrenia.quasato.pay.mvp

import com.lorrenia.framework.base.mvp.MvpView

interface PayDialogView : MvpView {
    fun showDialogTip(message: String, isCancelable:Boolean = false)
    fun showLoading(isShow: Boolean)
}
