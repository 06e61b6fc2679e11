/*
 * Shows a system message in a row inflated from the same layout as the star ranking rows and opens
 * the star ranking screen for the current user when the row is tapped. It differs from the star
 * ranking components only in the first integer it passes to the router: 2 here, where they pass 1.
 * Avatar taps do nothing.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.system.SystemOutGiftRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.UserManager2

class SystemOutGiftRankingComponent : MessageComponent2<MessageEmptyHolder, SystemOutGiftRankingModel>() {

    override fun onAvatarClick(view: View) {
        AppMethodBeat.i(39286)
        AppMethodBeat.o(39286)
    }

    override fun createHolder(group: ViewGroup): MessageEmptyHolder {
        AppMethodBeat.i(39280)
        val messageEmptyHolder = MessageEmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.a5y, group, false))
        AppMethodBeat.o(39280)
        return messageEmptyHolder
    }

    override fun onItemClick(view: View) {
        AppMethodBeat.i(39283)
        super.onItemClick(view)
        // The user id is looked up at tap time, so a row that stays on screen follows any change
        // of signed-in user.
        DeepLinkRouter.openStarRanking(view.context, UserManager2.getCurrentUserId(), 2, 2)
        AppMethodBeat.o(39283)

    }
}
