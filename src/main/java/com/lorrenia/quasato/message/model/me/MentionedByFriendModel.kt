/*
 * Renders a mention message from the first user, a text and the timestamp. The template resource
 * is chosen from contextType, which convertFromMessageBean overwrites from the bean along with the
 * users and the text.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container
import com.lorrenia.quasato.message.model.base.ImageModel

class MentionedByFriendModel : ImageModel() {
    override val type: Int get() = TYPE
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var contextType: String = "cover"
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var text: String = ""

    /**
     * Every branch below calls this, and only the string resource differs; a missing first user
     * gives EMPTY_CONTENT whatever the context type.
     */
    private fun buildContent(ctx: Context, strRes: Int): SpannableStringBuilder {
        val user = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(Container.normalContainer(text))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(strRes)
                .build(ctx, "sm_user_name", "sm_text", "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Example: "profile" selects R.string.a0l, while "cover" and any unlisted value such as
        // "video" both end up on R.string.a0j.
        return when (contextType) {
            "comment" -> buildContent(ctx, R.string.a0k)
            "profile" -> buildContent(ctx, R.string.a0l)
            "cover" -> buildContent(ctx, R.string.a0j)
            else -> buildContent(ctx, R.string.a0j)
        }
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        contextType = messageBean.contextType
        userModels = messageBean.messageUserBeanList
        text = messageBean.text
    }


    companion object {
        const val TYPE = 14
    }
}
