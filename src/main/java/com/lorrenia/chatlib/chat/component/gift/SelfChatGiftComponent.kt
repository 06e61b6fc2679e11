/*
 * Shows a gift message the current user sent: avatar, receiver, gift icon, name, count, total
 * starlight, a play control and the send status. createSelfViewHolder attaches every click
 * listener once per holder. Each listener reads the holder's item at tap time, so it acts on
 * whichever model was bound last. bindGift runs the base cell binding and then fills in the gift
 * views. SelfGiftModel adds sendGiftInfo, which update copies from a ChatGiftEntity and the
 * fail-icon tap hands to messageListener.
 */
package com.lorrenia.chatlib.chat.component.gift

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.viewholder.ChatGiftViewHolder
import com.lorrenia.chatlib.chat.intercept.ResultCallback
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity
import io.rong.imlib.model.Message

/**
 * Only clickInterceptor is passed to the base class. Both listeners are nullable, and a tap is
 * dropped when its listener is null.
 */
class SelfChatGiftComponent(clickInterceptor: ClickInterceptor?,
    private val messageListener: ResultCallback?,
    private val giftListener: GiftActionListener?,
    loadingText: String?) : BaseCellComponent<SelfChatGiftComponent.ViewHolder, SelfChatGiftComponent.SelfGiftModel>(clickInterceptor) {

    override fun onBindViewHolder(holder: SelfChatGiftComponent.ViewHolder, model: SelfChatGiftComponent.SelfGiftModel) {
        bindGift(holder as ViewHolder, model as SelfGiftModel)
    }

    override fun newViewHolder(parent: ViewGroup): SelfChatGiftComponent.ViewHolder {
        return createSelfViewHolder(parent)
    }

    fun createSelfViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.chat_e0, parent, false)
        val viewHolder = ViewHolder(itemView)
        // Reports the failed message's id together with its sendGiftInfo. Nothing happens if no
        // item is bound or the item is not a SelfGiftModel, but a null sendGiftInfo is still
        // passed on.
        viewHolder.fail.setOnClickListener {
            viewHolder.item?.let {
                val messageId = it.messageId
                (viewHolder.item as? SelfGiftModel)?.let { model ->
                    messageListener?.onResult(messageId, model.sendGiftInfo)
                }
            }
        }
        // Here it is the tapped avatar view, and its context is used to open a chat with the
        // sender's IM id. A missing item or sender id makes the tap do nothing.
        viewHolder.img.setOnClickListener {
            it.let {
                val senderId = viewHolder.item?.senderId
                senderId?.let { senderId ->
                    ChatMessageUtils.openChatWithImId(it.context, senderId)
                }
            }
        }
        viewHolder.msgContainer.setOnClickListener {
            viewHolder.item.let {
                (it as? SelfGiftModel)?.let { model ->
                    giftListener?.clickGiftCard(model.receiverId.toString(), model.receiverName)
                }
            }
        }
        viewHolder.giftPlay.setGiftPlayListener(object : GiftPlayView.PlayListener {
            override fun onPlay() {
                viewHolder.item.let {
                    (it as? SelfGiftModel)?.let { model ->
                        if (!model.isPlaying()) {
                            giftListener?.clickGiftPlay(model)
                        }
                    }
                }
            }
        })
        return viewHolder
    }

    fun bindGift(holder: ViewHolder, model: SelfGiftModel) {
        // Base cell binding runs first, and then the gift-specific views are set for this model.
        super.bindCell(holder, model)
        holder.img.setAvatarUrl(model.userAvatar)
        holder.chatGiftInfo.setBackgroundColor(Color.parseColor("#FFFFFF"))
        holder.chatReceiverName.text = ResourceUtils.getString(R.string.chat_x0, model.receiverName)
        // The status is 3 when playing, 1 when playable but idle, and 0 when not playable.
        // Progress is only pushed in the playing case.
        if (model.isPlayable()) {
            if (model.isPlaying()) {
                holder.giftPlay.setPlayStatus(3)
                holder.giftPlay.setProgress(model.getProgress())
            } else holder.giftPlay.setPlayStatus(1)
        } else {
            holder.giftPlay.setPlayStatus(0)
        }
        holder.returnForGift.visibility = View.GONE
        GlideHelper.withContext(holder.giftIcon.context).load(model.giftIcon).into(holder.giftIcon)
        holder.giftName.text = model.giftName ?: ""
        holder.giftCount.text = ResourceUtils.getString(R.string.chat_v0, model.giftCount)
        // Shows the total rather than the per-gift value: a starlight of 10 with a giftCount of 3
        // gives 30, formatted by integerToDisplayString.
        holder.giftStarlight.text = ResourceUtils.getString(R.string.chat_z0, (model.starlight * model.giftCount).integerToDisplayString())
        // Holders are recycled, so each branch sets both indicators. SENDING shows the spinner,
        // FAILED shows the tappable fail icon, and null or any other status hides both.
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

    /**
     * Open so that the selection-mode holder can extend it and reuse these two views.
     */
    open class ViewHolder(itemView: View) : ChatGiftViewHolder(itemView) {
        val loading: ProgressBar by ViewFinder.bindView(this, R.id.p3)
        val fail: ImageView by ViewFinder.bindView(this, R.id.Z1)
    }

    open class SelfGiftModel : ChatGiftComponent.GiftMessageModel() {

        @JvmField
        var sendGiftInfo: String? = null

        /**
         * Runs the base update first. sendGiftInfo changes only when the content is a
         * ChatGiftEntity; otherwise it keeps its earlier value.
         */
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            (entity?.content as? ChatGiftEntity)?.let {
                sendGiftInfo = it.sendGiftInfo
            }
        }
    }

}
