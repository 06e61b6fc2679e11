/*
 * Models the system message saying a song entered a top list, rendering the rounded rank, the song
 * name and the time into a string resource template. convertFromMessageBean fills the rank, the
 * name and the song id from the bean.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel
import com.lorrenia.quasato.message.notify.ViewHelper

class SystemEnterSongTopModel : ImageModel() {
    override val type: Int get() {
        return TYPE
    }

    /**
     * Stays 100 until a bean's num replaces it.
     */
    @JvmField
    var rankingNum = 100
    @JvmField
    var recordingName = ""
    @JvmField
    var songId = ""

    @JvmField
    val legoIndex: Int

    init {
        legoIndex = ID_PROVIDER.andIncrement
    }

    companion object {

        const val TYPE = 103
    }

    /**
     * Here the number comes before the song name, both in the containers and in the keys passed to
     * build. The song container uses recordingId from ImageModel, not songId.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.numContainer(ViewHelper.roundToBucket(rankingNum)))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.system_message_enter_song_top)
                .build(ctx, "sm_num", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        rankingNum = messageBean.num
        recordingName = messageBean.songName ?: ""
        // A null songId becomes an empty string, just as a null songName does.
        songId = messageBean.songId ?: ""
    }

}
