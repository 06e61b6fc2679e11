package com.lorrenia.chatlib.bean.sender

import android.net.Uri
import io.rong.imlib.model.Conversation
import io.rong.message.VoiceMessage

/**
 * 发送语音消息
 */
class VoiceMessageSender(targetId: String?, chatType: Conversation.ConversationType, path: String, duration: Int) : BaseMessageSender(targetId, chatType, VoiceMessage.obtain(Uri.parse("file://" + path), duration))
