/*
 * Holds the views of a gift chat message: receiver name, gift icon, name, count, starlight text, a
 * return-gift button and a GiftPlayView. Each view is bound by its layout id through a bindView
 * delegate. msgContainer is what the base holder receives as content, and msgAnimContainer is a
 * separate FrameLayout in the same layout.
 */
package com.lorrenia.chatlib.chat.component.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.gift.GiftPlayView
import com.lorrenia.framework.utils.binding.bindView

open class ChatGiftViewHolder(itemView: View): ChatBaseComponent.ChatBaseHolder(itemView) {

    /**
     * Reads msgContainer, which is declared below, through its delegate each time it is called, so
     * its place in the class body does not matter here.
     */
    override fun getContentView(): ViewGroup {
        return this.msgContainer
    }

    val msgContainer: ViewGroup by bindView(R.id.msg_container)

    val msgAnimContainer: FrameLayout by bindView(R.id.msg_anim_container)

    val chatReceiverGiftContainer: LinearLayout by bindView(R.id.chat_receiver_gift_container)

    val chatReceiverName: TextView by bindView(R.id.chat_receiver_name)

    val chatGiftInfo: RelativeLayout by bindView(R.id.chat_gift_info)

    val giftIcon: ImageView by bindView(R.id.gift_icon)

    val giftPlay: GiftPlayView by bindView(R.id.gift_play)

    val giftName: TextView by bindView(R.id.gift_name)

    val giftCount: TextView by bindView(R.id.gift_count)

    val giftStarlight: TextView by bindView(R.id.gift_starlight)

    val returnForGift: TextView by bindView(R.id.return_for_gift)

}
