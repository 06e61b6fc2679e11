package com.lorrenia.quasato.playlist.comment.model

import android.text.SpannableStringBuilder
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

/**
 * A comment on a playlist, or a reply to one. [rootCommentId] is set on replies (the comment they
 * hang under); the transient fields only serve the list: position, the text while sending and the
 * error of a failed send.
 */
class PlayListComment(
    @SerializedName("playlist_id") var playListId: Long = 0L,
    @SerializedName("comment_id") var commentId: String? = null,
    @SerializedName("reply_id") var replyId: String? = null,
    @SerializedName("create_time") var createTime: Long? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("is_liked") var isLiked: Boolean? = null,
    @SerializedName("num_likes") var numLikes: Int = 0,
    @SerializedName("is_hot") var isHot: Boolean? = null,
    @SerializedName("user") var commentUser: UserModel? = null,
    @SerializedName("reply_user") var replyUser: UserModel? = null,
    @SerializedName("user_id") var userId: String? = null,
    @SerializedName("reply_user_id") var replyUserId: String? = null,
    @SerializedName("author_is_liked") var authorIsLiked: Boolean? = null,
    @SerializedName("is_author") var isAuthor: Boolean? = null,
    @SerializedName("level_two") var levelTwo: LevelTwoComment? = null,
    @SerializedName("r_info") var r_info: String? = null,
    @Transient var index: Int? = null,
    @Transient var rootCommentId: String? = null,
    @Transient var addCommentType: Int = 0,
    @Transient var isShow: Boolean = false
) {
    @Volatile
    var tempContent: SpannableStringBuilder? = null

    @Volatile
    var errorMessage: String? = null

    /**
     * Copies the server fields of source, as UniComment.copyFrom does; index, rootCommentId,
     * addCommentType, isShow, tempContent and errorMessage keep their values.
     */
    fun copyFrom(source: PlayListComment) {
        playListId = source.playListId
        commentId = source.commentId
        replyId = source.replyId
        createTime = source.createTime
        comment = source.comment
        isLiked = source.isLiked
        numLikes = source.numLikes
        isHot = source.isHot
        commentUser = source.commentUser
        replyUser = source.replyUser
        userId = source.userId
        replyUserId = source.replyUserId
        authorIsLiked = source.authorIsLiked
        isAuthor = source.isAuthor
        levelTwo = source.levelTwo
        r_info = source.r_info
    }

    /** A comment with no root (null or blank) is a first-level comment. */
    fun isFirstLevelComment(): Boolean = rootCommentId?.isBlank() ?: true
}
