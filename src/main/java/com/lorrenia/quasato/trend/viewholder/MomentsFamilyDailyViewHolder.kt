/*
 * Holds a row's title, family image, action label and auto-scrolling nested list; its ids match
 * MomentsFamilyRoomViewHolder's, so both can bind the same layout shape.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.trend.view.AutoScrollRecyclerView

class MomentsFamilyDailyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtTitle: TextView by ViewFinder.bindView(this, R.id.e7i)
    val ivFamily: ImageView by ViewFinder.bindView(this, R.id.b1b)
    val txtAction: TextView by ViewFinder.bindView(this, R.id.e7h)
    /**
     * Here the view under aw0 must be an AutoScrollRecyclerView, unlike the plain RecyclerView the
     * room holder reads.
     */
    val recyclerView: AutoScrollRecyclerView by ViewFinder.bindView(this, R.id.aw0)
}
