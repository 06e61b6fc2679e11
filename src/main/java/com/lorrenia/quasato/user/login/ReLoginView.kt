/*
 * View contract for re-login: the presenter toggles a progress indicator and hands back a
 * successful result with the password used.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.LoginResultModel

interface ReLoginView : MvpView {

    fun showProgress(show: Boolean)

    /**
     * handle login result from server
     */
    fun setReLoginResult(loginSuccess: Boolean, result: LoginResultModel, password: String)
}
