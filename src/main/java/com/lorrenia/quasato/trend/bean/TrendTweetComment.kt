/*
 * Gson model for a tweet comment: its text, its id, the commenting user and the reply user.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName

class TrendTweetComment(
    @SerializedName("comment")
    var comment: String?,
    @SerializedName("user")
    var user: TrendTweetCommentUser?,
    @SerializedName("comment_id")
    var comment_id: String?,
    @SerializedName("reply_user")
    var replyUser: TrendTweetCommentUser?)
