/*
 * Callbacks for the verify-code screen: show and hide progress, and report that a code was sent.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.MvpView

interface VerifyCodeView2 : MvpView {
    fun showProgressDialog()
    fun dismissProgressDialog()
    fun onSendVerifyCodeSuccess()
}
