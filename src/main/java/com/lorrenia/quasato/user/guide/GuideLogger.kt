/*
 * Builds a parameter map for each onboarding event and passes it to AppEventLogger. Clicks go
 * through trackClick, and logUserItemNow reports an exposure through trackShow. The object keeps
 * no state between calls.
 */
package com.lorrenia.quasato.user.guide

import androidx.collection.ArrayMap
import com.lorrenia.framework.log.AppEventLogger

/**
 * Click events of the onboarding and friend-guide lists.
 */
object GuideLogger {

fun logClose(source: String? = "", page: String? = "", element: String?, r_info: String? = "", extraParamMap: Map<String, Any>? = null) {
    val paramsMap = ArrayMap<String, Any?>()
    // The source argument is stored under the user_id key, with null turned into an empty string;
    // r_info may stay null.
    paramsMap["user_id"] = source ?: ""
    paramsMap["r_info"] = r_info
    // Extra entries are added last, so a user_id or r_info key in them replaces the value set
    // above.
    extraParamMap?.let { paramsMap.putAll(it) }

    AppEventLogger.getInstance().trackClick(page, "close", element, paramsMap)
}

fun logFollow(source: String? = "", page: String? = "", element: String?, r_info: String? = "", extraParamMap: Map<String, Any>? = null) {
    val paramsMap = ArrayMap<String, Any?>()
    paramsMap["user_id"] = source ?: ""
    paramsMap["r_info"] = r_info
    extraParamMap?.let { paramsMap.putAll(it) }
    AppEventLogger.getInstance().trackClick(page, "follow", element, paramsMap)
}

/**
 * Sends only the family_count value, which may be null, with the action next.
 */
fun logNextFamilyCount(familyCount: Int?, page: String? = "", element: String?) {
    var paramsMap: MutableMap<String, Any?> = ArrayMap<String, Any?>()
    paramsMap["family_count"] = familyCount
    AppEventLogger.getInstance().trackClick(page, "next", element, paramsMap)
}

fun logUserItem(source: String? = "", page: String? = "", element: String?, r_info: String? = "", extraParamMap: Map<String, Any>? = null) {
    val paramsMap = ArrayMap<String, Any?>()
    paramsMap["user_id"] = source ?: ""
    paramsMap["r_info"] = r_info
    extraParamMap?.let { paramsMap.putAll(it) }
    AppEventLogger.getInstance().trackClick(page, "user_item", element, paramsMap)
}

fun logUserItemNow(source: String? = "", page: String? = "", element: String?, r_info: String? = "", extraParamMap: Map<String, Any>? = null) {
    val paramsMap = ArrayMap<String, Any?>()
    paramsMap["user_id"] = source ?: ""
    paramsMap["r_info"] = r_info
    extraParamMap?.let { paramsMap.putAll(it) }
    // Same parameters as logUserItem, but reported as a show event instead of a click.
    AppEventLogger.getInstance().trackShow(page, "user_item", element, paramsMap)
}
}
