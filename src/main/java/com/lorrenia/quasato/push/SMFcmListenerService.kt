/*
 * Receives Firebase Cloud Messaging callbacks and routes each data message by its "type" entry.
 * Plain messages go to NotificationScheduler.onPushReceived and commands go to
 * PushCommandManager.handleCommand, each wrapped so exceptions stay inside the service. Any other
 * type is tracked through AppEventLogger and flushed at once. Every branch logs the same Firebase
 * Analytics event carrying the handling time in milliseconds. Token refreshes schedule a
 * FcmTokenRegisterThread on the io scheduler.
 */
package com.lorrenia.quasato.push

import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import io.reactivex.schedulers.Schedulers

class SMFcmListenerService : FirebaseMessagingService() {

    companion object {
        private const val DEBUG = false
    }

    /**
     * Exceptions from the handler are caught here, so they never leave onMessageReceived; they are
     * logged only when DEBUG is true.
     */
    private fun handlePushCommand(command: String?) {
        try {
            PushCommandManager.handleCommand(command)
        } catch (e: Exception) {
            if (DEBUG) {
                Log.e("SMFcmListenerService", "handPushCommand", e)
            }
        }
    }

    private fun handlePushMessage(message: String?) {
        try {
            NotificationScheduler.onPushReceived(message)
        } catch (e: Exception) {
            if (DEBUG) {
                Log.e("SMFcmListenerService", "handPushMessage", e)
            }
        }
    }

    @WorkerThread
    override fun onDeletedMessages() {

    }

    @WorkerThread
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Used for the cost value sent to analytics; a start of 1000 ms and an end of 1012 ms logs
        // a cost of 12.
        val start = System.currentTimeMillis()

        val from = remoteMessage.from
        if (DEBUG) Log.d("SMFcmListenerService", "From: $from")

        val data = remoteMessage.data
        // The data map returns null when the key is absent, which falls into the plain-message
        // branch below.
        val type = data["type"]
        // a missing or empty type is handled as a plain message
        if (type == null || type.isEmpty() || type == "message") {
            val message = data["message"]
            handlePushMessage(message)
            if (DEBUG) Log.d("SMFcmListenerService", "Message: $message")
            FirebaseAnalytics.getInstance(App.INSTANCE)
                    .logEvent("qm_fcm_message_received", bundleOf("cost" to (System.currentTimeMillis() - start)))
        } else if (type == "command") {
            val command = data["command"]
            handlePushCommand(command)
            if (DEBUG) Log.d("SMFcmListenerService", "Command: $command")
            FirebaseAnalytics.getInstance(App.INSTANCE)
                    .logEvent("qm_fcm_message_received", bundleOf("cost" to (System.currentTimeMillis() - start)))
        } else {
            if (DEBUG) Log.w("SMFcmListenerService", "Unsupported FCM type: $type")
            // Unknown types are tracked and flushed immediately rather than passed to either
            // handler.
            AppEventLogger.getInstance().trackReceive("push", "unknown", null, null)
            AppEventLogger.getInstance().flush()
            FirebaseAnalytics.getInstance(App.INSTANCE)
                    .logEvent("qm_fcm_message_received", bundleOf("cost" to (System.currentTimeMillis() - start)))
        }
    }

    /**
     * The token parameter is only used in the debug log; FcmTokenRegisterThread is constructed
     * without it.
     */
    @WorkerThread
    override fun onNewToken(token: String) {
        if (DEBUG) Log.d("SMFcmListenerService", "Refreshed token: $token")
        // Each refreshed token hands a new FcmTokenRegisterThread to the io scheduler.
        Schedulers.io().scheduleDirect(FcmTokenRegisterThread())
    }
}
