/*
 * Shows the explore tab of the trend feed. Models from the presenter pass through showModels,
 * which keeps only original (non-repost) music audio, music video and video tweets plus loading,
 * end-of-list, publish-bar and record-entrance items before the base fragment displays them. Card
 * action handlers for the three tweet kinds are built lazily from the presenter's names and handed
 * to the adapter. Showing the fragment starts a one-second timer that marks explore as checked and
 * enables the floating player, and hiding it cancels that timer. On resume, the list jumps to the
 * card whose recording is playing from a playlist this page started.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.feedaction.TrendCardActions
import com.lorrenia.quasato.feedaction.TweetActionHandler2
import com.lorrenia.quasato.family.page.TrendLabelFeedPresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.toMediaSrcEntityWithDefaults
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.trend.base.TrendExploreAdapter
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.exploreChecked

class TrendExploreFragment : TrendSubFragment() {

    /**
     * Made visible in onViewCreated, once the view exists.
     */
    private val topLine: View by bindView<View>(R.id.top_line)

    override fun createPresenter(): TrendLabelFeedPresenter {
        return TrendLabelFeedPresenter()
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        // This is where the three lazy action handlers are first read, so presenter() and
        // fragmentManager must already be usable when the adapter is created.
        return TrendExploreAdapter(mTrendTweetMusicAudioSocialImpl, mTrendTweetMusicVideoSocialImpl, mTrendTweetVideoInteractionSocialImpl, trendUploadBarInteraction(),
            trendPublishBarInteraction(), trendPGroup(), isForProfile(), getInteractionPageName(), extraLogPrams())
    }

    /**
     * Also compared with PlayerController.getPlayListTag() in checkScrollTop and passed to
     * TrendCardActions, so renaming it breaks the scroll-to-playing match.
     */
    override fun getPageTag() = "trend_explore"

    override fun allowPreLoadMedia() = false

    override fun showModels(models: List<Any>, anim: Boolean) {
        val data = models.run {
            ArrayList<Any>().apply {
                // Any type not listed in the when is dropped, so new item types must be added here
                // or they vanish. For example, [audio(repost=null), video(repost=set),
                // LoadingModel] becomes [audio, LoadingModel].
                addAll(models.filter {
                    when (it) {
                        is TrendTweetMusicAudioViewModel -> {
                            it.repost == null
                        }
                        is TrendTweetMusicVideoViewModel -> {
                            it.repost == null
                        }
                        is TrendTweetVideoViewModel -> {
                            it.repost == null
                        }
                        is LoadingItemComponent.LoadingModel -> true
                        is NoMoreDataComponent.NoMoreDataModel -> true
                        is TrendTweetPublishBarViewModel -> true
                        is TrendRecordingPublishBarViewModel -> true
                        is TrendRecordEntranceViewModel -> true
                        else -> false
                    }
                })
            }
        }
        // The base class receives the new filtered list, never the caller's list.
        super.showModels(data, anim)
    }

    override fun showNoData() {
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.trend_explore_empty))
        mContentContainer.showEmpty()
    }

    /**
     * Hiding cancels a pending timer, so explore is only marked checked after the tab stays
     * visible for a full second.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            checkExplore?.dispose()
            checkExplore = null
        } else {
            // The null check stops a second timer from starting if the fragment is shown twice
            // without being hidden in between.
            if (checkExplore == null) {
                checkExplore = Observable.timer(1, TimeUnit.SECONDS).subscribe(ExploreCheckConsumer.INSTANCE)
            }
        }
    }

    /**
     * Holds the pending timer subscription. It is null when no timer is pending, either because
     * the tab was hidden or because none has started yet.
     */
    private var checkExplore: io.reactivex.disposables.Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topLine.visibility = View.VISIBLE
    }

    /**
     * Keeps no state and ignores the tick value, so the single shared INSTANCE is reused for every
     * subscription.
     */
    private class ExploreCheckConsumer : io.reactivex.functions.Consumer<Long> {
        override fun accept(t: Long) = onCheckExplore(t)

        private fun onCheckExplore(t: Long) {
            PlayFloatingController.setFloatingEnabled(true)
            // Written together with enabling the floating player, each time the timer fires.
            UserPrefs.exploreChecked = true
        }

        companion object {
            val INSTANCE = ExploreCheckConsumer()
        }
    }

    /**
     * If the recycler has no layout manager, the safe cast gives null and the base class answer is
     * used. The three methods below follow the same pattern.
     */
    override fun findFirstCompletelyVisibleItemPosition(): Int {
        return (mRecyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
            ?: super.findFirstCompletelyVisibleItemPosition()
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return (mRecyclerView.layoutManager as LinearLayoutManager?)?.findLastCompletelyVisibleItemPosition()
            ?: super.findLastCompletelyVisibleItemPosition()
    }

    override fun findFirstVisibleItemPosition(): Int {
        return (mRecyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
            ?: super.findFirstVisibleItemPosition()
    }

    override fun findLastVisibleItemPosition(): Int {
        return (mRecyclerView.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
            ?: super.findLastVisibleItemPosition()
    }

    /**
     * The scroll runs first. The visibility check is posted so that it runs after the recycler has
     * laid out the new position.
     */
    override fun onResume() {
        super.onResume()
        checkScrollTop()
        mRecyclerView.post { mRecyclerView.checkComponentVisiblePosition() }
    }

    // Scrolls to the item whose recording is the one currently playing from this page.
    private fun checkScrollTop() {
        // Runs only while the presenter is idle, the player is playing from a playlist, and
        // that playlist was started from this page.
        if (presenter().isIdle()
            && PlayerListHelper.isPlaylistSource()
            && PlayerController.getPlayListTag() == getPageTag()) {
            // mapIndexedNotNull keeps each item's original adapter index, while non-tweet items
            // map to null and are skipped. For data [publishBar, audio(A), video(B)] with B
            // playing, this gives (1,false) and (2,true), so it scrolls to 2.
            val first = mAdapter.data?.takeIf { it.isNotEmpty() }?.mapIndexedNotNull { index, any ->
                when (any) {
                    is TrendTweetMusicVideoViewModel -> {
                        val tweetBean = any as TweetBaseViewModel
                        // For a repost, the reposted tweet's recording is the one matched against
                        // the player.
                        val mediaItem = (if (tweetBean.tweetBean?.repost != null)
                            tweetBean.tweetBean?.repost?.recoding
                        else
                            tweetBean.tweetBean?.recoding)?.toMediaSrcEntityWithDefaults(null, PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
                        // If there is no current media, its id is treated as "". A missing
                        // recording or mediaId counts as no match.
                        index to (mediaItem?.mediaId?.equals(PlayerController.getCurrentMedia()?.mediaId ?: "") ?: false)
                    }
                    is TrendTweetMusicAudioViewModel -> {
                        val tweetBean = any as TweetBaseViewModel
                        val mediaItem = (if (tweetBean.tweetBean?.repost != null)
                            tweetBean.tweetBean?.repost?.recoding
                        else
                            tweetBean.tweetBean?.recoding)?.toMediaSrcEntityWithDefaults(null, PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
                        index to (mediaItem?.mediaId?.equals(PlayerController.getCurrentMedia()?.mediaId ?: "") ?: false)
                    }
                    else -> {
                        null
                    }
                }
            }?.firstOrNull {
                it.second
            }
            // Scrolls only when some card matched. Otherwise the list stays where it was.
            if (first != null && first.first > -1) {
                mRecyclerView.scrollToPosition(first.first)
            }
        }
    }

    /**
     * Built lazily so that the presenter and fragmentManager are read on first use in
     * setLegoAdapter, not when the fragment is constructed. A null tab name becomes "".
     */
    private val mTrendTweetMusicAudioSocialImpl by lazy {
        TrendCardActions<TrendTweetMusicAudioViewModel>(presenter().currentPageName,
            presenter().sourceName, presenter().getTabName() ?: "", getPageTag(), QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
    }

    private val mTrendTweetMusicVideoSocialImpl by lazy {
        TrendCardActions<TrendTweetMusicVideoViewModel>(presenter().currentPageName,
            presenter().sourceName, presenter().getTabName() ?: "", getPageTag(), QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
    }

    /**
     * The video handler takes no page tag, unlike the two TrendCardActions handlers.
     */
    private val mTrendTweetVideoInteractionSocialImpl by lazy {
        TweetActionHandler2(presenter().currentPageName, presenter().sourceName, presenter().getTabName() ?: "",
            QuasaToApplication.getApplicationComponent().httpClient, fragmentManager)
    }

    companion object {
        /**
         * The category is stored under "trend_tabs", so code reading the arguments must use the
         * same key.
         */
        fun newInstance(category: TrendTabCategory) = TrendExploreFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putParcelable("trend_tabs", category)
            }
        }
    }
}
