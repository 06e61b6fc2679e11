/*
 * Builds BGM video cards for the popular-post list. createViewHolder inflates a
 * TrendBgmVideoCardViewHolder and hands it the adapter's currentTab. Each bind runs the parent
 * binding and then tags the inner cover layout with the AspectFrameLayout class.
 */
package com.lorrenia.quasato.trend.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendBgmVideoCardViewHolder
import com.lorrenia.quasato.trend.viewholder.TrendPopularPostBaseCardViewHolder

class TrendBgmVideoAdapter protected constructor() : TrendPopularPostTraceAdapter<TrendPopularPostBaseCardViewHolder, TrendTweetVideoViewModel>(null, null, null) {

    private var currentTab: String? = null

    override fun onBindViewHolder(holder: TrendPopularPostBaseCardViewHolder, model: TrendTweetVideoViewModel) {
        // The cast relies on createViewHolder building only TrendBgmVideoCardViewHolder. A holder
        // of any other type would throw ClassCastException here.
        val bgmHolder = holder as TrendBgmVideoCardViewHolder
        super.onBindViewHolder(bgmHolder, model)
        // This tag is set after the parent bind, so it replaces any tag the parent put on the same
        // view.
        bgmHolder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }


    override fun createViewHolder(parent: ViewGroup): TrendPopularPostBaseCardViewHolder {
        return createBgmVideoHolder(parent)
    }

    fun createBgmVideoHolder(parent: ViewGroup): TrendBgmVideoCardViewHolder {
        val holder = TrendBgmVideoCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.akh, parent, false))
        // The tab is passed once, at creation, so a holder keeps whatever currentTab held when it
        // was built.
        holder.setCurrentTab(currentTab)
        return holder
    }
}
