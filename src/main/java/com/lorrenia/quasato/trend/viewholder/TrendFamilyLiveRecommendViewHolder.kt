/*
 * Shows a titled, horizontally scrolling list of live party items inside one row. The init block
 * builds the inner RecyclerView and its adapter once per holder. setLivePartyItems feeds each new
 * model into that adapter. Clicks on inner items come back through onItemClick and are passed on
 * to the optional listener.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.trend.adapter.TrendFamilyLivePartyAdapter
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel
import com.lorrenia.quasato.trend.component.TrendFamilyLiveRecommendComponent.FamilyLiveRecommendListener

class TrendFamilyLiveRecommendViewHolder(itemView: View, val interaction: FamilyLiveRecommendListener? = null) : RecyclerView.ViewHolder(itemView) , ItemClickListener{

    val mRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.aw0)
    val recommendTitle:TextView by ViewFinder.bindView(this, R.id.e7k)
    /**
     * Has no initializer, so it relies on the init block running before any other member uses it.
     */
    var mAdapter: TrendFamilyLivePartyAdapter
    init {
        AppMethodBeat.i(34401)
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.layoutManager = layoutManager
        // The holder passes itself as the click callback and also forwards the listener to the
        // adapter.
        mAdapter = TrendFamilyLivePartyAdapter(this,interaction)
        mRecyclerView.adapter = mAdapter
        AppMethodBeat.o(34401)
    }


    /**
     * Ignores a null item or one that is not a LivePartyItem; if no listener was given, the click
     * is dropped.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        AppMethodBeat.i(34390)
        if(item != null && item is LivePartyItem){
            interaction?.onLiveItemClick(item.type,item.roomId)
        }
        AppMethodBeat.o(34390)
    }

    var mModel:TrendFamilyLiveRecommendViewModel? = null

    fun setLivePartyItems(model: TrendFamilyLiveRecommendViewModel) {
        AppMethodBeat.i(34394)
        mModel = model
        // Falls back to a string resource when the model title is null or empty.
        recommendTitle.text = if(model.title.isNullOrEmpty()) ResourceUtils.getString(R.string.aae) else model.title
        mAdapter.setItems(model.livePartyList)
        // Redraws the whole inner list, because the adapter receives a new list without item-level
        // diffs.
        mAdapter.notifyDataSetChanged()
        AppMethodBeat.o(34394)
    }


}
