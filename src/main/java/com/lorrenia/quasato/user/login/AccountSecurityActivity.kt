/*
 * Shows an account security screen with the account sid, the phone number, the Facebook link
 * state, and entries for setting a password and deleting the account. The presenter feeds data
 * back through showModel. The click handlers and onActivityResult then act on three fields: sid,
 * hasPassword and hasBindFacebook. Linking Facebook runs AuthShadowActivity, reads the returned
 * token and calls bindFacebook. Unlinking opens DisconnectDialog, and its confirm callback calls
 * unBindFacebook. Both network paths finish in showFacebook, which keeps the link flag and the
 * visible status in step.
 */
package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.presenter.AccountSecurityPresenterImpl
import com.lorrenia.quasato.user.model.AccountSecurityModel
import com.lorrenia.quasato.user.model.BindFacebookResp
import com.lorrenia.quasato.user.model.ThirdPartyModel
import java.util.Locale

/**
 * 帐号安全
 *
 */
class AccountSecurityActivity : MVPActivity<AccountSecurityPresenter, AccountSecurityView>(), AccountSecurityView,
    DisconnectDialog.OnDisconnectListener {
    /**
     * Built once per instance from the configured web host with fixed query parameters, and opened
     * by the delete-account row.
     */
    private val DELETE_ACCOUNT_GUIDE_URL = AppConfig.getWebHost() + "/a-vue3/delete-the-account?showBar=0&showNavigation=false&new=true"

    /**
     * Stays null until showModel runs, so a password click before that passes an empty string to
     * SetPasswordActivity.
     */
    private var sid: String? = null

    /**
     * Set from the model, and set to true again after SetPasswordActivity returns RESULT_OK; it
     * tells that screen whether a password already exists.
     */
    private var hasPassword = false

    /**
     * Written only by showFacebook; the status-text click uses it to choose between unlinking and
     * linking.
     */
    private var hasBindFacebook = false

    /**
     * Lazy, so the dialog controller is built only when progress is first shown.
     */
    private val mSTProgress by lazy { OptionDialogController(this) }
    private val mToolbar: Toolbar by bindView(R.id.a2)
    private val tvSid: TextView by bindView(R.id.i3)
    private val ivDotSecurityAccount: ImageView by bindView(R.id.z0)
    private val tvFacebookNick: TextView by bindView(R.id.s2)

    private val rlPhone: View by bindView(R.id.D1)
    private val llFacebook: View by bindView(R.id.f1)
    private val llPassword: View by bindView(R.id.i1)
    private val llDeleteAccount: View by bindView(R.id.e1)
    private val llContent: View by bindView(R.id.d1)


    private val tvPhone: TextView by bindView(R.id.V2)
    private val tvFacebookConnectStatus: TextView by bindView(R.id.r2)

    /**
     * The layout must be set before any bindView property is touched, so setContentView comes
     * before the toolbar and initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_account_security_activity_a)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        presenter().submitPassword()
        initView()
    }


    private fun initView() {
        llFacebook.setOnClickListener {
            // Rapid repeat taps are dropped here so the auth screen is not launched twice.
            if (ThrottleGate.isThrottled()) {
                return@setOnClickListener
            }
            // When Facebook is already linked, a tap on the row does nothing; unlinking is only
            // offered through the status text.
            if (!hasBindFacebook) {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "facebook", "", null)
                jumpToShadowLoginAct(AuthShadowActivity.ConnectType.FACEBOOK)
            }
        }
        tvFacebookConnectStatus.setOnClickListener {
            if (ThrottleGate.isThrottled()) {
                return@setOnClickListener
            }
            // When linked, the dialog gets TYPE_FACEBOOK under "type", and its confirmation comes
            // back through onDisconnectDialogConfirm.
            if (hasBindFacebook) {
                val dialog = DisconnectDialog()
                dialog.setListener(this)
                val bundle = Bundle()
                bundle.putSerializable("type", TYPE_ACCOUNT.TYPE_FACEBOOK)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "DisconnectDialog")
            } else {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "facebook", "", null)
                jumpToShadowLoginAct(AuthShadowActivity.ConnectType.FACEBOOK)
            }
        }
        llPassword.setOnClickListener {
            // Clearing this flag makes onResume hide the red dot when the user comes back from the
            // password screen.
            UserPrefs.showAccountSecurity = false

            SetPasswordActivity.start(this, hasPassword, sid.orEmpty(), REQUEST_CODE_SET_PASSWORD)
        }

        llDeleteAccount.setOnClickListener {
            LinkRouter.openUrl(this, DELETE_ACCOUNT_GUIDE_URL)
        }

    }


    /**
     * Shows progress, and onFinished dismisses it. On success the returned fbName goes to
     * showFacebook, so a null or empty name leaves the screen in the unlinked state. The
     * disposable is handed to addDispose with the activity.
     */
    private fun bindFacebook(token: String) {
        showProgressDialog()
        val subscriber = object : ApiSubscriber<BindFacebookResp>() {
            override fun onServerError(code: Int, message: String?) {
                // An empty server message falls back to a generic string resource.
                if (message.isNullOrEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onFinished() {
                dismissProgressDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onData(t: BindFacebookResp?) {
                handleResult(t)
            }

            private fun handleResult(resp: BindFacebookResp?) {
                showFacebook(resp?.fbName)

            }
        }
        UserHelper.bindFacebookWithStoredToken(token).subscribe(subscriber)
        addDispose(subscriber.disposable)

    }


    /**
     * Reveals the content area only once data arrives. hasPwd is compared with == true so that a
     * null value counts as no password.
     */
    override fun showModel(model: AccountSecurityModel) {
        llContent.visibility = android.view.View.VISIBLE
        tvSid.text = model.sid
        showFacebook(model.facebook)
        if (model.phone.isNullOrEmpty()) {
            rlPhone.visibility = android.view.View.GONE
        } else {
            rlPhone.visibility = android.view.View.VISIBLE
            tvPhone.text  = model.phone
        }
        hasPassword = model.hasPwd == true
        sid = model.sid

    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_CALBACK_TOKEN, carrying the
     * token in "key_connect_data".
     */
    private fun jumpToShadowLoginAct(type: Int) {
        val intent = Intent();
        intent.putExtra("key_connect_type", type)
        intent.putExtra("key_accountkit_custom", false)
        intent.setClass(this, AuthShadowActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_CALBACK_TOKEN)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CALBACK_TOKEN -> {
                // Only an explicit FAILURE code stops here. Any other result code with non-null
                // data goes on to the token check, and null data is ignored silently.
                if (resultCode == AuthShadowActivity.ResultCode.FAILURE) {
                    ToastUtils.showShortRes(R.string.b2)
                    return
                }
                data?.let {
                    val fbInfo = it.getParcelableExtra<ThirdPartyModel.FacebookModel>("key_connect_data")
                    val token = fbInfo?.token

                    // For example, a FacebookModel with token "" shows the d0 toast and makes no
                    // bind request.
                    if (!token.isNullOrEmpty()) {
                        bindFacebook(token)
                    } else {
                        ToastUtils.showShortRes(R.string.d0)

                    }
                }

            }
            // Any result other than RESULT_OK leaves hasPassword unchanged.
            REQUEST_CODE_SET_PASSWORD -> if (resultCode == Activity.RESULT_OK) {
                hasPassword = true
            }
        }
    }

    override fun createPresenter(): AccountSecurityPresenter {
        return AccountSecurityPresenterImpl()
    }

    override fun showProgressDialog() {
        mSTProgress.showDialog()
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    /**
     * Runs on every return to the foreground, so the dot reflects UserPrefs.showAccountSecurity
     * after the password screen clears it.
     */
    override fun onResume() {
        super.onResume()
        if (UserPrefs.showAccountSecurity) {
            ivDotSecurityAccount.visibility = View.VISIBLE
        } else {
            ivDotSecurityAccount.visibility = View.GONE
        }
    }

    companion object {
        /**
         * These codes separate the two screens started for a result in onActivityResult.
         */
        private const val REQUEST_CODE_CALBACK_TOKEN = 102
        private const val REQUEST_CODE_SET_PASSWORD = 109
    }

    /**
     * The dialog's type argument is ignored; confirming always unlinks Facebook.
     */
    override fun onDisconnectDialogConfirm(type: TYPE_ACCOUNT?) {
        unBindFacebook()
    }

    private fun unBindFacebook() {
        showProgressDialog()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                // Server code 2001 gets its own message, checked before the generic empty-message
                // fallback.
                if (code == 2001) {
                    ToastUtils.showShortRes(R.string.S)
                } else if (message.isNullOrEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.T))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onFinished() {
                dismissProgressDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onData(t: EmptyResponse?) {

                handleResult(t)
            }

            private fun handleResult(response: EmptyResponse?) {

                // A successful unlink passes null, which resets the flag and hides the nickname.
                showFacebook(null)

            }
        }
        // The provider name comes from the enum's appName, lowercased with the default locale.
        UserHelper.disconnectThirdParty(TYPE_ACCOUNT.TYPE_FACEBOOK.appName.lowercase(Locale.getDefault())).subscribe(subscriber)
        addDispose(subscriber.disposable)
    }

    /**
     * Null and empty are treated alike. For example, "" sets hasBindFacebook to false, hides the
     * nickname and shows the user_n text in color k, while any non-empty name shows that name with
     * the o text in color g.
     */
    private fun showFacebook(facebook: String?) {
        if (facebook.isNullOrEmpty()) {
            hasBindFacebook = false
            tvFacebookConnectStatus.setTextColorID(R.color.k)
            tvFacebookNick.visibility = android.view.View.GONE
            tvFacebookConnectStatus.setText(R.string.user_n)
        } else {
            hasBindFacebook = true
            tvFacebookNick.text = facebook
            tvFacebookNick.visibility = android.view.View.VISIBLE
            tvFacebookConnectStatus.setTextColorID(R.color.g)
            tvFacebookConnectStatus.setText(R.string.o)
        }
    }
}
