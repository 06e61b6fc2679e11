/*
 * Implements registration for RegisterView in two ways. register binds a password to an existing
 * login result through UserHelper.bindPassword2, then toasts bind_success and calls bindSuccess.
 * registerEmail builds a RegisterModel in otp_email mode, sends it through
 * UserHelper.registerAndLoad and passes the result, token and code to registerEmailSuccess. Both
 * show the progress dialog before subscribing, toast server or network errors and dismiss the
 * dialog in onFinished.
 */
package com.lorrenia.quasato.user.login.phone.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.phone.contract.RegisterPresenter
import com.lorrenia.quasato.user.login.phone.contract.RegisterView
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.RegisterModel

/** 手机注册界面的Presenter默认实现
 *
 *
 */
class RegisterPresenterImpl : RegisterPresenter() {
    /**
     * Binds password to the given login result; no compose step is applied to the observable.
     */
    override fun register(model: LoginRespResult, password: String) {
        val observer: ApiSubscriber<LoginResultModel> = object : ApiSubscriber<LoginResultModel>() {
            override fun onData(loginResultModel: LoginResultModel) {
                // The toast runs before the cast, so it still shows when the view is not a
                // RegisterView.
                ToastUtils.showShort(ResourceUtils.getString(R.string.bind_success))
                (view as? RegisterView)?.bindSuccess(loginResultModel)
            }

            override fun onServerError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showShort(message)
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

            override fun onFinished() {
                (view as? RegisterView)?.dismissProgressDialog()
            }
        }
        (view as? RegisterView)?.showProgressDialog()
        // The dialog is shown just before this subscribe, so onFinished has a dialog to close.
        UserHelper.bindPassword2(model, password).subscribe(observer)
    }

    /**
     * The second argument, named password in RegisterPresenter, is used here as the auth service
     * code.
     */
    override fun registerEmail(token: String?, authServiceCode: String) {
        // A null token returns at once: no dialog, no request and no view callback.
        token ?: return
        // onData hands back the same token and code this call received, together with the result.
        val observer = object : ApiSubscriber<LoginResultModel>() {
            override fun onData(result: LoginResultModel) {
                (view as? RegisterView)?.registerEmailSuccess(result, token, authServiceCode)
            }

            override fun onServerError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showShort(message)
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

            override fun onFinished() {
                (view as? RegisterView)?.dismissProgressDialog()
            }
        }
        (view as? RegisterView)?.showProgressDialog()
        // token is smart-cast to non-null here because of the early return above.
        val model = RegisterModel().apply {
            this.authServiceCode = authServiceCode
            this.token = token
            // Fixes the mode to the string "otp_email" for every email registration.
            this.mode = "otp_email"
        }
        // The subscription is not passed to addDisposable or PopupStateManager here.
        UserHelper.registerAndLoad(model).subscribe(observer)
    }
}
