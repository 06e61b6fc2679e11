/*
 * Has the same shape as the push notice, but with its own string resource and type 12. Two users,
 * a count from the bean's num and the inherited timestamp make up the text. The bean must be
 * converted before building, and fewer than two users gives EMPTY_CONTENT.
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
import com.lorrenia.quasato.message.model.base.ImageModel

class ReliveShareModel : ImageModel() {
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()

    override val type: Int get() = TYPE

    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var coverNum: Int = 0

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val userA = ListUtils.getOrNull(userModels, 0) ?: return EMPTY_CONTENT
        // Checked after the first user, so both users must exist for any text to appear.
        val userB = ListUtils.getOrNull(userModels, 1) ?: return EMPTY_CONTENT
        // The keys handed to build match the containers in count and order.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        userA.userName, userA.userId, type
                ))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(coverNum))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a22)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_num", "sm_update_time")

    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        coverNum = messageBean.num
    }

    companion object {
        const val TYPE = 12
    }
}
