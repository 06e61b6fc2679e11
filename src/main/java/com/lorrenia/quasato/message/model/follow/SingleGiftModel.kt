/*
 * Turns a MessageItemBean into a message line naming two users, a recording and a time. It also
 * keeps the recording's id and cover in ImageModel fields. convertFromMessageBean must run first:
 * it fills userModels, the recording fields and the gift list. buildMessageContent then reads
 * those fields and passes four containers with the R.string.a04 template to ContentBuilder.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageGiftBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

class SingleGiftModel : ImageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var giftInfoModels: List<MessageGiftBean>? = null
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()
    @JvmField
    var recordingName: String? = ""

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val theUser = userModels.safeGet(0) ?: return BaseModel.EMPTY_CONTENT
        // Both the first and second users must be present; with a single user the method returns
        // BaseModel.EMPTY_CONTENT instead of a partial sentence.
        val secondUser = userModels.safeGet(1) ?: return BaseModel.EMPTY_CONTENT
        // The four key names passed to build are listed in the same order as the four containers
        // appended here.
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(theUser.userName, theUser.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(secondUser.userName, secondUser.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a04)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        recordingName = messageBean.songName
        // orEmpty turns a missing first object id into an empty string rather than null; the cover
        // from objectPics is handled the same way.
        recordingId = messageBean.objectIds.safeGet(0).orEmpty()
        recordingCover = messageBean.objectPics.safeGet(0).orEmpty()
        giftInfoModels = messageBean.giftList
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10010
    }
}
