/*
 * View holder for the title row above the duet history, exposing only its title text view.
 */
package com.lorrenia.quasato.activity.duet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

//duet历史的标题holder
class JustDuetAggregationHistoryTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title by bindView<TextView>(R.id.dwo)
}
