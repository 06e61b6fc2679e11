/*
 * Wraps the AppPreferences values that choose the start tab and the preferred language.
 */
package com.lorrenia.quasato.referrer

import com.lorrenia.framework.prefs.AppPreferences

/**
 * 启动相关的偏好设置
 */

object StartupPrefs {

    @JvmStatic
    val preferredLanguage: String?
        get() {
            // An empty stored preference is exposed as null.
            return AppPreferences.getPreferredLanguage().let { if (it.isEmpty()) null else it }
        }

    @JvmStatic
    var startTabIndex: Int
        set(tabIndex) {
            AppPreferences.setStartTabIndex(tabIndex)
        }
        get() {
            return AppPreferences.getStartTabIndex()
        }

    /**
     * 设置首次广告拉起时的Tab
     */
    @JvmStatic
    fun applyFirstStartTab(firstStartTab: String) {
        // "moment_nearby" and "moment_popular" store tab "moment" plus index 3 or 2. "sing" and
        // "party" set only the tab name, and unknown values change nothing.
        when (firstStartTab) {
            "moment_nearby" -> {
                setStartTab("moment")
                startTabIndex = 3
            }
            "moment_popular" -> {
                setStartTab("moment")
                startTabIndex = 2
            }
            "sing" -> setStartTab("sing")
            "party" -> setStartTab("party")
        }
    }

    @JvmStatic
    fun setStartTab(startTab: String?) {
        // Null and empty input both clear the stored tab by writing an empty string.
        if (startTab.isNullOrEmpty()) {
            AppPreferences.setStartTabValue("")
        } else {
            AppPreferences.setStartTabValue(startTab!!)
        }
    }
}
