package com.lorrenia.quasato.helper

import android.content.Intent
import android.net.Uri

/**
 * The r_info of a page opened from a push (LinkRouter puts the push link's query parameters,
 * r_info among them, into the page's intent): the page reads it once when it opens and forgets it
 * when it pauses, so later visits are not counted as coming from the push.
 */
object PushRInfoTracker {
    private const val KEY_R_INFO = "r_info"
    private const val KEY_FROM_PAGE_SOURCE = "from_page_source"

    @Volatile
    private var currentRInfo: String? = null

    @JvmStatic
    fun getPushRInfo(intent: Intent): String? {
        val fromPush = "push" == intent.getStringExtra(KEY_FROM_PAGE_SOURCE) ||
            "push" == queryParameter(intent.data, KEY_FROM_PAGE_SOURCE)
        if (!fromPush) return currentRInfo
        val rInfo = intent.getStringExtra(KEY_R_INFO) ?: queryParameter(intent.data, KEY_R_INFO)
        if (!rInfo.isNullOrEmpty()) {
            currentRInfo = rInfo
        }
        return currentRInfo
    }

    @JvmStatic
    fun onPagePause() {
        currentRInfo = null
    }

    private fun queryParameter(uri: Uri?, key: String): String? = try {
        if (uri == null || uri.isOpaque) null else uri.getQueryParameter(key)
    } catch (e: Exception) {
        null
    }
}
