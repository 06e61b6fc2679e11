/*
 * Converts between Rong IM SDK messages, statuses and conversation types and the app's own IM
 * entities. The main path is toMissiveEntity. It decodes the sender and target ids with
 * UserIdCodec and picks the conversation id from category and direction. It turns the payload into
 * a content entity and reads the type string from that entity's ContentType annotation. The
 * smaller mappers then fill the send status, receipt and mention fields. The object keeps no state
 * of its own, so its functions can be called in any order.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.bean.message.ChatActivityMessage
import com.lorrenia.chatlib.bean.message.ChatGiftMessage
import com.lorrenia.chatlib.bean.message.InviteCollabMessage
import com.lorrenia.chatlib.bean.message.PostShareMessage
import com.lorrenia.chatlib.bean.message.SayHelloMessage
import com.lorrenia.chatlib.bean.message.SharePostMessage
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MentionEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveFlags
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.ContentType
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.NotifyContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.imsdk.entity.content.UnknownContentEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UnknownMessage
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

/**
 * Rong 消息与 IM 实体之间的转换
 */
object ChatMessageMapper {

    /**
     * A null or unlisted Rong status maps to UNKNOWN, so a status that no branch handles shows up
     * as UNKNOWN instead of failing.
     */
    fun toSendStatus(status: Message.SentStatus?) = when (status) {
        Message.SentStatus.SENDING -> MissiveStatus.PROCEED
        Message.SentStatus.SENT -> MissiveStatus.SUCCEED
        Message.SentStatus.FAILED -> MissiveStatus.FAILURE
        else -> MissiveStatus.UNKNOWN
    }

    /**
     * Starts from a flags value of 0 and sets only the read and listened bits, so a null status
     * yields both flags false.
     */
    fun toReceiptStatus(status: Message.ReceivedStatus?) = MissiveFlags(0).apply {
        setRead(status?.isRead == true)
        setListened(status?.isListened == true)
    }

    /**
     * Covers both Rong directions without an else branch, so the input must be non-null;
     * toMissiveEntity substitutes SEND before calling it.
     */
    fun toDirectionType(direction: Message.MessageDirection) = when (direction) {
        Message.MessageDirection.SEND -> MessageDirectionType.SEND
        Message.MessageDirection.RECEIVE -> MessageDirectionType.RECV
    }

    /**
     * Null, UNKNOWN and any unlisted status fall back to SENDING, so a message whose status was
     * UNKNOWN comes back as PROCEED through toSendStatus.
     */
    fun toRongSentStatus(status: MissiveStatus?): Message.SentStatus {
        return when (status) {
            MissiveStatus.PROCEED -> Message.SentStatus.SENDING
            MissiveStatus.SUCCEED -> Message.SentStatus.SENT
            MissiveStatus.FAILURE -> Message.SentStatus.FAILED
            else -> Message.SentStatus.SENDING
        }
    }

    private fun toContentEntity(content: MessageContent?): AbstractContentEntity? {
        Logger.verbose("mapMissiveContent content = ${content?.javaClass}")
        return when (content) {
            is TextMessage -> TextContentEntity(content.content)
            is ImageMessage -> {
                val remoteUrl = content.mediaUrl?.toString()
                val cacheUrl = content.localPath?.toString()
                val thumbUrl = content.thumUri?.toString()
                // Width and height are read from the local file only when a local Uri exists;
                // otherwise both are -1. The third argument is -1 in either branch.
                if (content.localUri != null) {
                    val info = ChatViewSizeUtils.getImageRect(MediaFileUtils.getPathFromUri(content.localUri))
                    ImageContentEntity(remoteUrl, cacheUrl, -1, info.width(), info.height(), thumbUrl)
                } else {
                    ImageContentEntity(remoteUrl, cacheUrl, -1, -1, -1, thumbUrl)
                }
            }
            is VoiceMessage -> {
                val remoteUrl = content.uri?.toString()
                val duration = content.duration
                // Only the remote Uri and the duration carry over; the first argument is null and
                // the third is -1.
                AudioContentEntity(null, remoteUrl, -1, duration)
            }
            is SharePostMessage -> {
                // A non-numeric or null ownerId becomes null through toLongOrNull. The fifth
                // argument is false here and true for InviteCollabMessage, which is the only
                // difference between the two entities built.
                ShareRecordingEntity(
                    content.ownerId?.toLongOrNull(),
                    content.ownerAvatar,
                    content.ownerName,
                    content.ownerIsVerified,
                    false,
                    content.recordingCover,
                    content.recordingName,
                    content.recordingDesc,
                    content.recordingId
                )
            }
            is InviteCollabMessage -> {
                // Same field mapping as SharePostMessage, with the fifth argument set to true.
                ShareRecordingEntity(
                    content.ownerId?.toLongOrNull(),
                    content.ownerAvatar,
                    content.ownerName,
                    content.ownerIsVerified,
                    true,
                    content.recordingCover,
                    content.recordingName,
                    content.recordingDesc,
                    content.recordingId
                )
            }
            is PostShareMessage -> {
                // ownerId is parsed the same way, so "abc" gives null; all other fields are copied
                // unchanged.
                SharePostEntity(
                    content.ownerId?.toLongOrNull(),
                    content.ownerAvatar,
                    content.ownerName,
                    content.shareId,
                    content.shareTitle,
                    content.shareDesc,
                    content.shareImageURL,
                    content.isShowButton,
                    content.shareActionButtonName,
                    content.shareActionLink,
                    content.shareFeaturesIconType
                )
            }
            is ChatGiftMessage -> {
                // Every gift field is copied across positionally without conversion.
                ChatGiftEntity(
                    content.receiverId,
                    content.receiverName,
                    content.giftId,
                    content.canPlay,
                    content.giftName,
                    content.giftIcon,
                    content.giftCount,
                    content.starlight,
                    content.sendGiftInfo
                )
            }
            is ChatActivityMessage -> {
                // Activity fields are copied positionally; the order must match the
                // ChatActivityEntity constructor.
                ChatActivityEntity(
                    content.activityId,
                    content.activityCreateUserId,
                    content.activityCreateUserName,
                    content.activityCreateUserAvatar,
                    content.activityImage,
                    content.activityTitle,
                    content.activitySubtitleType,
                    content.activitySubtitle,
                    content.centerIcon,
                    content.msgLink,
                    content.joinType,
                    content.showButton,
                    content.buttonName,
                    content.buttonLink,
                    content.startTime,
                    content.endTime
                )
            }
            is InformationNotificationMessage -> NotifyContentEntity(content.message)
            is SayHelloMessage -> {
                // Greeting fields are copied unchanged.
                SayHelloEntity(
                    content.title,
                    content.text,
                    content.button,
                    content.deeplink,
                    content.actionUrl
                )
            }
            is UnknownMessage -> UnknownContentEntity()
            // A message with no payload gets a null entity, and toMissiveEntity then stores the
            // type "unknown".
            null -> null
            else -> TODO("消息类型尚未实现 ${content.javaClass}")
        }
    }

    /**
     * Builds one MissiveEntity from a Rong message, defaulting unparsable ids to 0 and a missing
     * direction to SEND.
     */
    fun toMissiveEntity(message: Message): MissiveEntity {
        // The decoded sender id falls back to 0 when it is not a number.
        val senderUid = UserIdCodec.convertEaseModeUserId(message.senderUserId).toLongOrNull() ?: 0
        val conversationType = toConversationCategory(message.conversationType)
        // Only private targets go through UserIdCodec; group target ids are parsed as given, so a
        // group target "5001" becomes 5001 and "g1" becomes 0.
        val targetId = if (conversationType == ChatCategory.SINGLE) {
            UserIdCodec.convertEaseModeUserId(message.targetId).toLongOrNull() ?: 0
        } else {
            message.targetId.toLongOrNull() ?: 0
        }
        // A null direction is treated as SEND, which makes the conversation id fall to targetId
        // below.
        val directionType = toDirectionType(message.messageDirection ?: Message.MessageDirection.SEND)
        // 对于私聊收件箱中, 生成会话 id 用 senderUid
        val conversionId = if (conversationType == ChatCategory.SINGLE && directionType == MessageDirectionType.RECV) {
            senderUid
        } else {
            // This branch covers sent private messages and every non-private category.
            targetId
        }
        // May throw for unhandled payload classes; see toContentEntity.
        val contentEntity = toContentEntity(message.content)
        // The type string comes from the entity class's ContentType annotation, so a null entity
        // or an entity class without that annotation gives "unknown".
        val contentType = contentEntity?.javaClass?.getAnnotation(ContentType::class.java)
        // All three id fields hold the negated Rong messageId, so messageId 15 becomes -15.
        // targetId holds the chosen conversation id, while recierId keeps the decoded target.
        // extra takes the TextMessage extra when present and otherwise the message-level extra.
        return MissiveEntity(
            serverId = -message.messageId.toLong(), // Rong 的 Id 取负数
            id = -message.messageId.toLong(),
            clientId = -message.messageId.toLong(),
            targetId = conversionId,
            category = conversationType,
            recierId = targetId,
            purposed = directionType,
            user = UserEntity(senderUid, null, null),
            type = contentType?.value ?: "unknown", // 从注解中获取 contentType 的类型
            content = contentEntity,
            extra = (message.content as? TextMessage)?.extra ?: message.extra,
            mention = toMentionEntity(message.content?.mentionedInfo),
            clientStamp = message.sentTime,
            serverStamp = message.receivedTime,
            sendStatus = toSendStatus(message.sentStatus),
            readStatus = toReceiptStatus(message.receivedStatus),
        )
    }

    /**
     * A null or unlisted category maps to NONE.
     */
    fun toConversationType(category: ChatCategory?): Conversation.ConversationType = when (category) {
        ChatCategory.SINGLE -> Conversation.ConversationType.PRIVATE
        ChatCategory.GROUP -> Conversation.ConversationType.GROUP
        else -> Conversation.ConversationType.NONE
    }

    /**
     * Rong types other than PRIVATE and GROUP map to UNKNOWN, and toMissiveEntity then decodes the
     * target without UserIdCodec.
     */
    fun toConversationCategory(type: Conversation.ConversationType?): ChatCategory = when (type) {
        Conversation.ConversationType.PRIVATE -> ChatCategory.SINGLE
        Conversation.ConversationType.GROUP -> ChatCategory.GROUP
        else -> ChatCategory.UNKNOWN
    }

    /**
     * Null info gives null, not an empty mention.
     */
    fun toMentionEntity(info: MentionedInfo?): MentionEntity? {
        if (info == null) return null
        // PART maps to 1 and ALL maps to 2; any other type maps to 0.
        val mentionedType = when (info.type) {
            MentionedInfo.MentionedType.PART -> 1
            MentionedInfo.MentionedType.ALL -> 2
            else -> 0
        }
        // Ids that do not decode to a number are dropped, so ["u1","abc"] can shrink to one entry.
        // A null list yields an empty list.
        val mentionedId = info.mentionedUserIdList?.mapNotNull {
            UserIdCodec.convertEaseModeUserId(it)?.toLongOrNull()
        } ?: emptyList()
        // The ids are copied into a new ArrayList for the entity.
        return MentionEntity(mentionedType, ArrayList(mentionedId))
    }

    /**
     * 私聊时先转换 Uid 再解析，群聊时直接解析；解析失败返回 0
     */
    fun toTargetUserId(type: Conversation.ConversationType?, value: String): Long {
        // Private values pass through UserIdCodec before parsing; any other type parses the raw
        // string, so "123" gives 123 and "abc" gives 0.
        return (if (type == Conversation.ConversationType.PRIVATE)
            UserIdCodec.convertEaseModeUserId(value)
        else value).toLongOrNull() ?: 0L
    }

    /**
     * 私聊时转换为 Rong 的用户 Id，群聊时直接使用 id
     */
    fun toTargetId(category: ChatCategory, id: Long): String {
        // Only SINGLE goes through convertSmUserId. GROUP, UNKNOWN and any other category use the
        // plain decimal string, so 88 becomes "88".
        return when (category) {
            ChatCategory.SINGLE -> UserIdCodec.convertSmUserId(id.toString())
            else -> id.toString()
        }
    }

}
