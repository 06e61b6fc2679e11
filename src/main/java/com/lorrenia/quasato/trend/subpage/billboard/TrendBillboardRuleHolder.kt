/*
 * Holds a tip icon and tip text for a RecyclerView row, each bound with ViewFinder.bindView to an
 * id from R.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

class TrendBillboardRuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivTip: ImageView by ViewFinder.bindView(this, R.id.b97)
    val tvTip: TextView by ViewFinder.bindView(this, R.id.dpo)
}
