package com.lorrenia.quasato.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.guide.NuxInfoActivity
import com.lorrenia.quasato.user.login.email.ui.InputEmailActivity
import com.lorrenia.quasato.user.login.email.ui.SelectOldEmailActivity
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import com.lorrenia.quasato.user.login.phone.ui.InputPhoneActivity
import com.lorrenia.quasato.user.login.recent.RecentUserStore
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.ThirdPartyModel
import com.kakao.sdk.auth.model.OAuthToken

/**
 * Base of the login page and the login dialog: the sign-in rows (Facebook, Google, LINE, VK,
 * Kakao, phone, e-mail), the agreement text, and the handling of every sign-in result. A
 * third-party row starts [AuthShadowActivity] for the provider's token, which is then sent to
 * the server; the phone and e-mail flows return a finished login under "loginModel". A new
 * account continues to the onboarding info page, an existing one to [jumpToMain].
 *
 * Subclasses set their layout in [initContentView]; it must hold the rows below (rows a layout
 * leaves out are skipped).
 */
abstract class LoginBaseActivity : MVPActivity<LoginPresenter, LoginView>(), LoginView,
    LoginPresenterImpl.AgreementListener {

    protected val mProgress: LoadingDialog2 by lazy { LoadingDialog2(this) }

    /** Link to open once the user is signed in; from the "deep_link_url" extra. */
    protected var mDeepLinkUrl: String? = null

    protected val source: String?
        get() = sourceName

    protected val rlLoginGuest: View by lazy { findViewById<View>(R.id.rl_login_guest)!! }

    /** Sign-in type of the login in progress, passed on with the result. */
    private var mAccountType = AuthShadowActivity.ConnectType.NONE

    abstract fun initContentView()

    /** Called once an existing account has signed in, before the page closes. */
    open fun jumpToMain() {
    }

    open fun isLoginPage(): Boolean = false

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl()

    override fun getAccountType(): Int = mAccountType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDeepLinkUrl = intent?.getStringExtra(KEY_DEEP_LINK_URL)
        initContentView()
        initLoginRows()
    }

    private fun initLoginRows() {
        bindRow(R.id.login_facebook, "facebook") { connect(AuthShadowActivity.ConnectType.FACEBOOK) }
        bindRow(R.id.login_google, "google") { connect(AuthShadowActivity.ConnectType.GOOGLE) }
        bindRow(R.id.login_line, "line") { connect(AuthShadowActivity.ConnectType.LINE) }
        bindRow(R.id.login_vk, "vk") { connect(AuthShadowActivity.ConnectType.VK) }
        bindRow(R.id.login_kakao, "kakao") { connect(AuthShadowActivity.ConnectType.KAKAO) }
        bindRow(R.id.login_phone, "phone") {
            mAccountType = AuthShadowActivity.ConnectType.OTHER
            startActivityForResult(Intent(this, InputPhoneActivity::class.java), REQUEST_CODE_PHONE)
        }
        bindRow(R.id.login_email, "email") {
            mAccountType = AuthShadowActivity.ConnectType.OTHER
            // Accounts used on this device before are offered first.
            if (RecentUserStore.loadUsers().isEmpty()) {
                InputEmailActivity.start(this)
            } else {
                SelectOldEmailActivity.start(this)
            }
        }
        findViewById<TextView?>(R.id.tv_login_agreement)?.let {
            it.text = presenter().buildAgreementText(this)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindRow(id: Int, element: String, action: () -> Unit) {
        findViewById<View?>(id)?.setOnClickListener {
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            AppEventLogger.getInstance().trackClick(currentPageName, element, source, null)
            action()
        }
    }

    private fun connect(type: Int) {
        mAccountType = type
        val intent = Intent(this, AuthShadowActivity::class.java)
        intent.putExtra(KEY_CONNECT_TYPE, type)
        startActivityForResult(intent, REQUEST_CODE_CONNECT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CONNECT) {
            when (resultCode) {
                AuthShadowActivity.ResultCode.SUCCESS -> data?.let { loginWithToken(it) }
                AuthShadowActivity.ResultCode.CANCEL -> Unit
                else -> ToastUtils.showShortRes(R.string.login_failed)
            }
            return
        }
        // The phone and e-mail flows finish the login themselves and hand back its result (a phone
        // sign-up under EXPIRED, an e-mail sign-up under 3).
        if (resultCode != Activity.RESULT_OK && resultCode != AuthShadowActivity.ResultCode.PENDING
            && resultCode != AuthShadowActivity.ResultCode.EXPIRED && resultCode != 3) return
        val model = data?.getParcelableExtra<LoginResultModel>(KEY_LOGIN_MODEL) ?: return
        val email = data.getStringExtra("email")
        val password = data.getStringExtra("password")
        val user = model.user
        if (user != null && !email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            RecentUserStore.saveLoginUser(user, email, password)
        }
        onLoginResult(model)
    }

    /** Sends the token that [AuthShadowActivity] returned to the server. */
    private fun loginWithToken(data: Intent) {
        val loginModel = when (data.getIntExtra(KEY_CONNECT_TYPE, AuthShadowActivity.ConnectType.NONE)) {
            AuthShadowActivity.ConnectType.FACEBOOK ->
                data.getParcelableExtra<ThirdPartyModel.FacebookModel>(KEY_CONNECT_DATA)?.let {
                    LoginModel("facebook", null, null, it.token, null)
                }
            AuthShadowActivity.ConnectType.GOOGLE ->
                data.getParcelableExtra<ThirdPartyModel.GoogleModel>(KEY_CONNECT_DATA)?.let {
                    LoginModel("google", null, null, it.token, it.serviceAuthCode)
                }
            AuthShadowActivity.ConnectType.VK ->
                data.getParcelableExtra<ThirdPartyModel.VkModel>(KEY_CONNECT_DATA)?.let {
                    LoginModel("vk", it.email, null, it.accessToken, it.userId.toString())
                }
            AuthShadowActivity.ConnectType.LINE ->
                data.getStringExtra(KEY_CONNECT_DATA)?.let { LoginModel("line", null, null, it, null) }
            AuthShadowActivity.ConnectType.KAKAO ->
                data.getParcelableExtra<OAuthToken>(KEY_CONNECT_DATA)?.let {
                    LoginModel("kakao", null, null, it.accessToken, null)
                }
            else -> null
        }
        if (loginModel?.token.isNullOrEmpty()) {
            ToastUtils.showShortRes(R.string.login_failed)
            return
        }
        mProgress.show()
        val observer = object : ApiSubscriber<LoginResultModel>() {
            override fun onData(data: LoginResultModel) {
                mProgress.dismiss()
                AppEventLogger.getInstance().reportEvent(currentPageName, "login", loginModel!!.loginMode, source,
                    CollectionUtils.buildMap("result", "success"))
                onLoginResult(data)
            }

            override fun onServerError(code: Int, message: String?) {
                mProgress.dismiss()
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.server_error_tip) else message)
            }

            override fun onNetworkError(tr: Throwable) {
                mProgress.dismiss()
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error_tip))
            }

            override fun onFinished() {
            }
        }
        presenter().login(loginModel!!)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        addDispose(observer.disposable)
    }

    /** Stores an accepted login and moves on: the pending link, onboarding, or [jumpToMain]. */
    private fun onLoginResult(model: LoginResultModel) {
        if (!presenter().validateLoginResult(model)) {
            ToastUtils.showShortRes(R.string.login_failed)
            return
        }
        val link = mDeepLinkUrl
        when {
            model.user?.isNewUser == true -> {
                startActivity(Intent(this, NuxInfoActivity::class.java))
                finish()
            }
            !link.isNullOrEmpty() -> {
                LinkRouter.openUrl(this, link)
                finish()
            }
            else -> {
                jumpToMain()
                finish()
            }
        }
    }

    override fun onTermsClick() {
        AppRouter.openTermsOfService(this)
    }

    override fun onPrivacyClick() {
        AppRouter.openPrivacyPolicy(this)
    }

    override fun onDestroy() {
        mProgress.dismiss()
        super.onDestroy()
    }

    companion object {
        const val KEY_DEEP_LINK_URL = "deep_link_url"
        private const val KEY_CONNECT_TYPE = "key_connect_type"
        private const val KEY_CONNECT_DATA = "key_connect_data"
        private const val KEY_LOGIN_MODEL = "loginModel"
        private const val REQUEST_CODE_CONNECT = 102
        private const val REQUEST_CODE_PHONE = 5
    }
}
