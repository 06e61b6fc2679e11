package com.lorrenia.quasato.newdetail.model

import com.google.gson.s.c

/**
 * Request body for liking one comment. Gson skips null fields by default, so a null isLike is
 * never sent.
 */
class LikeCommentRequest(
    @c("sm_id") var smId: String?,
    @c("comment_id") var commentId: String?,
    @c("is_like") var isLike: Boolean?
)
