/*
 * Shows an activity message in selection mode, where each cell inflated from
 * item_select_chat_activity carries a check box. The check limit is wired once when the holder is
 * created. Every bind first sets the check box from the model through bindSelectMessage, then
 * fills the activity views with ChatActivityBinder.bind, and both steps use the same selection
 * listener.
 */
package com.lorrenia.chatlib.chat.component.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.viewholder.ChatActivityViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox

class SelectChatActivityComponent(selectMsgListener: MessageSelectionListener) : com.quavarex.lego.LegoComponent<SelectChatActivityComponent.ViewHolder, SelectChatActivityComponent.SelectChatActivityModel>() {

    private val messageListener: MessageSelectionListener

    /**
     * Extends ChatActivityViewHolder so ChatActivityBinder.bind can fill the shared activity
     * views.
     */
    class ViewHolder(itemView: View) : ChatActivityViewHolder(itemView) {
        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)
    }

    init {
        messageListener = selectMsgListener
    }

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(
            group
        )
    }

    override fun g(holder: SelectChatActivityComponent.ViewHolder, model: SelectChatActivityComponent.SelectChatActivityModel) {
        val viewHolder = holder as ViewHolder
        val msgModel = model as SelectChatActivityModel
        bindItem(viewHolder, msgModel)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_chat_activity, parent, false)
        return ViewHolder(view).apply {
            // Set once per holder at creation, not on each bind, so the limit check stays on a
            // recycled holder.
            this.itemView.bindCheckLimit(this.cbCheckBox, messageListener)
        }
    }

    fun bindItem(holder: ViewHolder, model: SelectChatActivityModel) {
        holder.itemView.bindSelectMessage(
            holder.cbCheckBox,
            model,
            messageListener
        )

        ChatActivityBinder.bind(holder, model)
    }

    /**
     * Adds nothing; field copying comes from ChatActivityModel.update.
     */
    class SelectChatActivityModel : ChatActivityComponent.ChatActivityModel()
}
