/*
 * Runs two phone-login requests for LoginView: login through UserHelper.loginAndLoad, and sending
 * a verification code through the API service. Each builds an ApiSubscriber that passes data to
 * the view, shows server or network errors as toasts and hides the progress dialog in onFinished.
 * login registers its subscription with the presenter's addDisposable. sendVerifyCode2 shows the
 * dialog first, applies the default cache transformer and hands its subscription to
 * PopupStateManager.
 */
package com.lorrenia.quasato.user.login.phone.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.phone.contract.LoginPresenter
import com.lorrenia.quasato.user.login.phone.contract.LoginView
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager

/** 手机登录界面的Presenter的默认实现
 *
 *
 */
class LoginPresenterImpl : LoginPresenter() {

    /**
     * Subscribes to the login request, then registers the subscription and shows the progress
     * dialog.
     */
    override fun login(model: LoginModel) {
        val observer: DisposableCacheObserver<LoginResultModel> =
                object : ApiSubscriber<LoginResultModel>() {
                    override fun onData(result: LoginResultModel) {
                        (view as? LoginView)?.loginSuccess(result)
                    }

                    override fun onServerError(code: Int, message: String?) {
                        // Code 202003 shows the message in the view through showWaringText, even
                        // when it is null. Any other code toasts the message, or server_error when
                        // it is null or empty.
                        if (202003 == code) {
                            (view as? LoginView)?.showWaringText(message)
                        } else {
                            if (!message.isNullOrEmpty()) {
                                ToastUtils.showShort(message)
                            } else {
                                ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                            }
                        }

                    }

                    override fun onNetworkError(e: Throwable) {
                        ToastUtils.showShortRes(R.string.network_error)
                    }

                    override fun onFinished() {
                        (view as? LoginView)?.dismissProgressDialog()
                    }
                }
        // No compose step is applied to this observable, unlike the verify-code request below.
        UserHelper.loginAndLoad(model)
                .subscribe(observer)
        addDisposable(observer.disposable)
        (view as? LoginView)?.showProgressDialog()
    }

    /**
     * Shows the dialog before building the observer and starting the request.
     */
    override fun sendVerifyCode2(phoneNumber: String) {
        (view as? LoginView)?.showProgressDialog()
        val observer: DisposableCacheObserver<EmptyResponse> =
                object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(result: EmptyResponse) {
                        (view as? LoginView)?.onSendVerifyCodeSuccess()
                    }

                    // message is declared non-null here, so only an empty string falls back to
                    // server_error.
                    override fun onServerError(code: Int, message: String) {
                        if (!message.isEmpty()) {
                            ToastUtils.showShort(message)
                        } else {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                        }
                    }

                    override fun onNetworkError(e: Throwable) {
                        // Shows the same network_error text as login, looked up through
                        // ResourceUtils instead of showShortRes.
                        ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                    }

                    override fun onFinished() {
                        (view as? LoginView)?.dismissProgressDialog()
                    }
                }
        // The request goes through the default cache transformer before the observer subscribes.
        ApiServiceHolder.service.sendVerifyCode(phoneNumber)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        // This subscription goes to PopupStateManager, not to this presenter's addDisposable.
        PopupStateManager.addDisposable(observer.disposable)
    }

}
