/*
 * Renders a clickable header row for a find-friend list. d and g forward to createViewHolder and
 * bind. bind fills one TextView from a HeaderItem, and a tap reports the item's action code to the
 * component's listener.
 */
package com.lorrenia.quasato.user.component

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R

class FindFriendHeaderComponent : LegoComponent<FindFriendHeaderComponent.ViewHolder, FindFriendHeaderComponent.HeaderItem>() {

    var listener: OnItemClickListener? = null

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, model: HeaderItem) {
        bind(holder, model)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.header_find_friend, viewGroup, false))
    }

    fun bind(holder: ViewHolder, model: HeaderItem) {
        holder.tvTitle.text = model.title
        // The start drawable is the item's icon, left blank when it is null, and the end drawable
        // is a fixed arrow. The relative variant mirrors the two in right-to-left layouts.
        holder.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(model.icon, null, ResourceUtils.getDrawable(R.drawable.ic_arrow_end), null)

        holder.tvTitle.setOnClickListener {
            // The listener is read at tap time, so one assigned after binding still receives
            // clicks, and a null listener drops them.
            listener?.onItemClick(model.action)
        }
    }


    interface OnItemClickListener {
        fun onItemClick(action: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.tv_title)

    }

    class HeaderItem {
        @JvmField
        var title: String = ""
        @JvmField
        var icon: Drawable? = null
        @JvmField
        var action: Int = -1
    }


}
