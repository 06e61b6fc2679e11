/*
 * Holds a live-stream notification item. convertFromMessageBean copies the users, redirect URL and
 * text from the MessageItemBean and builds legoIndex. buildMessageContent returns that text
 * unchanged as a SpannableStringBuilder, and the type getter reports the fixed value 1002.
 */
package com.lorrenia.quasato.message.model.top

import android.content.Context
import android.text.SpannableStringBuilder

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageUserBean
import com.lorrenia.quasato.message.model.base.BaseModel

/**
 * 直播通知的Item
 */
class MessageLiveModel : BaseModel() {

    @JvmField
    var userModels: List<MessageUserBean>? = null
    @JvmField
    var legoIndex = "live"
    @JvmField
    var actionUrl: String? = ""
    @JvmField
    var content: String? = ""

    var isRecordLog = false

    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        return SpannableStringBuilder(content)
    }

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        // Joins the first user id with actionUrl and content, separated by single spaces. It falls
        // back to an empty string when getOrNull gives null for index 0.
        legoIndex = "${ListUtils.getOrNull(messageBean.userIds, 0) ?: ""} $actionUrl $content"
        userModels = messageBean.messageUserBeanList
        actionUrl = messageBean.redirectUrl
        content = messageBean.text
    }

    override val type: Int get() {
        return 1002
    }
}
