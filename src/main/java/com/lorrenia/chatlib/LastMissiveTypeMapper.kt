/*
 * Classifies a list of missives by its first element only; apply delegates to getMessageType, so
 * code outside an Rx chain can call the same logic directly.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.chat.isMentionedInGift
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import io.reactivex.functions.Function

/**
 * Maps the last missives to a type: 0 for other content, 1 for text,
 * 2 for a gift that passes isMentionedInGift.
 */
internal object LastMissiveTypeMapper : Function<List<MissiveEntity>, Int> {

    override fun apply(t: List<MissiveEntity>): Int {
        return getMessageType(t)
    }

    fun getMessageType(lastMissives: List<MissiveEntity>): Int {
        var messageType = 0
        // An empty list yields null here, and null content matches no branch, so the result stays
        // 0.
        val lastMissive = lastMissives.getOrNull(0)
        when (lastMissive?.content) {
            is TextContentEntity -> {
                messageType = 1
            }
            is ChatGiftEntity -> {
                // A gift that fails this check keeps the default 0.
                if (isMentionedInGift(lastMissive)) {
                    messageType = 2
                }
            }
        }
        return messageType
    }
}
