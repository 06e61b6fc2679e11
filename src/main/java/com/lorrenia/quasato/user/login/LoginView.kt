/*
 * View contract for login that supplies the account type for result checks.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView

interface LoginView : MvpView {

    fun getAccountType(): Int
}
