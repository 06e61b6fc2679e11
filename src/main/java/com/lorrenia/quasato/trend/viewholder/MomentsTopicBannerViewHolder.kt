/*
 * Holds the single topic banner view of one list row, looked up by its layout id through a
 * property delegate.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.view.banner.TopicBannerView

class MomentsTopicBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val topicBanner: TopicBannerView by ViewFinder.bindView(this, R.id.d8w)
}
