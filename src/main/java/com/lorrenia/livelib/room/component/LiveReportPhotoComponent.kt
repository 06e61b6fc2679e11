/*
 * Shows one slot of a report's photo grid from a LiveReportBean.ReportPhoto: an empty placeholder
 * when the photo has no url, otherwise the loaded image with an optional delete button. d and g
 * pass creation and binding to createViewHolder and bind. Clicks go to the PhotoSelectListener
 * given at construction.
 */
package com.lorrenia.livelib.room.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveReportBean

/**
 * 举报照片
 */
internal class LiveReportPhotoComponent(
    private val itemSelect: PhotoSelectListener
) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root by ViewFinder.bindView<View>(this, R.id.b9)
        val ivPhoto by ViewFinder.bindView<ImageView>(this, R.id.K5)
        val vEmptyPhoto by ViewFinder.bindView<View>(this, R.id.M5)
        val vPhotoDelete by ViewFinder.bindView<View>(this, R.id.L5)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(parent)

    override fun g(holder: RecyclerView.ViewHolder, data: Any) {
        bind(holder as Holder, data as LiveReportBean.ReportPhoto)
    }

    fun createViewHolder(parent: ViewGroup): Holder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.livelib_G, parent, false)
        return Holder(item)
    }

    /**
     * TextUtils.isEmpty treats both null and zero-length urls as an empty slot. INVISIBLE rather
     * than GONE keeps the hidden views' space in layout.
     */
    fun bind(holder: Holder, photo: LiveReportBean.ReportPhoto) {
        if (TextUtils.isEmpty(photo.url)) {
            holder.vEmptyPhoto.visibility = View.VISIBLE
            holder.ivPhoto.visibility = View.INVISIBLE
            holder.vPhotoDelete.visibility = View.INVISIBLE
            holder.root.setBackgroundResource(R.drawable.s1)
            holder.vEmptyPhoto.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves since binding;
                // RecyclerView reports NO_POSITION (-1) if the item is no longer in the adapter.
                itemSelect.onEmptyPhotoClick(holder.adapterPosition)
            }
        } else {
            holder.vEmptyPhoto.visibility = View.INVISIBLE
            holder.ivPhoto.visibility = View.VISIBLE
            // The memory cache is skipped, so each bind loads the image again from the disk cache
            // or from the url.
            GlideHelper.withView(holder.ivPhoto).load(photo.url).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.ivPhoto)
            if (photo.isCanDelete) {
                holder.vPhotoDelete.visibility = View.VISIBLE
                // Passes the photo object itself rather than a position.
                holder.vPhotoDelete.setOnClickListener { itemSelect.onPhotoDelete(photo) }
            } else {
                holder.vPhotoDelete.visibility = View.INVISIBLE
            }
            // Clears the background that the empty branch sets, since a holder can be reused
            // between empty and filled slots.
            holder.root.background = null
        }
    }

    interface PhotoSelectListener {
        fun onEmptyPhotoClick(position: Int)
        fun onPhotoDelete(photo: LiveReportBean.ReportPhoto)
    }

}
