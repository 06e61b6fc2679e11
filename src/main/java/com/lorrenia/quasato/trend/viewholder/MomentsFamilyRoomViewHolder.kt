/*
 * Holds a row's title, family image, action label and nested list, found by id through delegates;
 * it differs from the daily holder only in typing aw0 as a plain RecyclerView.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

class MomentsFamilyRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val txtTitle: TextView by ViewFinder.bindView(this, R.id.e7i)
    val ivFamily: ImageView by ViewFinder.bindView(this, R.id.b1b)
    val txtAction: TextView by ViewFinder.bindView(this, R.id.e7h)
    val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.aw0)

}
