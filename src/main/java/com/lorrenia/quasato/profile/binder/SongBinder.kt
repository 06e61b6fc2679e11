/*
 * Binds song entries into RecyclerView rows. createViewHolder inflates a row and wires its click
 * listeners once, and bindView fills that row from a SongEntity. Binding stores the entity on the
 * holder, so listeners set at inflation report whichever song the row shows at click time. Each
 * bind also loads the cover, styles the title tags, sets artist and summary text, and logs a show
 * event keyed by pageName, sourceName and adapter position.
 */
package com.lorrenia.quasato.profile.binder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.profile.entity.SongEntity

class SongBinder(listener: BaseItemBinder.OnItemClickListener, private val pageName: String, private val sourceName: String) : BaseItemBinder<SongEntity, RecyclerView.ViewHolder>(listener) {

    init {
        AppMethodBeat.i(42796)
        AppMethodBeat.o(42796)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, data: SongEntity) {
        AppMethodBeat.i(42792)
        // Both casts assume the holder was made by createViewHolder here; any other holder type
        // throws ClassCastException.
        bindSong(holder as ViewHolder, data as SongEntity)
        AppMethodBeat.o(42792)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(42782)
        val inflateHolder = inflateHolder(inflater, parent)
        AppMethodBeat.o(42782)
        return inflateHolder
    }

    protected fun bindSong(holder: ViewHolder, data: SongEntity) {
        AppMethodBeat.i(42787)
        // Set first so the click listeners, which read holder.entity when clicked, pass this song
        // and not one from an earlier bind of a recycled row.
        holder.entity = data
        // Placeholder and error share one drawable, so a missing or failed cover looks the same as
        // one still loading.
        GlideHelper.withContext(CommonUtils.getAppContext())
                .load(data.cover_image)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .centerCrop()
                .into(holder.cover)
        holder.title.setText(data.title)
        // Runs on every bind, so a row scrolled back into view is logged again, with the position
        // it has at that bind.
        AppEventLogger.getInstance().trackShow(pageName, "song_show", sourceName,
                CollectionUtils.buildMap("song_id", data.id, "show_song_position", getAdapterPos(holder)))
        TagStyler.applyTags(holder.title, false, 0, false, data.showScore, data.isSupoortCorrectAudio)
        holder.primary.text = data.artist
        // A null or empty description falls back to the app name string with a different leading
        // drawable.
        if (!TextUtils.isEmpty(data.description)) {
            holder.summary.text = data.description
            holder.summary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2o, 0, 0, 0)
        } else {
            holder.summary.setText(R.string.app_name)
            holder.summary.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0)
        }
        AppMethodBeat.o(42787)
    }

    protected fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(42780)
        val holder = ViewHolder(inflater.inflate(R.layout.a8w, parent, false))
        // Before the first bind entity is still null, so a click then passes null to onItemClick.
        holder.itemView.setOnClickListener({
            AppMethodBeat.i(42790)
            itemClickListener.onItemClick(it, holder.entity)
            AppMethodBeat.o(42790)
        })
        // The action view reports the same entity as the whole row; the listener tells them apart
        // only by the view it receives.
        holder.action.setOnClickListener({
            AppMethodBeat.i(42795)
            itemClickListener.onItemClick(it, holder.entity)
            AppMethodBeat.o(42795)
        })
        AppMethodBeat.o(42780)
        return holder
    }

    /**
     * Each child view is looked up on first access and then cached for the life of the holder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var entity: SongEntity? = null
        internal val cover: ImageView by lazy { view.findViewById<View>(R.id.aoa) as ImageView }
        internal val title: MultiTagTextView by lazy { view.findViewById<View>(R.id.e76) as MultiTagTextView }
        internal val primary: TextView by lazy { view.findViewById<View>(R.id.e47) as TextView }
        internal val summary: TextView by lazy { view.findViewById<View>(R.id.e6o) as TextView }
        internal val action: TextView by lazy { view.findViewById<View>(R.id.lx) as TextView }

        /**
         * Reading title here forces its lookup at construction; this styling is applied once per
         * holder, not on each bind.
         */
        init {
            AppMethodBeat.i(42797)
            title.setTextSize(14f)
            title.setTextColor(ResourceUtils.getColor(R.color.a2v))
            title.setTypeFace(Typeface.DEFAULT_BOLD)
            AppMethodBeat.o(42797)
        }
    }
}
