/*
 * Sets up the adapter for a trend feed by registering a fixed list of item components on a
 * CommonLegoAdapter, with no branching: every component is registered whatever listeners are
 * passed, including null ones. Each constructor listener is handed to the component that uses it.
 * pageName, hideFollowView and extraLogPrams are forwarded to the five tweet components so they
 * carry the caller's page name. One listener, momentsSortTypeInteraction, is shared by two
 * components. Unlike TopicDetailAdapter, this adapter does not override onViewAttachedToWindow, so
 * no row is forced to span the full width here.
 */
package com.lorrenia.quasato.trend.base

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.quasato.discover.component.PicChartComponent
import com.lorrenia.quasato.discover.component.UserChartComponent
import com.lorrenia.quasato.discover.component.WorkChartComponent
import com.lorrenia.quasato.magicad.TrendAdComponent
import com.lorrenia.quasato.search.component.SearchFooterProvider
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.component.MomentCpRankComponent
import com.lorrenia.quasato.trend.component.MomentsHeaderCountComponent
import com.lorrenia.quasato.trend.component.MomentsSortTypeComponent
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter
import com.lorrenia.quasato.trend.component.TrendConnectComponent
import com.lorrenia.quasato.trend.component.TrendDataNumAdapter
import com.lorrenia.quasato.trend.component.TrendGuideComponent
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent
import com.lorrenia.quasato.trend.component.TrendLiveRecommendComponent
import com.lorrenia.quasato.trend.component.TrendNoContentComponent
import com.lorrenia.quasato.trend.component.TrendPYMKComponent
import com.lorrenia.quasato.trend.component.TrendPublishBarComponent
import com.lorrenia.quasato.trend.component.TrendPymkVerticalDelegate
import com.lorrenia.quasato.trend.component.TrendSplitComponent
import com.lorrenia.quasato.trend.component.TrendTopPaddingComponent
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent2
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.trend.component.TrendUploadBarDelegate
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent
import com.lorrenia.quasato.trend.component.banner.BannerComponent
import com.lorrenia.quasato.trend.component.banner.CarouselComponent
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2
import com.lorrenia.quasato.trend.component.live.MomentFamilyPanelComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2

/**
 * Only bannerListener, squareBannerInteraction, presentGroup, hideFollowView and extraLogPrams
 * have defaults. pageName and the nullable listeners such as trendBarnteraction must still be
 * passed explicitly, even when null.
 */
class TrendBaseLegoAdapter(
    bannerListener: CarouselComponent.CarouselListener? = null,
    squareBannerInteraction: BannerComponent.BannerListener? = null,
    trendTopTipInteraction: TrendClickSplitLineAdapter.SplitLineClickListener,
    trendGuideInteraction: TrendGuideComponent.TrendGuideListener,
    trendLiveRecommendInteraction: TrendLiveRecommendComponent.LiveRecommendListener,
    trendTweetMusicAudioInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicAudioViewModel>,
    trendTweetMusicVideoInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicVideoViewModel>,
    trendTweetImageInteractionImpl: TrendTweetImageDelegate.TrendTweetImageListener,
    trendTweetVideoInteractionImpl: TrendTweetVideoComponent.TrendTweetVideoListener,
    trendTweetTextInteractionImpl: TrendTweetTextComponent.TrendTweetTextListener,
    trendPYMKInteraction: TrendPYMKComponent.PymkActionListener,
    trendPYMKVerticalInteraction: TrendPymkVerticalDelegate.PymkCallback,
    trendTopicInteractionImpl: TrendHotTopicComponent.TrendHotTopicCallback,
    squareTopicPopularInteractionImpl: SquareTopicPopularComponent.TopicPopularListener,
    trendBarnteraction: TrendUploadBarDelegate.TrendUploadBarCallback?,
    trendPublishInteraction: TrendPublishBarComponent.PublishBarListener?,
    momentsSortTypeInteraction: MomentsSortTypeComponent.SortTypeListener?,
    trendTweetMusicAudioPlayListComponentActionCallback: TrendTweetMusicAdapter.MusicActionListener?,
    presentGroup: Any? = null,
    hideFollowView: Boolean = false,
    pageName: String?,
    extraLogPrams: Map<String, Any?>? = null
) : CommonLegoAdapter(presentGroup) {
    init {
        // Diff options are set before registration, as in the other adapters of this package, with
        // move detection off.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(TrendSplitComponent())
        // Both banner components are registered even when their listener is null, which is the
        // constructor's default.
        register(CarouselComponent(bannerListener))
        register(BannerComponent(squareBannerInteraction))
        // 指南
        register(TrendGuideComponent(trendGuideInteraction))
        // 直播推荐
        register(TrendLiveRecommendComponent(trendLiveRecommendInteraction))
        // 可能认识的人
        register(TrendPYMKComponent(trendPYMKInteraction))
        // 可能认识的人 垂直版
        register(TrendPymkVerticalDelegate(trendPYMKVerticalInteraction))
        // Registered without any listener or page data, like the two chart components after it.
        register(PicChartComponent())
        // 作品榜
        register(WorkChartComponent())
        // 达人榜
        register(UserChartComponent())
        // The family panel and button components are created with no arguments, so they depend on
        // nothing from this constructor.
        register(MomentFamilyPanelComponent())
        register(MomentFamilyButtonComponent2())
        register(TrendNoContentComponent())
        register(SearchFooterProvider())
        register(TrendConnectComponent())
        // The five tweet components receive pageName where TopicDetailAdapter passes the fixed
        // "topic", so a null pageName reaches them unchanged.
        register(TrendTweetImageDelegate(trendTweetImageInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTweetVideoComponent(trendTweetVideoInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTweetMusicAudioAdapter(trendTweetMusicAudioInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTweetMusicVideoComponent2(trendTweetMusicVideoInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTweetTextComponent(trendTweetTextInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTopPaddingComponent())
        // The play-list callback goes only to TrendTweetMusicAdapter. That is a different
        // component from TrendTweetMusicAudioAdapter above, which uses
        // trendTweetMusicAudioInteractionImpl.
        register(TrendTweetMusicAdapter(trendTweetMusicAudioPlayListComponentActionCallback))
        register(TrendHotTopicComponent(trendTopicInteractionImpl))
        register(TrendDataNumAdapter())
        register(SquareTopicPopularComponent(squareTopicPopularInteractionImpl))
        // 动态排序
        register(MomentsSortTypeComponent(momentsSortTypeInteraction))
        // pageName is the only argument here, the same value given to the tweet components.
        register(MomentCpRankComponent(pageName))
        // This split-line component is the only user of trendTopTipInteraction, which is not
        // nullable.
        register(TrendClickSplitLineAdapter(trendTopTipInteraction))
        // 广告
        register(TrendAdComponent())
        // 底部刷新
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())

        // These three are registered after the footer set, and all three take nullable listeners
        // straight from the constructor.
        register(TrendUploadBarDelegate(trendBarnteraction))
        // Gets the same momentsSortTypeInteraction object as MomentsSortTypeComponent, so one
        // listener serves both components.
        register(MomentsHeaderCountComponent(momentsSortTypeInteraction))
        register(TrendPublishBarComponent(trendPublishInteraction))
    }
}
