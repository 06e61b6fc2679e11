/*
 * Binds one selectable item (icon, name, state number, selection flag) into a RecyclerView row
 * inside the Lego component framework. The framework's d and g overrides forward to
 * createViewHolder and bindModel, so inflation happens once per holder and bindModel runs on every
 * rebind. bindModel loads the icon, sets the selection and background, lets updateDownloadState
 * choose which overlay views show, and installs a click handler that reports to the shared
 * listener.
 */
package com.lorrenia.recorder.recorderlib.ui.component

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
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R

class SongPropsComponent : LegoComponent<SongPropsComponent.ViewHolder, SongPropsComponent.Model>() {

    /**
     * Read when a click happens, not at bind time, so it can be set or replaced after rows are
     * bound; while it is null, clicks do nothing.
     */
    var listener: PropsClickListener? = null

    /**
     * Maps state to the overlay: 2 hides the overlay frame and both indicators, 1 shows the frame
     * with the progress bar, and any other value, including 0 or negatives, shows the frame with
     * the static image.
     */
    private fun updateDownloadState(holder: ViewHolder, state: Int) {
        AppMethodBeat.i(136008)
        when (state) {
            2 -> {
                holder.flDownloadState.visibility = View.GONE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.GONE
            }
            1 -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.VISIBLE
                // The spinner is tinted again on each bind into this state; SRC_ATOP keeps the
                // drawable's shape and replaces its colour.
                holder.pbDownloadState.indeterminateDrawable.setColorFilter(ResourceUtils.getColor(R.color.m), PorterDuff.Mode.SRC_ATOP)
            }
            else -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.VISIBLE
                holder.pbDownloadState.visibility = View.GONE
            }

        }
        AppMethodBeat.o(136008)
    }

    override fun d(group: ViewGroup): ViewHolder = createViewHolder(group)
    override fun g(holder: ViewHolder, data: Model) = bindModel(holder, data)

    fun createViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(136010)
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        val viewHolder = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.recorderlib_T, group, false))
        AppMethodBeat.o(136010)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, data: Model) {
        AppMethodBeat.i(136004)
        // A null or empty URL falls back to a bundled drawable; both paths are circle-cropped into
        // the same view, so a recycled row always gets a new image request.
        when {
            data.iconUrl.isNullOrEmpty() -> GlideHelper.with(holder.itemView.context)
                .load(R.drawable.O)
                .transform(CircleCrop())
                .into(holder.ivImage)

            else -> GlideHelper.with(holder.itemView.context)
                .load(data.iconUrl)
                .transform(CircleCrop())
                .into(holder.ivImage)
        }
        holder.flIcon.isSelected = data.isSelected
        // The background depends only on the sign of id: ids above zero get one drawable, and zero
        // or negative ids get the other.
        holder.ivImage.setBackgroundResource(if (data.id > 0) R.drawable.D else R.drawable.C)
        holder.tvName.text = data.name ?: ""
        holder.tvName.isSelected = data.isSelected
        updateDownloadState(holder, data.downloadState)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(135986)
            // adapterPosition is read at click time, so it reflects moves made since binding; it
            // can be RecyclerView.NO_POSITION (-1) if the item was removed.
            listener?.onPropsClick(data.id, holder.adapterPosition, data.name)
            AppMethodBeat.o(135986)
        }
        AppMethodBeat.o(136004)
    }

    interface PropsClickListener {
        fun onPropsClick(id: Int, position: Int, name: String?)
    }

    data class Model(var id: Int,
                     var iconUrl: String?,
                     var name: String?,
                     var downloadState: Int,
                     var isSelected: Boolean)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flIcon: FrameLayout by bindView(R.id.W)
        val ivImage: ImageView by bindView(R.id.R0)
        val flDownloadState: FrameLayout by bindView(R.id.S)
        val ivDownloadState: ImageView by bindView(R.id.H0)
        val pbDownloadState: ProgressBar by bindView(R.id.V1)
        val tvName: TextView by bindView(R.id.s3)
    }
}
