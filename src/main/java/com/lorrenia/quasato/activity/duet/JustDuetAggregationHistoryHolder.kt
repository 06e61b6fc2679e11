package com.lorrenia.quasato.activity.duet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

//duet历史
class JustDuetAggregationHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    //封面
    val ivDuetCover by bindView<ImageView>(R.id.b0q)
    //join
    val tvDuetJoin by bindView<TextView>(R.id.dfa)

}
