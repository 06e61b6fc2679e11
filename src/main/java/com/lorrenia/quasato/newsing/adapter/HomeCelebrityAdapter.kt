/*
 * Builds the adapter for the mixed home list, which can hold duet audio and video cards, titles,
 * review videos, a banner and promotion videos, plus the shared loading and footer items. The
 * constructor passes each listener to its matching component. The banner and promotion listeners
 * default to null, so those components may be built with no listener. The span rule is the reverse
 * of the one in CelebrityDuetAdapter: a holder is narrowed to one column only if it is a
 * CelebrityDuetMusicVideoViewHolder.
 */
package com.lorrenia.quasato.newsing.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.component.TrendPopularSpaceComponent
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.newsing.component.BannerLegoComponent
import com.lorrenia.quasato.newsing.component.CelebrityDuetAudioComponent
import com.lorrenia.quasato.newsing.component.CelebrityDuetVideoComponent
import com.lorrenia.quasato.newsing.component.CelebrityPromotionVideoComponent
import com.lorrenia.quasato.newsing.component.CelebrityReviewVideoComponent
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent
import com.lorrenia.quasato.newsing.home.DuetInviteClickHandler
import com.lorrenia.quasato.newsing.holder.CelebrityDuetMusicVideoViewHolder
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.view.common.CommonLegoAdapter

/**
 * 大V 列表
 */
class HomeCelebrityAdapter(trendTweetMusicAudioInteractionImpl: DuetInviteClickHandler<TrendTweetMusicAudioViewModel>, trendTweetMusicVideoInteractionImpl: DuetInviteClickHandler<TrendTweetMusicVideoViewModel>, celebrityReviewVideoInteractionImpl: CelebrityReviewVideoComponent.CelebrityReviewListener, celebrityBannerScrollListener: BannerView.BannerScrollListener? = null, promotionVideoInteractionImpl: CelebrityPromotionVideoComponent.Listener? = null, presentGroup: Any? = null, extraLogPrams : Map<String, Any>? = null) : CommonLegoAdapter(presentGroup) {

    init {
        AppMethodBeat.i(37071);
        setDiffUtilEnabled(true);
        setDiffModelChanged(true);
        setDiffUtilDetectMoves(false);
        register(CelebrityDuetAudioComponent(trendTweetMusicAudioInteractionImpl, extraLogPrams));
        register(CelebrityDuetVideoComponent(trendTweetMusicVideoInteractionImpl, extraLogPrams));
        register(CelebrityTitleComponent());
        register(CelebrityReviewVideoComponent(celebrityReviewVideoInteractionImpl));
        // celebrityBannerScrollListener may be null here when the caller leaves out the default.
        register(BannerLegoComponent(celebrityBannerScrollListener));
        register(CelebrityPromotionVideoComponent(promotionVideoInteractionImpl));
        register(LoadingItemComponent());
        register(NoMoreDataComponent());
        register(TrendLoadMoreComponent());
        register(TrendLoadTipsComponent());
        register(TrendPopularSpaceComponent());
        AppMethodBeat.o(37071);
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        AppMethodBeat.i(37065);
        super.onViewAttachedToWindow(holder);
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            // In a staggered grid, every attached holder that is not a
            // CelebrityDuetMusicVideoViewHolder spans all columns. This includes footer, title and
            // banner items, and any component holder type added later.
            it.isFullSpan = holder !is CelebrityDuetMusicVideoViewHolder
        }
        AppMethodBeat.o(37065);
    }
}
