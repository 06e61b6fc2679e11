/*
 * Builds the text of an aggregated gift notification. convertFromMessageBean stores the users,
 * gifts, song name and recording id, turning a null song name or id into an empty string.
 * buildMessageContent then names only the first user, the song and the time, so the gift list
 * never appears in the text.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageGiftBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 收到聚合礼物消息
 */
class ReceiveGiftAggregationModel : BaseModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null

    /**
     * Taken from the shared ID_PROVIDER at construction, and the provider is advanced for the next
     * instance.
     */
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var giftModels: List<MessageGiftBean>? = null

    @JvmField
    var songName: String? = ""
    @JvmField
    var recordingId: String? = ""

    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        giftModels = messageBean.giftList
        // The empty-string fallback means songNameContainer gets "" rather than null after
        // conversion, even though the field type still allows null.
        songName = messageBean.songName ?: ""
        recordingId = messageBean.recId ?: ""
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // With no first user the whole row is EMPTY_CONTENT, even when a song and gifts are
        // present.
        val firstUser = userModels.safeGet(0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(firstUser.userName, firstUser.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(songName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1u)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    companion object {
        const val TYPE = 18
    }
}
