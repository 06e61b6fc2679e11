/*
 * Models the system message saying a song reached the trending chart, rendering the song name and
 * the time into a string resource template.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * Description : 歌曲上了trending
 * 歌曲的trending榜
 */
class SongOnTrendingModel : ImageModel() {
    override val type: Int get() {
        return TYPE
    }

    @JvmField
    var recordingName = ""

    @JvmField
    val legoIndex: Int

    init {
        // Each instance takes the next ID_PROVIDER value once, when it is constructed.
        legoIndex = ID_PROVIDER.andIncrement
    }

    companion object {

        const val TYPE = 101
    }

    /**
     * The song container takes the name, recordingId from ImageModel and this type; its position
     * matches the sm_song_name key passed to build.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.system_message_song_on_trending)
                .build(ctx, "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // A null songName becomes an empty string, so recordingName is never null.
        recordingName = messageBean.songName ?: ""
    }

}
