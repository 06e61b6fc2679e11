/*
 * Implements PlayerPresenter by forwarding each call to one PreviewController it owns, and relays
 * that controller's callbacks to the attached PlayerView. The controller is wired to this
 * presenter in init, so its readiness, progress and error events arrive through the
 * PreviewCallback overrides. Every view call goes through view?, so events that arrive while no
 * view is attached are dropped. Each method is bracketed by a pair of AppMethodBeat i/o calls that
 * carry the same id, and the two calls in each pair must stay matched.
 */
package com.lorrenia.recorder.recorderlib.presenter

import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.contract.PlayerPresenter
import com.lorrenia.recorder.recorderlib.preview.PreviewController
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.common.SMMediaException

class PlayerPresenterImpl : PlayerPresenter(), PreviewController.PreviewCallback {

    /**
     * Created together with the presenter and never replaced; only release() frees it here, so
     * callers must call release when they are done with the player.
     */
    private val engine = PreviewController()

    init {
        engine.callback = this
    }

    override fun pauseVideo() {
        AppMethodBeat.i(134490)
        engine.pauseVideo()
        AppMethodBeat.o(134490)
    }

    override fun release() {
        AppMethodBeat.i(134507)
        engine.release()
        AppMethodBeat.o(134507)
    }

    override fun getSongInfo(): SongRecordInfo? {
        AppMethodBeat.i(134475)
        val songInfo = engine.songInfo
        AppMethodBeat.o(134475)
        return songInfo
    }

    override fun isPlaying(): Boolean {
        AppMethodBeat.i(134555)
        val playing = engine.isPlaying()
        AppMethodBeat.o(134555)
        return playing
    }

    /**
     * Pauses only audio; pauseVideo is a separate call, so a caller that wants both must call each
     * one.
     */
    override fun pause() {
        AppMethodBeat.i(134495)
        engine.pauseAudio()
        AppMethodBeat.o(134495)
    }

    override fun setDisplaySize(width: Int, height: Int) {
        AppMethodBeat.i(134486)
        engine.setVideoSize(width, height)
        AppMethodBeat.o(134486)
    }

    override fun resume() {
        AppMethodBeat.i(134499)
        engine.resumeAudio()
        AppMethodBeat.o(134499)
    }

    override fun seekTo(timeMs: Long) {
        AppMethodBeat.i(134504)
        engine.pause(timeMs)
        AppMethodBeat.o(134504)
    }

    override fun onPlayFinished() {
    }

    override fun onPlayReady(duration: Long, volume: Int, number: Int) {
        AppMethodBeat.i(134548)
        // Posted to the main looper so the view callback runs on the UI thread whatever thread the
        // engine reports from; view is read when the post runs, not when readiness arrives.
        Handler(Looper.getMainLooper()).post {
            AppMethodBeat.i(134462)
            view?.onPlayReady(duration, volume, number)
            AppMethodBeat.o(134462)
        }
        AppMethodBeat.o(134548)
    }

    override fun onProgress(progress: Long) {
        AppMethodBeat.i(134552)
        // Unlike onPlayReady this is not posted, so the view is called on whatever thread the
        // engine reports progress from.
        view?.onProgress(progress)
        AppMethodBeat.o(134552)
    }

    override fun updateEffect(effect: AudioEffects?, first: Float?, second: Float?) {
        AppMethodBeat.i(134527)
        engine.setReverb(effect, first, second)
        AppMethodBeat.o(134527)
    }

    override fun setAudioEffects(effect: AudioEffects?) {
        AppMethodBeat.i(134530)
        engine.applyDefaultEffect(effect)
        AppMethodBeat.o(134530)
    }

    override fun setVolume(volume: Int) {
        AppMethodBeat.i(134534)
        engine.setMicVolume(volume)
        AppMethodBeat.o(134534)
    }

    override fun setEffectParams(audioEffects: AudioEffects, params: FloatArray) {
        AppMethodBeat.i(134524)
        engine.setEqParams(audioEffects, params)
        AppMethodBeat.o(134524)
    }

    override fun setPitch(pitch: Int) {
        AppMethodBeat.i(134515)
        engine.setVoiceEffect(pitch)
        AppMethodBeat.o(134515)
    }

    override fun prepare(info: SongRecordInfo, useMinCache: Boolean?) {
        AppMethodBeat.i(134471)
        try {
            // A null useMinCache becomes false.
            engine.prepare(info, useMinCache ?: false)
        } catch (e: SMMediaException) {
            // Error code 100001 goes to showLoadSoError and every other SMMediaException to
            // showInitAVServerError; exceptions of other types are not caught and reach the
            // caller.
            if(e.errCode == 100001) {
                view?.showLoadSoError(e)
            } else {
                view?.showInitAVServerError(e)
            }
        }
        AppMethodBeat.o(134471)
    }

    override fun setSurface(surface: Surface, width: Int, height: Int) {
        AppMethodBeat.i(134480)
        engine.setVideoSurface(surface, width, height)
        AppMethodBeat.o(134480)
    }

    override fun setSurfaceHolder(surfaceHolder: SurfaceHolder) {
        AppMethodBeat.i(134484)
        engine.setSurfaceHolder(surfaceHolder)
        AppMethodBeat.o(134484)
    }

    override fun onAudioError(e: SMAudioException?) {
        AppMethodBeat.i(134542)
        // The audio exception is not passed on, so the view receives the default null argument.
        view?.showInitAVServerError()
        AppMethodBeat.o(134542)
    }

    override fun setBeautyLevel(beautyLevel: Int) {
        AppMethodBeat.i(134518)
        engine.saveRecording(beautyLevel)
        AppMethodBeat.o(134518)
    }

    override fun stop() {
        AppMethodBeat.i(134512)
        engine.stopVideo()
        AppMethodBeat.o(134512)
    }

    override fun setViewport(width: Int, height: Int) {
        AppMethodBeat.i(134536)
        engine.setTrackVolume(width, height)
        AppMethodBeat.o(134536)
    }
}
