/*
 * Presenter contract for a verify-code screen, tied to VerifyCodeView2. Subclasses implement
 * sending a code to a phone number.
 */
package com.lorrenia.quasato.user.login.phone.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** 验证码界面的Presenter
 *
 *
 */
abstract class VerifyCodePresenter : BasePresenter<VerifyCodeView2>() {
    override fun getViewClass(): Class<*> = VerifyCodeView2::class.java

    abstract fun sendVerifyCode3(phoneNumber: String)
}
