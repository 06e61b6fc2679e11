/*
 * Creates nearby-user rows for BaseTweetUserAdapter, which receives the listener and extra
 * parameters unchanged. Each row is inflated into a TrendNearbyUserHolder tagged with fixed source
 * and track names.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.viewholder.TrendNearbyUserHolder
import com.lorrenia.quasato.trend.viewholder.TweetUserViewHolder

class TrendNearbyUserComponent(
    listener: BaseTweetUserAdapter.UserActionListener? = null,
    extraParams: Map<String, Any?>? = null
) : BaseTweetUserAdapter<TweetUserViewHolder, TweetUserViewModel>(listener, extraParams) {
    /**
     * Both getters return constants, so every holder gets "nearby" and "trend_nearby".
     */
    val sourceName: String
        get() = "nearby"
    val trackName: String
        get() = "trend_nearby"

    /**
     * TrendNearbyUserHolder is returned as a TweetUserViewHolder, so it must be a subtype of that
     * class.
     */
    override fun createViewHolder(group: ViewGroup): TweetUserViewHolder {
        val view: View = LayoutInflater.from(group.context).inflate(R.layout.abo, group, false)
        return TrendNearbyUserHolder(view, sourceName, trackName)
    }
}
