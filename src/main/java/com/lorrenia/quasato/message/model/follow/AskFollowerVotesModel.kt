/*
 * Turns a follow message bean into display text made from the first attached user's name and the
 * message timestamp, set into a fixed string resource. convertFromMessageBean fills userModels
 * from the bean. buildMessageContent has to run after that, because with no first user it returns
 * BaseModel.EMPTY_CONTENT.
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
 * 请求粉丝继续投票
 */
class AskFollowerVotesModel : ImageModel() {

    /**
     * Each new instance draws its index from the shared ID_PROVIDER counter once, when it is
     * constructed.
     */
    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var userModels: List<MessageUserBean>? = null

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // Only element 0 is used, so any further users in the list are ignored.
        return ListUtils.safeGet(userModels, 0)?.let { userModel ->
            ContentBuilder().appendBuilder(ContentBuilder.Container.userNameContainer(
                    userModel.userName,
                    userModel.userId,
                    type)
            ).appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.zu)
                .build(ctx, "sm_user_name", "sm_update_time")

        } ?: BaseModel.EMPTY_CONTENT
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10008
    }
}
