/*
 * Handles Xiaomi push SDK callbacks. Pass-through payloads are handed to MiMessageService. Shown
 * notifications are parsed into a NotificationBean and logged as receive and show events, and a
 * click reopens the app at SplashActivity with the bean as JSON. Register results come through two
 * callbacks: onCommandResult logs success or failure with the token, and onReceiveRegisterResult
 * hands a successful token to MiTokenRegisterThread. When the SDK asks for permissions on Android
 * 6.0 and above, PermissionActivity is launched in a new task.
 */
package com.lorrenia.quasato.push.miuipush

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.push.MiTokenRegisterThread
import com.lorrenia.quasato.push.bean.NotificationBean
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiMessageReceiver : PushMessageReceiver() {
    private val TAG: String = MiMessageReceiver::class.java.simpleName
    private var debugEnabled: Boolean = false
    private val httpClient: QuasatoApiClient by lazy { QuasaToApplication.getComponent().apiClient }

    /**
     * The raw content string is forwarded without parsing, and the service handles it on its own
     * worker thread. A null message, content or context means nothing is started.
     */
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        debugEnabled
        message?.content?.let {
            val intent = Intent(context, MiMessageService::class.java)
            intent.putExtra("key_data", it)
            context?.startService(intent)
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        if (debugEnabled) {

        }
        message?.content?.let {
            // Gson yields null for an empty content string, which takes the else branch and logs a
            // receive event with no parameters.
            val bean = Gsons.getGson().fromJson(it, NotificationBean::class.java)
            if (bean != null) {
                val params = hashMapOf<String, Any>()
                params["push_id"] = bean.id
                params["action"] = bean.actionUrl
                params["source"] = "mi_message"
                // A missing rInfo or uniqueId becomes an empty string, because the map only holds
                // non-null values.
                params["r_info"] = bean.rInfo ?: ""
                params["unique_id"] = bean.uniqueId ?: ""
                // Both events share one parameter map, so an arriving notification counts as both
                // received and shown.
                AppEventLogger.getInstance().trackReceive("push", null, null, params)
                AppEventLogger.getInstance().trackShow("push", null, null, params)
            } else {
                AppEventLogger.getInstance().trackReceive("push", null, null, null)
            }
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        if (debugEnabled) {

        }
        message?.content?.let {
            val bean = Gsons.getGson().fromJson(it, NotificationBean::class.java)
            val intent = Intent(context, SplashActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // bean goes as JSON under "key_data", as the splash's NotificationHelper reads it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("key_data", Gsons.getGson().toJson(bean))
            context?.startActivity(intent)
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // Only register results are handled here. Result code 0 means success and the first
        // argument is the token. A success with no arguments logs nothing, and any non-zero code
        // logs failed with an empty token.
        if (MiPushClient.COMMAND_REGISTER == command) {
            if (message.resultCode == 0L) {
                if (debugEnabled) {
                    val log = "onCommandResult == " + arguments[0]
                }
                arguments.getOrNull(0)?.let { logMiPushRegister("success", it) }
            } else {
                logMiPushRegister("failed", "")
            }
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        if (debugEnabled) {

        }
        val command = message.command
        val arguments = message.commandArguments
        if (MiPushClient.COMMAND_REGISTER == command) {
            if (message.resultCode == 0L) {
                // The registration task runs on the RxJava io scheduler, off the receiver's
                // thread. A failed register result schedules nothing.
                arguments.getOrNull(0)?.let { token ->
                    io.reactivex.schedulers.Schedulers.io().scheduleDirect(MiTokenRegisterThread(token, context))
                }
            }
        }
    }

    override fun onRequirePermissions(context: Context, permissions: Array<out String>?) {
        super.onRequirePermissions(context, permissions)
        if (debugEnabled) {

        }
        // Runtime permissions exist only from API 23, so older devices get no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent()
            intent.putExtra("permissions", permissions)
            context.packageName?.let { packageName ->
                PermissionActivity::class.java.canonicalName?.let {
                    // The explicit component is built from the app's package name and
                    // PermissionActivity's canonical name. NEW_TASK is needed because the context
                    // is not an activity, and EXCLUDE_FROM_RECENTS keeps the prompt out of the
                    // recents list.
                    intent.setComponent(ComponentName(packageName, it))
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Reports a push register event under mi_token with the outcome and the token, for example
     * success plus the token, or failed plus an empty string.
     */
    private fun logMiPushRegister(result: String, token: String) {
        val params = hashMapOf<String, Any>()
        params["result"] = result
        params["mi_token"] = token
        AppEventLogger.getInstance().trackRegister("push",
                "mi_token",
                null,
                params)
    }
}
