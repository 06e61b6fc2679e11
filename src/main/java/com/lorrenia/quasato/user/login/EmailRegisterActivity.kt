/*
 * Collects a password for an email sign-up, using the address and token passed in the launching
 * intent, and checks its length as the user types before sending it through the presenter. Each
 * text change sets a warning and turns the confirm button on or off. A confirm click subscribes
 * one shared subscriber to the presenter's registration call. That subscriber hides the progress
 * dialog when the call finishes, turns server status codes into field warnings or toasts, and on a
 * result accepted by UserManager2 logs registration events, sets RESULT_OK and closes.
 */
package com.lorrenia.quasato.user.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginInviteCodeConfig
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.view.InputEditText

class EmailRegisterActivity : MVPActivity<RegisterPresenter, RegisterView>(), RegisterView {

    private val mToolbar: Toolbar by ViewFinder.bindView(this, R.id.a2)
    private val mTvTip: TextView by ViewFinder.bindView(this, R.id.p2)
    private val mEdtInput: InputEditText by ViewFinder.bindView(this, R.id.J)
    private val mBtwConfirm: QuasaToButton by ViewFinder.bindView(this, R.id.n)
    private val mProgress: OptionDialogController by lazy { OptionDialogController(this) }
    /**
     * Falls back to an empty string when the extra is absent, so the presenter always receives a
     * non-null address.
     */
    private val mEmailAddress: String by lazy { intent.getStringExtra("email") ?: "" }
    private val mEmailToken: String by lazy { intent.getStringExtra("user_email_token") ?: "" }

    // Suppresses the empty-password warning caused by the initial text reset
    private var mPauseWarning: Boolean = false
    /**
     * Holds the code passed to setResult; it is only ever set to RESULT_OK, just before finishing.
     */
    private var mResult: Int = 0
    private var mStrPassword: String = ""
    /**
     * Both bounds are inclusive: 6 to 20 characters enable the button, while 5 shows the too-short
     * warning and 21 the too-long one.
     */
    private val mPasswordMinLength = 6
    private val mPasswordMaxLength = 20

    override fun createPresenter(): RegisterPresenter = RegisterPresenterImpl()

    override fun getCurrentPageName() = "signup_page_mail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_d)
        initView()
        setListener()
    }

    /**
     * Parses the stored invite-code config JSON on every read and returns its text2. It returns
     * null when the preference is empty or parsing throws, because the exception is swallowed.
     */
    private val invitationCode: Any?
        get() {
            if (AppPreferences.getLoginInviteCodeConfig().isNotEmpty()) {
                try {
                    return Gsons.getGson().fromJson(AppPreferences.getLoginInviteCodeConfig(), LoginInviteCodeConfig::class.java).text2
                } catch (e: Exception) {
                }
            }
            return null
        }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }
        mEdtInput.setHint(getString(R.string.user_b))
        mTvTip.text = getString(R.string.user_f)
        mEdtInput.setInputMode(InputEditText.InputMode.passwordMode)
        // The text listener is attached later, in setListener, so the flag stays armed until the
        // first text callback. Any non-empty input also clears it.
        mPauseWarning = true
        mEdtInput.setText("")
        mBtwConfirm.setStyle(QuasaToButton.ButtonStyle.fourth)
        mEdtInput.setFocus(true)
        // The field was just cleared, so the button starts disabled until a valid length is typed.
        if (mEdtInput.text.isEmpty()) mBtwConfirm.setClickAble(false)
    }

    private fun setListener() {
        mEdtInput.textChangeListener = (object : InputEditText.TextChangeListener {
            override fun onTextChange(input: String?) {
                if (input.isNullOrEmpty()) {
                    // Only the first empty callback after arming is silenced; every later empty
                    // input shows the empty-password warning.
                    if (mPauseWarning) mPauseWarning = false else {
                        mEdtInput.setWarning(getString(R.string.user_e2))
                        mBtwConfirm.setClickAble(false)
                    }
                } else {
                    mPauseWarning = false
                    // Length is read from the field itself rather than from the callback argument.
                    if (mEdtInput.text.length < mPasswordMinLength) {
                        mEdtInput.setWarning(getString(R.string.user_e))
                        mBtwConfirm.setClickAble(false)
                    } else if (mEdtInput.text.length > mPasswordMaxLength) {
                        mEdtInput.setWarning(getString(R.string.user_d))
                        mBtwConfirm.setClickAble(false)
                    } else {
                        mBtwConfirm.setClickAble(true)
                        // An empty string clears whatever warning was shown before.
                        mEdtInput.setWarning("")
                    }
                }
            }
        })

        mBtwConfirm.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                mStrPassword = mEdtInput.text
                // The click path checks only for emptiness, not the length bounds applied while
                // typing.
                if (mStrPassword.isEmpty()) {
                    mEdtInput.setWarning(getString(R.string.user_e2))
                    mBtwConfirm.setClickAble(false)
                } else {
                    showProgress(true)
                    presenter().registerWithEmail(mEmailAddress, mEmailToken, mStrPassword)
                            .subscribe(registerSubscriber)
                    addDispose(registerSubscriber.getDisposable())
                }
                // The click is logged whether or not a registration request was sent.
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "password_confirm", getSourceName(), null)
            }
        })
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) mProgress.showDialog() else mProgress.dismissDialog()
    }

    private val registerSubscriber = object : ApiSubscriber<LoginResultModel>() {
        override fun onFinished() {
            showProgress(false)
        }

        override fun onServerError(statusCode: Int, error: String?) {
            // Server-side password length rejections
            when (statusCode) {
                // When the server sends no message, these fall back to the same local too-short
                // and too-long strings used during typing.
                202104 -> mEdtInput.setWarning(error ?: getString(R.string.user_e))
                202105 -> mEdtInput.setWarning(error ?: getString(R.string.user_d))
                else -> ToastUtils.showShort(error ?: ResourceUtils.getString(R.string.T))
            }
            // The result value embeds the status code; for example, code 202104 is reported as
            // "failed: 202104".
            AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "register", "email",
                    getSourceName(),
                    CollectionUtils.buildMap(
                            "result", String.format("failed: %s", statusCode.toString()),
                            "invitation_code", invitationCode))
        }

        override fun onNetworkError(tr: Throwable) {
            // Network failures only show a toast, and unlike server errors they log no event.
            ToastUtils.showShort(ResourceUtils.getString(R.string.B))
        }

        override fun onData(result: LoginResultModel) {
            handleResult(result)
        }

        @SuppressLint("MissingPermission")
        fun handleResult(resultModel: LoginResultModel) {
            // If handleLoginResult returns false, nothing further happens here: no event is logged
            // and the activity stays open.
            if (UserManager2.handleLoginResult(resultModel, 4)) {
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "register", "email", getSourceName(),
                        CollectionUtils.buildMap("result", "success",
                                "isPhoneFirst", if (AppPreferences.disableLiveRecord) "true" else "false",
                                "invitation_code", invitationCode))
                // The same event name and type value are sent to both AppsFlyer and Firebase.
                val params = ArrayMap<String, Any>().apply {
                    put("type", "client_auth")
                }
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "complete_registration", params)
                FirebaseAnalytics.getInstance(App.INSTANCE).logEvent(
                        "complete_registration",
                        Bundle().apply {
                            putString("type", "client_auth")
                        })
                // The result is set before finish so the caller receives RESULT_OK.
                mResult = Activity.RESULT_OK
                setResult(mResult)
                finish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each window focus change to AppMethodBeat after the superclass handles it.
        AppMethodBeat.at(this, hasFocus)
    }

}
