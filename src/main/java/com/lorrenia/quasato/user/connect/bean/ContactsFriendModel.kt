/*
 * Gson-mapped payload holding an optional, mutable list of phone numbers under phone_list.
 */
package com.lorrenia.quasato.user.connect.bean

import com.google.gson.annotations.SerializedName

data class ContactsFriendModel(
    @SerializedName("phone_list")
    val phoneList: MutableList<String>? = null
)
