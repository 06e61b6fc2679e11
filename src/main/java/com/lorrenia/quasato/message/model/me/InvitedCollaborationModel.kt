/*
 * Turns a collaboration-invite message into one rendered line. convertFromMessageBean copies the
 * user list, recording name and recording id from the bean. buildMessageContent then feeds the
 * first user, the recording and the timestamp into ContentBuilder with template R.string.a19.
 * Conversion must run first: while userModels is null there is no first user, so the result is
 * EMPTY_CONTENT.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container
import com.lorrenia.quasato.message.model.base.BaseModel

class InvitedCollaborationModel : BaseModel() {
    override val type: Int get() = TYPE
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var recordingName: String = ""
    @JvmField
    var recordingId: String = ""

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val user = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT
        // The three keys given to build match the three appended containers in count and order, so
        // a new container needs its key at the same position.
        return ContentBuilder().appendBuilder(Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(R.string.a19)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }


    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        // orEmpty turns a null song name into an empty string, so this non-null field always holds
        // a value.
        recordingName = messageBean.songName.orEmpty()
        recordingId = messageBean.recId
    }


    companion object {
        const val TYPE = 3
    }

}
