/*
 * Converts a batch of chat request messages to request entities and saves them under the current
 * user's token through RequestMessageManager. accept forwards here, so the class can serve as an
 * RxJava Consumer.
 */
package com.lorrenia.chatlib.request2

import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.invite.ChatRequestMessageList
import com.lorrenia.chatlib.inbox.toRequestEntity
import com.lorrenia.chatlib.RequestMessageManager
import com.lorrenia.framework.utils.view.ListUtils
import io.reactivex.functions.Consumer

class ChatRequestInboxSaver : Consumer<ChatRequestMessageList> {
    @JvmName("saveInboxMessages")
    fun saveInboxMessages(list: ChatRequestMessageList) {
        // Messages for which toRequestEntity returns null are dropped; the rest are copied into an
        // ArrayList.
        val requestEntities = list.messages?.mapNotNull {
            toRequestEntity(it)
        }?.let { ArrayList(it) }
        // Saving is skipped when ListUtils.isEmpty reports no entities.
        if (!ListUtils.isEmpty(requestEntities)) {
            RequestMessageManager.getInstance().saveMessages(SelfChatHelper.getInstance().currentUserToken, requestEntities)
        }
    }

    override fun accept(list: ChatRequestMessageList) {
        saveInboxMessages(list)
    }
}
