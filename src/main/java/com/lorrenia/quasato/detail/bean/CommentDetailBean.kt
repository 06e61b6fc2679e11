/*
 * Holds one page of comments parsed from JSON: a count, a callback string and the items and
 * hot_items lists. The private setters keep other code from changing these values after parsing.
 */
package com.lorrenia.quasato.detail.bean

import com.google.gson.annotations.SerializedName

class CommentDetailBean {

    @SerializedName("comment_num")
    var commentNum: Int? = null
        private set
    @SerializedName("callback")
    var callback: String? = null
        private set
    @SerializedName("items")
    var commentBeanList: List<CommentBean>? = null
        private set

    @SerializedName("hot_items")
    var hotCommentBeanList: List<CommentBean>? = null
        private set

}
