/*
 * Handles a broadcast that carries a push id and the NotificationBean JSON. It drops the matching
 * entry from NotificationQueue, then logs a push_unlike click event and flushes the logger.
 */
package com.lorrenia.quasato.push.positionmanage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.push.bean.NotificationBean

class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        // A missing extra reads as -1, and the check for a value above zero skips both that and 0.
        val pushId = intent.getIntExtra("key_push_id", -1)
        val log = "NotificationDeleteReceiver onReceive $pushId"
        if (pushId > 0) {
            NotificationQueue.removeNotification(pushId)
        }

        // 上报统计
        try {
            // Any failure while building or sending the event is swallowed by the outer catch, so
            // onReceive returns normally.
            val param = hashMapOf<String, Any>()
            var data: NotificationBean? = null
            // Malformed or missing JSON leaves data null, so the event is still logged, with an
            // empty map.
            try {
                data = Gsons.getGson().fromJson(
                    intent.getStringExtra("key_data"),
                    NotificationBean::class.java
                )
            } catch (e: Exception) {

            }
            if (data != null) {
                param["r_info"] = data.rInfo
                param["push_id"] = data.id
            }

            AppEventLogger.getInstance().trackClick("push_unlike", "unlike", null, param)
            AppEventLogger.getInstance().flush()

        } catch (e: Exception) {

        }
    }
}
