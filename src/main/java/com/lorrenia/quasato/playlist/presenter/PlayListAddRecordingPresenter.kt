/*
 * Drives a screen that searches recordings and adds them to a playlist, using the playlist id from
 * the intent extra "play_list_id". removeRecording runs the search, choosing the endpoint by
 * sortKey. SearchRecordingCallback fills the shared searchResults list, and refreshResults hands
 * that list to the view. addRecording posts one recording to the playlist; on success it flags the
 * matching search item as in the playlist and redraws from the same list. Each request is
 * registered with the base presenter, and each add attempt is logged with its outcome.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent.SearchItemModel
import com.lorrenia.quasato.playlist.contract.RecordingListView
import com.lorrenia.quasato.playlist.contract.RecordingSearchPresenter
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class PlayListAddRecordingPresenter : RecordingSearchPresenter() {

    /**
     * Resolved from the application component on first use, then reused.
     */
    private val api: QuasatoApiClient by lazy {
        val requireApplicationComponent = QuasaToApplication.getComponent()
        requireApplicationComponent.apiClient
    }
    /**
     * Shared by the search callback and addRecording; it holds SearchItemModel entries built from
     * search responses.
     */
    private val searchResults: ArrayList<Any> = ArrayList()

    override fun getViewClass(): Class<*> {
        return RecordingListView::class.java
    }

    override fun addRecording(recordings: Recordings?) {
        // Without an smId, nothing is sent, no loading indicator is shown and nothing is logged.
        val sm_id = recordings?.recording?.smId ?: return
        view?.showLoading(true)
        // Falls back to 0 when the extra is absent, and is null when there is no intent.
        val playListId = intent?.getLongExtra("play_list_id", 0)
        val requestBody = PlayListAddRecordingBody(playListId, "", sm_id)
        val subscriber = object : ApiSubscriber<PlayListDetailModel>() {

            // Stays null on success and holds the server code, or -1 after a network error; it is
            // reported as the analytics reason.
            private var errorCode: Int? = null

            override fun onServerError(code: Int, message: String?) {
                if (message != null) {
                    ToastUtils.showShort(message)
                }
                errorCode = code
            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                errorCode = -1
            }

            override fun onData(`data`: PlayListDetailModel?) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.c1s))
                // Only the first search item with the same smId is flagged; if none matches, the
                // list is redrawn unchanged.
                val find = searchResults.find { item -> item is SearchItemModel && item.smId == sm_id }
                (find as? SearchItemModel)?.inPlaylist = true
                view?.setData(searchResults)
                // Posts the smId on the event bus so other subscribers can learn the recording was
                // added.
                RxEventBus.getInstance().post(PlayListTokenHolder(sm_id))
            }

            override fun onFinished() {
                view?.showLoading(false)
                // Runs after every attempt. The result comes from the subscriber's isDelivered
                // flag, while sortKey and keyword record the current search context.
                AppEventLogger.getInstance().apply {
                    val map = mapOf(
                            "playlist_id" to playListId,
                            "sm_id" to recordings?.recording?.smId,
                            "recording_id" to recordings?.recording?.id,
                            "reason" to errorCode,
                            "search_area" to sortKey,
                            "result" to if(isDelivered) "success" else "fail"
                    )
                    trackClick("playlist_add_song", "add_cover", keyword, map)
                }
            }
        }
        api.apiService.addRecordingToPlayList(requestBody).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Searches recordings for keyWorld within the current playlist. A sortKey of "mine" selects
     * the own-recordings endpoint, and any other value selects the general one.
     */
    override fun removeRecording(keyWorld: String) {
        view?.showLoading(true)
        val playlistId = intent?.getLongExtra("play_list_id", 0)
        val service = when (sortKey) {
            "mine" -> {
                val service = api.apiService.playlistSearchRecordingOfMine(keyWorld, playlistId)
                service
            }
            else -> api.apiService.playlistSearchRecording(keyWorld, playlistId)
        }

        val callback = SearchRecordingCallback()
        service.compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        addDisposable(callback.disposable)
    }

    private inner class SearchRecordingCallback : ApiSubscriber<CursorResponse<TweetContainerBean>>() {
        override fun onData(response: CursorResponse<TweetContainerBean>?) {
            // Previous results are only replaced when the new response has items
            if (!response?.items.isNullOrEmpty()) {
                searchResults.clear()
            }
            // For an empty or null response nothing was cleared, so refreshResults shows the
            // earlier results again, or the empty state if there were none.
            response?.items?.forEach { tweet ->
                searchResults.add(SearchItemModel(tweet.tweetBean))
            }
            refreshResults()
        }

        override fun onFinished() {
            view?.showLoading(false)
        }

        override fun onNetworkError(throwable: Throwable) {
            // A failure with nothing on screen shows the full error state; when earlier results
            // exist, it only shows a toast and leaves them visible.
            if (searchResults.isEmpty()) {
                view?.showNetError()
            } else {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
            }
        }

        override fun onServerError(code: Int, message: String?) {
            // A null or empty message is replaced by a default string resource.
            val errorMessage = if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.y7) else message
            if (searchResults.isEmpty()) {
                view?.showApiError(errorMessage)
            } else {
                ToastUtils.showShort(errorMessage)
            }
        }

    }

    /**
     * Shows the empty state when searchResults has no entries; otherwise it passes the whole list
     * to the view.
     */
    fun refreshResults() {
        if (searchResults.isEmpty()) {
            view?.showEmpty()
        } else {
            view?.setData(searchResults)
        }
    }
}
