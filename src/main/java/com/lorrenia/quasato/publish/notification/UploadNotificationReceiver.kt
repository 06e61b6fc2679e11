/*
 * Handles notification action broadcasts. It drops any without an action or an id extra, with -1
 * marking a missing id, then removes or retries through UploadNotificationManager; other actions
 * do nothing.
 */
package com.lorrenia.quasato.publish.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UploadNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        val id = intent.getIntExtra("key_notification_id", -1)
        if (id == -1) return
        when (action) {
            "action_dismiss" -> {
                UploadNotificationManager.removeNotification(id)
            }

            "action_retry" -> {
                UploadNotificationManager.retryUpload(id)
            }
        }
    }
}
