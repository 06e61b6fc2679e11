/*
 * Gson model for one drawer tab: a title and its item list.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveDrawerGroupEntity(
    @SerializedName("tab_title") val title: String?,
    @SerializedName("drawer_icon_list") val items: List<LiveDrawerItemBean>?
)
