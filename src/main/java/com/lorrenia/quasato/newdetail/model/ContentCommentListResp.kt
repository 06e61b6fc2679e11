package com.lorrenia.quasato.newdetail.model

import com.google.gson.s.c
import com.lorrenia.quasato.general.base.CursorResponse

/**
 * A cursor page of comments, with hot items carried in their own list. Every field is null when
 * the key is absent.
 */
class ContentCommentListResp(
    @c("comment_num") var commentNum: Int?,
    @c("hot_items") var hotItems: List<UniComment>?,
    @c("comment_open") var commentOpen: Boolean?
) : CursorResponse<UniComment>()
