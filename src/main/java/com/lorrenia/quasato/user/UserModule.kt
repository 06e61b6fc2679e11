/*
 * Routes "user" module lookups for login state, user id and content language, and sets up API
 * error handling in init. A response with code 600001 while logged in shows one non-cancelable
 * dialog that leads to the login page. A response with 140010 triggers a refetch of user info. The
 * loggingOut flag and dialogHash are shared between the checker and the main-thread dialog
 * callbacks, so at most one logout dialog is open per top activity. Logout events save the
 * departing user's details to preferences, and init ends by registering the login page routes.
 */
package com.lorrenia.quasato.user

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.quavarex.lego.LegoRegistry
import com.quavarex.lego.factory.LegoFactory_user
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.kit.ResponseChecker
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.router.ModuleProvider
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.user.login.EmailLoginActivity
import com.lorrenia.quasato.user.login.LoginDialogActivity
import com.lorrenia.quasato.user.login.LoginPageActivity
import com.lorrenia.quasato.user.login.email.ui.InputEmailActivity
import app.route.RouteBuilder
import java.util.Locale

class UserModule : ModuleProvider {

    /**
     * Written on the main thread by the dialog callbacks and read wherever shouldRetry runs, so it
     * is volatile to keep those writes visible.
     */
    @Volatile
    private var loggingOut = false
    /**
     * Hash code of the activity that holds the current logout dialog, compared with the top
     * activity to decide whether the flag still applies.
     */
    private var dialogHash: Int? = null

    /**
     * 登出事件 Code
     */
    val logoutCode = 600001

    /**
     * Exposed only through authErrorCode, which the second error handler compares response codes
     * against.
     */
    private val tokenErrorCode = 140010
    val authErrorCode: Int get() = tokenErrorCode

    override fun getModuleName(): String = "user"

    override fun route(uri: Uri, vararg params: Any?): Any? {

        // Both the path and every case label are lowercased with the same locale, so matching
        // ignores case: "/IsLogin" becomes "/islogin" and hits the first branch. A null path goes
        // to else and returns null.
        val pathLower = uri.path?.lowercase(Locale.getDefault())
        return when (pathLower) {

            "/isLogin".lowercase(Locale.getDefault()) -> {
                return UserManager.isLogin()
            }

            "/getUserId".lowercase(Locale.getDefault()) -> {
                return UserManager.currentUserId
            }

            "/getContentLanguageCode".lowercase(Locale.getDefault()) -> {
                return AppPreferences.contentLanguageCode
            }

            "/getContentLanguage".lowercase(Locale.getDefault()) -> {
                return AppPreferences.stringSettingB1
            }

            "/setContentLanguageCode".lowercase(Locale.getDefault()) -> {
                // The caller must pass a String as the first param, or the index or the cast
                // throws.
                AppPreferences.contentLanguageCode = params[0] as String
                return null
            }

            else -> {
                null
            }
        }
    }

    /**
     * Maps four path patterns to login and registration activities, passing needLoad (false) for
     * each.
     */
    private fun registerLoginRoutes() {
        var needLoad = false
        AppRouter.registerRoute(RouteBuilder("^/register/email",
            InputEmailActivity::class.java), needLoad)
        AppRouter.registerRoute(RouteBuilder("^/login/email",
            EmailLoginActivity::class.java), needLoad)
        AppRouter.registerRoute(RouteBuilder("^/login_dialog",
            LoginDialogActivity::class.java), needLoad)
        AppRouter.registerRoute(RouteBuilder("^/login_page",
            LoginPageActivity::class.java), needLoad)
    }

    override fun init() {
        LegoRegistry.registerFactory(LegoFactory_user::class.java)

        ApiSubscriber.addErrorHandler(object : ResponseChecker {
            override fun shouldRetry(code: Int, model: String?): Boolean {
                val topActivity = StateManager.getInstance().topActivity as? AppCompatActivity
                    ?: return false
                // a dialog shown on another activity no longer blocks a new one
                if (dialogHash == null || dialogHash != topActivity.hashCode()) {
                    // Example: a dialog was shown on activity A and B is now on top, so the flag
                    // is cleared and B may show its own dialog.
                    loggingOut = false
                }
                if (loggingOut) {
                    return false
                }
                // Handled only for code 600001 while a user is logged in, and only when no dialog
                // is already pending.
                return if (code == logoutCode && UserManager.isLogin()) {
                    AppEventLogger.getInstance().reportEvent(
                        StateManager.getInstance().topPageName,
                        "api",
                        "logout",
                        StateManager.getInstance().currentSourceName,
                        CollectionUtils.buildMap("code", code, "message", model)
                    )
                    // Set before posting, so further 600001 responses that arrive before the
                    // dialog appears are turned away at the check above.
                    loggingOut = true
                    dialogHash = topActivity.hashCode()
                    // The dialog must be built on the main looper, while shouldRetry may be called
                    // on another thread.
                    Handler(Looper.getMainLooper()).post(
                        object : Runnable {
                            override fun run() {
                                // The activity may have finished before the post runs; clearing
                                // the flag lets a later logout response try again.
                                if (!topActivity.isActivityAlive) {
                                    loggingOut = false
                                    return
                                }
                                val alertDialog = SMAlertDialog.Builder(topActivity)
                                alertDialog.setMessageText(model)
                                // Neither back nor outside touches close it, so the button is the
                                // way out.
                                alertDialog.setCancelableAndTouch(false)
                                alertDialog.setPositiveButtonWithListener(R.string.A,
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(
                                            dialog: DialogInterface?, type: Int,
                                        ) {
                                            // Flag is cleared before opening the login page, so a
                                            // new logout response can be handled afterward.
                                            loggingOut = false
                                            UserManager.showLoginPage()
                                        }
                                    })
                                alertDialog.setDismissListener(object :
                                    DialogInterface.OnDismissListener {
                                    override fun onDismiss(dialog: DialogInterface?) {
                                        // Any dismissal clears the flag, including the one that
                                        // follows the button click.
                                        loggingOut = false
                                    }
                                })
                                alertDialog.create().show()
                                dialogHash = topActivity.hashCode()
                            }
                        }
                    )
                    true
                } else {
                    false
                }
            }
        })


        ApiSubscriber.addErrorHandler(object : ResponseChecker {
            override fun shouldRetry(code: Int, model: String?): Boolean {
                // Any 140010 response is handled: user info is fetched again on the UI thread, and
                // the handler returns true without waiting for the result.
                if (code == (authErrorCode)) {
                    MainHandler.runOnUiThread {
                        UserManager.fetchUserInfo(App.INSTANCE)
                            .subscribeQuietly()
                    }
                    return true
                } else {
                    return false
                }
            }
        })

        // Destructures the event into user model, token, secret and code. A null part is stored as
        // an empty string, or as 0 for the code.
        UserManager.observeLogoutEvent().subscribe { (model, token, secret, code) ->
            AppPreferences.setLogoutUserId(model?.userID ?: "")
            AppPreferences.setLogoutUserStageName(model?.stageName ?: "")
            AppPreferences.setLogoutUserAvatar(model?.avatar ?: "")
            AppPreferences.setLogoutCode(code ?: 0)
            AppPreferences.setLogoutToken(token ?: "")
            AppPreferences.setLogoutSecret(secret ?: "")
        }

        // Routes are registered last, after the factory and both error handlers.
        registerLoginRoutes()
    }
}
