/*
 * Sends a local image file, using the same file URI as both the thumbnail and the full image.
 */
package com.lorrenia.chatlib.bean.sender

import android.net.Uri
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage

class ImageMessageSender(targetId: String?, chatType: Conversation.ConversationType, path: String) :
    BaseMessageSender(targetId, chatType, ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path), false))
