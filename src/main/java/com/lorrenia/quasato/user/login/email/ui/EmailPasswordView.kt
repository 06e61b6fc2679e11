/*
 * Callbacks that EmailPasswordPresenter uses for email login: a progress dialog around the
 * request, success with the credentials, and a password-changed case.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.LoginResultModel

interface EmailPasswordView : MvpView {

    fun loginSuccess(model: LoginResultModel, email: String, password: String)

    fun showProgressDialog()
    fun dismissProgressDialog()

    fun passwordChanged(email: String)

}
