/*
 * Gson model that carries one group id under the "group_id" key.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

data class  FamilyChatGroup(
    @field:SerializedName("group_id")
    val groupId:String? = null)
