package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

/**
 * One of the user's playlists in the "add to playlist" dialog: cover, name and song count. A tap
 * picks the playlist.
 */
class PlayListAddItemComponent(private val listener: OnItemClickListener?) :
    LegoComponent<PlayListAddItemComponent.ViewHolder, PlayListDetailModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a87, parent, false))
    }

    override fun g(holder: ViewHolder, model: PlayListDetailModel) {
        holder.tvName.text = model.name
        holder.tvCount.text = ResourceUtils.formatString(R.string.c2e, model.songTotal.integerToDisplayString() ?: "0")
        holder.flPrivateStatus.visibility = if (model.isPrivatePlaylist) View.VISIBLE else View.GONE
        holder.vBottomLine.visibility = View.GONE
        GlideHelper.withContext(holder.ivCover.context)
            .load(model.cover)
            .placeholder(R.drawable.cn3)
            .error(R.drawable.cn3)
            .transform(RoundedCorners(ResourceUtils.dpToPx(6)))
            .dontAnimate()
            .into(holder.ivCover)
        holder.itemView.setOnClickListener {
            listener?.onItemClick(model, holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView by bindView(R.id.dom)
        val tvCount: TextView by bindView(R.id.doj)
        val ivCover: ImageView by bindView(R.id.b5s)
        val flPrivateStatus: View by bindView(R.id.a_o)
        val vBottomLine: View by bindView(R.id.e_f)
    }

    interface OnItemClickListener {
        fun onItemClick(playListModel: PlayListDetailModel, pos: Int)
    }
}
