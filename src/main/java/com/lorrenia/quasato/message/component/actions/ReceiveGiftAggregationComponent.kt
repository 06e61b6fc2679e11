/*
 * Shows grouped gift messages in its own holder type. createHolder inflates the layout and sets up
 * the button once. The button's listener reads the current row's model from the button tag at
 * click time. Binding tags the item with recordingId, the avatar with the first user's id and the
 * button with the model, then fills the gift grid. The generic holder type is MessageEmptyHolder,
 * but the binds cast back to MessageAggregationGiftHolder.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageAggregationGiftHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class ReceiveGiftAggregationComponent(private var listener: MessageLegoAdapter.Listener?) :
    MessageComponent2<MessageEmptyHolder, ReceiveGiftAggregationModel>() {

    override fun bindViewHolder(payloadHolder: RecyclerView.ViewHolder, item: Any) {
        // This cast holds for holders made by createHolder below. A holder made anywhere else
        // would throw.
        bindAggregationItem(
            payloadHolder as MessageAggregationGiftHolder,
            item as ReceiveGiftAggregationModel
        )
    }

    override fun bindEmptyViewHolder(payloadHolder: MessageEmptyHolder, item: BaseModel) {
        bindAggregationItem(
            payloadHolder as MessageAggregationGiftHolder,
            item as ReceiveGiftAggregationModel
        )
    }

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return inflateAggregationHolder(parent)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)

        val tag = view.tag
        if (tag is String) {
            // The item tag is the recordingId set in bindAggregationItem, so a null recordingId
            // opens nothing.
            DeepLinkRouter.openRecording(view.context, tag)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)

        val tag = view.tag
        if (tag is String) {
            DeepLinkRouter.openProfile(view.context, tag)
        }
    }

    //绑定聚合礼物
    fun bindAggregationItem(holder: MessageAggregationGiftHolder, model: ReceiveGiftAggregationModel) {
        super.bindEmptyViewHolder(holder, model)

        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
        // The model rides on the button so the single listener set at inflate time sees whichever
        // row the holder currently shows.
        holder.tvButton.tag = model
        // The gift list goes to the grid on every bind, replacing what a recycled holder showed
        // before.
        holder.messageGiftGridLayout.fillGift(model.giftModels)
    }

    fun inflateAggregationHolder(parent: ViewGroup): MessageAggregationGiftHolder {
        val holder = MessageAggregationGiftHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a5l, null, false)
        )
        holder.tvButton.setText(ResourceUtils.getString(R.string.wm))
        holder.tvButton.style = QuasaToButton.ButtonStyle.second
        // Set once per holder, not per bind. All row data comes from the tag.
        holder.tvButton.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                val tag = view.tag
                if (tag is ReceiveGiftAggregationModel) {
                    val userInfo = ListUtils.getOrNull(tag.userModels, 0)
                    // Nothing opens without a first user. Null id, name or recordingId are passed
                    // as empty strings.
                    if (userInfo != null) {
                        listener?.openRecording(
                            userInfo.userId ?: "", userInfo.userName ?: "", tag.recordingId ?: ""
                        )
                    }

                }
            }
        })

        return holder
    }
}
