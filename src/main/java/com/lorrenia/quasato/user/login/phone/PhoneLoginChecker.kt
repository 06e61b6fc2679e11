/*
 * Asks the server about a phone number and turns the answer into the next login step. checkPhone
 * shows a progress dialog, requests the phone status and subscribes an ApiSubscriber that handles
 * the result. Server and network errors close the dialog and show a toast. Data goes to
 * handleStatus, which shows a warning on InputPhoneActivity, opens the password screen, leaves the
 * screen, or runs the caller's runnable. The subscription's disposable is registered with
 * PopupStateManager once the request has started.
 */
package com.lorrenia.quasato.user.login.phone

import android.app.Activity
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.phone.ui.InputPasswordActivity
import com.lorrenia.quasato.user.login.phone.ui.InputPhoneActivity
import com.lorrenia.quasato.user.model.PhoneStatusCheckModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager

class PhoneLoginChecker {

    companion object {
        /**
         * Returns at once and the outcome arrives later through the observer. The runnable
         * continues the flow in two cases: an unregistered number whose registration is supported,
         * or a registered number with neither the password nor the facebook flag set.
         */
        fun checkPhone(
                progress: OptionDialogController,
                phoneNumber: String,
                activity: Activity, page: Any, runnable: Runnable) {
            progress.showDialogWithCancel(false, false)
            val observer = object : ApiSubscriber<PhoneStatusCheckModel>() {
                override fun onData(data: PhoneStatusCheckModel) {
                    handleStatus(data)
                }

                override fun onFinished() {
                }

                // Uses the server's own message and falls back to the generic tip only when that
                // message is null or empty.
                override fun onServerError(code: Int, message: String?) {
                    progress.dismissDialog()
                    if (message.isNullOrEmpty()) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.server_error_tip))
                    } else {
                        ToastUtils.showShort(message)
                    }
                }

                override fun onNetworkError(throwable: Throwable) {
                    progress.dismissDialog()
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error_tip))
                }

                private fun handleStatus(status: PhoneStatusCheckModel) {
                    // The branches are checked in order, so an invalid number never reaches the
                    // registration checks. Every flag is compared with true, so a null flag counts
                    // as false.
                    when {
                        status.valid != true -> {
                            if (activity is InputPhoneActivity) {
                                activity.setWarningText(ResourceUtils.getString(R.string.phone_number_invalid), false)
                            }
                        }
                        // Reached only for a valid number whose register flag is null or false.
                        status.register != true -> {
                            //手机号没有注册，如果注册现在支持，直接注册
                            if (status.phoneRegisterSupport == true) {
                                runnable.run()
                                return
                            }
                            // The warning is shown only on InputPhoneActivity. Its two lines are
                            // joined by a newline and each is formatted with the app name. On any
                            // other activity no warning appears, but the dialog is still dismissed
                            // below.
                            if (activity is InputPhoneActivity) {
                                val text = StringBuffer()
                                        .append(ResourceUtils.getFormattedString(R.string.phone_not_registered_tip, ResourceUtils.getString(R.string.app_name))).append("\n")
                                        .append(ResourceUtils.getFormattedString(R.string.phone_register_unsupported_tip, ResourceUtils.getString(R.string.app_name)))
                                        .toString()
                                activity.setWarningText(text, true)
                            }
                        }
                        status.register == true -> {
                            //已经注册
                            when {
                                // The password check comes before the facebook check, and the
                                // facebook flag is passed on to the password screen.
                                status.password == true -> {
                                    //已设置密码，提示输入密码
                                    ToastUtils.showShort(activity.getString(R.string.input_password_tip))
                                    InputPasswordActivity.start(page, status.facebook, phoneNumber, 110)
                                }
                                status.facebook == true -> {
                                    ToastUtils.showShort(activity.getString(R.string.login_with_facebook_tip))
                                    // An account with only the facebook flag leaves the current
                                    // screen.
                                    activity.onBackPressed()
                                }
                                else -> {
                                    runnable.run()
                                    // Returning here skips the dismissDialog call below.
                                    return
                                }
                            }
                        }
                    }
                    // The invalid, registration-unsupported, password and facebook branches all
                    // end here.
                    progress.dismissDialog()
                }
            }

            ApiServiceHolder.service.getPhoneStatus(phoneNumber)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)
            // Registered after subscribe so that PopupStateManager holds the disposable of the
            // pending request.
            PopupStateManager.addDisposable(observer.disposable)
        }
    }
}
