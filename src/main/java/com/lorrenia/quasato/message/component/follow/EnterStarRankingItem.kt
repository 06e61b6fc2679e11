/*
 * Renders the star-ranking notice in the empty message layout and routes its taps through tags set
 * at bind time. The first user's id goes onto both the row and the avatar. An avatar tap opens
 * that profile, and a row tap opens the star ranking for the same id. When the id is null, neither
 * handler gets past its String check.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.follow.EnterStarRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 进入明星榜单通知:相关显示item
 */
class EnterStarRankingItem : MessageComponent2<MessageEmptyHolder, EnterStarRankingModel>() {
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
            // The user id is sent to the star ranking with two fixed arguments, 1 and 2, which
            // this item never varies.
            DeepLinkRouter.openStarRanking(v.context, uid, 1, 2)
        }
    }

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_empty, parent, false))
    }

    override fun g(holder: MessageEmptyHolder, model: EnterStarRankingModel) {
        super.g(holder, model)
        //设置Click的目的 - userId
        holder.itemView.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
    }
}
