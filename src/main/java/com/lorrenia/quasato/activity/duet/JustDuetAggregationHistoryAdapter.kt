/*
 * Renders one recommend or digital-star tile of the grid. d inflates the tile layout, and g casts
 * the holder and model before bindHolder applies the per-column margins computed by
 * JustDuetDataSource, loads the cover through GlideHelper and wires the clicks. Tapping the join
 * text or anywhere else on the tile opens the model's joinUrl and logs a just_duet click with both
 * the model's source tag and the adapter's source.
 */
package com.lorrenia.quasato.activity.duet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper

class JustDuetAggregationHistoryAdapter(page: String, val source: String? = null) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        bindHolder(holder as JustDuetAggregationHistoryHolder, model as JustDuetHistoryModel)
    }

    fun createHolder(parent: ViewGroup): JustDuetAggregationHistoryHolder {
        // Passing parent with attachToRoot false gives the view RecyclerView layout params, which
        // extend MarginLayoutParams, so the casts in bindHolder hold.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a1_, parent, false)
        return JustDuetAggregationHistoryHolder(view)
    }

    fun bindHolder(holder: JustDuetAggregationHistoryHolder, model: JustDuetHistoryModel) {
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = model.marginStart
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = model.marginEnd
        GlideHelper.withView(holder.ivDuetCover)
            .load(model.coverUrl)
            .into(holder.ivDuetCover)
        holder.tvDuetJoin.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.joinUrl)
            AppEventLogger.getInstance().trackClick("just_duet", model.source, source, null)
        }
        holder.itemView.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.joinUrl)
            AppEventLogger.getInstance().trackClick("just_duet", model.source, source, null)
        }
    }
}
