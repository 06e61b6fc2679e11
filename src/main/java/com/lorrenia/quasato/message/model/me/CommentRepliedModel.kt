/*
 * Builds a message naming one user, their comment and a time, formatted with R.string.a23.
 * convertFromMessageBean copies messageUserBeanList and comment from the bean. buildMessageContent
 * needs those fields set first and hands three containers, keyed in the same order as they are
 * appended, to ContentBuilder.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

class CommentRepliedModel : ImageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    /**
     * Drawn once per instance by getAndIncrement on the shared BaseModel.ID_PROVIDER counter.
     */
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()
    @JvmField
    var commentContent: String? = ""

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // The first user is required; when safeGet(0) yields none, the method returns
        // BaseModel.EMPTY_CONTENT instead of building text.
        val theUser = userModels.safeGet(0) ?: return BaseModel.EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(theUser.userName, theUser.userId, type))
                .appendBuilder(ContentBuilder.Container.commentContainer(commentContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a23)
                .build(ctx, "sm_user_name", "sm_comment_content", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        commentContent = messageBean.comment
    }

    companion object {
        const val TYPE = 6
    }
}
