/*
 * Presenter contract for registration, bound to RegisterView through getViewClass. Subclasses
 * implement binding a password to a login result and registering with an email token.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.LoginRespResult

/** 注册界面的Presenter
 *
 *
 */
abstract class RegisterPresenter : BasePresenter<RegisterView>() {
    override fun getViewClass(): Class<*> = RegisterView::class.java

    abstract fun register(respResult: LoginRespResult, password: String)
    abstract fun registerEmail(token: String?, password: String)
}
