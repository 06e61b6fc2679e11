/*
 * Renders a friend-invite row. d and g forward to createViewHolder and bind. bind copies an
 * InviteItem's nickname, mutual-friend count and user id into the views inflated from
 * item_invite_friend, and the invite button reports the user id to the listener shared by the
 * whole component.
 */
package com.lorrenia.quasato.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.view.SMTextAvatarImageView

class InviteFriendComponent : LegoComponent<InviteFriendComponent.ViewHolder, InviteFriendComponent.InviteItem>() {
    @JvmField
    var listener: OnInviteListener? = null
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, model: InviteItem) {
        bind(holder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invite_friend, parent, false))
    }

    fun bind(holder: ViewHolder, model: InviteItem) {
        holder.username.text = model.nickname
        holder.btnInvite.setStyle(QuasaToButton.ButtonStyle.getSecond())
        // A new click object is attached on every bind and captures this model, so a recycled
        // holder reports the item it currently shows.
        holder.btnInvite.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // A null userId is sent as an empty string. The listener is looked up at click
                // time, so clicks do nothing while it is null.
                listener?.onInvite(model.userId ?: "")
            }

        })
        holder.avatar.text = model.nickname
        // Any nonzero count, for example 3, shows the reason line formatted through
        // mutual_friends_count with 3. Zero hides the line with GONE, so it takes no space.
        if (model.mutualCount != 0) {
            holder.reason.visibility = View.VISIBLE
            holder.reason.text = ResourceUtils.getString(R.string.mutual_friends_count, model.mutualCount)
        } else {
            holder.reason.visibility = View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SMTextAvatarImageView by bindView(R.id.avatar)
        val username: TextView by bindView(R.id.username)
        val reason: TextView by bindView(R.id.reason)
        val btnInvite: QuasaToButton by bindView(R.id.btn_invite)
    }

    class InviteItem {
        @JvmField
        var userId: String? = null
        @JvmField
        var nickname: String = ""
        @JvmField
        var mutualCount: Int = 0
    }

    interface OnInviteListener {
        fun onInvite(userId: String)
    }
}
