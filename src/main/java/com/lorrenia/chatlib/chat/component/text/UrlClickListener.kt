/*
 * On click, opens a fixed URL through LinkRouter, using the context of the holder's text view
 * rather than the clicked view's.
 */
package com.lorrenia.chatlib.chat.component.text

import android.view.View
import com.lorrenia.framework.utils.LinkRouter

internal class UrlClickListener(private val holder: TextCellComponent.ViewHolder, private val url: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        LinkRouter.openUrl(holder.text.context, url)
    }
}
