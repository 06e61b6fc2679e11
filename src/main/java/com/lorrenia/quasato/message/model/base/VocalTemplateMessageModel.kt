/*
 * Template for messages that name up to two users along with a song name, a count of further users
 * and a time. Conversion stores the user list, the song name and the total count num.
 * buildMessageContent picks one of four layouts by that count. Each layout appends its containers
 * in the same order as the string keys passed to build and uses a string resource from the
 * subclass. Every layout after the single-user one needs at least two entries in userModels.
 */
package com.lorrenia.quasato.message.model.base

import android.content.Context
import android.text.SpannableStringBuilder

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.commentContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.numContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.timestampContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.userNameContainer

abstract class VocalTemplateMessageModel : BaseTweetImageMessageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var songName: String? = null
    @JvmField
    var totalUserNum: Int = 0

    /**
     * There is one abstract resource per layout: single user, two users, three users, and more
     * than three.
     */
    abstract fun vocalStrResource(): Int

    abstract fun vocalStrTwoResource(): Int

    abstract fun vocalStrThreeResource(): Int

    abstract fun vocalStrOtherResource(): Int

    private fun buildOneUserContent(ctx: Context): SpannableStringBuilder {
        // When getOrNull yields null for index 0, the shared EMPTY_CONTENT is returned and nothing
        // is built.
        val user0 = ListUtils.getOrNull(userModels, 0)?:return EMPTY_CONTENT
        // The song name is carried by the comment container.
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = user0.userName, userId = user0.userId, msgType = type))
                .appendBuilder(commentContainer(comment = songName))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(vocalStrResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_song_name",
                        "sm_update_time")
    }

    private fun buildOtherUserContent(ctx: Context): SpannableStringBuilder {
        val user0 = ListUtils.getOrNull(userModels, 0)?: return EMPTY_CONTENT
        // A missing second user returns EMPTY_CONTENT even when the count is large, so the count
        // alone does not guarantee that two names exist.
        val user1 = ListUtils.getOrNull(userModels, 1)?: return EMPTY_CONTENT
        // Keeps otherNum from going negative, and writes the new value back to the field: a
        // negative count that reaches the else branch becomes 2 and gives otherNum 0.
        if (totalUserNum < 2) totalUserNum = 2
        // Two users are named, so the number shown leaves them out: a total of 7 gives 5.
        val otherNum = totalUserNum - 2
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = user0.userName, userId = user0.userId, msgType = type))
                .appendBuilder(userNameContainer(userName = user1.userName, userId = user1.userId, msgType = type))
                .appendBuilder(numContainer(otherNum))
                .appendBuilder(commentContainer(comment = songName))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(vocalStrOtherResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_userBnameB",
                        "sm_num",
                        "sm_song_name",
                        "sm_update_time")
    }


    /**
     * Shows exactly two names with no count container, so its key list has no count key.
     */
    private fun buildTwoUserContent(ctx: Context): SpannableStringBuilder {
        val user0 = ListUtils.getOrNull(userModels, 0) ?: return EMPTY_CONTENT
        val user1 = ListUtils.getOrNull(userModels, 1) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = user0.userName, userId = user0.userId, msgType = type))
                .appendBuilder(userNameContainer(userName = user1.userName, userId = user1.userId, msgType = type))
                .appendBuilder(commentContainer(comment = songName))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(vocalStrTwoResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_userBnameB",
                        "sm_song_name",
                        "sm_update_time")
    }

    private fun buildThreeUserContent(ctx: Context): SpannableStringBuilder {
        val user0 = ListUtils.getOrNull(userModels, 0)?: return EMPTY_CONTENT
        val user1 = ListUtils.getOrNull(userModels, 1)?: return EMPTY_CONTENT
        // The fixed count of 1 equals a total of 3 minus the two named users, the same value
        // buildOtherUserContent would compute.
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = user0.userName, userId = user0.userId, msgType = type))
                .appendBuilder(userNameContainer(userName = user1.userName, userId = user1.userId, msgType = type))
                .appendBuilder(numContainer(1))
                .appendBuilder(commentContainer(comment = songName))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(vocalStrThreeResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_userBnameB",
                        "sm_num",
                        "sm_song_name",
                        "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Counts 0 and 1 use the single-user text, 2 and 3 each have their own layout, and 4 and
        // above or negative counts go to buildOtherUserContent.
        return when (totalUserNum) {
            0, 1 -> buildOneUserContent(ctx)
            2 -> buildTwoUserContent(ctx)
            3 -> buildThreeUserContent(ctx)
            else -> buildOtherUserContent(ctx)
        }

    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        songName = messageBean.songName
        totalUserNum = messageBean.num
    }


}
