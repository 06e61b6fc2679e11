/*
 * Backs a video screen for one TweetBean. updateInfo derives the title and, when the video's
 * background-music entry allows lyrics, downloads them and records the lyric window. start() calls
 * updateInfo, then every 500 ms publishes a LyricTimeInfo that pairs the raw player position with
 * a lyric time clamped to that window. bindTextureView swaps the Surface handed to the shared
 * player. onCleared cancels downloads, stops the ticker, and detaches and releases the Surface.
 */
package com.lorrenia.quasato.newdetail.viewmodel

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.lifecycle.ViewModel
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.player.PlayerHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class VideoScreeViewModel(val tweetBean: TweetBean?) : ViewModel() {
    init {
        AppMethodBeat.i(41636)
    }

    val lyricInfoSubject = BehaviorSubject.create<LyricInfo>()
    /**
     * Emits every 500 ms after start(); onTick shows how endPosition is clamped.
     */
    val lyricTimeSubject = BehaviorSubject.create<LyricTimeInfo>()
    /**
     * Display title built in updateInfo; it always receives a value, falling back to a string
     * resource.
     */
    val tweetName = BehaviorSubject.create<String>()

    val guideTimeSubject = BehaviorSubject.create<Long>()

    var mLyricDownloader = LyricDownloader()
        set(value) {
            AppMethodBeat.i(41623)
            field = value
            AppMethodBeat.o(41623)
        }
    private var timeSeek: Disposable? = null
    /**
     * lyricEnd minus lyricStart of the background music; stays 0 if no lyric was ever loaded.
     */
    private var lyricDuration = 0L
    private var startLyricOffset = 0L

    /**
     * The Surface currently handed to the player; this class owns it and releases it on swap or in
     * onCleared.
     */
    var surface: Surface? = null

    /**
     * Sets the new Surface on the player before releasing the old one, so the player is never left
     * holding a released Surface.
     */
    fun bindTextureView(surface: SurfaceTexture) {
        AppMethodBeat.i(41633)
        val old = this.surface
        val sur = Surface(surface)
        PlayerHolder.getPlayerInstance().setSurface(sur)
        this.surface = sur
        old?.release()
        AppMethodBeat.o(41633)
    }

    /**
     * Only detaches; the Surface is kept and released in onCleared or on the next bind.
     */
    fun clearTextureView() {
        AppMethodBeat.i(41635)
        surface?.apply {
            PlayerHolder.getPlayerInstance().clearSurface(this)
        }
        AppMethodBeat.o(41635)
    }

    /**
     * Detaches before releasing, so the player lets go of the Surface first.
     */
    override fun onCleared() {
        AppMethodBeat.i(41629)
        mLyricDownloader.cancelDownloads()
        timeSeek?.dispose()
        timeSeek = null
        clearTextureView()
        surface?.release()
        surface = null
        AppMethodBeat.o(41629)
    }

    /**
     * Lyrics may finish loading later; the ticker starts at once and uses whatever window
     * updateInfo has set.
     */
    fun start() {
        AppMethodBeat.i(41624)
        updateInfo(tweetBean)
        timeSeek = Observable.interval(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    AppMethodBeat.i(41617)
                    onTick(t)
                    AppMethodBeat.o(41617)
                }

                private fun onTick(tick: Long) {
                    AppMethodBeat.i(41618)
                    // endTime is min(position, lyricDuration) + startLyricOffset. With lyricStart
                    // 20000 and lyricEnd 50000, position 10000 gives 30000, and position 35000 is
                    // capped at 50000.
                    val endTime =
                        if (PlayerHolder.getPlayerInstance().currentPosition < lyricDuration) {
                            PlayerHolder.getPlayerInstance().currentPosition + startLyricOffset
                        } else {
                            lyricDuration + startLyricOffset
                        }
                    lyricTimeSubject.onNext(
                        LyricTimeInfo(
                            PlayerHolder.getPlayerInstance().currentPosition,
                            endTime
                        )
                    )
                    AppMethodBeat.o(41618)
                }
            })
        AppMethodBeat.o(41624)
    }

    fun updateInfo(tweetBean: TweetBean?) {
        AppMethodBeat.i(41628)
        var tweetName = if (tweetBean?.user?.stageName.isNullOrEmpty()) {
            ResourceUtils.getString(R.string.a4c)
        } else {
            ResourceUtils.formatString(
                R.string.a4b,
                tweetBean?.user?.stageName
            )
        }
        tweetBean?.videos?.getOrNull(0)?.videoBgmBean?.let {
            // Lyrics load only when lyricShow is true and both the URL and the song id are
            // non-empty; otherwise the window values stay as they were.
            if (it.lyricShow == true) {
                it.tweetBean?.recoding?.song?.let { song ->
                    val url = song.lyric_url ?: ""
                    val songId = song?.id ?: ""
                    if (url.isNotEmpty() && songId.isNotEmpty()) {
                        // Missing bounds count as 0; for example, lyricStart null and lyricEnd
                        // 40000 give a 40000 window starting at 0.
                        lyricDuration = (it.lyricEnd ?: 0L) - (it.lyricStart ?: 0L)
                        startLyricOffset = it.lyricStart ?: 0L
                        mLyricDownloader.cancelDownloads()
                        mLyricDownloader.loadLyric(
                            url,
                            songId,
                            downloadListener
                        )
                    }
                }
            }
            tweetName = if (it.songName.isNullOrEmpty()) {
                if (it.tweetBean?.user?.stageName.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.a4c)
                } else {
                    ResourceUtils.formatString(
                        R.string.a4b,
                        it.tweetBean?.user?.stageName
                    )
                }
            } else {
                val sb = StringBuffer()
                sb.append(it.songName)
                if (!it.recordingAuthorName.isNullOrEmpty()) {
                    sb.append(" - @${it.recordingAuthorName}")
                }
                sb.toString()
            }
        }
        this.tweetName.onNext(tweetName)
        AppMethodBeat.o(41628)
    }

    /**
     * Forwards non-null lyrics to lyricInfoSubject; a null result or a failure emits nothing.
     */
    private val downloadListener = object : LyricDownloader.LyricDownloadListener {
        override fun onLyricDownload(info: LyricInfo?) {
            AppMethodBeat.i(41620)
            info?.run {
                lyricInfoSubject.onNext(this)
            }
            AppMethodBeat.o(41620)
        }

        override fun onLyricDownloadFailed(code: Int, errorMsg: String?) {
            AppMethodBeat.i(41622)
            Logger.warning("onLyricDownloadFailed---->errorMsg:$errorMsg")
            AppMethodBeat.o(41622)
        }
    }

    init {
        AppMethodBeat.o(41636)
    }
}
