package com.lorrenia.quasato.playlist.comment.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

/**
 * The replies of a comment: their total and the first ones; [tempChunkedList] keeps the replies
 * fetched but not yet shown, three at a time.
 */
class LevelTwoComment(
    @field:SerializedName("comment_num")
    var commentNum: Int?,
    @Transient
    var tempChunkedList: MutableList<List<PlayListComment>>?
) : CursorResponse<PlayListComment>()
