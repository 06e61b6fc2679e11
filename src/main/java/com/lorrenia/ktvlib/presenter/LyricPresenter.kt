/*
 * Presenter that keeps lyrics and the singer seat list in step with the song being played, and
 * refreshes the online-user icon from the family room privilege. updateSeatTimes fetches song
 * details once per new playingId, stores the player list for getSeatIndexes and hands the lyric
 * URL to a LyricDownloader that calls back into this class. start triggers the privilege request,
 * and stop disposes every pending request held in one shared CompositeDisposable.
 */
package com.lorrenia.ktvlib.presenter

import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.LyricView
import com.lorrenia.ktvlib.contract.RoomSeatView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.KtvFamilyRoomPrivilege
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class LyricPresenter(val view: LyricView) : RoomSeatView, LyricDownloader.LyricDownloadListener {
    /**
     * Null until a song response with a lyric URL arrives, so getSeatIndexes returns an empty list
     * before then.
     */
    private var playerIds: List<Int>? = null
    /**
     * Holds the last playingId requested, so repeated calls for the same playing id send no new
     * request.
     */
    private var currentSongId = 0L
    private var started = false
    private val disposables by lazy { CompositeDisposable() }
    private val downloader by lazy { LyricDownloader() }
    override fun getSeatIndexes(): List<Int> {
        return playerIds ?: emptyList()
    }

    // Refreshes the online user number icon from the family room privilege.
    override fun release() {
        // Nothing is requested when KtvRoomManager has no room bean; errors are ignored, and only
        // a non-null upperLimitStatus updates the icon.
        KtvRoomManager.getRoomBean()?.run {
            val disposable = ApiServiceProvider.getService().getFamilyRoomPrivilege(id.toString())
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribeWith(object : ApiSubscriber<BaseResponseBean<KtvFamilyRoomPrivilege>>() {
                        override fun onServerError(code: Int, message: String) {

                        }

                        override fun onNetworkError(throwable: Throwable) {

                        }

                        override fun onFinished() {

                        }

                        override fun onData(bean: BaseResponseBean<KtvFamilyRoomPrivilege>) {
                            bean.data?.upperLimitStatus?.run { view.updateOnlineUserNumberIcon(isPrivilegeOpening()) }
                        }
                    })
            disposables.add(disposable.getDisposable())
        }
    }

    /**
     * Lets subclasses put their own subscriptions into the same container that stop clears.
     */
    protected fun addDisposables(vararg disposables: Disposable?) {
        this.disposables.addAll(*disposables)
    }

    override fun onLyricDownloadFailed(code: Int, errorMessage: String?) {

    }

    override fun onLyricDownload(info: LyricInfo?) {
        if (info != null) {
            view.showLyric(info)
        } else {
            view.loadLyricError("get null lyric!")
        }
    }

    override fun start() {
        if (!started) {
            started = true
        }
        // release runs on every start, not just the first one, so each start sends a fresh
        // privilege request.
        release()
    }

    override fun stop() {
        // clear disposes the pending requests but leaves the container usable, so a later start
        // can add new work.
        disposables.clear()
    }

    override fun updateSeatTimes(songId: Long, playingId: Long) {
        // The check uses playingId, but the request uses songId. For example, calls (5, 9) then
        // (5, 9) send one request. The id is stored before the request, so a failed fetch is not
        // retried for the same playingId.
        if (currentSongId != playingId) {
            currentSongId = playingId
            ApiServiceProvider.getService().getSongs(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), songId.toString(), 4, "audio", "", 1)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribeWith(object : ApiSubscriber<GetUserSongResponse>() {
                        override fun onServerError(code: Int, message: String) {
                        }

                        override fun onNetworkError(throwable: Throwable) {
                        }

                        override fun onFinished() {
                        }

                        override fun onData(response: GetUserSongResponse) {
                            if (!response.lyric_url.isNullOrEmpty()) {
                                playerIds = response.playerList
                                // If the downloader already holds this song, it keeps working;
                                // otherwise the in-flight downloads are cancelled before the new
                                // lyric is loaded.
                                if (!downloader.isCurrentSong(songId.toString())) {
                                    downloader.cancelDownloads()
                                    downloader.loadLyric(response.lyric_url, songId.toString(), this@LyricPresenter)
                                }
                            } else {
                                // When the lyric URL is missing, playerIds keeps its earlier
                                // value.
                                view.loadLyricError("get a null song detail!")
                            }
                        }
                    }).let { disposables.add(it.getDisposable()) }
        }
    }
}
