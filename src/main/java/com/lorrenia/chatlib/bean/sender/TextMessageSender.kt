/*
 * Builds a text message carrying caller-supplied extra and, when tags are given, mention info for
 * the tagged users or for everyone.
 */
package com.lorrenia.chatlib.bean.sender

import com.lorrenia.quasato.general.view.hashtag.model.AtTag
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.message.TextMessage

class TextMessageSender(
        targetId: String?,
        chatType: Conversation.ConversationType,
        text: String?,
        mentionedInfo: ArrayList<AtTag>?,
        extra: String?) : BaseMessageSender(targetId, chatType, TextMessage.obtain(text).apply {
    this.extra = extra
    /**
     * A tag whose userId equals KEY_AT_ALL_ID sets an ALL mention; otherwise tags a and b give a
     * PART mention listing [a, b].
     */
    if (mentionedInfo != null && mentionedInfo.isNotEmpty()) {
        val ids = mutableListOf<String>()
        mentionedInfo.forEach { atTag ->
            ids.add(atTag.userId)
            if (atTag.userId == KEY_AT_ALL_ID) {
                this.mentionedInfo = MentionedInfo(MentionedInfo.MentionedType.ALL, null, null)
            }
        }

        // PART is applied only when no tag produced an ALL mention.
        if (this.mentionedInfo == null) {
            this.mentionedInfo = MentionedInfo(MentionedInfo.MentionedType.PART, ids, null)
        }
    }
}) {
    companion object {
        const val KEY_AT_ALL_ID = "kMentionedAllId"
    }
}
