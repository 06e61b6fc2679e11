package com.quasato.lorrenia.capturelib.capture

import android.view.Surface
import android.view.SurfaceHolder
import androidx.fragment.app.Fragment
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureRecordMode
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * Contract for the recording screen presenter. getViewClass must keep matching the
 * RecordCaptureView type argument.
 */
internal abstract class CapturePresenter : BasePresenter<RecordCaptureView>() {
    abstract fun onResume()
    abstract fun onViewReady()
    abstract fun onPause()
    abstract fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    abstract fun onDestroy()

    abstract fun startCapture(
        info: CaptureInfo,
        audioModel: CaptureAudioModel?,
        groupModel: CaptureGroupModel?,
        audioPath: String?,
        videoPath: String?
    )

    abstract fun startPreview()
    abstract fun stopPreview()
    abstract fun startRecord()
    abstract fun changeRecordMode(@CaptureRecordMode mode: Int)
    abstract fun switchRecordMode(
        @CaptureRecordMode mode: Int,
        create: Boolean
    )

    abstract fun finishRecord()
    abstract fun isRecordingActive(): Boolean

    abstract fun getRecordPath(): String

    abstract fun isRecordingPaused(): Boolean
    abstract fun resumeRecording()
    abstract fun pauseRecording()
    abstract fun cancelRecording()
    abstract fun getCurrentIndex(): Int
    abstract fun seekTo(position: Long)
    abstract fun getTotalDuration(): Long
    abstract fun getRecordTime(): Long
    abstract fun updateSurface(surface: Surface, w: Int, h: Int)
    abstract fun updateRecordRange(segmentStart: Long, segmentDuration: Long, replace: Boolean)
    abstract fun keepRecordIndex(index: Int)
    abstract fun getRemainingDuration(): Long
    abstract fun hasPermission(permission: Int): Boolean
    abstract fun clearRecord()
    abstract fun isPlaying(): Boolean
    abstract fun setTopic(topic: TopicModel?)
    /**
     * Overrides cannot redeclare default values, so callers omitting updateMusic always pass true
     * in every implementation.
     */
    abstract fun switchProps(id: Long, groupPath: String?, updateMusic: Boolean = true)
    abstract fun startCountDown()
    abstract fun stopCountDown()
    abstract fun setVolume(volume: Int)
    /**
     * These defaults hold for every implementation: no item, force true, loop false.
     */
    abstract fun enableBackgroundMusic(item: CaptureAudioModel? = null, force: Boolean = true, loop: Boolean = false)
    abstract fun getCaptureInfo(): CaptureInfo
    abstract fun setFilterIndex(index: Int)
    abstract fun setPendingFilter(model: RecordFilterBean)
    abstract fun applyFilter(model: RecordFilterBean)
    abstract fun previewFilter(model: RecordFilterBean)
    abstract fun bindController(controller: AudioVideoController)
    abstract fun setRecordRange(rangeStart: Long, rangeEnd: Long)
    abstract fun setRecordDuration(duration: Long)
    abstract fun setRecordSpeed(recordSpeed: Int)
    /**
     * Implementations must accept a null surface or holder here, unlike updateSurface, which takes
     * a non-null Surface.
     */
    abstract fun setSurface(surface: Surface?, w: Int, h: Int)
    abstract fun setSurfaceHolder(holder: SurfaceHolder?)
    abstract fun setPreviewSurface(surface: Surface?, w: Int, h: Int)
    abstract fun resetProgress()
    abstract fun getCameraMode(): Int
    abstract fun isFrontCamera(): Boolean
    abstract fun isCameraOpened(): Boolean
    abstract fun isCameraReady(): Boolean
    abstract fun flipCamera()
    abstract fun openCamera()
    abstract fun closeCamera()
    abstract fun resetRecord()
    abstract fun releaseCamera()
    abstract fun resumeCamera()
    abstract fun pauseCamera()
    abstract fun attachFragment(fragment: Fragment)
    abstract fun setGroupModel(groupModel: CaptureGroupModel?)
    abstract fun switchCamera()
    abstract fun setPlaceholderSelected(n: Int, selected: Boolean)
    /**
     * set defaults to true for all implementations, because overrides may not change it.
     */
    abstract fun autoChooseCameraPosition(set: Boolean = true)

    override fun getViewClass(): Class<*> = RecordCaptureView::class.java
}
