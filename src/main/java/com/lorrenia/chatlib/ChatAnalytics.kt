/*
 * Turns chat actions into analytics events sent through AppEventLogger, either as show or click
 * events. The connection flags from getCommonParams can be added to an event, and the two
 * send-result methods add a message type label, a success or fail result and, when one can be
 * derived, the target user id. Callers that pass their own map get it filled in place and handed
 * to the logger, so keys they set earlier go out with the event.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.imsdk.ConnectionState
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec

object ChatAnalytics {

    /**
     * Checks the content class in the listed order and falls through to "other" for any unlisted
     * type. For example, a ShareRecordingEntity with inviteChorus true gives "collab", and one
     * with it false gives "post".
     */
    private fun getMessageType(entity: MissiveEntity): String {
        return when (entity.content) {
            is TextContentEntity -> "text"
            is ImageContentEntity -> "pic"
            is AudioContentEntity -> "audio"
            is ShareRecordingEntity -> {
                // Re-reads entity.content through an explicit cast to reach inviteChorus.
                if ((entity.content as ShareRecordingEntity).inviteChorus) {
                    "collab"
                } else {
                    "post"
                }
            }
            is SharePostEntity -> "share"
            is ChatGiftEntity -> "gift"
            is ChatActivityEntity -> "activity"
            is RelationshipMessageEntity -> "social_invite"
            else -> "other"
        }
    }

    /**
     * Sends the caller's map exactly as given, without the common connection flags.
     */
    fun logEvent(page: String?, params: MutableMap<String, Any>) {
        AppEventLogger.getInstance().trackShow(page, null, null, params)
    }

    /**
     * 发送一个展示事件
     */
    fun logDefaultEvent(page: String?) {
        AppEventLogger.getInstance().trackShow(page, null, null, getCommonParams())
    }

    fun logEnterConversation(page: String?, params: MutableMap<String, Any>) {
        AppEventLogger.getInstance().trackClick(page, "chat_enter_conversation", null, params)
    }

    /**
     * 发送一个「Try Again」点中事件
     */
    fun logInboxRetry(page: String?) {
        // Logged as a "click" through reportEvent, with an empty string when no current source
        // name is set.
        AppEventLogger.getInstance().reportEvent(
            page,
            "click",
            "inbox_retry",
            StateManager.getInstance().currentSourceName ?: "",
            getCommonParams()
        )
    }

    /**
     * 发送一个仅包含常用参数的展示事件
     */
    fun logSimpleEvent(page: String?) {
        AppEventLogger.getInstance().trackShow(page, null, null, getCommonParams())
    }

    /**
     * Results for every sent message type share the event "chat_send_message", and
     * "chat_message_type" tells them apart.
     */
    fun logSendMessageResult(page: String?, params: MutableMap<String, Any>?, message: MissiveEntity, isSuccess: Boolean, groupId: String?, targetId: String) {
        // A null params gives a fresh map, and a non-null one is written into directly.
        val paramMap: MutableMap<String, Any> = params ?: HashMap()
        val messageType = getMessageType(message)
        paramMap["chat_message_type"] = messageType
        paramMap["chat_message_result"] = if (isSuccess) "success" else "fail"
        // A null or empty groupId gives 0 and any other value gives 1.
        if (groupId != null && groupId.isNotEmpty()) {
            paramMap["famliy_group"] = 1
        } else {
            paramMap["famliy_group"] = 0
        }

        // The "to_uid" key is left unset when the converted id is blank.
        UserIdCodec.convertEaseModeUserId(targetId).takeIf {
            it.isNotBlank()
        }?.let {
            paramMap["to_uid"] = it
        }

        AppEventLogger.getInstance().trackClick(page, "chat_send_message", null, paramMap)
    }

    /**
     * Uses the same event name as logSendMessageResult but fixes the type to "request" and adds no
     * group flag.
     */
    fun logRequestResult(page: String?, params: MutableMap<String, Any>?, isSuccess: Boolean, targetId: String) {
        val paramMap: MutableMap<String, Any> = params ?: HashMap()
        val messageType = "request"
        paramMap["chat_message_type"] = messageType
        paramMap["chat_message_result"] = if (isSuccess) "success" else "fail"

        UserIdCodec.convertEaseModeUserId(targetId).takeIf {
            it.isNotBlank()
        }?.let {
            paramMap["to_uid"] = it
        }

        AppEventLogger.getInstance().trackClick(page, "chat_send_message", null, paramMap)
    }

    /**
     * Builds a new map on each call, so callers can add keys without touching other events.
     */
    fun getCommonParams(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        val helper = SelfChatHelper.getInstance()
        map["chat_is_login"] = helper.isConnected
        map["chat_is_connect"] = helper.connectionState == ConnectionState.CONNECTED
        return map
    }
}
