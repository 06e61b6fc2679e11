/*
 * Builds an outgoing chat message for one target conversation and converts it into a
 * MissiveEntity. Subclasses pass the target, conversation type and content. The two-argument
 * constructor resolves the sender's UserInfo first, and the messageContent setter copies that
 * UserInfo onto any content assigned afterwards. createMissive wraps the content in a Message
 * stamped with the encoded current user id, writes an avatar and title into the content's extra
 * according to its type, and hands the Message to ChatMessageMapper.
 */
package com.lorrenia.chatlib.bean.sender

import android.net.Uri
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.bean.message.BaseMessage
import com.lorrenia.chatlib.bean.message.InviteCollabMessage
import com.lorrenia.chatlib.bean.message.MessageExtra
import com.lorrenia.chatlib.bean.message.PostShareMessage
import com.lorrenia.chatlib.bean.message.SharePostMessage
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.user.UserManager2
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

/**
 * 封装基本的消息发送模型
 */
open class BaseMessageSender {
    /**
     * Every constructor path ends in the two-argument constructor, which overwrites this default.
     */
    var chatType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
    var targetId: String? = null
    var userInfo: UserInfo? = null

    /**
     * The setter stamps the content with whatever userInfo holds at that moment, so userInfo must
     * be resolved before content is assigned.
     */
    var messageContent: MessageContent? = null
        set(value) {
            field = value
            value?.userInfo = userInfo
        }

    /**
     * Delegating first ensures userInfo is already resolved when the setter copies it onto the
     * content.
     */
    protected constructor(targetId: String?, chatType: Conversation.ConversationType, messageContent: MessageContent?) : this(targetId, chatType) {
        this.messageContent = messageContent
    }

    /**
     * 创建用户信息
     */
    private fun createUserInfo(): UserInfo? {
        val user = UserManager2.getCurrentUser()
        val senderId = UserManager2.getCurrentUserId()?.let { UserIdCodec.convertSmUserId(it) }
        // Pairs the current user's id with the current user's stage name and avatar. Null when
        // targetId is null or empty, or when there is no current user.
        val info = if (!this.targetId.isNullOrEmpty() && user != null && senderId != null) UserInfo(senderId, user.stageName, Uri.parse(user.avatar)) else null
        return info
    }

    private fun createMessage(): Message? {
        // With no content there is nothing to send, so createMissive also yields null.
        val content = this.messageContent ?: return null
        val message = Message.obtain(targetId, chatType, content)
        message.content.userInfo = userInfo
        // Uses the same encoded id as createUserInfo, so with no current user senderUserId stays
        // null.
        message.senderUserId = UserManager2.getCurrentUserId()?.let { UserIdCodec.convertSmUserId(it) }
        message.content.let {
            setChatAvatarInfo(it)
        }
        return message
    }

    private fun setChatAvatarInfo(messageContent: MessageContent) {
        // Non-private chats show the cached group's image and name, while private chats use the
        // sender's portrait and name; any missing value becomes an empty string.
        val senderImage = if (chatType != Conversation.ConversationType.PRIVATE) {
            ChatInfoCache.getInstance().getCachedGroup(targetId)?.image ?: ""
        } else {
            messageContent.userInfo?.portraitUri?.toString() ?: ""
        }

        val senderTitle = if (chatType != Conversation.ConversationType.PRIVATE) {
            ChatInfoCache.getInstance().getCachedGroup(targetId)?.groupName ?: ""
        } else {
            messageContent.userInfo?.name ?: ""
        }
        // The post-share and share-post types keep extra as a MessageExtra object, created if
        // absent, while image, text and voice content store extra as a JSON string.
        if (messageContent is PostShareMessage || messageContent is SharePostMessage) {
            messageContent as BaseMessage
            messageContent.extra = messageContent.extra ?: MessageExtra()
            messageContent.extra?.targetImage = senderImage
            messageContent.extra?.notificationTitle = senderTitle
        } else if (messageContent is ImageMessage) {
            // Image extra carries only the image, not the title, and replaces any existing extra.
            val messageExtra = MessageExtra()
            messageExtra.targetImage = senderImage
            messageContent.extra = Gsons.publicGson().toJson(messageExtra)
        } else if (messageContent is InviteCollabMessage) {
            messageContent.extra = messageContent.extra ?: MessageExtra()
            messageContent.extra?.targetImage = senderImage
            messageContent.extra?.notificationTitle = senderTitle
        } else if (messageContent is TextMessage) {
            // Existing JSON extra is parsed so its other fields survive; an empty string,
            // unparseable JSON or a null parse result falls back to a fresh MessageExtra.
            val messageExtra = try {
                if (messageContent.extra.isNullOrEmpty()) {
                    MessageExtra()
                } else {
                    Gsons.publicGson().fromJson(messageContent.extra, MessageExtra::class.java) ?: MessageExtra()
                }
            } catch (e: Exception) {
                MessageExtra()
            }
            messageExtra.targetImage = senderImage
            messageExtra.notificationTitle = senderTitle
            // When mentions are present, the original extra string is also kept in the content
            // field before re-serializing.
            if (messageContent.mentionedInfo != null) {
                messageExtra.content = messageContent.extra
            }
            messageContent.setExtra(Gsons.publicGson().toJson(messageExtra))
        } else if (messageContent is VoiceMessage) {
            val messageExtra = MessageExtra()
            messageExtra.targetImage = senderImage
            messageExtra.notificationTitle = senderTitle
            messageContent.setExtra(Gsons.publicGson().toJson(messageExtra))
        }

        val messageExtra = MessageExtra()
        messageExtra.targetImage = senderImage
        messageExtra.notificationTitle = senderTitle
    }

    /**
     * Sets targetId before createUserInfo runs, because createUserInfo returns null for an empty
     * target.
     */
    protected constructor(targetId: String?, chatType: Conversation.ConversationType) {
        this.targetId = targetId
        this.chatType = chatType
        this.userInfo = createUserInfo()
    }

    fun createMissive(): MissiveEntity? {
        return createMessage()?.let { ChatMessageMapper.toMissiveEntity(it) }
    }
}
