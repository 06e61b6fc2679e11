/*
 * Assembles the adapter for the all-results search screen by registering one component per row
 * kind in its init block: loading and paging rows, several header, footer, empty and tag
 * components, songs, users, topics, artists, feedback, native ads, a banner and five trend post
 * types. Song, user, artist and feedback clicks are forwarded to the SearchNavigator in mListener,
 * and all but feedback log an event first; when mListener is null, nothing happens past the
 * logging. Topic clicks bypass the navigator: they save a history entry through saveTopicHistory
 * and open the topic detail screen themselves. The trend listeners, log parameters and ad close
 * listener from the constructor are passed straight to their components.
 */
package com.lorrenia.quasato.search.adapter

import android.content.Context
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.component.TrendLoadMoreComponent
import com.lorrenia.common.component.TrendLoadTipsComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.general.bean.SearchArtist
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.search.component.ActivityInfoComponent
import com.lorrenia.quasato.search.component.BaseSearchSongProvider
import com.lorrenia.quasato.search.component.SearchAllBannerComponent
import com.lorrenia.quasato.search.component.SearchAllEmptyComponent
import com.lorrenia.quasato.search.component.SearchAllFeedbackComponent
import com.lorrenia.quasato.search.component.SearchAllHeaderComponent
import com.lorrenia.quasato.search.component.SearchArtistComponent
import com.lorrenia.quasato.search.component.SearchBaseArtistComponent
import com.lorrenia.quasato.search.component.SearchBestArtistProvider
import com.lorrenia.quasato.search.component.SearchBestHeaderProvider
import com.lorrenia.quasato.search.component.SearchBestSongProvider
import com.lorrenia.quasato.search.component.SearchBestTagsComponent
import com.lorrenia.quasato.search.component.SearchBestUserProvider
import com.lorrenia.quasato.search.component.SearchFooterProvider
import com.lorrenia.quasato.search.component.SearchSongProvider
import com.lorrenia.quasato.search.component.SearchTagComponent
import com.lorrenia.quasato.search.component.SearchTopicComponent2
import com.lorrenia.quasato.search.component.SearchUsersProvider
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.component.TrendTweetMusicAudioAdapter
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.component.TrendTweetMusicVideoComponent2
import com.lorrenia.quasato.trend.component.TrendTweetTextComponent
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.tracking.EventLogger

/**
 * context may be null, and it is checked with isContextAlive only before a topic is opened. The
 * five trend listeners, extraLogPrams and adCloseListener are not stored as properties and reach
 * only the components registered below.
 */
class SearchAllAdapter(
        val context: Context?,
        var key: String?,
        val searchType: Int,
        var mListener: SearchNavigator?,
        trendTweetMusicAudioInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicAudioViewModel>,
        trendTweetMusicVideoInteractionImpl: TrendTweetMusicComponent2.TrendMusicActionListener<TrendTweetMusicVideoViewModel>,
        trendTweetImageInteractionImpl: TrendTweetImageDelegate.TrendTweetImageListener,
        trendTweetVideoInteractionImpl: TrendTweetVideoComponent.TrendTweetVideoListener,
        trendTweetTextInteractionImpl: TrendTweetTextComponent.TrendTweetTextListener,
        extraLogPrams: Map<String, Any>? = null,
        adCloseListener: NativeAdItemComponent.OnAdCloseListener? = null,
) : TraceLegoAdapter() {

    init {
        AppMethodBeat.i(51222)
        setDiffUtilEnabled(true)
        setDiffModelChanged(true)
        register(LoadingItemComponent())
        register(NoMoreDataComponent())
        register(TrendLoadMoreComponent())
        register(TrendLoadTipsComponent())
        register(SearchAllHeaderComponent())    //头部
        register(SearchBestHeaderProvider())
        register(SearchFooterProvider())
        register(ActivityInfoComponent())
        // Song clicks from this provider are logged through EventLogger with a label that tells a
        // sing click from a detail click, then forwarded to mListener; with a null listener, only
        // the log entry remains.
        register(SearchSongProvider(object : BaseSearchSongProvider.SongActionListener {
            override fun onSingClick(song: SearchSong?) {
                AppMethodBeat.i(51219)
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_search_all_tab_song", "song_sing")
                mListener?.goSing(song)
                AppMethodBeat.o(51219)
            }

            override fun onSongClick(song: SearchSong?) {
                AppMethodBeat.i(51216)
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_search_all_tab_song", "song_detail")
                mListener?.goSongDetail(song)
                AppMethodBeat.o(51216)
            }
        }, key, searchType))
        // Unlike SearchSongProvider above, this variant reports both clicks through
        // AppEventLogger, using the current page and source names from StateManager, and it
        // receives an extra true argument.
        register(SearchBestSongProvider(object : BaseSearchSongProvider.SongActionListener {
            override fun onSingClick(song: SearchSong?) {
                AppMethodBeat.i(51221)
                AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(),
                    "search_bm_all song",
                    StateManager.getInstance().getCurrentSourceName(),
                    hashMapOf<String, Any?>("keyword" to key, "song_id" to song?.id)
                )
                mListener?.goSing(song)
                AppMethodBeat.o(51221)
            }

            override fun onSongClick(song: SearchSong?) {
                AppMethodBeat.i(51218)
                AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(),
                        "search_bm_all song",
                        StateManager.getInstance().getCurrentSourceName(),
                        hashMapOf<String, Any?>("keyword" to key, "song_id" to song?.id)
                )
                mListener?.goSongDetail(song)
                AppMethodBeat.o(51218)
            }
        }, key, searchType, true))
        // Registered with the key alone; unlike SearchBestUserProvider below, it gets no listener
        // from this adapter.
        register(SearchUsersProvider(key))
        register(SearchBestUserProvider(object : SearchBestUserProvider.UserActionListener {
            override fun onUserClick(user: SearchUser?) {
                AppMethodBeat.i(51224)
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_all_tab_user")
                mListener?.goUserDetail(user)
                AppMethodBeat.o(51224)
            }
        }, key))
        register(SearchTopicComponent2(object : SearchTopicComponent2.TopicClickListener {
            override fun onTopicClick(model: TopicModel) {
                AppMethodBeat.i(51223)
                // A null or empty topicId does nothing: no history entry and no navigation. For a
                // non-empty id, the history entry is saved first, even when the context is no
                // longer alive and the screen is therefore not opened.
                if(!TextUtils.isEmpty(model.topicId)){
                    model.topicId?.let {
                        saveTopicHistory(model)
                        if (context.isContextAlive) {
                            TopicDetailActivity.open(context!!, it)
                        }
                    }
                }
                AppMethodBeat.o(51223)
            }
        }, key))
        register(SearchAllFeedbackComponent(object : SearchAllFeedbackComponent.FeedbackListener {
            override fun onFeedbackClick() {
                AppMethodBeat.i(51227)
                // The feedback click is forwarded without any logging, so with a null mListener it
                // has no effect at all.
                mListener?.goFeedBack()
                AppMethodBeat.o(51227)
            }
        }, key))
        register(SearchArtistComponent(object : SearchBaseArtistComponent.ArtistClickListener {
            override fun onArtistClick(artist: SearchArtist) {
                AppMethodBeat.i(51226)
                // isArtist picks the destination: true goes to the singer page, and false sends
                // the same SearchArtist to the user page, each with its own screen log entry.
                if (artist.isArtist) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_all_tab_singer")
                    mListener?.goSingerDetail(artist)
                } else {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_all_tab_user")
                    mListener?.goUserDetail(artist)
                }
                AppMethodBeat.o(51226)
            }
        }, key))
        // Uses the same click handling as SearchArtistComponent above, kept as a separate listener
        // instance.
        register(SearchBestArtistProvider(object : SearchBaseArtistComponent.ArtistClickListener {
            override fun onArtistClick(artist: SearchArtist) {
                AppMethodBeat.i(51229)
                if (artist.isArtist) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_all_tab_singer")
                    mListener?.goSingerDetail(artist)
                } else {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_all_tab_user")
                    mListener?.goUserDetail(artist)
                }
                AppMethodBeat.o(51229)
            }
        }, key))
        register(SearchAllEmptyComponent())
        // adCloseListener is null when the caller passes none, and showCircleIcon is switched off
        // before register receives the instance.
        register(NativeAdItemComponent(adCloseListener).apply { showCircleIcon = false })
        register(SearchTagComponent (key))
        register(SearchBestTagsComponent (key))

        //TREND ROW
        register(TrendTweetImageDelegate(trendTweetImageInteractionImpl, false, "search", extraLogPrams))
        register(TrendTweetVideoComponent(trendTweetVideoInteractionImpl, false, "search", extraLogPrams))
        register(TrendTweetMusicAudioAdapter(trendTweetMusicAudioInteractionImpl, false, "search", extraLogPrams))
        register(TrendTweetMusicVideoComponent2(trendTweetMusicVideoInteractionImpl, false, "search", extraLogPrams))
        register(TrendTweetTextComponent(trendTweetTextInteractionImpl, false, "search", extraLogPrams))
        // The banner component is the last registration and, like the tag components, receives
        // only the key.
        register(SearchAllBannerComponent (key))
        // Pairs with the AppMethodBeat.i call at the top of init, so the traced span covers every
        // registration.
        AppMethodBeat.o(51222)
    }


    /**
     * Builds a topic history entry from the clicked model and hands it to the application
     * component's systemInfo; it is called only from the topic click handler, before navigation.
     */
    private fun saveTopicHistory(topicModel: TopicModel) {
        AppMethodBeat.i(51210)
        // The display text is the string resource d0j formatted with the topic name, the timestamp
        // is the click time in epoch milliseconds, and the third argument carries the model's
        // official flag.
        val searchTopicBean = SearchHistoryBean(ResourceUtils.getString(R.string.d0j, topicModel.name),
                System.currentTimeMillis(),
                topicModel.isOfficial)
        // history entry type for topics
        searchTopicBean.type = SearchHistoryBean.HISTORY_TYPE_TOPIC
        searchTopicBean.actionUrl = topicModel.actionUrl
        // add is called on the application-wide component, so the entry is not tied to this
        // adapter or its context.
        QuasaToApplication.getApplicationComponent().systemInfo.add(searchTopicBean)
        AppMethodBeat.o(51210)
    }

}
