/*
 * Abstract presenter bound to AccountSecurityView through getViewClass; subclasses supply
 * submitPassword.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class AccountSecurityPresenter : BasePresenter<AccountSecurityView>() {
    override fun getViewClass(): Class<*> {
        return AccountSecurityView::class.java
    }

    abstract fun submitPassword()
}
