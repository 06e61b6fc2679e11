/*
 * Handles the two recommend-notification broadcasts in the main process only. The open action
 * closes system dialogs, follows a deep link built from the sm id and starts a new fetch. The
 * refresh action resets the notification image and then fetches again. Both actions end by logging
 * a click event, using this receiver's fixed page name and source name from PageSourceProvider.
 */
package com.lorrenia.quasato.recommendnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ProcessUtils

class RecommendNotificationReceiver : BroadcastReceiver(), PageSourceProvider {
    /**
     * Each receiver instance creates its own fetcher.
     */
    private var controller: RecommendNotificationFetcher? = RecommendNotificationFetcher()

    override fun getCurrentPageName(): String {
        return "recommend_notification"
    }

    override fun getSourceName(): String {
        return ""
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Returning early here means that fetching and click logging never happen outside the main
        // process.
        if (!ProcessUtils.isMainProcess(context)) {
            Logger.debugTagged(TAG, "onReceive not in main process")
            return
        }

        val action = intent.action
        if (TextUtils.isEmpty(action)) {
            Logger.debugTagged(TAG, " onReceive the action is null.")
            return
        }
        Logger.verboseTagged(TAG, " onReceive the action is, action:" + action)
        // Missing extras become empty strings, so the event maps below never hold null values.
        val smId = intent.getStringExtra("key_sm_id") ?: ""
        val containerType = intent.getStringExtra("key_twitter_type")
                ?: ""
        when (action) {
            "com.lorrenia.quasato.action.recommend.open" -> {
                // Closing system dialogs collapses the open notification panel before the link is
                // opened.
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.getPlayRecordingSourceUrl(smId, "recommend_notification"))

                // This passes the same arguments as the fetch in the service's onCreate, while the
                // refresh action passes false for both.
                controller?.fetchRecommendNotification(false, true)

                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "card", getSourceName(), hashMapOf<String, Any>("sm_id" to smId, "container_type" to containerType))
            }
            "com.lorrenia.quasato.action.recommend.refresh" -> {
                RecommendNotificationManager.resetImage()

                controller?.fetchRecommendNotification(false, false)

                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "refresh_button", getSourceName(), hashMapOf<String, Any>("sm_id" to smId, "container_type" to containerType))
            }
            else -> Logger.debugTagged(TAG, " onReceive the action is invalid,action:" + action)
        }

    }

    companion object {
        private val TAG = RecommendNotificationReceiver::class.java.name
    }
}
