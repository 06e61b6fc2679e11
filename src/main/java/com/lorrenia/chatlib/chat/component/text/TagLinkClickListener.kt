/*
 * Opens a chat with the IM id stored in the clicked view's resourceIdLowerV2 tag. If the view has
 * no such tag, the click does nothing.
 */
package com.lorrenia.chatlib.chat.component.text

import android.view.View
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.utils.ChatMessageUtils

internal object TagLinkClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val imId = view.getTag(R.id.resourceIdLowerV2)
        if (imId != null) {
            ChatMessageUtils.openChatWithImId(view.context, imId as String)
        }
    }
}
