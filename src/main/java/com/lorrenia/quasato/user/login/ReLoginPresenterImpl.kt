/*
 * Drives the re-login screen. reLogin signs in with an email and password, and resendPasswordEmail
 * asks the server to send a password reset email. Both show progress on the view while the request
 * runs and pass through CacheTransformers.defaultTransformer. Each request is handled by an
 * ApiSubscriber whose callbacks split into success data, network errors and coded server errors.
 * Each callback shows a toast or passes data to the view, and success and server errors also log
 * an analytics event. Only the re-login subscription is registered with addDisposable.
 */
package com.lorrenia.quasato.user.login

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.model.EmailModel
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

class ReLoginPresenterImpl : ReLoginPresenter() {
    override fun getViewClass(): Class<*> {
        return ReLoginView::class.java
    }

    override fun reLogin(email: String?, password: String?) {
        AppMethodBeat.i(75884)
        // A missing email or password returns before touching the view, so no progress is shown
        // and no event is logged.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
            AppMethodBeat.o(75884)
            return
        }
        getView()?.showProgress(true)
        // Smart casts make both values non-null here. The mode is "email", as in
        // EmailLoginPresenterImpl.
        val login = LoginModel("email", email, password, null, null)
        addDisposable(UserHelper.loginAndLoad(login)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<LoginResultModel>() {
                // Hides the progress shown before subscribing; this is the only call in the login
                // flow that turns it off.
                override fun onFinished() {
                    AppMethodBeat.i(75875)
                    getView()?.showProgress(false)
                    AppMethodBeat.o(75875)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(75891)
                    // Network failures show a generic toast and, unlike server errors, log no
                    // event.
                    ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                    AppMethodBeat.o(75891)
                }

                override fun onServerError(resultCode: Int, status: String?) {
                    AppMethodBeat.i(75886)
                    // The server's status text is shown when present. Otherwise each listed code
                    // picks its own string resource, and 202001 formats one resource into another.
                    when (resultCode) {
                        202003 -> {
                            ToastUtils.showShort(status
                                ?: ResourceUtils.getString(R.string.user_j))
                        }
                        202001 -> ToastUtils.showShort(status
                            ?: ResourceUtils.formatString(R.string.user_n0, ResourceUtils.getString(R.string.user_k)))
                        102031 -> ToastUtils.showShort(status
                            ?: ResourceUtils.getString(R.string.user_c))
                        else -> ToastUtils.showShort(status
                            ?: ResourceUtils.getString(R.string.T))
                    }
                    // Every server error logs a failure event whatever its code, for example
                    // "failed: 202003" as the result value.
                    AppEventLogger.getInstance().reportEvent("login_page_mail_forgotpassword", "login", "email", null, CollectionUtils.buildMap("result", String.format("failed: %s", resultCode.toString())))
                    AppMethodBeat.o(75886)
                }

                override fun onData(data: LoginResultModel) {
                    AppMethodBeat.i(75872)
                    onLoginSuccess(data)
                    AppMethodBeat.o(75872)
                }

                // Hands the result and the password used back to the view, always with true as the
                // first argument, then logs success.
                fun onLoginSuccess(data: LoginResultModel) {
                    AppMethodBeat.i(75870)
                    getView()?.setReLoginResult(true, data, password)
                    AppEventLogger.getInstance().reportEvent("login_page_mail_forgotpassword", "login", "email", null, CollectionUtils.buildMap("result", "success"))
                    AppMethodBeat.o(75870)
                }
            }).disposable)
        AppMethodBeat.o(75884)
    }

    override fun resendPasswordEmail(email: String?) {
        AppMethodBeat.i(75869)
        // A null or empty email returns early, which is why the !! below cannot fail.
        if (TextUtils.isEmpty(email)) {
            AppMethodBeat.o(75869)
            return
        }
        getView()?.showProgress(true)
        ApiServiceHolder.service.forgetPassword(EmailModel(email!!))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<EmptyResponse>() {
                override fun onFinished() {
                    AppMethodBeat.i(75868)
                    getView()?.showProgress(false)
                    AppMethodBeat.o(75868)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(75888)
                    ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                    AppMethodBeat.o(75888)
                }

                override fun onServerError(resultCode: Int, status: String?) {
                    AppMethodBeat.i(75885)
                    when (resultCode) {
                        // For 103001, the fallback is the same formatted message that reLogin
                        // shows for 202001.
                        103001 -> ToastUtils.showShort(status
                            ?: ResourceUtils.formatString(R.string.user_n0, ResourceUtils.getString(R.string.user_k)))
                        102031 -> ToastUtils.showShort(status
                            ?: ResourceUtils.getString(R.string.user_c))
                        else -> ToastUtils.showShort(status
                            ?: ResourceUtils.getString(R.string.T))
                    }
                    // Logs under the same event name as reLogin, but with "request" and "resend"
                    // in place of "login" and "email".
                    AppEventLogger.getInstance().reportEvent("login_page_mail_forgotpassword", "request", "resend", null, CollectionUtils.buildMap("result", String.format("failed: %s", resultCode.toString())))
                    AppMethodBeat.o(75885)
                }

                override fun onData(data: EmptyResponse) {
                    AppMethodBeat.i(75863)
                    onResendSuccess(data)
                    AppMethodBeat.o(75863)
                }

                fun onResendSuccess(loginRespResult: EmptyResponse) {
                    AppMethodBeat.i(75861)
                    // Success shows a confirmation toast and logs a success event; the response
                    // body is not read.
                    ToastUtils.showShort(ResourceUtils.getString(R.string.h))
                    AppEventLogger.getInstance().reportEvent("login_page_mail_forgotpassword", "request", "resend", null, CollectionUtils.buildMap("result", "success"))
                    AppMethodBeat.o(75861)
                }
            })
        AppMethodBeat.o(75869)
    }

}
