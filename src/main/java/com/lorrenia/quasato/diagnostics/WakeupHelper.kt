/*
 * Tracks how the app was woken as a custom AppEventLogger property. getWakeupInfo copies the
 * intent's wakeup extra into the logger and returns its r_info extra; clearWakeupSource later
 * removes a deeplink value or replaces push_default with push_start.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Intent
import com.lorrenia.framework.log.AppEventLogger

object WakeupHelper {
    fun getWakeupInfo(intent: Intent): String? {
        val wakeup = intent.getStringExtra("wakeup")
        if (wakeup != null) {
            AppEventLogger.getInstance().setCustomProperty("wakeup", wakeup)
        }
        return intent.getStringExtra("r_info")
    }

    fun clearWakeupSource() {
        if ("deeplink" == AppEventLogger.getInstance().getProperty("wakeup")) {
            AppEventLogger.getInstance().removeCustomProperty("wakeup")
        } else if ("push_default" == AppEventLogger.getInstance().getProperty("wakeup")) {
            AppEventLogger.getInstance().setCustomProperty("wakeup", "push_start")
        }
    }

    fun onLaunch() {
    }

    fun onWakeupSource(source: String?) {
    }
}
