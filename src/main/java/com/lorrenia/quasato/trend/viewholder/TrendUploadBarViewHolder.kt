/*
 * Holds the publish bar row of a RecyclerView list, with its TweetPublishBar bound lazily from the
 * item layout.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.tweet.view.TweetPublishBar

class TrendUploadBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val sendBar: TweetPublishBar by bindView(R.id.cus)
}
