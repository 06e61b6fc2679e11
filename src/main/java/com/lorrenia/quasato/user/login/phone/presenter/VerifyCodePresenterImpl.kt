/*
 * Sends a verification code to a phone number for VerifyCodeView2. The progress dialog is shown
 * first, then the API's sendVerifyCode request runs through the default cache transformer. Success
 * calls onSendVerifyCodeSuccess, failures become toasts, and onFinished hides the dialog. The
 * subscription is handed to PopupStateManager rather than to the presenter's addDisposable.
 */
package com.lorrenia.quasato.user.login.phone.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.phone.contract.VerifyCodePresenter
import com.lorrenia.quasato.user.login.phone.contract.VerifyCodeView2
import com.lorrenia.quasato.user.network.ApiServiceHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager

class VerifyCodePresenterImpl : VerifyCodePresenter() {
    override fun sendVerifyCode3(phoneNumber: String) {
        (view as? VerifyCodeView2)?.showProgressDialog()
        val observer: DisposableCacheObserver<EmptyResponse> =
            object : ApiSubscriber<EmptyResponse>() {
                override fun onData(result: EmptyResponse) {
                    (view as? VerifyCodeView2)?.onSendVerifyCodeSuccess()
                }

                // Toasts the server message, or server_error when it is null or empty; the code
                // value itself is not checked.
                override fun onServerError(code: Int, message: String?) {
                    if (!message.isNullOrEmpty()) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                    }
                }

                // Any network failure shows the same network_error text, whatever the throwable.
                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                }

                // Closes the dialog opened at the top of sendVerifyCode3.
                override fun onFinished() {
                    (view as? VerifyCodeView2)?.dismissProgressDialog()
                }
            }
        // phoneNumber is sent as given, with no check for empty input.
        ApiServiceHolder.service.sendVerifyCode(phoneNumber)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        // PopupStateManager, not addDisposable, receives this subscription.
        PopupStateManager.addDisposable(observer.disposable)
    }
}
