package com.quasato.lorrenia.capturelib.capture

import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.framework.App
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.exception.SMStatusException
import com.lorrenia.quasato.audio.parms.SMAudioConfigInfo
import com.lorrenia.quasato.audio.parms.SMAudioServerParam
import com.lorrenia.quasato.audio.parms.SMSourceParam
import com.lorrenia.quasato.audio.parms.SMVideoConfigInfo
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.model.LifecycleListener
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Drives one capture session on the shared AudioVideoController: segments are recorded into the
 * CaptureInfo's folder, the BGM plays through the controller's audio server, and the listener
 * hears about progress, photos, ghost pictures and the final video. Calls that block (surfaces,
 * group templates, props) are made off the main thread by the presenter.
 */
class CaptureEngine {

    interface CaptureEngineListener {
        fun onProgress(progress: Long)

        /** The BGM or template ran out while recording. */
        fun onProgressTick()

        fun onVideoCaptured(videoPath: String)

        fun onStopError(exception: Exception)

        fun onFinish()

        fun onGhostPictureChanged(path: String?)

        fun onTakePhoto(photoPath: String?)

        fun onLoadingError(exception: Exception?)

        fun onMicrophoneOccupied()

        fun onNeedInitAudioParams()

        fun onSetDittoSurfaceComplete(surface: Any?, width: Int, height: Int)

        /** time is the id of the ditto BGM whose video is ready. */
        fun onDittoVideoReady(time: Long, width: Int, height: Int)

        /** The last segment is gone; isAllDelete when none is left. */
        fun deleteLastSegment(isAllDelete: Boolean)
    }

    companion object {
        const val TAG = "CaptureEngine"
        private const val PROGRESS_INTERVAL_MS = 50L
        private const val RENDER_WAIT_MS = 1000L
        private const val SEGMENT_WAIT_MS = 5000L
        /** Resource id in the sticker range of the video SDK, used for props packages. */
        private const val PROPS_EFFECT_ID = 40000
        private const val OUTPUT_WIDTH = 720
        private const val OUTPUT_HEIGHT = 1280
        private const val OUTPUT_BIT_RATE = 4 * 1024 * 1024
    }

    private var listener: CaptureEngineListener? = null
    private var controller: AudioVideoController? = null
    private var captureInfo: CaptureInfo? = null

    private var mode: Int = -1
    private var speed: Int = 0
    @Volatile
    private var recording = false
    private var flashOn = false
    private var frontCamera = true
    private var currentPosition = -1

    private var filter: RecordFilterBean? = null
    private var beautyFilter: RecordFilterBean? = null
    private var propsId: Long = 0

    private var rangeStart: Long = 0
    private var rangeEnd: Long = 0
    private var pendingSeek = false

    /** Recorded length of the finished segments. */
    private var recordedDuration: Long = 0
    private var segmentStartClock: Long = 0
    /** Open from a segment's start until the video encoder has closed the segment's file. */
    @Volatile
    private var segmentClosed = CountDownLatch(0)

    private var dittoSurface: Surface? = null
    private var frameWidth = 0
    private var frameHeight = 0

    private val mainHandler = Handler(Looper.getMainLooper())
    private var tickThread: HandlerThread? = null
    private var tickHandler: Handler? = null
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!recording) {
                return
            }
            val progress = getDuration()
            // The listener updates the page's views: it is told on the main thread.
            mainHandler.post { listener?.onProgress(progress) }
            val bgm = captureInfo?.videoInfo?.audioBGM
            // A selected BGM with an end stops feeding progress once its range is used up.
            if (bgm != null && bgm.isSelected && bgm.endTime > bgm.startTime &&
                progress >= bgm.endTime - bgm.startTime) {
                mainHandler.post { listener?.onProgressTick() }
            }
            tickHandler?.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    fun setListener(listener: CaptureEngineListener?) {
        this.listener = listener
    }

    fun getListener(): CaptureEngineListener? = listener

    fun setController(controller: AudioVideoController) {
        this.controller = controller
        frontCamera = controller.isMirrorEnabled()
        controller.setVideoListener(object : LifecycleListener {
            // a late close of the last segment may have counted the new segment's latch down
            override fun onStart() { if (segmentClosed.count == 0L) segmentClosed = CountDownLatch(1) }
            override fun onStop() = segmentClosed.countDown()
        })
    }

    fun getCaptureInfo(): CaptureInfo? = captureInfo

    /**
     * Takes over the session's info. Where the controller has no audio server yet, it is set up
     * here and the listener is asked for the audio parameters.
     */
    @Throws(SMMediaException::class)
    fun setCaptureInfo(info: CaptureInfo) {
        val c = controller ?: throw SMMediaException(100001, "No AudioVideoController attached.")
        captureInfo = info
        if (info.recordMode != -1) {
            mode = info.recordMode
        }
        refreshDuration()
        if (!c.isServerReady()) {
            // the clip records on the audio server of recording with music: its START runs the video encoder too
            val params = AudioConfigManager.getAudioParams()
            c.initServer(SMAudioConfigInfo.create()
                .setAudioServerType(SMAudioServerParam.AudioServerType.BGM_RECORD)
                .setSampleRate(params.getSamplerate())
                .setBufferSize(params.getBufferSize())
                .setStreamType(params.getStreamType())
                .setRecorderChannelCount(params.getRecordChannelCount())
                .setPlayerChannelCount(2)
                .setAdaptationType(params.getAdaptationType())
                .setAudioStrategy(params.getAudioStrategy()))
            // the microphone records the clip's sound to the capture's vocal file
            info.videoInfo.audioVocal?.path?.let { c.getAudioInfo(SMSourceParam.build().setPath(it).setStartInRecordTime(0)) }
            listener?.onNeedInitAudioParams()
        }
        if (!c.isVideoReady()) {
            updateServer()
        }
    }

    fun clearCaptureInfo() {
        stopTicks()
        recording = false
        captureInfo = null
        recordedDuration = 0
        currentPosition = -1
    }

    fun getMode(): Int = mode

    fun isFrontCamera(): Boolean = frontCamera

    fun setMode(mode: Int) {
        this.mode = mode
        captureInfo?.recordMode = mode
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
        try {
            controller?.setPlaybackSpeed(speed)
        } catch (e: SMAudioException) {
            Log.e(TAG, "setSpeed error", e)
        }
    }

    /**
     * Applies the output size and camera side to the video core.
     */
    @Throws(SMVideoException::class)
    fun updateServer() {
        val c = controller ?: throw SMVideoException(100002, "No AudioVideoController attached.")
        val config = SMVideoConfigInfo.create()
            .setOutputWidth(OUTPUT_WIDTH)
            .setOutputHeight(OUTPUT_HEIGHT)
            .setBitRate(OUTPUT_BIT_RATE)
            .setFrontCameraForDefault(frontCamera)
        c.applyConfig(config)
        if (!c.isVideoReady()) {
            throw SMVideoException(100003, "Video server is not ready.")
        }
    }

    // ---- surfaces ----

    fun setSurface(surface: Surface, width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
        controller?.setSurface(surface, width, height)
    }

    fun updateSurface(surface: Surface, width: Int, height: Int) {
        setSurface(surface, width, height)
    }

    /**
     * Moves the camera preview onto the holder's surface and waits (at most a second) for the
     * render in flight to finish, so the caller can swap the views afterwards.
     */
    fun setPreviewSurface(holder: SurfaceHolder) {
        val c = controller ?: return
        val latch = CountDownLatch(1)
        c.setProgressListener(CameraLatchCallback(latch))
        val frame = holder.surfaceFrame
        c.setSurface(holder.surface, frame.width(), frame.height())
        latch.await(RENDER_WAIT_MS, TimeUnit.MILLISECONDS)
        c.setProgressListener(null)
    }

    /**
     * The ditto video is drawn into the given surface; the listener hears once the render took it.
     */
    fun setDittoSurface(surface: Surface, width: Int, height: Int) {
        dittoSurface = surface
        val c = controller
        if (c != null) {
            val latch = CountDownLatch(1)
            c.setProgressListener(DittoLatchCallback(latch))
            c.setSurface(surface, width, height)
            latch.await(RENDER_WAIT_MS, TimeUnit.MILLISECONDS)
            c.setProgressListener(null)
        }
        listener?.onSetDittoSurfaceComplete(surface, width, height)
    }

    fun stopPreview() {
        controller?.stopPreview()
    }

    // ---- recording ----

    /**
     * Readies the audio side for a new recording: the BGM is put back at its start.
     */
    fun prepare() {
        val c = controller ?: return
        if (!c.isServerReady()) {
            listener?.onNeedInitAudioParams()
            return
        }
        c.seekAudio(rangeStart, 0)
        listener?.onLoadingError(null)
    }

    /**
     * Opens a new segment and starts recording into it; the first segment starts the audio and
     * video, later ones resume them.
     */
    @Throws(SMAudioException::class)
    fun startRecord() {
        val info = captureInfo ?: throw SMAudioException(-1, "No capture info.")
        val c = controller ?: throw SMAudioException(-1, "No AudioVideoController attached.")
        val first = info.videoInfo.segmentList.isEmpty()
        CaptureInfo.addSegment(info, speed)
        val segment = info.videoInfo.segmentList.lastOrNull()
            ?: throw SMAudioException(-1, "Capture folder is missing: ${info.filesDir}")
        segment.filterBean = filter
        segment.faceThemeBean = beautyFilter
        segment.propsId = propsId
        segmentClosed = CountDownLatch(1)
        try {
            if (pendingSeek) {
                c.seekTo(rangeStart + recordedDuration)
                pendingSeek = false
            }
            if (first) {
                // the microphone's recording is the clip's own sound unless it is shot over music
                info.videoInfo.audioVocal?.isSelected = info.videoInfo.audioBGM?.isSelected != true
                c.startPlaybackFile(segment.videoOutputPath)
            } else {
                c.resumePlaybackDelayed(segment.videoOutputPath, 0)
            }
        } catch (e: SMStatusException) {
            info.videoInfo.segmentList.remove(segment)
            listener?.onMicrophoneOccupied()
            throw e
        }
        segmentStartClock = SystemClock.elapsedRealtime()
        recording = true
        startTicks()
    }

    /**
     * Pauses the recording and closes the open segment; its last frame becomes the ghost picture.
     */
    fun pauseCapture() {
        if (!recording) {
            return
        }
        val duration = getDuration()
        recording = false
        stopTicks()
        controller?.pause(true)
        val info = captureInfo ?: return
        CaptureInfo.completeSegment(info, duration)
        recordedDuration = duration
        val segment = info.videoInfo.segmentList.lastOrNull() ?: return
        val c = controller
        if (c == null) {
            listener?.onGhostPictureChanged(null)
            return
        }
        val ghostPath = segment.ghostPicturePath
        c.setOverlay(ghostPath) { success, _ ->
            listener?.onGhostPictureChanged(if (success) ghostPath else null)
        }
    }

    /** Resumes the audio preview after a pause of the screen. */
    fun resumeCapture() {
        if (recording) {
            return
        }
        try {
            controller?.resumeAudio()
        } catch (e: SMAudioException) {
            Log.e(TAG, "resumeCapture error", e)
        }
    }

    fun stopRecord() {
        if (recording) {
            pauseCapture()
        }
        controller?.stopAudio()
    }

    /**
     * Closes the open segment and writes the recorded length into the capture info.
     */
    fun finishSegment() {
        if (recording) {
            pauseCapture()
        }
        val info = captureInfo ?: return
        CaptureInfo.completeSegment(info, recordedDuration)
        info.videoInfo.duration = recordedDuration
    }

    /**
     * Joins the segments into the origin video; the listener gets its path, or the error.
     */
    fun finishCapture() {
        val info = captureInfo
        if (info == null) {
            listener?.onStopError(CaptureStateException("No capture info."))
            return
        }
        finishSegment()
        val output = info.videoInfo.originVideoOutputFilePath
        if (output.isNullOrEmpty()) {
            listener?.onStopError(CaptureStateException("Nothing recorded."))
            return
        }
        val closed = segmentClosed
        // the segments' files are complete once the encoder has closed the last one
        Observable.fromCallable { closed.await(SEGMENT_WAIT_MS, TimeUnit.MILLISECONDS); info.videoPaths.filter { File(it).exists() } }
            .map { paths -> if (paths.isEmpty()) throw CaptureStateException("Nothing recorded.") else ConcatSourceCallable(info.filesDir ?: File(output).parent, paths).call() }
            .map(ConcatFinalizer(output))
            .subscribeOn(Schedulers.io())
            .subscribe({ ok ->
                if (ok) {
                    info.videoInfo.duration = recordedDuration
                    listener?.onVideoCaptured(output)
                    listener?.onFinish()
                } else {
                    listener?.onStopError(CaptureStateException("Concat failed: $output"))
                }
            }, { e ->
                ErrorLogger.onError(e)
                listener?.onStopError(e as? Exception ?: RuntimeException(e))
            })
    }

    fun isRecording(): Boolean = recording

    /**
     * Recorded length: the finished segments plus, while recording, the open one at its speed.
     */
    fun getDuration(): Long {
        if (!recording) {
            return recordedDuration
        }
        val elapsed = SystemClock.elapsedRealtime() - segmentStartClock
        return recordedDuration + when (speed) {
            11 -> elapsed * 2
            12 -> elapsed * 3
            21 -> elapsed / 2
            22 -> elapsed / 3
            else -> elapsed
        }
    }

    /** Re-reads the recorded length from the segments of the capture info. */
    fun refreshDuration() {
        recordedDuration = captureInfo?.videoInfo?.segmentList?.lastOrNull()?.endTimeMs ?: 0L
    }

    /** Position of the audio playback. */
    fun getCurrentTime(): Long = controller?.queryPosition() ?: 0L

    /**
     * Deletes the last segment's file, moves the audio back to the new end and tells the listener.
     */
    fun removeLastSegment() {
        if (recording) {
            pauseCapture()
        }
        val info = captureInfo ?: return
        CaptureInfo.deleteSegment(info)
        refreshDuration()
        info.videoInfo.duration = recordedDuration
        controller?.seekAudio(rangeStart + recordedDuration, 0)
        val last = info.videoInfo.segmentList.lastOrNull()
        listener?.onGhostPictureChanged(last?.ghostPicturePath)
        listener?.deleteLastSegment(info.videoInfo.segmentList.isEmpty())
    }

    /**
     * Sets the part of the BGM that is recorded over. With isEnd, second is the end; otherwise it
     * is the length from start. needDelay leaves the seek to the next start of recording.
     */
    @Throws(SMAudioException::class)
    fun setRange(start: Long, second: Long, needDelay: Boolean, isEnd: Boolean) {
        rangeStart = start
        rangeEnd = if (isEnd) second else start + second
        controller?.setRecorderRange(rangeStart, rangeEnd, true)
        if (needDelay) {
            pendingSeek = true
        } else {
            controller?.seekTo(rangeStart + recordedDuration)
        }
    }

    // ---- audio ----

    /**
     * Puts the BGM in the capture info (null clears it) and its range on the audio server; a BGM
     * that is a video (ditto) is loaded into the video player.
     */
    @Throws(SMAudioException::class)
    fun applyBgm(bgm: CaptureAudioModel?) {
        val info = captureInfo ?: throw SMAudioException(-1, "No capture info.")
        if (bgm == null) {
            info.videoInfo.audioBGM = CaptureAudioModel(null)
            rangeStart = 0
            rangeEnd = 0
            return
        }
        val model = bgm.copy()
        model.isSelected = true
        info.videoInfo.audioBGM = model
        setRange(model.startTime, if (model.endTime > model.startTime) model.endTime else model.duration, false, true)
        val path = model.path
        if (model.isVideoFile && !path.isNullOrEmpty()) {
            controller?.prepareVideoPlayer(path)
            listener?.onDittoVideoReady(model.id, model.videoWidth, model.videoHeight)
        }
    }

    @Throws(SMAudioException::class)
    fun startVocal() {
        controller?.startAudio()
    }

    /** Clears the recorded vocal so the next recording starts over. */
    fun resetVocal() {
        captureInfo?.videoInfo?.audioVocal?.duration = 0
        captureInfo?.videoInfo?.audioVocal?.endTime = 0
    }

    @Throws(SMAudioException::class)
    fun releaseVocalEngine() {
        controller?.pauseAudio()
    }

    fun releaseAudioEngine() {
        controller?.stopAudio()
    }

    fun releaseAudio() {
        controller?.releaseAudioServer()
    }

    fun releaseCapture() {
        stopTicks()
        recording = false
        controller?.releaseVideoCore()
        dittoSurface = null
        tickThread?.quitSafely()
        tickThread = null
        tickHandler = null
    }

    // ---- camera ----

    fun toggleCamera() {
        val c = controller ?: return
        c.toggleMirror()
        frontCamera = c.isMirrorEnabled()
        // The flash belongs to the back camera; a switch turns it off.
        flashOn = false
    }

    fun isFlashSupported(): Boolean {
        return !frontCamera &&
            App.INSTANCE.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    fun isFlashOn(): Boolean = flashOn

    fun switchFlashLight() {
        if (!isFlashSupported()) {
            throw CaptureStateException("Flash is not supported by this camera.")
        }
        flashOn = !flashOn
    }

    fun resetFlashLight() {
        flashOn = false
    }

    /**
     * Saves the current frame as a photo at path; the result reaches the listener through
     * PictureFilterCallback.
     */
    fun takePhoto(path: String) {
        val c = controller
        if (c == null) {
            listener?.onLoadingError(SMVideoException(100999, "TakePhoto error."))
            return
        }
        c.setOverlay(path, PictureFilterCallback(path, this))
    }

    // ---- effects ----

    fun setFilter(filter: RecordFilterBean) {
        this.filter = filter
        controller?.applyFilter(filter)
    }

    fun setBeautyFilter(filter: RecordFilterBean) {
        this.beautyFilter = filter
        controller?.applyFilter(filter)
    }

    /** Applies the current filter and beauty again, e.g. after the video core was recreated. */
    fun applyEffect() {
        filter?.let { controller?.applyFilter(it) }
        beautyFilter?.let { controller?.applyFilter(it) }
    }

    /**
     * Switches to the props package at path (id 0 or no path takes the props off).
     */
    fun switchProps(propsId: Long, path: String?, autoPlay: Boolean): Boolean {
        val c = controller ?: return false
        this.propsId = if (path.isNullOrEmpty()) 0 else propsId
        val bean = RecordFilterBean(filterType = PROPS_EFFECT_ID, filterPath = path, level = if (autoPlay) 1f else 0f)
        return c.applyFilter(bean)
    }

    // ---- group templates ----

    /**
     * Loads the group template into the video core. The pair is (applied, model).
     */
    fun applyGroup(model: CaptureGroupModel?): Pair<Boolean, CaptureGroupModel?> {
        val info = captureInfo
        info?.videoInfo?.groupInfo = model
        if (model == null) {
            currentPosition = -1
            return true to null
        }
        val c = controller ?: return false to model
        val config = c.loadMusic(model.templateDirPath) ?: return false to model
        return c.applyFilterConfig(config) to model
    }

    /**
     * Makes position the slot the camera records into. previous is the slot just left (-1: none).
     */
    fun setPosition(position: Int, previous: Int = -1) {
        val c = controller ?: return
        currentPosition = position
        c.replaceSegment(position, null)
        if (previous >= 0 && previous != position) {
            c.seekVideo(previous.toLong())
        }
        c.flush()
    }

    fun setPositionAt(position: Int, needDelay: Boolean) {
        if (needDelay) {
            mainHandler.postDelayed({ setPosition(position) }, 300)
        } else {
            setPosition(position)
        }
    }

    /** Removes the material video of the slot; its material is no longer selected. */
    fun deleteMaterial(position: Int): Boolean {
        val c = controller ?: return false
        val removed = c.removeSegment(position)
        if (removed) {
            captureInfo?.videoInfo?.groupInfo?.materialList
                ?.filter { it.id.toInt() == position }
                ?.forEach { it.isSelected = false }
        }
        return removed
    }

    // ---- progress ----

    private fun startTicks() {
        if (tickThread == null) {
            tickThread = HandlerThread("capture-progress").also { it.start() }
            tickHandler = Handler(tickThread!!.looper)
        }
        tickHandler?.removeCallbacks(tickRunnable)
        tickHandler?.post(tickRunnable)
    }

    private fun stopTicks() {
        tickHandler?.removeCallbacks(tickRunnable)
    }

    private class CaptureStateException(message: String) : IllegalStateException(message)
}
