/*
 * Displays the current user's own gift message as a row in message-selection mode. The holder is
 * inflated from chat_m0, and its checkbox is tied to the selection listener once, when the holder
 * is created. Each bind then attaches the current model to that checkbox and fills the same gift
 * fields as the regular self cell. No play, resend or avatar listeners are attached here, so the
 * play control and the fail icon only show state.
 */
package com.lorrenia.chatlib.chat.component.gift

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import io.rong.imlib.model.Message

class SelectSelfChatGiftCellComponent(selectMsgListener: MessageSelectionListener) : ChatBaseComponent<SelectSelfChatGiftCellComponent.ViewHolder, SelectSelfChatGiftCellComponent.SelectSelfGiftModel>(null, null) {
    /**
     * The listener is used in two steps: bindCheckLimit uses it when a holder is created, and
     * bindSelectMessage uses it on every bind.
     */
    private val selectListener: MessageSelectionListener

    init {
        selectListener = selectMsgListener
    }

    override fun onBindViewHolder(holder: SelectSelfChatGiftCellComponent.ViewHolder, model: SelectSelfChatGiftCellComponent.SelectSelfGiftModel) {
        bindSelfGift(holder as ViewHolder, model as SelectSelfGiftModel)
    }

    override fun newViewHolder(parent: ViewGroup): SelectSelfChatGiftCellComponent.ViewHolder {
        return createSelectViewHolder(parent)
    }

    /**
     * This runs once per holder, and RecyclerView reuses holders. That is why the checkbox limit
     * is wired here rather than in bindSelfGift, which then only has to attach the model.
     */
    fun createSelectViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.chat_m0, parent, false)
        val viewHolder = ViewHolder(itemView)
        val view = viewHolder.itemView
        view.bindCheckLimit(viewHolder.cbCheckBox, selectListener)
        return viewHolder
    }

    /**
     * Does nothing when the item view has no context. The play status is 3 when the model is
     * playable and playing, 1 when it is playable but idle, and 0 when it is not playable.
     */
    fun bindSelfGift(holder: ViewHolder, model: SelectSelfGiftModel) {
        if (holder.itemView.context != null) {
            holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectListener)
            holder.chatGiftInfo.setBackgroundColor(Color.parseColor("#FFFFFF"))
            holder.chatReceiverName.text = ResourceUtils.getString(R.string.chat_x0, model.receiverName)
            if (model.isPlayable()) {
                if (model.isPlaying()) {
                    holder.giftPlay.setPlayStatus(3)
                } else holder.giftPlay.setPlayStatus(1)
            } else {
                holder.giftPlay.setPlayStatus(0)
            }
            holder.returnForGift.visibility = View.GONE
            GlideHelper.withContext(holder.giftIcon.context).load(model.giftIcon).into(holder.giftIcon)
            holder.giftName.text = model.giftName ?: ""
            holder.giftCount.text = ResourceUtils.getString(R.string.chat_v0, model.giftCount)
            // Shows the model's starlight as it is, through chat_y0, without multiplying it by
            // giftCount as SelfChatGiftComponent does.
            holder.giftStarlight.text = ResourceUtils.getString(R.string.chat_y0, model.starlight)
            // Holders are reused, so every branch sets both indicators. A null status, or any
            // status other than SENDING or FAILED, hides both; otherwise a spinner or fail icon
            // left over from an earlier message would stay visible.
            if (model.status != null) {
                when (model.status) {
                    Message.SentStatus.SENDING -> {
                        holder.loading.visibility = View.VISIBLE
                        holder.fail.visibility = View.GONE
                    }
                    Message.SentStatus.FAILED -> {
                        holder.loading.visibility = View.GONE
                        holder.fail.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.loading.visibility = View.GONE
                        holder.fail.visibility = View.GONE
                    }
                }
            } else {
                holder.loading.visibility = View.GONE
                holder.fail.visibility = View.GONE
            }
        }
    }

    /**
     * Adds no members; it only gives this component its own model type.
     */
    class SelectSelfGiftModel : ChatGiftComponent.GiftMessageModel()

    /**
     * Inherits the loading and fail views from the self-gift holder and adds the selection
     * checkbox.
     */
    class ViewHolder(itemView: View) : SelfChatGiftComponent.ViewHolder(itemView) {
        val cbCheckBox: InterceptableCheckBox by ViewFinder.bindView(this, R.id.c0)
    }
}
