/*
 * Shows a plain text line and a time with no user or recording parts. convertFromMessageBean
 * copies the bean's text into content and its redirectUrl into actionUrl. buildMessageContent
 * turns content into a normal container, adds the timestamp and formats both with R.string.a0x.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

class AskVoterStartModel : ImageModel() {
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()
    @JvmField
    var content: String = ""
    @JvmField
    var actionUrl: String = ""

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Nothing is checked before building, so this method never falls back to
        // BaseModel.EMPTY_CONTENT the way the user-based models do.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.normalContainer(content))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0x)
                .build(ctx, "sm_text", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        content = messageBean.text
        actionUrl = messageBean.redirectUrl
    }

    companion object {
        const val TYPE = 16
    }
}
