/*
 * Template for messages about one named user, or one user plus a count of others. Conversion
 * stores the user list and the total count num. buildMessageContent picks the one-user or the
 * more-users layout by that count, and each layout passes its containers and a subclass string
 * resource to ContentBuilder.
 */
package com.lorrenia.quasato.message.model.base

import android.content.Context
import android.text.SpannableStringBuilder

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.numContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.timestampContainer
import com.lorrenia.quasato.message.model.ContentBuilder.Container.Companion.userNameContainer

abstract class MultiUserTemplateMessageModel : BaseTweetImageMessageModel() {
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var totalUserNum: Int = 0

    /**
     * Subclasses supply the string resources for the single-user and the multi-user texts.
     */
    abstract fun oneUserStrResource(): Int

    abstract fun moreUserStrResource(): Int

    private fun buildOneUserContent(ctx: Context): SpannableStringBuilder {
        val userBean = ListUtils.getOrNull(userModels, 0)?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = userBean.userName, userId = userBean.userId, msgType = type))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(oneUserStrResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_update_time")
    }

    private fun buildOtherUserContent(ctx: Context): SpannableStringBuilder {
        val userBean = ListUtils.getOrNull(userModels, 0)?: return EMPTY_CONTENT
        // Keeps num at 1 or more, and writes the new value back to the field. A negative count
        // from the bean reaches this method through the else branch, is set to 2, and shows 1.
        if (totalUserNum < 2) totalUserNum = 2
        // The first user is named, so only the rest are counted: a total of 5 gives 4.
        val num = totalUserNum - 1
        return ContentBuilder()
                .appendBuilder(userNameContainer(userName = userBean.userName, userId = userBean.userId, msgType = type))
                .appendBuilder(numContainer(num))
                .appendBuilder(timestampContainer(timestamp))
                .strRes(moreUserStrResource())
                .build(
                        ctx,
                        "sm_userAnameA",
                        "sm_num",
                        "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return when (totalUserNum) {
            // Counts 0 and 1 both use the single-user text; 2 and above, and negative counts, use
            // the count layout.
            0, 1 -> buildOneUserContent(ctx)
            else -> buildOtherUserContent(ctx)
        }
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        totalUserNum = messageBean.num
    }

}
