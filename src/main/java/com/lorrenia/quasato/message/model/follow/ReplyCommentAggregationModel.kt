/*
 * Renders a reply notice in one of two layouts, chosen by the bean's count. convertFromMessageBean
 * copies the count, users, song name and comment. buildMessageContent branches on commentNum: a
 * count of 1 gives two user names plus the comment, and any other non-null count gives one user,
 * the count and the recording name. Both layouts end with the timestamp, and each returns
 * EMPTY_CONTENT when the users it needs are absent.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class ReplyCommentAggregationModel : ImageModel() {
    var userModels: List<MessageUserBean>? = null
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()
    /**
     * This defaults to 0, so an unconverted model takes the multi-comment branch. Only a null num
     * from the bean yields EMPTY_CONTENT.
     */
    var commentNum: Int? = 0
    var recordingName: String = ""
    var commentContent: String = ""


    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // For example, num 1 builds the single-comment form, while num 5 shows the first user, 5
        // and the recording name. Counts of 0 and 2 land in the multi-comment branch as well.
        return when (commentNum) {
            null -> EMPTY_CONTENT
            1 -> buildOneCommentContent(ctx)
            else -> buildMoreThanTwoCommentContent(ctx)
        }
    }

    override val type: Int
        get() = ReplyCommentAggregationModel.TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        commentNum = messageBean.num
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName.orEmpty()
        commentContent = messageBean.comment
    }

    /**
     * Both the first and the second user are required. This form uses the same string resource and
     * keys as ReplyRecordCommentModel.
     */
    private fun buildOneCommentContent(ctx: Context): SpannableStringBuilder {
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        val userB = userModels?.getOrNull(1) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.commentContainer(commentContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0f)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_comment_content", "sm_update_time")
    }

    /**
     * This runs for every non-null count other than 1, including 0 and 2, and it needs only the
     * first user.
     */
    private fun buildMoreThanTwoCommentContent(ctx: Context): SpannableStringBuilder {
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(commentNum))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(
                        R.string.a0h)
                .build(ctx,
                        "sm_user_name",
                        "sm_num",
                        "sm_song_name",
                        "sm_update_time")
    }


    companion object {
        const val TYPE = 10015
    }
}
