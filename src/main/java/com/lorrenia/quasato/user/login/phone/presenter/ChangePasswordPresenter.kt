/*
 * Sets or changes the user's password. resetPassword2 picks an endpoint from the intent's
 * KEY_HAS_PWD boolean extra. When it is true, the old and new passwords go to resetPassword;
 * otherwise only the new password goes to bindPassword, together with stored credentials from
 * UserPrefs. Both requests share one observer, so success, error and progress handling is the
 * same. Only code 202022 reaches onOldPasswordError instead of a toast.
 */
package com.lorrenia.quasato.user.login.phone.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.ResetPasswordPresenter
import com.lorrenia.quasato.user.login.ResetPasswordView
import com.lorrenia.quasato.user.model.BindPasswordModel
import com.lorrenia.quasato.user.model.SetPasswordModel
import com.lorrenia.quasato.user.model.UserAuth
import com.lorrenia.quasato.user.network.ApiServiceHolder

class ChangePasswordPresenter : ResetPasswordPresenter() {

    override fun resetPassword2(oldPassword: String, newPassword: String) {
        val observer: DisposableCacheObserver<EmptyResponse> =
            object : ApiSubscriber<EmptyResponse>() {
                override fun onData(result: EmptyResponse) {
                    (view as? ResetPasswordView)?.onSetPasswordSuccess()
                }

                override fun onServerError(code: Int, message: String?) {
                    // The view gets the server message, or old_password_incorrect when that
                    // message is null or empty.
                    if (code == 202022) {//原密码错误
                        (view as? ResetPasswordView)?.onOldPasswordError(
                            if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.old_password_incorrect) else message
                        )
                    } else {
                        // Any other code toasts the server message, or server_error when it is
                        // null or empty.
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

                // Dismisses the dialog shown before the endpoint branch.
                override fun onFinished() {
                    (view as? ResetPasswordView)?.dismissProgressDialog()
                }
            }
        (view as? ResetPasswordView)?.showProgressDialog()
        // A missing extra reads as false, so the bind path runs and oldPassword is not sent at
        // all.
        if (intent.getBooleanExtra("KEY_HAS_PWD", false)) {
            ApiServiceHolder.service.resetPassword(
                SetPasswordModel(
                    oldPassword,
                    newPassword
                )
            )
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        } else {
            // The user id is parsed with toLongOrNull: "123" gives 123L, while null or a
            // non-numeric id such as "abc" gives null in the UserAuth.
            ApiServiceHolder.service.bindPassword(
                BindPasswordModel(
                    UserAuth(
                        UserPrefs.getCurrentUserId()?.toLongOrNull(),
                        UserPrefs.oauthToken,
                        UserPrefs.oauthSecret
                    ), newPassword
                )
            )
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        }
        // One addDisposable after the branch covers both paths because each branch subscribes the
        // same observer.
        addDisposable(observer.disposable)
    }
}
