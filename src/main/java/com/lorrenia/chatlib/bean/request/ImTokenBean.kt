package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * The IM login of the signed-in user, as the server issues it.
 */
data class ImTokenBean(
    @SerializedName("im_user_id")
    var imUserId: String? = null,
    @SerializedName("token")
    var token: String? = null
)
