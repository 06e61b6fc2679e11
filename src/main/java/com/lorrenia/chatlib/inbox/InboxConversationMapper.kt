/*
 * Turns inbox session and message data into display models: header info for a conversation, one
 * row per inbox entry, a stored record for a chat request, and a check on whether a row should
 * stay. toInboxItem works out the target id and type from the session category, reads the cached
 * group, and calls buildConversationInfo with the session and its latest message.
 * isConversationValid later rebuilds group header info from the cache alone. All of them read the
 * shared ChatInfoCache singleton, and each function opens an AppMethodBeat trace and closes it on
 * every return path.
 */
@file:JvmName("InboxConversationMapper")

package com.lorrenia.chatlib.inbox

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.ConversationInfo
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.quasato.RecordingKey
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage
import io.rong.imlib.model.Conversation.ConversationType

/**
 * Falls back through sources in a fixed order. For PRIVATE it tries the cached user, then the last
 * message's sender, then the session's own title and avatar. For GROUP it tries the cached group,
 * then the session. A null or other conversation type, or no usable source, gives null. When pair
 * is omitted, only the cache can give a result. Example: a private chat with no cached user whose
 * last message's user has title "A" gives targetId, type, that user's avatar (or ""), and "A".
 */
fun buildConversationInfo(
    extra: String?,
    targetId: String?,
    conversationType: ConversationType?,
    pair: Pair<SessionEntity, MissiveEntity?>? = null
): ConversationInfo? {
    AppMethodBeat.i(142850)
    val info = conversationType?.let { type ->
        when (type) {
            ConversationType.PRIVATE -> {
                val lastMessage = pair?.second
                val conversation = pair?.first
                // The cached-user branch uses the cached userId rather than targetId and passes no
                // extra. The branch below also passes no extra.
                ChatInfoCache.getInstance().getUserInfoById(targetId)?.let {
                    ConversationInfo(
                        it.userId ?: "",
                        type,
                        it.portraitUri?.toString() ?: "",
                        it.name ?: ""
                    )
                } ?: if (lastMessage?.user?.title != null) {
                    ConversationInfo(
                        targetId ?: "",
                        type,
                        lastMessage.user?.avatar ?: "",
                        lastMessage.user?.title ?: ""
                    )
                } else if (!conversation?.title.isNullOrEmpty()) {
                    // Unlike the message-user fallback above, which accepts an empty title, this
                    // session fallback needs a non-empty title.
                    ConversationInfo(
                        targetId,
                        type,
                        conversation?.avatar ?: "",
                        conversation?.title ?: "",
                        extra ?: ""
                    )
                } else null
            }

            ConversationType.GROUP -> {
                val conversation = pair?.first
                ChatInfoCache.getInstance().getGroup(targetId)?.let {
                    ConversationInfo(
                        it.id ?: "",
                        type,
                        it.portraitUri?.toString() ?: "",
                        it.name ?: "",
                        extra ?: ""
                    )
                } ?: if (!conversation?.title.isNullOrEmpty()) {
                    ConversationInfo(
                        targetId,
                        type,
                        conversation?.avatar ?: "",
                        conversation?.title ?: "",
                        extra ?: ""
                    )
                } else null
            }

            else -> null
        }
    }
    AppMethodBeat.o(142850)
    return info
}

/**
 * Gives null when the message is null, no current user token is set, or the sender or receiver is
 * missing. Otherwise songId always holds the sender, while recordingId holds the other party or
 * the group.
 */
fun toRequestEntity(message: ChatRequestMessage?): RecordingKey? {
    AppMethodBeat.i(142820)
    val currentUserToken = SelfChatHelper.getInstance().currentUserToken ?: ""
    if (message != null && !TextUtils.isEmpty(currentUserToken)) {
        var user = message.sender
        val otherUser = message.receiver
        if (user != null && otherUser != null) {
            val entity = RecordingKey()
            entity.userId = currentUserToken
            entity.songId = user.imId
            entity.title = message.type
            // isPublic is true when the current user sent the request. The flags set below copy
            // this value.
            entity.isPublic = currentUserToken == user.imId
            entity.remark = message.content
            // For an outgoing request, switching to the receiver means recordingId names the other
            // party. Example: token "u1", sender "u1", receiver "u2", type "chat" gives
            // recordingId "u2" and isPublic, isSaved and isLocal all true. "group_invite" uses
            // groupId whoever sent it.
            if (entity.isPublic) {
                user = otherUser
            }
            entity.recordingId = when (message.type) {
                "group_invite" -> message.groupId
                "chat" -> user.imId
                else -> user.imId
            }
            entity.isDeleted = false
            entity.coverUrl = message.message
            // time is scaled by 1000, so a value of 1700000000 becomes 1700000000000. A missing
            // time gives 0.
            entity.createdAt = message.time?.toLong()?.times(1000) ?: 0
            entity.isSaved = entity.isPublic
            entity.isLocal = entity.isPublic
            entity.status = message.key
            AppMethodBeat.o(142820)
            return entity
        }
        AppMethodBeat.o(142820)
        return null
    }
    AppMethodBeat.o(142820)
    return null
}

/**
 * Null session fields get defaults. An unread count of null becomes 0, and a sticked value of null
 * becomes false. The timestamp uses the session's lastStamp first, then the latest message's
 * serverStamp, then 0.
 */
fun toInboxItem(pair: Pair<SessionEntity, MissiveEntity?>): ConversationItem {
    AppMethodBeat.i(142834)
    val (conversation, latestMessage) = pair
    val targetId =
        ChatMessageMapper.toTargetId(conversation.category, conversation.targetId)
    // The cached group supplies both the familyId passed as extra and the groupType. Both are null
    // for non-group targets or a cache miss.
    val groupDetailBean = ChatInfoCache.getInstance().getCachedGroup(targetId)
    val conversationType =
        ChatMessageMapper.toConversationType(conversation.category)
    val item = ConversationItem(
        targetId,
        conversationType,
        conversation.unread ?: 0,
        ChatMessageUtils.getMessagePreview(latestMessage),
        ChatMessageUtils.buildGiftPreview(conversation.draft),
        buildConversationInfo(
            groupDetailBean?.familyId,
            targetId,
            conversationType,
            pair
        ),
        conversation.lastStamp ?: latestMessage?.serverStamp ?: 0,
        conversation.sticked == true,
        0,
        groupDetailBean?.groupType
    )
    AppMethodBeat.o(142834)
    return item
}

/**
 * Only non-private rows can pass. A null item or a PRIVATE row gives false. A GROUP row needs both
 * getCachedGroup and getGroup to find the target. Every other type gives true.
 */
fun isConversationValid(item: ConversationItem?): Boolean {
    AppMethodBeat.i(142839)
    if (item == null) {
        AppMethodBeat.o(142839)
        return false
    }
    when (item.conversationType) {
        ConversationType.PRIVATE -> {
            AppMethodBeat.o(142839)
            return false
        }

        ConversationType.GROUP -> {
            // This overwrites conversationInfo even when the check then fails. With no pair, the
            // rebuilt info comes from getGroup only, so it becomes null whenever that lookup
            // misses.
            ChatInfoCache.getInstance().getCachedGroup(item.targetId)?.let {
                item.conversationInfo = buildConversationInfo(
                    it.familyId,
                    item.targetId,
                    item.conversationType
                )
                val group = ChatInfoCache.getInstance().getGroup(item.targetId)
                if (group == null) {
                    AppMethodBeat.o(142839)
                    return false
                }
            } ?: run {
                AppMethodBeat.o(142839)
                return false
            }
        }

        else -> {}
    }
    AppMethodBeat.o(142839)
    return true
}
