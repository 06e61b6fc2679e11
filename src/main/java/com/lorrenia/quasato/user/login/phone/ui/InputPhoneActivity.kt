/*
 * Collects a phone number for login: the user picks a country dialing code and types the local
 * number, and Next passes the combined number through PhoneLoginChecker before asking the
 * presenter to send a verification code. The country starts as the first entry of a string-array
 * resource and is replaced by the entry matching the detected country; the country picker screen
 * can change it later through setCountry. After a successful send it opens the code entry screen
 * and forwards that screen's result. The model field is shared by every place that builds the
 * number, so setCountry must run in onCreate before any click.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.login.phone.PhoneLoginChecker
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.contract.VerifyCodePresenter
import com.lorrenia.quasato.user.login.phone.contract.VerifyCodeView2
import com.lorrenia.quasato.user.login.phone.presenter.VerifyCodePresenterImpl
import com.lorrenia.quasato.user.login.phone.model.PhoneNumberCountryModel

import java.util.Locale

class InputPhoneActivity : MVPActivity<VerifyCodePresenter, VerifyCodeView2>(),
    VerifyCodeView2 {

    /**
     * Assigned only through setCountry; reading it before onCreate's first setCountry throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: PhoneNumberCountryModel

    /**
     * Lazy, so the dialog controller is only created on first use by PhoneLoginChecker or
     * showProgressDialog.
     */
    private val progress by lazy { OptionDialogController(this) }

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val tvSelect: TextView by bindView(R.id.tv_select)

    private val tvPhoneInputNotice: TextView by bindView(R.id.tv_phone_input_notice)

    private val etPhone: EditText by bindView(R.id.et_phone)

    private val btnNext: TextView by bindView(R.id.btn_next)

    private val mTvWarning: TextView by bindView(R.id.tv_warning)

    private val btnOtherRegisterWays: TextView by bindView(R.id.btn_other_register_ways)
    /**
     * Recomputed on every read from the first non-null source, then uppercased so it can match
     * entry codes; e.g. SystemUtils null and UserPrefs "br" gives "BR". The loop in onCreate reads
     * it once per country.
     */
    private val country: String
        get() = (SystemUtils.getCountryCode() ?: UserPrefs.countryCode
            ?: Locale.getDefault().country).uppercase(Locale.getDefault())

    private fun setCountry(model: PhoneNumberCountryModel) {
        // Shows the entry's emoji followed by " +" and its dialing code, e.g. code 44 displays the
        // emoji then " +44".
        tvSelect.text = model.countryCodeEmoji + " +" + model.code
        this@InputPhoneActivity.model = model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_phone)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        btnOtherRegisterWays.setOnClickListener { finish() }
        if (AppPreferences.useAlternatePhoneTitle) {
            toolbar.title = ResourceUtils.toStyledText(ResourceUtils.getString(R.string.phone_login_title_alternate))
        } else {
            toolbar.title = ResourceUtils.toStyledText(ResourceUtils.getString(R.string.phone_login_title))
        }
        // Default notice; a non-empty notice in AppPreferences replaces it a few lines below.
        tvPhoneInputNotice.text =
            ResourceUtils.formatString(R.string.phone_input_notice_format, ResourceUtils.getString(R.string.phone_input_notice_value))
        tvSelect.setOnClickListener {
            val intent = Intent(this@InputPhoneActivity, LoginSelectCountryActivity::class.java)
            startActivityForResult(
                intent,
                REQUEST_CODE_GET_COUNTRY
            )
        }
        // Each array string is parsed by the PhoneNumberCountryModel constructor; countries[0]
        // throws if the array is empty.
        val countries = this@InputPhoneActivity.resources.getStringArray(R.array.phone_country_codes)
            .map { PhoneNumberCountryModel(it) }

        // Start with the first country, then prefer the one matching the device
        setCountry(countries[0])

        // There is no break, so when several entries match, the last one wins; when none match,
        // the first entry stays selected.
        for (model in countries) {
            if (model.getCountryCode().uppercase(Locale.getDefault()) == country) {
                setCountry(model)
            }
        }
        if (AppPreferences.phoneInputNotice.isNotEmpty()) {
            tvPhoneInputNotice.text = AppPreferences.phoneInputNotice
        }

        // Next starts dimmed and disabled; the watcher re-evaluates it after every edit.
        btnNext.alpha = 0.6f
        btnNext.isEnabled = false
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (etPhone.text.isEmpty()) {
                    btnNext.alpha = 0.6f
                    btnNext.isEnabled = false
                } else {
                    btnNext.alpha = 1.0f
                    btnNext.isEnabled = true
                }
                // Any edit clears a warning shown by setWarningText and hides the other-ways
                // button it may have revealed.
                if (mTvWarning.visibility == View.VISIBLE) {
                    mTvWarning.text = ""
                    mTvWarning.visibility = View.INVISIBLE
                }

                if (btnOtherRegisterWays.visibility == View.VISIBLE) {
                    btnOtherRegisterWays.visibility = View.GONE
                }

            }
        })
        btnNext.setOnClickListener {
            if (etPhone.text.isEmpty()) return@setOnClickListener
            // Returns early while ThrottleGate reports throttled, so taps in quick succession do
            // nothing.
            if (ThrottleGate.isThrottled()) return@setOnClickListener

            AppEventLogger.getInstance().trackClickWithPage("next", null)

            KeyboardUtils.hideKeyboard(etPhone)
            // The copy passed to the checker has spaces removed, e.g. code 44 and text "7700 900"
            // gives "+447700900"; the lambda sends a number rebuilt from the same code and text,
            // and it runs only when checkPhone invokes it.
            val phoneNumber = "+${this@InputPhoneActivity.model.code}${etPhone.text}".replace(" ", "")
            PhoneLoginChecker.checkPhone(progress, phoneNumber, this@InputPhoneActivity, this@InputPhoneActivity) {
                presenter().sendVerifyCode3("+${this@InputPhoneActivity.model.code}${etPhone.text}")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(etPhone)
    }

    override fun onResume() {
        super.onResume()
        // The 100 ms delay lets the activity settle before the keyboard opens; the alive check
        // skips it if the activity was destroyed meanwhile.
        Handler().postDelayed({
            if(!isActivityAlive)
                return@postDelayed;
            KeyboardUtils.showKeyboard(etPhone)
        }, 100)
    }

    override fun createPresenter(): VerifyCodePresenter {
        return VerifyCodePresenterImpl()
    }

    override fun getCurrentPageName(): String {
            return "login_phone_page"
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Hides the keyboard first so it does not sit over the dialog, which is shown with both flags
     * false.
     */
    override fun showProgressDialog() {
        KeyboardUtils.hideKeyboard(etPhone)
        progress.showDialogWithCancel(false, false)
    }

    override fun dismissProgressDialog() {
        progress.dismissDialog()
    }

    override fun onSendVerifyCodeSuccess() {
        val intent = Intent(this, InputVerifyCodeActivity::class.java)
        // Passes the number as "+" plus code plus the raw text under "phone_number"; the result
        // returns under REQUEST_CODE_VERIFY_CODE.
        startActivityForResult(intent.putExtra("phone_number", "+" + model.code + etPhone.text), REQUEST_CODE_VERIFY_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Forwards whatever result arrives with request 110 and finishes, regardless of
            // resultCode.
            110 -> {
                setResult(resultCode, data)
                finish()
            }
            REQUEST_CODE_GET_COUNTRY -> {
                // Ignores the result when the picker was cancelled or returned no "model" extra,
                // keeping the current country.
                val model: PhoneNumberCountryModel? = data?.getParcelableExtra("model")
                if (model != null && resultCode == RESULT_OK) {
                    setCountry(model)
                }
            }
            REQUEST_CODE_VERIFY_CODE -> {
                // Any result other than 0 (RESULT_CANCELED) is forwarded and closes this screen; a
                // cancelled return leaves the user here to edit the number.
                if (resultCode != 0) {
                    setResult(resultCode, data)
                    finish()
                }
            }

        }
    }

    /**
     * Null or empty text hides the warning with INVISIBLE, so its space stays in the layout; the
     * other-ways button switches only when its visibility must change.
     */
    fun setWarningText(warn: String?, showOtherWay: Boolean) {
        if (warn == null || warn.isEmpty()) {
            mTvWarning.visibility = View.INVISIBLE;
        } else {
            mTvWarning.visibility = View.VISIBLE;
            mTvWarning.text = ResourceUtils.toStyledText(warn);
        }

        if (showOtherWay && btnOtherRegisterWays.visibility == View.GONE) {
            btnOtherRegisterWays.visibility = View.VISIBLE;
        } else if (!showOtherWay && btnOtherRegisterWays.visibility == View.VISIBLE) {
            btnOtherRegisterWays.visibility = View.GONE;
        }
    }

    /**
     * Shows a non-cancellable dialog with a single confirm button that dismisses it; a null
     * message shows nothing.
     */
    private fun showVerifyPhoneLoginErrorDialog(message: String?) {
        if (message != null) {
            val builder = SMAlertDialog.Builder(this)
            builder.setMessageText(message)
            builder.setPositiveButtonTextWithListener(getString(R.string.dialog_confirm)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setCancelableAndTouch(false)
            builder.create()?.show()
        }
    }

    companion object {

        /**
         * Request codes that route results in onActivityResult; the verify-code value is public
         * while the country one is private.
         */
        private const val REQUEST_CODE_GET_COUNTRY = 3
        const val REQUEST_CODE_VERIFY_CODE: Int= 4
    }

}
