/*
 * Renders one image attachment per list cell. createHolder inflates the cell and wires its click
 * to report the holder's adapter position. bindHolder shows a GIF badge for GIF paths, then loads
 * the image from its path through GlideHelper, with an error drawable. d and g only delegate to
 * these two, casting the holder to this component's ViewHolder.
 */
package com.lorrenia.quasato.lofter.post.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ext.bindHolderView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment

class CapturePostImageComponent : LegoComponent<RecyclerView.ViewHolder, ImageAttachment.Item>() {
    var listener: ItemClickListener? = null

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: ImageAttachment.Item) {
        bindHolder(holder as ViewHolder, item)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a02, parent, false)
        ).also { holder ->
            holder.itemView.setOnClickListener {
                // The position is read at click time, not when the holder is created, so it
                // follows later moves. It is RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound.
                listener?.onItemClick(holder.adapterPosition)
            }
        }
    }

    fun bindHolder(holder: ViewHolder, item: ImageAttachment.Item) {
        val path = item.imagePath
        // Visibility is set in both branches because holders are reused. Otherwise a badge left
        // from an earlier GIF item would stay visible on a non-GIF item.
        if(MediaFileUtils.isGifPath(path)){
            // gif图片显示图标
            holder.tvGif.visibility = View.VISIBLE
        } else {
            holder.tvGif.visibility = View.GONE
        }
        GlideHelper.withContext(holder.itemView.context)
            .asDrawable()
            .withUrl(path)
            .withErrorResource(R.drawable.cn3)
            .into(holder.imgPhoto)
    }

    interface ItemClickListener {
        /**
         * 图片点击
         * @param position 点击的是第几个图片
         */
        fun onItemClick(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * 图片
         */
        val imgPhoto: ImageView by bindHolderView(R.id.image)

        /**
         * GIF图标
         */
        val tvGif: View by bindHolderView(R.id.dh9)
    }
}
