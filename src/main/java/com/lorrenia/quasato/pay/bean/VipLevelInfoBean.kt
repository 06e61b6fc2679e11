/*
 * Gson model of a user's VIP level data: current level, wealth, expiry timestamp, next level,
 * wealth thresholds per level, tab names and privileges. VipPrivilege describes one privilege
 * card. TabBean has no SerializedName keys, and its titleName and vipPrivileges give
 * VipPrivilegeTabPagerAdapter its page titles and fragment data.
 */
package com.lorrenia.quasato.pay.bean

import com.google.gson.annotations.SerializedName

data class VipLevelInfoBean(
        @SerializedName("level")
        @JvmField
        var level: Int = 0,

        @SerializedName("url")
        @JvmField
        var rulesUrl: String? = null,

        @SerializedName("wealth")
        @JvmField
        var userCurLevelWealth: Int? = null,

        @SerializedName("expired_date")
        @JvmField
        var vipExpiredDate: Long = 0L,//有效期（时间戳）

        @SerializedName("next_level")
        @JvmField
        var nextLevel: Int? = null,

        @SerializedName("privileges")
        @JvmField
        var vipPrivileges:List<VipPrivilege>? = null,

        @SerializedName("level_up_wealth")
        @JvmField
        var levelUoWealth: List<Int>? = null,

        @SerializedName("level_names")
        @JvmField
        var levelTabNames: List<String>? = null,
        @SerializedName("expire_desc")
        @JvmField
        var expireDesc: String? = null


) {
    class VipPrivilege {
        /**
         * Unlike the outer level, this one is nullable.
         */
        @SerializedName("level")
        @JvmField
        var level: Int? = null

        @SerializedName("title")
        @JvmField
        var title: String? = null

        @SerializedName("label")
        @JvmField
        var label: String? = null

        @SerializedName("image_url")
        @JvmField
        var imageUrl: String? = null

        /**
         * Read from the key "url", the same key the outer class maps to rulesUrl.
         */
        @SerializedName("url")
        @JvmField
        var cardClickUrl: String? = null

        /**
         * 特权是否正在显示高亮
         */
        @Volatile
        @JvmField
        var itemIsNeedLight: Boolean = false
    }

    /**
     * Pairs a tab level and title with the privileges shown on that tab's page.
     */
    class TabBean {
        @JvmField
        var vipPrivileges:List<VipPrivilege>? = null
        @JvmField
        var tabLevel: Int? = null
        @JvmField
        var titleName: String? = null
    }

}
