/*
 * Binds TrackInfo items into rows with a cover image and three text lines. createViewHolder
 * delegates to the overridable createPlayedViewHolder, which inflates the row and installs a click
 * listener. bindView casts the generic holder and item, then bindItem stores the item on the
 * holder and fills its views. Subclasses can override both open methods to change the layout or
 * the binding.
 */
package com.lorrenia.quasato.profile.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.TrackInfo
import com.lorrenia.quasato.common.CommonUtils

open class PlayedBinder(listener: BaseItemBinder.OnItemClickListener) : BaseItemBinder<Any, RecyclerView.ViewHolder>(listener) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val coverView: ImageView by lazy {
            view.findViewById<View>(R.id.aoa) as ImageView
        }
        internal val cover: ImageView
            get() = coverView
        private val titleView: TextView by lazy {
            view.findViewById<View>(R.id.e76) as TextView
        }
        internal val title: TextView
            get() = titleView
        private val primaryView by lazy {
            view.findViewById<View>(R.id.e47) as TextView
        }
        internal val primary: TextView
            get() = primaryView
        private val summaryView by lazy {
            view.findViewById<View>(R.id.e6o) as TextView
        }
        internal val summary: TextView
            get() = summaryView
        /**
         * Set on each bind and read by the click listener at click time; null until the first
         * bind.
         */
        internal var entity: TrackInfo? = null
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createPlayedViewHolder(inflater, group)
    }

    override fun bindView(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts assume this binder's own holder and a TrackInfo item; anything else throws
        // ClassCastException.
        bindItem(holder as ViewHolder, item as TrackInfo)
    }

    protected open fun bindItem(holder: ViewHolder, item: TrackInfo) {
        holder.entity = item
        // item.artist is the image source. The same drawable shows while loading and on failure,
        // and centerCrop fills the cover view.
        GlideHelper.withContext(CommonUtils.getAppContext())
            .load(item.artist)
            .placeholder(R.drawable.cn3)
            .error(R.drawable.cn3)
            .centerCrop()
            .into(holder.cover)
        holder.title.text = item.albumUrl
        holder.primary.text = item.lyricUrl
        // item.type is the format argument of the string resource.
        holder.summary.text = ResourceUtils.getString(R.string.d7i, item.type)
    }


    protected open fun createPlayedViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.a8t, parent, false)).apply {
            itemView.setOnClickListener { view ->
                itemClickListener.onItemClick(view, entity)
            }
        }
    }

}
