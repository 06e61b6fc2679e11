/*
 * Top-level helpers that log profile and ranking-record events through AppEventLogger. The JvmName
 * lets Java call them as static methods of ProfileTracker. Several read the current source name
 * from StateManager at call time, so they should be called while the relevant page state is
 * current.
 */
@file:JvmName("ProfileTracker")

package com.lorrenia.quasato.profile

import androidx.collection.ArrayMap
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager

fun trackGift(isSelf: Boolean) {
    val params = ArrayMap<String, Any>()
    if (isSelf) {
        // other_user is 0 for the user's own profile and 1 for someone else's.
        params["other_user"] = 0
    } else {
        params["other_user"] = 1
    }
    AppEventLogger.getInstance().trackClick("profile", "gift", null, params)
}

fun trackGiftImpression(isSelf: Boolean) {
    val params = ArrayMap<String, Any>()
    if (isSelf) {
        params["other_user"] = 0
    } else {
        params["other_user"] = 1
    }
    AppEventLogger.getInstance().trackShow("profile", "gift", null, params)
}

fun trackRankRecord(isSelf: Boolean) {
    val params = ArrayMap<String, Any>()
    if (isSelf) {
        // The sense is the reverse of other_user: Subscript is 1 when isSelf is true.
        params["Subscript"] = 1
    } else {
        params["Subscript"] = 0
    }
    AppEventLogger.getInstance().trackClick("profile", "rank_record", StateManager.getInstance().currentSourceName, params)
}

fun trackVerified(page: String, source: String, verifyType: Int?) {
    val params = ArrayMap<String, Any>(1).apply {
        // A null verifyType is sent as the string "null", because toString on a null Int? yields
        // that text.
        put("type", verifyType.toString())
    }
    AppEventLogger.getInstance().trackClick(page, "verified", source, params)
}

fun trackRankingRecording() {
    AppEventLogger.getInstance().trackClick("ranking_records", "recording", StateManager.getInstance().currentSourceName, null)
}

fun trackRankingRecordingImpression() {
    AppEventLogger.getInstance().trackShow("ranking_records", "recording", StateManager.getInstance().currentSourceName, null)
}

fun trackRankingSelf(isMine: Boolean) {
    val params = ArrayMap<String, Any>()
    params["self"] = if (isMine) 1 else 0
    // Logged as a page visit rather than a click or show, with no element name.
    AppEventLogger.getInstance().trackVisit("ranking_records", null, StateManager.getInstance().currentSourceName, params)
}
