/*
 * Builds a user ranking-entry message from the first attached user, a rank and the timestamp, with
 * the rank deciding between two string resources. It follows the same steps as the gift ranking
 * message: convertFromMessageBean copies the rank and the users. buildMessageContent then returns
 * BaseModel.EMPTY_CONTENT unless both a rank and a first user are present.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.notify.ViewHelper
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 用户榜单上榜
 */
class EnterStarRankingModel : BaseModel() {

    @JvmField
    val legoIndex = ID_PROVIDER.getAndIncrement()
    @JvmField
    var rankingNum: Int? = 100
    @JvmField
    var userModels: List<MessageUserBean>? = null
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        // The outer let skips the user lookup when the rank is null, and a null from either step
        // lands on the elvis fallback below.
        return rankingNum?.let { rank ->
            ListUtils.safeGet(userModels, 0)?.let { userModel ->
                val strRes = if (rank <= 15) R.string.zz else R.string.zy
                ContentBuilder().appendBuilder(
                    ContentBuilder.Container.userNameContainer(
                        userModel.userName,
                        userModel.userId,
                        type
                    )
                ).appendBuilder(ContentBuilder.Container.numContainer(ViewHelper.roundToBucket(rank)))
                    .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                    .strRes(strRes)
                    .build(
                        ctx,
                        "sm_user_name",
                        "sm_song_name",
                        "sm_update_time"
                    )
            }
        } ?: BaseModel.EMPTY_CONTENT
    }

    override val type: Int get() = TYPE

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // Replaces the default of 100 with the bean's number, which also decides which text branch
        // is used.
        rankingNum = messageBean.getNum()
        userModels = messageBean.messageUserBeanList
    }

    companion object {
        const val TYPE = 10014
    }
}
