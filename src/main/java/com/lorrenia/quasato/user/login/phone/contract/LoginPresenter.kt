/*
 * Presenter contract for phone login. It ties itself to LoginView through getViewClass and leaves
 * login and verify-code sending to subclasses.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.LoginModel

/** 手机登录界面的Presenter
 *
 *
 */
abstract class LoginPresenter : BasePresenter<LoginView>() {
    override fun getViewClass(): Class<*> = LoginView::class.java

    abstract fun login(model: LoginModel)
    abstract fun sendVerifyCode2(phoneNumber: String)
}
