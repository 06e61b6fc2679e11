/*
 * Opens a chat with the IM id held as a String in the clicked view's tag; any other tag does
 * nothing.
 */
package com.lorrenia.chatlib.chat.component.image

import android.view.View
import com.lorrenia.chatlib.utils.ChatMessageUtils

internal object ImageClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is String) {
            val context = v.context
            ChatMessageUtils.openChatWithImId(context,tag)
        }
    }
}
