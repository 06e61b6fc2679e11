/*
 * Shows one album preview cell. d inflates the layout. g loads the cover with a placeholder,
 * writes the album name and photo count, and sends taps on the whole cell to the listener with
 * that album's FamilyAlbumInfo.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo

class FamilyAlbumPreviewComponent(private val listener: ItemClickListener) : LegoComponent<FamilyAlbumPreviewComponent.ViewHolder, FamilyAlbumPreviewComponent.AlbumPreviewModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCover: ImageView by bindView<ImageView>(R.id.z1)
        val albumMsg: TextView by bindView<TextView>(R.id.d)
        val photoCount: TextView by bindView<TextView>(R.id.S3)

    }

    override fun d(group: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_e0, group, false))
    }

    override fun g(holder: ViewHolder, model: AlbumPreviewModel) {
        GlideHelper.withContext(holder.itemView.context)
            .load(model.info.cover)
            .placeholder(R.drawable.w0)
            .into(holder.imgCover)
        holder.albumMsg.text = model.info.name

        // A missing count is shown as "0" rather than left empty or showing stale text from a
        // recycled cell.
        if (model.info.count != null) {
            holder.photoCount.text = model.info.count.toString()
        } else {
            holder.photoCount.text = "0"

        }
        // The click handler is replaced on every bind, so a recycled cell reports the album it
        // currently shows.
        holder.itemView.setOnClickListener {
            listener.onItemClick(model.info)
        }
    }

    class AlbumPreviewModel(albumInfo: FamilyAlbumInfo) {
        /**
         * A var, so the same wrapper can be pointed at different album data.
         */
        var info = albumInfo
    }

    interface ItemClickListener {
        fun onItemClick(albumInfo: FamilyAlbumInfo)
    }
}
