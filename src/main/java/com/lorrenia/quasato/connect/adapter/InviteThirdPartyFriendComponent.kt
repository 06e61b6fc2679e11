/*
 * Renders one invitable third-party contact per row: name, optional tip, an avatar image or text
 * fallback, and an invite checkbox. d inflates the row through inflateViewHolder, and g casts the
 * holder and hands it to bind, which fills every view from an InviteFriendModel. A checkbox tap
 * does not change the model. It reports the opposite of model.invited to checkedListener and
 * leaves updating the model and rebinding to whoever handles the listener.
 */
package com.lorrenia.quasato.connect.adapter

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.view.SMTextAvatarImageView

class InviteThirdPartyFriendComponent : LegoComponent<RecyclerView.ViewHolder, InviteThirdPartyFriendComponent.InviteFriendModel>() {

    var checkedListener: InviteCheckedListener? = null

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: InviteFriendModel) {
        bind(holder as ViewHolder, item as InviteFriendModel)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a3j, parent, false)
        return ViewHolder(view)
    }

    fun bind(holder: ViewHolder, model: InviteFriendModel) {
        holder.username.text = model.username
        holder.tip.text = model.tip
        holder.tip.visibility = if (model.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.invite.isChecked = model.invited
        // Cancels any load still pending on this recycled view and resets its drawable, so an
        // image requested for an earlier row cannot land on this one.
        GlideApp.with(holder.avatar).clear(holder.avatar)
        holder.avatar.setDrawable(ColorDrawable(0x0))
        if (model.avatarUrl.isNullOrEmpty()) {
            holder.avatar.setText(model.username)
        } else {
            GlideApp.with(holder.avatar).asBitmap().load(model.avatarUrl).into(
                    object : BitmapImageViewTarget(holder.avatar) {
                        override fun setResource(resource: Bitmap?) {
                            // A null bitmap leaves the reset drawable in place.
                            if (resource != null)
                                holder.avatar.setBitmap(resource)
                        }
                    }
            )
        }

        holder.invite.setOnClickListener {
            // Sends the toggled value: a row bound with invited = false reports true. The click
            // listener is replaced on each bind, so a recycled holder always reports the model it
            // currently shows.
            checkedListener?.onChecked(!model.invited, model)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SMTextAvatarImageView by bindView(R.id.ane)
        val invite: AppCompatCheckBox by bindView(R.id.va)
        val tip: TextView by bindView(R.id.dw5)
        val username: TextView by bindView(R.id.dya)
    }

    class InviteFriendModel {
        var username: String? = null
        var avatarUrl: String? = null
        var tip: String? = null
        var invited: Boolean = false
    }

    /**
     * 有邀请状态的事件监听
     */
    interface InviteCheckedListener {
        fun onChecked(invite: Boolean, item: InviteFriendModel)
    }
}
