/*
 * Renders one gift message as a chat row. createViewHolder inflates the layout once per holder and
 * wires the avatar, card, play and return-gift taps. Each handler reads holder.item at tap time,
 * so it acts on whichever model the recycled holder currently shows. GiftMessageModel.update fills
 * the model from a MissiveEntity, preferring GiftManager's catalogue entry over the message
 * payload, and bindViewHolder copies those fields into the views. Play state and progress are kept
 * in the model and set by callers; bind maps them to GiftPlayView statuses and consumes the
 * one-shot needsAnimation flag.
 */
package com.lorrenia.chatlib.chat.component.gift

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ChatGiftViewHolder
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.entity.ChatGiftEntity
import com.lorrenia.chatlib.entity.ChatGiftIntimacyInfoEntity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.live.GiftManager
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.user.UserManager

class ChatGiftComponent(
    clickInterceptor: ClickInterceptor?,
    longPressListener: LongPressListener?,
    private val listener: GiftActionListener? = null,
    source: String = "",
) :
    ChatBaseComponent<ChatGiftViewHolder, ChatGiftComponent.GiftMessageModel>(clickInterceptor, longPressListener) {

    /**
     * Routes the base class's factory hook through createViewHolder, so both paths inflate and
     * wire a holder the same way.
     */
    override fun newViewHolder(parent: ViewGroup): ChatGiftViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ChatGiftViewHolder, model: ChatGiftComponent.GiftMessageModel) {
        bindViewHolder(holder as ChatGiftViewHolder, model as GiftMessageModel)
    }

    override fun createViewHolder(
        parent: ViewGroup,
    ): ChatGiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_gift, parent, false)
        val holder = ChatGiftViewHolder(view)
        // Avatar tap opens a chat with the sender. It does nothing while the bound item has no
        // senderId.
        holder.img.setOnClickListener {
            val senderId = holder.item?.senderId
            if (senderId != null) {
                ChatMessageUtils.openChatWithImId(it.context, senderId)
            }
        }

        // The card tap passes the receiver's id as a string, e.g. 42L becomes "42", along with the
        // receiver's name.
        holder.msgContainer.setOnClickListener {
            val item = holder.item
            if (item is GiftMessageModel) {
                listener?.clickGiftCard(
                    item.receiverId.toString(),
                    item.receiverName
                )
            }
        }
        // A play tap is forwarded only while the model is not marked playing, so a repeated tap
        // during playback is dropped.
        holder.giftPlay.setGiftPlayListener(object : GiftPlayView.PlayListener {
            override fun onPlay() {
                val item = holder.item
                if (item is GiftMessageModel && !item.isPlaying()) {
                    listener?.clickGiftPlay(item)
                }
            }
        })
        // The sender id is converted through UserIdCodec before it reaches the listener. bind
        // shows this button only when the current user is the receiver.
        holder.returnForGift.setOnClickListener {
            val item = holder.item
            if (item is GiftMessageModel) {
                val senderId = item.senderId
                if (senderId != null) {
                    listener?.clickReturnForGift(UserIdCodec.convertEaseModeUserId(senderId), item.senderName)
                }
            }
        }
        return holder
    }

    /**
     * Gift fields are filled by update. playing and progress are never touched by update, so they
     * keep their values across re-updates of the same model.
     */
    open class GiftMessageModel() : SelectMessageModel() {
        @JvmField
        var receiverId: Long = 0
        @JvmField
        var receiverName: String? = null
        @JvmField
        var giftId: Int = 0
        /**
         * The raw flag from the payload. update treats any nonzero value as playable.
         */
        @JvmField
        var canPlay: Int = 0
        @JvmField
        var giftName: String? = null
        @JvmField
        var giftIcon: String? = null
        @JvmField
        var giftCount: Int = 0
        /**
         * Starlight for a single gift. bindViewHolder multiplies it by giftCount to show the
         * total.
         */
        @JvmField
        var starlight: Int = 0
        private var chatGiftIntimacyInfoEntity: ChatGiftIntimacyInfoEntity? = null
        private var receiverIsSelf: Boolean = false
        private var playable: Boolean = false
        private var playing: Boolean = false
        private var progress: Int = 0

        /**
         * The row's key: the message id as update last set it.
         */
        @JvmField
        var cachedMessageId = this.messageId

        /**
         * When set, the highlight animation is played on the next bind.
         */
        @JvmField
        var needsAnimation = false

        fun isPlayable(): Boolean = playable

        fun isPlaying(): Boolean = playing

        fun setPlaying(value: Boolean) {
            playing = value
        }

        fun getProgress(): Int = progress

        fun setProgress(value: Int) {
            this.progress = value
        }

        fun isReceiverSelf(): Boolean = receiverIsSelf
        fun getIntimacyInfo(): ChatGiftIntimacyInfoEntity? = chatGiftIntimacyInfoEntity

        /**
         * super.update runs first so messageId is current before it is cached. If the entity is
         * null or its content is not a ChatGiftEntity, the method returns right after caching, and
         * every gift field keeps its earlier value.
         */
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            cachedMessageId = messageId
            val giftInfo = entity?.content as? ChatGiftEntity ?: return
            // Catalogue name and icon win. The payload's values are used only when the lookup
            // returns null or lacks that field.
            val info = GiftManager.getGiftById(giftInfo.giftId)
            val name = info?.giftName ?: giftInfo.giftName
            receiverId = giftInfo.receiverId
            receiverName = giftInfo.receiverName
            giftId = giftInfo.giftId
            // A null name and an empty name both fall back to the default gift-name resource.
            giftName = if (name.isNullOrEmpty()) ResourceUtils.getString(R.string.chat_gift_default_name) else name
            giftIcon = info?.iconUrl ?: giftInfo.giftIcon
            canPlay = giftInfo.canPlay
            giftCount = giftInfo.giftCount
            starlight = giftInfo.starlight
            playable = canPlay != 0
            // Compares as strings: receiverId 42 matches a current user id of "42".
            receiverIsSelf = UserManager.currentUserId == receiverId.toString()
            chatGiftIntimacyInfoEntity = giftInfo.chatGiftIntimacyInfoEntity
        }
    }

    /**
     * The base cell binding runs first, then the gift-specific views are filled.
     */
    fun bindViewHolder(holder: ChatGiftViewHolder, item: GiftMessageModel) {
        super.bindChatCell(holder, item)
        holder.img.setAvatarUrl(item.userAvatar)

        holder.apply {
            chatGiftInfo.setBackgroundColor(Color.parseColor("#EFEFF4"))

            chatReceiverName.text = ResourceUtils.getFormattedString(
                R.string.chat_gift_send_to,
                item.receiverName
            )

            // Not playable gives status 0, which hides the view. Playable and playing gives status
            // 3, a progress bar showing the model's progress. Playable but idle gives status 2,
            // the replay button.
            if (item.isPlayable()) {
                if (item.isPlaying()) {
                    giftPlay.setPlayStatus(3)
                    giftPlay.setProgress(item.getProgress())
                } else {
                    giftPlay.setPlayStatus(2)
                }
            } else {
                giftPlay.setPlayStatus(0)
            }
            returnForGift.setVisibility(if (item.isReceiverSelf()) View.VISIBLE else View.GONE)

            GlideHelper.withContext(giftIcon.getContext()).load(item.giftIcon).into(giftIcon)
            giftName.text = item.giftName
            // The total is an Int product. For example, starlight 10 with giftCount 3 shows 30,
            // formatted by integerToDisplayString.
            giftCount.text = ResourceUtils.getFormattedString(R.string.chat_gift_count, item.giftCount)
            giftStarlight.text = ResourceUtils.getFormattedString(
                R.string.chat_gift_starlight_total,
                (item.starlight * item.giftCount).integerToDisplayString()
            )

            // The flag is cleared before the animation starts, so a later rebind does not replay
            // it. Alpha runs 1→0, 0→1, then 1→0, 500 ms each, and ends at alpha 0. The else branch
            // hides the container, so a recycled holder shows no leftover highlight.
            if (item.needsAnimation) {
                msgAnimContainer.setVisibility(View.VISIBLE)
                item.needsAnimation = false
                val alphaAnimation = ObjectAnimator.ofFloat(msgAnimContainer, "alpha", 1f, 0f).also {
                    it.setDuration(500)
                    it.setRepeatCount(2)
                    it.setRepeatMode(ValueAnimator.REVERSE)
                }
                alphaAnimation.start()
            } else {
                msgAnimContainer.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Open so SelectChatGiftCellComponent can extend it with a checkbox.
     */
    open class ViewHolder(itemView: View) : ChatGiftViewHolder(itemView)
}
