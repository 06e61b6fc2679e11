/*
 * Opens a chat with the IM id stored under the R.id.lyt_item tag of the tapped view. A view
 * without that tag ignores the tap.
 */
package com.lorrenia.chatlib.chat.component.relationship

import android.view.View
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.utils.ChatMessageUtils

internal object TagClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val tag = view.getTag(R.id.lyt_item)
        tag?.let {
            val context = view.context
            ChatMessageUtils.openChatWithImId(context, tag as String)
        }
    }
}
