/*
 * Binds one page's playlists into rows showing a cover, a name and an optional play count, and
 * opens PlayListDetailActivity when a row is tapped. Assigning items refreshes every row. Each
 * bind logs a show event the first time a playlist appears. A show is skipped if the model's
 * hasRecordShow flag is already set or if its id is already in the record list taken from the
 * shared map at construction. Both show and click events carry the same parameters from logParams.
 */
package com.lorrenia.quasato.playlist.adpter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import kotlin.properties.Delegates

class PlayListSquareVItemAdapter(playListIdRecordsMap: Map<String?, ArrayList<Long>>, val modelName: String? = null) : RecyclerView.Adapter<PlayListSquareVItemAdapter.ViewHolder>() {

    /**
     * Read once here, so a later replacement in the map does not reach this adapter. If the map
     * has no entry for modelName, this is null and the show check in onBindViewHolder never
     * passes.
     */
    private val playListIdRecords: ArrayList<Long>? = playListIdRecordsMap[modelName]
    var items: List<PlayListDetailModel>? by Delegates.observable<List<PlayListDetailModel>?>(null) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Created and tinted on first use, then one instance is shared as the leading icon of every
     * play-count row.
     */
    private val playCountDrawable: Drawable by lazy {
        ResourceUtils.getDrawable(R.drawable.bxj).apply {
            setTint(ResourceUtils.getColor(R.color.m6))
        }
    }

    /**
     * Returns null when position is outside items. index is 1-based, so position 0 is logged as 1.
     */
    private fun logParams(position: Int): Map<String, Any?>? {
        return items?.getOrNull(position)?.let {
            mapOf(
                "playlist_id" to it.playListId,
                "module_name" to modelName,
                "index" to position + 1,
                "from" to "list"
            )
        }
    }

    /**
     * Marks the model itself and records its id, so both dedup checks block a second log for the
     * same playlist.
     */
    private fun recordItemShow(position: Int) {
        val item = items?.getOrNull(position)
        if (item == null) return
        item.hasRecordShow = true
        playListIdRecords?.add(item.playListId)
        AppEventLogger.getInstance().trackShow(
            "playlist_square",
            "playlist",
            StateManager.getInstance().currentSourceName,
            logParams(position)
        )
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.getOrNull(position) ?: return
        if (!item.cover.isNullOrEmpty()) {
            GlideHelper.withView(holder.cover)
                .load(item.cover)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(holder.cover)
        } else {
            // Cancels any load still pending on a recycled view so an older cover cannot land
            // after the placeholder is set.
            GlideHelper.withView(holder.cover).clear(holder.cover)
            holder.cover.setImageResource(R.drawable.cn3)
        }
        holder.playListName.text = item.name
        // Zero or negative counts hide the view entirely. Because rows are recycled, the visible
        // branch must restore VISIBLE each time.
        if (item.playTotal > 0) {
            val playCountStr = item.playTotal.integerToDisplayString()
            holder.playCount.visibility = View.VISIBLE
            holder.playCount.text = playCountStr
            holder.playCount.compoundDrawablePadding = ResourceUtils.dp(2)
            holder.playCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                playCountDrawable,
                null,
                null,
                null
            )
        } else {
            holder.playCount.visibility = View.GONE
        }
        // position is captured at bind time, so the logged index is the row's position when it was
        // last bound.
        holder.itemView.setOnClickListener {
            AppEventLogger.getInstance().trackClick(
                "playlist_square",
                "playlist",
                StateManager.getInstance().currentSourceName,
                logParams(position)
            )
            PlayListDetailActivity.start(holder.itemView.context, item.playListId)
        }
        // Log a show only once per playlist within this module
        if (!item.hasRecordShow && playListIdRecords?.contains(item.playListId) == false) {
            recordItemShow(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.a83,
                    parent,
                    false
                )
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are resolved lazily by id through bindView delegates on first access.
         */
        val playListName: TextView by bindView(R.id.dom)
        val cover: ImageView by bindView(R.id.b5s)
        val playCount: TextView by bindView(R.id.doj)
    }

}
