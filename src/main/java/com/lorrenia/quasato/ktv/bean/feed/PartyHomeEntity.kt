/*
 * Gson model of the party home payload: quick entries, static menu entries that reuse the feed
 * menu type, and the feed tab list.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyHomeEntity: BasePartyFeedBean() {
    //快捷入口列表
    @JvmField
    @SerializedName("quick_menu_list")
    var quickMenuList: List<PartyQuickMenuEntity>? = null

    //静态菜单列表
    @JvmField
    @SerializedName("menu_list")
    var menuList: List<PartyFeedMenuBean.MenuBean>? = null

    @JvmField
    @SerializedName("feed_tab_list")
    var feedTabList: List<PartyHomeTabEntity>? = null
}
