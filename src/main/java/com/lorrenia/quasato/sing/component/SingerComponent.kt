/*
 * Shows one artist row with a round avatar, a name and an artist tag, and reports taps to an
 * ArtistClickListener. g and d cast and forward to bindModel and createViewHolder. All binding,
 * including the click listener, happens in bindModel.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.bean.Artist

/**
 * 歌手模块
 */
class SingerComponent(var listener: ArtistClickListener?) : LegoComponent<RecyclerView.ViewHolder, SingerComponent.Model>() {

    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        bindModel(holder as ViewHolder, model)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // load fails; circleCrop makes the avatar round.
        GlideHelper.withContext(holder.itemView.context)
            .load(model.artist.profileImage)
            .circleCrop()
            .placeholder(R.drawable.cmm)
            .error(R.drawable.cmm)
            .into(holder.ivAvatar)
        holder.tvName.text = model.artist.name
        holder.tvTag.visibility = if (model.artist.isArtist) View.VISIBLE else View.GONE
        // Set again on each bind, replacing the earlier listener, so a reused row reports the
        // artist it now shows; listener is read at tap time, and a null listener ignores taps.
        holder.itemView.setOnClickListener {
            listener?.onArtistClick(model.artist)
        }
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a_h, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.ax1)
        val tvName: TextView = view.findViewById(R.id.dmb)
        val tvTag: TextView = view.findViewById(R.id.dvn)
    }

    data class Model(var artist: Artist)

    interface ArtistClickListener {
        fun onArtistClick(artist: Artist)
    }
}
