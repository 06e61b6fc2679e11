/*
 * Shows a set of artists as a four-column grid inside one outer list item. Each holder owns a
 * nested RecyclerView with its own LegoAdapter, and the constructor's listener is passed on to
 * that adapter's PopularSingerComponent. On bind, each artist becomes a
 * PopularSingerComponent.Model and the whole list is committed to the nested adapter.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.quasato.bean.Artist

class PopularSingerListComponent(
    private var listener: PopularSingerComponent.SingerClickListener? = null
) : LegoComponent<RecyclerView.ViewHolder, PopularSingerListComponent.Model>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Model) {
        bindViewHolder(viewHolder as ViewHolder, item as Model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.a_k, parent, false)
        // Each createViewHolder call registers a PopularSingerComponent on that holder's own
        // adapter.
        val adapter = LegoAdapter()
        with(adapter) {
            register(PopularSingerComponent(listener))
        }

        return ViewHolder(itemView).apply {
            recyclerView.isFocusableInTouchMode = false
            recyclerView.adapter = adapter
            // Four spans per row, so for example 10 singers lay out as rows of 4, 4 and 2.
            recyclerView.layoutManager = GridLayoutManager(parent.context, 4)
            recyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        }
    }


    /**
     * Each Model's id is the artist's index, 0 to n-1, and an empty singers list commits an empty
     * list to the nested adapter.
     */
    fun bindViewHolder(viewHolder: ViewHolder, itemModel: Model) {
        val list = arrayListOf<Any>()
        itemModel.singers.forEachIndexed { index, artist ->
            list.add(
                PopularSingerComponent.Model(
                    id = index,
                    artist = artist
                )
            )
        }
        (viewHolder.recyclerView.adapter as LegoAdapter).commitData(list)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var recyclerView: RecyclerView = view.findViewById(R.id.ci4)
    }

    /**
     * Holds the artists for one grid item, in display order.
     */
    data class Model(
        @JvmField var singers: List<Artist>
    )
}
