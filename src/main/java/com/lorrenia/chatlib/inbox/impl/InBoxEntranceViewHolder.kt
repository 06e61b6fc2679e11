package com.lorrenia.chatlib.inbox.impl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.view.OnTouchFixRelativeLayout
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.ViewFinder

/**
 * 会话入口的ViewHolder
 */
open class InBoxEntranceViewHolder<M : InboxItemModel>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootView: OnTouchFixRelativeLayout by ViewFinder.bindHolderView(this, R.id.inbox_entrance_root)
    val userIcon by ViewFinder.bindHolderView<AvatarView>(this, R.id.inbox_entrance_icon)
    val msgNum by ViewFinder.bindHolderView<UnReadCountView>(this, R.id.inbox_entrance_msg_num)
    val msgDot by ViewFinder.bindHolderView<View>(this, R.id.inbox_entrance_msg_dot)
    val userName by ViewFinder.bindHolderView<TextView>(this, R.id.inbox_entrance_name)
    val lastTime by ViewFinder.bindHolderView<TextView>(this, R.id.inbox_entrance_time)
    val lastMsg by ViewFinder.bindHolderView<TextView>(this, R.id.inbox_entrance_last_msg)

    var item: M? = null

    init {
        AppMethodBeat.i(142760)
        userIcon.setBorder(R.color.inbox_avatar_border, 0.5f)
        msgNum.visibility = View.INVISIBLE
        msgNum.maxNum = 99
        AppMethodBeat.o(142760)
    }
}
