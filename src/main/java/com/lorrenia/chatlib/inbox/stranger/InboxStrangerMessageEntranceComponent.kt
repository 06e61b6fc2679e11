/*
 * Supplies the inbox entry row that leads to stranger messages. The overrides createViewHolder and
 * g delegate to newViewHolder and bindEntranceItem. bindEntranceItem lets the base bindItem fill
 * the row from the Item2 count, text and time, then sets a fixed name and avatar. showNumberBadge
 * returns a user preference, so whether a numeric badge appears follows that setting.
 */
package com.lorrenia.chatlib.inbox.stranger

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.inbox.ConversationItemListener
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceComponent
import com.lorrenia.chatlib.inbox.impl.InBoxEntranceViewHolder
import com.lorrenia.chatlib.inbox.impl.InboxItemModel
import com.lorrenia.quasato.user.UserPrefs

/**
 * 陌生人消息 INBOX -> 入口
 *
 */

class InboxStrangerMessageEntranceComponent(private val inbox: ConversationItemListener) : InBoxEntranceComponent<InboxStrangerMessageEntranceComponent.ViewHolder, InboxStrangerMessageEntranceComponent.Item2>(inbox) {

    class Item2(count: Int?, text: String?, time: Long?) : InboxItemModel(count, text, time) {
        @JvmField
        val legoIndex: String = "lego_index_stranger"
    }

    class ViewHolder(itemView: View) : InBoxEntranceViewHolder<Item2>(itemView)

    override fun createViewHolder(view: View): ViewHolder {
        AppMethodBeat.i(143084)
        return this.run {
            newViewHolder(view)
        }.also {
            AppMethodBeat.o(143084)
        }
    }

    override fun g(holder: InboxStrangerMessageEntranceComponent.ViewHolder, item: InboxStrangerMessageEntranceComponent.Item2) {
        AppMethodBeat.i(143069)
        this@InboxStrangerMessageEntranceComponent.run {
            // Only forwards to bindEntranceItem, so binding changes belong there.
            bindEntranceItem(holder as ViewHolder, item as Item2)
        }
        AppMethodBeat.o(143069)
    }

    fun newViewHolder(view: View): ViewHolder {
        AppMethodBeat.i(143079)
        return ViewHolder(view).also {
            AppMethodBeat.o(143079)
        }
    }

    fun bindEntranceItem(holder: ViewHolder, item: Item2) {
        AppMethodBeat.i(143064)
        // super.bindItem runs first, so the fixed name and icon set after it replace any values it
        // gave those two views.
        super.bindItem(holder, item)
        holder.userName.setText(R.string.C2)
        holder.userIcon.setAvatarResource(R.drawable.s)
        AppMethodBeat.o(143064)
    }

    override fun showNumberBadge(): Boolean {
        AppMethodBeat.i(143087)
        // apply returns the preference value unchanged; its block only closes the trace bracket.
        return UserPrefs.showStrangerMessageUnreadNumber.apply {
            AppMethodBeat.o(143087)
        }
    }
}
