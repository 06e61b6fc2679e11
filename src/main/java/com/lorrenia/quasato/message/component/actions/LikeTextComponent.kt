/*
 * Shows a like notification for text: the parent bind fills the row, then the avatar's tag gets
 * the first user's id, which the avatar click reads to open that profile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.me.LikeTextModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 点赞文字
 */
class LikeTextComponent : TweetComponent<MessageEmptyHolder, LikeTextModel>() {
    override fun g(
        holder: MessageEmptyHolder,
        model: LikeTextModel
    ) {
        super.g(holder, model)
        // A null result from getItem clears any id left on a recycled holder, so the click does
        // nothing.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }
}
