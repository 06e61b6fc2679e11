/*
 * Renders a new-follower notice from the first user in the bean's list and the timestamp, using
 * template R.string.a1h. convertFromMessageBean must run first to fill userModels and isFollow.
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

class NewFansModel : BaseModel() {
    override val type: Int get() = TYPE
    @JvmField
    val legoIndex: Int = ID_PROVIDER.andIncrement
    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var isFollow: Boolean = false

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Without a first user there is no name to show, so the whole line falls back to
        // EMPTY_CONTENT.
        val user = ListUtils.safeGet(userModels, 0) ?: return EMPTY_CONTENT
        // The two keys passed to build follow the two containers in the same order they were
        // appended.
        return ContentBuilder().appendBuilder(Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(Container.timestampContainer(timestamp))
                .strRes(R.string.a1h)
                .build(ctx, "sm_user_name", "sm_update_time")
    }


    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
        isFollow = messageBean.isFollowed
    }


    companion object {
        const val TYPE = 1
    }
}
