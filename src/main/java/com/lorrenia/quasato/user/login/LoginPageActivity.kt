/*
 * Shows the login screen and lets the user continue without an account through either a guest row
 * or a skip view, both of which run anonymousLogin. Which of the two is visible is decided once in
 * initContentView from AppPreferences flags. A successful anonymous login either opens a pending
 * http, https or sm link, or, when the launching intent asked for it, runs checkToNuxLanguage
 * before finishing. jumpToMain applies the same language check. On destroy, a LoginCancelEvent is
 * posted if the user is still anonymous.
 */
package com.lorrenia.quasato.user.login

import android.text.TextUtils
import android.view.View
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.LoginCancelEvent

class LoginPageActivity : LoginBaseActivity() {

    private val skipView: View by bindView(R.id.M0)

    /**
     * Nullable because it is read from the intent through a safe call, so every check compares it
     * with true.
     */
    var isCheckToNuxLanguage: Boolean? = false

    private fun anonymousLogin() {
        mProgress.show()
        // Every error path dismisses the progress dialog itself, since onFinished is left empty.
        val observer = object : ApiSubscriber<Boolean>() {
            override fun onData(data: Boolean) {
                this@LoginPageActivity.mProgress.dismiss()
                when {
                    // A pending web or app link is opened instead of the default flow
                    mDeepLinkUrl?.startsWith("http://") == true || mDeepLinkUrl?.startsWith("https://") == true || mDeepLinkUrl?.startsWith("sm://") == true -> {
                        LinkRouter.openUrl(this@LoginPageActivity, mDeepLinkUrl)
                        UserPrefs.isDeepLinkLoginUser = true
                        finish()
                    }
                    else -> {
                        if (isCheckToNuxLanguage == true) {
                            checkToNuxLanguage()
                        }
                        finish()
                    }
                }
            }

            override fun onNetworkError(tr: Throwable) {
                this@LoginPageActivity.mProgress.dismiss()
                ToastUtils.showShortRes(R.string.B)
            }

            override fun onServerError(code: Int, message: String?) {
                this@LoginPageActivity.mProgress.dismiss()
                // Falls back to a string resource when the server message is null or empty.
                val msg = if (message.isNullOrEmpty())
                    ResourceUtils.getString(R.string.T)
                else
                    message!!
                ToastUtils.showShort(msg)
            }

            override fun onFinished() {
            }

        }
        UserManager2.ensureLoggedIn(showLogin = false)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        // Hands the subscription to addDispose so it is grouped with the activity's other
        // subscriptions.
        addDispose(observer.disposable)
    }

    private fun checkToNuxLanguage() {
        // With no stored language, the user goes through AppRouter.checkNuxLanguage with an empty
        // argument; otherwise straight to the main screen.
        if (TextUtils.isEmpty(AppPreferences.getSelectedLanguage())) {
            AppRouter.checkNuxLanguage(this, "")
        } else {
            AppRouter.jumpToMain(this)
        }
    }

    override fun initContentView() {
        changeStatusViewColor(true)
        setContentView(R.layout.user_r0)
        isCheckToNuxLanguage = intent?.getBooleanExtra("is_check_language", false)
        // Guest login wins: when it is enabled, the skip view stays hidden whatever the skip flag
        // says.
        if (AppPreferences.isGuestLoginEnabled()) {
            rlLoginGuest.visibility = View.VISIBLE
            skipView.visibility = View.GONE
        } else {
            rlLoginGuest.visibility = View.GONE
            if (AppPreferences.isLoginSkipEnabled()) {
                skipView.visibility = View.VISIBLE
            } else {
                skipView.visibility = View.GONE
            }
        }
        skipView.setOnClickListener {
            AppEventLogger.getInstance().trackClick(PAGE_NAME, "skip", source, null)
            anonymousLogin()
        }
        rlLoginGuest.setOnClickListener {
            AppEventLogger.getInstance().trackClick(PAGE_NAME, "guest", source, null)
            anonymousLogin()
        }
    }

    /**
     * Unlike anonymousLogin's default branch, this finishes only when the language check is off.
     */
    override fun jumpToMain() {
        if (isCheckToNuxLanguage == true) {
            checkToNuxLanguage()
        } else {
            finish()
        }
    }

    /**
     * An anonymous user leaving this page is reported on the event bus as a cancelled login.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (UserManager2.isAnonymous) {
            RxEventBus.getInstance().post(LoginCancelEvent(true))
        }
    }

    override fun getCurrentPageName(): String {
        return PAGE_NAME
    }

    override fun isLoginPage(): Boolean {
        return true
    }

    companion object {
        const val PAGE_NAME = "login_page"
    }

}
