/*
 * Loads a room's jukebox song library page by page into songs and shows it on the SongListView,
 * and deletes chosen songs from the room. A refresh fetches the first page through a per-room
 * cache and replaces the list; a load-more sends nextCursor and appends. Every request's
 * subscription joins one CompositeDisposable, which stop clears.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.SongListView
import com.lorrenia.ktvlib.contract.SongSetView
import com.lorrenia.quasato.general.bean.RoomEditSongBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.ktv.bean.RoomBean
import io.reactivex.disposables.CompositeDisposable

class SongLibraryPresenter(private val view: SongListView, private val roomBean: RoomBean) : SongSetView {

    private val tag = SongLibraryPresenter::class.java.simpleName
    private val serviceLazy = lazy(KtvServiceProvider)
    private val disposables = CompositeDisposable()

    /**
     * Cursor from the last page; null or empty means no further page exists.
     */
    private var nextCursor: String? = null
    private val songs = ArrayList<SongBean>()

    override fun start() {
        loadSongs(true)
    }

    override fun stop() {
        // clear() cancels the requests in flight and keeps the container usable, so the reload
        // of the next start() (back from adding songs) runs.
        disposables.clear()
    }

    /**
     * Deletes every song in the set from the room, then reloads; an empty set sends nothing.
     */
    override fun showSongs(set: Set<SongBean>) {
        if (set.isNotEmpty()) {
            val ids = set.map { it.id }
            disposables.add(ktvService.getService().deleteRoomSongs(RoomEditSongBean(roomBean.id, ArrayList<String>(ids)))
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe({
                        // Success is shown right away, without waiting for the reload started
                        // here.
                        loadSongs(true)
                        view.showLoadSuccess()
                    }) { e ->
                        Logger.criticalTagged(tag, e.message)
                        view.showLoadError()
                    })
        }
    }

    override fun showLoadingSongs() {
        loadSongs(true)
    }

    override fun hideLoadingSongs() {
        loadSongs(false)
    }

    /**
     * The provider from KtvServiceProvider is fetched on first read and reused after that.
     */
    private val ktvService by serviceLazy

    private fun loadSongs(refresh: Boolean) {
        // A load-more without a cursor reports no more data and sends no request; a refresh
        // ignores the cursor.
        if (!refresh && nextCursor.isNullOrEmpty()) {
            view.showLoadFinish(false)
            return
        }

        val observer = object : ApiSubscriber<SongList>() {
            override fun onNetworkError(e: Throwable) {
                Logger.verboseTagged(tag, "onNetError")
            }

            override fun onData(t: SongList) {
                handleSongList(t)
            }

            // A refresh clears the old songs first so the page replaces the list; otherwise the
            // page is appended. The cursor then advances to callback.
            private fun handleSongList(list: SongList) {
                if (refresh) {
                    songs.clear()
                }
                songs.addAll(list.song_list)
                nextCursor = list.callback
            }

            override fun onServerError(errorCode: Int, errorMsg: String?) {
                Logger.verboseTagged(tag, "onApiError $errorCode, $errorMsg")
            }

            // Runs after success or failure; once the load-more flag is updated, isDelivered
            // chooses between the data or empty state and the error state.
            override fun onFinished() {
                view.showLoadFinish(!nextCursor.isNullOrEmpty())
                if (isDelivered) {
                    if (songs.isEmpty()) {
                        view.showLoadEmpty()
                    } else {
                        view.showChangedData(songs)
                    }
                } else {
                    view.showLoadError()
                }
                Logger.verboseTagged(tag, "onFinish")
            }

        }

        // The cache key holds the room id, so room 42 reads and writes ktv_jukebox_42.
        if (refresh) {
            ktvService.getService().ktvJukeboxSongLibrary(roomBean.id, 0, 0)
                    .compose(CacheTransformers.defaultTransformer())
                    .compose(CacheTransformers.cacheFirst(
                            "ktv_jukebox_${roomBean.id}",
                            object : TypeToken<SongList>() {}.type))
                    .subscribe(observer)
        } else {
            ktvService.getService().ktvJukeboxSongLibraryMore(nextCursor)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)
        }
        // Registering the subscription here lets stop cancel a load in flight.
        disposables.add(observer.disposable)
    }
}
