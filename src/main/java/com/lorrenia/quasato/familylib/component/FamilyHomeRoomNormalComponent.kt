/*
 * Renders one room cell on the family home page, showing a cover with a placeholder image, a level
 * image, the title and an online strip of up to three avatars with a count. NormalRoomModel is
 * normally built from FamilyRoomBean through its secondary constructor. g runs the inherited
 * RoomAdapter binding first and then fills these views. Each cell takes one fifth of the screen
 * width.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViews
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.familylib.R

/**
 * [FamilyHomeRoomNormalComponent]
 *
 * Show Rooms at Family Home Page
 */
class FamilyHomeRoomNormalComponent(onRoomClick: RoomAdapter.RoomClickListener) :
    RoomAdapter<FamilyHomeRoomNormalComponent.ViewHolder, FamilyHomeRoomNormalComponent.NormalRoomModel>(onRoomClick) {

    override fun d(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.family_m0, parent, false)
        return ViewHolder(view)
    }

    override fun g(holder: ViewHolder, model: NormalRoomModel) {
        // The inherited binding runs before the room-specific views are filled.
        super.g(holder, model)
        GlideHelper.withView(holder.imgCover)
            .load(model.cover)
            .placeholder(R.drawable.g0)
            .into(holder.imgCover)
        GlideHelper.withView(holder.imgLevel)
            .load(model.level)
            .into(holder.imgLevel)

        val onlineCount = model.avatars?.size ?: 0
        // With fewer than three avatars their number is shown, otherwise the room's count
        val actualSizeCount =
            if (onlineCount < 3) onlineCount else model.count
        // Examples: 2 avatars with count 40 show "2"; 5 avatars with count 40 show 40; null
        // avatars with count 40 give 0, which hides the strip.
        if (actualSizeCount > 0) {
            holder.lytOnline.visibility = View.VISIBLE
            holder.txtCount.text = StringUtils.formatCount(actualSizeCount)
            // There are exactly three avatar slots from bindViews; a slot past the list's end or
            // holding an empty string is hidden. For avatars [a, ""], only slot 0 is visible.
            repeat(3) { index ->
                val avatar = model.avatars?.getOrNull(index)
                if (avatar.isNullOrEmpty()) {
                    holder.avtAvatars[index].visibility = View.GONE
                } else {
                    holder.avtAvatars[index].visibility = View.VISIBLE
                    holder.avtAvatars[index].setAvatarUrl(avatar)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the strip's layout space reserved.
            holder.lytOnline.visibility = View.INVISIBLE
        }
        holder.txtTitle.text = model.title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCover: ImageView by bindView(R.id.z1)
        val imgLevel: ImageView by bindView(R.id.C1)
        val lytOnline: ViewGroup by bindView(R.id.j3)
        val avtAvatars: List<AvatarView> by bindViews(
            R.id.m,
            R.id.n,
            R.id.o
        )
        val txtCount: TextView by bindView(R.id.m6)
        val txtTitle: TextView by bindView(R.id.L6)

        init {
            // Integer division truncates; a 1080 px wide screen gives 216 px cells.
            itemView.layoutParams.width = DeviceInfoUtils.getScreenWidth() / 5
            avtAvatars.forEach {
                it.setBorder(R.color.A, 2F)
            }
        }
    }


    /**
     * Room model for [FamilyHomeRoomNormalComponent]
     */
    class NormalRoomModel(
        id: String,
        deeplink: String,
        @JvmField val title: String?,
        @JvmField val cover: String?,
        @JvmField val level: String?,
        @JvmField val avatars: List<String>?,
        @JvmField val count: Int) :
        RoomAdapter.RoomItemModel(id, deeplink) {
        /**
         * A null id or deeplink becomes an empty string. Users with a null avatar are dropped, so
         * avatars can be shorter than users. Null users give null avatars, which g counts as zero.
         */
        constructor(bean: FamilyRoomBean) : this(
            bean.id ?: "",
            bean.deeplink ?: "",
            bean.title,
            bean.cover,
            bean.level,
            bean.users?.mapNotNull { it.avatar },
            bean.count)

    }

}
