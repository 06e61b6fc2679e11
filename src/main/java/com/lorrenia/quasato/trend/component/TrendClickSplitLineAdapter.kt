/*
 * Shows a clickable divider row whose title gives way to a progress indicator while loading.
 * bindSplitLine stores the model as a view tag under R.id.bal. The click handler, created once per
 * holder, reads that tag back, marks the model as loading and forwards it with the adapter
 * position to the optional listener.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel
import com.lorrenia.quasato.trend.viewholder.TrendClickSplitLineViewHolder

class TrendClickSplitLineAdapter(val listener: SplitLineClickListener?) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendClickSplitLineViewModel>() {


    interface SplitLineClickListener {
        fun onItemClick(model: TrendClickSplitLineViewModel, position: Int)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createSplitLineHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendClickSplitLineViewModel) {
        bindSplitLine(holder as TrendClickSplitLineViewHolder, model)
    }

    fun createSplitLineHolder(parent: ViewGroup): TrendClickSplitLineViewHolder {
        val holder = TrendClickSplitLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ab3, parent, false))
        // The listener is attached once per holder rather than on each bind, so it must fetch the
        // current model from the tag instead of capturing one. This way a recycled holder reports
        // the model it was last bound to.
        holder.container.setOnClickListener {
            val model = readModelTag(it, R.id.bal)
            if (model != null) {
                // Only the model's flag changes here. Nothing in this handler touches the views,
                // so the row switches to progress only when it is bound again.
                model.isLoading = true
                // adapterPosition is passed as is. It can be RecyclerView.NO_POSITION (-1) while
                // the holder is being removed.
                listener?.onItemClick(model, holder.adapterPosition)
            }
        }
        return holder
    }

    fun bindSplitLine(holder: TrendClickSplitLineViewHolder, model: TrendClickSplitLineViewModel) {
        // Both the row and its container are tagged, but the click handler reads only the
        // container's tag.
        holder.itemView.setTag(R.id.bal, model)
        holder.container.setTag(R.id.bal, model)
        holder.title.text = model.content
        // Both branches set all three views, so a recycled holder never keeps the previous row's
        // loading state.
        if (model.isLoading) {
            holder.title.visibility = View.GONE
            holder.progress.visibility = View.VISIBLE
            holder.loadingContent.visibility = View.VISIBLE
        } else {
            holder.title.visibility = View.VISIBLE
            holder.progress.visibility = View.GONE
            holder.loadingContent.visibility = View.GONE
        }
    }

    private fun readModelTag(view: View, tagId: Int): TrendClickSplitLineViewModel? {
        // Returns null when no tag is set under tagId. A tag of another type throws
        // ClassCastException.
        return view.getTag(tagId) as TrendClickSplitLineViewModel?
    }

}
