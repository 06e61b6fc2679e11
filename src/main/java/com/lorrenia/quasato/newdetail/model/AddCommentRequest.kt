package com.lorrenia.quasato.newdetail.model

import com.google.gson.s.c

/**
 * Gson body for posting a comment. Keys go out exactly as written, including the capitalized
 * "Comment".
 */
class AddCommentRequest(
    @c("sm_id") var smId: String?,
    @c("Comment") var comment: String?,
    @c("reply_user_id") var replyUserId: String?,
    @c("reply_id") var replyId: String?,
    @c("root_id") var rootId: String?
)
