/*
 * Supplies the divider row that separates the recommend and digital-star sections. d inflates the
 * layout into a JustDuetDividerHolder, and g casts the holder and model and hands them to
 * bindHolder, which sets nothing.
 */
package com.lorrenia.quasato.activity.duet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent

class JustDuetAggregationDividerAdapter : LegoComponent<RecyclerView.ViewHolder, Any>() {
    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        // Both casts throw ClassCastException unless the holder came from createHolder and the
        // model is a JustDuetDividerModel.
        bindHolder(holder as JustDuetDividerHolder, model as JustDuetDividerModel)
    }

    fun createHolder(parent: ViewGroup): JustDuetDividerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a19, parent, false)
        return JustDuetDividerHolder(view)
    }

    fun bindHolder(holder: JustDuetDividerHolder, model: JustDuetDividerModel) {
    }
}
