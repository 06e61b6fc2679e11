/*
 * Has the same JSON shape as a comment page, but each item is a CommentModel holding a user and
 * comment text, both nullable.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class CommentsModel {
    @SerializedName("items")
    var items: ArrayList<CommentModel>? = null

    @SerializedName("comment_num")
    var number: Int = 0

    class CommentModel constructor(val user: UserModel? = null, val commentText: String? = null)
}
