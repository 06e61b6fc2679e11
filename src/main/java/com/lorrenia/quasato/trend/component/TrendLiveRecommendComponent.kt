/*
 * Inflates a live-recommendation row into a TrendLiveRecommendViewHolder, giving each holder the
 * listener, and binds a TrendLiveRecommendViewModel to it. g casts the holder and forwards to
 * bindLiveHolder. That method reports the exposure through onLiveShown once per model, guarded by
 * the model's isShow flag, and then fills the holder's items.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.viewholder.TrendLiveRecommendViewHolder

class TrendLiveRecommendComponent(private val listener: LiveRecommendListener?) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendLiveRecommendViewModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createLiveHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: TrendLiveRecommendViewModel) {
        // The cast only succeeds for holders built by createLiveHolder; any other holder type
        // throws ClassCastException.
        bindLiveHolder(holder as TrendLiveRecommendViewHolder, model)
    }

    fun createLiveHolder(group: ViewGroup): TrendLiveRecommendViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.abl, group, false)
        return TrendLiveRecommendViewHolder(view, listener)
    }

    fun bindLiveHolder(holder: TrendLiveRecommendViewHolder, model: TrendLiveRecommendViewModel) {
        // Report the exposure only once per model
        if (!model.isShow) {
            // The flag is set even with a null listener, so that model's exposure is never
            // reported on a later bind.
            model.isShow = true
            listener?.onLiveShown(model.containerType, model.id)
        }
        holder.setLivePartyItems(model)
    }

    /**
     * Only onLiveShown is invoked here; the same listener instance reaches each holder through
     * createLiveHolder.
     */
    interface LiveRecommendListener {
        fun onLiveShown(type: String?, id: String?)

        fun onLiveItemEnter(type: Int?, id: Long?)

        fun onLiveItemClick(type: Int?, id: Long?)
    }
}
