/*
 * Fetches account security details and hands them to the view, with a progress dialog around the
 * request. submitPassword builds an ApiSubscriber that routes data to showModel and server or
 * network failures to toasts. Its onFinished callback dismisses the dialog. The subscription is
 * registered through addDisposable.
 */
package com.lorrenia.quasato.user.login.phone.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.AccountSecurityPresenter
import com.lorrenia.quasato.user.login.AccountSecurityView
import com.lorrenia.quasato.user.model.AccountSecurityModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

class AccountSecurityPresenterImpl : AccountSecurityPresenter() {

    override fun submitPassword() {
        val observer = object : ApiSubscriber<AccountSecurityModel>() {
            override fun onData(result: AccountSecurityModel) {
                (view as? AccountSecurityView)?.showModel(result)
            }

            override fun onServerError(code: Int, message: String?) {
                // The server's message is shown when present; a null or empty message falls back
                // to the generic server_error string.
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showShort(message)
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.server_error))
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

            // The as? cast yields null for any view that is not an AccountSecurityView, and then
            // nothing is dismissed.
            override fun onFinished() {
                (view as? AccountSecurityView)?.dismissProgressDialog()
            }
        }

        (view as? AccountSecurityView)?.showProgressDialog()
        // The dialog is shown just before this request, so onFinished has a dialog to dismiss.
        ApiServiceHolder.service.accountSecurity()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        // Ties the subscription to this presenter through addDisposable.
        addDisposable(observer.disposable)
    }
}
