/*
 * Runs on the IntentService worker thread and passes the key_data payload from MiMessageReceiver
 * to NotificationScheduler. A null intent is ignored.
 */
package com.lorrenia.quasato.push.miuipush

import android.app.IntentService
import android.content.Intent
import com.lorrenia.quasato.push.NotificationScheduler

class MiMessageService : IntentService("MiMessageService") {
    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            NotificationScheduler.onPushReceived(it.getStringExtra("key_data"))
        }
    }
}
