/*
 * Binds one square tile of a horizontal category list: an image with rounded corners, a name, and
 * a click that reports the tile's type, name and target id to an optional CategoryClickListener.
 * avatarSize is computed from the screen width and fixes both the tile width and the image size
 * when d creates the holder, so g only loads content and sets the click handler.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper

class SongCategoryComponent(val listener: CategoryClickListener?) :
    com.quavarex.lego.LegoComponent<SongCategoryComponent.ViewHolder, SongCategoryComponent.Model>() {

    companion object {
        /**
         * About 29.4% of the screen width, computed once on first use of the companion. For
         * example, a 1080 px screen gives (1080 * 0.294).toInt() = 317.
         */
        val avatarSize = (DisplayUtils.getScreenWidth() * 0.294).toInt()
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_o, parent, false)
        )
        viewHolder.itemView.setWidth(avatarSize)
        viewHolder.avatar.setSize(avatarSize, avatarSize)
        return viewHolder
    }

    override fun g(holder: ViewHolder, item: Model) {
        // The same drawable is used as placeholder and error image, so a failed load leaves the
        // placeholder look.
        GlideHelper.withContext(holder.itemView.context)
            .load(item.image)
            .placeholder(R.drawable.cn3)
            .error(R.drawable.cn3)
            .centerCrop()
            .dontAnimate()
            .transform(RoundedCorners(DensityUtils.dpToPx(6f)))
            .into(holder.avatar)

        holder.name.text = item.name
        // Each bind sets a new handler, so a recycled tile reports its current item; with a null
        // listener clicks do nothing.
        holder.itemView.setOnClickListener {
            listener?.onCategoryClick(item.type, item.name, item.targetId)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val avatar: ImageView = v.findViewById(R.id.ax1)

        val name: TextView = v.findViewById(R.id.dmb)
    }

    data class Model(
        @JvmField var type: Int,
        @JvmField var name: String?,
        @JvmField var targetId: String?,
        @JvmField var image: String?
    )

    interface CategoryClickListener {

        /**
         * 歌曲分类点击事件
         * @param type 1：歌手，2：频道分类
         * @param targetId 歌手ID，频道分类ID
         */
        fun onCategoryClick(type: Int, name: String?, targetId: String?)
    }
}
