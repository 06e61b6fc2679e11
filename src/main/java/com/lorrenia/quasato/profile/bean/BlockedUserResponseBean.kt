package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

/**
 * One page of the users the current user has blocked.
 */
class BlockedUserResponseBean(
    @SerializedName("user_list") var userList: List<UserModel>? = null,
    @SerializedName("has_next_page") var hasNextPage: Boolean? = null
)
