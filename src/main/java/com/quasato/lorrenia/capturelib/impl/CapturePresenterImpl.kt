/*
 * Drives a CapturePlayer for a CaptureView. The player is created with the presenter and gets it
 * as listener, so playback callbacks come back here and go on to the view. Lifecycle calls map
 * straight onto player calls. BGM and surface setup run on the io scheduler, with results
 * delivered on the main thread. Each BGM or range change seeks back to position 0 through seekTo.
 */
package com.quasato.lorrenia.capturelib.impl

import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Looper
import android.view.Surface
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.playback.CapturePlayer
import com.quasato.lorrenia.capturelib.playback.CapturePresenter
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.common.SMMediaException
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.Callable

class CapturePresenterImpl : CapturePresenter(), CapturePlayer.PlayerListener {

    /**
     * One player per presenter; it is never replaced, so every lifecycle call acts on this same
     * instance.
     */
    private val player: CapturePlayer = CapturePlayer()

    init {
        // Registers this presenter for onPlayReady, onProgress and the other listener callbacks.
        player.setListener(this)
    }

    override fun prepare() {
        // The player is released here, and its own prepare happens later in setCaptureInfo.
        player.release()
    }

    override fun setBackgroundMusic(audio: CaptureAudioModel?) {
        // Sets the BGM and seeks to 0 off the main thread. The view gets true when both finish and
        // false if either throws.
        addDisposable(Observable.fromCallable(Callable {
            player.setBgm(audio)
            seekTo(0)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Unit> {
                view?.setBackgroundMusicResult(true)
            }, Consumer<Throwable> {
                view?.setBackgroundMusicResult(false)
            })
        )
    }

    override val captureInfo: CaptureInfo?
        get() = player.getCaptureInfo()

    override fun resume() {
        player.startRecording()
    }

    override fun seekAudio(start: Long, end: Long) {
        // Applies the range with the flag false; seekVideo differs only in passing true.
        player.setBgmRange(start, end, false)

        seekTo(0)
    }

    @Throws(SMAudioException::class)
    override fun syncBackgroundMusicRange() {
        // A missing BGM or missing time falls back to 0, so with no BGM both ends are 0.
        val start = captureInfo?.videoInfo?.audioBGM?.startTime ?:0
        val end = captureInfo?.videoInfo?.audioBGM?.endTime ?:0
        player.setBgmRange(start, end, false)

        seekTo(0)
    }

    override fun pause() {
        player.stopRecording()

    }

    override fun onPlayReady(position: Long, width: Int, height: Int) {
        // Posted to the main looper so the view update runs on the main thread, unlike onProgress,
        // which calls the view on whatever thread invokes it.
        Handler(Looper.getMainLooper()).post {
            view?.onPlayReady(position, width, height)
        }
    }

    override fun onProgress(position: Long) {
        view?.onProgress(position)
    }

    override fun onPlayEnd2() {

    }

    override fun onError2() {

    }

    @Throws(SMAudioException::class)
    override fun syncVocalAndBgmVolume() {
        // Each volume is pushed only when its track is selected, and a selected track with no
        // volume uses 50.
        val isAccompanySelected = captureInfo?.videoInfo?.audioVocal?.isSelected ?: false
        if (isAccompanySelected) {
            val volume = captureInfo?.videoInfo?.audioVocal?.volume ?: 50
            player.setVocalVolume(volume, false)
        }
        val isBackgroundMusicSelected = captureInfo?.videoInfo?.audioBGM?.isSelected ?: false
        if (isBackgroundMusicSelected) {
            val volume = captureInfo?.videoInfo?.audioBGM?.volume ?: 50
            player.setBgmVolume(volume, false)
        }
    }

    override fun seekVideo(start: Long, end: Long) {
        player.setBgmRange(start, end, true)
        seekTo(0)
    }

    override fun setVocalVolume(volume: Int, fromUser: Boolean) {
        // Clamps into 0..100 before handing the value to the player, e.g. -5 becomes 0 and 130
        // becomes 100.
        var innerVolume = volume
        if (volume < 0) {
            innerVolume = 0
        } else if (volume > 100) {
            innerVolume = 100
        }
        player.setBgmVolume(innerVolume, fromUser)
    }

    override fun setCaptureInfo(info: CaptureInfo) {
        try {
            // Only SMMediaException is caught. Error code 100001 goes to showLoadSoError, every
            // other code goes to showInitAVServerError, and other exceptions propagate to the
            // caller.
            player.prepare(info)
        } catch (e: SMMediaException) {
            if (e.errCode == 100001) {
                view?.showLoadSoError(e)
            } else {
                view?.showInitAVServerError(e)
            }
        }
    }

    override fun setCoverInfo(model: EditVideoCoverModel) {
        player.setCoverInfo(model)
    }

    override fun setSurface(surface: Surface, width: Int, height: Int) {
        // Runs off the main thread. Both result and error are discarded, so a failed surface setup
        // is not reported to the view.
        addDisposable(Observable.fromCallable(Callable {
            player.setSurface(surface, width, height)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IgnoreResultConsumer, IgnoreErrorConsumer)
        )
    }

    override fun stop() {
        player.releaseEngine()
    }

    override fun setBackgroundVolume(volume: Int, fromUser: Boolean) {
        // Same 0..100 clamp as setVocalVolume.
        var innerVolume = volume
        if (volume < 0) {
            innerVolume = 0
        } else if (volume > 100) {
            innerVolume = 100
        }
        player.setVocalVolume(innerVolume, fromUser)
    }

    override fun release() {
        player.resetEngine()
    }

    /**
     * Public, so other code can seek too; every range and BGM change here calls it with 0.
     */
    fun seekTo(position: Long) {
        player.beginSeek(position)
    }

    /**
     * Stateless shared consumers for subscriptions whose outcome is not needed.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        // errors are ignored
        override fun accept(t: Throwable) {
        }
    }

    private object IgnoreResultConsumer : Consumer<Unit> {
        // result is ignored
        override fun accept(t: Unit) {
        }
    }

}
