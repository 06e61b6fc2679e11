/*
 * Chooses the shared content by recording type: type 1 becomes a SharePostMessage and type 2 an
 * InviteCollabMessage.
 */
package com.lorrenia.chatlib.bean.sender

import com.lorrenia.chatlib.bean.message.InviteCollabMessage
import com.lorrenia.chatlib.bean.message.SharePostMessage
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import io.rong.imlib.model.Conversation

/**
 * 根据录音类型发送分享录音或合唱邀请消息
 */
class ShareRecordingMessageSender(
        targetId: String?,
        chatType: Conversation.ConversationType,
        chatRecordingBean: ChatRecordingBean?) : BaseMessageSender(targetId, chatType) {
    /**
     * Runs after the base constructor, so userInfo is ready; any other type or a null bean leaves
     * no content.
     */
    init {
        when (chatRecordingBean?.recordingType) {
            1 -> messageContent = SharePostMessage.obtain(chatRecordingBean)
            2 -> messageContent = InviteCollabMessage.obtain(chatRecordingBean)
        }
    }
}
