/*
 * Holds one list row's views: a title, a card image, an action label and a nested list, each
 * looked up by layout id through a property delegate.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

class MomentCpRankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Kotlin calls the delegate's getValue on every read of these properties.
     */
    val txtTitle: TextView by ViewFinder.bindView(this, R.id.qd)
    val ivCard: ImageView by ViewFinder.bindView(this, R.id.ay6)
    val txtAction: TextView by ViewFinder.bindView(this, R.id.e5q)
    val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.aw0)
}
