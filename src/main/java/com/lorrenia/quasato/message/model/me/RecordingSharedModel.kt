/*
 * Builds the notice that users shared a recording, choosing the wording by the total share count.
 * convertFromMessageBean stores the user list, that count and the song name, and
 * buildMessageContent then routes to one of three private builders. At most two users are ever
 * named, and the rest appear as a number. The count comes from the bean and not from the list
 * size, so the two can differ.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

class RecordingSharedModel : ImageModel() {
    @JvmField
    val legoIndex: Int = BaseModel.ID_PROVIDER.getAndIncrement()

    override val type: Int get() = TYPE

    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var totalUserNum = 0
    @JvmField
    var recordingName: String = ""

    /**
     * Reached for counts above 3 and also for negative counts. It writes the raised value back
     * into totalUserNum, so after a negative count the field keeps 4.
     */
    private fun moreThanThreeUserShareContent(ctx: Context): SpannableStringBuilder {
        val userA = ListUtils.getOrNull(userModels, 0)
                ?: return EMPTY_CONTENT
        val userB = ListUtils.getOrNull(userModels, 1)
                ?: return EMPTY_CONTENT
        // Two users are named, the rest are shown as a count of at least two
        if (totalUserNum < 4) {
            totalUserNum = 4
        }
        // For example, a total of 7 gives 5 others, and a negative total becomes 4 and gives 2.
        val numOtherUser = totalUserNum - 2

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(numOtherUser))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a2e)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_num", "sm_song_name", "sm_update_time")
    }

    /**
     * Single-sharer wording, which names only the first user in the list.
     */
    private fun oneUserShareContent(ctx: Context): SpannableStringBuilder {
        val userModel = ListUtils.getOrNull(userModels, 0)
        if (userModel == null) {
            return EMPTY_CONTENT
        }
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        userModel.userName, userModel.userId, type
                ))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a2d)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    /**
     * Serves the 2 and 3 cases, which differ only in resId. In both cases exactly two users are
     * named.
     */
    private fun twoOrThreeUserShareContent(ctx: Context, resId: Int): SpannableStringBuilder {
        val userA = ListUtils.getOrNull(userModels, 0)
                ?: return EMPTY_CONTENT
        val userB = ListUtils.getOrNull(userModels, 1)
                ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(resId)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_song_name", "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // A count of 2 or more still needs two entries in userModels, or the result is
        // EMPTY_CONTENT. A count of 0 never touches the list.
        return when (totalUserNum) {
            0 -> EMPTY_CONTENT
            1 -> oneUserShareContent(ctx)
            2 -> twoOrThreeUserShareContent(ctx, R.string.a2g)
            3 -> twoOrThreeUserShareContent(ctx, R.string.a2f)
            else -> moreThanThreeUserShareContent(ctx)
        }
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        totalUserNum = messageBean.num
        // A null song name is stored as an empty string.
        recordingName = messageBean.songName.orEmpty()
    }

    companion object {
        const val TYPE = 4
    }
}
