/*
 * Builds the rich-text line for a repost notice from a converted message bean: one user name, the
 * recording name and the timestamp fill a string resource. convertFromMessageBean must run first
 * so the user list is set. Otherwise buildMessageContent returns EMPTY_CONTENT.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class RepostRecordModel : ImageModel() {
    var userModels: List<MessageUserBean>? = null
    /**
     * Fixed at construction from the shared ID_PROVIDER counter.
     */
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()
    var recordingName: String = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only the first user is read, so a list with a single entry is enough.
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        // The three keys given to build follow the order of the three containers appended here.
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a2l)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    override val type: Int
        get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName.orEmpty()
    }

    companion object {
        const val TYPE = 10011

    }
}
