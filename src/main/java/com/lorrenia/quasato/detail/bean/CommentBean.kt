/*
 * Carries one comment as Gson reads it from JSON; every field is nullable and stays null when its
 * key is missing.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class CommentBean {

    @SerializedName("comment_id")
    var commentId: String? = null
    /**
     * tweetId is filled from the sm_id key, not from a key named after the field.
     */
    @SerializedName("sm_id")
    var tweetId: String? = null

    @SerializedName("reply_user")
    var replyUser: UserModel? = null

    @SerializedName("user")
    var user: UserModel? = null
    @SerializedName("comment")
    var commentText: String? = null
    @SerializedName("is_liked")
    var isLiked: Boolean? = null
    @SerializedName("create_time")
    var createTime: Long? = null
    @SerializedName("num_likes")
    var likeNum: Int? = null

}
