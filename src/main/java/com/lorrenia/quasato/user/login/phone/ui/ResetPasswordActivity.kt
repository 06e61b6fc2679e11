/*
 * Collects a new password twice and submits it through a RegisterPresenter, then returns the
 * outcome to the activity that launched this screen. Each of the two companion starters puts
 * either a LoginRespResult or an email into the Intent. The Done handler picks the presenter call
 * according to which of these extras is present. Before submitting, Done checks the password with
 * checkPassword() and checks that the two fields are equal. The presenter then calls back through
 * the RegisterView methods, which show or dismiss progress and finish the screen with a result.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.lazyView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.contract.RegisterPresenter
import com.lorrenia.quasato.user.login.phone.contract.RegisterView
import com.lorrenia.quasato.user.login.phone.presenter.RegisterPresenterImpl
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.view.CustomInputView

class ResetPasswordActivity : MVPActivity<RegisterPresenter, RegisterView>(), RegisterView {
    /**
     * Built lazily on first access, whether that is a show or a dismiss.
     */
    private val mSTProgress: OptionDialogController by lazy { OptionDialogController(this) }
    private val btnDone: TextView by lazyView(R.id.d)
    private val mToolbar: Toolbar by lazyView(R.id.a2)
    private val tvShowPassword: TextView by lazyView(R.id.h3)
    private val mUserPasswordNew: CustomInputView by lazyView(R.id.P3)
    private val mUserPasswordConfirm: CustomInputView by lazyView(R.id.Q3)

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenterImpl()
    }

    private fun hideKeyboard() {
        KeyboardUtils.helper.hideKeyboard(mUserPasswordNew.passwordView)
        mUserPasswordNew.clearInputFocus()
        mUserPasswordConfirm.clearInputFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_m)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        mToolbar.title = getString(R.string.o1)
        initListener()
        initData()
    }

    /**
     * Hides the keyboard and clears focus from both fields whenever the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun initData() {
        // The starting label and icon are the same pair the toggle sets when
        // togglePasswordVisibility() returns true.
        tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.l, 0, 0, 0)
        tvShowPassword.setText(R.string.p1)
        mUserPasswordNew.requestInputFocus()
    }

    private fun initListener() {
        tvShowPassword.setOnClickListener {
            // 切换密码现实状态
            val showPassword = mUserPasswordNew.togglePasswordVisibility()
            // The confirm field's return value is ignored, so the label follows only the state
            // returned by the new-password field.
            mUserPasswordConfirm.togglePasswordVisibility()
            if (showPassword) {
                tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.l, 0, 0, 0)
                tvShowPassword.setText(R.string.p1)
            } else {
                tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.k, 0, 0, 0)
                tvShowPassword.setText(R.string.t0)
            }
        }

        // Every edit of the new password calls setNormalStatus() on the confirm field, so it is updated whenever
        // the first field changes.
        mUserPasswordNew.setCustomInputListener(object : CustomInputView.CustomInputListener {
            override fun afterTextChanged(editable: Editable?) {
                mUserPasswordConfirm.setNormalStatus()
            }
        })

        btnDone.setOnClickListener {
            hideKeyboard()
            // The click is logged before the throttle check, so throttled taps are still tracked.
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "done", "", null)
            // ignore rapid repeated taps
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            // A new password is accepted only when checkPassword() returns exactly 2. Any other
            // value stops here and resets the confirm field to normal instead of marking it as an
            // error.
            if (mUserPasswordNew.checkPassword() != 2) {
                mUserPasswordConfirm.setNormalStatus()
                return@setOnClickListener
            }
            // The match check runs only after the new password has passed checkPassword(), so a
            // mismatch error appears only on the confirm field.
            if (mUserPasswordNew.getPasswordText() != mUserPasswordConfirm.getPasswordText()) {
                mUserPasswordConfirm.setErrorStatus(getString(R.string.g1))
                return@setOnClickListener
            }
            mUserPasswordNew.setSuccessStatus()
            mUserPasswordConfirm.setSuccessStatus()

            val password = mUserPasswordNew.getPasswordText()
            // The flow depends on which starter opened the screen. startForLoginResult supplies
            // this extra, while startForEmail supplies only the email.
            val loginResultModel = intent.getParcelableExtra<LoginRespResult>(KEY_LOGIN_RESULT_MODEL)
            if (loginResultModel != null) presenter().register(loginResultModel, password)
            else {
                // Reached only when no LoginRespResult extra is present, which is the
                // startForEmail path.
                val email = intent.getStringExtra(KEY_LOGIN_EMAIL)
                presenter().registerEmail(email, password)
            }
        }
    }

    override fun bindSuccess(result: LoginResultModel) {
        // On success in the LoginRespResult flow, the caller gets RESULT_OK with the model under
        // "loginModel" and the flag key_is_set_password set to true.
        setResult(Activity.RESULT_OK, Intent().putExtra("loginModel", result)
                .putExtra("key_is_set_password", true))
        finish()
    }

    override fun showProgressDialog() {
        // The keyboard is hidden before the dialog appears, and focus is cleared from both fields.
        hideKeyboard()
        mSTProgress.showDialog()
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    override fun registerEmailSuccess(result: LoginResultModel, email: String?, password: String) {
        val intent = Intent()
        intent.putExtra("loginModel", result)
        intent.putExtra("email", email)
        intent.putExtra("password", password)
        // The email flow returns the custom result code 3, not RESULT_OK, so the caller must check
        // for 3. The entered email and password come back alongside the login model.
        setResult(3, intent)
        finish()
    }

    override fun getCurrentPageName(): String {
        // Used as the page name when the Done click is tracked.
        return "set_password"
    }

    companion object {
        private const val KEY_LOGIN_RESULT_MODEL = "LoginRespResult"
        private const val KEY_LOGIN_EMAIL = "email"

        fun startForLoginResult(activity: Activity, model: LoginRespResult, requestCode: Int) {
            // Sets only the LoginRespResult extra, which sends Done down the register() path.
            val intent = Intent(activity, ResetPasswordActivity::class.java)
            intent.putExtra(KEY_LOGIN_RESULT_MODEL, model)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForEmail(activity: Activity, email: String, requestCode: Int) {
            // Sets only the email extra, which leaves the LoginRespResult lookup null, so Done
            // calls registerEmail().
            val intent = Intent(activity, ResetPasswordActivity::class.java)
            intent.putExtra(KEY_LOGIN_EMAIL, email)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
