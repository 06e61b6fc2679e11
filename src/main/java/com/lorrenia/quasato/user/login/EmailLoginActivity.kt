/*
 * Shows an email-and-password sign-in screen and returns the outcome to whoever opened it through
 * the activity result instead of acting on it here. Text-change listeners keep two readiness flags
 * up to date, and the confirm button is enabled only while both fields are non-empty. Tapping
 * confirm sends the credentials through the presenter's loginWithEmail stream to a login
 * subscriber. The forgot-password link sends a reset request instead; when it succeeds,
 * ForgetPasswordActivity opens, and any non-cancelled result it returns is passed on to the caller
 * and closes this screen.
 */
package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.view.InputEditText

class EmailLoginActivity : MVPActivity<EmailLoginPresenter, com.lorrenia.quasato.user.login.EmailLoginView>(), com.lorrenia.quasato.user.login.EmailLoginView {
  companion object {
    /**
     * Opens this screen for a result with request code 3 and a prefilled email. The caller then
     * receives PENDING with login data, 205002 with an email, or whatever ForgetPasswordActivity
     * returned.
     */
    fun start(activity: Activity, email: String) {
      AppMethodBeat.i(75751)
      activity.startActivityForResult(Intent(activity, EmailLoginActivity::class.java).putExtra("email", email), 3)
      AppMethodBeat.o(75751)
    }
  }

  private val mToolbar: Toolbar by bindView(R.id.toolbar)

  private val mEdtEmail: InputEditText by bindView(R.id.edt_email)
  private val mEdtPassword: InputEditText by bindView(R.id.edt_password)
  private val mBtwConfirm: QuasaToButton by bindView(R.id.btn_confirm)
  private val mTvForgetPassword: TextView by bindView(R.id.tv_forget_password)

  /**
   * Built on the first showProgress call; both subscribers' onFinished dismiss this same dialog.
   */
  private val mProgress: OptionDialogController by lazy {
    OptionDialogController(this@EmailLoginActivity)
  }

  /**
   * Kept so onDestroy can remove the same listener. It stays null when the email field is not in
   * email mode, and that null is still passed to removeWindowListener.
   */
  private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

  /**
   * Copies of the field text taken at click time. The result extras and the reset screen use these
   * copies, so edits made while a request is running do not change what is reported.
   */
  private var mEmailAddress = ""
  private var mPassword = ""
  /**
   * Readiness flags for each field; the confirm button is enabled only when both are true.
   */
  private var mEmailEnable = false
  private var mPasswordEnable = false

  /**
   * Both are assigned in setListener before the click handlers that subscribe them are attached,
   * and each one is reused on every click.
   */
  private lateinit var mLoginSubscriber: ApiSubscriber<LoginResultModel>
  private lateinit var mForgetPasswordSubscriber: ApiSubscriber<EmptyResponse>

  override fun createPresenter(): EmailLoginPresenter = EmailLoginPresenterImpl()

  override fun onCreate(savedInstanceState: Bundle?) {
    AppMethodBeat.i(75822)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_email_login)
    initView()
    setListener()
    AppMethodBeat.o(75822)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    AppMethodBeat.at(this, hasFocus)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    AppMethodBeat.i(75858)
    super.onActivityResult(requestCode, resultCode, data)
    // 202 is the request code used when opening ForgetPasswordActivity
    if (202 == requestCode &&
        Activity.RESULT_CANCELED != resultCode) {
      setResult(resultCode, data)
      finish()
    }
    AppMethodBeat.o(75858)
  }

  private fun initView() {
    AppMethodBeat.i(75838)
    setSupportActionBar(mToolbar)
    mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        AppMethodBeat.i(75754)
        finish()
        AppMethodBeat.o(75754)
      }
    })
    // OR-ing in the flag adds the underline and keeps the paint flags already set.
    mTvForgetPassword.paint.flags = mTvForgetPassword.paint.flags or Paint.UNDERLINE_TEXT_FLAG
    mEdtEmail.setInputMode(InputEditText.InputMode.emailMode)
    mEdtEmail.setHint(getString(R.string.user_email_login_address))
    mEdtPassword.setInputMode(InputEditText.InputMode.passwordMode)
    mEdtPassword.setHint(getString(R.string.user_email_login_password))

    // A missing extra becomes an empty string. When there is a prefilled email, focus moves
    // straight to the password field.
    mEdtEmail.text = intent.getStringExtra("email") ?: ""
    if (0 != mEdtEmail.text.length) {
      mEdtEmail.setFocus(false)
      mEdtPassword.setFocus(true)
    }
    mBtwConfirm.setStyle(QuasaToButton.ButtonStyle.fourth)
    mBtwConfirm.setClickAble(false)
    // The flags are seeded from the initial text because the text listeners are attached later.
    // For example, with a prefilled email, typing one password character is enough for
    // checkPasswordEnable to enable the button.
    mEmailEnable = 0 != mEdtEmail.text.length
    mPasswordEnable = 0 != mEdtPassword.text.length

    if (mEdtEmail.isEmailMode) {
      // keep the email suggestion dropdown above the soft keyboard
      mKeyboardListener = KeyboardUtils.helper.addWindowListener(this, object : KeyboardUtils.KeyboardListener{
        override fun onKeyboardHidden(totalHeight: Int) {
        }

        override fun onKeyboardShown(dropListHeight: Int) {
          AppMethodBeat.i(75761)
          mEdtEmail.setDropdownListHeight(dropListHeight)
          AppMethodBeat.o(75761)
        }
      })
    }
    AppMethodBeat.o(75838)
  }

  private fun setListener() {
    AppMethodBeat.i(75856)
    mLoginSubscriber = object : ApiSubscriber<LoginResultModel>() {
      override fun onFinished() {
        AppMethodBeat.i(75799)
        // Hides the dialog shown by the confirm click.
        showProgress(false)
        AppMethodBeat.o(75799)
      }

      override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(75777)
        ToastUtils.showShort(ResourceUtils.getString(R.string.tip_network_error))
        AppMethodBeat.o(75777)
      }

      override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(75796)
        // Each of the four listed codes places a warning under a field: password for 202003, email
        // for the others. It also disables confirm until a field is edited and passes validation
        // again. A server message takes priority over the local string. Any other code only shows
        // a toast.
        when (code) {
          202020 -> {
            mEdtEmail.setWarning(message ?: getString(R.string.warning_invalid_email_address))
            mBtwConfirm.setClickAble(false)
          }
          202003 -> {
            mEdtPassword.setWarning(message ?: ResourceUtils.getString(R.string.warning_password_incorrect))
            mBtwConfirm.setClickAble(false)
          }
          202001 -> {
            mEdtEmail.setWarning(message ?: getString(R.string.warning_invalid_email_address))
            mBtwConfirm.setClickAble(false)
          }
          102031 -> {
            mEdtEmail.setWarning(message ?: getString(R.string.warning_invalid_email_address))
            mBtwConfirm.setClickAble(false)
          }
          else -> {
            ToastUtils.showShort(message
                ?: getString(R.string.tip_unknown_error))
          }
        }
        // Records the failure with its code, for example "failed: 202003".
        AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "login", "email", getSourceName(), CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))
        AppMethodBeat.o(75796)
      }

      override fun onData(result: LoginResultModel) {
        AppMethodBeat.i(75784)
        handleLoginResult(result)
        AppMethodBeat.o(75784)
      }

      // Returns PENDING with the model, email and password, and leaves the next step to the
      // caller. The success event is still reported after finish, because finish only schedules
      // teardown.
      private fun handleLoginResult(loginModel: LoginResultModel) {
        AppMethodBeat.i(75783)
        val intent = Intent()
        intent.putExtra("loginModel", loginModel)
        intent.putExtra("email", mEmailAddress)
        intent.putExtra("password", mPassword)
        setResult(AuthShadowActivity.ResultCode.PENDING, intent)
        finish()
        AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "login", "email", getSourceName(), CollectionUtils.buildMap("result", "success"))
        AppMethodBeat.o(75783)
      }
    }

    mForgetPasswordSubscriber = object : ApiSubscriber<EmptyResponse>() {
      override fun onFinished() {
        AppMethodBeat.i(75790)
        showProgress(false)
        AppMethodBeat.o(75790)
      }

      override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(75774)
        ToastUtils.showShort(ResourceUtils.getString(R.string.tip_network_error))
        AppMethodBeat.o(75774)
      }

      override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(75786)
        when (code) {
          // Here 202001 shows a tip in the email field with a clickable sign-up span. Tapping it
          // returns 205002 with the field's current text, not the copied address, and closes the
          // screen.
          202001 -> {
            mEdtEmail.highlightWarning(
                ResourceUtils.getString(R.string.user_email_sign_up_tip, ResourceUtils.getString(R.string.Sign_Up)),
                ResourceUtils.getString(R.string.Sign_Up), R.color.user_highlight_text, object : ClickableSpan() {
              override fun onClick(widget: View) {
                AppMethodBeat.i(75769)
                setResult(205002, Intent().putExtra("email", mEdtEmail.text))
                finish()
                AppMethodBeat.o(75769)
              }

              override fun updateDrawState(ds: TextPaint) {
                AppMethodBeat.i(75763)
                // Draws the clickable span anti-aliased and underlined.
                ds.isAntiAlias = true
                ds.isUnderlineText = true
                AppMethodBeat.o(75763)
              }
            }
            )
            mBtwConfirm.setClickAble(false)
          }
          102031 -> {
            ToastUtils.showShort(message
                ?: ResourceUtils.getString(R.string.warning_invalid_email_address))
          }
          else -> {
            ToastUtils.showShort(message
                ?: ResourceUtils.getString(R.string.tip_unknown_error))
          }
        }
        // Reset failures go under a different event name than login failures, again with "failed:
        // <code>".
        AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "request", "send_reset_email", getSourceName(), CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))
        AppMethodBeat.o(75786)
      }

      override fun onData(result: EmptyResponse) {
        AppMethodBeat.i(75781)
        handleResetEmailResult(result)
        AppMethodBeat.o(75781)
      }

      private fun handleResetEmailResult(loginModel: EmptyResponse) {
        AppMethodBeat.i(75779)
        // Opens ForgetPasswordActivity with the copied email; its result is handled in
        // onActivityResult.
        startActivityForResult(Intent(this@EmailLoginActivity, ForgetPasswordActivity::class.java).putExtra("email", mEmailAddress), 202)
        AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "request", "send_reset_email", getSourceName(), CollectionUtils.buildMap("result", "success"))
        AppMethodBeat.o(75779)
      }
    }

    // Every edit re-checks its own field, which is how a button disabled by a server error or a
    // validation warning becomes enabled again.
    mEdtEmail.textChangeListener = (object : InputEditText.TextChangeListener {
      override fun onTextChange(text: String?) {
        AppMethodBeat.i(75778)
        checkEmailEnable()
        AppMethodBeat.o(75778)
      }
    })
    mEdtPassword.textChangeListener = (object : InputEditText.TextChangeListener {
      override fun onTextChange(text: String?) {
        AppMethodBeat.i(75780)
        checkPasswordEnable()
        AppMethodBeat.o(75780)
      }
    })

    mBtwConfirm.setListener(object : QuasaToButton.ClickListener {
      override fun onClick(button: View) {
        AppMethodBeat.i(75793)
        mEmailAddress = mEdtEmail.text
        mPassword = mEdtPassword.text
        // The email is checked first, so when both fields are empty only the email warning
        // appears.
        if (0 == mEmailAddress.length) {
          mEdtEmail.setWarning(getString(R.string.user_warning_email_empty))
          mBtwConfirm.setClickAble(false)
        } else if (0 == mPassword.length) {
          mEdtPassword.setWarning(getString(R.string.user_warning_password_empty))
          mBtwConfirm.setClickAble(false)
        } else {
          showProgress(true)
          presenter().loginWithEmail(mEmailAddress, mPassword)
              .subscribe(mLoginSubscriber)
          // Hands the subscriber's disposable to the MVPActivity base after subscribing.
          addDispose(mLoginSubscriber.disposable)
          AppEventLogger.getInstance().trackClickWithPage("next", null)
        }
        AppMethodBeat.o(75793)
      }
    })

    mTvForgetPassword.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        AppMethodBeat.i(75791)
        mEmailAddress = mEdtEmail.text
        // A reset request needs only an email. Unlike confirm, an empty email here shows a warning
        // without disabling anything.
        if (0 == mEmailAddress.length) {
          mEdtEmail.setWarning(getString(R.string.user_warning_email_empty))
        } else {
          showProgress(true)
          presenter().requestPasswordReset(mEmailAddress)
              .subscribe(mForgetPasswordSubscriber)
          addDispose(mForgetPasswordSubscriber.disposable)
          AppEventLogger.getInstance().trackClickWithPage("forgot_password", null)
        }
        AppMethodBeat.o(75791)
      }
    })

    AppMethodBeat.o(75856)
  }

  /**
   * An empty email clears its flag, disables the button and shows a warning. Otherwise the warning
   * is cleared with an empty string and the flag is set. The button is enabled only if the
   * password flag is also true; for example, typing an email while the password is empty leaves it
   * disabled.
   */
  private fun checkEmailEnable() {
    AppMethodBeat.i(75846)
    if (0 == mEdtEmail.text.length) {
      mBtwConfirm.setClickAble(false)
      mEmailEnable = false
      mEdtEmail.setWarning(getString(R.string.user_warning_email_empty))
    } else {
      mEdtEmail.setWarning("")
      mEmailEnable = true
    }
    if (mPasswordEnable && mEmailEnable) {
      mBtwConfirm.setClickAble(true)
    }
    AppMethodBeat.o(75846)
  }

  /**
   * Mirrors checkEmailEnable for the password field. It reads the email flag as last set, so the
   * two checks together decide whether the button is enabled.
   */
  private fun checkPasswordEnable() {
    AppMethodBeat.i(75854)
    if (0 == mEdtPassword.text.length) {
      mBtwConfirm.setClickAble(false)
      mPasswordEnable = false
      mEdtPassword.setWarning(getString(R.string.user_warning_password_empty))
    } else {
      mEdtPassword.setWarning("")
      mPasswordEnable = true
    }
    if (mPasswordEnable && mEmailEnable) {
      mBtwConfirm.setClickAble(true)
    }
    AppMethodBeat.o(75854)
  }

  override fun onResume() {
    AppMethodBeat.i(75843)
    super.onResume()
    // On Android P and newer, the email field asks for focus every time the screen resumes,
    // including when an email was prefilled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mEdtEmail.requestFocus()
    }
    AppMethodBeat.o(75843)
  }

  fun showProgress(show: Boolean) {
    AppMethodBeat.i(75867)
    if (show) {
      mProgress.showDialog()
    } else {
      mProgress.dismissDialog()
    }
    AppMethodBeat.o(75867)
  }

  override fun onDestroy() {
    AppMethodBeat.i(75862)
    // Removes the keyboard listener registered in initView before the base teardown runs.
    KeyboardUtils.helper.removeWindowListener(this,mKeyboardListener)
    super.onDestroy()
    AppMethodBeat.o(75862)
  }

  override fun getCurrentPageName(): String {
    // Used as the page name in every login and reset event this screen reports.
    return "email_password_login"
  }

}
