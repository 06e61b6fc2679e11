package com.lorrenia.livelib.room.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.DimenUtils
import com.lorrenia.quasato.live.model.LiveUserModel

/**
 * The top gift senders of the current PK, one row each: place, avatar and name. A tap on a row
 * hands that user to the listener.
 */
class LivePkTopGiftAdapter(private val context: Context?) : RecyclerView.Adapter<LivePkTopGiftAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(user: LiveUserModel?)
    }

    private var users: List<LiveUserModel> = emptyList()
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setData(data: List<LiveUserModel>?) {
        users = data ?: emptyList()
        notifyDataSetChanged()
    }

    fun clearData() {
        users = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = context ?: parent.context
        val padding = DimenUtils.dp2px(12f)
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val place = TextView(ctx).apply { minWidth = DimenUtils.dp2px(28f) }
        val avatarSize = DimenUtils.dp2px(40f)
        val avatar = AvatarView(ctx, null).apply { layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize) }
        val name = TextView(ctx).apply { setPadding(padding, 0, 0, 0) }
        row.addView(place)
        row.addView(avatar)
        row.addView(name)
        return ViewHolder(row, place, avatar, name)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.place.text = (position + 1).toString()
        holder.avatar.setAvatarUrl(user.profileImage)
        holder.name.text = user.nickName
        holder.itemView.setOnClickListener { listener?.onItemClick(user) }
    }

    class ViewHolder(itemView: LinearLayout, val place: TextView, val avatar: AvatarView, val name: TextView) :
        RecyclerView.ViewHolder(itemView)
}
