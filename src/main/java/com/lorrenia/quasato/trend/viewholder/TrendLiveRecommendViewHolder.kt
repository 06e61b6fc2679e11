/*
 * Shows a horizontally scrolling strip of live party items inside one row of an outer list, and
 * forwards taps to the optional listener. The inner adapter is built once in init with this holder
 * as its click listener. setLivePartyItems stores the model, swaps the adapter's data and redraws
 * the whole strip.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.adapter.TrendLivePartyAdapter
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent

class TrendLiveRecommendViewHolder(itemView: View, val interaction: TrendLiveRecommendComponent.LiveRecommendListener? = null) : RecyclerView.ViewHolder(itemView), ItemClickListener {

    val mRecyclerView: RecyclerView by bindView(R.id.aw0)

    var mAdapter: TrendLivePartyAdapter
    var mModel: TrendLiveRecommendViewModel? = null

    init {
        val manager = LinearLayoutManager(itemView.context)
        // Horizontal, so the live items scroll sideways within the single outer row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = manager
        mAdapter = TrendLivePartyAdapter(this, interaction)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Items that are not a LivePartyItem are ignored, and so is any click when no listener was
     * given.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        (item as? LivePartyItem)?.let {
            interaction?.onLiveItemClick(it.type, it.roomId)
        }
    }

    /**
     * The model is kept in mMode before the items are replaced, and every inner row is then
     * redrawn.
     */
    fun setLivePartyItems(model: TrendLiveRecommendViewModel) {
        mModel = model
        mAdapter.setItems(model.livePartyList)
        mAdapter.notifyDataSetChanged()
    }
}
