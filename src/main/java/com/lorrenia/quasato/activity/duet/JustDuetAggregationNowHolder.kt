/*
 * Holds a duet now row's cover, join and description views; the cover and join views use the same
 * view ids as the history holder's.
 */
package com.lorrenia.quasato.activity.duet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView

//duet now
class JustDuetAggregationNowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val ivDuetCover by bindView<ImageView>(R.id.b0q)

    val tvDuetJoin by bindView<TextView>(R.id.dfa)

    val tvDuetDesc by bindView<TextView>(R.id.df_)

}
