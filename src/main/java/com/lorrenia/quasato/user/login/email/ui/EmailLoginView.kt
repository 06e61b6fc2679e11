/*
 * Callbacks that EmailLoginPresenter drives while checking an email: the progress dialog, password
 * login, code sent, warning and registration disabled.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.MvpView

interface EmailLoginView : MvpView {

    fun showProgressDialog()
    fun dismissProgressDialog()

    fun loginWithPassword(email: String)

    fun showSent(email: String)

    fun showWarningView(message: String)

    fun emailRegisterDisable()

}
