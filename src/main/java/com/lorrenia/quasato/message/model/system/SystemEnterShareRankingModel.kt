/*
 * Models the system message saying a song entered the share ranking, rendering the song name, the
 * rounded rank and the time. The rank chooses between a top string and a plain string.
 * convertFromMessageBean fills the rank, the song name and the redirect from the bean.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel
import com.lorrenia.quasato.message.notify.ViewHelper

/**
 * Description : 分享榜
 */
class SystemEnterShareRankingModel : ImageModel() {
    override val type: Int get() {
        return TYPE
    }

    @JvmField
    var rankingNum = 100
    @JvmField
    var recordingName = ""
    @JvmField
    var actionUrl = ""

    @JvmField
    val legoIndex: Int

    init {
        legoIndex = ID_PROVIDER.andIncrement
    }

    companion object {

        const val TYPE = 104
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // A rankingNum of 3 gives system_message_enter_share_ranking_top, and 16 gives
        // system_message_enter_share_ranking; the default of 100 gives the plain one.
        val textRes = if (rankingNum <= 15) R.string.system_message_enter_share_ranking_top else R.string.system_message_enter_share_ranking

        // The containers are added in the same order as the keys passed to build: song name,
        // number, then time.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(ViewHelper.roundToBucket(rankingNum)))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(textRes)
                .build(ctx, "sm_song_name", "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        rankingNum = messageBean.num
        // A null songName becomes an empty string, and actionUrl takes the bean's redirectUrl.
        recordingName = messageBean.songName ?: ""
        actionUrl = messageBean.redirectUrl
    }

}
