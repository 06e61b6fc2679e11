/*
 * Produces text that names the first attached user and a recording, followed by the timestamp,
 * from a message bean. convertFromMessageBean copies the song name and the user list, and
 * buildMessageContent reads them along with the inherited recordingId and timestamp. Without a
 * first user the result is BaseModel.EMPTY_CONTENT, even when a song name is present.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * 取得独唱王
 */
class EnterBestSoloModel : ImageModel() {
    @JvmField
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null

    /**
     * Starts as an empty string but can become null, since it takes whatever getSongName returns,
     * and a null is passed straight to songNameContainer.
     */
    @JvmField
    var recordingName: String? = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Three containers are appended, and build receives three key names in the same order:
        // user, song, time.
        return ListUtils.safeGet(userModels, 0)?.let { userModel ->
            ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(
                    userModel.userName,
                    userModel.userId,
                    type)
            ).appendBuilder(ContentBuilder.Container.songNameContainer(
                    recordingName,
                    recordingId,
                    type)
            ).appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.zv)
                .build(
                    ctx,
                    "sm_user_name",
                    "sm_song_name",
                    "sm_update_time"
                )
        } ?: BaseModel.EMPTY_CONTENT
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        recordingName = messageBean.getSongName()
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10013
    }
}
