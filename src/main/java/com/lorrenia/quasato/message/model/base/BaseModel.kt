/*
 * Base for message list items: convertFromMessageBean copies shared fields from a MessageItemBean,
 * and each subclass override calls super first before adding its own fields. getMessageContent
 * asks the subclass's buildMessageContent for the display text once and then keeps reusing it, so
 * conversion has to happen before the first call.
 */
package com.lorrenia.quasato.message.model.base

import android.content.Context
import android.text.SpannableStringBuilder

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.message.bean.MessageItemBean

import java.util.concurrent.atomic.AtomicInteger

abstract class BaseModel {

    companion object {
        val EMPTY_CONTENT = SpannableStringBuilder("")
        /**
         * The !! throws while the class is being initialized if getDrawableUri returns null.
         */
        val ICON_SYSTEM_MESSAGE_URI: String = ResourceUtils.getDrawableUri((R.drawable.c3c))!!
        val ID_PROVIDER = AtomicInteger(1)
    }

    @JvmField
    var timestamp: Long = 0
    @JvmField
    var userAvatar: String = ""
    abstract val type: Int
    private var contentBuilder: SpannableStringBuilder? = null

    open fun convertFromMessageBean(messageBean: MessageItemBean) {
        // A null or empty profilePic falls back to the system icon URI.
        userAvatar = messageBean.profilePic.takeUnless { it.isNullOrEmpty() } ?: ICON_SYSTEM_MESSAGE_URI
        timestamp = messageBean.updateTime
    }

    fun getMessageContent(ctx: Context): SpannableStringBuilder {
        // Once built, the cached text is returned even if fields change afterwards.
        if (contentBuilder == null)
            contentBuilder = buildMessageContent(ctx)
        return contentBuilder!!
    }

    internal abstract fun buildMessageContent(ctx: Context): SpannableStringBuilder
}
