/*
 * Drives the playback preview of a recorded song by pairing an optional VideoPlayer with a
 * SongRecordPreviewAudioController and reporting to a PreviewCallback. prepare picks the path:
 * video records build a VideoPlayer whose readiness comes back through onPlayReady, while
 * audio-only records call onPlayReady at once with the vocal span. onPlayReady creates the audio
 * controller, and every effect, volume, seek and position call is null-safe on it, so these do
 * nothing before then. Player listener callbacks become AudioAction commands, video calls and the
 * start or stop of a 30 ms progress timer. Effect and volume setters also save their values in
 * RecordParamsStore.
 */
package com.lorrenia.recorder.recorderlib.preview

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.Surface
import android.view.SurfaceHolder
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.parms.effect.AECustomParam
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.audio.parms.effect.EqCustomParam
import com.lorrenia.quasato.audio.server.AudioAction
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.db2.LatencyRepository
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PreviewController : VideoPlayer.PlaybackListener, SongRecordPreviewAudioController.Listener {

    var songInfo: SongRecordInfo? = null
        private set
    private var previewMode: Boolean = false
    private var videoPlayer: VideoPlayer? = null
    private var audioPlayer: SongRecordPreviewAudioController? = null
    private var progressDisposable: CompositeDisposable? = null
    var callback: PreviewCallback? = null
    /**
     * Set by onPlayReady and never cleared in this class; onResume does nothing until it is true.
     */
    private var playReady: Boolean = false
    /**
     * Position passed to the first onPlayReady; onResume reports it again, and onProgress3 skips
     * seeking while it is zero or negative.
     */
    private var readyPosition = 0L
    /**
     * A new Semaphore(1) is created for each video seek in onProgress3, and onSeekComplete
     * releases it.
     */
    private var seekSemaphore: Semaphore? = null
    /**
     * Created on first use by getEqParam for EQ_CUSTOM and then reused, so later band arrays
     * update the same object.
     */
    private var eqParam: EqCustomParam? = null
    /**
     * Private and never reassigned here, so onPlayReady always starts audio playback after
     * creating the controller.
     */
    private var startOnReady = true
    /**
     * Set to true by pause and to false by resumePlayback.
     */
    private val stopped = AtomicBoolean(false)
    /**
     * One AECustomParam is shared by every custom-effect call, so values set on it carry over
     * until getEffectParam reloads them from the store.
     */
    private val customParamLazy = lazy { AECustomParam() }
    private val defaultParamLazy = lazy { AEParam() }

    interface PreviewCallback {
        fun onProgress(position: Long)

        fun onPlayReady(position: Long, videoWidth: Int, videoHeight: Int)

        fun onPlayFinished()

        fun onAudioError(e: SMAudioException?)
    }

    @Throws(SMMediaException::class)
    fun prepare(info: SongRecordInfo, previewMode: Boolean) {
        AppMethodBeat.i(134408)
        this.songInfo = info
        this.previewMode = previewMode
        "Preview isVideoRecordType: ${songInfo?.isVideoRecordType()}"
        if (songInfo?.isVideoRecordType() == true) {
            prepareVideo()
        } else {
            // For example, a vocal from 1000 to 61000 gives 60000. A missing vocal gives -1, which
            // later makes onProgress3 skip all seeks. Width and height are sent as 1 because there
            // is no video.
            val duration = songInfo?.audioInfo?.audioVocal?.let { it.endTime - it.startTime }
                    ?: -1L
            onPlayReady(duration, 1, 1)
        }
        AppMethodBeat.o(134408)
    }

    @Throws(SMMediaException::class)
    fun setVideoPath(videoPath: String) {
        AppMethodBeat.i(134412)
        // An empty path throws code 100007. Before prepareVideo has run, a non-empty path is
        // silently dropped because videoPlayer is null.
        if (videoPath.isEmpty()) {
            val smMediaException = SMMediaException(100007, "video path must not be null or empty!!!")
            AppMethodBeat.o(134412)
            throw smMediaException
        }
        videoPlayer?.setDataSource(videoPath)
        AppMethodBeat.o(134412)
    }

    @Throws(SMMediaException::class)
    private fun prepareVideo() {
        AppMethodBeat.i(134528)
        // Registering this as listener routes the player's ready, seek, end and state callbacks
        // back into this controller. When the record has no output path, no data source is set.
        videoPlayer = VideoPlayer()
        videoPlayer?.setListener(this)
        val path = this.songInfo?.videoInfo?.originVideoOutputPath
        if (path != null) setVideoPath(path)
        AppMethodBeat.o(134528)
    }

    fun saveRecording(type: Int) {
        AppMethodBeat.i(134414)
        // Saving the latency runs on the io scheduler. Each field falls back to the current
        // AudioConfigManager params when the record lacks it, and the result is ignored by
        // NoOpObserver.
        Observable.create<Void> {
            val curAudioInfo = AudioConfigManager.getAudioParams()
            val audioInfo = songInfo?.audioInfo
            val adaptationType = audioInfo?.audioAdaptationType ?: curAudioInfo.adaptationType
            val sampleRate = audioInfo?.sampleRate ?: curAudioInfo.samplerate
            val channelCount = audioInfo?.recorderChannelCount ?: curAudioInfo.recordChannelCount
            val streamType = audioInfo?.inputStreamType ?: curAudioInfo.streamType
            LatencyRepository.getInstance().saveBasicLatency(adaptationType, sampleRate, channelCount, streamType, type)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe(NoOpObserver<Void>())

        // Applied at once on the caller's thread, without waiting for the background save.
        audioPlayer?.setLatencyAdjust(type)
        AppMethodBeat.o(134414)
    }

    @SuppressLint("CheckResult")
    private fun startProgressTimer() {
        AppMethodBeat.i(134549)
        // The first tick fires immediately and then one every 30 ms on the main thread. Before the
        // audio controller exists, the reported position is -1. The onSubscribe lambda stores the
        // subscription in a lazily created CompositeDisposable, so several starts are all
        // cancelled together by stopProgressTimer.
        Observable.interval(0L, 30L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val current = this.getCurrentPosition()
            callback?.onProgress(current)
        }, {
        }, {
        }, {
            if (progressDisposable == null)
                progressDisposable = CompositeDisposable()
            progressDisposable?.add(it)
        })
        AppMethodBeat.o(134549)
    }

    private fun stopProgressTimer() {
        AppMethodBeat.i(134553)
        // Disposing the composite cancels every interval added to it. The field is cleared so the
        // next start builds a fresh composite, because a disposed composite disposes anything
        // added later.
        progressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                progressDisposable = null
            }

        }
        AppMethodBeat.o(134553)
    }

    fun stopVideo() {
        AppMethodBeat.i(134459)
        videoPlayer?.setDecodeMode()
        AppMethodBeat.o(134459)
    }

    fun startAudioPlayback() {
        AppMethodBeat.i(134461)
        audioPlayer?.start()
        AppMethodBeat.o(134461)
    }

    private fun sendAudioCommand(action: AudioAction) {
        AppMethodBeat.i(134532)
        // SMAudioException is printed and swallowed, so callers such as the listener methods carry
        // on with their video and timer steps.
        try {
            audioPlayer?.notifyStatus(action)
        } catch (e: SMAudioException) {
            e.printStackTrace()
        }
        AppMethodBeat.o(134532)
    }

    private fun getCustomParam(): AECustomParam {
        AppMethodBeat.i(134433)
        val param: AECustomParam = customParamLazy.value
        AppMethodBeat.o(134433)
        return param
    }

    private fun getDefaultParam(): AEParam {
        AppMethodBeat.i(134437)
        val param: AEParam = defaultParamLazy.value
        AppMethodBeat.o(134437)
        return param
    }

    fun stopAudioPlayback() {
        AppMethodBeat.i(134468)
        audioPlayer?.stop()
        AppMethodBeat.o(134468)
    }

    @Throws(SMAudioException::class)
    private fun createAudioPlayer() {
        AppMethodBeat.i(134517)
        // The previous controller is released first. The listener is assigned only after prepare
        // returns, so if prepare throws, audioPlayer holds the new controller with no listener
        // set.
        audioPlayer?.release()
        audioPlayer = SongRecordPreviewAudioController(songInfo, previewMode)
        audioPlayer?.prepare()
        audioPlayer?.listener = this
        AppMethodBeat.o(134517)
    }

    fun setSurfaceHolder(surfaceHolder: SurfaceHolder) {
        AppMethodBeat.i(134506)
        videoPlayer?.setDisplay(surfaceHolder)
        AppMethodBeat.o(134506)
    }

    fun pauseVideo() {
        AppMethodBeat.i(134511)
        videoPlayer?.reset()
        AppMethodBeat.o(134511)
    }

    fun setMicVolume(volume: Int) {
        AppMethodBeat.i(134449)
        // The headset-specific value is stored only when the record has a headset type, while the
        // general previewDenoise value is always updated.
        songInfo?.audioInfo?.headsetType?.let {
            RecordParamsStore.getInstance().setPreviewDenoiseHeadset(it, volume)
        }
        RecordParamsStore.getInstance().previewDenoise = volume
        audioPlayer?.setDenoiseType2(volume)
        AppMethodBeat.o(134449)
    }

    fun setReverb(effects: AudioEffects?, reverbWet: Float?, roomsize: Float?) {
        AppMethodBeat.i(134429)
        effects?.let {
            // For CUSTOM, stored reverb and room size are loaded first, then any non-null argument
            // overrides them. A null effects argument does nothing.
            val param = getEffectParam(it)
            if (param is AECustomParam) {
                reverbWet?.let { param.reverbWet = it }
                roomsize?.let { param.roomSize = it }
            }
            applyEffect(it, param)
        }
        AppMethodBeat.o(134429)
    }

    fun setEqParams(audioEffects: AudioEffects, params: FloatArray) {
        AppMethodBeat.i(134422)
        // Only the EQ_CUSTOM param takes the band array. Other effects send the shared default
        // AEParam and ignore params.
        getEqParam(audioEffects)?.let {
            if (it is EqCustomParam) it.setParams(params)
            audioPlayer?.setEffect2(audioEffects, it)
        }
        AppMethodBeat.o(134422)
    }

    fun setVoiceEffect(isLwcxMode: Int) {
        AppMethodBeat.i(134417)
        audioPlayer?.setAdjustLatency2(isLwcxMode)
        AppMethodBeat.o(134417)
    }

    fun applyDefaultEffect(audioEffects: AudioEffects?) {
        AppMethodBeat.i(134432)
        audioEffects?.let {
            applyEffect(it, getEffectParam(it))
        }
        AppMethodBeat.o(134432)
    }

    fun applyEffect(audioEffect: AudioEffects, effectParam: AEParam) {
        AppMethodBeat.i(134446)
        audioPlayer?.setVocalEffect(audioEffect, effectParam)
        AppMethodBeat.o(134446)
    }

    private fun getEffectParam(audioEffects: AudioEffects): AEParam {
        AppMethodBeat.i(134441)
        val param = if (audioEffects == AudioEffects.CUSTOM) {
            getCustomParam().apply {
                // The store keeps whole percentages. For example, 35 becomes 0.35f.
                reverbWet = RecordParamsStore.getInstance().customEffectReverb / 100.0f
            }.apply {
                roomSize = RecordParamsStore.getInstance().customEffectRoomsize / 100.0f
            }
        } else {
            getDefaultParam()
        }
        AppMethodBeat.o(134441)
        return param
    }

    private fun getEqParam(audioEffects: AudioEffects): AEParam? {
        AppMethodBeat.i(134424)
        val param = if (audioEffects == AudioEffects.EQ_CUSTOM) {
            if (eqParam == null)
                eqParam = EqCustomParam()
            eqParam
        } else {
            getDefaultParam()
        }
        AppMethodBeat.o(134424)
        return param
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        AppMethodBeat.i(134509)
        videoPlayer?.onSizeChanged(videoWidth, videoHeight)
        AppMethodBeat.o(134509)
    }

    fun setVideoSurface(surface: Surface, width: Int, height: Int) {
        AppMethodBeat.i(134503)
        videoPlayer?.setSurface3(surface, width, height)
        AppMethodBeat.o(134503)
    }

    fun setTrackVolume(type: Int, value: Int) {
        AppMethodBeat.i(134458)
        // The value is saved under the headset or no-headset preview prefix depending on
        // isPlugHeadphone, before the engine is touched.
        if (songInfo?.audioInfo?.isPlugHeadphone == true) {
            RecordParamsStore.getInstance().setHeadsetVolumePreviewPrefix(type, value)
        } else {
            RecordParamsStore.getInstance().setHeadsetNoneVolumePreviewPrefix(type, value)
        }

        // Types 1, 2 and 3 also update the engine and the song record. Any other type is only
        // saved. volumeGain becomes -1f when there is no controller or no gain.
        when (type) {
            // accompaniment track
            1 -> try {
                audioPlayer?.audioEngine?.setMixVolume(value)
                songInfo?.audioInfo?.audioBGM?.let {
                    it.volume = value
                    it.volumeGain = audioPlayer?.accompanyGain?.toFloat() ?: -1f
                }
            } catch (e: SMAudioException) {
                e.printStackTrace()
            }
            // vocal track
            2 -> try {
                audioPlayer?.audioEngine?.setVoiceVolume(value)
                songInfo?.audioInfo?.audioVocal?.let {
                    it.volume = value
                    it.volumeGain = audioPlayer?.vocalGain?.toFloat() ?: -1f
                }
            } catch (e: SMAudioException) {
                e.printStackTrace()
            }
            // guide track
            3 -> try {
                audioPlayer?.audioEngine?.setMusicVolume(value)
                songInfo?.audioInfo?.audioGuide?.volume = value
            } catch (e: SMAudioException) {
                e.printStackTrace()
            }
        }
        AppMethodBeat.o(134458)
    }

    override fun onPause() {
        AppMethodBeat.i(134482)
        // Listener callback: audio is paused through the command path and progress reporting
        // stops.
        sendAudioCommand(AudioAction.PAUSE)
        videoPlayer?.start()
        stopProgressTimer()
        AppMethodBeat.o(134482)
    }

    override fun onStart() {
        AppMethodBeat.i(134470)
        // Listener callback: audio gets START, and the progress timer begins.
        sendAudioCommand(AudioAction.START)
        videoPlayer?.prepare()
        startProgressTimer()
        AppMethodBeat.o(134470)
    }

    override fun onResume() {
        AppMethodBeat.i(134479)
        // Ignored until onPlayReady has run. For video, the audio engine is first moved to the
        // video's current position. A seek error skips the RESUME command too, because both share
        // one try.
        if (playReady) {
            if (songInfo?.isVideoRecordType() == true) {
                val position = videoPlayer?.getCurrentPosition3() ?: 0L
                try {
                    audioPlayer?.audioEngine?.server?.seek(position, 0L)
                    sendAudioCommand(AudioAction.RESUME)
                } catch (e: SMAudioException) {
                }
                videoPlayer?.pause()
            } else {
                sendAudioCommand(AudioAction.RESUME)
            }
            // Reports readyPosition from the first ready event, not the current position.
            // Dimensions fall back to 1 when there is no video player.
            callback?.onPlayReady(readyPosition, videoPlayer?.getVideoWidth() ?: 1, videoPlayer?.getVideoHeight()
                    ?: 1)
            startProgressTimer()
        }
        AppMethodBeat.o(134479)
    }

    override fun onStop() {
        AppMethodBeat.i(134485)
        // Listener callback: audio gets STOP, the video player is stopped and progress stops.
        sendAudioCommand(AudioAction.STOP)
        videoPlayer?.stop()
        stopProgressTimer()
        AppMethodBeat.o(134485)
    }

    override fun onProgress3(position: Long, loopCount: Long, isStart: Boolean) {
        AppMethodBeat.i(134494)
        // When isStart is true, the seek is wrapped by a PAUSE here and by resumePlayback at the
        // end.
        if (isStart) {
            sendAudioCommand(AudioAction.PAUSE)
            videoPlayer?.start()
        }
        // The video seek comes before the audio seek. Seek errors from the audio engine are
        // ignored.
        if (position >= 0 && readyPosition > 0) {
            if (songInfo?.isVideoRecordType() == true) {
                videoPlayer?.seekTo4(position)
                seekSemaphore = Semaphore(1)
                try {
                    seekSemaphore?.acquire()
                } catch (e: InterruptedException) {
                }
            }

            try {
                audioPlayer?.audioEngine?.server?.seek(position, 0L)
            } catch (e: SMAudioException) {
            }
        }

        if (isStart) {
            resumePlayback()
        }
        AppMethodBeat.o(134494)
    }

    private fun resumePlayback() {
        AppMethodBeat.i(134498)
        stopped.set(false)
        // Clears the stopped flag before the RESUME command.
        sendAudioCommand(AudioAction.RESUME)
        videoPlayer?.pause()
        AppMethodBeat.o(134498)
    }

    fun resumeAudio() {
        AppMethodBeat.i(134464)
        audioPlayer?.resume()
        AppMethodBeat.o(134464)
    }

    fun pause(position: Long) {
        AppMethodBeat.i(134489)
        // Only the audio controller is moved; video is not touched here.
        stopped.set(true)
        audioPlayer?.seek(position, 0)
        AppMethodBeat.o(134489)
    }

    override fun onSeekComplete(position: Long) {
        AppMethodBeat.i(134561)
        seekSemaphore?.release()
        AppMethodBeat.o(134561)
    }

    override fun onPlayEnd() {
        AppMethodBeat.i(134556)
        // Rewinds audio to 0 before telling the callback playback has finished.
        pause(0)
        callback?.onPlayFinished()
        AppMethodBeat.o(134556)
    }

    override fun onPlayReady(position: Long, width: Int, height: Int) {
        AppMethodBeat.i(134564)
        // Both fields are set before the controller is created, so onResume treats playback as
        // ready even if creation fails.
        playReady = true
        readyPosition = position
        try {
            createAudioPlayer()
        } catch (e: SMAudioException) {
            // On failure the error goes to Bugly and onAudioError, and callback.onPlayReady is not
            // called.
            CrashReport.postCatchedException(e)
            callback?.onAudioError(e)
            AppMethodBeat.o(134564)
            return
        }
        if (startOnReady) startAudioPlayback()
        callback?.onPlayReady(position, width, height)
        AppMethodBeat.o(134564)
    }

    fun release() {
        AppMethodBeat.i(134566)
        // The timer stops first so no tick reads a released engine. Audio is stopped and released,
        // then video. The references are kept afterwards.
        stopProgressTimer()
        stopAudioPlayback()
        audioPlayer?.release()
        videoPlayer?.release()
        AppMethodBeat.o(134566)
    }

    fun getCurrentPosition(): Long {
        AppMethodBeat.i(134535)
        // Returns -1 when there is no controller or engine.
        val position = audioPlayer?.audioEngine?.position ?: -1L
        AppMethodBeat.o(134535)
        return position
    }

    fun isPlaying(): Boolean {
        AppMethodBeat.i(134545)
        val playing = audioPlayer?.isPlaying ?: false
        AppMethodBeat.o(134545)
        return playing
    }

    fun pauseAudio() {
        AppMethodBeat.i(134466)
        audioPlayer?.pause()
        AppMethodBeat.o(134466)
    }

}
