/*
 * Gson request body naming a comment by sm_id and comment_id, with an is_like flag.
 */
package com.lorrenia.quasato.newdetail.model

import com.google.gson.annotations.SerializedName

class LikeCommentRequest(
    @SerializedName("sm_id") var smId: String?,
    @SerializedName("comment_id") var commentId: String?,
    @SerializedName("is_like") var isLike: Boolean?
)
