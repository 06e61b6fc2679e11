package com.lorrenia.quasato.common.intent

import android.content.Intent
import com.lorrenia.quasato.common.log.PageSourceHelper

/**
 * What a page's launch intent says about how it was opened.
 */
object IntentHelper {

    /** Opened from outside the app: a push notification or a deep link. */
    @JvmStatic
    fun isOpenedExternally(intent: Intent?): Boolean =
        intent != null && (PageSourceHelper.isPushIntent(intent) || PageSourceHelper.isDeeplinkIntent(intent))

    /** The link asked for the share sheet too ("share=1" or "share=true"; route extras are strings). */
    @JvmStatic
    fun isShareRequested(intent: Intent?): Boolean =
        intent?.getStringExtra("share").let { it == "1" || it.equals("true", ignoreCase = true) }
}
