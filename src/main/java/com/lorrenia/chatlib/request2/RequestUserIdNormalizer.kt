/*
 * Rewrites the ids of a chat request message's sender and receiver in place; invoke lets it be
 * used as a plain function.
 */
package com.lorrenia.chatlib.request2

import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage

class RequestUserIdNormalizer : (ChatRequestMessage?) -> Unit {
    @JvmName("normalizeIds")
  fun normalizeIds(message: ChatRequestMessage?) {
        // A null message, sender or receiver is skipped.
        message?.run {
            sender?.run {
                id = UserIdCodec.convertEaseModeUserId(id)
                // imId is derived from id after the line above has converted it, so it is built
                // from the converted value, not the original.
                imId = UserIdCodec.convertSmUserId(id)
            }
            receiver?.run {
                id = UserIdCodec.convertEaseModeUserId(id)
                imId = UserIdCodec.convertSmUserId(id)
            }
        }
    }

    override fun invoke(message: ChatRequestMessage?) {
        normalizeIds(message)
    }

}
