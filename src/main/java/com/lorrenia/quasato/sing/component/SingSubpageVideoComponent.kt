/*
 * Video card component that inflates its holder from a layout. After the parent adapter's binding
 * runs, it tags the inner cover layout with the AspectFrameLayout class object. The listener and
 * extra params go to the parent constructor together with true.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.sing.viewholder.SingSubpageVideoCardViewHolder
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter

class SingSubpageVideoComponent(listener: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>?, extraParams: Map<String, Any?>?) : TrendPopularPostTraceAdapter<SingSubpageVideoCardViewHolder, TrendTweetVideoViewModel>(listener, extraParams, true) {
    override fun h(holder: SingSubpageVideoCardViewHolder, item: TrendTweetVideoViewModel, payloads: MutableList<Any>?) {
        super.h(holder, item, payloads)
        // Set after the parent binding, so this is the tag the view holds once binding returns.
        holder.mLytCoverInner.tag = AspectFrameLayout::class.java
    }

    override fun createViewHolder(parent: ViewGroup): SingSubpageVideoCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ak3, parent, false)
        return SingSubpageVideoCardViewHolder(view)
    }
}
