/*
 * Binds playlist cards showing cover, name and play count. Tapping a card logs a click and opens
 * the playlist detail. A show event is logged at most once per playlist, guarded by a flag on the
 * model and by an id list taken from the constructor map under modelName. Assigning items
 * refreshes the whole list.
 */
package com.lorrenia.quasato.playlist.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import kotlin.properties.Delegates

class PlayListSquareHItemAdapter(playListIdRecordsMap: Map<String, ArrayList<Long>>, var modelName: String? = null) :
    RecyclerView.Adapter<PlayListSquareHItemAdapter.ViewHolder>() {

    /**
     * The list is looked up by modelName when the adapter is built. Ids added here go into the
     * list held in that map. If there is no entry for the name, this is null and show events are
     * never logged.
     */
    private val playListIdRecords: ArrayList<Long>? = playListIdRecordsMap[modelName]
    /**
     * Every assignment, even of the same list, triggers notifyDataSetChanged.
     */
    var items: List<PlayListDetailModel>? by Delegates.observable(
        null,
        { _, _, _ ->
            notifyDataSetChanged()
        }
    )

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The index is 1-based, so position 0 logs 1. Returns null when the position is past the end
     * of items.
     */
    private fun logParams(position: Int): Map<String, Any?>? {
        return items?.getOrNull(position)?.let {
            mapOf(
                "playlist_id" to it.playListId,
                "module_name" to modelName,
                "index" to position + 1,
                "from" to "cards"
            )
        }
    }

    private fun recordItemShow(position: Int) {
        items?.getOrNull(position)?.let {
            // The model is flagged and its id recorded so that later binds of this playlist skip
            // logging.
            it.hasRecordShow = true
            playListIdRecords?.add(it.playListId)
            AppEventLogger.getInstance().trackShow("playlist_square", EVENT_PLAY_LIST, StateManager.getInstance().currentSourceName, logParams(position))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.getOrNull(position)?.let { model ->
            holder.run {
                // A null or empty cover skips loading and shows the placeholder.
                if (model.cover?.isNotEmpty() == true) {
                    GlideHelper.withView(cover)
                        .load(model.cover)
                        .placeholder(R.drawable.cn3)
                        .error(R.drawable.cn3)
                        .into(cover)
                } else {
                    GlideHelper.withView(cover).clear(cover)
                    cover.setImageResource(R.drawable.cn3)
                }

                playListName.text = model.name
                // A play total of zero or less hides the count row, though its text is still set.
                llPlayCount.visibility = if (model.playTotal <= 0) View.GONE else View.VISIBLE
                // Shows "0" when the conversion yields null.
                playCount.text = model.playTotal.integerToDisplayString() ?: "0"

                // The click logs the position captured at bind time.
                itemView.setOnClickListener {
                    AppEventLogger.getInstance().trackClick("playlist_square", EVENT_PLAY_LIST, StateManager.getInstance().currentSourceName, logParams(position))
                    PlayListDetailActivity.start(itemView.context, model.playListId)
                }
                //record item show
                if (!model.hasRecordShow && playListIdRecords != null && !playListIdRecords.contains(model.playListId)) {
                    recordItemShow(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a84, parent, false)
        )

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playListName: TextView by bindView(R.id.dom)
        val cover: ImageView by bindView(R.id.b5s)
        val playCount: TextView by bindView(R.id.doj)
        val llPlayCount: View by bindView(R.id.bol)

    }

    companion object{
        /**
         * Used as the event name for both show and click tracking.
         */
        private const val EVENT_PLAY_LIST = "playlist"
    }
}
