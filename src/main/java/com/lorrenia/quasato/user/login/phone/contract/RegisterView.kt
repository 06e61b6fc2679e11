/*
 * Callbacks a register presenter drives: show and hide progress, a finished password binding, and
 * a finished email registration along with its token and password.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.LoginResultModel

/** 手机注册界面
 *
 */
interface RegisterView : MvpView {
    fun showProgressDialog()
    fun dismissProgressDialog()
    fun bindSuccess(loginResult: LoginResultModel)
    fun registerEmailSuccess(it: LoginResultModel, token: String?, password: String)
}
