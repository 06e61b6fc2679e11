/*
 * Shows one template as a center-cropped icon inside a selectable frame with a download-state
 * badge, and reports taps through an optional listener. d inflates a row into a ViewHolder. g
 * loads iconUrl, marks flIcon selected, sets the badge through updateDownloadState and wires the
 * click. The name is never displayed; it only goes to the listener.
 */
package com.quasato.lorrenia.capturelib.capture.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.view
import com.lorrenia.glidesdk.GlideHelper

class CaptureTemplateComponent : LegoComponent<CaptureTemplateComponent.ViewHolder, CaptureTemplateComponent.TemplateModel>() {

    /**
     * id is a Long here, unlike the Int ids of the filter and props models, and the click callback
     * passes it through unchanged.
     */
    data class TemplateModel(
        var id: Long,
        var iconUrl: String?,
        var name: String?,
        // 1 下载中，2 已下载，其余为待下载
        var downloadState: Int,
        var isSelected: Boolean
    )

    fun interface TemplateClickListener {
        fun onTemplateClick(id: Long, position: Int, name: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flIcon by view<FrameLayout>(R.id.v)
        val ivImage by view<ImageView>(R.id.i0)
        val flDownloadState by view<FrameLayout>(R.id.t)
        val ivDownloadState by view<ImageView>(R.id.c0)
        val pbDownloadState by view<ProgressBar>(R.id.m1)
    }

    var templateListener: TemplateClickListener? = null

    /**
     * Uses the same mapping as for props: 1 shows the frame and progress bar, 2 hides the whole
     * badge, and anything else shows the frame and idle icon. All three views are set in each
     * branch, so recycled rows are reset.
     */
    private fun updateDownloadState(holder: ViewHolder, downloadState: Int) {
        when (downloadState) {
            1 -> { // 下载中
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.VISIBLE
            }
            2 -> { // 已下载
                holder.flDownloadState.visibility = View.GONE
                holder.ivDownloadState.visibility = View.GONE
                holder.pbDownloadState.visibility = View.GONE
            }
            else -> { // 待下载
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.VISIBLE
                holder.pbDownloadState.visibility = View.GONE
            }
        }
    }

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.w0, viewGroup, false
            )
        )
    }

    override fun g(viewHoler: ViewHolder, model: TemplateModel) {
        // iconUrl goes straight to the loader with no fallback image. centerCrop fills the frame
        // instead of cropping the icon to a circle.
        GlideHelper.with(viewHoler.itemView.context).load(model.iconUrl).centerCrop().into(viewHoler.ivImage)
        viewHoler.flIcon.isSelected = model.isSelected
        updateDownloadState(viewHoler, model.downloadState)
        viewHoler.itemView.setOnClickListener {
            templateListener?.onTemplateClick(model.id, viewHoler.adapterPosition, model.name)
        }
    }
}
