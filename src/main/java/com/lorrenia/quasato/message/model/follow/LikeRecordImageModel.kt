/*
 * Builds text for a like on a recording, naming two users and the recording and ending with a
 * timestamp. convertFromMessageBean fills the user list and the recording name. It also fills the
 * inherited cover and id from the first object entry. buildMessageContent later reads those fields
 * and gives EMPTY_CONTENT until the bean supplies at least two users.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.ImageModel

class LikeRecordImageModel : ImageModel() {

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null

    @JvmField
    var objectList: List<MessageObjectBean>? = null

    @JvmField
    var recordingName: String = ""

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val user = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        // Both names come from userModels, so a list with only one user produces EMPTY_CONTENT.
        val user2 = ListUtils.getItem(userModels, 1) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user2.userName, user2.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a06)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_song_name", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // A null song name becomes an empty string, so the non-null field stays valid.
        this.recordingName = messageBean.songName.orEmpty()
        this.userModels = messageBean.messageUserBeanList
        this.objectList = messageBean.messageObjectBeanList
        // Cover and id fall back to empty strings when objectList is null or has no first entry.
        this.recordingCover = ListUtils.getItem(objectList, 0)?.objectPic.orEmpty()
        this.recordingId = ListUtils.getItem(objectList, 0)?.objectId.orEmpty()
    }

    companion object {
        val TYPE = 10002
    }
}
