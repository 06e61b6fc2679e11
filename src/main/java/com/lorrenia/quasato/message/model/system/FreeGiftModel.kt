/*
 * Models the system message sent when a free gift is triggered. It stores which gift this is and
 * the total number of gifts, and renders both, with the message time, into a string resource
 * template. Both counts stay 0 until convertFromMessageBean copies them from a bean.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * Description : 免费礼物触发礼物提醒
 */
class FreeGiftModel : BaseModel() {


    @JvmField
    var totalGiftNum = 0// 第几个礼物的总数
    @JvmField
    var currentGiftNum = 0// 第几个礼物
    override val type: Int get() {
        return TYPE
    }

    @JvmField
    val legoIndex: Int

    /**
     * Each new instance takes the current ID_PROVIDER value and advances it, so an instance made
     * later gets a later index.
     */
    init {
        legoIndex = ID_PROVIDER.andIncrement
    }

    /**
     * The containers are added in the same order as the placeholder names given to build: current
     * gift, total, then time.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.numContainer(currentGiftNum))
                .appendBuilder(ContentBuilder.Container.numContainer(totalGiftNum))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.system_message_free_gift)
                .build(ctx, "sm_gift_num", "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // The bean's giftNum is the current gift, and its num is the total.
        currentGiftNum = messageBean.giftNum
        totalGiftNum = messageBean.num
    }

    companion object {

        const val TYPE = 106
    }
}
