/*
 * Stateless extension helpers that translate conversation types between the IM layer's integer
 * codes (1 private, 2 group), the Rong SDK enum and ChatCategory. They also parse a message's JSON
 * extra with Gson and format topic-group open times through string resources. Unknown or missing
 * inputs fall back to private, to null or to an empty string rather than throwing.
 */
package com.lorrenia.chatlib.utils

import com.google.gson.JsonSyntaxException
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.message.MessageExtra
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicExtraBean
import io.rong.imlib.model.Conversation
import java.util.Date

/**
 * 根据IM层的type返回SDK的type
 */
fun Int.toConversationType(): Conversation.ConversationType = when (this) {
    // Any code other than 1 or 2, such as 0 or 3, maps to PRIVATE.
    1 -> Conversation.ConversationType.PRIVATE
    2 -> Conversation.ConversationType.GROUP
    else -> Conversation.ConversationType.PRIVATE
}

/**
 * 映射到IM层面使用的消息类型
 */
fun ChatCategory.imTypeToCode() = when (this) {
    // Only CHAT_GROUP yields 2; every other category, room-type ones included, yields 1.
    ChatCategory.CHAT_GROUP -> 2
    ChatCategory.CHAT_PRIVATE -> 1
    else -> 1
}

/**
 * 把Rong的ConversationType转换到IM层面的code
 */
fun Conversation.ConversationType.rongTypeToCode() = when (this) {
    // Rong types other than PRIVATE and GROUP also collapse to 1, mirroring toConversationType.
    Conversation.ConversationType.PRIVATE -> 1
    Conversation.ConversationType.GROUP -> 2
    else -> 1
}

/**
 * 把消息的Extra解析为[MessageExtra]对象
 */
fun MissiveEntity.parseMessageExtra(): MessageExtra? {
    // Null or empty extra returns null before Gson runs; only JsonSyntaxException is swallowed, so
    // other failures still reach the caller.
    if (extra.isNullOrEmpty()) return null
    return try {
        Gsons.gson.fromJson(extra, MessageExtra::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }
}

/**
 * 判断是不是话题群聊
 */
fun GroupDetailBean.isTopicGroup(): Boolean {
    return businessType == "topic_group"
}

/**
 * 格式化话题群聊的开放时间范围
 */
fun GroupTopicExtraBean.formatOpenTimeRange(): String {
    // Returns an empty string only when both bounds are null; otherwise the resource string always
    // receives two Date arguments.
    if (startOpenTime == null && endOpenTime == null) return ""
    val timeRange = ResourceUtils.getString(R.string.topic_group_time_open_range)
    val startTime = startOpenTime ?: 0L
    val endTime = endOpenTime ?: 0L
    // The resource format takes the start Date first and the end Date second, each built from
    // epoch milliseconds.
    return String.format(
        timeRange,
        Date(startTime),
        Date(endTime)
    )
}

/**
 * 格式化话题群聊的开放开始时间
 */
fun GroupTopicExtraBean.formatOpenStartTime(): String {
    // A null start time yields an empty string instead of a formatted date.
    return startOpenTime?.let {
        val timeRange = ResourceUtils.getString(R.string.topic_group_time_format)
        String.format(timeRange, Date(it))
    } ?: ""
}

/**
 * 格式化话题群聊的开放结束时间
 */
fun GroupTopicExtraBean.formatOpenEndTime(): String {
    // Same pattern as formatOpenStartTime, applied to the end bound.
    return endOpenTime?.let {
        val timeRange = ResourceUtils.getString(R.string.topic_group_time_format)
        String.format(timeRange, Date(it))
    } ?: ""
}
