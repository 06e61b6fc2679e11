/*
 * One drawer tab, with its title from tab_name and its items from list; both are nullable.
 */
package com.lorrenia.live.module.drawer.bean

import com.google.gson.annotations.SerializedName

class DrawerGroupEntity(
    @SerializedName("tab_name") val title: String?,
    @SerializedName("list") val items: List<DrawerInfoEntity>?
)
