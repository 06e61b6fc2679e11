/*
 * Renders a section heading row. d inflates the heading layout into a
 * JustDuetAggregationHistoryTitleHolder, and g casts the holder and a JustDuetTitleModel and
 * passes them to bindHolder, which copies the model's title into the holder's text view.
 */
package com.lorrenia.quasato.activity.duet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent

class JustDuetAggregationTitleAdapter : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        // A model of any other type makes this cast throw.
        bindHolder(holder as JustDuetAggregationHistoryTitleHolder, model as JustDuetTitleModel)
    }

    fun createHolder(parent: ViewGroup): JustDuetAggregationHistoryTitleHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a1a, parent, false)
        return JustDuetAggregationHistoryTitleHolder(view)
    }

    fun bindHolder(holder: JustDuetAggregationHistoryTitleHolder, model: JustDuetTitleModel) {
        holder.title.text = model.title
    }
}
