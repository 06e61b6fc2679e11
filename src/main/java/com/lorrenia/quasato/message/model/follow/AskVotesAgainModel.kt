/*
 * Builds the text for another follow message from the first user in the bean's user list plus the
 * timestamp, using its own string resource and TYPE. The content means something only after
 * convertFromMessageBean has copied the user list. Until then, or when there is no first user,
 * buildMessageContent yields BaseModel.EMPTY_CONTENT.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.base.ImageModel

/**
 * 请求继续投票模板
 */
class AskVotesAgainModel : ImageModel() {

    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // build gets one key name for each appended container, listed in the same order the
        // containers were appended.
        return ListUtils.safeGet(userModels, 0)?.let { userModel ->
            ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(
                    userModel.userName,
                    userModel.userId,
                    type)
            ).appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.zt)
                .build(ctx, "sm_user_name", "sm_update_time")
        } ?: BaseModel.EMPTY_CONTENT
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        // The base conversion runs first, and then this class copies only the user list.
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10009
    }
}
