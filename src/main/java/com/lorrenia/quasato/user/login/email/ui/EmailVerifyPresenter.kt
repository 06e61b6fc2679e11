/*
 * Drives the email verification screen. It sends password-reset emails, and it polls the server
 * until the email is reported as verified. Each flow builds an ApiSubscriber, subscribes it, then
 * hands its disposable to addDisposable. Results reach the screen only through the nullable view,
 * so nothing is shown once the view is gone.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.email.model.EmailVerifyResult
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EmailVerifyPresenter : BasePresenter<EmailVerifyView>() {
    override fun getViewClass() = EmailVerifyView::class.java

    /**
     * 发送重置密码邮件
     */
    fun sendPasswordReset(email: String?) {
        // A null email returns at once: no request is made and onFinished never runs, so the
        // progress dialog is not dismissed here.
        if (email == null) {
            return
        }
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
                view?.dismissProgressDialog()
            }

            override fun onServerError(code: Int, message: String) {
                // An empty server message falls back to a generic string resource.
                if (message.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onData(model: EmptyResponse) {
                ToastUtils.showShortRes(R.string.h)
            }
        }
        UserHelper.sendPasswordReset(email).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * 轮询检查邮箱是否已经验证完成
     */
    fun pollEmailVerified(email: String) {
        val subscriber = object : ApiSubscriber<EmailVerifyResult>() {
            override fun onFinished() {

            }

            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onData(model: EmailVerifyResult) {
                // Only a verified result acts: the view is told and this subscriber's disposable
                // is disposed. Unverified results are ignored, and polling carries on.
                if (model.verified) {
                    this@EmailVerifyPresenter.view?.verified()
                    disposable.dispose()
                }
            }

        }
        // The first tick fires immediately, then one every 5 seconds, and each tick is flat-mapped
        // into a new check. A check slower than 5 s can overlap the next one. On any error,
        // retryWhen waits 5 s and resubscribes, which restarts the interval with an immediate
        // tick. Because of this, errors never reach the empty error callbacks.
        Observable.interval(0, 5, TimeUnit.SECONDS)
            .flatMap(EmailVerifyMapper(email))
            .retryWhen { errors -> errors.delay(5, TimeUnit.SECONDS) }
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }


}
