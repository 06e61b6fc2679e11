/*
 * Shows duet music tweets in a two-column staggered grid backed by a `CelebrityDuetListPage`
 * presenter. The adapter gets two invite click handlers, one for audio and one for video tweet
 * models. Each handler is built from the presenter's page, source and tab names, the application's
 * http client and the parent fragment manager. Models pass through a type filter before reaching
 * the base list.
 */
package com.lorrenia.quasato.newsing.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.quasato.newsing.adapter.CelebrityDuetAdapter
import com.lorrenia.quasato.newsing.home.CelebrityDuetListPage
import com.lorrenia.quasato.newsing.home.DuetInviteClickHandler
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import com.lorrenia.quasato.QuasaToApplication

class CelebrityDuetFragment : TrendSubFragment() {

    override fun createPresenter(): CelebrityDuetListPage {
        return CelebrityDuetListPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
    }

    /**
     * Lazy, so the presenter is read only on first use when `setLegoAdapter` builds the adapter.
     * The presenter must exist by then, and a null tab name becomes an empty string.
     */
    private val mTrendTweetMusicAudioImpl: DuetInviteClickHandler<TrendTweetMusicAudioViewModel> by lazy {
        DuetInviteClickHandler<TrendTweetMusicAudioViewModel>(presenter().currentPageName,
                presenter().sourceName,
                (presenter().getTabName() ?: ""),
                QuasaToApplication.getApplicationComponent().httpClient,
                parentFragmentManager)
    }

    private val mTrendTweetMusicVideoImpl: DuetInviteClickHandler<TrendTweetMusicVideoViewModel> by lazy {
        DuetInviteClickHandler<TrendTweetMusicVideoViewModel>(presenter().currentPageName,
                presenter().sourceName,
                (presenter().getTabName() ?: ""),
                QuasaToApplication.getApplicationComponent().httpClient,
                parentFragmentManager)
    }

    override fun setLayoutManager(): StaggeredGridLayoutManager {
        // Two spans with vertical scrolling; items of different heights fill whichever column is
        // shorter.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        return CelebrityDuetAdapter(mTrendTweetMusicAudioImpl, mTrendTweetMusicVideoImpl)
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        // Only music tweets and the loading / no-more-data footers are shown here
        val newModels = mutableListOf<Any>().apply {
            // The filter keeps the input order. For example, [music tweet, other model, loading
            // model] becomes [music tweet, loading model], and an empty input passes an empty list
            // on.
            addAll(models.filter {
                it is TrendTweetMusicViewModel
                        || it is LoadingItemComponent.LoadingModel
                        || it is NoMoreDataComponent.NoMoreDataModel
            })
        }
        super.showModels(newModels, anim)
    }

}
