/*
 * Renders a praise notice in one of two layouts, chosen by the bean's count.
 * convertFromMessageBean copies the count, users, song name and comment. buildMessageContent then
 * branches on commentNum: a two-user layout with the comment text, or a one-user layout with the
 * count and song name. Both layouts end with the timestamp and return EMPTY_CONTENT when the users
 * they read are missing.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class PraiseRecordCommentModel : ImageModel() {
    var userModels: List<MessageUserBean>? = null
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()
    /**
     * This starts at 0, not null, so before conversion the dispatch already takes the
     * multi-comment layout. Only a null num copied from the bean leads to EMPTY_CONTENT.
     */
    var commentNum: Int? = 0
    var recordingName: String = ""
    var commentContent: String = ""


    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // For example, num 1 goes to praiseOneComment, while num 3, and likewise 0 or 2, go to
        // praiseMultiComments, which shows 3 through numContainer.
        return when (commentNum) {
            null -> EMPTY_CONTENT
            1 -> praiseOneComment(ctx)
            else -> praiseMultiComments(ctx)

        }
    }

    override val type: Int
        get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        // The super call runs first so the base class handles the bean before the fields added
        // here are filled.
        super.convertFromMessageBean(messageBean)
        commentNum = messageBean.num
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName.orEmpty()
        commentContent = messageBean.comment
    }

    private fun praiseOneComment(ctx: Context): SpannableStringBuilder {
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        val userB = userModels?.getOrNull(1) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.commentContainer(commentContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0d)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_comment_content", "sm_update_time")
    }

    /**
     * Only the first user is read here, so a one-entry user list is enough, unlike
     * praiseOneComment.
     */
    private fun praiseMultiComments(ctx: Context): SpannableStringBuilder {
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        // The keys sm_user_name, sm_num, sm_song_name and sm_update_time follow the container
        // order, so keep them aligned.
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(commentNum))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0e)
                .build(ctx, "sm_user_name", "sm_num", "sm_song_name", "sm_update_time")
    }

    companion object {
        const val TYPE = 10006
    }
}
