/*
 * Builds the text of a like notification from a MessageItemBean. convertFromMessageBean copies the
 * liking users, the song name and the total count into fields, and buildMessageContent later picks
 * one of four layouts from that count, so conversion has to run first. Each layout appends
 * containers to a ContentBuilder in the same order as the placeholder keys it passes to build, and
 * falls back to EMPTY_CONTENT when a user it needs is missing.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.safeGet
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * 谁赞了你
 */
class NewLikeModel : ImageModel() {

    /**
     * Reported number of likers, taken from the bean's num and not from the size of userModels; at
     * most two users are ever named, and the rest only show up as a count.
     */
    @JvmField
    var totalUserNum: Int = 0
    @JvmField
    var userModels: List<MessageUserBean>? = null  //参与点赞用户
    @JvmField
    var recordingName: String? = null
    /**
     * Read from the shared ID_PROVIDER once per instance at construction, and the provider is
     * advanced each time, so later instances get later values.
     */
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement

    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recordingName = messageBean.songName
        totalUserNum = messageBean.num
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Example: a count of 5 with users [A, B, C] takes the else branch and names A and B plus
        // 3 others; negative counts also land in else.
        when (totalUserNum) {
            0 ->
                return EMPTY_CONTENT
            1 ->
                return oneUserContent(ctx)
            2 ->
                return twoOrThreeUserContent(ctx, R.string.a1m)
            3 ->
                return twoOrThreeUserContent(ctx, R.string.a1l)
            else -> {
                return moreThanThreeUserContent(ctx)
            }
        }
    }

    private fun oneUserContent(ctx: Context): SpannableStringBuilder {
        // A count of one with an empty or null user list gives EMPTY_CONTENT rather than a
        // sentence with a gap.
        val userA = userModels.safeGet(0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1i)
                .build(ctx, "sm_user_name", "sm_song_name", "sm_update_time")
    }

    /**
     * Counts 2 and 3 share this layout and differ only in the template id passed in; with a count
     * of 3 the third user is never named.
     */
    private fun twoOrThreeUserContent(ctx: Context, strResId: Int): SpannableStringBuilder {
        val userA = userModels.safeGet(0) ?: return EMPTY_CONTENT
        val userB = userModels.safeGet(1) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(strResId)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_song_name", "sm_update_time")
    }

    private fun moreThanThreeUserContent(ctx: Context): SpannableStringBuilder {
        val userA = userModels.safeGet(0) ?: return EMPTY_CONTENT
        val userB = userModels.safeGet(1) ?: return EMPTY_CONTENT
        // Only a negative totalUserNum reaches this clamp, since 0 to 3 are handled earlier. It
        // writes the field itself, so a count of -1 becomes 4 for this call and every later one
        // and shows 2 others.
        if (totalUserNum < 4) {
            totalUserNum = 4
        }
        // the two named users are not counted in the "others" number
        val num = totalUserNum - 2

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(num))
                .appendBuilder(ContentBuilder.Container.songNameContainer(recordingName, recordingId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1j)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_num", "sm_song_name", "sm_update_time")
    }

    companion object {
        const val TYPE = 2
    }
}
