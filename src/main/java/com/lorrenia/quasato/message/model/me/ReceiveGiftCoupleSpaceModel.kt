/*
 * Builds a gift notification whose wording comes from the message text itself instead of a string
 * resource. convertFromMessageBean copies the text, user, gift list and action URL. It also sets
 * the inherited userAvatar from the user's avatar, or to an empty string when the user or avatar
 * is null. buildMessageContent then puts the user's stage name and the time into that text.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.lorrenia.quasato.message.bean.MessageGiftBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.user.model.UserModel

/**
 * 礼物消息
 */
class ReceiveGiftCoupleSpaceModel : BaseModel() {
    @JvmField
    var user: UserModel? = null
    @JvmField
    var giftModels: List<MessageGiftBean>? = null
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var songName: String? = ""
    @JvmField
    var text: String = ""
    @JvmField
    var actionUrl: String? = ""
    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        giftModels = messageBean.giftList
        text = messageBean.text
        actionUrl = messageBean.actionUrl ?: ""
        user = messageBean.user
        this.userAvatar = messageBean.user?.avatar.orEmpty()
    }

    /**
     * The keys passed to build are "{user_name}" and "sm_update_time", unlike the sm_ keys of the
     * other models, so the name only lands where the incoming text holds "{user_name}". With a
     * null user, both the name and the id passed on are null.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // the message text itself is the template; the timestamp placeholder is appended to it
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user?.stageName, user?.userID, type))
                .strRes("${text}sm_update_time")
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .build(ctx, "{user_name}", "sm_update_time")
    }

    companion object {
        const val TYPE = 35
    }
}
