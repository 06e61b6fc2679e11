package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.device.DevicePerformanceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.GatherRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import java.io.File

class SongRecordFragment : MVPFragment<SongRecordPresenter>(),
    SongRecordView, SurfaceCallback, View.OnClickListener,
    LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {
    private var captureResource: String? = null
    private var outListener: RecordPanelListener? = null
    private var listener: RecordPageCallback? = null
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var guideEffectWindow: ActionPopupWindow? = null
    private var mFilterDialogFragment: RecordFilterDialogFragment? = null
    private lateinit var tvRestart: TextView
    private val showLyricCountDownRunnable: Runnable
    private val delayPauseStartRecordRunnable: Runnable
    private val handler: Handler
    private var isTipEarBack: Boolean = false
    private var hasSetPlugHeadPhoneStatus: Boolean = false

    private fun dismissDialogFragmentOnShowing() {
        AppMethodBeat.i(135728)
        rbtnRecord.setVisibility(View.VISIBLE)
        switchAudioToolViews(true)
        // The dialog can be showing while the fragment is not visible, or the reverse. Either case
        // triggers the dismiss.
        val showingDialog = recordEffectDialogFragment != null && recordEffectDialogFragment!!.getDialog() != null && recordEffectDialogFragment!!.getDialog()!!.isShowing()
        val showingFragment = recordEffectDialogFragment != null && recordEffectDialogFragment!!.isVisible()
        if (showingDialog || showingFragment) {
            // The listener is detached before dismissing, so the closing dialog holds no reference
            // to this page.
            recordEffectDialogFragment!!.setEffectDialogListener(null)
            recordEffectDialogFragment!!.dismiss()
        }
        if (guideEffectWindow != null) {
            guideEffectWindow!!.dismissAfter(0)
            // Cleared after dismissing so a later call does not dismiss the same window again.
            guideEffectWindow = null
        }
        AppMethodBeat.o(135728)
    }

    /**
     * 取消延时录制和歌词倒计时
     */
    private fun cancelDelayStartOpera() {
        AppMethodBeat.i(135519)
        // Removing a runnable that was never posted does nothing. Both runnables and the lyric
        // countdown are cancelled together.
        this.handler.removeCallbacks(delayPauseStartRecordRunnable)
        this.handler.removeCallbacks(showLyricCountDownRunnable)
        rcdpLyricCountdown.cancel()
        AppMethodBeat.o(135519)
    }

    /**
     * 切换录制模式
     */
    private fun changeRecordType(recordType: String) {
        AppMethodBeat.i(135753)
        // Switching to video happens only when the presenter is ready; otherwise the record is
        // saved and the mode is left unchanged. Other modes switch unconditionally.
        if ("video" == recordType) {
            if (presenter().isReady) {
                presenter().setFilePath(recordType)
                updateCameraSwitcher()
            } else {
                presenter().saveRecord()
            }
        } else {
            presenter().setFilePath(recordType)
            updateCameraSwitcher()
        }
        AppMethodBeat.o(135753)
    }

    private fun correctLocalMediaType(mediaBean: SMMediaBean) {
        AppMethodBeat.i(135410)
        if (mediaBean.isSoloMediaType() || mediaBean.isChorusInvite()) {
            // Only solo and chorus invite media have both "audio" and "video" replaced by the
            // stored record type. If the stored type is "video", "audio" becomes "video". A null
            // media type leaves result null.
            val mediaType = AppPreferences.getRecordMediaType()
            val result = mediaBean.getMedia_type()
                ?.replace("audio", mediaType)
                ?.replace("video", mediaType)
            if ("video" == result) {
            }
        }
        // The bean is handed to the presenter whatever its type.
        presenter().setMediaBean(mediaBean)
        AppMethodBeat.o(135410)
    }

    private fun checkRecordPermission() {
        AppMethodBeat.i(135414)
        presenter().onActivityPause()
        AppMethodBeat.o(135414)
    }

    private fun closeCurrentPage() {
        AppMethodBeat.i(135869)
        listener?.onClosePage()
        AppMethodBeat.o(135869)
    }

    /**
     * 检查耳机插入状态，如果与已记录的状态不一致，则更新记录的状态并通知presenter
     */
    private fun checkResetIOStatus(): Boolean {
        AppMethodBeat.i(135927)
        Logger.verboseTagged(TAG, "checkResetIOStatus()--->hasSetPlugHeadPhoneStatus = " + this.hasSetPlugHeadPhoneStatus + "，hasHeadphones = " + presenter().getRecordInfo()?.getAudioInfo()?.isPlugHeadphone())
        val currentStatus = this.hasSetPlugHeadPhoneStatus
        val recordInfo = presenter().getRecordInfo()
        // A missing record info yields null, which differs from either saved value. The saved
        // state then becomes false and recording is paused. For example, saved true with no audio
        // info gives false and one pause. The method returns true on every path.
        if (currentStatus != recordInfo?.getAudioInfo()?.isPlugHeadphone()) {
            val statusChanged = presenter().getRecordInfo()?.getAudioInfo()?.isPlugHeadphone()
            this.hasSetPlugHeadPhoneStatus = statusChanged == true
            presenter().pauseRecord()
        }
        Logger.verboseTagged(TAG, "checkResetIOStatus()--->out")
        AppMethodBeat.o(135927)
        return true
    }

    /**
     * 耳返开关切换时，更新音效和耳返状态
     */
    private fun earBackChecked(isChecked: Boolean) {
        AppMethodBeat.i(135480)
        val gatherRecordEffectDialogFragment = if (recordEffectDialogFragment is GatherRecordEffectDialogFragment) recordEffectDialogFragment as GatherRecordEffectDialogFragment? else null
        gatherRecordEffectDialogFragment?.setAudioVoice(isChecked = isChecked)
        // The toast is shown only when turning earback on while isTipEarBack is set.
        if (isChecked && isTipEarBack) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.x))
        }
        // Marks the earback choice as made by the user before storing the new value.
        RecordParamsStore.getInstance().setUsedSpecialEarBack()
        RecordParamsStore.getInstance().setEarbackByUser()
        RecordParamsStore.getInstance().setNeedEarback(isChecked)
        var effect =
            presenter().recordInfo?.getAudioInfo()?.getAudioVocal()?.getEffect()?.getEffectType()
        // With no vocal effect recorded, NONE is applied so the effect is always reset after the
        // toggle.
        if (effect == null) {
            effect = AudioEffects.NONE
        }
        checkAndSetAudioEffect(effect)
        // Looping runs only when earback is checked and also enabled.
        presenter().setLooping(isChecked && isEarbackEnabled())
        AppMethodBeat.o(135480)
    }

    private fun enableCloseBtn(enable: Boolean) {
        AppMethodBeat.i(135910)
        ivClose.setEnabled(enable)
        AppMethodBeat.o(135910)
    }

    private fun enableRestartBtn(enable: Boolean) {
        AppMethodBeat.i(135911)
        tvRestart.setEnabled(enable)
        AppMethodBeat.o(135911)
    }

    /**
     * 续唱逻辑
     */
    private fun countDownResumeRecord() {
        AppMethodBeat.i(135483)
        // The listener is replaced on every call and set before startCountdown, so the countdown
        // end reaches this resume logic.
        cdvCountDownNum.setTimeEndListener(object : CountDownView.TimeEndListener {
            override fun onCountdownEnd() {
                AppMethodBeat.i(134982)
                // canRecord() is checked again at the end, since state may change during the
                // countdown.
                if (presenter().canRecord()) {
                    enableCloseBtn(true)
                    enableRestartBtn(true)
                    switchBusinessViews(true)
                    resumeRecord(presenter().latency)
                }
                AppMethodBeat.o(134982)
            }

            override fun onCancel() {
                AppMethodBeat.i(134986)
                enableCloseBtn(true)
                enableRestartBtn(true)
                switchBusinessViews(true)
                // switchBusinessViews(true) runs first. With the flash on, the ratio switcher is
                // then hidden again.
                if (presenter().isFlashOn) {
                    llVideoRatioSwitcher.setVisibility(View.GONE)
                }
                AppMethodBeat.o(134986)
            }
        })
        cdvCountDownNum.startCountdown()
        // Close and restart stay disabled while the countdown runs. Both callbacks enable them
        // again.
        enableCloseBtn(false)
        enableRestartBtn(false)
        AppMethodBeat.o(135483)
    }

    /**
     * 开始录制逻辑
     */
    private fun countDownStartRecord() {
        AppMethodBeat.i(135484)
        cdvCountDownNum.setTimeEndListener(object : CountDownView.TimeEndListener {
            override fun onCountdownEnd() {
                AppMethodBeat.i(134983)
                if (presenter().canRecord()) {
                    enableCloseBtn(true)
                    enableRestartBtn(true)
                    switchBusinessViews(true)
                    updateHeadphoneUI()
                    startRecord()
                }
                AppMethodBeat.o(134983)
            }

            override fun onCancel() {
                AppMethodBeat.i(134988)
                enableCloseBtn(true)
                enableRestartBtn(true)
                switchBusinessViews(true)
                if (presenter().isFlashOn) {
                    llVideoRatioSwitcher.setVisibility(View.GONE)
                }
                AppMethodBeat.o(134988)
            }
        })
        cdvCountDownNum.startCountdown()
        enableCloseBtn(false)
        enableRestartBtn(false)
        // Only a fresh start notifies the outer listener and hides the chorus cover; resuming does
        // neither.
        outListener?.onStartRecordSong()
        hideChorusCover()
        AppMethodBeat.o(135484)
    }

    /**
     * 延时暂停续唱逻辑
     */
    private fun checkNeedDelayRecord() {
        AppMethodBeat.i(135492)
        // Seeks only when playback has moved past zero.
        if (presenter().getAudioPosition() > 0L) {
            presenter().seekTo(0L, presenter().getAudioPosition())
        }
        AppMethodBeat.o(135492)
    }

    private fun destroy() {
        AppMethodBeat.i(135378)
        presenter().finishRecord()
        AppMethodBeat.o(135378)
    }

    private fun finishRecord() {
        AppMethodBeat.i(135543)
        presenter().onResume()
        isvIntonation.stop()
        updateRecordButtonStatus()
        // 录制结果的视频和音频路径
        "Finish video path: " + presenter().recordInfo?.getVideoInfo()?.getOriginVideoOutputPath() + '\n' +
                "Finish audio path: " + presenter().recordInfo?.getAudioInfo()?.getAudioVocal()?.getPath()
        logRecordScore()
        AppMethodBeat.o(135543)
    }

    /**
     * The record is finished before leaving for the preview page.
     */
    private fun finishRecordAndToPreviewPage() {
        AppMethodBeat.i(135539)
        finishRecord()
        toPreviewPage()
        AppMethodBeat.o(135539)
    }

    private val logRecordType: String
        get() {
            AppMethodBeat.i(135931)
            // Empty string when record info is missing.
            val recordType = presenter().recordInfo?.getMediaTypeString() ?: ""
            AppMethodBeat.o(135931)
            return recordType
        }
    private val publicLogParams: Map<String, Any?>
        get() {
            AppMethodBeat.i(135992)
            // capture_source may be null when no source has been set.
            val params = mapOf<String, Any?>("capture_source" to captureResource,
                "device_performance_class" to DevicePerformanceUtils.getPerformanceClass(App.INSTANCE))
            AppMethodBeat.o(135992)
            return params
        }

    private fun checkAndSetAudioEffect(effect: AudioEffects) {
        AppMethodBeat.i(135873)
        presenter().setAudioEffects(effect)
        AppMethodBeat.o(135873)
    }

    private fun checkStorageFull(): Boolean {
        AppMethodBeat.i(135987)
        // Returns true only when the space check fails. A missing files path or parent counts as
        // not full. For files dir "/a/b/c", the check runs on "/a/b".
        val videoFiles = presenter().recordInfo?.getFilesDir()
        if (videoFiles != null) {
            val fileDir = File(videoFiles).getParent()
            if (fileDir != null) {
                val isEnough = AppRouter.checkFullWithSource(activity, true, true, fileDir)
                if (!isEnough) {
                    logStorageFull()
                }
                // Each return path closes the method trace before returning.
                AppMethodBeat.o(135987)
                return !isEnough
            }
        }
        AppMethodBeat.o(135987)
        return false
    }

    /**
     * 设置引导唱歌时，音效状态
     */
    private fun guideSingChecked(isChecked: Boolean) {
        AppMethodBeat.i(135478)
        val gatherRecordEffectDialogFragment = if (recordEffectDialogFragment is GatherRecordEffectDialogFragment) recordEffectDialogFragment as? GatherRecordEffectDialogFragment? else null
        // Track 3 is the guide track. Unchecking always sends volume 0 to it.
        var volume = 0
        if (isChecked) {
            volume = RecordParamsStore.getInstance().recordTempGuide
            // A stored guide volume of zero or below is replaced by the preset for track 3 and
            // saved. If that preset is also 0, the toast below is shown.
            if (volume <= 0) {
                volume = RecordParamsStore.getInstance().getVolumePrefix(3)
                RecordParamsStore.getInstance().setRecordTempGuide(volume)
            }
            if (volume == 0) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.h1))
            }
            gatherRecordEffectDialogFragment?.setAudioGuide(isChecked = isChecked, volume = volume)
            presenter().setTrackVolume(3, volume)
        } else {
            gatherRecordEffectDialogFragment?.setAudioGuide(isChecked = isChecked)
            presenter().setTrackVolume(3, volume)
        }
        AppMethodBeat.o(135478)
    }
}
