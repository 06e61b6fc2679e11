/*
 * Converts the API models into storage entities. SessionModel.toEntity derives the chat category
 * once and hands it to MissiveModel.toEntity, which uses it with the current user id to pick the
 * message's peer, direction and send state. Nested sender, mention and content values go through
 * their own converters.
 */
package com.lorrenia.imsdk.enummap

import com.lorrenia.imsdk.api.model.ContactModel
import com.lorrenia.imsdk.api.model.MentionModel
import com.lorrenia.imsdk.api.model.MentionType
import com.lorrenia.imsdk.api.model.MissiveModel
import com.lorrenia.imsdk.api.model.SessionModel
import com.lorrenia.imsdk.api.model.SessionType
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MentionEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.MissiveFlags
import com.lorrenia.imsdk.entity.MissiveStatus
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.entity.UserEntity

/**
 * A null type or any value other than PEOPLE or ALL maps to code 0.
 */
fun MentionType?.toCode(): Int {
    return when (this) {
        MentionType.PEOPLE -> 1
        MentionType.ALL -> 2
        else -> 0
    }
}

/**
 * A null session type falls through to UNKNOWN.
 */
fun SessionType?.toChatCategory(): ChatCategory {
    return when (this) {
        SessionType.Single -> ChatCategory.SINGLE
        SessionType.Group -> ChatCategory.GROUP
        else -> ChatCategory.UNKNOWN
    }
}

fun MentionModel.toEntity(): MentionEntity {
    val codeRef = type.toCode()
    // A null id list becomes empty, so the entity never holds null ids.
    val codeUids = ids ?: emptyList()
    return MentionEntity(codeRef, codeUids)
}

fun MissiveModel.toEntity(currentUserId: Long, category: ChatCategory): MissiveEntity {
    val cSession = targetId
    val cTarget: Long
    val cInDirection: MessageDirectionType
    val cState: MissiveStatus
    // With a null sender, null == currentUserId is false, so the message is treated as received.
    if (sender?.id == currentUserId) {
        cTarget = targetId
        cInDirection = MessageDirectionType.SEND
        cState = MissiveStatus.SUCCEED
    } else {
        // In a single chat the peer is the sender; in a group it is the group itself.
        cTarget = if (category == ChatCategory.SINGLE) sender?.id ?: 0L else targetId
        cInDirection = MessageDirectionType.RECV
        cState = MissiveStatus.UNKNOWN
    }
    // Null content is passed as an empty byte array.
    val cContent = ContentEntityFactory.createContent(type, content ?: ByteArray(0))
    // recierId keeps the model's original targetId while targetId holds the peer; for example,
    // user 5 receiving from 9 in a single chat with targetId 5 gives targetId 9 and recierId 5.
    return MissiveEntity(
        serverId = serverId,
        clientId = clientId,
        targetId = cTarget,
        category = category,
        recierId = cSession,
        purposed = cInDirection,
        user = sender?.toEntity(),
        type = type,
        extra = extra,
        content = cContent,
        mention = mention?.toEntity(),
        clientStamp = clientStamp,
        serverStamp = serverStamp,
        sendStatus = cState,
        readStatus = MissiveFlags(0)
    )
}

fun ContactModel.toEntity(): UserEntity {
    return UserEntity(
        senderId = id,
        title = title,
        avatar = avatar,
        rightType = relationship
    )
}

fun SessionModel.toEntity(currentUserId: Long): Pair<SessionEntity, MissiveEntity?> {
    val category = type.toChatCategory()
    // A missing contact yields session id 0 and null title and avatar.
    val session = SessionEntity(contact?.id ?: 0L, category, contact?.title, contact?.avatar, unreadCount = unreadCount)
    val missive = this.missive?.toEntity(currentUserId, category)
    return session to missive
}
