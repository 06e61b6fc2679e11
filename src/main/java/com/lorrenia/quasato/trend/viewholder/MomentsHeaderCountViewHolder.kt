/*
 * Holds a header row's views: a count layout, a search button, the count text and a sort control,
 * each resolved by layout id through a delegate.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

class MomentsHeaderCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val countLayout: View by ViewFinder.bindView(this, R.id.bu9)
    val btnSearch: View by ViewFinder.bindView(this, R.id.lf)
    val txtCount: TextView by ViewFinder.bindView(this, R.id.e16)
    val sortMoment: View by ViewFinder.bindView(this, R.id.c0t)
}
