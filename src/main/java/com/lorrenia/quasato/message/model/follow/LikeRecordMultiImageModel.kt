/*
 * Builds text showing one user, a recording count and a timestamp for a like on several
 * recordings. convertFromMessageBean stores the count and the lists from the bean.
 * buildMessageContent uses only the first user and the count, and returns EMPTY_CONTENT when no
 * first user is present.
 */
package com.lorrenia.quasato.message.model.follow

import android.content.Context
import android.text.SpannableStringBuilder
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageObjectBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.ContentBuilder
import com.lorrenia.quasato.message.model.base.BaseModel

class LikeRecordMultiImageModel : BaseModel() {

    @JvmField
    internal val legoIndex = ID_PROVIDER.getAndIncrement()

    @JvmField
    var recordingNum: Int? = 2

    @JvmField
    var userModels: List<MessageUserBean>? = null

    @JvmField
    var recordingInfoModels: List<MessageObjectBean>? = null

    override val type: Int
        get() = TYPE

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val user = ListUtils.getItem(userModels, 0) ?: return EMPTY_CONTENT
        return ContentBuilder()
                .appendBuilder(ContentBuilder.Container.userNameContainer(user.userName, user.userId, type))
                .appendBuilder(ContentBuilder.Container.numContainer(recordingNum))
                .appendBuilder(ContentBuilder.Container.timestampContainer(timestamp))
                .strRes(R.string.a07)
                .build(ctx, "sm_user_name", "sm_num", "sm_update_time")
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // The count is taken as given from the bean, not from the size of the object list stored
        // below.
        this.recordingNum = messageBean.num
        this.userModels = messageBean.messageUserBeanList
        this.recordingInfoModels = messageBean.messageObjectBeanList
    }

    companion object {
        val TYPE = 10002
    }
}
