/*
 * Callbacks a phone-login presenter drives: show and hide progress, report a sent code or a
 * successful login, and show a warning message.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.LoginResultModel

/** 手机登录界面
 *
 */
interface LoginView : MvpView {
    fun showProgressDialog()
    fun dismissProgressDialog()
    fun onSendVerifyCodeSuccess()
    fun loginSuccess(loginResult: LoginResultModel)
    fun showWaringText(message: String?)
}
