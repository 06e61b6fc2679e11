/*
 * Renders a follow-aggregation row: it inflates its own layout, tags the avatar with the first
 * user's id so an avatar click opens that profile, and sends every item click to the followers
 * screen.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class MultiFollowAggregationComponent : MessageComponent2<MessageEmptyHolder, MultiFollowAggregationModel>() {
    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params without
     * adding it to the parent.
     */
    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5y, parent, false))
    }

    override fun g(
        holder: MessageEmptyHolder,
        model: MultiFollowAggregationModel
    ) {
        super.g(holder, model)
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }

    /**
     * Unlike the avatar click, this reads no tag: after the parent handling, each item click opens
     * the same followers screen.
     */
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        DeepLinkRouter.openFollowers(view.context)
    }
}
