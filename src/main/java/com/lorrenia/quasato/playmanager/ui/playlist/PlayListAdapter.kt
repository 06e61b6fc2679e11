/*
 * Creates and binds the rows of the play list as a LegoComponent for a RecyclerView. Click
 * listeners are attached once, when a holder is created. At bind time the current
 * PlayListItemViewModel is stored as a tag under R.id.bal, so a recycled holder always reports the
 * item bound to it now. Row and more-button clicks go to the optional ItemActionListener together
 * with the holder's adapter position.
 */
package com.lorrenia.quasato.playmanager.ui.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel
import com.lorrenia.quasato.playmanager.ui.viewholder.PlayListItemViewHolder

class PlayListAdapter(val listener: ItemActionListener?) : LegoComponent<RecyclerView.ViewHolder, PlayListItemViewModel>() {
    override fun onBindData(holder: RecyclerView.ViewHolder?, item: PlayListItemViewModel?) {
        AppMethodBeat.i(52532);
        // Both casts are unchecked: a holder of another type throws, and so does a null item,
        // because it is cast to a non-null type.
        bindItem(holder as PlayListItemViewHolder, item as PlayListItemViewModel)
        AppMethodBeat.o(52532);
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(52539);
        val holder = createViewHolder(parent)
        AppMethodBeat.o(52539);
        return holder

    }

    private fun getTaggedModel(v: View, id: Int): PlayListItemViewModel? {
        AppMethodBeat.i(52543);
        // Returns null when no model has been bound to the view yet, so the click handlers then do
        // nothing.
        val playListItemViewModel = v.getTag(id) as PlayListItemViewModel?
        AppMethodBeat.o(52543);
        return playListItemViewModel

    }

    fun createViewHolder(parent: ViewGroup): PlayListItemViewHolder {
        AppMethodBeat.i(52536);
        val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a7v, parent, false)
        val holder = PlayListItemViewHolder(view)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(52544);
            getTaggedModel(it, R.id.bal)?.let { model ->
                listener?.onItemClick(model, holder.adapterPosition)
            }
            AppMethodBeat.o(52544);
        }
        holder.ivMore.setOnClickListener {
            AppMethodBeat.i(52547);
            getTaggedModel(it, R.id.bal)?.let { model ->
                listener?.onMoreClick(model, holder.adapterPosition)
            }
            AppMethodBeat.o(52547);
        }
        AppMethodBeat.o(52536)
        return holder
    }

    fun bindItem(holder: PlayListItemViewHolder, itemData: PlayListItemViewModel) {
        AppMethodBeat.i(52529);
        // Both views are tagged because each click handler reads the tag from the view that was
        // clicked.
        holder.itemView.setTag(R.id.bal, itemData)
        holder.ivMore.setTag(R.id.bal, itemData)
        holder.bindData(itemData)
        AppMethodBeat.o(52529);
    }

    /**
     * Row clicks and more-button clicks come as separate callbacks, each carrying the bound model
     * and its adapter position.
     */
    interface ItemActionListener {
        fun onItemClick(model: PlayListItemViewModel, position: Int)
        fun onMoreClick(model: PlayListItemViewModel, position: Int)
    }
}
