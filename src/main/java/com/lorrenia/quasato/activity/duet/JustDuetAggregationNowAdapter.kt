/*
 * Renders the single feature card that follows the banner on the first page. d inflates the card
 * layout into a JustDuetAggregationNowHolder, and g casts the holder and model and calls
 * bindHolder, which loads the cover, sets the description and wires two separate click targets.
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

class JustDuetAggregationNowAdapter(page: String, val source: String? = null) : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        bindHolder(holder as JustDuetAggregationNowHolder, model as JustDuetNowModel)
    }

    fun createHolder(parent: ViewGroup): JustDuetAggregationNowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a1b, parent, false)
        return JustDuetAggregationNowHolder(view)
    }

    fun bindHolder(holder: JustDuetAggregationNowHolder, model: JustDuetNowModel) {
        GlideHelper.withView(holder.ivDuetCover)
            .load(model.coverUrl)
            .into(holder.ivDuetCover)
        // The join text opens joinUrl and logs feature_now_duet, while a tap elsewhere on the card
        // opens detailUrl and logs feature_now_card; both pass the adapter's source.
        holder.tvDuetJoin.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.joinUrl)
            AppEventLogger.getInstance().trackClick("just_duet", "feature_now_duet", source, null)
        }
        holder.itemView.setOnClickListener {
            LinkRouter.openUrl(holder.itemView.context, model.detailUrl)
            AppEventLogger.getInstance().trackClick("just_duet", "feature_now_card", source, null)
        }
        // No margins are set here, so the card keeps the margins from its own layout.
        holder.tvDuetDesc.text = model.description
    }
}
