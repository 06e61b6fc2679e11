/*
 * Builds the list adapter for a topic detail page by registering item components on a
 * CommonLegoAdapter, passing each one its listener, the hideFollowView flag, the fixed page name
 * "topic" and the extra log parameters from the constructor. A fixed set of components is always
 * registered, and pageType chooses which set of tweet, music and video components is added between
 * them and the footer components. When the list is laid out as a staggered grid,
 * onViewAttachedToWindow makes the loading, no-more-data, load tips, load more and popular space
 * rows span all columns. The adapter declares no fields of its own.
 */
package com.lorrenia.quasato.trend.base

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.feedaction.TrendVideoTweetHandler
import com.lorrenia.quasato.search.component.SearchFooterProvider
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.component.TrendPopularVideoSingleCardComponent
import com.lorrenia.quasato.trend.component.TrendPopularVideoCardComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent
import com.lorrenia.quasato.trend.component.TrendNoContentComponent
import com.lorrenia.quasato.trend.component.TrendPopularMusicVideoDelegate
import com.lorrenia.quasato.trend.component.TrendSplitComponent
import com.lorrenia.quasato.trend.component.TrendTopPaddingComponent
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.component.PopularMusicVideoAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent2
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2

/**
 * Which listeners get used depends on pageType. For 1, 0, null or any value other than 2 and 3,
 * the trendTopic* listeners and trendPopularVideoInteractionImpl are never handed to a component.
 * For 2 and 3, the trendTweetMusic* listeners and trendTweetVideoInteractionImpl go unused.
 */
class TopicDetailAdapter(
    trendTweetMusicAudioInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicAudioViewModel>,
    trendTweetMusicVideoInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicVideoViewModel>,
    trendTopicSingleImageAudioInteractionImpl: TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicAudioViewModel>,
    trendTopicSingleImagVideoInteractionImpl: TrendTweetMusicComponent.TrendTweetMusicCallback<TrendTweetMusicVideoViewModel>,
    trendTopicTwoRowAudioInteractionImpl: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicAudioViewModel>,
    trendTopicTwoRowVideoInteractionImpl: TrendMusicTraceAdapter.TrendMusicActionListener<TrendTweetMusicVideoViewModel>,
    trendTweetImageInteractionImpl: TrendTweetImageDelegate.TrendTweetImageListener,
    trendTweetVideoInteractionImpl: TrendTweetVideoComponent.TrendTweetVideoListener,
    trendTweetTextInteractionImpl: TrendTweetTextComponent.TrendTweetTextListener,
    trendPopularVideoInteractionImpl: TrendVideoTweetHandler,
    presentGroup: Any? = null,
    hideFollowView: Boolean = false,
    pageType: Int? = 0,
    extraLogPrams: Map<String, Any?>? = null
) : CommonLegoAdapter(presentGroup) {
    /**
     * Runs as each holder is attached. The span flag is written for every holder: true for the
     * five footer-type holders and false for all others, so no holder keeps a value left from an
     * earlier attach. Layout params from other layout managers are left untouched.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 瀑布流中 加载、无更多等底部条目撑满整行
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = holder is LoadingItemComponent.ViewHolder ||
                holder is NoMoreDataComponent.Holder ||
                holder is TrendLoadTipsComponent.ViewHolder ||
                holder is TrendLoadMoreComponent.ViewHolder ||
                holder is TrendPopularSpaceComponent.ViewHolder
        }
    }

    init {
        // The diff options are set before any component is registered, and move detection stays
        // off.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(TrendSplitComponent())
        register(TrendNoContentComponent())
        register(SearchFooterProvider())
        register(TrendTopPaddingComponent())
        register(TrendTweetImageDelegate(trendTweetImageInteractionImpl, hideFollowView, "topic", extraLogPrams))
        register(TrendTweetTextComponent(trendTweetTextInteractionImpl, hideFollowView, "topic", extraLogPrams))
        // pageType picks the tweet components. 1 and the else branch register the same three, so
        // the default 0 or a null value behaves like 1. 3 registers the single-card variants, and
        // 2 registers the popular variants fed by the trendTopicTwoRow listeners; both of these
        // also use trendPopularVideoInteractionImpl.
        when (pageType) {
            1 -> {
                register(TrendTweetMusicAudioAdapter(trendTweetMusicAudioInteractionImpl, hideFollowView, "topic", extraLogPrams))
                register(TrendTweetMusicVideoComponent2(trendTweetMusicVideoInteractionImpl, hideFollowView, "topic", extraLogPrams))
                register(TrendTweetVideoComponent(trendTweetVideoInteractionImpl, hideFollowView, "topic", extraLogPrams))
            }
            3 -> {
                // These two components get extraLogPrams and false, but neither hideFollowView nor
                // the "topic" page name.
                register(TrendTweetMusicAudioComponent(trendTopicSingleImageAudioInteractionImpl, extraLogPrams, false))
                register(TrendTweetMusicVideoComponent(trendTopicSingleImagVideoInteractionImpl, extraLogPrams, false))
                register(TrendPopularVideoSingleCardComponent(trendPopularVideoInteractionImpl, extraLogPrams))
            }
            2 -> {
                register(TrendPopularMusicVideoDelegate(trendTopicTwoRowAudioInteractionImpl, extraLogPrams))
                register(PopularMusicVideoAdapter(trendTopicTwoRowVideoInteractionImpl, extraLogPrams))
                register(TrendPopularVideoCardComponent(trendPopularVideoInteractionImpl, extraLogPrams))
            }
            else -> {
                register(TrendTweetMusicAudioAdapter(trendTweetMusicAudioInteractionImpl, hideFollowView, "topic", extraLogPrams))
                register(TrendTweetMusicVideoComponent2(trendTweetMusicVideoInteractionImpl, hideFollowView, "topic", extraLogPrams))
                register(TrendTweetVideoComponent(trendTweetVideoInteractionImpl, hideFollowView, "topic", extraLogPrams))
            }
        }

        // Footer components come last; their holder types, plus TrendPopularSpaceComponent's, are
        // the ones given full span in onViewAttachedToWindow.
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(TrendPopularSpaceComponent())
    }
}
