/*
 * Builds the text for a notice about dropping off the gift ranking. Only the message timestamp is
 * inserted into string a0t, and the type getter reports TYPE.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 送礼榜跌出通知提示
 */
class SystemOutGiftRankingModel : BaseModel() {
    /**
     * Each instance takes the next value of the shared ID_PROVIDER counter when it is constructed.
     */
    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return ContentBuilder()
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(R.string.a0t)
                .build(ctx, "sm_update_time")
    }

    override val type: Int get() {
        return TYPE
    }

    companion object {
        const val TYPE = 105
    }
}
