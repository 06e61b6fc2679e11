package com.lorrenia.chatlib.inbox.recall

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.inbox.ConversationItemListener
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceComponent
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceViewHolder
import com.lorrenia.chatlib.inbox.impl.InboxItemModel
import com.lorrenia.quasato.user.UserPrefs

class InboxRecallEntranceComponent(private var listener: ConversationItemListener?) :
        InBoxEntranceComponent<InboxRecallEntranceComponent.ViewHolder, InboxRecallEntranceComponent.RecallItemModel>(listener) {

    override fun showNumberBadge(): Boolean {
        AppMethodBeat.i(142949)
        val show = UserPrefs.showStrangerRecallMessageUnreadNumber
        AppMethodBeat.o(142949)
        return show
    }

    class RecallItemModel(unReadNum: Int?, lastMsg: String?, lastTime: Long?) : InboxItemModel(unReadNum, lastMsg, lastTime) {
        val legoIndex = "lego_index_broadcaster_call"
    }

    class ViewHolder(itemview: View) : InBoxEntranceViewHolder<RecallItemModel>(itemview) {
        init {
            AppMethodBeat.i(142933)
            AppMethodBeat.o(142933)
        }
    }

    override fun createViewHolder(view: View): ViewHolder {
        AppMethodBeat.i(142937)
        val holder = ViewHolder(view)
        AppMethodBeat.o(142937)
        return holder
    }

    override fun g(viewHolder: ViewHolder, item: RecallItemModel) {
        AppMethodBeat.i(142943)
        super.bindItem(viewHolder, item)
        viewHolder.userName.setText(R.string.inbox_recall_title)
        viewHolder.userIcon.setAvatarResource(R.drawable.ic_inbox_recall)
        AppMethodBeat.o(142943)
    }

}
