/*
 * Gson fills this from one page of at-user results: the "users" array and the "callback" cursor
 * for the next page.
 */
package com.lorrenia.quasato.atuser.search

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.BaseUserModel

data class AtUserListModel(
        @SerializedName("callback")
        @JvmField
        var nextPageUrl: String? = null,
        @SerializedName("users")
        @JvmField
        var users: List<BaseUserModel>? = null
)
