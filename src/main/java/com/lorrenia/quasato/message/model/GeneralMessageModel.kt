/*
 * Model for message type 33. convertFromMessageBean copies the user, button, image, action url and
 * text from a MessageItemBean and sets the avatar from the user. buildMessageContent then renders
 * the saved text with hashtag spans, plus a small grey timestamp when one is present, so
 * conversion has to run first.
 */
package com.lorrenia.quasato.message.model

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.message.bean.MessageButtonBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.user.model.UserModel

import common.utils.time.format.CountFormatter

class GeneralMessageModel : BaseModel() {
    companion object {

        const val TYPE = 33

        /**
         * 普通按钮
         */
        const val BUTTON_TYPE_NORMAL = 1

        /**
         * 按钮去关注
         */
        const val BUTTON_TYPE_FOLLOW = 2
    }

    @JvmField
    val legoIndex = ID_PROVIDER.andIncrement
    @JvmField
    var user: UserModel? = null
    @JvmField
    var button: MessageButtonBean? = null
    @JvmField
    var image: String? = null

    @JvmField
    var actionUrl: String? = null
    @JvmField
    var originText: String? = null

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        this.user = messageBean.user
        this.button = messageBean.button
        this.image = messageBean.image
        this.actionUrl = messageBean.actionUrl
        this.originText = messageBean.text
        // Empty string when the user or its avatar is null.
        userAvatar = user?.avatar.orEmpty()
    }


    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return HashTagTextUtils.buildSpannable(originText, ctx).apply {
            // A timestamp of 0 or less adds nothing, leaving only the hashtag text.
            if (this@GeneralMessageModel.timestamp > 0) {
                val timestampStr = CountFormatter.formatTime(true, this@GeneralMessageModel.timestamp)
                // Styled as a separate builder so that the size and colour cover only the
                // timestamp, not the message text.
                SpannableStringBuilder(timestampStr).also {
                    StringUtils.setTextSize(it, 0, it.length, 12)
                    StringUtils.setTextColor(it, 0, it.length, R.color.um)
                    // Appended straight after the text, with no separator added.
                    append(it)
                }
            }
        }
    }

    override val type: Int get() {
        return TYPE
    }
}
