/*
 * Gson model for one cursor page of UniComment items plus the JSON comment_num count;
 * tempChunkedList is transient, so Gson skips it.
 */
package com.lorrenia.quasato.newdetail.comments

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.newdetail.model.UniComment

class CommentListBean(
        @field:SerializedName("comment_num")
        var commentNum: Int?,
        @Transient
        var tempChunkedList: MutableList<List<UniComment>?>?
) : CursorResponse<UniComment>()
