package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Presenter for signing in again by email or resending reset mail.
 */
abstract class ReLoginPresenter : BasePresenter<ReLoginView>() {

    /**
     * use email to login
     */
    abstract fun reLogin(email: String?, password: String?)

    /**
     * resend password reset email
     */
    abstract fun resendPasswordEmail(email: String?)
}
