/*
 * Fetches a song's lyric in two steps: it first asks the online API for the song record by id,
 * then hands the returned lyric URL to a LyricDownloader that performs the download and reports to
 * the caller's listener. The loading flag and loadingSongId track only the first step, while the
 * LyricDownloader tracks the second, and isLoadingLyric combines both. cancel stops whichever step
 * is running.
 */
package com.lorrenia.livelib.room.lyric

import app.filelog.FileLog
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.online.network.OnlineApi

class LiveSongLyricDownloader {

    private var lyricDownloader: LyricDownloader? = null
    private val logTag = "LiveSongLyricDownloader"
    private var lyricDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * True only while the API lookup is pending; every callback that ends the lookup clears it,
     * before the lyric file itself is loaded.
     */
    private var loading = false
    private var loadingSongId: String? = null

    init {
        lyricDownloader = LyricDownloader()
    }

    fun cancel() {
        // Reset here because a disposed lookup may never reach a callback that would clear it.
        loading = false
        lyricDisposable?.dispose()
        lyricDownloader?.cancelDownloads()
        lyricDownloader?.reset()
    }

    fun downloadLyric(
        songId: String,
        lyricDownloadListener: LyricDownloader.LyricDownloadListener
    ) {
        loading = true
        loadingSongId = songId
        val songData = SongBean().apply { id = songId }
        // Wraps the id in a media bean of type "audio" so the request below can read songId and
        // media_type from it.
        SMMediaBean().apply { setMediaType("audio").setSong(songData) }.let {
            val disposable = object : ApiSubscriber<GetUserSongResponse>() {
                override fun onNetworkError(tr: Throwable) {
                    // A network failure is reported with code -1 and a localized message instead
                    // of a server code.
                    loading = false
                    lyricDownloadListener.onLyricDownloadFailed(-1, ResourceUtils.getString(R.string.livelib_D4))
                }

                override fun onServerError(code: Int, message: String) {
                    loading = false
                    lyricDownloadListener.onLyricDownloadFailed(code, message)
                }

                override fun onData(model: GetUserSongResponse) {
                    loading = false
                    // The lyric_url from the response is passed on as is, so the listener hears
                    // the final result from the downloader, not from this subscriber.
                    lyricDownloader?.let { downloader ->
                        downloader.loadLyric(model.lyric_url, songId, lyricDownloadListener)
                    }
                }

                override fun onFinished() {
                }

            }
            OnlineApi.getUserSongs(
                it.songId,
                5,
                it.media_type,
                "",
                1
            ).subscribe(disposable)
            // Kept so cancel can dispose it; a later downloadLyric call replaces it.
            lyricDisposable = disposable.disposable
        }
    }

    fun loadLyric(
        lyricUrl: String?,
        songId: String,
        lyricDownloadListener: LyricDownloader.LyricDownloadListener
    ) {
        lyricDownloader?.loadLyric(lyricUrl, songId, lyricDownloadListener)
    }

    fun isLoadingLyric(songId: String): Boolean {
        val isDownloading = lyricDownloader?.isCurrentSong(songId) ?: false
        FileLog.info(logTag, "isLoadingLyricForSong songId: $songId, isLoading: $loading, isDownloading: $isDownloading")
        // Example: while the lookup for song "a" is pending, isLoadingLyric("a") is true and
        // isLoadingLyric("b") is false unless the downloader is already loading "b".
        return (loading && loadingSongId == songId) || isDownloading
    }
}
