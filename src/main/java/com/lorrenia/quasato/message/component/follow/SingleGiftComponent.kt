/*
 * Builds and binds a single-gift notification row that shows a recording cover and a list of
 * gifts. createHolder inflates the layout and wires the cover's click listener once. Each bind
 * then refreshes the tags that this listener and the item and avatar handlers read, so one
 * listener serves every model a recycled holder shows. Item taps open the recording through
 * DeepLinkRouter, avatar taps open the profile, and cover taps go to the adapter listener.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.BaseMessageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageSingleGiftHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.SingleGiftModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.ViewHelper

class SingleGiftComponent(val listener: MessageLegoAdapter.Listener?) : BaseMessageComponent() {

    override fun createHolder(viewGrop: ViewGroup): MessageEmptyHolder {
        return createSingleGiftHolder(viewGrop)
    }

    override fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {
        bindSingleGift(holder as MessageSingleGiftHolder, model as SingleGiftModel)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        bindSingleGift(holder as MessageSingleGiftHolder, model as SingleGiftModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        if (view.tag is String) {
            DeepLinkRouter.openRecording(view.context, view.tag as String)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        if (view.tag != null && view.tag is String) {
            DeepLinkRouter.openProfile(view.context, view.tag as String)
        }
    }

    fun bindSingleGift(holder: MessageSingleGiftHolder, model: SingleGiftModel) {
        super.bindViewHolder(holder, model)
        // Tags carry the ids read back by the click handlers.
        holder.itemView.tag = model.recordingId
        // Only the first user is tagged; a null result leaves the avatar with no String tag, so
        // onAvatarClick does nothing.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.coverImg.tag = model.recordingId
        ViewHelper.loadRoundedImage(holder.coverImg, model.recordingCover)
        // Gift entries come from giftInfoModels and are drawn by the holder's gift container.
        holder.messageGiftContainer.fillGift(model.giftInfoModels)
    }

    fun createSingleGiftHolder(viewGrop: ViewGroup): MessageSingleGiftHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        val holder = MessageSingleGiftHolder(LayoutInflater.from(viewGrop.context).inflate(R.layout.a5z, viewGrop, false))
        // The listener reads the tag at tap time instead of capturing a model, so it stays correct
        // after the holder is rebound to another row.
        holder.coverImg.setOnClickListener { view ->
            if (view.tag != null && view.tag is String) {
                listener?.openUserProfile(view.tag as String)
            }
        }
        return holder
    }
}
