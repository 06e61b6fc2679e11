/*
 * Turns a notice about entering the star ranking into display text. convertFromMessageBean copies
 * the rank from the MessageItemBean. buildMessageContent then picks a string by that rank and
 * fills in the bucketed rank and the timestamp.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 进入星榜通知
 */
class SystemEnterStarRankingModel : BaseModel() {
    /**
     * Each instance takes the next value of the shared ID_PROVIDER counter when it is constructed.
     */
    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var rankingNum: Int = 100

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Ranks of 15 or better use a0r and anything higher uses a0q. For example, 15 picks a0r,
        // while 16 and the default 100 pick a0q.
        val strRes = if (rankingNum <= 15) R.string.a0r else R.string.a0q
        return ContentBuilder()
                .appendBuilder(Container.numContainer(ViewHelper.roundToBucket(rankingNum)))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(strRes)
                .build(ctx, "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        rankingNum = messageBean.num
    }

    override val type: Int get() {
        return TYPE
    }

    companion object {
        const val TYPE = 104
    }
}
