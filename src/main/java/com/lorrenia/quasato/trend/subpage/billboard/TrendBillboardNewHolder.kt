/*
 * Holds the views of one new-song row for a RecyclerView adapter. Each property delegates to
 * ViewFinder.bindView with this holder and an id from R.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

/**
 * 功能:新歌榜-item
 */
class TrendBillboardNewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivImg: ImageView by ViewFinder.bindView(this, R.id.b32)
    val tvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
    /**
     * tvScore, tvName and tvPlayTimes are only in this holder; the other views use the same ids as
     * TrendBillboardHotHolder.
     */
    val tvScore: TextView by ViewFinder.bindView(this, R.id.drc)
    val tvName: TextView by ViewFinder.bindView(this, R.id.dmb)
    val tvPlayTimes: TextView by ViewFinder.bindView(this, R.id.dop)
    val ivNO: ImageView by ViewFinder.bindView(this, R.id.d9v)
    val tvNO: TextView by ViewFinder.bindView(this, R.id.d9w)
}
