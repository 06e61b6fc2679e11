/*
 * Contract a presenter drives to render an AccountSecurityModel and to show or dismiss a progress
 * dialog.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.AccountSecurityModel

interface AccountSecurityView : MvpView{
    fun showModel(model : AccountSecurityModel)
    fun showProgressDialog()
    fun dismissProgressDialog()
}
