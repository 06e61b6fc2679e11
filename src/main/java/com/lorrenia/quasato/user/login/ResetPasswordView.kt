/*
 * Reset screen callbacks: old-password error, success, and showing or hiding a progress dialog.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView

interface ResetPasswordView : MvpView {

    fun onOldPasswordError(message: String)

    fun onSetPasswordSuccess()

    fun showProgressDialog()

    fun dismissProgressDialog()
}
