/*
 * Renders the chat-request entrance row of the inbox. It reuses the base entrance binding, then
 * sets its own title and the default avatar, and shows no number badge.
 */
package com.lorrenia.chatlib.inbox

import android.view.View
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceComponent
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceViewHolder
import com.lorrenia.chatlib.inbox.impl.InboxItemModel
import com.lorrenia.framework.prefs.AppPreferences

class InboxChatRequestComponent(private var listener: ConversationItemListener?): InBoxEntranceComponent<InboxChatRequestComponent.ViewHolder, InboxChatRequestComponent.ChatRequestItem>(listener) {

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    /**
     * The title variant depends on AppPreferences.hasShowGroupTimeTip; the avatar is always the
     * default drawable.
     */
    override fun bindItem(holder: ViewHolder, item: ChatRequestItem) {
        super.bindItem(holder, item)
        if (AppPreferences.hasShowGroupTimeTip) {
            holder.userName.setText(R.string.stringChatRequestTitleNew)
        } else {
            holder.userName.setText(R.string.stringChatRequestTitle)
        }

        holder.userIcon.setAvatarResource(R.drawable.drawableDefaultAvatar)
    }

    override fun showNumberBadge(): Boolean = false

    class ChatRequestItem(
            top: Int?, lastMsg: String?, lastTime: Long?
    ) : InboxItemModel(top, lastMsg, lastTime) {
        /**
         * This string matches one of the target ids that InboxBaseFragment leaves out of pinning.
         */
        @JvmField
        val viewType: String? = "lego_index_chat_request"
    }

    class ViewHolder(itemView: View) : InBoxEntranceViewHolder<ChatRequestItem>(itemView)

}
