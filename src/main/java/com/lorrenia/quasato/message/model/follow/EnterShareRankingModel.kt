/*
 * Builds a ranking message about a recording rather than a user, from the recording name and id,
 * the rank number and the timestamp, with one of two string resources picked by rank. No user list
 * is involved, so buildMessageContent always builds text and never falls back to empty content.
 * convertFromMessageBean replaces nulls from the bean with empty strings so the text fields stay
 * non-null.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * 分享榜单上榜,非 user 相关通知
 */
class EnterShareRankingModel : ImageModel() {

    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var rankingNum = 100
    @JvmField
    var recordingName: String = ""

    @JvmField
    var actionUrl: String = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Rank 15 or lower picks R.string.cxe and higher ranks pick R.string.cxd, so the default
        // of 100 picks cxd.
        val strRes = if (rankingNum <= 15) R.string.cxe else R.string.cxd
        return ContentBuilder().appendBuilder(
            ContentBuilder.Container.songNameContainer(
                recordingName,
                recordingId,
                type
            )
        ).appendBuilder(ContentBuilder.Container.numContainer(ViewHelper.roundToBucket(rankingNum)))
            .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
            .strRes(strRes)
            .build(
                ctx,
                "sm_song_name",
                "sm_num",
                "sm_update_time"
            )
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        rankingNum = messageBean.getNum()
        recordingName = messageBean.getSongName() ?: ""
        // actionUrl is stored here but buildMessageContent does not read it.
        actionUrl = messageBean.redirectUrl ?: ""
    }

    companion object {
        const val TYPE = 10014
    }
}
