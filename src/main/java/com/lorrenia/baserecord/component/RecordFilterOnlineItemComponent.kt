/*
 * Renders one downloadable filter as a list row with a download-state badge. The click listener is
 * set once, when the holder is created. It reads the model stored in the holder's entity field,
 * which bindModel updates on every bind, so a recycled row reports the id of the model it
 * currently shows. Binding loads the icon URL with a circle crop, sets the name and selection
 * state, then chooses the badge visibility from downloadState.
 */
package com.lorrenia.baserecord.component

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
import com.lorrenia.baserecord.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

/**
 * 在线滤镜的items
 */
class RecordFilterOnlineItemComponent(val listener: FilterClickListener?) : LegoComponent<RecordFilterOnlineItemComponent.ViewHolder, RecordFilterOnlineItemComponent.OnlineFilterItemModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: OnlineFilterItemModel) {
        bindModel(holder, model)
    }

    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.record_filter_online_item, viewGroup, false)
        val holder = ViewHolder(view)
        // Set once per holder rather than on every bind; before the first bind entity is null and
        // the click is ignored.
        holder.itemView.setOnClickListener {
            val data = holder.entity
            if (data != null) {
                listener?.onFilterClick(data.id)
            }
        }
        return holder
    }

    fun bindModel(holder: ViewHolder, model: OnlineFilterItemModel) {
        // Stored so the click handler created in inflateViewHolder reports this model's id.
        holder.entity = model
        with(holder.itemView) {
            GlideHelper.withContext(context).load(model.icon).transform(CircleCrop()).into(holder.ivImage)
        }
        with(holder.ivImage) {
            isSelected = model.isSelected
        }

        with(holder.tvName) {
            // A null name is passed through unchanged.
            text = model.name
        }
        with(holder.tvName) {
            isSelected = model.isSelected
        }

        // States 0 and 1 show the badge with either the icon or the progress bar, and 2 hides the
        // whole badge. Any other value changes no visibility, so a recycled row keeps the previous
        // row's badge.
        when (model.downloadState) {
            /**
             *无下载状态
             */
            0 -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the progress bar's space in the frame.
                holder.pbDownloadState.visibility = View.INVISIBLE
            }
            /**
             * 下载中
             */
            1 -> {
                holder.flDownloadState.visibility = View.VISIBLE
                holder.ivDownloadState.visibility = View.INVISIBLE
                holder.pbDownloadState.visibility = View.VISIBLE
            }
            /**
             * 已下载完成
             */
            2 -> {
                // The child views keep their last visibility until state 0 or 1 resets them on a
                // later bind.
                holder.flDownloadState.visibility = View.INVISIBLE
            }
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Last bound model; the click handler reads it.
         */
        internal var entity: OnlineFilterItemModel? = null
        val ivImage by bindView<ImageView>(R.id.iv_image)
        val tvName by bindView<TextView>(R.id.tv_name)
        val flDownloadState by bindView<FrameLayout>(R.id.fl_download_state)
        val ivDownloadState by bindView<ImageView>(R.id.iv_download_state)
        val pbDownloadState by bindView<ProgressBar>(R.id.pb_download_state)
    }

    data class OnlineFilterItemModel(
            var id: Int,
            /**
             * 在线图标
             */
            var icon: String?,
            /**
             * 在线名称
             */
            var name: String?,
            /**
             * 下载状态
             */
            var downloadState: Int,
            var isSelected: Boolean,
            /**
             * 下载路径
             */
            val downloadUrl: String?
    )

    interface FilterClickListener {
        fun onFilterClick(id: Int)
    }
}
