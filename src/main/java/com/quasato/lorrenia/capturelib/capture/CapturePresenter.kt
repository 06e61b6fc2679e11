/*
 * Defines the recording screen's presenter. Implementations supply the abstract capture, audio,
 * filter, props, template and permission operations, and the public members below map the screen's
 * calls onto them, often with several names for one operation. The only state kept here is
 * filterMode, which records whether the filter panel was last opened for filters or for beauty.
 * Derived values such as segment count, recorded length and user-video presence are read from
 * getCaptureInfo's videoInfo on each call. They fall back to 0 or false when any link in that
 * chain is null.
 */
package com.quasato.lorrenia.capturelib.capture

import android.app.ActivityManager
import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import androidx.fragment.app.Fragment
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * Contract for the recording screen presenter. getViewClass must keep matching the
 * RecordCaptureView type argument.
 *
 * The abstract members are what the presenter implements; the open members below them are the
 * names the capture screen calls, each expressed through the abstract ones.
 */
abstract class CapturePresenter : BasePresenter<RecordCaptureView>() {
    abstract fun setPreviewSurface(holder: SurfaceHolder)
    abstract fun cancelDownloadPlaceholder(tplId: Int)
    abstract fun onSurfaceChanged(surface: Surface, width: Int, height: Int)
    abstract fun updateSurface(surface: Surface, width: Int, height: Int)
    /** End time (ms of recording) at which the view hears onCountDownTimeEnd. */
    abstract fun setCountDownTime(time: Long)
    abstract fun resetCountDownTime()
    abstract fun setCaptureMode(mode: Int)
    abstract fun getCaptureMode(): Int
    abstract fun getCountDownSeconds(): Int
    abstract fun setCountDownMode(mode: Int)
    abstract fun requestDittoData()
    abstract fun requestGroupData()
    abstract fun setUserPosition(position: Int)
    abstract fun autoChoosePosition(hasVocal: Boolean)
    abstract fun setRecordPosition(userPosition: Int, needDelay: Boolean)
    abstract fun applyGroupModel(model: CaptureGroupModel?)
    abstract fun showMaxTime(time: Long)
    abstract fun prepareRecord()
    abstract fun startRecord(): Boolean
    abstract fun pauseRecord()
    abstract fun resumeRecord()
    abstract fun reShoot()
    abstract fun setDittoSurface(surface: Surface, width: Int, height: Int)
    abstract fun trimRecordRange(left: Long, offset: Long, needDelay: Boolean)
    abstract fun finishRecord(mode: Int)
    abstract fun stopPreview()
    abstract fun isRecording(): Boolean
    abstract fun onPause()
    abstract fun clearCaptureState()
    abstract fun setRecordRange(left: Long, right: Long)
    abstract fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
    abstract fun setFilter(filter: RecordFilterBean)
    abstract fun setBeautyFilter(filter: RecordFilterBean)
    abstract fun applyFilter()
    abstract fun applyFaceTheme()
    abstract fun toggleCamera()
    abstract fun isFrontCameraMode(): Boolean
    abstract fun isFlashSupported(): Boolean
    abstract fun switchFlashLight()
    abstract fun resetFlashLight()
    abstract fun takePhoto()
    abstract fun setSpeed(speed: Int)
    abstract fun cycleCountDown()
    abstract fun initFilters()
    abstract fun getBgmTitle(): String?
    abstract fun getCaptureInfo(): CaptureInfo?
    abstract fun updateVideoServer()
    abstract fun getCurrentTime(): Long
    abstract fun getMaxRecordTimeValue(): Long
    abstract fun getMinRecordTime(): Long
    abstract fun getRecordStateValue(): Int
    abstract fun setBackgroundMusic(
        audioModel: CaptureAudioModel?,
        showLyric: Boolean,
        isAfterPermission: Boolean
    )
    abstract fun onTopicSelected(topic: TopicModel)
    abstract fun hasSelectedMaterial(pos: Int): Boolean
    abstract fun deleteMaterialVideo(position: Int)
    abstract fun requestDeleteLastSegment()
    abstract fun attachController(controller: AudioVideoController)
    abstract fun hasUserPositionPlaceholder(): Boolean
    abstract fun loadAlbumLatestPhoto()
    abstract fun hasDittoCache(): Boolean
    abstract fun startCapture(
        info: CaptureInfo?,
        model: CaptureAudioModel?,
        groupModel: CaptureGroupModel?,
        captureSource: String?,
        promoteId: String?
    )
    abstract fun requestPermission()
    abstract fun requestPermissions(fragment: Fragment)
    abstract fun releaseVocal()
    abstract fun startVocal()
    abstract fun isTooShort(): Boolean
    abstract fun releaseAudio()
    abstract fun releaseCapture()
    abstract fun downloadFilter(filter: RecordFilterBean)
    abstract fun changeRecordMode(mode: Int, docommit: Boolean)
    abstract fun switchProps(propsId: Long, path: String?, autoPlay: Boolean)
    abstract fun loadPropsEntrance(propsId: Long)
    abstract fun getCurrentPropsId(): Long

    override fun getViewClass(): Class<*> = RecordCaptureView::class.java

    // ---- the names the capture screen calls ----

    /** 0 while the filter panel was opened for filters, 1 for beauty. */
    private var filterMode = 0

    /**
     * Stays 0 until applyBeauty() runs. applyFilter(filter) and the select and set methods for
     * filters and beauty leave it unchanged.
     */
    fun getFilterMode(): Int = filterMode

    /** Asks for the permissions the screen needs. */
    fun bindView(fragment: Fragment) = requestPermissions(fragment)

    fun grantPermission() = requestPermission()

    fun setAVController(controller: AudioVideoController) = attachController(controller)

    fun initCapture(
        info: CaptureInfo?,
        model: CaptureAudioModel?,
        groupModel: CaptureGroupModel?,
        captureSource: String?,
        promoteId: String?
    ) = startCapture(info, model, groupModel, captureSource, promoteId)

    /** The audio server wants its parameters from the screen. */
    fun initAudio() {
        // Does nothing while no view is attached, because view is null-checked.
        view?.onNeedInitAudioParams()
    }

    fun initVideo() = updateVideoServer()

    fun startVideoServer() = updateVideoServer()

    fun release() {
        // Capture resources are released first, then audio, on every call.
        releaseCapture()
        releaseAudio()
    }

    fun onFragmentPause() = onPause()

    /**
     * Same as onFragmentPause: both reach onPause.
     */
    fun notifyPaused() = onPause()

    // surfaces

    fun setSurfaceHolder(holder: SurfaceHolder) = setPreviewSurface(holder)

    /**
     * Unlike the SurfaceHolder form setPreviewSurface(holder), this overload routes to
     * onSurfaceChanged, so the argument types decide which operation runs.
     */
    fun setPreviewSurface(surface: Surface, width: Int, height: Int) = onSurfaceChanged(surface, width, height)

    fun setCameraSurface(surface: Surface, width: Int, height: Int) = updateSurface(surface, width, height)

    fun setVideoSurface(surface: Surface, width: Int, height: Int) = setDittoSurface(surface, width, height)

    fun releaseSurface() = stopPreview()

    /**
     * num becomes the user position, and isJustShowCameraImage is passed on as needDelay.
     */
    fun scaleSurface(num: Int, isJustShowCameraImage: Boolean) = setRecordPosition(num, isJustShowCameraImage)

    // recording state

    fun getRecordStatus(): Int = getRecordStateValue()

    /**
     * False while the record state value equals 2 or a recording is running. For example, state 1
     * with isRecording false gives true.
     */
    fun canStartRecord(): Boolean = getRecordStateValue() != 2 && !isRecording()

    fun startRecordingEngine(): Boolean = startRecord()

    fun pauseRecording() = pauseRecord()

    fun resumeRecord(mode: Int) {
        // The mode is stored before resuming, so the resumed recording uses the new mode.
        setCaptureMode(mode)
        resumeRecord()
    }

    fun completeRecord(mode: Int) = finishRecord(mode)

    /** A group (template) recording finishes in mode 6. */
    fun completeGroupRecord(force: Boolean) = finishRecord(6)

    fun deleteSegment(index: Int) = requestDeleteLastSegment()

    /**
     * Counts the finished segments. Returns 0 when the capture info, its video info or the segment
     * list is missing.
     */
    fun getSegmentCount(): Int = getCaptureInfo()?.videoInfo?.segmentList?.size ?: 0

    fun getRecordCount(): Int = getSegmentCount()

    /**
     * Equals the segment count. With 3 segments at indices 0 to 2, this returns 3, the index the
     * next segment takes in a zero-based list.
     */
    fun getCurrentSectionIndex(): Int = getSegmentCount()

    /** Recorded length of the finished segments. */
    fun getRecordedDuration(): Long = getCaptureInfo()?.videoInfo?.segmentList?.lastOrNull()?.endTimeMs ?: 0L

    /**
     * Same as getRecordedDuration, which takes the last segment's endTimeMs. Segments ending at
     * 4000 and 9500 give 9500, and no segments give 0.
     */
    fun getSegmentTime(): Long = getRecordedDuration()

    /**
     * These properties and the getters below read the two abstract values on every access; nothing
     * is cached here.
     */
    val maxDuration: Long
        get() = getMaxRecordTimeValue()

    val minDuration: Long
        get() = getMinRecordTime()

    fun getMaxRecordDuration(): Long = getMaxRecordTimeValue()

    fun getMinRecordDuration(): Long = getMinRecordTime()

    fun setRecordMode(mode: Int, isInit: Boolean) {
        // The capture mode is stored first, then isInit is forwarded as changeRecordMode's
        // docommit.
        setCaptureMode(mode)
        changeRecordMode(mode, isInit)
    }

    // count down

    /** Seconds of the count down before recording. */
    val countDownTime: Int
        get() = getCountDownSeconds()

    /**
     * This Int overload sets the count-down mode, while the abstract Long overload sets the end
     * time. Passing 3 and passing 3L therefore call different operations.
     */
    fun setCountDownTime(seconds: Int) = setCountDownMode(seconds)

    fun openMediaSettings() = cycleCountDown()

    /** The count down stops the recording at endTime. */
    fun setRecordEndTime(endTime: Long) = setCountDownTime(endTime)

    // camera

    fun switchCameraFacing() = toggleCamera()

    fun switchFlash() = switchFlashLight()

    fun refreshFlashlightState() = resetFlashLight()

    fun isLowPerformanceDevice(): Boolean {
        // Asks ActivityManager.isLowRamDevice through the application context. Returns false when
        // the service cannot be cast to ActivityManager.
        val manager = App.INSTANCE.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.isLowRamDevice ?: false
    }

    // filters

    fun showFilterDialog() {
        // Stores filter mode 0 before applying, so getFilterMode already reads 0 while applyFilter
        // runs.
        filterMode = 0
        applyFilter()
    }

    fun applyBeauty() {
        // Stores beauty mode 1 before applying the face theme, so getFilterMode reads 1 during it.
        filterMode = 1
        applyFaceTheme()
    }

    fun applyFilter(filter: RecordFilterBean) {
        // Stores the filter, then applies it; filterMode is not touched.
        setFilter(filter)
        applyFilter()
    }

    fun selectFilter(filter: RecordFilterBean) = setFilter(filter)

    fun selectBeauty(filter: RecordFilterBean) = setBeautyFilter(filter)

    fun setBeauty(filter: RecordFilterBean) = setBeautyFilter(filter)

    fun applyBeauty(filter: RecordFilterBean) = setBeautyFilter(filter)

    // props

    var props: Long
        get() = getCurrentPropsId()
        set(value) = loadPropsEntrance(value)

    /**
     * The props setter goes to the same loadPropsEntrance, and its getter reads getCurrentPropsId.
     * A read right after a write returns what the implementation reports, not necessarily the
     * assigned id.
     */
    fun loadProps(propsId: Long) = loadPropsEntrance(propsId)

    /**
     * The Int id is widened to Long.
     */
    fun selectProps(propsId: Int, name: String) = loadPropsEntrance(propsId.toLong())

    /**
     * Both two-argument forms switch props with autoPlay set to true.
     */
    fun applyDownloadedProps(propsId: Long, path: String?) = switchProps(propsId, path, true)

    fun switchProps(propsId: Long, path: String?) = switchProps(propsId, path, true)

    // ditto and group

    fun canShowDittoGuide(): Boolean = hasDittoCache()

    fun setGroupModel(model: CaptureGroupModel?) = applyGroupModel(model)

    fun refreshGroupData() = requestGroupData()

    /** The slot position is the one the camera records into now. */
    fun isUserPositionSet(position: Int): Boolean =
        getCaptureInfo()?.videoInfo?.groupInfo?.getCurrentCameraPosition() == position

    /**
     * This form asks the implementation. The position form above compares the group's current
     * camera position and gives false when any link in the chain is null.
     */
    fun isUserPositionSet(): Boolean = hasUserPositionPlaceholder()

    /** Something was recorded for the user's slot, now or cached for another slot. */
    fun hasUserVideo(): Boolean {
        // Without video info, nothing counts as recorded.
        val videoInfo = getCaptureInfo()?.videoInfo ?: return false
        // True if there is at least one segment or the group holds at least one video; a missing
        // group counts as 0.
        return videoInfo.segmentList.isNotEmpty() || (videoInfo.groupInfo?.groupVideos?.size() ?: 0) > 0
    }

    // topics

    fun bindTopic(topic: TopicModel) = onTopicSelected(topic)

    /**
     * Clears RecordTopicManager directly rather than through the implementation.
     */
    fun clearTopicEvent() = RecordTopicManager.clear()

    // background music

    val bgmName: String?
        get() = getBgmTitle()

    /**
     * This form always passes isAfterPermission as false.
     */
    fun setBackgroundMusic(audioModel: CaptureAudioModel?, showLyric: Boolean) =
        setBackgroundMusic(audioModel, showLyric, false)

    /**
     * Lyrics are shown exactly when a model is given. A null model is passed with showLyric false.
     */
    fun setBgm(model: CaptureAudioModel?, needTrack: Boolean, isChooseMusicAction: Boolean) =
        setBackgroundMusic(model, model != null, false)

    /**
     * Always passes showLyric as false.
     */
    fun removeBgm(model: CaptureAudioModel?, isAfterPermission: Boolean) =
        setBackgroundMusic(model, false, isAfterPermission)

    /** Puts the selected BGM of the capture back after the permissions came. */
    fun loadBackgroundMusic() {
        // Keeps the BGM only if it is selected and has a non-empty path. Otherwise null is passed
        // with showLyric false, and isAfterPermission is true either way.
        val bgm = getCaptureInfo()?.videoInfo?.audioBGM?.takeIf { it.isSelected && !it.path.isNullOrEmpty() }
        setBackgroundMusic(bgm, bgm != null, true)
    }

    /**
     * Turns end into an offset: start 2000 and end 17000 give trimRecordRange(2000, 15000,
     * needDelay).
     */
    fun previewBgmCut(start: Long, end: Long, needDelay: Boolean) = trimRecordRange(start, end - start, needDelay)

    /**
     * Same start-and-offset conversion as previewBgmCut.
     */
    fun seekBgm(start: Long, end: Long, needDelay: Boolean) = trimRecordRange(start, end - start, needDelay)

    /**
     * resetBgmCut and pauseDialogPlayback share releaseVocal, while commitBgmCut, startBgm and
     * resumeDialogPlayback share startVocal.
     */
    fun resetBgmCut() = releaseVocal()

    fun applyBgmCut(start: Long, end: Long) {
        // Writes the cut into the BGM model first, when one exists; the record range is set even
        // when there is no BGM.
        getCaptureInfo()?.videoInfo?.audioBGM?.let {
            it.startTime = start
            it.endTime = end
        }
        setRecordRange(start, end)
    }

    fun commitBgmCut() = startVocal()

    fun setBgmRange(start: Long, end: Long) = setRecordRange(start, end)

    /**
     * Prepares the whole recording, not only the music.
     */
    fun prepareBgm() = prepareRecord()

    fun startBgm() = startVocal()

    fun pauseDialogPlayback() = releaseVocal()

    fun resumeDialogPlayback() = startVocal()
}
