/*
 * Declares a reset from old to new password; the view class is fixed here, so implementations
 * supply only resetPassword2.
 */
package com.lorrenia.quasato.user.login

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class ResetPasswordPresenter : BasePresenter<ResetPasswordView>() {
    override fun getViewClass(): Class<*> {
        return ResetPasswordView::class.java
    }

    /**
     * reset password
     */
    abstract fun resetPassword2(oldPassword: String, newPassword: String)
}
