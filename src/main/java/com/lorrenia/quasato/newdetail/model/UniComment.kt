/*
 * Gson model of one comment, mixing server fields with @Transient client-only state that Gson
 * neither reads nor writes. copyFrom overwrites the server fields from another instance while
 * leaving that client state in place, and isFirstLevelComment reads the client-side rootCommentId.
 */
package com.lorrenia.quasato.newdetail.model

import android.text.SpannableStringBuilder
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.newdetail.comments.CommentListBean
import com.lorrenia.quasato.user.model.UserModel

/**
 * numLikes defaults to 0 and is non-null, while every other server field is nullable and defaults
 * to null.
 */
class UniComment(
    @SerializedName("sm_id") var smId: String? = null,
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
    @SerializedName("level_two") var levelTwo: CommentListBean? = null,
    @SerializedName("r_info") var r_info: String? = null,
    @Transient var index: Int? = null,
    @Transient var rootCommentId: String? = null,  //如果为空,是一级评论,否则是二级评论
    @Transient var addCommentType: Int = 0
    , @Transient var isShow: Boolean = false) {
    @Volatile
    var tempContent: SpannableStringBuilder? = null
    @Volatile
    var errorMessage: String? = null

    init {
        AppMethodBeat.i(41882)
        AppMethodBeat.o(41882)
    }

    /**
     * Assigns references, so commentUser, replyUser and levelTwo become shared with source rather
     * than duplicated; index, rootCommentId, addCommentType and isShow keep this instance's
     * values.
     */
    fun copyFrom(source: UniComment) {
        AppMethodBeat.i(41800)
        smId = source.smId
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
        AppMethodBeat.o(41800)
    }

    fun isFirstLevelComment(): Boolean {
        AppMethodBeat.i(41802)
        // A null, empty or whitespace-only rootCommentId gives true; "c1" gives false.
        val isFirstLevelComment = rootCommentId?.isBlank() ?: true
        AppMethodBeat.o(41802)
        return isFirstLevelComment
    }
}
