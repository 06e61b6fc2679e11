/*
 * Shows a password screen for a phone number passed in the launch intent, checks the password
 * locally and hands it to the presenter to log in, with an optional Facebook route and a
 * forgotten-password route. Launchers call start, which puts the phone number and a Facebook flag
 * into the intent, and onCreate reads them back. Success reaches loginSuccess, either as a
 * LoginView callback or from the subscriber in loginFacebook, and returns the result model to the
 * caller. Child screens opened for result report back through onActivityResult under request codes
 * 4, 102 and 109.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.AuthShadowActivity
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.contract.LoginPresenter
import com.lorrenia.quasato.user.login.phone.contract.LoginView
import com.lorrenia.quasato.user.login.phone.presenter.LoginPresenterImpl
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.ThirdPartyModel

/**
 * The activity is its own LoginView, so the presenter made in createPresenter drives the progress
 * dialog, warning text and success callbacks defined here.
 */
class InputPasswordActivity : MVPActivity<LoginPresenter, LoginView>(), LoginView {
    val mToolbar by bindView<Toolbar>(R.id.toolbar)
    /**
     * Built lazily on first access, which happens from showProgressDialog or
     * dismissProgressDialog.
     */
    private val mSTProgress: OptionDialogController by lazy {
        OptionDialogController(this@InputPasswordActivity)
    }
    private val tvPhone by bindView<TextView>(R.id.tv_phone)
    private val etPassword by bindView<EditText>(R.id.et_password)
    private val ivSee by bindView<ImageView>(R.id.iv_see)
    private val btnLogin by bindView<TextView>(R.id.btn_login)
    private val tvForgetPassword by bindView<TextView>(R.id.tv_forget_password)
    private val btnFacebook by bindView<View>(R.id.btn_facebook)
    private val tvFacebook by bindView<TextView>(R.id.tv_facebook)
    private val mTvWarning by bindView<TextView>(R.id.tv_warning)

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl()

    override fun getCurrentPageName(): String = "enter_password"

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    /**
     * Puts the model into the result intent under "loginModel" and returns it with
     * AuthShadowActivity.ResultCode.PENDING, so the launching screen receives it after this one
     * closes.
     */
    override fun loginSuccess(model: LoginResultModel) {
        val data = Intent()
        data.putExtra("loginModel", model)
        setResult(AuthShadowActivity.ResultCode.PENDING, data)
        finish()
    }

    /**
     * Opens BindPasswordActivity with request code 109, whose RESULT_OK reply is forwarded in
     * onActivityResult.
     */
    fun loginSuccessToSetPassword(model: LoginRespResult) {
        BindPasswordActivity.start(this, model, 109)
    }

    /**
     * Request code 4 comes from the verify-code screen opened in onSendVerifyCodeSuccess, 102 from
     * AuthShadowActivity opened in jumpToShadowLoginAct, and 109 from BindPasswordActivity; other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {

                if (resultCode == Activity.RESULT_OK) {
                    // When the preference says not to pass through, the child's data is forwarded
                    // under PENDING; otherwise the RESULT_OK code itself is forwarded. Either way
                    // this screen closes.
                    if (!AppPreferences.shouldPassThroughResult()) {
                        setResult(AuthShadowActivity.ResultCode.PENDING, data)
                        finish()
                    } else {
                        setResult(resultCode, data)
                        finish()
                    }
                }
            }
            102 -> {
                // A null intent gives a null type and a missing extra gives -1; neither matches
                // FACEBOOK, so nothing happens.
                val type = data?.getIntExtra("key_connect_type", -1)
                when (type) {
                    AuthShadowActivity.ConnectType.FACEBOOK -> {
                        val model = data?.getParcelableExtra<ThirdPartyModel.FacebookModel>("key_connect_data")
                        // If the parcel is missing, a null token is passed into loginFacebook.
                        loginFacebook(model?.token)
                    }
                }
            }
            109 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(AuthShadowActivity.ResultCode.PENDING, data)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_password)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        mToolbar.title = getString(R.string.input_password_title)
        // The Facebook button and its label are shown only when the launcher passed true; a null
        // or absent flag hides both.
        if (intent.getBooleanExtra(KEY_FACEBOOK_VALID, false)) {
            btnFacebook.visibility = View.VISIBLE
            tvFacebook.visibility = View.VISIBLE
            btnFacebook.setOnClickListener {
                // 限制点击频率
                if (ThrottleGate.isThrottled())
                    return@setOnClickListener
                AppEventLogger.getInstance().trackClickWithPage("facebook", null)
                jumpToShadowLoginAct(AuthShadowActivity.ConnectType.FACEBOOK)
            }
        } else {
            btnFacebook.visibility = View.GONE
            tvFacebook.visibility = View.GONE
        }
        ivSee.setImageResource(R.drawable.ic_password_hidden)
        tvPhone.text = intent.getStringExtra(KEY_PHONE_NUMBER)
        // Any edit hides a visible warning, so a message from showWaringText disappears as soon as
        // the user types again.
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (mTvWarning.visibility == View.VISIBLE)
                    mTvWarning.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        })
        ivSee.setOnClickListener {
            // The caret position is saved before the switch and set back after it, so toggling
            // visibility leaves the cursor where it was.
            val selectionStart = etPassword.selectionStart
            // HideReturnsTransformationMethod means the password is currently readable, so a tap
            // masks it; any other method, including the starting one, is switched to readable.
            if (etPassword.transformationMethod is HideReturnsTransformationMethod) {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                ivSee.setImageResource(R.drawable.ic_password_hidden)
            } else {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivSee.setImageResource(R.drawable.ic_password_visible)
            }
            etPassword.setSelection(selectionStart)
        }
        btnLogin.setOnClickListener {
            // The click is logged before the throttle check, so throttled taps are tracked as
            // well.
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "login", "", null)
            // 限制点击频率
            if (ThrottleGate.isThrottled())
                return@setOnClickListener
            // The checks run in order: an empty field gets the empty warning, then fewer than 6
            // characters gets the too-short warning. For example, a 4-character entry stops at the
            // second check and never reaches the presenter.
            if (etPassword.length() == 0) {
                showWaringText(getString(R.string.password_empty))
                return@setOnClickListener
            }
            if (etPassword.length() < 6) {
                showWaringText(getString(R.string.password_too_short))
                return@setOnClickListener
            }
            // Spaces are stripped from the intent's phone number, so "12 345" is sent as "12345";
            // the password is sent exactly as typed.
            presenter().login(LoginModel("phone_password", null, null, intent.getStringExtra(KEY_PHONE_NUMBER)?.replace(" ", ""), etPassword.text.toString(), null))
        }
        tvForgetPassword.setOnClickListener {
            // 限制点击频率
            if (ThrottleGate.isThrottled())
                return@setOnClickListener
            AppEventLogger.getInstance().trackClickWithPage("forgot_password", null)
            // Sends the number as displayed in tvPhone, spaces included, unlike the login request
            // above.
            presenter().sendVerifyCode2(tvPhone.text.toString())
        }
        // The assignment replaces the paint's existing flags, so the text is drawn with only the
        // underline flag set.
        tvForgetPassword.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground, pairing with the delayed
        // show in onResume.
        KeyboardUtils.helper.hideKeyboard(etPassword)
    }

    override fun onResume() {
        super.onResume()
        // Shows the keyboard 100 ms after resuming. The runnable checks isActivityAlive first,
        // because the activity may have been finished during that delay.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                //判断activity是否存活
                if (!isActivityAlive)
                    return
                KeyboardUtils.helper.showKeyboard(etPassword)
            }
        }, 100)
    }

    override fun onSendVerifyCodeSuccess() {
        // Opens the verify-code screen in find-password mode with request code 4. Its RESULT_OK
        // reply closes this screen too.
        startActivityForResult(Intent(this, InputVerifyCodeActivity::class.java)
                .putExtra("phone_number", tvPhone.text.toString())
                .putExtra("find_password", true),
                4)
    }

    override fun showProgressDialog() {
        KeyboardUtils.helper.hideKeyboard(etPassword)
        mSTProgress.showDialogWithCancel(false, false)
    }

    /**
     * Null or empty text hides the warning with INVISIBLE, which keeps its layout space; any other
     * text is shown.
     */
    override fun showWaringText(warn: String?) {
        if (warn.isNullOrEmpty()) {
            mTvWarning.visibility = View.INVISIBLE
        } else {
            mTvWarning.visibility = View.VISIBLE
            mTvWarning.text = warn
        }
    }

    private fun jumpToShadowLoginAct(type: Int) {
        val intent = Intent()
        intent.putExtra("key_connect_type", type)
        // The custom flag is always sent as false alongside the connect type, and the reply comes
        // back under request code 102.
        intent.putExtra("key_accountkit_custom", false)
        intent.setClass(this, AuthShadowActivity::class.java)
        startActivityForResult(intent, 102)
    }

    private fun loginFacebook(token: String?) {
        // Logs in through UserHelper.loginAndLoad rather than the presenter. The subscription is
        // registered with addDispose so it joins this activity's disposables.
        showProgressDialog()
        val userHelper = UserHelper
        val model = LoginModel("facebook", null, null, token, null)
        addDispose(userHelper.loginAndLoad(model)
                .subscribeWith(object : ApiSubscriber<LoginResultModel>() {
                    override fun onNetworkError(tr: Throwable) {
                        ToastUtils.showShortRes(R.string.network_error)
                    }

                    override fun onData(model: LoginResultModel) {
                        loginSuccess(model)
                    }

                    // Shows the server's message when there is one, otherwise the generic
                    // login-failed text.
                    override fun onServerError(errorCode: Int, errorMessage: String?) {
                        if (errorMessage.isNullOrEmpty()) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.login_failed))
                        } else {
                            ToastUtils.showShort(errorMessage)
                        }
                    }

                    override fun onFinished() {
                        dismissProgressDialog()
                    }

                }).disposable)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"
        const val KEY_FACEBOOK_VALID = "KEY_FACEBOOK_VALID"
        /**
         * page must be a Fragment or an Activity; any other type starts nothing. isFacebookValid
         * decides whether the Facebook button appears, and phone fills tvPhone and the login
         * request.
         */
        fun start(page: Any, isFacebookValid: Boolean?, phone: String, startActivityRequestCode: Int) {
            when (page) {
                is Fragment -> {
                    page.startActivityForResult(Intent(page.activity, InputPasswordActivity::class.java)
                            .putExtra(KEY_FACEBOOK_VALID, isFacebookValid)
                            .putExtra(KEY_PHONE_NUMBER, phone), startActivityRequestCode)
                }
                is Activity -> page.startActivityForResult(Intent(page, InputPasswordActivity::class.java)
                        .putExtra(KEY_FACEBOOK_VALID, isFacebookValid)
                        .putExtra(KEY_PHONE_NUMBER, phone), startActivityRequestCode)
            }
        }
    }
}
