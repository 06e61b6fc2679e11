/*
 * Builds a message naming one user, a recording and a time. convertFromMessageBean fills
 * userModels and recordingName. The recordingId used in the song container is not set in this
 * class and comes from ImageModel. buildMessageContent passes three containers and R.string.a10 to
 * ContentBuilder.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

class FriendShareRecordingModel : ImageModel() {
    /**
     * Starts as null, unlike the empty-string default in the other models, and stays null until
     * convertFromMessageBean copies songName.
     */
    @JvmField
    var recordingName: String? = null
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // A first user is required; if safeGet(0) yields none, the method returns
        // BaseModel.EMPTY_CONTENT.
        val theUser = userModels.safeGet(0) ?: return BaseModel.EMPTY_CONTENT
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(theUser.userName, theUser.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a10)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName
    }

    companion object {
        const val TYPE = 13
    }
}
