/*
 * Gson request body that sets a group's start and end open time; with Gson's defaults, null fields
 * are omitted.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import com.google.gson.annotations.SerializedName

data class GroupTopicOpenTimeRequest(
    @SerializedName("group_id")
    val groupId: Long? = null,
    @SerializedName("start_open_time")
    val startOpenTime: Long? = null,
    @SerializedName("end_open_time")
    val endOpenTime: Long? = null
)
