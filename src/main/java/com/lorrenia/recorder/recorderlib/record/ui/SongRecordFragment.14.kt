package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Bundle
import android.os.Handler
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.utils.RecordDialogUtils
import com.lorrenia.baserecord.view.score.ScorePopup
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class SongRecordFragment : MVPFragment<SongRecordPresenter>(),
    SongRecordView,
    SurfaceCallback,
    View.OnClickListener,
    LyricSelectFragment.LyricSelectListener,
    PitchGuideListener,
    PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {

    private lateinit var svPreview: STSurfaceView
    private var mIsUseGuide: Boolean = false
    private lateinit var ivChorusCover: ImageView
    private lateinit var tvRestart: TextView
    private var recordScorePopupWindow: ScorePopup? = null
    /**
     * A Handler made with no Looper binds to the constructing thread's looper, and every post and
     * postDelayed here runs there.
     */
    private val handler: Handler = Handler()
    private var listener: RecordPageCallback? = null
    private var hasSetGuideVolume: Boolean = false

    companion object {
        /**
         * 记录里显示的source
         */
        private var SOURCE: String? = null
    }

    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var outListener: RecordPanelListener? = null

    override fun onGuideChange(value: Int) {
        AppMethodBeat.i(135774)
        presenter().updateScore(3, value)
        val lastUseGuide = mIsUseGuide
        mIsUseGuide = value > 0
        // Echo is reset only when guide use flips. For example, a value going from 0 to 40
        // triggers it, but 40 to 60 does not.
        if (lastUseGuide != mIsUseGuide) {
            presenter().setEchoEnabled(isNeedDowngradeForScore)
        }
        hasSetGuideVolume = true
        AppMethodBeat.o(135774)
    }

    override fun onGuideSingChange(isOpen: Boolean) {
        AppMethodBeat.i(135769)
        cbGuideSing.isChecked = isOpen
        guideSingChecked(isOpen)
        AppMethodBeat.o(135769)
    }

    override fun onMicrophoneSelectId(id: String) {
        AppMethodBeat.i(135775)
        presenter().setBgmPath(id)
        AppMethodBeat.o(135775)
    }

    override fun onNeedShowChorusCover(videoInviteRatio: Int) {
        AppMethodBeat.i(135670)
        // A ratio of 1 picks the horizontal cover, and any other value falls to the vertical one.
        // The chosen view replaces ivChorusCover, so later visibility changes act on it.
        val imageView: ImageView = if (videoInviteRatio == 1) ivChorusCoverHorizontal else ivChorusCoverVertical
        ivChorusCover = imageView
        // INVISIBLE keeps the cover's layout space while not recording.
        ivChorusCover.visibility = if (presenter().isRecording) View.VISIBLE else View.INVISIBLE
        GlideHelper.withFragment(this).loadString(presenter().recordInfo?.mediaInfo?.recording?.cover_image).w1()
            .b1(ivChorusCover)

        outListener?.onMediaTypeVideoChorus()
        AppMethodBeat.o(135670)
    }

    override fun onNoteChanged(note: Int, score: Boolean) {
        AppMethodBeat.i(135585)
        // Posting moves the view update onto the looper of the thread that built this fragment,
        // because the note may be reported from another thread.
        handler.post {
            AppMethodBeat.i(135011)
            isvIntonation.updateNote(note, score)
            AppMethodBeat.o(135011)
        }
        AppMethodBeat.o(135585)
    }

    override fun onPause() {
        AppMethodBeat.i(135355)
        super.onPause()
        // Playback is paused only in video mode or while playing, but prepare runs on every pause.
        if (presenter().isVideoMode || presenter().isPlaying) {
            pauseRecord()
        }
        presenter().prepare()
        AppMethodBeat.o(135355)
    }

    override fun onPitchChanged(pitch: Int) {
        AppMethodBeat.i(135758)
        val volume = pitch
        RecordParamsStore.getInstance().setRecordTempPitch(volume)
        presenter().setVolume(volume)
        AppMethodBeat.o(135758)
    }

    override fun onPlayEnd() {
        AppMethodBeat.i(135657)
        handler.post {
            AppMethodBeat.i(135010)
            logFinishRecord("auto")
            showScoreAndGradeFragment()
            AppMethodBeat.o(135010)
        }
        AppMethodBeat.o(135657)
    }

    override fun onProgress(progress: Long, duration: Long) {
        AppMethodBeat.i(135653)
        spbProgress.setProgress(progress)
        // This guard avoids dividing by zero before the duration is known. For example, progress
        // 30000 of 120000 gives 25.
        if (duration > 0) {
            rbtnRecord.setProgress((progress * 100f / duration).roundToInt())
        }

        // Pitch and lyrics follow the presenter's recorded time, not the progress value passed in.
        val currentPosition = presenter().recordedTime
        isvIntonation.updateTime(currentPosition)
        rlvLyric.updatePosition(currentPosition, 0)

        updateSkipPreludeBtn(progress)
        updateSkipEndBtn(progress, duration)
        updateRecordTimeTip(progress)
        refreshDoneVisibility()
        AppMethodBeat.o(135653)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        AppMethodBeat.i(135807)
        presenter().onPermissionResult(requestCode, permissions, grantResults)
        AppMethodBeat.o(135807)
    }

    override fun onResumeRecordSuccess() {
        AppMethodBeat.i(135660)
        handler.post {
            AppMethodBeat.i(135012)
            // If the fragment is no longer resumed when this runs, the intonation view is not
            // started.
            if (isResumed) {
                isvIntonation.start(presenter().recordedTime)
            }
            AppMethodBeat.o(135012)
        }
        AppMethodBeat.o(135660)
    }

    override fun onScoreChanged(curSentenceIndex: Int, score: Int, totalScore: Int) {
        AppMethodBeat.i(135588)
        // Scoring counts as disabled when recordInfo or scoreModel is null, so no popup or score
        // bar is ever shown then.
        if (presenter().recordInfo?.scoreModel?.isNeedScore != true) {
            AppMethodBeat.o(135588)
            return
        }
        // The runnable can run after the fragment is detached, so the isAdded check keeps it from
        // touching views or creating a popup without a host.
        handler.post {
            AppMethodBeat.i(135019)
            if (isAdded) {
                // The popup is created and shown only once, anchored to the chorus avatar for
                // chorus recordings and to the lyric countdown otherwise.
                if (recordScorePopupWindow == null) {
                    recordScorePopupWindow = ScorePopup(context)
                    recordScorePopupWindow?.show(if (presenter().recordInfo?.isChorus == true) cpbChorusAvatar else rcdpLyricCountdown)
                }
                // A positive sentence score shows in the popup first, and the score bar follows
                // 1000 ms later, preferring the model's score over totalScore. A score of zero or
                // less updates the bar at once.
                if (score > 0) {
                    recordScorePopupWindow?.updateScore(score)
                    handler.postDelayed({
                        AppMethodBeat.i(135015)
                        rsvScore?.setProgress(presenter().recordInfo?.scoreModel?.score ?: totalScore)
                        AppMethodBeat.o(135015)
                    }, 1000)
                } else {
                    rsvScore?.setProgress(totalScore)
                }
            }
            AppMethodBeat.o(135019)
        }
        AppMethodBeat.o(135588)
    }

    override fun onSelectPlayer(player: Int) {
        AppMethodBeat.i(135737)
        AppEventLogger.getInstance().trackClick("recording", RecordingEventTracker.partChoose, SOURCE, mapOf("song_id" to presenter().recordInfo?.mediaInfo?.songId))
        RecordingUtils.dismissLyricSelect(childFragmentManager)
        presenter().setPitch(player)
        // A countdown is used only when the mic is on and the video has a positive height.
        // Otherwise recording starts at once.
        if (presenter().isMicOn && presenter().videoHeight > 0) {
            countDownStartRecord()
        } else {
            startRecord()
        }
        AppMethodBeat.o(135737)
    }

    override fun onSelectPlayerCancel() {
        AppMethodBeat.i(135739)
        RecordDialogUtils.showConfirm(activity, SMAlertDialog.OnButtonClickListener { _, _ ->
            AppMethodBeat.i(135020)
            getOutListener()?.onShowChorusLyricSelect(false)
            RecordingUtils.dismissLyricSelect(childFragmentManager)
            AppMethodBeat.o(135020)
        })
        // This runs right away, without waiting for the confirm dialog's answer.
        handleRecordMode()
        AppMethodBeat.o(135739)
    }

    override fun onStart() {
        AppMethodBeat.i(135358)
        super.onStart()
        recordLogAfterOpen()
        AppMethodBeat.o(135358)
    }

    override fun onStartRecordSuccess() {
        AppMethodBeat.i(135661)
        handler.post {
            AppMethodBeat.i(135018)
            if (isResumed) {
                isvIntonation.start(presenter().recordedTime)
            }
            initRecordModeViews()
            AppMethodBeat.o(135018)
        }
        AppMethodBeat.o(135661)
    }

    override fun onStop() {
        AppMethodBeat.i(135360)
        // The close log is written before super.onStop, while onStart logs after super.onStart.
        recordLogBeforeClose()
        super.onStop()
        AppMethodBeat.o(135360)
    }

    override fun onSurfaceChanged(surface: Any?, width: Int, height: Int) {
        AppMethodBeat.i(135593)
        // A null surface is ignored. Any non-null value must be a Surface, or the cast throws.
        surface?.let {
            presenter().setSurface(it as Surface, width, height)
            if (presenter().isFlashOn) {
                llVideoRatioSwitcher.visibility = View.GONE
                tvRestart.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(135593)
    }

    override fun onSurfaceRatioNeedChange(widthRatio: Int, heightRatio: Int) {
        AppMethodBeat.i(135664)
        val layoutParams = svPreview.layoutParams as ConstraintLayout.LayoutParams
        // Preview and preview area get the same ratio so they stay aligned. For example, 9 and 16
        // give "h,9:16", with height worked out from width.
        layoutParams.dimensionRatio = "h,$widthRatio:$heightRatio"
        svPreview.layoutParams = layoutParams
        sPreviewArea.layoutParams = (sPreviewArea.layoutParams as ConstraintLayout.LayoutParams).also {
            it.dimensionRatio = "h," + widthRatio + ":" + heightRatio
        }
        AppMethodBeat.o(135664)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(135349)
        super.onViewCreated(view, savedInstanceState)

        initPreview()
        initPermissionHelp()
        if (!initData()) {
            onInitDataError()
        }

        initView(view)

        checkRecordPermission()

        AppMethodBeat.o(135349)
    }

    override fun onVolumeChange(type: Int, volume: Int) {
        AppMethodBeat.i(135765)
        // Volume is stored separately for headphone and non-headphone playback.
        if (presenter().recordInfo?.audioInfo?.isPlugHeadphone() == true) {
            RecordParamsStore.getInstance().setHeadsetVolumePrefix(type, volume)
        } else {
            RecordParamsStore.getInstance().setHeadsetNoneVolumePrefix(type, volume)
        }

        // Type 3 is the same type onGuideChange passes to updateScore. It is also saved as the
        // temporary guide and the general volume prefix.
        if (type == 3) {
            RecordParamsStore.getInstance().setRecordTempGuide(volume)
            RecordParamsStore.getInstance().setVolumePrefix(type, volume)
        }
        presenter().updateScore(type, volume)
        AppMethodBeat.o(135765)
    }

    fun setBaseRecordFilterAndBeauty(baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel?) {
        this.baseRecordFilterAndBeauty = baseRecordFilterAndBeauty
    }

    fun setListener(listener: RecordPageCallback?) {
        this.listener = listener
    }

    fun setOutListener(outListener: RecordPanelListener?) {
        this.outListener = outListener
    }

    override fun setVocalEffectAvailable(notAvailableEffect: AudioEffects, correctEffect: AudioEffects) {
        AppMethodBeat.i(135741)
        ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_effect_not_available, notAvailableEffect.name))
        // The toast names the rejected effect by its enum name, and the open effect dialog, if
        // any, switches to correctEffect.
        recordEffectDialogFragment?.updateAudioEffect(correctEffect)
        AppMethodBeat.o(135741)
    }

    /**
     * 开始下载歌词 2 秒后歌词仍未显示，则展示加载提示
     */
    override fun showDownLoadLyricStart() {
        AppMethodBeat.i(135636)
        // The check runs once when the delay ends, and the tip shows only if the lyric view is
        // still not visible. The subscription is handed to addDispose.
        addDispose(i.b.o.R0(2000L, TimeUnit.MILLISECONDS)
            .m0(i.b.a0.c.a.a())
            .A0(i.b.c0.d<Long> {
                AppMethodBeat.i(135040)
                if (felLyric.visibility != View.VISIBLE) {
                    tvLoadLyric.setLoadingText(ResourceUtils.getString(R.string.recorderlib_loading_lyric))
                    flTips.visibility = View.VISIBLE
                }
                AppMethodBeat.o(135040)
            }))
        AppMethodBeat.o(135636)
    }

    override fun showDownloadBGMError() {
        AppMethodBeat.i(135618)
        showOtherErrorDialog()
        AppMethodBeat.o(135618)
    }

    override fun showDownloadError() {
        AppMethodBeat.i(135624)
        showOtherErrorDialog()
        AppMethodBeat.o(135624)
    }

    override fun showDownloadLyricError() {
        AppMethodBeat.i(135621)
        showLyricErrorDialog()
        AppMethodBeat.o(135621)
    }

    override fun showDownloadProgress(percent: Int) {
        AppMethodBeat.i(135611)
        rbtnRecord.setProgress(percent)
        AppMethodBeat.o(135611)
    }

    override fun showDownloadStart() {
        AppMethodBeat.i(135628)
        updateRecordButtonStatus()
        // The lyric loading tip is scheduled only when the user preference has not hidden it.
        if (!UserPrefs.FamilyPrefs.isLyricLoadingTipHidden()) {
            showDownLoadLyricStart()
        }
        AppMethodBeat.o(135628)
    }
}
