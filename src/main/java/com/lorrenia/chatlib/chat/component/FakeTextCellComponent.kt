package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.framework.utils.ResourceUtils

/**
 * A text row that is not a text message of the conversation: the request message shown at the top
 * of a private chat, or a message of a kind this version cannot show (its text is then empty and
 * a hint to update the app is shown instead).
 */
class FakeTextCellComponent : ChatBaseComponent<TextCellComponent.ViewHolder, FakeTextCellComponent.FakeTextMessage>(null, null) {

    override fun newViewHolder(viewGroup: ViewGroup): TextCellComponent.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_item_text_cell, viewGroup, false)
        return TextCellComponent.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: TextCellComponent.ViewHolder, data: FakeTextMessage) {
        super.bindChatCell(holder, data)
        holder.img.setAvatarUrl(data.userAvatar)
        holder.text.text = if (data.text.isNullOrEmpty()) ResourceUtils.getString(R.string.chat_message_unsupported) else data.text
    }

    open class FakeTextMessage : TextCellComponent.TextCellData()
}
