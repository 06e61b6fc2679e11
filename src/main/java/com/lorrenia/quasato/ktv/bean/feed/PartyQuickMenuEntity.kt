/*
 * Gson model of one quick entry on the party home. It holds a type code, name, icon URL, deep link
 * and an optional activity badge with an icon and a count string. The companion codes from 1001 to
 * 1004 name the known tabs.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyQuickMenuEntity {
    @JvmField
    @SerializedName("type")
    var menuType: Int = -1

    @JvmField
    @SerializedName("name")
    var menuName: String? = null

    @JvmField
    @SerializedName("icon")
    var menuIcon: String? = null

    @JvmField
    @SerializedName("deep_link")
    var deepLink: String? = null

    @JvmField
    var menuIconRes: Int? = null

    @JvmField
    @SerializedName("act_item")
    var actItem: PartyQuickMenuNumInfo? = null

    class PartyQuickMenuNumInfo{
        @JvmField
        @SerializedName("act_icon")
        var actIcon: String? = null

        @JvmField
        @SerializedName("act_num")
        var actNum: String? = null
    }

    companion object {
        /**
         * 在线KTV
         */
        const val TAB_SING = 1001

        /**
         * 语音厅
         */
        const val TAB_CHAT = 1002

        /**
         * 视频直播
         */
        const val TAB_LIVE = 1003

        /**
         * 视频
         */
        const val TAB_VIDEO = 1004
    }
}
