/*
 * Binds a reposted text message through TweetComponent and tags the avatar with the first user's
 * ID; on click that tag goes to DeepLinkRouter.openProfile with the avatar's context.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.RepostTextModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * Repost（文字）
 *
 * @see TweetComponent
 */
class RepostTextComponent() : TweetComponent<MessageEmptyHolder, RepostTextModel>() {
    override fun g(holder: MessageEmptyHolder, model: RepostTextModel) {
        super.g(holder, model)
        //头像上保存第一个用户的ID，点击时用来跳转
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(avatar: View) {
        // The base handler runs before routing, so its work happens even when no profile can be
        // opened.
        super.onAvatarClick(avatar)
        val userId = avatar.tag
        if (userId is String) {
            DeepLinkRouter.openProfile(avatar.context, userId)
        }
    }
}
