/*
 * Declares the presenter contract for the singing screen, bound to SongRecordView. Nearly every
 * member is abstract and grouped into playback, recording setup, lifecycle and recording
 * operations, so behaviour, state and call order all live in concrete subclasses. The concrete
 * members after resumeLyrics hold no state of their own; each forwards to a single abstract
 * member, sometimes under another name or negated, so callers using them get whatever the subclass
 * implements.
 */
package com.lorrenia.recorder.recorderlib.songrecord

import android.content.Context
import android.view.Surface
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * 唱歌界面 Presenter.
 */
abstract class SongRecordPresenter : BasePresenter<SongRecordView>() {
    /**
     * Must stay in step with the BasePresenter type argument SongRecordView.
     */
    override fun getViewClass(): Class<*> {
        return SongRecordView::class.java
    }

    abstract fun initAudio()
    abstract fun initPlayer()

    abstract fun attachFragment(fragment: SongRecordFragment)
    abstract fun setFilePath(filesDir: String)
    abstract fun setTimeOffset(offsetTime: Long)
    abstract fun isMicOn(): Boolean

    abstract fun setMediaBean(value: SMMediaBean)
    /**
     * Unlike setSurface, this accepts a null Surface and takes no size.
     */
    abstract fun setPreviewSurface(surface: Surface?)
    abstract fun isLyricLoaded(lyricInfo: LyricInfo?): Boolean
    abstract fun isReady(): Boolean

    abstract fun getRecorder(): RecordState
    abstract fun getCurrentState(): Int

    // 播放相关接口
    abstract fun isPlaying(): Boolean
    abstract fun openMedia(resId: Long, path: String)
    abstract fun getPositionAt(pts: Long, presentation: Boolean): Long
    abstract fun pausePlayback()
    abstract fun releasePlayer()
    abstract fun setLooping(looping: Boolean)
    /**
     * The default of 0 for millis is fixed here, because Kotlin overrides cannot declare their own
     * defaults, so every call that omits millis passes 0, as seekToPosition does.
     */
    abstract fun seekTo(pos: Long, millis: Long = 0)
    abstract fun setSurfaceSize(width: Int, height: Int)
    abstract fun setSurface(surface: Surface, width: Int, height: Int)
    /**
     * Both bounds are nullable, so either end of the loop range can be passed as null; what a null
     * bound means is left to the implementation.
     */
    abstract fun setLoopRange(start: Long?, end: Long?)
    abstract fun setBgmPath(bgm: String)

    // 录制相关接口
    abstract fun getTotalTime(): Long
    abstract fun prepare()
    abstract fun resetFilter()
    abstract fun isInitialized(): Boolean
    abstract fun setController(controller: AudioVideoController)
    abstract fun setLyricPath(lyricLocalPath: String)
    abstract fun setAudioEffects(audioEffects: AudioEffects)
    abstract fun isAudioReady(): Boolean
    abstract fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    abstract fun isVocalEnabled(): Boolean
    abstract fun getDuration(): Long
    abstract fun setVolume(volume: Int)
    abstract fun setBgmVolume(index: Int)
    abstract fun setBeautyFilter(filter: RecordFilterBean)
    abstract fun setStartPosition(startPosition: Long)
    abstract fun getPlayerPosition(): Long
    abstract fun setEchoEnabled(enable: Boolean)
    abstract fun setPitch(pitch: Int)
    abstract fun setReverb(style: Int)


    // 录制生命周期
    abstract fun isFinished(): Boolean
    abstract fun isPaused(): Boolean
    abstract fun onResume()
    abstract fun onActivityPause()
    abstract fun release()
    abstract fun isRecording(): Boolean

    // 录制操作
    abstract fun getAudioPosition(): Long
    abstract fun getVideoWidth(): Int
    abstract fun getVideoHeight(): Int
    abstract fun startRecord()
    abstract fun startRecordingSession()
    abstract fun stopRecordingSession()
    abstract fun pauseRecord()
    abstract fun resumeRecord()
    abstract fun cancelRecord()
    abstract fun isVideoMode(): Boolean
    abstract fun setMode(mode: Int)
    abstract fun restartRecord()
    abstract fun startPreview()
    abstract fun stopPreview()
    abstract fun setFilter(filter: RecordFilterBean)
    abstract fun switchCamera()
    abstract fun getRecordInfo(): SongRecordInfo
    abstract fun setMuted(mute: Boolean)
    abstract fun stopRecord()
    abstract fun saveRecord()
    /**
     * Re-declares BasePresenter's isStarted as abstract, so each concrete subclass must supply it,
     * even if the base class had a body.
     */
    abstract override fun isStarted(): Boolean
    abstract fun isFlashOn(): Boolean
    abstract fun finishRecord()
    abstract fun getLatency(): Long
    abstract fun onRecordError(code: Int, errMsg: String?)
    abstract fun checkPermissions(context: Context): Boolean
    abstract fun updateScore(scoreIndex: Int, score: Int)
    abstract fun startMonitor()
    abstract fun stopMonitor()
    abstract fun disableFlash()
    abstract fun enableFlash()

    // 录制界面另外用到的接口
    abstract fun canRecord(): Boolean
    abstract fun canSwitchToVideo(): Boolean
    abstract fun exitRecord()
    abstract fun getCurrentFilter(): RecordFilterBean
    abstract fun getRecordMode(): Int
    abstract fun getRecordedTime(): Long
    abstract fun hasGuideVocal(context: Context?): Boolean
    abstract fun isFrontCamera(): Boolean
    abstract fun isGuideEnabled(context: Context?): Boolean
    abstract fun isPreviewUnavailable(): Boolean
    abstract fun isShowIntonation(): Boolean
    abstract fun isSongModeSelectable(): Boolean
    abstract fun prepareRecord()
    abstract fun recordPitchGuidePropsId(): Long
    abstract fun refreshFlashMode()
    abstract fun setNeedDowngradeForScore(need: Boolean)
    abstract fun setTrackVolume(type: Int, volume: Int)
    abstract fun submitFeedback(type: Int, message: String)
    /** The video side comes back (the screen is shown again after the capture tab). */
    abstract fun resumeLyrics()

    /** The screen's filter panel: type 0 is the filter, type 1 the beauty. */
    fun applyFilter(filter: RecordFilterBean) = setBeautyFilter(filter)

    fun applyBeauty(filter: RecordFilterBean) = setFilter(filter)

    fun getRecordState(): RecordState = getRecorder()

    /**
     * Widens the result to a nullable type, so callers must handle null even though getRecordInfo
     * is declared non-null.
     */
    fun getSongRecordInfo(): SongRecordInfo? = getRecordInfo()

    fun getVideoCountDown(): Int = getVideoHeight()

    /**
     * Defined as the exact negation of isVideoMode, so every state that is not video mode counts
     * as audio mode here.
     */
    fun isAudioMode(): Boolean = !isVideoMode()

    fun isRecordStarted(): Boolean = isFlashOn()

    val isVideoRecord: Boolean
        get() = isMicOn()

    fun seekToPosition(position: Long) = seekTo(position)
}
