/*
 * Feed item holding a list of menu entries, each with a type code, name, icon URL, red-dot flag,
 * deep link and users; the companion codes name the known menu types.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PartyFeedMenuBean : BasePartyFeedBean() {
    @JvmField
    @SerializedName("menu_list")
    var menuList: List<MenuBean>? = null

    class MenuBean {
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
        @SerializedName("is_show_reddot")
        var isShowRedDot: Boolean = false

        @JvmField
        @SerializedName("deep_link")
        var deepLink: String? = null

        @JvmField
        @SerializedName("user_list")
        var userList: List<PartyFeedUserBean>? = null

        @JvmField
        var menuIconRes: Int? = null
    }

    companion object {
        /**
         * 快速开播
         */
        const val QUIC_SOLO = 1

        /**
         * 我的关注
         */
        const val MY_FOLLOW = 2

        /**
         * 最近扫描
         */
        const val RECENT_SCAN = 3

        /**
         * 我的厅
         */
        const val MY_ROOM = 4

        /**
         * 活动
         */
        const val TYPE_ACTIVITY = 5

        /**
         * C位活动
         */
        const val HOT_ACTIVITY = 6
    }
}
