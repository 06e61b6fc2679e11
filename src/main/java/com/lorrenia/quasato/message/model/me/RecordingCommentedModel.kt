/*
 * Builds the notice that a user commented on a recording. Conversion stores the user list and the
 * comment text. buildMessageContent then joins the first user's name, the comment and the
 * inherited timestamp into one string resource. Conversion has to run before the build, or the
 * empty defaults apply.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class RecordingCommentedModel : ImageModel() {
    @JvmField
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()

    override val type: Int get() = TYPE


    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var commentContent = ""

    companion object {
        const val TYPE = 5
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Without a first user nothing is shown, even when a comment is present.
        val userA = ListUtils.getOrNull(userModels, 0)
        if (userA == null) {
            return EMPTY_CONTENT
        }
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        userA.userName, userA.userId, type
                ))
                .appendBuilder(ContentBuilder.Container.commentContainer(commentContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0y)
                .build(ctx, "sm_user_name", "sm_comment_content", "sm_update_time")

    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        commentContent = messageBean.comment
    }
}
