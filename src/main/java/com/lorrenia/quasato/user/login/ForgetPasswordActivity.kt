/*
 * Screen where a user enters a new password for the email passed in the launching intent, then
 * either re-logs in or asks for the reset email again. onCreate inflates the layout, reads the
 * email, then sets up views and listeners, and the clicks hand the work to the presenter. Results
 * come back through the ReLoginView methods this activity implements. A successful re-login
 * returns RESULT_OK with the login model, email and password and closes the screen, while a failed
 * one leaves it open.
 */
package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.view.InputEditText

/**
 * Description：忘记密码页面
 */
class ForgetPasswordActivity : MVPActivity<ReLoginPresenter, ReLoginView>(), ReLoginView {

    private val mToolbar by bindView<Toolbar>(R.id.toolbar)
    private val mEdtPassword by bindView<InputEditText>(R.id.edt_password)
    private val mBtwConfirm by bindView<QuasaToButton>(R.id.btn_confirm)
    private val mTvResend by bindView<TextView>(R.id.tv_resend)

    /**
     * Created lazily, so the dialog controller exists only once showProgress is first called.
     */
    private val mProgress by lazy { OptionDialogController(this) }

    /**
     * Null when the intent has no "email" extra; resend then shows a toast, but confirm still
     * passes the null to the presenter.
     */
    private var mStrEmail: String? = null


    override fun getCurrentPageName(): String {
        return "login_page_mail_forgotpassword"
    }

    override fun createPresenter(): ReLoginPresenter {
        return ReLoginPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)

        initData()
        initView()
        setListener()
    }

    private fun initData() {
        mStrEmail = intent.getStringExtra("email")
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }

        // OR-ing adds the underline while keeping the paint's other flags.
        mTvResend.paint.flags = mTvResend.paint.flags or Paint.UNDERLINE_TEXT_FLAG

        mEdtPassword.setInputMode(InputEditText.InputMode.passwordMode)

        mEdtPassword.hint = getString(R.string.Enter_your_new_password)

        // Confirm starts unclickable and is enabled only after the text listener sees non-empty
        // input.
        mBtwConfirm.isClickable = false
    }

    private fun setListener() {
        mEdtPassword.textChangeListener = (object : InputEditText.TextChangeListener {
            override fun onTextChange(text: String?) {
                // Runs on every edit, so deleting all text shows the warning and disables confirm
                // again, while any text clears the warning and re-enables it.
                if (text.isNullOrEmpty()) {
                    mEdtPassword.setWarning(getString(R.string.user_warning_password_empty))
                    mBtwConfirm.isClickable = false
                } else {
                    mEdtPassword.setWarning("")
                    mBtwConfirm.isClickable = true
                }
            }
        })

        mBtwConfirm.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // Second emptiness check at click time; the click event below is logged whether or
                // not re-login was requested.
                if (mEdtPassword.text.isEmpty()) {
                    mEdtPassword.setWarning(getString(R.string.user_warning_password_empty))
                    mBtwConfirm.isClickable = false
                } else {
                    presenter().reLogin(mStrEmail, mEdtPassword.text)
                }

                AppEventLogger.getInstance().reportEvent(currentPageName, "click", "confirm", sourceName, null)
            }

        })

        mTvResend.setOnClickListener {
            if (mStrEmail.isNullOrEmpty()) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.user_warning_email_empty))
            } else {
                presenter().resendPasswordEmail(mStrEmail)
            }

            // Logged on every resend tap, including when the email is missing.
            AppEventLogger.getInstance().reportEvent(currentPageName, "click", "resend", sourceName, null)
        }
    }

    override fun setReLoginResult(result: Boolean, model: LoginResultModel, password: String) {
        // A false result does nothing here, so the user stays on the screen and can retry.
        if (result) {
            setResult(Activity.RESULT_OK, Intent().putExtra("loginModel", model)
                    .putExtra("email", mStrEmail).putExtra("password", password))
            finish()
        }
    }

    override fun showProgress(isShow: Boolean) {
        if (isShow) mProgress.showDialog() else mProgress.dismissDialog()
    }
}
