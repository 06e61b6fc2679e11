/*
 * Shows the selection-mode cell for an activity message in item_select_self_chat_activity, with
 * send progress and failure views added next to the check box. The holder gets its check limit
 * once at creation. Each bind sets selection state from the model, fills the activity views
 * through ChatActivityBinder.bind with false as the third argument, and then shows the model's
 * send status on the loading and fail views.
 */
package com.lorrenia.chatlib.chat.component.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.viewholder.ChatActivityViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox

class SelectSelfChatActivityComponent(selectMsgListener: MessageSelectionListener) : com.quavarex.lego.LegoComponent<SelectSelfChatActivityComponent.ViewHolder, SelectSelfChatActivityComponent.SelectSelfChatActivityModel>() {

    private val messageListener: MessageSelectionListener

    /**
     * Adds the check box and the two send-status views to the shared activity holder.
     */
    class ViewHolder(itemView: View) : ChatActivityViewHolder(itemView) {
        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)
        val loading: ProgressBar by bindView(R.id.loading)
        val fail: ImageView by bindView(R.id.fail)
    }

    init {
        messageListener = selectMsgListener
    }

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(
            group
        )
    }

    override fun g(holder: SelectSelfChatActivityComponent.ViewHolder, model: SelectSelfChatActivityComponent.SelectSelfChatActivityModel) {
        val viewHolder = holder as ViewHolder
        val msgModel = model as SelectSelfChatActivityModel
        bindItem(viewHolder, msgModel)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_self_chat_activity, parent, false)
        return ViewHolder(view).apply {
            // Wired once per holder here, so rebinding a recycled holder leaves it in place.
            this.itemView.bindCheckLimit(this.cbCheckBox, messageListener)
        }
    }

    fun bindItem(holder: ViewHolder, model: SelectSelfChatActivityModel) {
        holder.itemView.bindSelectMessage(
            holder.cbCheckBox,
            model,
            messageListener
        )
        ChatActivityBinder.bind(holder, model, false)
        // Runs on every bind because holders are recycled: the loading and fail views must follow
        // the status of the model now bound, not the one shown before.
        ChatActivityBinder.updateSendStatus(
            model.status,
            holder.loading,
            holder.fail
        )
    }

    class SelectSelfChatActivityModel : ChatActivityComponent.ChatActivityModel()
}
