package com.quasato.lorrenia.capturelib.playback

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.AudioPlayerBase
import com.quasato.lorrenia.capturelib.VideoPlayerWrapper
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.parms.SMAudioServerParam
import com.lorrenia.quasato.audio.parms.SMSourceParam
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.stvideosdk.core.exception.STVideoException
import java.io.File

/**
 * Plays a capture back for preview and edit: the recorded video through VideoPlayerWrapper, the
 * vocal and the background music through an AudioServerSession, both started and sought together.
 * The listener hears readiness, progress, the end and errors.
 */
class CapturePlayer {

    interface PlayerListener {
        fun onPlayReady(position: Long, width: Int, height: Int)

        fun onProgress(position: Long)

        fun onPlayEnd2()

        fun onError2()
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 50L
        private const val SAMPLE_RATE = 44100
    }

    private var listener: PlayerListener? = null
    private var captureInfo: CaptureInfo? = null
    private var coverInfo: EditVideoCoverModel? = null
    private var audio: AudioServerSession? = null
    private var video: VideoPlayerWrapper? = null
    private var playing = false
    private var rangeStart = 0L
    private var rangeEnd = 0L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (!playing) {
                return
            }
            val position = video?.getCurrentPosition2() ?: 0L
            listener?.onProgress(position)
            val duration = video?.getDuration2() ?: 0L
            if (duration in 1..position) {
                stopRecording()
                listener?.onPlayEnd2()
                return
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val playbackCallback = object : AudioPlayerBase.PlaybackCallback {
        override fun onStart() {}
        override fun onPause() {}
        override fun onResume() {}
        override fun onStop() {}
        override fun onSeek(offset: Long) {}

        override fun onError(code: Int) {
            mainHandler.post { listener?.onError2() }
        }

        override fun onPlayEnd() {
            mainHandler.post { listener?.onPlayEnd2() }
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    fun getCaptureInfo(): CaptureInfo? = captureInfo

    fun setCoverInfo(model: EditVideoCoverModel) {
        coverInfo = model
        captureInfo?.videoInfo?.coverInfo = model
    }

    /**
     * Opens the capture: its video in the video player, its vocal and music in a new audio
     * session. Errors of the audio engine (code 100001: the library did not load) are thrown.
     */
    @Throws(SMMediaException::class)
    fun prepare(info: CaptureInfo) {
        release()
        captureInfo = info
        val session = AudioServerSession(true)
        session.setCallback(playbackCallback)
        val param = SMAudioServerParam.create()
        param.setSampleRate(SAMPLE_RATE)
        param.setBufferSize(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT))
        session.getPlayer()?.setServerParam(param)
        audio = session
        info.videoInfo.audioVocal?.takeIf { !it.path.isNullOrEmpty() && File(it.path!!).exists() }?.let {
            session.getPlayer()?.getServer()?.setVocalSource(sourceOf(it))
        }
        setBgm(info.videoInfo.audioBGM?.takeIf { it.isSelected })

        val player = VideoPlayerWrapper(false)
        player.setPlayListener(object : VideoPlayerWrapper.PlayerListener {
            override fun onPlayReady(duration: Long, videoWidth: Int, videoHeight: Int) {
                listener?.onPlayReady(duration, videoWidth, videoHeight)
            }

            override fun onSeekComplete(currentPosition: Long) {
                listener?.onProgress(currentPosition)
            }
        })
        val path = videoPathOf(info)
        if (path != null) {
            try {
                player.setVideoPath(path)
            } catch (e: STVideoException) {
                player.release()
                throw SMMediaException(e.errCode, e.message ?: "Video could not be opened: $path", e)
            }
        }
        video = player
    }

    /**
     * Puts the BGM (null: none) on the audio session.
     */
    @Throws(SMAudioException::class)
    fun setBgm(bgm: CaptureAudioModel?) {
        val info = captureInfo
        if (info != null) {
            info.videoInfo.audioBGM = bgm ?: CaptureAudioModel(null)
        }
        val server = audio?.getPlayer()?.getServer() ?: return
        if (bgm == null || bgm.path.isNullOrEmpty()) {
            server.setAccompanimentVolume(0)
            return
        }
        server.setAccompanimentSource(sourceOf(bgm))
        server.setAccompanimentVolume(bgm.volume)
        rangeStart = bgm.startTime
        rangeEnd = bgm.endTime
    }

    /**
     * The part played: of the music, or with isVideo of the video as well.
     */
    @Throws(SMAudioException::class)
    fun setBgmRange(start: Long, end: Long, isVideo: Boolean) {
        rangeStart = start
        rangeEnd = end
        captureInfo?.videoInfo?.audioBGM?.let {
            it.startTime = start
            it.endTime = end
        }
        audio?.getPlayer()?.setAccompanyLoopTime2(start, end)
        if (isVideo) {
            video?.seekTo2(0)
        }
    }

    @Throws(SMAudioException::class)
    fun setVocalVolume(volume: Int, fromUser: Boolean) {
        captureInfo?.videoInfo?.audioVocal?.let { if (fromUser) it.volume = volume }
        audio?.getPlayer()?.getServer()?.setVocalVolume(volume)
    }

    @Throws(SMAudioException::class)
    fun setBgmVolume(volume: Int, fromUser: Boolean) {
        captureInfo?.videoInfo?.audioBGM?.let { if (fromUser) it.volume = volume }
        audio?.getPlayer()?.getServer()?.setAccompanimentVolume(volume)
    }

    /** Must run off the main thread when the video renders through the surface renderer. */
    fun setSurface(surface: Surface, width: Int, height: Int) {
        video?.setSurface2(surface, width, height)
    }

    /** Starts (or resumes) video and sound together. */
    fun startRecording() {
        val player = video ?: return
        if (playing) {
            return
        }
        playing = true
        player.start()
        audio?.start()
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
    }

    /** Pauses video and sound. */
    fun stopRecording() {
        playing = false
        mainHandler.removeCallbacks(progressRunnable)
        video?.pause()
        audio?.pause()
    }

    /** Both players to position (ms from the start of the video). */
    fun beginSeek(position: Long) {
        video?.seekTo2(position)
        audio?.seekTo(rangeStart + position)
    }

    /** Stops playback and frees the audio engine; prepare opens it again. */
    fun releaseEngine() {
        stopRecording()
        audio?.stop()
        audio?.release()
        audio = null
    }

    /** Frees both players and forgets the capture. */
    fun resetEngine() {
        release()
        captureInfo = null
    }

    fun release() {
        stopRecording()
        video?.release()
        video = null
        audio?.release()
        audio = null
    }

    private fun sourceOf(model: CaptureAudioModel): SMSourceParam {
        val source = SMSourceParam.build()
            .setPath(model.path)
            .setNeedDecrypt(model.needDecrypt)
            .setStartTime(model.startTime)
            .setLoudness(model.loudness.toDouble())
        if (model.endTime > model.startTime) {
            source.setEndTime(model.endTime)
        }
        return source
    }

    /** The composed video if it exists, else the recorded one, else the first segment. */
    private fun videoPathOf(info: CaptureInfo): String? {
        val candidates = listOfNotNull(
            info.videoInfo.composedVideoOutputFilePath,
            info.videoInfo.originVideoOutputFilePath,
            info.videoInfo.sourceVideoPath
        ) + info.videoPaths
        return candidates.firstOrNull { File(it).exists() }
    }
}
