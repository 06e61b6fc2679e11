/*
 * Builds text for a multi-gift message from one user, a count and a timestamp.
 * convertFromMessageBean derives the count and stores the user, object and gift lists.
 * buildMessageContent reads only the first user and coverNum, and gives EMPTY_CONTENT when the
 * user list has no first entry.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageGiftBean
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class MultiGiftModel : BaseModel() {

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    /**
     * Holds the number of objectIds from the last converted bean.
     */
    @JvmField
    var coverNum: Int? = 0

    @JvmField
    var userModels: List<MessageUserBean>? = null

    @JvmField
    var recordingInfoModels: List<MessageObjectBean>? = null

    @JvmField
    var giftInfoModels: List<MessageGiftBean>? = null

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val user = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(coverNum))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a03)
                .build(ctx, "sm_user_name", "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // Counted from objectIds rather than taken from num: three ids give 3, and a null
        // objectIds leaves coverNum null.
        this.coverNum = messageBean.objectIds?.size
        this.giftInfoModels = messageBean.giftList
        this.userModels = messageBean.messageUserBeanList
        this.recordingInfoModels = messageBean.messageObjectBeanList
    }

    companion object {
        /**
         * Declared const, so Java callers read it as a compile-time constant.
         */
        const val TYPE = 10010
    }
}
