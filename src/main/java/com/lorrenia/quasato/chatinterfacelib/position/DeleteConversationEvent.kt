/*
 * Immutable data carrier of a target IM id and an optional conversation type.
 */
package com.lorrenia.quasato.chatinterfacelib.position

import io.rong.imlib.model.Conversation

data class DeleteConversationEvent(val targetImId: String, val conversationType: Conversation.ConversationType?) {
}
