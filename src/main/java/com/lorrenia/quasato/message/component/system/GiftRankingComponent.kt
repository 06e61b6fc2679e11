/*
 * Shows a row from a fixed layout with no model data bound to it, and on any row click opens the
 * star ranking page for the current user through DeepLinkRouter; avatar clicks do nothing.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.UserManager2

class GiftRankingComponent : MessageComponent2<MessageEmptyHolder, SystemEnterGiftRankingModel>() {
    /**
     * Inflated with attachToRoot false, so the view is not added to the group here.
     */
    override fun createHolder(group: ViewGroup): MessageEmptyHolder
            = MessageEmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.a5y, group, false))

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        DeepLinkRouter.openStarRanking(view.context, UserManager2.getCurrentUserId(), 2, 2)
    }

    override fun onAvatarClick(view: View) { }
}
