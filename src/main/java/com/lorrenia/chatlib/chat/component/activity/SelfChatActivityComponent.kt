/*
 * Shows an activity message in item_self_chat_activity, following the same flow as
 * ChatActivityComponent plus send-status views. Click handling through the base class's
 * interceptor is attached once at holder creation. Each bind runs the base chat-cell binding, then
 * ChatActivityBinder.bind with false as the third argument, then updateSendStatus with the model's
 * status and the holder's loading and fail views.
 */
package com.lorrenia.chatlib.chat.component.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ChatActivityViewHolder
import com.lorrenia.framework.utils.ext.bindView

class SelfChatActivityComponent(
    clickInterceptor: ClickInterceptor?,
    longPressListener: LongPressListener?,
    label: String?
) : ChatBaseComponent<SelfChatActivityComponent.ViewHolder, SelfChatActivityComponent.SelfChatActivityModel>(clickInterceptor, longPressListener) {

    /**
     * Adds the send progress and failure views to the shared activity holder so updateSendStatus
     * can reach them.
     */
    class ViewHolder(itemView: View) : ChatActivityViewHolder(itemView) {
        val loading: ProgressBar by bindView(R.id.loading)
        val fail: ImageView by bindView(R.id.fail)
    }

    override fun g(holder: SelfChatActivityComponent.ViewHolder, model: SelfChatActivityComponent.SelfChatActivityModel) {
        val viewHolder = holder as ViewHolder
        val msgModel = model as SelfChatActivityModel
        bindItem(viewHolder, msgModel)
    }

    override fun newViewHolder(group: ViewGroup): SelfChatActivityComponent.ViewHolder {
        return createViewHolder(group)
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_self_chat_activity, parent, false)
        return ViewHolder(view).apply {
            // Attached once per holder at creation and not repeated in bindItem.
            ChatActivityBinder.bindClickListeners(
                holder = this,
                clickInterceptor = super.clickInterceptor
            )
        }
    }

    fun bindItem(
        holder: ViewHolder,
        model: SelfChatActivityModel
    ) {
        super.bindChatCell(holder, model)
        ChatActivityBinder.bind(holder, model, false)
        // Placed last and run on every bind, so a recycled holder's loading and fail views show
        // this model's status.
        ChatActivityBinder.updateSendStatus(
            model.status,
            holder.loading,
            holder.fail
        )
    }

    class SelfChatActivityModel : ChatActivityComponent.ChatActivityModel()
}
