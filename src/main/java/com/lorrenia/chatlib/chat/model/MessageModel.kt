/*
 * Base chat message model whose fields are filled from an IM SDK MissiveEntity by update. The
 * update copies ids and timestamps, converts the contact id through UserIdCodec, and maps send
 * status, target and conversation type into Rong IM types via ChatMessageMapper.
 */
package com.lorrenia.chatlib.chat.model

import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

open class MessageModel {
    @JvmField
    var messageId: Int = -1
    // 服务端messageId
    @JvmField
    var messageServerId: Long = 0
    @JvmField
    var messageTime: Long = -1

    @JvmField
    var senderIMId: String = ""
    @JvmField
    var senderName: String = ""
    @JvmField
    var isGroup: Boolean? = null

    @JvmField
    var status: Message.SentStatus? = null

    @JvmField
    var targetId: String? = null
    // 头像
    @JvmField
    var userAvatar: String? = null
    open var senderId: String? = null

    @JvmField
    var conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    /**
     * A null missive leaves every field unchanged, and a null id becomes 0 rather than the -1
     * default.
     */
    open fun update(missive: MissiveEntity?) {
        missive?.run {
            messageId = id?.toInt() ?: 0
            messageServerId = serverId
            messageTime = serverStamp

            senderIMId = UserIdCodec.convertSmUserId(user?.contactId.toString())
            status = ChatMessageMapper.toRongSentStatus(sendStatus)
            // The label is needed because inside run the bare name targetId resolves to the
            // missive's own field.
            this@MessageModel.targetId = ChatMessageMapper.toTargetId(category, targetId)
            senderId = UserIdCodec.convertSmUserId(user?.contactId.toString())
            conversationType = ChatMessageMapper.toConversationType(category)
        }
    }
}
