/*
 * Builds the text of a received-gift notification from the first sender, the gift count, the gift
 * name and the time. convertFromMessageBean must fill these fields first; until then the name is
 * empty and the count is 0.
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

/**
 * 收到礼物消息 消息类型-15
 */
class ReceiveGiftModel : ImageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    /**
     * Taken from the shared ID_PROVIDER at construction, and the provider is advanced for the next
     * instance.
     */
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var giftName: String = ""
    @JvmField
    var giftNum: Int = 0
    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        giftName = messageBean.giftName
        giftNum = messageBean.giftNum
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only the first sender is used. A null or empty user list gives EMPTY_CONTENT even when
        // giftName and giftNum are set, and the gift count goes in as it is, so a count of 0 is
        // shown as 0.
        val userA = userModels.safeGet(0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(giftNum))
                .appendBuilder(ContentBuilder.Container.normalContainer(giftName))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1t)
                .build(ctx, "sm_user_name", "sm_gift_num", "sm_gift_name", "sm_update_time")
    }

    companion object {
        const val TYPE = 15
    }
}
