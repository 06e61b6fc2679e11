/*
 * Builds and fills one PK inviting-room row: d inflates it through createViewHolder, and g binds
 * an InvitingRoomModel through bindViewHolder. Binding copies the text fields, picks a room-type
 * icon, hides a missing win rate and starts Glide image loads. Tapping the invite label hands the
 * bound model to the optional InvitingListener.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.KtvRoomPkInvitingRoomBean

class KtvRoomPkInvitingRoomComponent(val listener: InvitingListener?) : LegoComponent<KtvRoomPkInvitingRoomComponent.ViewHolder, KtvRoomPkInvitingRoomComponent.InvitingRoomModel>() {
    interface InvitingListener {
        fun onInviting(model: InvitingRoomModel)
    }

    // Creates the item view holder
    override fun d(parent: ViewGroup): ViewHolder = createViewHolder(parent)

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false, so the parent's layout params apply but the RecyclerView adds the
        // view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.E1, parent, false)
        return ViewHolder(view)
    }

    // Binds the model to the view holder
    override fun g(holder: ViewHolder, model: InvitingRoomModel) = bindViewHolder(holder, model)

    fun bindViewHolder(holder: ViewHolder, model: InvitingRoomModel) {
        holder.tvRoomName.text = model.roomName
        holder.tvOnlineNum.text = model.onlineNum.toString()
        holder.tvUserName.text = model.userName
        // roomType 1 selects ktv_q0; every other value, including the default 0, selects ktv_r0.
        holder.imgRoomModel.setImageResource(if (model.roomType == 1) R.drawable.ktv_q0 else R.drawable.ktv_r0)
        holder.tvWinRate.text = ResourceUtils.getString(R.string.y2, model.winRate)
        // The label text is formatted even when winRate is null, but this line then sets the label
        // to GONE for null or empty, so only a non-empty rate is shown.
        holder.tvWinRate.isVisible = !model.winRate.isNullOrEmpty()
        // Loading into the same ImageView lets Glide replace any request a recycled row made
        // earlier; the avatar is circle-cropped and shown with no fade.
        GlideApp.with(holder.imgAvatar)
                .load(model.avatarUrl)
                .placeholder(R.drawable.B2)
                .transform(CircleCrop())
                .dontAnimate()
                .into(holder.imgAvatar)
        GlideApp.with(holder.imgCover)
                .load(model.coverUrl)
                .placeholder(R.drawable.P0)
                .into(holder.imgCover)

        // A new listener is set on every bind and captures this model, so a reused row reports its
        // current model; with a null listener the tap does nothing.
        holder.tvInviting.setOnClickListener {
            listener?.onInviting(model)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRoomName by bindView<TextView>(R.id.Rg)
        val tvOnlineNum by bindView<TextView>(R.id.Cg)
        val tvUserName by bindView<TextView>(R.id.lh)
        val tvInviting by bindView<TextView>(R.id.jg)
        val tvWinRate by bindView<TextView>(R.id.th)
        val imgCover by bindView<ImageView>(R.id.H4)
        val imgAvatar by bindView<ImageView>(R.id.q4)
        val imgRoomModel by bindView<ImageView>(R.id.l5)
    }

    class InvitingRoomModel {
        var roomId: Long = 0
        var roomName: String? = null
        var roomType = 0
        var onlineNum = 0
        var coverUrl: String? = null
        var userName: String? = null
        var avatarUrl: String? = null
        var winRate: String? = null
        var roomBean: KtvRoomPkInvitingRoomBean? = null
        var selected: Boolean = false
    }
}
