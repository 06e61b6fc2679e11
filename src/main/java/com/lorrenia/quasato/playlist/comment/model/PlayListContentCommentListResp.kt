package com.lorrenia.quasato.playlist.comment.model

import com.google.gson.annotations.SerializedName

/** A page of a playlist's comments: the hot ones first, then the others with their first replies. */
class PlayListContentCommentListResp {
    @SerializedName("hot_items")
    var hotItems: List<PlayListComment>? = null

    @SerializedName("items")
    var items: List<PlayListComment>? = null

    @SerializedName("callback")
    var callback: String? = null

    @SerializedName("comment_num")
    var commentNum: Int? = null
}
