/*
 * Collects an email address on a login screen and passes it to EmailLoginPresenter through
 * checkEmail when the next button is tapped. The presenter answers through the EmailLoginView
 * callbacks here: it shows or dismisses a progress dialog, shows a warning, opens password login
 * or the sent screen, or closes this screen. Results from screens opened from here come back
 * through onActivityResult, which refills the email, moves on to password reset, or hands the
 * result up to this screen's own caller. AppMethodBeat calls wrap most method bodies as entry and
 * exit trace marks.
 */
package com.lorrenia.quasato.user.login.email.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.login.EmailLoginActivity
import com.lorrenia.quasato.user.login.phone.ui.ResetPasswordActivity

class InputEmailActivity : MVPActivity<EmailLoginPresenter, EmailLoginView>(), EmailLoginView {

    companion object {

        /**
         * The caller opens this screen with request code 3, so this screen's result reaches the
         * caller's onActivityResult under 3. A null email leaves the field empty.
         */
        fun start(activity: Activity, email: String? = null) {
            AppMethodBeat.i(75297)
            activity.startActivityForResult(Intent(activity, InputEmailActivity::class.java).putExtra("email", email), 3)
            AppMethodBeat.o(75297)
        }
    }

    override fun getCurrentPageName(): String = "login_email_page"
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val tvTip: TextView by bindView(R.id.tv_tip)
    private val etEmail: EditText by bindView(R.id.et_email)
    private val btnNext: TextView by bindView(R.id.btn_next)
    private val mTvWarning: TextView by bindView(R.id.tv_warning)
    /**
     * Built lazily on the first call to showProgressDialog or dismissProgressDialog.
     */
    private val mSTProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    override fun createPresenter(): EmailLoginPresenter = EmailLoginPresenter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(75347)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the result has no email extra, reset starts with an empty string.
                    ResetPasswordActivity.startForEmail(this, data?.getStringExtra("email") ?: "", 1)
                }
            }
            3 -> {
                // Result code 205002 hands an email back to be edited here
                if (205002 == resultCode) {
                    etEmail.setText(data?.getStringExtra("email"))
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    setResult(resultCode, data)
                    finish()
                }
            }
            1 -> {
                // Same rule as for request 3: a result that is not a cancel is passed on and this
                // screen closes.
                if (resultCode != Activity.RESULT_CANCELED) {
                    setResult(resultCode, data)
                    finish()
                }
            }
        }
        AppMethodBeat.o(75347)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(75340)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_email)
        toolbar.setNavigationOnClickListener {
            AppMethodBeat.i(75305)
            onBackPressed()
            AppMethodBeat.o(75305)
        }
        tvTip.text = getString(R.string.input_email_tip, getString(R.string.input_email_tip_arg))
        // The extra is applied only on first creation. After recreation the EditText's restored
        // text is kept, so the user's edits are not overwritten.
        if (savedInstanceState == null) {
            etEmail.setText(intent.getStringExtra("email"))
        }
        // The initial button state is set here because the watcher is added afterwards and never
        // sees the prefill. This check counts spaces, but the watcher does not.
        if (etEmail.length() == 0) {
            btnNext.isEnabled = false
            btnNext.alpha = 0.6f
        }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                AppMethodBeat.i(75307)
                // Text is trimmed before it is counted, so "   " gives 0 and the button stays
                // disabled.
                val length = editable?.trim()?.length ?: 0
                if (length == 0) {
                    btnNext.isEnabled = false
                    btnNext.alpha = 0.6f
                } else {
                    btnNext.isEnabled = true
                    btnNext.alpha = 1f
                }
                // Any edit hides a shown warning. INVISIBLE keeps the warning's layout space, so
                // the views below do not shift.
                if (mTvWarning.visibility == View.VISIBLE) {
                    mTvWarning.visibility = View.INVISIBLE
                }
                AppMethodBeat.o(75307)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        btnNext.setOnClickListener {
            AppMethodBeat.i(75306)
            AppEventLogger.getInstance().trackClickWithPage("next", null)
            // The raw, untrimmed text goes to the presenter, and its callbacks drive the rest of
            // the flow.
            presenter().checkEmail(etEmail.text.toString())
            AppMethodBeat.o(75306)
        }
        if (UserManager2.isRegistered) {
            // finish() only queues the close, so onCreate still runs to its end.
            finish()
        }
        AppMethodBeat.o(75340)
    }

    override fun loginWithPassword(email: String) {
        AppMethodBeat.i(75358)
        EmailLoginActivity.start(this, email)
        AppMethodBeat.o(75358)
    }

    override fun showProgressDialog() {
        AppMethodBeat.i(75351)
        // The keyboard is hidden before the progress dialog is shown.
        KeyboardUtils.hideKeyboard(etEmail)
        mSTProgress.showDialogWithCancel(false, false)
        AppMethodBeat.o(75351)
    }

    override fun dismissProgressDialog() {
        AppMethodBeat.i(75355)
        mSTProgress.dismissDialog()
        AppMethodBeat.o(75355)
    }

    override fun showSent(email: String) {
        AppMethodBeat.i(75361)
        EmailSentActivity.start(this, email)
        AppMethodBeat.o(75361)
    }

    override fun emailRegisterDisable() {
        AppMethodBeat.i(75363)
        finish()
        AppMethodBeat.o(75363)
    }

    override fun showWarningView(msg: String) {
        AppMethodBeat.i(75367)
        // An empty message clears the warning instead of showing a blank line.
        if (msg.isNullOrEmpty()) {
            mTvWarning.visibility = View.INVISIBLE
        } else {
            mTvWarning.visibility = View.VISIBLE
            mTvWarning.text = msg
        }
        AppMethodBeat.o(75367)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes the focus change to the trace library.
        AppMethodBeat.at(this, hasFocus)
    }
}
