/*
 * Builds the rich-text line for a reply to a record comment. convertFromMessageBean copies the
 * users and the comment, and buildMessageContent fills the same string resource as
 * ReplyCommentAggregationModel's single-comment form with two user names, the comment and the
 * timestamp. No count is involved, so this layout is the only one.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class ReplyRecordCommentModel : ImageModel() {
    var userModels: List<MessageUserBean>? = null
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()
    /**
     * This field is nullable because it holds the bean's comment unchanged, and it is passed to
     * commentContainer as is.
     */
    var commentContent: String? = null

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Two users must be present, and a null, empty or one-entry list returns EMPTY_CONTENT.
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        val userB = userModels?.getOrNull(1) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.commentContainer(commentContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0f)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_comment_content", "sm_update_time")
    }

    override val type: Int
        get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        commentContent = messageBean.comment
    }

    companion object {
        const val TYPE = 10005

    }
}
