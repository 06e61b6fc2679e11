/*
 * Builds and fills a RecyclerView row that shows one artist's avatar and name, and passes a tap on
 * the row to the listener given at construction. d inflates the row through createViewHolder, and
 * g casts its arguments and hands them to bindModel, which sets the click handler and both views.
 */
package com.lorrenia.quasato.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.bean.Artist

class ArtistItemComponent(val onItemClickListener: ArtistItemComponent.OnItemClickListener) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: Any?) {
        // Both casts throw if the holder was not made by createViewHolder or the model is not a
        // Model, and a null model fails here too.
        bindModel(viewHolder as ViewHolder, model as ArtistItemComponent.Model)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.ga, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindModel(viewHolder: ViewHolder, model: ArtistItemComponent.Model) {
        // The handler is replaced on every bind, so a recycled holder reports the artist of its
        // latest model rather than an earlier one.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(model.artist)
        }
        viewHolder.artistImage.setAvatarUrl(model.artist.profileImage)
        viewHolder.artistName.text = model.artist.name
    }

    interface OnItemClickListener {
        fun onItemClick(artist: Artist)
    }

    data class Model(val artist: Artist)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val artistImage: AvatarView by ViewDelegateUtils.bindView(this, R.id.gq)
        val artistName: TextView by ViewDelegateUtils.bindView(this, R.id.gs)
    }
}
