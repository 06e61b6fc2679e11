package com.lorrenia.chatlib.inbox

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.invite.FamilyInviteEntrance
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.ViewFinder

import java.util.concurrent.TimeUnit

/**
 * Inbox row for the family-invite entrance. It inflates the same layout f0 as conversation rows
 * and shows fixed title and icon.
 */
class InboxFamilyInviteComponent(val listener: ConversationItemListener?) :
    LegoComponent<InboxFamilyInviteComponent.ViewHolder, FamilyInviteEntrance>() {

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(142781)

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_f0_inbox_conversation_component, parent, false)

        val holder = ViewHolder(view)


        holder.itemView.setOnClickListener {
            // The item is null if clicked before any bind.
            listener?.onItemClick(it, holder.item)
        }

        AppMethodBeat.o(142781)
        return holder
    }

    override fun g(viewHolder: ViewHolder, model: FamilyInviteEntrance) {
        AppMethodBeat.i(142788)
        viewHolder.item = model

        viewHolder.userName.setText(R.string.k3)
        viewHolder.userIcon.setAvatarResource(R.drawable.F)
        // A dot replaces the count. Null or zero unread hides it.
        viewHolder.msgDot.isVisible = (model.unread ?: 0) > 0
        viewHolder.lastTime.text =
            IdUtils.formatTime(model.lastTime ?: System.currentTimeMillis(), TimeUnit.SECONDS)
        // Null or empty text sets an empty string, which clears the previous row's message on
        // reuse.
        viewHolder.lastMsg.setText(if (TextUtils.isEmpty(model.last)) "" else
            ResourceUtils.sanitize(model.last))
        AppMethodBeat.o(142788)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: FamilyInviteEntrance? = null
        val userIcon: AvatarView by ViewFinder.id(this, R.id.I0)
        val msgNum: UnReadCountView by ViewFinder.id(this, R.id.H0)
        val msgDot: View by ViewFinder.id(this, R.id.G0)
        val userName: TextView by ViewFinder.id(this, R.id.J0)
        val lastTime: TextView by ViewFinder.id(this, R.id.F0)
        val lastMsg: TextView by ViewFinder.id(this, R.id.E0)

        init {
            AppMethodBeat.i(142799)
            userIcon.setBorder(R.color.d, 0.5f)
            // Invisible rather than gone, so the count keeps its layout space while the dot is
            // shown instead.
            msgNum.isInvisible = true
            msgNum.setMaxNum(99)
            AppMethodBeat.o(142799)
        }
    }
}
