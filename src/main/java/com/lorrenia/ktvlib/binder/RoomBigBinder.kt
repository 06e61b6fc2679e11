/*
 * Supplies the item binder for RoomBean entries in a multitype list. createViewHolder inflates the
 * row and wires click and long-click to the listeners through the entity stored on the holder.
 * bindView fills the cover, border, counts, title and index, and it starts an asynchronous load of
 * the level badge. Binding also logs a show event once per bean through the Context, which must
 * implement LogParamsInterface.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.RoomBean

class RoomBigBinder<VH : RoomBigBinder.ViewHolder>(
    private var context: Context,
    protected var itemClickListener: ItemClickListener?,
    protected var itemLongClickListener: RecyclerItemListener?
) : ItemViewBinder<RoomBean, VH>() {

    /**
     * Built once per binder and used as the thumbnail of every cover load, so the resource
     * drawable shows with the same 4dp rounding until the room's cover arrives.
     */
    private val coverRequest = GlideApp.with(context)
        .load(R.drawable.P0)
        .transform(RoundedCorners(DensityUtils.dpToPx(4f)))

    override fun bindView(holder: VH, item: RoomBean) {
        bindHolder(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): VH {
        return createHolder(inflater, group)
    }

    protected open fun bindHolder(holder: VH, bean: RoomBean) {
        holder.entity = bean
        GlideApp.with(context)
            .load(bean.coverImage)
            .transform(RoundedCorners(DensityUtils.dpToPx(4f)))
            .thumbnail(coverRequest)
            .into(holder.cover)

        // The badge stays hidden until RoomLevelTarget receives the image. Rooms with level 0 or
        // below never show it.
        holder.roomLevel.visibility = View.GONE

        // Reset to INVISIBLE, which keeps its layout space, and shown only when the bean has a
        // non-empty border image.
        holder.border.visibility = View.INVISIBLE
        if (!bean.borderImage.isNullOrEmpty()) {
            holder.border.visibility = View.VISIBLE
            GlideApp.with(context)
                .load(bean.borderImage)
                .into(holder.border)
        }

        holder.count.text = bean.onlineCount.toString()
        holder.order.text = bean.singerCount.toString()
        holder.title.text = bean.name
        // A load still pending for the row's previous room is cleared, so it cannot show that
        // room's badge here.
        holder.levelTarget?.let { GlideApp.with(context).clear(it) }
        holder.levelTarget = null
        // Only a positive level starts a badge load. The target is kept on the holder so that the
        // next bind can clear it.
        if (bean.level > 0)
            holder.levelTarget = GlideApp.with(context)
                .load(bean.levelImage)
                .into(RoomLevelTarget(holder))
        holder.title.text = bean.name.toString()

        // isShowed lives on the bean, so a room is logged once even when its row is rebound after
        // scrolling, while a new bean for the same room logs again.
        if (!bean.isShowed) {
            (context as LogParamsInterface).run {
                AppEventLogger.getInstance().trackShow(
                    this.currentPageName,
                    null,
                    this.sourceName,
                    mapOf(
                        "room_id" to bean.id,
                        "people" to bean.onlineCount,
                        "queue" to bean.singerCount
                    )
                )
            }
            bean.isShowed = true
        }

        holder.index.text = bean.index.toString()
    }

    protected open fun createHolder(inflater: LayoutInflater, group: ViewGroup): VH {
        // The listeners read holder.entity at click time, so they report the room bound last,
        // which is null before the first bind. A long-click returns false when no listener is set.
        return ViewHolder(inflater.inflate(R.layout.w1, group, false)).also { holder ->
            holder.itemView.setOnClickListener {
                itemClickListener?.onItemClick(holder.itemView, holder.entity)
            }
            holder.itemView.setOnLongClickListener {
                itemLongClickListener?.onItemLongClick(holder.itemView, holder.entity) ?: false
            }
        } as VH
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.H4)
        val count: TextView by bindView(R.id.Gh)
        val order: TextView by bindView(R.id.ei)
        val roomLevel: ImageView by bindView(R.id.k5)
        val title: TextView by bindView(R.id.aj)
        val border: ImageView by bindView(R.id.I4)
        val index: TextView by bindView(R.id.Vh)

        /**
         * Room currently bound to this row, read by the click listeners.
         */
        internal var entity: RoomBean? = null

        /**
         * Badge load for the current room, cleared at the start of each bind.
         */
        internal var levelTarget: RoomLevelTarget? = null
    }
}
