/*
 * Shows a system message in a row inflated from the shared ranking layout and, when tapped, opens
 * the star ranking screen for the current user with the arguments 1 and 2. This is the same call
 * the entering star ranking component makes, so a change to one of them likely belongs in both.
 * Avatar taps are ignored.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.system.SystemOutStarRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.UserManager2

class SystemOutStarRankingComponent : MessageComponent2<MessageEmptyHolder, SystemOutStarRankingModel>() {

    override fun onAvatarClick(view: View) {
        AppMethodBeat.i(39287)
        AppMethodBeat.o(39287)
    }

    override fun createHolder(group: ViewGroup): MessageEmptyHolder {
        AppMethodBeat.i(39281)
        // The row is inflated unattached, and the parent only supplies layout params; the
        // RecyclerView adds the view when it places it.
        val messageEmptyHolder = MessageEmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.a5y, group, false))
        AppMethodBeat.o(39281)
        return messageEmptyHolder
    }

    override fun onItemClick(view: View) {
        AppMethodBeat.i(39284)
        super.onItemClick(view)
        // As in the other ranking components, the signed-in user id is fetched at the moment of
        // the tap, not stored in the holder.
        DeepLinkRouter.openStarRanking(view.context, UserManager2.getCurrentUserId(), 1, 2)
        AppMethodBeat.o(39284)
    }
}
