/*
 * Holds the views of one hot-list row for a RecyclerView adapter, so binding code can set images
 * and text through named properties. Each property delegates to ViewFinder.bindView with this
 * holder and an id from R.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder

/**
 * 功能:热门榜-item
 */
class TrendBillboardHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivImg: ImageView by ViewFinder.bindView(this, R.id.b32)
    val ivPlay: ImageView by ViewFinder.bindView(this, R.id.b5q)
    val tvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
    val ivAvatar: ImageView by ViewFinder.bindView(this, R.id.ax1)
    /**
     * ivNO and tvNO use the same ids, d9v and d9w, as TrendBillboardNewHolder.
     */
    val ivNO: ImageView by ViewFinder.bindView(this, R.id.d9v)
    val tvNO: TextView by ViewFinder.bindView(this, R.id.d9w)
    val txtUserName: TextView by ViewFinder.bindView(this, R.id.e7o)
    val heartView: ImageView by ViewFinder.bindView(this, R.id.ajl)
    val txtLikeNum: TextView by ViewFinder.bindView(this, R.id.dkc)
}
