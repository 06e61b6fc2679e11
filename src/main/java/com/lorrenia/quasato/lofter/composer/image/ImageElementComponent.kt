/*
 * Shows one image item as a cell. Inflation wires the delete button and the whole cell to
 * ItemInteraction. Binding loads imagePath through GlideHelper and shows a GIF label when the path
 * is a GIF. Both callbacks pass the holder's adapter position, so the listener finds the item by
 * its index.
 */
package com.lorrenia.quasato.lofter.composer.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper

class ImageElementComponent : LegoComponent<ImageElementComponent.ViewHolder, ImageAttachment.Item>() {

    var listener : ItemInteraction? = null

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, data: ImageAttachment.Item) {
        bindItem(holder, data)
    }

    private fun inflateViewHolder(group: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.a37, group, false)
        val holder = ImageElementComponent.ViewHolder(view)
        holder.ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // adapterPosition is read when the click happens, so it follows moves and
                // removals. It can be RecyclerView.NO_POSITION (-1) when the holder is no longer
                // bound.
                listener?.onDeleteClick(holder.adapterPosition)
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onItemClick(holder.adapterPosition)
            }
        })

        return holder
    }

    private fun bindItem(holder: ViewHolder, data: ImageAttachment.Item) {
        val imagePath = data.imagePath

        // Visibility is set in both branches because holders are reused. Without this, a reused
        // holder would keep the label from a GIF it showed earlier.
        if (MediaFileUtils.isGifPath(imagePath)) {
            holder.tvGif.visibility = View.VISIBLE
        } else {
            holder.tvGif.visibility = View.GONE
        }

        // Loading as a bitmap shows a GIF as a single still frame. The placeholder fills the cell
        // until loading finishes.
        GlideHelper
            .withContext(holder.itemView.context)
            .asBitmap()
            .load(imagePath)
            .placeholder(R.drawable.cn3)
            .into(holder.imgPhoto)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgPhoto: ImageView by bindView(R.id.eh1)
        val tvGif: TextView by bindView(R.id.dh9)
        val ivDelete: ImageView by bindView(R.id.b02)
    }

    interface ItemInteraction {
        fun onDeleteClick(pos: Int)

        fun onItemClick(pos: Int)
    }
}
