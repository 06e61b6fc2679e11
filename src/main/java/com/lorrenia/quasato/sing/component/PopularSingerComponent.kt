/*
 * Binds one artist cell. It inflates the cell layout, loads the artist's profile image into the
 * avatar with Glide, shows the artist name, and sends item clicks to SingerClickListener with the
 * Artist. PopularSingerListComponent creates the Model entries and feeds them through its nested
 * adapter.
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

class PopularSingerComponent(
    var listener: SingerClickListener?
) : LegoComponent<RecyclerView.ViewHolder, PopularSingerComponent.Model>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    /**
     * The casts assume the holder and item come from this component; other types throw
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Model) {
        bindViewHolder(viewHolder as ViewHolder, item as Model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.a_j, parent, false)
        return ViewHolder(itemView)
    }

    fun bindViewHolder(viewHolder: ViewHolder, itemModel: Model) {
        // Placeholder and error use the same drawable, so a loading image and a failed one look
        // identical, and dontAnimate skips Glide's transition when the image arrives.
        GlideHelper.withContext(viewHolder.itemView.context)
            .load(itemModel.artist.profileImage)
            .dontAnimate()
            .placeholder(R.drawable.cmm)
            .error(R.drawable.cmm)
            .into(viewHolder.avatar)

        viewHolder.name.text = itemModel.artist.name
        // The listener field is read at click time, so a null listener makes clicks do nothing,
        // and reassigning it affects cells that are already bound.
        viewHolder.itemView.setOnClickListener { listener?.onSingerClick(itemModel.artist) }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ax1)
        val name: TextView = view.findViewById(R.id.dmb)
    }

    /**
     * PopularSingerListComponent sets id to the artist's index in its list; this component never
     * reads it.
     */
    data class Model(
        @JvmField var id: Int,
        @JvmField var artist: Artist
    )

    interface SingerClickListener {
        fun onSingerClick(artist: Artist)
    }
}
