/*
 * Builds a trend list adapter that registers the social video and recording components, plus
 * footer, upload bar and publish bar components, on a CommonLegoAdapter. The three content
 * components receive their listener together with hideFollowView, pageName and extraLogPrams.
 * There is no branching, so the registered set is the same for every instance.
 */
package com.lorrenia.quasato.trend.base

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.component.TrendPublishBarComponent
import com.lorrenia.quasato.trend.component.TrendRecordEntranceComponent
import com.lorrenia.quasato.trend.component.TrendRecordingSocialAdapter
import com.lorrenia.quasato.trend.component.TrendTweetRecordingVideoSocialComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoSocialDelegate
import com.lorrenia.quasato.trend.component.TrendUploadBarDelegate
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendMusicTraceAdapter
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter2
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent

/**
 * The two music listeners are TrendTweetMusicAdapter2 listener types, unlike the
 * TrendTweetMusicComponent2 listeners taken by the other adapters. The upload and publish
 * listeners may be null and have no default.
 */
class TrendExploreAdapter(
    trendTweetMusicAudioInteractionImpl: TrendTweetMusicAdapter2.TrendTweetMusicListener<TrendTweetMusicAudioViewModel>,
    trendTweetMusicVideoInteractionImpl: TrendTweetMusicAdapter2.TrendTweetMusicListener<TrendTweetMusicVideoViewModel>,

    trendTweetVideoInteractionImpl: TrendTweetVideoSocialDelegate.TrendTweetVideoActionListener,
    trendUploadBarInteraction: TrendUploadBarDelegate.TrendUploadBarCallback?,
    trendPublishInteraction: TrendPublishBarComponent.PublishBarListener?,
    presentGroup: Any? = null,
    hideFollowView: Boolean = false,
    pageName: String?,
    extraLogPrams: Map<String, Any?>? = null
) : CommonLegoAdapter(presentGroup) {
    init {
        // Diff options are set first, with move detection off, as in the other adapters here.
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        setDiffUtilDetectMoves(false)
        register(TrendTweetVideoSocialDelegate(trendTweetVideoInteractionImpl, hideFollowView, pageName, extraLogPrams))
        // The audio listener drives TrendRecordingSocialAdapter and the video listener drives
        // TrendTweetRecordingVideoSocialComponent; their different type arguments keep the two
        // from being swapped.
        register(TrendRecordingSocialAdapter(trendTweetMusicAudioInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendTweetRecordingVideoSocialComponent(trendTweetMusicVideoInteractionImpl, hideFollowView, pageName, extraLogPrams))
        register(TrendRecordEntranceComponent())
        // 底部刷新
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        // Both bars are registered after the footer components and receive their possibly null
        // listener unchanged.
        register(TrendUploadBarDelegate(trendUploadBarInteraction))
        register(TrendPublishBarComponent(trendPublishInteraction))
    }
}
