/*
 * Binds a received-gift message row. createHolder inflates the row into a
 * MessageCoupleSpaceGiftHolder, and g passes it to bindModel. bindModel puts the action URL on the
 * row's tag and the sender's user ID on the avatar's tag, then fills the gift grid. The click
 * handlers read these tags back, opening the URL or the profile; a missing tag opens nothing.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageCoupleSpaceGiftHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class CoupleSpaceGiftComponent : MessageComponent2<MessageEmptyHolder, ReceiveGiftCoupleSpaceModel>() {

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return MessageCoupleSpaceGiftHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a5p, null, false)
        )
    }

    override fun g(holder: MessageEmptyHolder, model: ReceiveGiftCoupleSpaceModel) {
        // The cast holds only for the holder built by createHolder; any other holder type throws
        // ClassCastException here.
        bindModel(holder as MessageCoupleSpaceGiftHolder, model as ReceiveGiftCoupleSpaceModel)
    }

    fun bindModel(holder: MessageCoupleSpaceGiftHolder, model: ReceiveGiftCoupleSpaceModel) {
        super.g(holder, model)
        holder.itemView.tag = model.actionUrl
        // This is null when the model has no user, and then onAvatarClick opens nothing.
        holder.avatarImg.tag = model.user?.userID
        holder.messageGiftGridLayout.fillGift(model.giftModels)
    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        (v.tag as? String)?.let { url ->
            LinkRouter.openUrl(v.context, url)
        }
    }
}
