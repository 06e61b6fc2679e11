/*
 * Binds a like-on-repost notification through the parent bind, then stores the first user's id on
 * the avatar so a later avatar click can open that profile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.me.LikeRepostModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 点赞转发
 */
class LikeRepostComponent : TweetComponent<MessageEmptyHolder, LikeRepostModel>() {
    override fun g(
        holder: MessageEmptyHolder,
        model: LikeRepostModel
    ) {
        super.g(holder, model)
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    /**
     * Parent click handling runs first; nothing opens when the tag is null or not a String.
     */
    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }
}
