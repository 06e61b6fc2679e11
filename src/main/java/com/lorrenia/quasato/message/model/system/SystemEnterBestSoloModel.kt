/*
 * Models the system message saying a song entered the best solo list, rendering the song name and
 * the time into a string resource template. recordingName is filled from the bean's songName.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class SystemEnterBestSoloModel : ImageModel() {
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

        const val TYPE = 102
    }

    /**
     * The containers are added in the same order as the keys passed to build: song name, then
     * time.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.system_message_enter_best_solo)
                .build(ctx, "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // A null songName becomes an empty string.
        recordingName = messageBean.songName ?: ""
    }

}
