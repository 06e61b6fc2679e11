/*
 * Gson-mapped page of comments: the items list, which may be null, and comment_num, which defaults
 * to 0.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.detail.bean.CommentBean

class CommentsBean {
    @SerializedName("items")
    var items: ArrayList<CommentBean>? = null

    @SerializedName("comment_num")
    var number: Int = 0
}
