/*
 * Turns a message bean into a single rich-text line for a collaboration notice.
 * convertFromMessageBean copies the user list and song name onto the model. buildMessageContent
 * then fills a string resource with the first user's name, the recording name, the second user's
 * name and the timestamp. The conversion has to run first, because the user list starts as null
 * and that yields EMPTY_CONTENT.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class PostCollaborationModel : ImageModel() {
    var userModels: List<MessageUserBean>? = null
    /**
     * Set once from the shared ID_PROVIDER counter when the instance is created, and never changed
     * afterwards.
     */
    val legoIndex: Int = ID_PROVIDER.getAndIncrement()
    var recordingName: String = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Both the first and the second user are required, so a list with only one entry still
        // returns EMPTY_CONTENT.
        val userA = userModels?.getOrNull(0) ?: return EMPTY_CONTENT
        val userB = userModels?.getOrNull(1) ?: return EMPTY_CONTENT
        // The placeholder keys passed to build follow the order of the appended containers, with
        // userB feeding sm_userAnameA, so change both together.
        return ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a08)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_userAnameA", "sm_update_time")
    }

    override val type: Int
        get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName.orEmpty()
    }

    companion object {
        const val TYPE = 10007
    }
}
