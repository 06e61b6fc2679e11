/*
 * Builds a one-user recommendation notice. Conversion copies the user list and the follow flag
 * from the bean, and buildMessageContent combines the first user's name with the inherited
 * timestamp.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class RecommendPymkModel : BaseModel() {
    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var isFollow: Boolean = false

    companion object {
        const val TYPE = 10
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        isFollow = messageBean.isFollowed
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only the first user is read, so extra users are ignored and a null or empty list gives
        // EMPTY_CONTENT.
        val userA = ListUtils.getOrNull(userModels, 0)
        if (userA == null) {
            return EMPTY_CONTENT
        }
        // Passing TYPE here is the same as passing type, since the getter returns TYPE. The keys
        // for build follow the order of the two containers.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        userA.userName, userA.userId, TYPE))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1y)
                .build(ctx, "sm_user_name", "sm_update_time")
    }
}
