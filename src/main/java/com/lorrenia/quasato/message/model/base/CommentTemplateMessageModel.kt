/*
 * Template for messages showing one user, a comment and a time. Conversion stores the user list
 * and the comment, and buildMessageContent passes the first user, the comment text and the
 * timestamp into a ContentBuilder with a string resource from the subclass.
 */
package com.lorrenia.quasato.message.model.base

import android.content.Context
import android.text.SpannableStringBuilder

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.commentContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.timestampContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.userNameContainer

abstract class CommentTemplateMessageModel : BaseTweetImageMessageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var comment: String? = null
    /**
     * Subclasses return the string resource id that strRes receives for the final text.
     */
    abstract fun commentStrResource(): Int

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only the first user is used; when getOrNull yields null for index 0, the shared
        // EMPTY_CONTENT is returned.
        val userBean = ListUtils.getOrNull(userModels, 0)?: return EMPTY_CONTENT
        // The toString call keeps only the characters of the hashtag spannable, so its spans do
        // not reach the comment container; the three keys passed to build match the three
        // containers in count and order.
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = userBean.userName, userId = userBean.userId, msgType = type))
                .appendBuilder(commentContainer(comment = HashTagTextUtils.buildSpannable(this.comment, ctx).toString()))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(commentStrResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_comment_content",
                        "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        comment = messageBean.comment
    }


}
