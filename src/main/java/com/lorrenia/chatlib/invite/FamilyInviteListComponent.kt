/*
 * Turns FamilyInviteInfoBean items into RecyclerView rows through LegoComponent: d inflates a
 * holder via createViewHolder and g fills it via bindViewHolder. Each row shows an avatar, with a
 * default image as fallback, the user name, the formatted creation time, a message text and an
 * unread dot. A row click passes the bound model to the optional listener.
 */
package com.lorrenia.chatlib.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.bindView
import java.util.concurrent.TimeUnit

class FamilyInviteListComponent(private val listener: FamilyInviteClickListener?) :
    LegoComponent<FamilyInviteListComponent.ViewHolder, FamilyInviteInfoBean>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userIcon by bindView<AvatarView>(R.id.user_icon)
        val userName by bindView<TextView>(R.id.user_name)
        val lastTime by bindView<TextView>(R.id.last_time)
        val lastMsg by bindView<TextView>(R.id.last_msg)
        val msgDot by bindView<View>(R.id.msg_dot)

        init {
            // The dot starts visible, so a row counts as unread until bindViewHolder decides
            // otherwise.
            msgDot.visibility = View.VISIBLE
        }
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(viewHolder: ViewHolder, model: FamilyInviteInfoBean) {
        bindViewHolder(viewHolder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_family_invite, parent, false)
        ).apply {
            // The border is set once per holder rather than on every bind, because recycled
            // holders keep it.
            userIcon.setBorder(R.color.avatar_border, 0.5f)
        }
    }

    fun bindViewHolder(holder: ViewHolder, model: FamilyInviteInfoBean) {
        holder.itemView.tag = model
        // A null user, a null avatar or an empty avatar string all lead to the default drawable.
        if (model.user?.avatar.isNullOrEmpty()) {
            holder.userIcon.setAvatarResource(R.drawable.default_avatar)
        } else {
            holder.userIcon.setAvatarUrl(model.user?.avatar)
        }
        // Only an explicit true hides the dot; null counts as unread.
        holder.msgDot.visibility = if (model.isRead == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
        holder.userName.text = model.user?.name
        // A missing createTime is shown as time 0, and the value is read as seconds, not
        // milliseconds.
        holder.lastTime.text =
            IdUtils.formatTime(model.createTime?.toLong() ?: 0L, TimeUnit.SECONDS)
        // defaultText is used only when text is null, not when it is empty.
        holder.lastMsg.text = model.text ?: model.defaultText
        if (model.isRead == true) {
            holder.msgDot.visibility = View.GONE
        } else {
            holder.msgDot.visibility = View.VISIBLE
        }
        // The listener is set again on every bind so a recycled row reports its current model;
        // with a null listener, clicks do nothing.
        holder.itemView.setOnClickListener {
            listener?.onClick(model)
        }
    }

}
