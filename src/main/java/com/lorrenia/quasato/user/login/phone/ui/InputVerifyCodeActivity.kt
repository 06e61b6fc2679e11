/*
 * Lets the user type the verification code sent to a phone number and log in with it, registering
 * instead when the login reply carries server code 141001. A full code in VerifyCodeView submits
 * at once, and the next button submits again. The resend link stays disabled during a 60-second
 * countdown driven by a one-second interval stream. All three requests share one progress dialog.
 * Whichever password screen follows, its result is passed back to this activity's caller, and then
 * this activity finishes.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.AuthShadowActivity
import com.lorrenia.quasato.user.login.phone.view.VerifyCodeView
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.RegisterModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Reads the phone number from the KEY_PHONE extra and, from KEY_IS_FIND_PASSWORD, whether this is
 * the find-password flow.
 */
class InputVerifyCodeActivity : SMBaseActivity() {
    private val verifyCodeView: VerifyCodeView by ViewFinder.find(this, R.id.d4)
    private val btnNext: TextView by ViewFinder.find(this, R.id.i)
    private val tvNotGet: TextView by ViewFinder.find(this, R.id.S2)
    private val tvPhone: TextView by ViewFinder.find(this, R.id.V2)
    private var lastSendTime = 0L
    /**
     * Holds the countdown that is running now, so a restart can dispose of it before a new one
     * begins.
     */
    private var timerDisposable: Disposable? = null

    private val progress: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_j)
        lastSendTime = System.currentTimeMillis()
        // A full code enables the button and calls verify() straight away. verify() disables the
        // button again, so it is only usable for a retry after a failed request turns it back on.
        verifyCodeView.setInputCompleteListener(object : VerifyCodeView.OnInputCompleteListener {
            override fun onCodeFull() {
                setEnable(true)
                verify()
            }

            override fun onCodeIncomplete() {
                setEnable(false)
            }
        })

        btnNext.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("continue", null)
            verify()
        }
        // The countdown starts as soon as the link is tapped, before the resend request answers. A
        // successful resend calls startTimer() again, which replaces this countdown with a fresh
        // one.
        tvNotGet.setOnClickListener {
            resendCode()
            startTimer()
        }
        // The phone extra may be null, and then the label is left without a number.
        tvPhone.text = intent.getStringExtra(KEY_PHONE)
        tvNotGet.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvNotGet.paint.isAntiAlias = true

        // The button stays disabled until the code is full. The countdown starts on open, so the
        // resend link is disabled for the first 60 seconds.
        setEnable(false)
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(verifyCodeView.inputEdit)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown 100 ms after resume, and only if the activity is still alive when
        // the posted block runs.
        Handler().postDelayed({
            if (isActivityAlive) {
                KeyboardUtils.showKeyboard(verifyCodeView.inputEdit)
            }
        }, 100)
    }


    private fun resendCode() {
        showProgressDialog()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
            }

            override fun onServerError(code: Int, msg: String) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.T))
            }

            override fun onData(data: EmptyResponse) {
                onCodeResent(data)
            }

            override fun onFinished() {
                dismissProgressDialog()
            }

            fun onCodeResent(model: EmptyResponse) {
                startTimer()
                ToastUtils.showShort("Verification code sent again.")
            }

        }
        // A missing phone extra is sent as an empty string.
        ApiServiceHolder.service.sendVerifyCode(intent.getStringExtra(KEY_PHONE) ?: "")
            .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // This subscription is registered with PopupStateManager, not with the activity's
        // addDispose list used by the other requests.
        PopupStateManager.addDisposable(subscriber.disposable)
    }

    private fun setEnable(enable: Boolean) {
        if (enable) {
            btnNext.alpha = 1f
        } else {
            // A disabled button is dimmed to 60% opacity, and an enabled one is fully opaque.
            btnNext.alpha = 0.6f
        }
        btnNext.isEnabled = enable
    }

    private fun startTimer() {
        tvNotGet.isEnabled = false
        tvNotGet.text = "${getString(R.string.Y0)}(60)"
        // Disposing of the previous countdown stops two timers from both writing the link label.
        timerDisposable?.dispose()
        var countdownDisposable: Disposable? = null
        // The interval fires at once and then every second, and the mapper shifts each tick up by
        // one. The first label therefore reads 59 (60 - 1). At the 60th emission t equals
        // MAX_WAITE_TIME, so the stream is disposed, the link is re-enabled and the plain label is
        // shown.
        countdownDisposable = Observable.interval(0L, 1, TimeUnit.SECONDS)
            .map(SecondIncrementer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                if (t == MAX_WAITE_TIME) {
                    // The stream is stopped from inside its own subscriber once the countdown
                    // reaches zero. countdownDisposable is already assigned by then because the first emission is
                    // delivered later on the main thread.
                    countdownDisposable?.dispose()
                    tvNotGet.isEnabled = true
                }
                if (t == MAX_WAITE_TIME) {
                    tvNotGet.text = getString(R.string.Y0)
                } else {
                    tvNotGet.text = "${getString(R.string.Y0)} (${MAX_WAITE_TIME - t})"
                }
            }
        timerDisposable = countdownDisposable
        // The countdown is also kept in the activity's addDispose list as well as in
        // timerDisposable.
        addDispose(countdownDisposable)
    }

    private fun verify() {
        // The button is disabled for the length of the request, so a tap cannot submit the same
        // code twice.
        setEnable(false)
        showProgressDialog()
        val disposable = object : ApiSubscriber<LoginRespResult>() {
            // Set when control passes to register(), so that this subscriber's onFinished leaves
            // the progress dialog and the button to register's own subscriber.
            var handedToRegister = false

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
            }

            override fun onServerError(code: Int, msg: String) {
                // Code 141001 turns the login into a registration with the same phone number and
                // code. In every other case, the server message is shown, or a generic string when
                // the message is empty.
                if (code == 141001) {
                    handedToRegister = true
                    register()
                } else if (msg.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onData(data: LoginRespResult) {
                onVerified(data)
            }

            override fun onFinished() {
                if (handedToRegister) {
                    return
                }
                dismissProgressDialog()
                // The button comes back on only when isDelivered is false.
                if (!isDelivered) {
                    setEnable(true)
                }
            }

            fun onVerified(model: LoginRespResult) {
                // The find-password flow opens ResetPasswordActivity with request 202, and any
                // other flow opens BindPasswordActivity with request 108.
                if (intent.getBooleanExtra(KEY_IS_FIND_PASSWORD, false)) {
                    ResetPasswordActivity.startForLoginResult(this@InputVerifyCodeActivity, model, 202)
                } else {
                    BindPasswordActivity.start(this@InputVerifyCodeActivity, model, 108)
                }
            }

        }
        // Logs in with mode "otp_message", two null fields, the phone extra and the code typed so
        // far.
        UserHelper.login2(
            LoginModel(
                "otp_message",
                null,
                null,
                intent.getStringExtra(KEY_PHONE),
                verifyCodeView.editContent
            )
        ).subscribe(disposable)
        addDispose(disposable.disposable)
    }

    private fun register() {
        val registerModel = RegisterModel()
        // Registration sends the phone number as the token and the typed code as authServiceCode,
        // under the same "otp_message" mode.
        registerModel.token = intent.getStringExtra(KEY_PHONE)
        registerModel.mode = "otp_message"
        registerModel.authServiceCode = verifyCodeView.editContent
        showProgressDialog()
        val subscriber = object : ApiSubscriber<LoginRespResult>() {
            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
            }

            override fun onServerError(code: Int, msg: String) {
                if (msg.isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onData(data: LoginRespResult) {
                openBindPassword(data)
            }

            override fun onFinished() {
                dismissProgressDialog()
                if (!isDelivered) {
                    setEnable(true)
                }
            }

            fun openBindPassword(result: LoginRespResult) {
                // Request 111 marks the password screen as opened after a registration, and
                // onActivityResult handles it on its own.
                BindPasswordActivity.start(this@InputVerifyCodeActivity, result, 111)
            }

        }
        UserHelper.register2(registerModel).subscribe(subscriber)
        addDispose(subscriber.disposable)
    }

    fun showProgressDialog() {
        KeyboardUtils.hideKeyboard(verifyCodeView.inputEdit)
        // The keyboard is hidden first so that it does not stay open over the dialog.
        progress.showDialogWithCancel(false, false)
    }

    fun dismissProgressDialog() {
        progress.dismissDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each known request code copies the password screen's result to this activity's caller
        // and then finishes. For request 111 only, RESULT_OK becomes
        // AuthShadowActivity.ResultCode.EXPIRED. Any other request code is ignored, and the
        // activity stays open.
        when (requestCode) {
            108 -> {
                setResult(resultCode, data)
                finish()
            }
            111 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(AuthShadowActivity.ResultCode.EXPIRED, data)
                } else {
                    setResult(resultCode, data)
                }
                finish()
            }
            202 -> {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun getCurrentPageName() = "login_phone_page"

    companion object {
        const val KEY_PHONE = "phone_number"
        const val KEY_IS_FIND_PASSWORD = "find_password"
        /**
         * Length of the countdown in seconds, and also the mapped tick value that ends it.
         */
        const val MAX_WAITE_TIME = 60L
    }

    // Shifts each interval tick by one so the countdown starts at 1.
    private object SecondIncrementer : Function<Long, Long> {
        /**
         * Interval tick 0 becomes 1, so the 60th emission (tick 59) maps to 60 and ends the
         * countdown.
         */
        override fun apply(t: Long) = t + 1
    }
}
