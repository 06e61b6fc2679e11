/*
 * Binds a like notification for a video with the image-row binding and tags the avatar with the
 * first user's id so clicking it opens that profile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.LikeVideoModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class LikeVideoComponent : TweetImageComponent<MessageImageHolder, LikeVideoModel>() {
    override fun g(
        holder: MessageImageHolder,
        model: LikeVideoModel
    ) {
        super.bindImage(holder, model)
        // Set after bindImage on every bind, so a recycled holder carries only this model's id or
        // null.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }
}
