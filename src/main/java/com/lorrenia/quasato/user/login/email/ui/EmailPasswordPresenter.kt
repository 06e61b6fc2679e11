/*
 * Logs in with email and password through UserHelper.loginAndLoad, keeping the progress dialog up
 * for the request and reporting the outcome to EmailPasswordView. The subscriber's disposable is
 * passed to addDisposable in the same call chain.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel

class EmailPasswordPresenter : BasePresenter<EmailPasswordView>() {

    override fun getViewClass(): Class<EmailPasswordView>? {
        return EmailPasswordView::class.java
    }

    fun loginWithEmail(email: String, password: String) {
        val model = LoginModel("email", email, password, null, null)
        view?.showProgressDialog()
        addDisposable(UserHelper.loginAndLoad(model)
            .subscribeWith(object : ApiSubscriber<LoginResultModel>() {
                override fun onData(response: LoginResultModel) {
                    // The typed email and password are passed back alongside the result; they are
                    // not taken from the response.
                    view?.loginSuccess(response, email, password)
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShortRes(R.string.B)
                }

                override fun onServerError(code: Int, message: String?) {
                    // Code 202003 shows no toast and hands the email to passwordChanged. Other
                    // codes toast the message, with R.string.T shown in place of a null or empty
                    // one.
                    if (code == 202003) {
                        view?.passwordChanged(email)
                    } else {
                        if (message.isNullOrEmpty()) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                        } else {
                            ToastUtils.showShort(message)
                        }
                    }
                }

                override fun onFinished() {
                    view?.dismissProgressDialog()
                }
            }).disposable)
    }

}
