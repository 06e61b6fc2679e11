/*
 * Shows one prop as a circle-cropped icon with a name and a download-state badge, and reports taps
 * through an optional listener. d inflates a row into a ViewHolder. g loads the icon, marks the
 * selection, picks the icon background and fills the name. It then calls updateDownloadState to
 * set the badge before wiring the click.
 */
package com.quasato.lorrenia.capturelib.capture.ui.component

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
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.view.view
import com.lorrenia.glidesdk.GlideHelper

class CapturePropsComponent : LegoComponent<CapturePropsComponent.ViewHolder, CapturePropsComponent.PropsModel>() {

    data class PropsModel(
        var id: Int,
        var iconUrl: String?,
        var name: String?,
        // 1 下载中，2 已下载，其余为待下载
        var downloadState: Int,
        var isSelected: Boolean
    )

    fun interface PropsClickListener {
        fun onPropsClick(id: Int, position: Int, name: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flIcon by view<FrameLayout>(R.id.u)
        val ivImage by view<ImageView>(R.id.h0)
        val flDownloadState by view<FrameLayout>(R.id.s)
        val ivDownloadState by view<ImageView>(R.id.b0)
        val pbDownloadState by view<ProgressBar>(R.id.l1)
        val tvName by view<TextView>(R.id.I2)
    }

    var propsListener: PropsClickListener? = null

    /**
     * Maps the state code onto three views: the container flDownloadState, the idle icon
     * ivDownloadState and the spinner pbDownloadState. For example, 1 shows the container and
     * spinner, 2 hides all three, and 0 or any other value shows the container and idle icon. Each
     * branch sets all three views, so a recycled row never keeps an earlier row's badge.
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
                R.layout.capture_t0, viewGroup, false
            )
        )
    }

    override fun g(viewHoler: ViewHolder, model: PropsModel) {
        // A null or empty iconUrl falls back to the bundled drawable N, so the row still shows an
        // image.
        if (model.iconUrl.isNullOrEmpty()) {
            GlideHelper.with(viewHoler.itemView.context).load(R.drawable.N).optionalTransform(CircleCrop()).into(viewHoler.ivImage)
        } else {
            GlideHelper.with(viewHoler.itemView.context).load(model.iconUrl).optionalTransform(CircleCrop()).into(viewHoler.ivImage)
        }
        viewHoler.flIcon.isSelected = model.isSelected
        // The background depends only on whether id is positive. For example, id 5 gets drawable
        // j, while 0 or -1 gets drawable i.
        viewHoler.ivImage.setBackgroundResource(if (model.id > 0) R.drawable.j else R.drawable.i)
        viewHoler.tvName.text = model.name ?: ""
        viewHoler.tvName.isSelected = model.isSelected
        updateDownloadState(viewHoler, model.downloadState)
        // The click is rebound on each bind with this model captured. Position is read when the
        // row is tapped, and a null propsListener makes the tap do nothing.
        viewHoler.itemView.setOnClickListener {
            propsListener?.onPropsClick(model.id, viewHoler.adapterPosition, model.name)
        }
    }
}
