/*
 * Opens the URI parsed from the clicked view's String tag, which bindItem sets to mediaUrl; any
 * other tag does nothing.
 */
package com.lorrenia.chatlib.chat.component.image

import android.net.Uri
import android.view.View
import com.lorrenia.chatlib.utils.ChatMessageUtils

internal object ItemClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is String) {
            val context = v.context
            ChatMessageUtils.openUri(context,Uri.parse(tag))
        }
    }

}
