/*
 * Decides which stream types count as supported. Debug builds, or builds with the custom
 * preference switched on, use a list saved in LivePrefs, and all other builds use the full
 * built-in list. containsStreamType checks against whichever list is active, while
 * setStreamTypeEnabled edits only the saved list.
 */
package com.lorrenia.livelib.room.sdk

import android.text.TextUtils
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.livelib.config.LivePrefs

object StreamTypeManager {
    val allStreamTypes: List<String>
        get() = StreamConst.STREAM_TYPE_ALL_SUPPORT

    val streamTypes: List<String>
        get() = if (AppConfig.isDebug || AppPreferences.isCustomStreamTypeEnabled()) {
            customStreamTypes
        } else {
            allStreamTypes
        }

    fun containsStreamType(streamType: String?): Boolean {
        // A null or empty type is never supported.
        if (streamType.isNullOrEmpty()) {
            return false
        }
        val customStreamTypes = streamTypes
        for (customStreamType in customStreamTypes) {
            if (TextUtils.equals(customStreamType, streamType)) {
                return true
            }
        }
        return false
    }

    val customStreamTypes: List<String>
        get() = LivePrefs.getCustomSupportStreamTypes()

    fun setStreamTypeEnabled(streamType: String, enabled: Boolean) {
        // The saved list is copied, edited and written back, so adding an existing type or
        // removing an absent one leaves it unchanged.
        val types: MutableList<String> = ArrayList(customStreamTypes)
        if (enabled) {
            if (!types.contains(streamType)) {
                types.add(streamType)
            }
        } else {
            if (types.contains(streamType)) {
                types.remove(streamType)
            }
        }
        LivePrefs.setCustomSupportStreamTypes(types)
    }
}
