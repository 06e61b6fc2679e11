/*
 * Shows a no-content placeholder row and logs its model once through TrendLogHelper. g casts the
 * holder to TrendNoContentViewHolder and forwards to bindNoContentHolder. That method gives the
 * model to the holder and uses the model's hasRecord flag to skip logging when the row is bound
 * again.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.bean.TrendNoContentViewModel
import com.lorrenia.quasato.trend.viewholder.TrendNoContentViewHolder

class TrendNoContentComponent : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendNoContentViewModel>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createNoContentHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: TrendNoContentViewModel) {
        // The cast only succeeds for holders built by createNoContentHolder; other types throw
        // ClassCastException.
        bindNoContentHolder(holder as TrendNoContentViewHolder, model)
    }

    fun createNoContentHolder(group: ViewGroup): TrendNoContentViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.abq, group, false)
        return TrendNoContentViewHolder(view)
    }

    fun bindNoContentHolder(holder: TrendNoContentViewHolder, model: TrendNoContentViewModel) {
        // The model is assigned on every bind, before the logging check, so a recycled holder
        // always refers to the model now shown.
        holder.model = model
        // Log the model only the first time it is bound
        if (!model.hasRecord) {
            // The flag is set before logModelEventAsync is called, so a second bind skips logging
            // whatever that call does.
            model.hasRecord = true
            TrendLogHelper.logModelEventAsync(model)
        }
    }
}
