/*
 * Displays a follow notice and sends both row and avatar taps to the same profile screen. Binding
 * puts the first user's id on the row and on the avatar as view tags. The handlers open a profile
 * only when that tag is a String, so a null id leaves the tap to the base handling alone.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.follow.FollowUserModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 关注消息:相关显示item
 */
class FollowUserItem : MessageComponent2<MessageEmptyHolder, FollowUserModel>() {
    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        val uid = v.tag
        if (uid is String) {
            DeepLinkRouter.openProfile(v.context, uid)
        }
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        val uid = v.tag
        if (uid is String) {
            // Unlike the ranking items, a row tap opens the profile too, so the row and the avatar
            // behave the same.
            DeepLinkRouter.openProfile(v.context, uid)
        }
    }

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_empty, parent, false))
    }

    override fun g(holder: MessageEmptyHolder, model: FollowUserModel) {
        super.g(holder, model)
        //设置Click的目的 - userId
        holder.itemView.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
    }
}
