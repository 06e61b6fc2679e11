/*
 * Gson model for one drawer entry, plus helpers for its "new" badge and for building local
 * entries. The badge state lives in LivePrefs under a key built from type, drawerVersionCode and
 * id. Raising the version code therefore shows the item as new again until a non-empty value is
 * stored under the new key.
 */
package com.lorrenia.livelib.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.config.LivePrefs

data class LiveDrawerItemBean(
    @SerializedName("id") var id: Int = -1,
    @SerializedName("name") var name: String,
    @SerializedName("icon") var iconUrl: String = "",
    @SerializedName("link") var linkUrl: String,
    @SerializedName("type") var type: String,
    @SerializedName("show_style") var showStyle: Int,
    @SerializedName("drawer_version_code") var drawerVersionCode: Int = 0,
    @SerializedName("limit") var limit: Int = 0,
    @SerializedName("limit_tip") var limitTip: String? = null,
    var defaultIcon: Int = android.R.color.transparent,
    var iconResId: Int = 0,
) {

    val updateGuideFlagKey: String
        get() {
            // For example, type "shop", version 3 and id 12 give "shop_3_12".
            return "${type}_${drawerVersionCode}_$id"
        }

    // New as long as the guide flag for this version has not been stored yet
    val isShowNew: Boolean
        get() {
            return drawerVersionCode > 0 && TextUtils.isEmpty(
                LivePrefs.getStringValue(
                    updateGuideFlagKey,
                    ""
                )
            )
        }

    companion object {
        /**
         * Local entry with no icon URL or link. showStyle -1 matches neither SHOW_STYLE constant,
         * and version 0 keeps isShowNew false.
         */
        fun buildDefaultItem(name: String, iconResId: Int, type: String): LiveDrawerItemBean {
            return LiveDrawerItemBean(
                name = name,
                iconUrl = "",
                linkUrl = "",
                type = type,
                showStyle = -1,
                drawerVersionCode = 0,
                iconResId = iconResId
            )
        }

        fun isContainsDrawerItem(type: String): Boolean {
            // Returns false when LiveCache holds no groups; groups whose items are null are
            // skipped.
            return LiveCache.drawerGroups?.any { group ->
                group.items?.firstOrNull { item ->
                    TextUtils.equals(type, item.type)
                } != null
            } ?: false
        }
    }
}
