/*
 * Renders one prop cell: it inflates the item layout, loads a circular icon, marks selection,
 * shows the download overlay and reports taps. The overrides d and g only delegate to
 * createViewHolder and bindViewHolder. bindViewHolder in turn calls updateDownloadState for the
 * overlay. PropModel carries the bound state and compares equal on all five fields. Clicks leave
 * through the single PropsClickListener field.
 */
package com.lorrenia.livelib.props.component

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R

/**
 * Desc: 直播间道具组件
 */
class LivePropsComponent : LegoComponent<LivePropsComponent.ViewHolder, LivePropsComponent.PropModel>() {
    /**
     * Receives every item click; while it is null, clicks are dropped silently.
     */
    var listener: PropsClickListener? = null

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, model: PropModel) {
        bindViewHolder(holder, model)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false, so the view is not added to parent here; the RecyclerView
        // attaches it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.livelib_r2, parent, false)
        return ViewHolder(view)
    }


    private fun bindViewHolder(holder: ViewHolder, model: PropModel) {

        // iconUrl为空时显示默认图
        if (model.iconUrl.isNullOrEmpty()){
            // A placeholder is always loaded for an empty URL, so a recycled holder never keeps
            // the previous item's icon.
            GlideHelper.withContext(holder.itemView.context).load(R.drawable.K0)
                    .transform(CircleCrop()).into(holder.ivImage)
        }else{
            GlideHelper.withContext(holder.itemView.context).load(model.iconUrl).transform(CircleCrop()).into(holder.ivImage)
        }

        // The icon frame and the name both take model.selected, so any state-dependent resources
        // on them follow the selection.
        holder.flIcon.isSelected = model.selected
        // Positive ids get one background, and id 0 or below gets another; the mapper gives its
        // leading built-in entry id 0.
        holder.ivImage.setBackgroundResource(if (model.id > 0) R.drawable.n0 else R.drawable.m0)
        holder.tvName.text = model.name ?: ""
        holder.tvName.isSelected = model.selected

        Logger.verboseTagged("jdoe", "prop id: " + model.id + ", downloadState: " + model.downloadState)
        updateDownloadState(holder, model.downloadState)

        // The click handler is replaced on every bind and reads adapterPosition only when tapped,
        // so it reports the current position. That position is NO_POSITION (-1) if the holder is
        // being removed.
        holder.itemView.setOnClickListener {
            listener?.onPropsClick(model.id, holder.adapterPosition, model.name)
        }
    }


    /**
     * State 1 shows the overlay frame with a tinted spinner. State 2 hides the whole overlay. Any
     * other value, including 0, shows the frame with the static state icon and no spinner.
     */
    private fun updateDownloadState(holder: ViewHolder, state: Int) {
        when (state) {
            1 -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.VISIBLE
                holder.pbDownloadState.indeterminateDrawable.setColorFilter(ResourceUtils.getColor(R.color.N), PorterDuff.Mode.SRC_ATOP)
            }
            2 -> {
                holder.flDownloadState.visibility = View.GONE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.GONE
            }
            else -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.VISIBLE
                holder.pbDownloadState.visibility = View.GONE
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView by bindView(R.id.o2)
        val flIcon: FrameLayout by bindView(R.id.B0)
        val ivDownloadState: ImageView by bindView(R.id.d2)
        val pbDownloadState: ProgressBar by bindView(R.id.I7)
        val flDownloadState: FrameLayout by bindView(R.id.y0)
        val tvName: TextView by bindView(R.id.La)
    }

    /**
     * Fields are mutable so the presenter can flip selected and downloadState in place. Because
     * equals and hashCode cover those fields, a model's hash changes with them, so it should not
     * sit in a hashed collection across such edits.
     */
    class PropModel(
            var id: Int,
            var iconUrl: String?,
            var name: String?,
            /**
             * 0-未下载， 1-正在下载， 2-下载完成
             */
            var downloadState: Int,
            var selected: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PropModel) return false

            if (id != other.id) return false
            if (iconUrl != other.iconUrl) return false
            if (name != other.name) return false
            if (downloadState != other.downloadState) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields as equals with the 31 multiplier; a null string adds 0, and
            // selected adds 1 or 0.
            var result = id
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + downloadState
            result = 31 * result + (if (selected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Model(id=$id, iconUrl=$iconUrl, name=$name, downloadState=$downloadState, isSelected=$selected)"
        }


    }

    /**
     * Implemented by LivePropsAdapter, which relays the call unchanged to its own listener.
     */
    interface PropsClickListener {
        fun onPropsClick(propId: Int, position: Int, propName: String?)
    }
}
