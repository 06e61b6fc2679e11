/*
 * Callbacks the presenter uses to close the progress dialog and report verification.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.MvpView

interface EmailVerifyView : MvpView {

    fun dismissProgressDialog()

    fun verified()

}
