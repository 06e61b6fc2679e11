package com.lorrenia.chatlib.chat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.framework.utils.ResourceUtils
import com.quavarex.lego.LegoComponent

/**
 * The marker placed above the unread messages of a conversation when it is opened.
 */
class UnreadTextCellComponent : LegoComponent<UnreadTextCellComponent.ViewHolder, UnreadTextCellComponent.UnreadCountMessage>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_time, parent, false))
    }

    override fun g(holder: ViewHolder, model: UnreadCountMessage) {
        holder.tvTitle.text = ResourceUtils.getString(R.string.chat_unread_messages_marker, model.count)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
    }

    /**
     * count is the number of unread messages below the marker.
     */
    class UnreadCountMessage(@JvmField val count: Int) : MessageModel()
}
