/*
 * Holds only the quick entry list, read from the same quick_menu_list key that the home payload
 * uses.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName

class PartyQuickMenuListEntity {
    //快捷入口列表
    @JvmField
    @SerializedName("quick_menu_list")
    var quickMenuList: List<PartyQuickMenuEntity>? = null

}
