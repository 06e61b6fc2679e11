/*
 * Builds text announcing a new recording by one user, naming the recording and ending with a
 * timestamp. convertFromMessageBean stores the user list and the song name on top of the base
 * conversion. buildMessageContent returns EMPTY_CONTENT when no first user exists.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class NewRecordModel : ImageModel() {

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    override val type: Int
        get() = TYPE

    @JvmField
    var userModels: List<MessageUserBean>? = null

    @JvmField
    var recordingName: String = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val user = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a0a)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        this.userModels = messageBean.messageUserBeanList
        // A null song name becomes an empty string, so the non-null field stays valid.
        this.recordingName = messageBean.songName.orEmpty()
    }

    companion object {
        val TYPE = 10001
    }
}
