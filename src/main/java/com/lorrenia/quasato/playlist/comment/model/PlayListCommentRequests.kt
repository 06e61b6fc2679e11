package com.lorrenia.quasato.playlist.comment.model

import com.google.gson.annotations.SerializedName

/** A new comment on a playlist; the reply fields are 0 for a first-level comment. */
data class PlayListAddCommentRequest(
    @field:SerializedName("playlist_id") val playListId: Long,
    @field:SerializedName("comment") val comment: String?,
    @field:SerializedName("reply_user_id") val replyUserId: Long,
    @field:SerializedName("reply_id") val replyId: Long,
    @field:SerializedName("root_comment_id") val rootCommentId: Long
)

/** Like or unlike a playlist comment. */
data class PlayListLikeCommentRequest(
    @field:SerializedName("playlist_id") val playListId: Long?,
    @field:SerializedName("comment_id") val commentId: Long?,
    @field:SerializedName("like") val like: Boolean?
)
