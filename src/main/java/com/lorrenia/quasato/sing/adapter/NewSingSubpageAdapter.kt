/*
 * Builds the list adapter for a staggered-grid feed that mixes music audio and video cards, tweet
 * video and image cards, publish and nearby-guide entries, and loading and footer rows. The caller
 * supplies one interaction listener per card kind and a shared map of extra log parameters. All
 * components are registered on the base adapter when it is built. Diffing is configured on the
 * base adapter, and each row's full-span flag is chosen by its holder type when it attaches.
 */
package com.lorrenia.quasato.sing.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.sing.component.MusicAudioCardAdapter
import com.lorrenia.quasato.sing.component.MusicVideoCardAdapter
import com.lorrenia.quasato.sing.component.NearbyGuideLocationComponent
import com.lorrenia.quasato.sing.component.SingSubpageFplAdapter
import com.lorrenia.quasato.sing.component.SingSubpageVideoComponent
import com.lorrenia.quasato.sing.component.TrendPopularPublishComponent
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.PopularImageCardAdapter
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent
import com.lorrenia.quasato.trend.component.TrendPopularPostTraceAdapter
import com.lorrenia.quasato.trend.component.TrendTrackingCallback
import com.lorrenia.quasato.view.common.CommonLegoAdapter

/**
 * presentGroup goes straight to CommonLegoAdapter; extraLogPrams may be null and is passed
 * unchanged to six of the components.
 */
class NewSingSubpageAdapter(
    trendTweetMusicAudioInteractionImpl: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel>,
    trendTweetMusicVideoInteractionImpl: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel>,
    trendTweetVideoInteractionImpl: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetVideoViewModel>,
    trendTweetImageInteractionImpl: TrendPopularPostTraceAdapter.TrendPostActionListener<TrendTweetImageViewModel>,
    trendPopularPublishInteractionImpl: TrendTrackingCallback,
    trendNearbyGuideClickListener: TrendNearbyGuideLocationComponent.GuideClickListener,
    singSubpageFplInteraction: SingSubpageFplAdapter.FplInteraction,
    presentGroup: Any? = null,
    extraLogPrams: Map<String, Any>? = null
) : CommonLegoAdapter(presentGroup) {

    init {
        // These three flags configure the base adapter's diffing before any component is
        // registered.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        // Each card component gets the listener whose generic type names the view model it
        // renders, together with the shared log parameters.
        register(MusicAudioCardAdapter(trendTweetMusicAudioInteractionImpl, extraLogPrams))
        register(MusicVideoCardAdapter(trendTweetMusicVideoInteractionImpl, extraLogPrams))
        register(SingSubpageVideoComponent(trendTweetVideoInteractionImpl, extraLogPrams))
        register(PopularImageCardAdapter(trendTweetImageInteractionImpl, extraLogPrams))
        register(TrendPopularPublishComponent(trendPopularPublishInteractionImpl, extraLogPrams))
        // The argument order here differs from the other components: log parameters come first,
        // then the interaction.
        register(SingSubpageFplAdapter(extraLogPrams, singSubpageFplInteraction))
        // The loading, no-more-data, load-more and tip components take no callbacks or log
        // parameters.
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        // The nearby guide component gets only its click listener, not the log parameters.
        register(NearbyGuideLocationComponent(trendNearbyGuideClickListener))
    }

    // Loading, footer and guide rows span the whole staggered grid.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Calling super first keeps the base adapter's attach handling in place before the span is
        // adjusted.
        super.onViewAttachedToWindow(holder)
        // layoutParams may be null, and only StaggeredGridLayoutManager params carry a span flag,
        // so any other layout manager is left untouched.
        holder.itemView.layoutParams?.let {
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                // The flag is assigned on every attach, true for the listed holder types and false
                // for every other one, so a row never keeps a stale full-span value.
                it.isFullSpan = (holder is LoadingItemComponent.ViewHolder || holder is NoMoreDataComponent.Holder
                    || holder is TrendLoadTipsComponent.ViewHolder || holder is TrendLoadMoreComponent.ViewHolder
                    || holder is TrendPopularSpaceComponent.ViewHolder ||
                    holder is TrendNearbyGuideLocationComponent.ViewHolder)
            }
        }
    }

}
