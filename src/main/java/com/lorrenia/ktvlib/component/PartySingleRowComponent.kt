/*
 * Binds one room-listing row in a RecyclerView. The holder is inflated from a layout, and its view
 * fields resolve by id when first read. Each bind copies a Model's fields into that holder.
 * Because holders are reused, every bind first resets the level badge and cover border, then loads
 * the cover, the border and the badge through Glide. The badge request's target is kept on the
 * holder so that the next bind can clear it. The model's reported flag makes sure the show event
 * is sent only once for that model instance.
 */
package com.lorrenia.ktvlib.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.quavarex.lego.LegoComponent

class PartySingleRowComponent(private val context: Context, val onItemClickListener: ItemClickListener) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView by bindView(R.id.H4)

        val onlineCount: TextView by bindView(R.id.Gh)

        val singerCount: TextView by bindView(R.id.ei)

        val roomLevel: ImageView by bindView(R.id.k5)

        /**
         * Target of the badge request bound to this holder. It stays null when the bound model has
         * no positive level.
         */
        var levelTarget: RoomLevelTarget? = null

        val title: TextView by bindView(R.id.aj)

        val coverBorder: ImageView by bindView(R.id.I4)

        val index: TextView by bindView(R.id.Vh)
    }

    data class Model(
            @JvmField val roomId: Long,
            @JvmField val name: String,
            @JvmField val cover: String,
            @JvmField val borderImage: String,
            @JvmField val levelImage: String,
            @JvmField val level: Int,
            @JvmField val index: Int,
            @JvmField val onlineCount: Int,
            @JvmField val singerCount: Int,
            val roomBean: RoomBean
    ) {
        /**
         * Declared in the class body, so it is not part of the data class's equals, hashCode or
         * copy. It starts false and is set after the show event is tracked.
         */
        var reported = false
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder = createHolder(parent)

    /**
     * Casts both arguments, so any other holder or model type throws ClassCastException.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: Any) = bindModel(holder as ViewHolder, model as Model)

    fun createHolder(parent: ViewGroup): ViewHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.v1, parent, false))

    fun bindModel(holder: ViewHolder, model: Model) {
        // Resets the views first, because a recycled holder may still show the previous room's
        // badge or border. INVISIBLE keeps the border's layout space, while GONE removes the badge
        // until RoomLevelTarget makes it visible.
        holder.roomLevel.visibility = View.GONE
        holder.coverBorder.visibility = View.INVISIBLE
        holder.onlineCount.text = model.onlineCount.toString()
        holder.singerCount.text = model.singerCount.toString()
        holder.index.text = model.index.toString()
        holder.title.text = model.name
        // The listener captures this model's roomBean. A rebind replaces it, so a click reports
        // the room currently shown.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(it, model.roomBean) }
        // Shows the placeholder while loading and rounds the corners by 4dp converted to pixels.
        GlideHelper.withContext(context).load(model.cover).placeholder(R.drawable.P0).transform(RoundedCorners(DensityUtils.dpToPx(4F))).into(holder.cover)
        // An empty border URL leaves the border invisible from the reset above.
        if (model.borderImage.isNotEmpty()) {
            holder.coverBorder.visibility = View.VISIBLE
            GlideHelper.withContext(context).load(model.borderImage).into(holder.coverBorder)
        }
        // A level of zero or less leaves the badge hidden; RoomLevelTarget shows it only once the
        // image has loaded. A load still pending for the row's previous room is cleared first.
        holder.levelTarget?.let { GlideHelper.withContext(context).clear(it) }
        holder.levelTarget = null
        if (model.level > 0) {
            holder.levelTarget = GlideHelper.withContext(context).load(model.levelImage).into(RoomLevelTarget(holder))
        }
        // The room impression is logged only once per model.
        if (!model.reported) {
            // Page name and source come from the context only when it implements
            // PageSourceProvider. Otherwise both are sent as null.
            val source: PageSourceProvider? = context as? PageSourceProvider
            AppEventLogger.getInstance().trackShow(source?.currentPageName, null, source?.sourceName, mapOf(
                    "room_id" to model.roomId,
                    "people" to model.onlineCount,
                    "queue" to model.singerCount
            ))
            model.reported = true
        }
    }
}
