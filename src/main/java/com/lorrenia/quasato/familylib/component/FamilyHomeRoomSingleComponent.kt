/*
 * Binds one family room row in a list: d inflates the row layout into a ViewHolder, and g hands
 * the holder and RoomModel to bindRoom. bindRoom first runs the parent adapter's g, then loads the
 * cover twice through Glide and the level badge once. The first cover load goes to the pinball
 * view through PinballTarget, and the second goes to the plain cover image with a placeholder. It
 * then fills the title, the music line and the online block of count and up to three avatars.
 * RoomModel carries the row data and can be built straight from a FamilyRoomBean.
 */
package com.lorrenia.quasato.familylib.component

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.utils.binding.bindViews
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean
import com.lorrenia.quasato.familyinterface.view.PinballImageView
import com.lorrenia.quasato.familylib.R

class FamilyHomeRoomSingleComponent(onRoomClick: RoomAdapter.RoomClickListener) :
        RoomAdapter<FamilyHomeRoomSingleComponent.ViewHolder, FamilyHomeRoomSingleComponent.RoomModel>(onRoomClick) {
    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: ViewHolder, data: RoomModel) {
        bindRoom(holder, data)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.family_n0, parent, false))
    }

    fun bindRoom(holder: ViewHolder, model: RoomModel) {
        super.g(holder, model)
        // The pinball view takes its image through PinballTarget, not a plain into(), so that the
        // view gets the drawable via setDrawable and is started once it arrives.
        GlideHelper.withView(holder.pbiGhost)
                .load(model.cover)
                .dontAnimate()
                .into(PinballTarget(holder, holder.pbiGhost))
        GlideHelper.withView(holder.imgCover)
                .load(model.cover)
                .placeholder(R.drawable.g0)
                .dontAnimate()
                .into(holder.imgCover)
        GlideHelper.withView(holder.imgLevel)
                .load(model.level)
                .into(holder.imgLevel)
        holder.txtTitle.text = model.title
        val music = model.music
        // A null or empty music value falls back to a fixed string resource, so the line is never
        // left blank.
        if (music.isNullOrEmpty()) {
            holder.txtMusic.text = ResourceUtils.getString(R.string.family_g0)
        } else {
            holder.txtMusic.text = model.music
        }
        val users = model.users
        // From three avatars on, the room's reported count is shown instead of the list size
        val onlineCount = if ((users?.size ?: 0) < 3) {
            users?.size ?: 0
        } else {
            model.count
        }
        // With zero the whole online block is hidden. For example, null users with count 12 gives
        // 0 and hides it, two users give 2, and five users with count 40 give 40.
        if (onlineCount > 0) {
            holder.lytOnline.visibility = View.VISIBLE
            holder.txtCount.text = StringUtils.formatCount(onlineCount)
            // There are exactly three slots, matching the three ids behind avtAvatars. Every
            // slot's visibility is set on each bind, so a recycled holder never keeps a stale
            // avatar. A missing or empty URL hides its slot, so two users leave slot 2 gone.
            for (i in 0..2) {
                if (users?.getOrNull(i).isNullOrEmpty()) {
                    holder.avtAvatars[i].visibility = View.GONE
                } else {
                    holder.avtAvatars[i].visibility = View.VISIBLE
                    holder.avtAvatars[i].setAvatarUrl(users?.getOrNull(i))
                }
            }
        } else {
            holder.lytOnline.visibility = View.GONE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val pbiGhost: PinballImageView by bindView(R.id.P3)
        val imgCover: ImageView by bindView(R.id.z1)
        val imgLevel: ImageView by bindView(R.id.C1)
        val txtTitle: TextView by bindView(R.id.L6)
        val txtMusic: TextView by bindView(R.id.z6)
        val lytOnline: ViewGroup by bindView(R.id.j3)
        val txtCount: TextView by bindView(R.id.m6)
        val avtAvatars: List<AvatarView> by bindViews(R.id.m, R.id.n, R.id.o)

        /**
         * The border is applied once, when the holder is created, so it holds for every later bind
         * without being set again.
         */
        init {
            avtAvatars.forEach {
                it.setBorder(R.color.A, 2f)
            }
        }
    }

    class RoomModel(id: String,
                    deeplink: String,
                    val title: String?,
                    val cover: String?,
                    val level: String?,
                    val music: String?,
                    val users: List<String>?,
                    val count: Int) : RoomAdapter.RoomItemModel(id, deeplink) {
        /**
         * A null id or deeplink becomes an empty string. Users are reduced to their non-null
         * avatar URLs, so a user without an avatar drops out and the later ones move up a slot.
         * The count is copied as given.
         */
        constructor(bean: FamilyRoomBean)
                : this(bean.id ?: "",
                bean.deeplink ?: "",
                bean.title,
                bean.cover,
                bean.level,
                bean.music,
                bean.users?.mapNotNull { it.avatar },
                bean.count)
    }

    /**
     * A failed or cleared load does nothing here, so the pinball view keeps whatever drawable it
     * last had.
     */
    class PinballTarget(private val holder: ViewHolder, view: PinballImageView) : CustomViewTarget<PinballImageView, Drawable>(view) {
        override fun onLoadFailed(drawable: Drawable?) {
        }

        override fun onResourceCleared(drawable: Drawable?) {
        }

        /**
         * The drawable is set before autoStart is enabled and scrolling begins, so the scroll
         * starts on the newly loaded image.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.setDrawable(resource)
            view.autoStart = true
            view.startScroll()
        }
    }
}
