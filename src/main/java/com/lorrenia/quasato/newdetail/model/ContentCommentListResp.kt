/*
 * Comment list response adding a total count, a separate hot list and an open flag to
 * CursorResponse of UniComment.
 */
package com.lorrenia.quasato.newdetail.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class ContentCommentListResp(
    @SerializedName("comment_num") var commentNum: Int?,
    @SerializedName("hot_items") var hotItems: List<UniComment>?,
    @SerializedName("comment_open") var commentOpen: Boolean?
) : CursorResponse<UniComment>()
