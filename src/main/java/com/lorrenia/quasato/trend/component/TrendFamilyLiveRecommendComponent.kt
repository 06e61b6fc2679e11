/*
 * Inflates a live-recommendation row into a TrendFamilyLiveRecommendViewHolder and binds a
 * TrendFamilyLiveRecommendViewModel to it. Along the way it reports a one-time exposure to an
 * optional listener. d builds the holder through createLiveHolder, which hands the same listener
 * to every holder, and g casts the holder and forwards to bindLiveHolder. The model's isShow flag
 * is the state that stops the exposure report from repeating when the same model is bound again.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel
import com.lorrenia.quasato.trend.viewholder.TrendFamilyLiveRecommendViewHolder

class TrendFamilyLiveRecommendComponent(
    private val listener: FamilyLiveRecommendListener? = null
) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendFamilyLiveRecommendViewModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createLiveHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: TrendFamilyLiveRecommendViewModel) {
        // The cast only succeeds for holders built by createLiveHolder; a holder of any other type
        // throws ClassCastException here.
        bindLiveHolder(holder as TrendFamilyLiveRecommendViewHolder, model)
    }

    fun createLiveHolder(group: ViewGroup): TrendFamilyLiveRecommendViewHolder {
        // attachToRoot is false, so the view takes group's layout params but is not added to group
        // here.
        val view = LayoutInflater.from(group.context).inflate(R.layout.abb, group, false)
        return TrendFamilyLiveRecommendViewHolder(view, listener)
    }

    fun bindLiveHolder(holder: TrendFamilyLiveRecommendViewHolder, model: TrendFamilyLiveRecommendViewModel) {
        // Report the exposure only once per model
        if (!model.isShow) {
            // The flag is set whether or not a listener exists, so a model first bound without a
            // listener never reports its exposure later.
            model.isShow = true
            listener?.onLiveShown(model.containerType, model.id)
        }
        holder.setLivePartyItems(model)
    }

    /**
     * Only onLiveShown is called in this file; the listener also reaches each holder through
     * createLiveHolder.
     */
    interface FamilyLiveRecommendListener {
        fun onLiveShown(type: String?, id: String?)

        fun onLiveItemEnter(type: Int?, id: Long?)

        fun onLiveItemClick(type: Int?, id: Long?)
    }
}
