/*
 * Builds a follow notice that groups several users. On conversion it stores the bean's user list
 * and count, and buildMessageContent picks a template by totalUserNum. Only the first two users
 * are ever named, and larger counts add a number for the rest. Both of the first two users must be
 * present in userModels, or any count of two or more yields EMPTY_CONTENT.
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

class MultiFollowAggregationModel : BaseModel() {
    override val type: Int get() = TYPE
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var totalUserNum: Int = 0

    private fun buildTwoUserContent(ctx: Context, strRes: Int): SpannableStringBuilder {
        val userA = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT
        val userB = ListUtils.safeGet(userModels, 1) ?: return EMPTY_CONTENT
        return ContentBuilder().appendBuilder(Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(strRes)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_update_time")
    }

    private fun buildMoreThanThreeUserContent(ctx: Context): SpannableStringBuilder {
        val userA = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT
        val userB = ListUtils.safeGet(userModels, 1) ?: return EMPTY_CONTENT
        // This runs for a count below 4 only when the count is negative, since the else branch
        // routes those here. The clamp writes back to the field, so a count of -1 becomes 4 and
        // shows as 2 others.
        if (totalUserNum < 4) {
            totalUserNum = 4
        }
        // Two users are named, so only the rest are counted: a total of 7 gives others = 5.
        val others = totalUserNum - 2
        return ContentBuilder().appendBuilder(Container.userNameContainer(userA.userName, userA.userId, type))
                .appendBuilder(Container.userNameContainer(userB.userName, userB.userId, type))
                .appendBuilder(Container.numContainer(others))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(R.string.a16)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_num", "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return when (totalUserNum) {
            // Counts of 0 and 1 render nothing. A count of 3 still names only two users, but it
            // uses template R.string.a17 instead of R.string.a18.
            0, 1 -> EMPTY_CONTENT
            2 -> buildTwoUserContent(ctx, R.string.a18)
            3 -> buildTwoUserContent(ctx, R.string.a17)
            else -> buildMoreThanThreeUserContent(ctx)
        }
    }


    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        totalUserNum = messageBean.num
    }


    companion object {
        const val TYPE = 20
    }
}
