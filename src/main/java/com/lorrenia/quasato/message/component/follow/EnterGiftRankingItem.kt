/*
 * Renders the gift-ranking notice in the empty message layout and routes its taps through view
 * tags. Binding stores the first user's id as the tag on both the row and the avatar, and each
 * click handler reads that tag back: the avatar opens the user's profile, and the row opens the
 * gift ranking. Binding has to run before any click, because the handlers act only when they find
 * a String tag.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 进入礼物榜单通知:相关显示item
 */
class EnterGiftRankingItem : MessageComponent2<MessageEmptyHolder, EnterGiftRankingModel>() {
    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        val uid = v.tag
        // If no user id was stored, the tag is not a String, so only the base avatar handling
        // runs.
        if (uid is String) {
            DeepLinkRouter.openProfile(v.context, uid)
        }
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        val uid = v.tag
        if (uid is String) {
            // The user id from the row tag is passed together with the fixed argument 2, which
            // this item never changes.
            DeepLinkRouter.openGiftRanking(v.context, uid, 2)
        }
    }

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_empty, parent, false))
    }

    override fun g(holder: MessageEmptyHolder, model: EnterGiftRankingModel) {
        super.g(holder, model)
        //设置Click的目的 - userId
        holder.itemView.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
    }
}
