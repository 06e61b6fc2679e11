/*
 * Binds a multi-gift message row by filling the holder's gift container and image strip from the
 * model. It also stores the first user's id as the avatar view's tag. onAvatarClick reads that tag
 * back and opens the profile through DeepLinkRouter, so g must have run on the holder before a tap
 * can navigate.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageMultiGiftHolder
import com.lorrenia.quasato.message.model.follow.MultiGiftModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class MultiGiftBinder : MessageComponent2<MessageMultiGiftHolder, MultiGiftModel>() {
    override fun g(holder: MessageMultiGiftHolder, item: MultiGiftModel) {
        super.g(holder, item)
        // When safeGet yields no first user, the tag is overwritten with null, so a reused holder
        // keeps no stale id and the avatar click does nothing.
        holder.avatarImg.tag = ListUtils.safeGet(item.userModels, 0)?.userId
        holder.messageGiftContainer.fillGift(item.giftInfoModels)
        // Ids and pictures are both mapped from the same recordingInfoModels list, so they line up
        // by index. A null list passes null for both.
        holder.setImages(item.recordingInfoModels?.let { list -> list.map { it.objectId } }, item.recordingInfoModels?.let { list -> list.map { it.objectPic } })
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        // The avatar's tag holds the user id set in onBind
        (view.tag as? String)?.let { userId -> DeepLinkRouter.openProfile(view.context, userId) }
    }

    /**
     * With attachToRoot set to false, the group supplies only layout params and the view is not
     * added to it here.
     */
    override fun createHolder(group: ViewGroup): MessageMultiGiftHolder = MessageMultiGiftHolder(LayoutInflater.from(group.context).inflate(R.layout.a5w, group, false))
}
