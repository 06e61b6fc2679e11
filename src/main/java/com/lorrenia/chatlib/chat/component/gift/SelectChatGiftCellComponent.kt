/*
 * A gift row for message-selection mode. Each row carries a checkbox, wired by bindCheckLimit at
 * creation and by bindSelectMessage at bind, both reporting to a MessageSelectionListener. The
 * base gets null for the click interceptor and the long-press listener. No avatar, card, play or
 * return-gift handlers are registered, and bindChatCell is not called. The gift fields are bound
 * as in ChatGiftComponent, but without progress or the highlight animation, and starlight is shown
 * per gift through a different string.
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

class SelectChatGiftCellComponent(
    private val selectMsgListener: MessageSelectionListener,
) : ChatBaseComponent<SelectChatGiftCellComponent.ViewHolder, SelectChatGiftCellComponent.SelectGiftMessageModel>(null, null) {

    /**
     * Inherits the gift row's view references and adds the checkbox, looked up from cb_check_box.
     */
    class ViewHolder(itemView: View) : ChatGiftComponent.ViewHolder(itemView) {
        val cbCheckBox: InterceptableCheckBox by ViewFinder.bindHolderView(
            this,
            R.id.cb_check_box
        )
    }

    /**
     * Reuses GiftMessageModel's update logic unchanged, while giving this component its own model
     * type.
     */
    class SelectGiftMessageModel : ChatGiftComponent.GiftMessageModel()

    override fun newViewHolder(viewGroup: ViewGroup): SelectChatGiftCellComponent.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun onBindViewHolder(holder: SelectChatGiftCellComponent.ViewHolder, model: SelectChatGiftCellComponent.SelectGiftMessageModel) {
        bindViewHolder(holder as ViewHolder, model as SelectGiftMessageModel)
    }

    override fun createViewHolder(
        viewGroup: ViewGroup,
    ): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_item_select_gift, viewGroup, false)
        val holder = ViewHolder(view)
        // The avatar border does not vary per row, so it is set once at creation.
        holder.img.setBorder(R.color.chat_avatar_border, 0.5f)

        holder.itemView.bindCheckLimit(
            holder.cbCheckBox,
            selectMsgListener
        )

        return holder
    }

    fun bindViewHolder(holder: ViewHolder, item: SelectGiftMessageModel) {
        // The whole bind is skipped when the avatar view reports no context.
        if (holder.img.getContext() != null) {
            holder.itemView.bindSelectMessage(holder.cbCheckBox, item, selectMsgListener)
            holder.img.setAvatarUrl(item.userAvatar)

            holder.apply {
                chatGiftInfo.setBackgroundColor(Color.parseColor("#EFEFF4"))

                chatReceiverName.text = ResourceUtils.getFormattedString(
                    R.string.chat_gift_send_to,
                    item.receiverName
                )

                // Status 3 is set without calling setProgress, so the bar keeps whatever value it
                // last held.
                if (item.isPlayable()) {
                    if (item.isPlaying()) {
                        giftPlay.setPlayStatus(3)
                    } else {
                        giftPlay.setPlayStatus(2)
                    }
                } else {
                    giftPlay.setPlayStatus(0)
                }
                returnForGift.setVisibility(if (item.isReceiverSelf()) View.VISIBLE else View.GONE)

                GlideHelper.withContext(giftIcon.getContext()).load(item.giftIcon).into(giftIcon)
                giftName.text = item.giftName
                giftCount.text = ResourceUtils.getFormattedString(R.string.chat_gift_count, item.giftCount)
                // Shows the per-gift starlight, not multiplied by giftCount, using
                // chat_gift_starlight rather than the total string.
                giftStarlight.text = ResourceUtils.getFormattedString(R.string.chat_gift_starlight, item.starlight)
            }

        }
    }
}
