/*
 * Turns a message bean into a recommendation notice that names two recommended accounts and one
 * user, followed by a time. convertFromMessageBean must run first, because it fills the two lists
 * that buildMessageContent reads. If any of the three needed entries is missing, the build step
 * returns EMPTY_CONTENT rather than partial text.
 */
package com.lorrenia.quasato.message.model.me

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class RecommendFollowModel : BaseModel() {
    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var recommendUserModels: List<MessageObjectBean>? = null
    @JvmField
    var isFollow: Boolean = false

    companion object {
        const val TYPE = 8
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        recommendUserModels = messageBean.messageObjectBeanList
        isFollow = messageBean.isFollowed
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Both recommended entries must exist, so a list with one entry, an empty list or null all
        // end in EMPTY_CONTENT.
        val followA = ListUtils.getOrNull(recommendUserModels, 0)
        if (followA == null) {
            return EMPTY_CONTENT
        }
        val followB = ListUtils.getOrNull(recommendUserModels, 1)
        if (followB == null) {
            return EMPTY_CONTENT
        }
        // Only the first entry of userModels is read, and any further users are ignored.
        val userC = ListUtils.getOrNull(userModels, 0)
        if (userC == null) {
            return EMPTY_CONTENT
        }
        // The four keys given to build follow the same order as the four containers appended
        // above.
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        followA.objectName, followA.objectId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(
                        followB.objectName, followB.objectId, type))
                .appendBuilder(ContentBuilder.Container.userNameContainer(userC.userName, userC.userId, type))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a1w)
                .build(ctx, "sm_userAnameA", "sm_userBnameB", "sm_userCnameC", "sm_update_time")
    }
}
