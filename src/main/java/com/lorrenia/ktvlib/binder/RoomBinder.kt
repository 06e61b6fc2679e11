/*
 * Binds RoomBean items into RecyclerView holders: cover, optional border, counts, name, index and
 * an optional level badge. Images load through Glide, and the badge loads asynchronously into a
 * target that checks the holder is still showing the same item. The holder's entity is set at the
 * start of each bind, and both the badge target and the click listeners rely on it. An impression
 * event is logged once per item, and the item's isShowed flag records that it was sent.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.glidesdk.GlideRequest
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.RoomBean

open class RoomBinder<VH : RoomBinder.ViewHolder>(
    private val context: Context,
    protected val clickListener: ItemClickListener?,
    protected val longClickListener: RecyclerItemListener?
) : ItemViewBinder<RoomBean, VH>() {

    /**
     * Built once per binder and used as the thumbnail request, so the bundled drawable, with the
     * same 4dp rounding, shows while each cover loads.
     */
    private val coverRequest: GlideRequest<Drawable> =
        GlideApp.with(context).load(R.drawable.P0).withTransformations(RoundedCorners(DensityUtils.dpToPx(4f)))

    override fun bindView(holder: VH, item: RoomBean) {
        bindRoom(holder, item)
    }

    open override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): VH {
        return createRoomViewHolder(inflater, group)
    }

    protected open fun bindRoom(holder: VH, item: RoomBean) {
        // Must be set before any async load starts, because RoomLevelTarget and the click
        // listeners read entity later to decide which item is current.
        holder.entity = item
        GlideApp.with(context).load(item.coverImage).transform(RoundedCorners(DensityUtils.dpToPx(4f)))
                .thumbnail(coverRequest)
                .into(holder.cover)
        // Holders are recycled, so the badge and border are reset here; otherwise a previous
        // room's badge or border would remain visible.
        holder.roomLevel.visibility = View.GONE
        holder.border.visibility = View.INVISIBLE
        if (!item.borderImage.isNullOrEmpty()) {
            holder.border.visibility = View.VISIBLE
            GlideApp.with(context).load(item.borderImage).into(holder.border)
        }
        holder.count.text = item.onlineCount.toString()
        holder.order.text = item.singerCount.toString()
        holder.title.text = item.name
        // A level of 0 or below never starts a load, so the badge stays GONE from the reset above.
        if (item.level > 0) {
            GlideApp.with(context).load(item.levelImage).into(RoomLevelTarget(holder, item))
        }
        holder.title.text = item.name.toString()

        // Logs the room impression only once per item
        if (!item.isShowed) {
            // The binder's context must implement LogParamsInterface; any other context makes this
            // cast throw ClassCastException.
            val logParams = context as LogParamsInterface
            AppEventLogger.getInstance().trackShow(
                    logParams.currentPageName,
                    null,
                    logParams.sourceName, mapOf(
                    "room_id" to item.id,
                    "people" to item.onlineCount,
                    "queue" to item.singerCount
            ))
            // The flag lives on the bean itself, so rebinding the same object skips the log, but a
            // fresh bean for the same room logs again.
            item.isShowed = true
        }
        holder.index.text = item.index.toString()
    }

    protected open fun createRoomViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val view = inflater.inflate(R.layout.v1, parent, false)
        val holder = ViewHolder(view)
        // The listeners read holder.entity when clicked, not at creation, so they always report
        // the item last bound to this holder, or null before the first bind.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(view, holder.entity) }
        holder.itemView.setOnLongClickListener {
            return@setOnLongClickListener longClickListener?.onItemLongClick(view, holder.entity) ?: false
        }
        // The holder is always a plain RoomBinder.ViewHolder, so a subclass whose VH is a narrower
        // type must override this method.
        return holder as VH
    }

    // Shows the room level badge once its image has loaded
    private class RoomLevelTarget(private val holder: ViewHolder, private val item: RoomBean) : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Drops a badge image that arrives after this holder was rebound to a different item,
            // for example a load from room A finishing while the holder now shows room B.
            if (holder.entity !== item) return
            holder.roomLevel.background = resource
            holder.roomLevel.visibility = View.VISIBLE
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var entity: RoomBean? = null

        val cover: ImageView by find(R.id.H4)
        val count: TextView by find(R.id.Gh)
        val order: TextView by find(R.id.ei)
        val roomLevel: ImageView by find(R.id.k5)
        val title: TextView by find(R.id.aj)
        val border: ImageView by find(R.id.I4)
        val index: TextView by find(R.id.Vh)

    }
}
