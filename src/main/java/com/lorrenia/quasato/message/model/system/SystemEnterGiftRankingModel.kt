/*
 * Models the system message saying the user entered the gift ranking. It renders the ranking,
 * passed through ViewHelper.roundToBucket, together with the time, and picks a separate string for
 * places of 15 or better.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.notify.ViewHelper

/**
 * Description : 礼物排行入榜
 */
class SystemEnterGiftRankingModel : BaseModel() {
    override val type: Int get() {
        return TYPE
    }

    @JvmField
    var rankingNum = 100

    @JvmField
    val legoIndex: Int

    init {
        legoIndex = ID_PROVIDER.andIncrement
    }

    companion object {

        const val TYPE = 104
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // A rankingNum of 12 selects system_message_enter_gift_ranking_top, while 40 selects the
        // plain string. The default of 100 also gives the plain string until a bean sets the rank.
        val textRes = if (rankingNum <= 15) R.string.system_message_enter_gift_ranking_top else R.string.system_message_enter_gift_ranking

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.numContainer(ViewHelper.roundToBucket(rankingNum)))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(textRes)
                .build(ctx, "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // The bean's num is taken as the rank.
        rankingNum = messageBean.num
    }

}
