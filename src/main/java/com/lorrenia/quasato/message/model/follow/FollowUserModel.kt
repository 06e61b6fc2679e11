/*
 * Turns a follow message bean into display text that names up to three users and ends with a
 * timestamp. convertFromMessageBean copies the count and the two user lists from a
 * MessageItemBean. buildMessageContent then switches on userNum to pick one of three private
 * builders. Each builder pulls entries from userModels and objectModels and fills a string
 * resource template through ContentBuilder. If an entry a builder needs is missing, it returns
 * EMPTY_CONTENT instead of partial text, so convertFromMessageBean must run before
 * buildMessageContent.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class FollowUserModel : BaseModel() {

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userNum: Int? = 0

    @JvmField
    var userModels: List<MessageUserBean>? = null

    @JvmField
    var objectModels: List<MessageObjectBean>? = null

    override val type: Int
        get() = TYPE


    /**
     * Used for counts of 3 and above. It names the first userModels entry and the first two
     * objectModels entries, then inserts otherContent before the timestamp. Each appended
     * container lines up with the key at the same position in the build call, so the two lists
     * must be changed together.
     */
    private fun followMoreThanTwoUserContent(ctx: Context, otherContent: String): SpannableStringBuilder {
        val user0 = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        val user1 = ListUtils.getItem(objectModels, 0) ?: return EMPTY_CONTENT
        val user2 = ListUtils.getItem(objectModels, 1) ?: return EMPTY_CONTENT

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user0.userName, user0.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user1.objectName, user1.objectId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user2.objectName, user2.objectId, type))
                .appendBuilder(ContentBuilder.Container.normalContainer(otherContent))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a01)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_userBnameB", "sm_text", "sm_update_time")
    }

    /**
     * Needs the same three entries as followMoreThanTwoUserContent but adds no extra text. If any
     * of them is missing it returns EMPTY_CONTENT.
     */
    private fun followTwoUserContent(ctx: Context): SpannableStringBuilder {
        val user0 = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        val user1 = ListUtils.getItem(objectModels, 0) ?: return EMPTY_CONTENT
        val user2 = ListUtils.getItem(objectModels, 1) ?: return EMPTY_CONTENT

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user0.userName, user0.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user1.objectName, user1.objectId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user2.objectName, user2.objectId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a02)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_userBnameB", "sm_update_time")
    }


    /**
     * Needs only the first entry of userModels and the first entry of objectModels.
     */
    private fun followOneUserContent(ctx: Context): SpannableStringBuilder {
        val user0 = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        val user1 = ListUtils.getItem(objectModels, 0) ?: return EMPTY_CONTENT

        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user0.userName, user0.userId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(user1.objectName, user1.objectId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a00)
                .build(ctx, "sm_user_name", "sm_userAnameA", "sm_update_time")
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return when (userNum) {
            // A null count shows nothing rather than falling into a template.
            null -> EMPTY_CONTENT
            1 -> {
                followOneUserContent(ctx)
            }
            2 -> {
                followTwoUserContent(ctx)
            }
            3 -> {
                followMoreThanTwoUserContent(ctx, ResourceUtils.getString(R.string.a0b))
            }
            else -> {
                // the first two followed users are named, the rest are counted
                followMoreThanTwoUserContent(ctx, ResourceUtils.getString(R.string.a0c, userNum!! - 2))
            }
        }
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // num may be null, which makes buildMessageContent return EMPTY_CONTENT.
        this.userNum = messageBean.num
        this.userModels = messageBean.messageUserBeanList
        this.objectModels = messageBean.messageObjectBeanList
    }

    companion object {
        val TYPE = 10003
    }
}
