/*
 * Renders one family room card with a cover, a level image, a title and an online strip of up to
 * three avatars with a count. RoomItemModel flattens a FamilyRoomBean, d inflates the card, and g
 * binds it and forwards taps to the RoomItemListener given to the constructor. Each avatar view
 * gets its border once when the ViewHolder is created, so g only sets visibility and URLs.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.findViews
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean

class MomentFamilyRoomChildItemComponent(val interaction: RoomItemListener) : LegoComponent<MomentFamilyRoomChildItemComponent.ViewHolder, MomentFamilyRoomChildItemComponent.RoomItemModel>() {

    override fun d(parent: ViewGroup): ViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.abc, parent, false).let(::ViewHolder)

    override fun g(holder: ViewHolder, model: RoomItemModel) {
        holder.itemView.setOnClickListener {
            interaction.onItemClick(model)
        }
        // The cover shows a placeholder while loading; the level image has none.
        GlideApp.with(holder.imgCover)
            .load(model.cover)
            .placeholder(R.drawable.bfq)
            .into(holder.imgCover)

        GlideApp.with(holder.imgLevel)
            .load(model.level)
            .into(holder.imgLevel)

        val userCount = model.avatars?.size ?: 0
        // From three avatars on, the room's own count is shown instead of the avatar count
        val displayCount = if (userCount >= 3) model.avatarCount else userCount
        // Zero comes from a null or empty list, or from three or more avatars with avatarCount at
        // or below 0.
        if (displayCount > 0) {
            holder.lytOnline.visibility = View.VISIBLE
            holder.txtCount.text = StringUtils.formatCount(displayCount)
            // All three slots are set on every bind so a recycled holder keeps no old avatar;
            // getOrNull covers shorter lists and avatars past the third are ignored.
            for (i in 0 until 3) {
                val url = model.avatars?.getOrNull(i)
                if (url?.isNotEmpty() == true) {
                    holder.avtAvatars[i].visibility = View.VISIBLE
                    holder.avtAvatars[i].setAvatarUrl(url)
                } else {
                    holder.avtAvatars[i].visibility = View.GONE
                }
            }
        } else {
            // INVISIBLE keeps the strip's space in the layout, unlike GONE.
            holder.lytOnline.visibility = View.INVISIBLE
        }
        holder.txtTitle.text = model.title
    }

    class RoomItemModel(
        val id: String,
        val deeplink: String,
        val title: String?,
        val cover: String?,
        val level: String?,
        val avatars: List<String>?,
        val avatarCount: Int
    ) {

        /**
         * Missing id and deeplink become empty strings; users without an avatar are dropped, so
         * they leave no gap in the slots and do not count toward userCount.
         */
        constructor(bean: FamilyRoomBean) : this(
            bean.id ?: "",
            bean.deeplink ?: "",
            bean.title,
            bean.cover,
            bean.level,
            bean.users?.mapNotNullTo(ArrayList<String>()) { it.avatar },
            bean.count
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover by findView<ImageView>(R.id.aoa)
        val imgLevel by findView<ImageView>(R.id.app)
        val lytOnline by findView<ViewGroup>(R.id.bwn)
        val avtAvatars by findViews<AvatarView>(R.id.hw, R.id.hx, R.id.hy)
        val txtCount by findView<TextView>(R.id.e16)
        val txtTitle by findView<TextView>(R.id.e76)

        init {
            for (avatar in avtAvatars) {
                avatar.setBorder(R.color.a5w, 2.0F)
            }
        }
    }

    interface RoomItemListener {
        fun onItemClick(model: RoomItemModel)
    }
}
