/*
 * Extension predicates check a chat message against the current user: whether they sent a gift,
 * whether a received gift or a text mentions them, and whether a gift involves them at all. Each
 * check compares ids as strings through UserManager2.isCurrentUser. The plain functions at the end
 * only forward to these extensions.
 */
package com.lorrenia.chatlib.chat

import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.imsdk.entity.MessageDirectionType
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.quasato.user.UserManager2

/**
 * 是不是我自己发出的礼物
 */
fun MissiveEntity.isSenderGift(): Boolean {
    // All three must hold: the message is outgoing, its content is a gift, and the sender's
    // contact id matches the current user.
    return purposed == MessageDirectionType.SEND && content is ChatGiftEntity
        && UserManager2.isCurrentUser(user?.contactId.toString())
}

/**
 * 别人发的礼物有没有 @我
 */
fun MissiveEntity.mentionGiftMe(): Boolean {
    return this.purposed == MessageDirectionType.RECV
        && this.content is ChatGiftEntity && when (mention?.type) {
        1 -> {
            return true
        }
        2 -> {
            // An empty id list gives false, and a null list skips the loop and also ends at false.
            // For example, with ids [7, 9] and current user 9, the second id returns true.
            if (mention?.ids?.isEmpty() == true) {
                return false
            }
            mention?.ids?.forEach {
                if (UserManager2.isCurrentUser(it.toString())) {
                    return true
                }
            }
            return false
        }
        else -> {
            return false
        }
    }
}

/**
 * 文本消息有没有提到自己
 */
fun MissiveEntity.mentionTextMe(): Boolean {
    // Unlike mentionGiftMe, the direction is not checked, so sent and received texts are treated
    // alike.
    return this.content is TextContentEntity && when (mention?.type) {
        1 -> {
            return true
        }
        2 -> {
            if (mention?.ids?.isEmpty() == true) {
                return false
            }
            mention?.ids?.forEach {
                if (UserManager2.isCurrentUser(it.toString())) {
                    return true
                }
            }
            return false
        }
        else -> {
            return false
        }
    }
}

fun MissiveEntity.noSenderAndReceiveGift(): Boolean {
    // Content that is not a gift falls through to the elvis and gives false. A gift gives true
    // only when the current user is neither the sender contact nor receiverId.
    return (this.content as? ChatGiftEntity)?.let {
        !UserManager2.isCurrentUser(this.user?.contactId.toString()) &&
            !UserManager2.isCurrentUser(it.receiverId.toString())
    } ?: false
}

fun isMentionedInGift(missive: MissiveEntity): Boolean = missive.mentionGiftMe()

fun isNoSenderAndReceiveGift(missive: MissiveEntity): Boolean = missive.noSenderAndReceiveGift()

fun MissiveEntity.isMentionTextMe(): Boolean = mentionTextMe()
