/*
 * Screen that finishes a login either by linking a Facebook account or by setting a password,
 * using the LoginRespResult it was started with. Callers start it through start, which stores that
 * result in the intent extras. The Facebook button opens AuthShadowActivity under request code
 * 102, and the token it returns is sent with the stored result to UserHelper.bindFacebook. The
 * password button opens ResetPasswordActivity under 109. On success, either path sets RESULT_OK
 * and finishes, so the caller receives the login data through onActivityResult.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.AuthShadowActivity
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.ThirdPartyModel

class BindPasswordActivity : SMBaseActivity() {
    /**
     * Created on first use by showProgressDialog or dismissProgressDialog.
     */
    private val mSTProgress by lazy { OptionDialogController(this) }

    val rlLoginFacebook: View by bindView(R.id.x1)

    val tvSetPassword: View by bindView(R.id.f3)

    val mToolbar: Toolbar by bindView(R.id.a2)

    companion object {
        private const val KEY_LOGIN_RESULT_MODEL = "LoginRespResult"

        // A null result is allowed here. With one, though, the set-password click does nothing and
        // a Facebook bind ends in the R.string.d0 toast.
        fun start(activity: Activity, result: LoginRespResult?, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, BindPasswordActivity::class.java)
                    .putExtra(KEY_LOGIN_RESULT_MODEL, result), requestCode)
        }
    }

    override fun getCurrentPageName(): String = "bind_fb_set_password"

    /**
     * The type picks the connect flow in AuthShadowActivity, and request code 102 must match the
     * branch in onActivityResult.
     */
    private fun jumpToShadowLoginAct(type: Int) {
        Intent().apply {
            putExtra("key_connect_type", type)
            putExtra("key_accountkit_custom", false)
            setClass(this@BindPasswordActivity, AuthShadowActivity::class.java)
            startActivityForResult(this, 102)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_b)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mToolbar.title = getString(R.string.y)
        rlLoginFacebook.setOnClickListener {
            // A true result from ThrottleGate.isThrottled drops the click.
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "facebook", "", null)
            jumpToShadowLoginAct(AuthShadowActivity.ConnectType.FACEBOOK)
        }
        tvSetPassword.setOnClickListener {
            // Uses the same throttling as the Facebook button. The click is logged before the
            // extra is read, so it is logged even when no result was passed in.
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "set_password", "", null)
            // When the intent has no LoginRespResult, run is skipped and nothing opens.
            this@BindPasswordActivity.intent.getParcelableExtra<LoginRespResult>(KEY_LOGIN_RESULT_MODEL)?.run {
                ResetPasswordActivity.startForLoginResult(
                    this@BindPasswordActivity, this, 109)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports the focus change to the Matrix trace library's AppMethodBeat.
        AppMethodBeat.at(this, hasFocus)
    }

    fun showProgressDialog() {
        mSTProgress.showDialogWithCancel(false, false)
    }

    fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                // Only FAILURE stops here; any other result code goes on to read data.
                if (resultCode == AuthShadowActivity.ResultCode.FAILURE) {
                    ToastUtils.showShortRes(R.string.b2)
                    return
                }
                // A null data intent ends the branch with no toast.
                data?.run {
                    // The activity's own intent carries the login result, the returned data the Facebook token
                    val respResult = intent.getParcelableExtra<LoginRespResult>(KEY_LOGIN_RESULT_MODEL)
                    val token: String? = getParcelableExtra<ThirdPartyModel.FacebookModel>("key_connect_data")?.token
                    // Both the stored result and a non-empty token are needed. For example, a
                    // returned FacebookModel with an empty token shows R.string.d0 instead of
                    // calling bindFacebook.
                    if (respResult != null && !token.isNullOrEmpty()) {
                        showProgressDialog()
                        UserHelper.bindFacebook(respResult, token).subscribe(object : ApiSubscriber<LoginResultModel>() {
                            override fun onData(response: LoginResultModel?) {
                                // The bound login result goes back under the "loginModel" extra,
                                // and finishing returns it to the caller.
                                setResult(Activity.RESULT_OK, Intent().putExtra("loginModel", response))
                                finish()
                            }

                            override fun onNetworkError(e: Throwable) {
                                ToastUtils.showShortRes(R.string.B)
                            }

                            override fun onServerError(code: Int, message: String?) {
                                if (message.isNullOrEmpty()) {
                                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                                } else {
                                    ToastUtils.showShort(message)
                                }
                            }

                            override fun onFinished() {
                                dismissProgressDialog()
                            }
                        })
                    } else {
                        ToastUtils.showShortRes(R.string.d0)
                    }
                }
            }
            109 -> {
                // The reset screen's data is passed through unchanged; any other result code
                // leaves this screen open.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }

}
