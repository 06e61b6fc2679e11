/*
 * Binds a like notification for an image through the image-row binding, then tags the avatar with
 * the first user's id; an avatar click reads that tag back to open the profile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.LikeImageModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class LikeImageComponent : TweetImageComponent<MessageImageHolder, LikeImageModel>() {
    override fun g(
        holder: MessageImageHolder,
        model: LikeImageModel
    ) {
        super.bindImage(holder, model)
        // The avatar carries the first user's id so a click can open that profile.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    /**
     * The safe cast skips navigation when the tag is null or not a String.
     */
    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }
}
