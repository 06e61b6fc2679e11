/*
 * Gson model whose "users" key lists FriendModel entries; null when absent.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

class SubFollowersModel {
    @SerializedName("users") var users: List<FriendModel>? = null
}
