/*
 * Shows one suggested song under a header row inside a list. d inflates the item layout into a
 * ViewHolder, and g fills that holder from a Model and wires its click handlers. Taps are passed
 * to the settable listener, and each bind also logs a show event carrying the holder's adapter
 * position.
 */
package com.lorrenia.quasato.locker.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.locker.domain.model.LockSuggest

class SongWithHeadSuggestComponent(private val context: Context, private val pageName: String, private val sourceName: String) : LegoComponent<SongWithHeadSuggestComponent.ViewHolder, SongWithHeadSuggestComponent.Model>() {

    /**
     * Stays null until a caller assigns it; while it is null, all three click handlers do nothing.
     */
    var listener: ClickListener? = null

    data class Model(val headTitle: String?, val song: LockSuggest?)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeadTitle by bindView<TextView>(R.id.di5)
        val tvHeadMore by bindView<TextView>(R.id.di4)

        val ivIcon by bindView<ImageView>(R.id.b2n)
        val tvTitle by bindView<TextView>(R.id.dwc)
        val tvSummary by bindView<TextView>(R.id.dve)
        val tvSing by bindView<TextView>(R.id.dtr)
    }

    interface ClickListener {
        fun openUrl(url: String?)
        fun openMoreUrl(url: String?)
    }

    override fun d(container: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(container.context).inflate(R.layout.aq3, container, false)
        return ViewHolder(view)
    }

    /**
     * Runs on every bind, so each click handler is replaced and captures the model of the current
     * bind.
     */
    override fun g(viewHolder: ViewHolder, model: Model) {
        viewHolder.tvHeadTitle.text = model.headTitle
        viewHolder.tvTitle.text = model.song?.title
        viewHolder.tvSummary.text = model.song?.text

        GlideHelper
            .withContext(context)
            .loadString(model.song?.icon)
            .placeholder(R.drawable.cn3)
            .into(viewHolder.ivIcon)

        // Logs once per bind, so a row that is bound again after scrolling is logged again; the
        // song title is sent under the song_id key.
        AppEventLogger.getInstance().trackShow(pageName, "song_show", sourceName, CollectionUtils.buildMap("song_id", model.song?.title, "show_song_position", viewHolder.adapterPosition))

        viewHolder.itemView.setOnClickListener {
            // The row and the sing button both call openUrl and differ only in the from suffix
            // appended to actionUrl.
            listener?.openUrl("${model.song?.actionUrl}&from=locker_song")
        }

        viewHolder.tvSing.setOnClickListener {
            listener?.openUrl("${model.song?.actionUrl}&from=locker_song_sing")
        }

        viewHolder.tvHeadMore.setOnClickListener {
            listener?.openMoreUrl(model.song?.actionMoreUrl)
        }
    }
}
