/*
 * Builds a message naming one user, a recording and a time from a MessageItemBean. It extends
 * BaseModel rather than ImageModel, so it declares its own recordingId and stores no cover.
 * convertFromMessageBean fills the fields and must come before buildMessageContent, which passes
 * three containers and R.string.a05 to ContentBuilder.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class StarCollabModel : BaseModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()
    @JvmField
    var recordingId: String? = ""
    @JvmField
    var recordingName: String? = ""

    override val type: Int
        get() = StarCollabModel.TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only the first user is read; if safeGet(0) yields no user the result is
        // BaseModel.EMPTY_CONTENT.
        val theUser = userModels.safeGet(0) ?: return BaseModel.EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(theUser.userName, theUser.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a05)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // The id comes from recId here, whereas SingleGiftModel takes it from the first entry of
        // objectIds.
        recordingId = messageBean.recId
        recordingName = messageBean.songName
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10012
    }
}
