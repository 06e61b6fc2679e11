/*
 * Gson request body for creating a family group, holding a type code under "t", a group type and
 * user ids, all null by default.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

data class CreateFamilyGroupRequest(
    @field:SerializedName("t")
    val type: Int? = null,
    @field:SerializedName("group_type")
    val groupType: Int? = null,
    @field:SerializedName("uids")
    val userIds: ArrayList<String>? = null
)
