/*
 * Drives a recording playback screen. start() loads the lyric for the current item, publishes that
 * item, and every 500 ms pushes the player position and a lyric-adjusted time into
 * BehaviorSubjects that the view observes. RecordingEvent bus events switch the item, fetch its
 * lyric and re-attach the weakly held TextureView. A one-shot countdown emits on guideTimeSubject
 * after 30 one-second ticks. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes after cancelling lyric downloads, so the streams carry nothing until start() runs.
 */
package com.lorrenia.quasato.newdetail.viewmodel

import android.view.TextureView
import androidx.lifecycle.ViewModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 录音屏幕模式下的ViewModel
 *
 */
class RecordingScreeViewModel : ViewModel() {
    /**
     * Property initializers and init blocks run in declaration order, so this AppMethodBeat.i and
     * the .o in the last init block bracket all field setup.
     */
    init {
        AppMethodBeat.i(41608)
    }

    /**
     * Receives each successfully downloaded LyricInfo through downloadListener; failures publish
     * nothing.
     */
    val lyricInfoSubject = BehaviorSubject.create<LyricInfo>()
    /**
     * Lyric clock: the player position shifted by the recording's lyricStartOffsetTime, as
     * computed in onTick.
     */
    val lyricTimeSubject = BehaviorSubject.create<Long>()
    //播放进度
    val progressTimeSubject = BehaviorSubject.create<Long>()
    //播放的媒体素材信息
    val mediaSrcSubject = BehaviorSubject.create<MediaItem>()

    /**
     * Receives a single value, the last tick index 30, when the guide-share countdown finishes.
     */
    val guideTimeSubject = BehaviorSubject.create<Long>()

    private val playControl: PlayerController = PlayerController.get()
    private var mLyricDownloader: LyricDownloader? = null
    /**
     * Handles kept for the start() and countdown subscriptions; disposal itself goes through
     * mCompositeDisposable.
     */
    private var timeSeek: Disposable? = null
    private var playSwitchDisposable: Disposable? = null
    private var guideShare: Disposable? = null

    /**
     * Set by the first startGuideShareCountdown call and never cleared here, so later calls return
     * at once.
     */
    private var addGuideShare = false

    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Held weakly so the ViewModel does not keep the view alive; onPlaySwitch reads it to rebind
     * after a switch.
     */
    private var mTextureWeakRef: WeakReference<TextureView>? = null

    /**
     * Collects subscriptions so that dispose() can end them together.
     */
    private fun addDispose(disposable: Disposable) {
        AppMethodBeat.i(41602)
        mCompositeDisposable?.let {
            it.add(disposable)
        }
        AppMethodBeat.o(41602)
    }

    /**
     * A CompositeDisposable that is already disposed also disposes anything added to it later,
     * immediately.
     */
    private fun dispose() {
        AppMethodBeat.i(41605)
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
        AppMethodBeat.o(41605)
    }

    /**
     * Requests a lyric only when there is no downloader or it is not already on this song id, and
     * cancels pending downloads before loading. With a null downloader both calls do nothing,
     * which is why start() creates one first.
     */
    private fun downloadLyric(mediaSrc: MediaItem) {
        AppMethodBeat.i(41588)
        if (mLyricDownloader == null || !mLyricDownloader!!.isCurrentSong(mediaSrc.songId)) {
            mLyricDownloader?.cancelDownloads()
            mLyricDownloader?.loadLyric(mediaSrc.lyricUrl, mediaSrc.songId, downloadListener)
        }
        AppMethodBeat.o(41588)
    }

    /**
     * Routes player video output to the view and remembers the view so it can be rebound when the
     * recording switches.
     */
    fun bindTextureView(surface: TextureView) {
        AppMethodBeat.i(41599)
        playControl.mediaPlayer2?.setTextureView2(surface)
        mTextureWeakRef = WeakReference(surface)
        AppMethodBeat.o(41599)
    }

    /**
     * Detaches the view from the player and drops the stored reference, so later switches no
     * longer rebind it.
     */
    fun clearTextureView(surface: TextureView) {
        AppMethodBeat.i(41600)
        playControl.mediaPlayer2?.clearTextureView2(surface)
        mTextureWeakRef?.clear()
        AppMethodBeat.o(41600)
    }

    /**
     * Cancels lyric downloads, then disposes the tick, event and countdown subscriptions together.
     */
    override fun onCleared() {
        AppMethodBeat.i(41591)
        mLyricDownloader?.cancelDownloads()
        dispose()
        AppMethodBeat.o(41591)
    }

    /**
     * Creates a fresh LyricDownloader on each call, then sets up the ticker and the RecordingEvent
     * listener; both deliver on the main thread.
     */
    fun start() {
        AppMethodBeat.i(41586)
        mLyricDownloader = LyricDownloader()
        val mediaSrc = PlayMode.currentItem
        if (mediaSrc != null) {
            downloadLyric(mediaSrc)
            mediaSrcSubject.onNext(mediaSrc)
        }
        // Ticks every 500 ms; the tick index itself is not used.
        timeSeek = Observable.interval(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    AppMethodBeat.i(41581)
                    onTick(t)
                    AppMethodBeat.o(41581)
                }

                private fun onTick(tick: Long) {
                    AppMethodBeat.i(41583)
                    val playControl = PlayerController.get()
                    val playerPosition = playControl.currentPosition
                    val mediaSrc = PlayMode.currentItem
                    val recordings = mediaSrc?.recordings
                    // Nothing is emitted while the position is 0 or the item has no recordings.
                    // For example, position 12000 with offset 3000 gives lyric time 15000 and
                    // progress 12000.
                    if (playerPosition > 0L && recordings != null) {
                        lyricTimeSubject.onNext(playerPosition + recordings.lyricStartOffsetTime)
                        progressTimeSubject.onNext(playerPosition)
                    }
                    AppMethodBeat.o(41583)
                }
            })
        timeSeek?.let {
            addDispose(it)
        }
        // Bus events carry the new MediaItem; observeOn keeps subject updates and view binding on
        // the main thread.
        playSwitchDisposable = RxEventBus.getInstance().observe(RecordingEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<RecordingEvent> {
                override fun accept(t: RecordingEvent) {
                    AppMethodBeat.i(41592)
                    onPlaySwitch(t)
                    AppMethodBeat.o(41592)
                }

                private fun onPlaySwitch(playSwitchEvent: RecordingEvent) {
                    AppMethodBeat.i(41596)
                    // Exceptions are printed and swallowed so that one failing event does not
                    // terminate the subscription.
                    try {
                        downloadLyric(playSwitchEvent.recording)
                        mediaSrcSubject.onNext(playSwitchEvent.recording)
                        // Re-applies the TextureView if it is still alive so that video shows
                        // after the switch; skipped if the view was collected or cleared.
                        mTextureWeakRef?.get()?.run {
                            bindTextureView(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    AppMethodBeat.o(41596)
                }
            })
        playSwitchDisposable?.let {
            addDispose(it)
        }
        AppMethodBeat.o(41586)
    }

    /**
     * Runs at most once per ViewModel. The interval starts at 0 and take(31) yields ticks 0
     * through 30; only tick 30, about 30 seconds in, reaches guideTimeSubject.
     */
    fun startGuideShareCountdown() {
        AppMethodBeat.i(41595)
        if (addGuideShare) {
            // The exit marker must run on this early return too.
            AppMethodBeat.o(41595)
            return
        }
        addGuideShare = true
        val shareAllTime = 31

        guideShare = Observable.interval(0L, 1000, TimeUnit.MILLISECONDS)
            .take(shareAllTime.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    AppMethodBeat.i(41603)
                    onGuideTick(t)
                    AppMethodBeat.o(41603)
                }

                private fun onGuideTick(tick: Long) {
                    AppMethodBeat.i(41606)
                    if (tick == (shareAllTime - 1).toLong()) {
                        guideTimeSubject.onNext(tick)
                    }
                    AppMethodBeat.o(41606)
                }
            })
        guideShare?.run {
            addDispose(this)
        }
        AppMethodBeat.o(41595)
    }

    /**
     * Shared by every downloadLyric call; failures are only logged.
     */
    private val downloadListener = object : LyricDownloader.LyricDownloadListener {
        override fun onLyricDownload(info: LyricInfo?) {
            AppMethodBeat.i(41614)
            info?.run {
                lyricInfoSubject.onNext(this)
            }
            AppMethodBeat.o(41614)
        }

        override fun onLyricDownloadFailed(code: Int, errorMsg: String?) {
            AppMethodBeat.i(41616)
            Logger.warning("onLyricDownloadFailed---->errorMsg:$errorMsg")
            AppMethodBeat.o(41616)
        }
    }

    init {
        AppMethodBeat.o(41608)
    }
}
