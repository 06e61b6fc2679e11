/*
 * A screen for setting or changing the account password: it validates the entered passwords, then
 * hands them to the presenter and reports the outcome as a toast. The launch extras decide whether
 * an old password is required and what the sid label shows. The done button runs an ordered check
 * chain; only when every check passes is ResetPasswordPresenter.resetPassword2 called. The
 * presenter then calls back through showProgressDialog, dismissProgressDialog, onOldPasswordError
 * or onSetPasswordSuccess.
 */
package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.presenter.ChangePasswordPresenter
import com.lorrenia.quasato.user.view.CustomInputView

class SetPasswordActivity : MVPActivity<ResetPasswordPresenter, ResetPasswordView>(), ResetPasswordView {
    /**
     * Input and label fields are looked up by id; onCreate touches them only after setContentView
     * has inflated activity_set_password.
     */
    private val mOldPassword: CustomInputView by ViewDelegateUtils.bindView(this, R.id.old_password)
    private val mUserPasswordNew: CustomInputView by ViewDelegateUtils.bindView(this, R.id.new_password)
    private val mUserPasswordConfirm: CustomInputView by ViewDelegateUtils.bindView(this, R.id.confirm_password)
    private val tvSid: TextView by ViewDelegateUtils.bindView(this, R.id.tv_sid)
    private val btnDone: TextView by ViewDelegateUtils.bindView(this, R.id.btn_done)
    private val mToolbar: Toolbar by ViewDelegateUtils.bindView(this, R.id.toolbar)
    private val tvShowPassword: TextView by ViewDelegateUtils.bindView(this, R.id.tv_show_password)

    /**
     * Created lazily, on the first show or dismiss of the progress dialog.
     */
    private val mSTProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }
    /**
     * Read once from the launch intent and false when the extra is absent; true makes the old
     * password visible and required.
     */
    private val mHasPwd: Boolean by lazy {
        intent.getBooleanExtra(KEY_HAS_PWD, false)
    }

    companion object {
        const val KEY_HAS_PWD = "KEY_HAS_PWD"
        const val KEY_SID = "KEY_SID"
        /**
         * Launches for a result, so the caller gets RESULT_OK with requestCode once
         * onSetPasswordSuccess finishes this screen.
         */
        fun start(activity: Activity, hasPwd: Boolean, sid: String, requestCode: Int) {
            val intent = Intent(activity, SetPasswordActivity::class.java)
            intent.putExtra(KEY_HAS_PWD, hasPwd)
            intent.putExtra(KEY_SID, sid)
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Used before validation, on pause and before the progress dialog so no input keeps focus or
     * the keyboard.
     */
    private fun hideKeyboard() {
        KeyboardUtils.helper.hideKeyboard(mOldPassword.passwordView)
        mOldPassword.clearInputFocus()
        mUserPasswordNew.clearInputFocus()
        mUserPasswordConfirm.clearInputFocus()
    }

    private fun initData() {
        if (mHasPwd) {
            mOldPassword.visibility = View.VISIBLE
            mOldPassword.requestInputFocus()
        } else {
            mOldPassword.visibility = View.GONE
            mUserPasswordNew.requestInputFocus()
        }


        // Shows the sid passed to start; a missing extra leaves the label empty.
        tvSid.text = intent.getStringExtra(KEY_SID)

        // Starts in the show-password state; the tvShowPassword click listener switches it back
        // and forth.
        tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_show_password, 0, 0, 0)
        tvShowPassword.setText(R.string.show_password)
    }

    private fun initListener() {
        tvShowPassword.setOnClickListener {
            // All three inputs toggle together, and the old-password field's result alone picks
            // the label, even while that field is GONE.
            val isHidden = mOldPassword.togglePasswordVisibility()
            mUserPasswordNew.togglePasswordVisibility()
            mUserPasswordConfirm.togglePasswordVisibility()
            if (isHidden) {
                tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_show_password, 0, 0, 0)
                tvShowPassword.setText(R.string.show_password)
            } else {
                tvShowPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hide_password, 0, 0, 0)
                tvShowPassword.setText(R.string.hide_password)
            }
        }

        mUserPasswordNew.setCustomInputListener(object : CustomInputView.CustomInputListener {

            override fun afterTextChanged(editable: Editable) {
                // Any edit to the new password clears the confirm field's status, so a stale
                // mismatch error does not linger.
                mUserPasswordConfirm.setNormalStatus()
            }
        })

        // Checks run in a fixed order and each failure returns early, marking only the offending
        // field as an error.
        btnDone.setOnClickListener {
            hideKeyboard()
            AppEventLogger.getInstance().trackClick(currentPageName, "done", "", null)
            // The keyboard is already hidden and the click logged before a throttled click is
            // dropped.
            if (ThrottleGate.isThrottled()) {
                return@setOnClickListener
            }
            if (mHasPwd) {
                // Example: hasPwd true and old field empty gives an error on the old field, with
                // the new and confirm fields reset to normal.
                if (mOldPassword.getPasswordText().isNullOrEmpty()) {
                    mOldPassword.setErrorStatus(ResourceUtils.getString(R.string.old_password_empty))
                    mUserPasswordNew.setNormalStatus()
                    mUserPasswordConfirm.setNormalStatus()
                    return@setOnClickListener
                } else {
                    mOldPassword.setNormalStatus()
                }
            }

            // Any result other than 2 stops submission; the confirm field is reset to normal.
            if (mUserPasswordNew.checkPassword() != 2) {
                mUserPasswordConfirm.setNormalStatus()
                return@setOnClickListener
            }
            // Runs even when the old field is hidden, comparing against whatever text that field
            // holds.
            if (mUserPasswordNew.getPasswordText() == mOldPassword.getPasswordText()) {
                mUserPasswordNew.setErrorStatus(getString(R.string.new_password_same_as_old))
                mUserPasswordConfirm.setNormalStatus()
                return@setOnClickListener
            }

            // Example: new "abc123" and confirm "abc124" puts the error on the confirm field only.
            if (mUserPasswordNew.getPasswordText() != mUserPasswordConfirm.getPasswordText()) {
                mUserPasswordConfirm.setErrorStatus(getString(R.string.password_not_match))
                return@setOnClickListener
            }
            mUserPasswordNew.setSuccessStatus()
            mUserPasswordConfirm.setSuccessStatus()

            // The old field's text is passed even when hasPwd is false.
            presenter().resetPassword2(mOldPassword.getPasswordText(), mUserPasswordNew.getPasswordText())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives the launch intent, and with it the same extras, before any view
        // work.
        presenter().intent = intent
        setContentView(R.layout.activity_set_password)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mToolbar.title = getString(R.string.set_password_title)
        initListener()
        // Runs after the listeners are attached, and sets the initial focus from mHasPwd.
        initData()
    }

    override fun createPresenter(): ResetPasswordPresenter {
        // The concrete presenter is a ChangePasswordPresenter, typed as ResetPasswordPresenter.
        return ChangePasswordPresenter()
    }

    override fun getCurrentPageName(): String {
        // Returned as currentPageName, which the done-click tracking call sends.
        return "set_password"
    }


    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun showProgressDialog() {
        hideKeyboard()
        mSTProgress.showDialog()
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    override fun onOldPasswordError(msg: String) {
        // Only a toast is shown; no field status changes.
        ToastUtils.showShort(msg)

    }

    override fun onSetPasswordSuccess() {
        ToastUtils.showShort(getString(R.string.set_password_success))
        // The result is set before finish, so the caller started via start receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
