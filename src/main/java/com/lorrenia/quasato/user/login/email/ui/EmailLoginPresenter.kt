/*
 * Checks whether an email is registered and picks the next login step: registered emails go to
 * password login on the view, and other emails trigger an email code request. The progress dialog
 * is shown once in checkEmail. When requestCode runs, the dialog is handed over to it, so only one
 * of the two subscribers dismisses it. Both requests are subscribed and their disposables are
 * passed to addDisposable. All view calls go through view?, so they are skipped when no view is
 * attached.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.email.model.EmailStatusResult

class EmailLoginPresenter : BasePresenter<EmailLoginView>() {

    override fun getViewClass(): Class<EmailLoginView>? {
        return EmailLoginView::class.java
    }

    fun checkEmail(email: String) {
        view?.showProgressDialog()
        val subscriber = object : ApiSubscriber<EmailStatusResult>() {

            override fun onData(response: EmailStatusResult) {
                // The registered branch dismisses the dialog itself, because onFinished below only
                // dismisses when isDelivered is false.
                if (response.register) {
                    // 登录
                    view?.loginWithPassword(email)
                    view?.dismissProgressDialog()
                } else {
                    // 验证码
                    requestCode(email)
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onServerError(code: Int, message: String) {
                // Codes 103001 and 202020 get their own view reactions. Any other code falls back
                // to a toast, using R.string.T when the server message is empty; for example, code
                // 500 with an empty message shows R.string.T.
                when (code) {
                    103001 -> view?.showWarningView(message)
                    202020 -> {
                        ToastUtils.showShort(message)
                        view?.emailRegisterDisable()
                    }
                    else -> if (message.isEmpty()) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                    } else {
                        ToastUtils.showShort(message)
                    }
                }
            }

            override fun onFinished() {
                // The progress dialog stays up while the code request that follows is running
                if (!isDelivered) {
                    view?.dismissProgressDialog()
                }
            }
        }
        UserHelper.checkEmailRegistered(email).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Sends the email code. It never shows the dialog itself and relies on checkEmail having shown
     * it, then dismisses it in onFinished.
     */
    private fun requestCode(email: String) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {

            override fun onData(response: EmptyResponse) {
                view?.showSent(email)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onServerError(code: Int, message: String) {
                if (message.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onFinished() {
                view?.dismissProgressDialog()
            }

        }
        UserHelper.sendEmailCode(email).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
