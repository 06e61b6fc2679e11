/*
 * Shows a system message in a row inflated from the shared ranking layout and opens the star
 * ranking screen for the signed-in user when the row is tapped. Avatar taps are ignored. Each
 * method is bracketed by a Matrix trace enter and exit call that share one id, so the two ids in a
 * pair must stay equal.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.UserManager2

class SystemEnterStarRankingComponent : MessageComponent2<MessageEmptyHolder, SystemEnterStarRankingModel>() {

    override fun onAvatarClick(view: View) {
        AppMethodBeat.i(40696)
        AppMethodBeat.o(40696)
    }

    override fun createHolder(group: ViewGroup): MessageEmptyHolder {
        AppMethodBeat.i(39256)
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row gets the right layout params.
        val messageEmptyHolder = MessageEmptyHolder(LayoutInflater.from(group.context).inflate(R.layout.a5y, group, false))
        AppMethodBeat.o(39256)
        return messageEmptyHolder
    }

    override fun onItemClick(view: View) {
        AppMethodBeat.i(39260)
        super.onItemClick(view)
        // The user id is read when the tap happens rather than at bind time, so the screen opens
        // for whoever is signed in at that moment.
        DeepLinkRouter.openStarRanking(view.context, UserManager2.getCurrentUserId(), 1, 2)
        AppMethodBeat.o(39260)
    }
}
