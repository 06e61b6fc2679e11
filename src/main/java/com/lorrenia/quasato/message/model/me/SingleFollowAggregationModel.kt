/*
 * Models a follow notice about a single user. convertFromMessageBean copies the user list and the
 * follow flag off a MessageItemBean, and buildMessageContent later fills a string template with
 * the first user's name and the timestamp. Conversion has to run first, because the list starts
 * null and the flag starts false.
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

/**
 * 单个用户关注
 * @item_type 20
 */
class SingleFollowAggregationModel : BaseModel() {
    companion object {
        const val TYPE = 20
    }

    @JvmField
    internal var userModels: List<MessageUserBean>? = null

    @JvmField
    internal var isFollow: Boolean = false

    @JvmField
    internal val legoIndex: Int = ID_PROVIDER.getAndIncrement()

    override val type: Int get() {
        return TYPE
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        isFollow = messageBean.isFollowed
    }

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only index 0 is read, so a list of three users still names just the first. When safeGet
        // yields null, the method returns EMPTY_CONTENT without building anything.
        val user = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT

        // The keys passed to build are listed in the same order as the containers appended here.
        // Keep both lists in step when adding a container.
        return ContentBuilder().appendBuilder(
                ContentBuilder.Container.userNameContainer(
                        userName = user.userName,
                        userId = user.userId,
                        msgType = type
                )
        ).appendBuilder(
                ContentBuilder.Container.timestampContainer(timestamp)
        ).strRes(
                R.string.a1h
        ).build(
                ctx,
                "sm_user_name",
                "sm_update_time"
        )
    }
}
