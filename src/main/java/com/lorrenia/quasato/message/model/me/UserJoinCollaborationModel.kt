/*
 * Models a notice that a user joined a collaboration. After convertFromMessageBean copies the user
 * list and the song name, buildMessageContent renders the first user, the recording name and the
 * timestamp into a string template. legoIndex is fixed for each instance from ID_PROVIDER.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * 用户参与合唱
 * @item_type 19
 */
class UserJoinCollaborationModel : ImageModel() {
    companion object {
        internal const val TYPE = 19
    }

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    internal var userModels: List<MessageUserBean>? = null

    @JvmField
    internal var recordingName: String = ""

    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        // A null song name is stored as an empty string, so recordingName is never null.
        recordingName = (messageBean.getSongName() ?: "")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // If safeGet yields no user at index 0, the method returns EMPTY_CONTENT and the song name
        // is not rendered either.
        val user = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT

        // The three containers (user name, song name with the inherited recordingId, then
        // timestamp) match the three keys given to build, in that order.
        return ContentBuilder().appendBuilder(
                ContentBuilder.Container.userNameContainer(user.userName, user.userId, type)
        ).appendBuilder(
                ContentBuilder.Container.songNameContainer(recordingName, recordingId, type)
        ).appendBuilder(
                ContentBuilder.Container.timestampContainer(timestamp)
        ).strRes(
                R.string.a2k
        ).build(
                ctx,
                "sm_user_name",
                "sm_song_name",
                "sm_update_time"
        )

    }
}
