/*
 * Carries the optional fields of a tweet detail request under snake_case JSON keys. Every field is
 * nullable and starts as null, so a caller sets only the keys that one request uses.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

class TweetDetailRequest {

    /**
     * Property names differ from the wire keys here; tweetId goes out as sm_id and tweetType as
     * sm_type.
     */
    @SerializedName("sm_id")
    var tweetId: String? = null
    @SerializedName("is_like")
    var isLike: Boolean? = null
    @SerializedName("like")
    var like: Int? = null
    @SerializedName("is_favor")
    var isFavorite: Boolean? = null
    @SerializedName("is_whatsapp")
    var isWhatsapp: Boolean? = null
    /**
     * isPrivate is an Int while the other is_ flags are Booleans, so it is sent as a number.
     */
    @SerializedName("is_private")
    var isPrivate: Int? = null
    @SerializedName("is_open")
    var isOpen: Boolean? = null
    @SerializedName("channel")
    var channel: Int? = null
    @SerializedName("grade")
    var grade: Int? = null
    @SerializedName("parent_id")
    var parentId: String? = null
    @SerializedName("root_id")
    var rootId: String? = null
    @SerializedName("reply_id")
    var replyId: String? = null
    @SerializedName("reply_user_id")
    var replyUserId: String? = null
    @SerializedName("is_top")
    var isTop: Boolean? = null
    @SerializedName("comment")
    var commentText: String? = null
    @SerializedName("comment_id")
    var commentId: String? = null
    @SerializedName("sm_type")
    var tweetType: String? = null
}
