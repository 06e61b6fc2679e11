/*
 * Runs the song-recording screen on top of a presenter that owns playback, capture and recording
 * state; the fragment turns user input into presenter calls and turns presenter callbacks into
 * view changes. Setup runs in onViewCreated in a fixed order: pick the preview surface, attach the
 * presenter, read the arguments and register receivers, wire the views, then start the permission
 * flow. Progress, note, score and end-of-play callbacks arrive through the SongRecordView methods,
 * and several of them post to the main handler before touching views. A take ends in
 * showScoreAndGradeFragment, which either goes straight to the edit screen or first plays the
 * score animation. The companion's page, source and index values are process-wide and feed every
 * analytics call.
 */
package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.view.BaseRecordScaleAnimationImageView
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.baserecord.view.RecordScoreView
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.baserecord.view.intonation.IntonationSurfaceView
import com.lorrenia.baserecord.view.score.ScorePopup
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.FadingEdgeLayout
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordScoreAndGradeFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordTipsFragment
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.HeadsetStateMonitor
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.SongPropsDialogFragment
import com.lorrenia.recorder.recorderlib.ui.view.ChorusPlayersBar
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownPoint
import com.lorrenia.recorder.recorderlib.ui.view.RecordIndicator
import com.lorrenia.recorder.recorderlib.ui.view.SimpleLoadingPointTextView
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.ui.PlayButton
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.recorder.recorderlib.abtest.AbTestFlags
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.device.DevicePerformanceUtils
import com.lorrenia.recorder.recorderlib.fragment.GatherRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import java.io.File
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.recorder.recorderlib.RecorderRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.recorder.recorderlib.ui.HighlightTipDialog
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.beauty.getBeautyIconRes
import com.lorrenia.quasato.general.beauty.getBeautyName
import com.lorrenia.quasato.general.beauty.getDefaultBeautyId
import com.lorrenia.quasato.general.beauty.shouldShowBeauty
import com.lorrenia.quasato.general.beauty.getEffectIconRes
import com.lorrenia.quasato.general.beauty.getEffectIdByIndex
import com.lorrenia.quasato.general.beauty.getEffectName
import com.lorrenia.quasato.general.beauty.hasEffect
import com.lorrenia.quasato.general.beauty.isEffectEnabled
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.jakewharton.rxbinding2.view.RxView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.utils.MediaFileUtils
import com.lorrenia.framework.state.StateManager
import com.lorrenia.recorder.recorderlib.fragment.RecordGuideVoiceDialogFragment
import com.lorrenia.recorder.recorderlib.media.HeadsetStateMonitor as HeadsetPlugReceiverManager
import android.content.DialogInterface
import com.lorrenia.baserecord.utils.RecordViewUtils
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.recorder.recorderlib.fragment.RecordAudioExceptionDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordEffectDialogFragment
import com.lorrenia.quasato.general.action.FeedbackHelper
import com.lorrenia.quasato.general.download.PropsDownloader
import io.reactivex.schedulers.Schedulers
import android.view.Surface
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordUploader
import com.lorrenia.quasato.general.action.DialogUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.animateHide
import com.lorrenia.framework.utils.view.animateShow
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity
import com.lorrenia.recorder.recorderlib.ui.TipPopupWindow
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.recorder.recorderlib.RecorderState
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.utils.AudioUtils2
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.recorder.recorderlib.pickmvp.event.SongRefreshEvent
import com.lorrenia.recorder.recorderlib.fragment.AudioCustomEffectDialogFragment
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.baserecord.utils.RecordDialogUtils
import kotlin.math.roundToInt
import android.view.SurfaceHolder
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.recorder.recorderlib.record.ui.presenter.SongRecordPresenterImpl
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import java.util.ArrayList
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.media.SongDurationLimits.getMinSoloHookDuration as clipModeMinTimes
import com.lorrenia.recorder.recorderlib.media.SongDurationLimits.getDefaultLimitSeconds as defaultRecordMinTimes
import com.lorrenia.recorder.recorderlib.media.SongDurationLimits.getFreeStyleCollabLimit as freeStyleChorusInviteMinTimes
import com.lorrenia.recorder.recorderlib.media.SongDurationLimits.getSoloHookLimitSeconds as soloHookRecordMinTimes
import com.lorrenia.recorder.recorderlib.ui.ReportReasonDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Acts as the presenter's view, the preview surface's callback, the click handler for most
 * controls and the control-tray listener for the effect, custom-effect and guide dialogs, which
 * onAttachFragment wires to this instance. Many methods bracket their bodies with
 * AppMethodBeat.i/o trace markers and call o before each early return, so a new return path should
 * do the same.
 */
class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    /**
     * Companion state is static, so PAGE, SOURCE and INDEX are shared by every instance in the
     * process; initParams writes them and the logging methods (logStartRecord, logFinishRecord,
     * onSelectPlayer, showDownloadTabGuide) read them directly.
     */
    companion object {


        /**
         * newInstance4 and initData use the literal "extra_record_props_id" instead of this
         * constant, so renaming the key here alone would not change how the props id is stored or
         * read.
         */
        const val EXTRA_RECORD_PROPS_ID = "extra_record_props_id"

        /**
         * switchRecodingViews schedules the feedback guide with its own 30000L literal, so
         * changing this value does not change that delay.
         */
        const val FEEDBACK_GUIDE_SHOW_TIME = 30000L

        /**
         * resumeRecord and showStartRecordLyricCountDownIfNeed use their own 4000 ms literals for
         * the lead-in before a lyric line, not this constant.
         */
        const val RECORD_COUNT_DOWN_DURATION = 4000L


        /**
         * Must match the literal 5201 used by showPermissionRefused when opening the settings page
         * and by onActivityResult when the user returns from it.
         */
        private const val REQUEST_CODE_PERMISSION_SETTING = 5201

        /**
         * updateRecordUIBeforeStartRecord assigns 300L or 800L to startBtnIntervalTime directly;
         * until it first runs the interval is 0, so no click is dropped by the debounce in
         * onClick.
         */
        private const val START_BTN_INTERVAL_TIME_AUDIO = 300L

        private const val START_BTN_INTERVAL_TIME_VIDEO = 800L


        /**
         * Stays 0 until initParams runs; after that a null index is stored as -1.
         */
        private var INDEX = 0

        private var PAGE = ""

        private var SOURCE = ""

        /**
         * Length in milliseconds of the lyric lead-in countdown that showLyricCountDownRunnable
         * starts on rcdpLyricCountdown.
         */
        private const val LYRIC_COUNT_DOWN_TIME = 4000

    @JvmStatic
    fun initPageSourceAndIndex(source: String?, playFrom: String?, index: Int?) {
      initParams(source, playFrom, index)
    }


    @JvmStatic
    fun newInstance(
        path: String,
        mediaObject: SMMediaBean?,
        audioVideoController: AudioVideoController?,
        duetId: Long,
        pageSource: String,
        playFrom: String,
        initRequestID: String
    ): SongRecordFragment = newInstance4(path, mediaObject, audioVideoController, duetId, pageSource, playFrom, initRequestID)


        /**
         * Null page falls back to "recording", null source to "" and null index to -1.
         */
        fun initParams(pageName: String?, sourceName: String?, index: Int?) {
            AppMethodBeat.i(134994)
            setPage(pageName ?: "recording")
            setSource(sourceName ?: "")
            setIndex(index ?: -1)
            AppMethodBeat.o(134994)
        }


        /**
         * These accessors and the setters below only read or write the companion fields; no
         * validation is done.
         */
        fun getIndex(): Int {
            AppMethodBeat.i(134990)
            return INDEX.also { AppMethodBeat.o(134990) }
        }


        fun getPage(): String {
            AppMethodBeat.i(134981)
            return PAGE.also { AppMethodBeat.o(134981) }
        }


        fun setPage(page: String) {
            AppMethodBeat.i(134985)
            PAGE = page
            AppMethodBeat.o(134985)
        }



        fun setIndex(index: Int) {
            AppMethodBeat.i(134991)
            INDEX = index
            AppMethodBeat.o(134991)
        }


        fun setSource(source: String) {
            AppMethodBeat.i(134989)
            SOURCE = source
            AppMethodBeat.o(134989)
        }


        fun getSource(): String {
            AppMethodBeat.i(134987)
            return SOURCE.also { AppMethodBeat.o(134987) }
        }


        fun newInstance4(recordMode: String?, media: SMMediaBean?, avController: AudioVideoController?, propsId: Long, page: String?, source: String?, captureSource: String?): SongRecordFragment {
            // Builds the argument bundle and hands the controller to the presenter before the
            // fragment is attached. A null controller routes to showRecordExceptionDialog, which
            // shows nothing while context is still null, so that case passes silently here.
            AppMethodBeat.i(135001)
            val fragment = SongRecordFragment()
            val args = Bundle()
            // "container data" is read back by initData as the media bean, "capture_source" by
            // onCreate and "songRecordMode" by initData.
            args.putParcelable("container data", media)
            args.putLong("extra_record_props_id", propsId)
            args.putString("PAGE", page)
            args.putString("SOURCE", source)
            args.putString("capture_source", captureSource)
            args.putString("songRecordMode", recordMode)
            fragment.arguments = args
            // Calls presenter() before the fragment has a view, so the presenter must already be
            // reachable on a freshly built instance.
            fragment.initAVController(avController)
            AppMethodBeat.o(135001)
            return fragment
        }

    }


    /**
     * Set by toPreviewPage even when the preview turns out to be unavailable; the score animation
     * uses it to avoid a second navigation and videoMergeFinish uses it to decide whether a
     * finished merge should navigate.
     */
    private var hasCallToPreviewPageFunc = false

    /**
     * View references below come from the bindView delegate by id, so they can only be used once
     * the fragment's view has been created in onCreateView.
     */
    private val mBubbleSeekBar by bindView<BubbleSeekBar>(R.id.bubbleSeekBar)

    private val mLytFilter by bindView<View>(R.id.lytSeekBar)
    private val mFilterOutSideArea by bindView<View>(R.id.fl_filter_outside_area)

    private val ivBackground by bindView<ImageView>(R.id.iv_recorder_background)
    private val flBottomOperatorArea by bindView<FrameLayout>(R.id.fl_bottom_operator_area)
    private val ivBackgroundMask by bindView<View>(R.id.v_open_pop_background)
    private val ivFeedback by bindView<ImageView>(R.id.iv_recorder_feedback)
    /**
     * Used as the preview only when the host supplies no outer surface view through
     * listener.getOuterSurfaceView in initPreview.
     */
    private val svPreviewInner by bindView<STSurfaceView>(R.id.sv_preview)
    private val sPreviewArea by bindView<Space>(R.id.s_preview_area)
    /**
     * onNeedShowChorusCover picks the horizontal cover for invite ratio 1 and the vertical one for
     * any other value; hideChorusCover hides both.
     */
    private val ivChorusCoverHorizontal by
        bindView<ImageView>(R.id.iv_chorus_cover_horizontal)
    private val ivChorusCoverVertical by bindView<ImageView>(R.id.iv_chorus_cover_vertical)
    private val fsvFilter by bindView<FilterScrollView>(R.id.fsv_filter)
    /**
     * Its maximum is set to the song duration in updateRecordUIBeforeStartRecord and its progress
     * advanced in onProgress.
     */
    private val spbProgress by bindView<SectionProgressBar>(R.id.spb_progress)
    private val sChorusElements by bindView<Space>(R.id.s_chorus_elements_position)
    private val ivSwitchCamera by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_switch_camera)
    private val ivClose by bindView<ImageView>(R.id.iv_close)
    private val rsvScore by bindView<RecordScoreView>(R.id.rsv_score)
    private val isvIntonation by
        bindView<IntonationSurfaceView>(R.id.isv_intonation_surface)
    private val ivIntonationSwitcher by bindView<ImageView>(R.id.iv_intonation_switcher)
    private val cpbChorusAvatar by bindView<ChorusPlayersBar>(R.id.cpb_chorus_avatar)
    private val tvChorusUserInfoTip by bindView<TextView>(R.id.tv_chorus_user_info_tip)
    private val rcdpLyricCountdown by
        bindView<RecordCountDownPoint>(R.id.rcdp_lyric_countdown)
    private val felLyric by bindView<FadingEdgeLayout>(R.id.fel_lyric)
    private val rlvLyric by bindView<RecordLyricView>(R.id.rlv_lyric)
    private val llChooseMusic by bindView<LinearLayout>(R.id.ll_choose_music)
    private val tvChooseMusicName by bindView<TextView>(R.id.tv_choose_music_name)
    private val ivDeleteMusic by bindView<ImageView>(R.id.iv_delete_music)
    private val flTips by bindView<FrameLayout>(R.id.fl_tips)
    private val flSongModeSelect by bindView<FrameLayout>(R.id.fl_recorder_song_mode_select)
    private val tvLoadLyric by bindView<SimpleLoadingPointTextView>(R.id.tv_load_lyric)
    private val llFlashSwitcher by bindView<LinearLayout>(R.id.ll_flash_switcher)
    private val ivFlashSwitcher by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_flash_switcher)
    private val llBeauty by bindView<LinearLayout>(R.id.ll_beauty)
    private val ivBeauty by bindView<BaseRecordScaleAnimationImageView>(R.id.iv_beauty)
    private val llFilter by bindView<LinearLayout>(R.id.ll_filter)
    private val ivFilter by bindView<BaseRecordScaleAnimationImageView>(R.id.iv_filter)
    private val llCountDownSwitcher by bindView<LinearLayout>(R.id.ll_count_down_switcher)
    private val ivCountDown by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_count_down)
    private val llVideoRatioSwitcher by bindView<LinearLayout>(R.id.ll_video_ratio_switcher)
    private val ivVideoRatio by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_video_ratio)
    /**
     * The record button shows both download percent (showDownloadProgress) and recording percent
     * (onProgress), and its status and enabled state come from updateRecordButtonStatus.
     */
    private val rbtnRecord by bindView<PlayButton>(R.id.pb_record)
    private val ivAudioEffect by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_audio_effect)

    private val ivAudioVolumeAndGuide by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_audio_volume_and_guide)
    private val ivRecordModeSwitcher by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_record_mode_switcher)

    private val ivProps by bindView<BaseRecordScaleAnimationImageView>(R.id.iv_props)
    private val ivDone by bindView<ImageView>(R.id.iv_done)
    /**
     * Each countdown start replaces timeEndListener, and updateVideoCountDown sets how many
     * seconds it counts.
     */
    private val cdvCountDownNum by bindView<CountDownView>(R.id.cdv_count_down_num)
    private val sBottom by bindView<Space>(R.id.s_bottom)
    private val vVideoRatioTopShadow by bindView<View>(R.id.v_video_ratio_top_shadow)
    private val vVideoRatioBottomShadow by bindView<View>(R.id.v_video_ratio_bottom_shadow)
    private val tvSkipPrelude by bindView<TextView>(R.id.tv_skip_prelude)
    private val tvSkipEnd by bindView<TextView>(R.id.tv_skip_end)
    private val cbGuideSing by bindView<CheckBox>(R.id.cb_guide_sing)
    private val cbHeadphone by bindView<CheckBox>(R.id.cb_headphones)

    /**
     * The time tip text is formatted by updateRecordTimeTip as elapsed versus total duration.
     */
    private val llRecordTimeTip by bindView<View>(R.id.ll_record_time_tip)
    private val tvRecordTime by bindView<TextView>(R.id.tv_record_time)
    private val vRecordTimeIndiCator by bindView<RecordIndicator>(R.id.v_record_time)
    private val vRecordTimeDividerLine by bindView<View>(R.id.v_record_time_dv)
    private val vRecordLyricView by bindView<View>(R.id.v_lyric_container)

    /**
     * Assigned only in showFilterDialog; the seek bar callbacks and the outside-area click read
     * it, so they require a filter or beauty dialog to have been opened at least once.
     */
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment

    // 美颜滤镜数据
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    /**
     * Filled by initFilterAndBeauty and replaced by onFilterSaved; mBeauties is written only by
     * onFilterSaved for type 1, so showFilterDialog(1, ...) passes null until a beauty list has
     * been saved.
     */
    private var mFilterTypes: List<RecordFilterBean>? = null
    private var mBeauties: List<RecordFilterBean>? = null

    /**
     * Created on the first showTipFragment call and then only hidden and shown again.
     */
    private var recordTipsFragment: RecordTipsFragment? = null
    private var scoreAndGradeFragment: RecordScoreAndGradeFragment? = null
    private var pickSongFragment: PickSongFragment? = null
    private var songModeMixFragment: SongModeMixFragment? = null
    /**
     * Records that onHeadPhoneHintDialogDismiss ran before the mix fragment existed, so
     * showModeSelectView can pass it to canShowGuide when it creates the fragment.
     */
    private var songModeMixFragmentCanShowGuide = false
    /**
     * Created on the first score callback and anchored to the chorus bar for chorus songs or to
     * the lyric countdown otherwise.
     */
    private var recordScorePopupWindow: ScorePopup? = null
    /**
     * Created once by showRecordEffect and reused; its concrete type depends on
     * isRecordMixConsole.
     */
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var permissionFragment: RecordingPermissionFragment? = null
    /**
     * Limits the headset voice-quality toast to one per fragment instance.
     */
    private var hasTipHeadsetVoiceQuality = false
    /**
     * Becomes true on the first onGuideChange; until then the start and finish logs send null
     * instead of the guide volume.
     */
    private var hasSetGuideVolume = false
    /**
     * Last headphone state checkResetIOStatus acted on; a mismatch with the current audio info
     * pauses the recording.
     */
    private var hasSetPlugHeadPhoneStatus = false
    /**
     * Set by showPermissionGranted; chooseSongResult starts recording right away only when it is
     * true and otherwise re-enters the permission flow.
     */
    private var allPermissionGranted = false

    /**
     * Kept so onDestroy can remove the delayed feedback-guide runnable before it touches a
     * detached context.
     */
    private var backGuideShowRunnable: Runnable? = null
    private var captureResource: String? = null
    /**
     * Dismissed before a new error or exception dialog is shown, so at most one of those stays
     * open.
     */
    private var currentDialog: SMAlertDialog? = null
    private var feedbackGuidePopWindow: TipPopupWindow? = null
    private var guideEffectWindow: TipPopupWindow? = null
    private var headPhonesAlertDialog: HighlightTipDialog? = null

    /**
     * True while the guide track volume from onGuideChange is above zero; it feeds
     * isNeedDowngradeForScore.
     */
    private var mIsUseGuide = false
    private var songRecordMode: String? = null
    private var headsetPlugReceiverManager: HeadsetStateMonitor? = null
    /**
     * Makes the headphone hint dialog appear at most once per fragment instance.
     */
    private var isHeadphonesShown = false
    private var propsDialogFragment: SongPropsDialogFragment? = null
    private var outListener: RecordPanelListener? = null
    private var listener: RecordPageCallback? = null

    private var ivChorusCover: ImageView? = null
    /**
     * Assigned in initPreview, the first step of onViewCreated, so every later use sees either the
     * host's surface or the inner one.
     */
    private lateinit var svPreview: STSurfaceView
    /**
     * Chosen in initView between two layout variants, so enableRestartBtn and every visibility
     * change on it require initView to have run.
     */
    private lateinit var tvRestart: TextView

    private var lastClickBtnTime: Long = 0
    /**
     * Holds the presenter latency captured when recording pauses or the prelude is skipped.
     */
    private var lastPauseTime: Long = 0
    /**
     * Minimum milliseconds between handled clicks on the record, restart and feedback buttons; 0
     * until the first recording start.
     */
    private var startBtnIntervalTime: Long = 0

    /**
     * Posted with a delay so the lyric countdown ends as a line begins; cancelDelayStartOpera
     * removes it.
     */
    private val showLyricCountDownRunnable: Runnable = Runnable {
        rcdpLyricCountdown.startCountDown(LYRIC_COUNT_DOWN_TIME.toLong())
    }
    /**
     * Posted by resumeRecord when the lead-in countdown runs before the next line. If playback is
     * still going when it fires, it seeks to the current audio position with zero delay, calls
     * cancelRecord and sets the lyric state to 1.
     */
    private val delayPauseStartRecordRunnable: Runnable = Runnable {
        if (presenter().isPlaying()) {
            presenter().seekTo(presenter().getAudioPosition(), 0L)
            presenter().cancelRecord()
            rlvLyric.state = 1
        }
    }
    /**
     * Toggled by updateIntonationStatusWithAnim; showIntonationView reveals the intonation surface
     * only while this is true.
     */
    private var isIntonationOpened = false
    /**
     * Main-looper handler that presenter callbacks use to reach views and that holds the delayed
     * lyric and guide runnables.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared while updateHeadphoneUI changes the checkbox itself, so the earback toast in
     * earBackChecked appears only for changes the user makes.
     */
    private var isTipEarBack = false

    /**
     * Read once when the fragment is built; it selects the effect dialog type, the guide checkbox
     * UI and whether the custom-effect dialog opens, and is logged as new_effect.
     */
    private val isRecordMixConsole = AbTestFlags.isNewAudioMixingConsoleEnabled()

    /**
     * Read from the arguments in initData and passed to setTimeOffset in initView.
     */
    private var initPropsId = 0L

    /**
     * Empty string when the presenter has no record info yet.
     */
    private val logRecordType: String
        get() {
            AppMethodBeat.i(135931)
            val recordType = presenter().getRecordInfo()?.mediaTypeString ?: ""
            AppMethodBeat.o(135931)
            return recordType
        }
    /**
     * Builds a new map on every read with the capture source and the device performance class.
     */
    private val publicLogParams: Map<String, Any?>
        get() {
            AppMethodBeat.i(135992)
            val params = mapOf<String, Any?>("capture_source" to captureResource,
                "device_performance_class" to DevicePerformanceUtils.getPerformanceClass(App.INSTANCE))
            AppMethodBeat.o(135992)
            return params
        }


    private fun dismissDialogFragmentOnShowing() {
        // Restores the record button and audio tools, closes the effect dialog when it is showing
        // or visible, and drops the guide popup. The effect dialog listener is cleared before
        // dismiss so any dismiss callback it delivers no longer reaches this fragment.
        AppMethodBeat.i(135728)
        rbtnRecord.setVisibility(View.VISIBLE)
        switchAudioToolViews(true)
        val showingDialog = recordEffectDialogFragment != null && recordEffectDialogFragment!!.getDialog() != null && recordEffectDialogFragment!!.getDialog()!!.isShowing()
        val showingFragment = recordEffectDialogFragment != null && recordEffectDialogFragment!!.isVisible()
        if (showingDialog || showingFragment) {
            recordEffectDialogFragment!!.effectDialogListener = (null)
            recordEffectDialogFragment!!.dismiss()
        }
        if (guideEffectWindow != null) {
            guideEffectWindow!!.dismissAfter(0)
            guideEffectWindow = null
        }
        AppMethodBeat.o(135728)
    }

    /**
     * 取消延时录制和歌词倒计时
     */
    private fun cancelDelayStartOpera() {
        // Removes both pending runnables and stops the countdown view. Pause, restart and skip
        // call it before scheduling anew, so a stale delayed callback cannot fire into the new
        // state.
        AppMethodBeat.i(135519)
        this.handler.removeCallbacks(delayPauseStartRecordRunnable)
        this.handler.removeCallbacks(showLyricCountDownRunnable)
        rcdpLyricCountdown.cancelCountDown()
        AppMethodBeat.o(135519)
    }

    /**
     * 切换录制模式
     */
    private fun changeRecordType(recordType: String) {
        // Video needs the presenter to be ready; when it is not, saveRecord is called instead of
        // switching. Audio always switches the file path and refreshes the camera switcher.
        AppMethodBeat.i(135753)
        if ("video" == recordType) {
            if (presenter().isReady()) {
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
            val mediaType = AppPreferences.getRecordMediaType()
            val result = mediaBean.getMedia_type()
                ?.replace("audio", mediaType)
                ?.replace("video", mediaType)
            if ("video" == result) {
            }
        }
        // Whatever the media type, the bean reaches the presenter through setMediaBean.
        presenter().setMediaBean(mediaBean)
        AppMethodBeat.o(135410)
    }

    private fun checkRecordPermission() {
        // Delegates to presenter.onActivityPause; onViewCreated calls it last and chooseSongResult
        // calls it when permissions have not been granted yet.
        AppMethodBeat.i(135414)
        presenter().onActivityPause()
        AppMethodBeat.o(135414)
    }

    private fun closeCurrentPage() {
        // Does nothing when no page callback has been set.
        AppMethodBeat.i(135869)
        listener?.onClosePage()
        AppMethodBeat.o(135869)
    }

    /**
     * 检查耳机插入状态，如果与已记录的状态不一致，则更新记录的状态并通知presenter
     */
    private fun checkResetIOStatus(): Boolean {
        // Compares the stored headphone flag with the record info and, on a mismatch, stores the
        // new value and pauses the recording. With audio info missing the comparison is false
        // against null, so the flag becomes false and the pause still happens. It returns true in
        // every case.
        AppMethodBeat.i(135927)
        Logger.verboseTagged(TAG, "checkResetIOStatus()--->hasSetPlugHeadPhoneStatus = " + this.hasSetPlugHeadPhoneStatus + "，hasHeadphones = " + presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone)
        val currentStatus = this.hasSetPlugHeadPhoneStatus
        val recordInfo = presenter().getRecordInfo()
        if (currentStatus != recordInfo?.audioInfo?.isPlugHeadphone) {
            val statusChanged = presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone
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
        // Mirrors the earback switch into the mix-console dialog, records the user's choice in
        // RecordParamsStore, reapplies the current vocal effect (NONE when unset) and loops audio
        // only when the switch is on and earback is enabled.
        AppMethodBeat.i(135480)
        val gatherRecordEffectDialogFragment = if (recordEffectDialogFragment is GatherRecordEffectDialogFragment) recordEffectDialogFragment as GatherRecordEffectDialogFragment? else null
        gatherRecordEffectDialogFragment?.setAudioVoice(enable = isChecked)
        // isTipEarBack is false while updateHeadphoneUI flips the box, so the toast only follows a
        // user tap.
        if (isChecked && isTipEarBack) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.record_earback_tip))
        }
        RecordParamsStore.getInstance().setUsedSpecialEarBack()
        RecordParamsStore.getInstance().setEarbackByUser()
        RecordParamsStore.getInstance().setNeedEarback(isChecked)
        var effect =
            presenter().getRecordInfo()?.audioInfo?.audioVocal?.effect?.effectType
        if (effect == null) {
            effect = AudioEffects.NONE
        }
        checkAndSetAudioEffect(effect)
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
        // Resumes after a video countdown. Close and restart are disabled while it counts; on end
        // they are re-enabled only if canRecord is true, and then recording resumes at the current
        // latency. Cancelling always re-enables them.
        AppMethodBeat.i(135483)
        cdvCountDownNum.timeEndListener = (object : CountDownView.TimeEndListener {
            override fun onCountdownEnd() {
                AppMethodBeat.i(134982)
                if (presenter().canRecord()) {
                    enableCloseBtn(true)
                    enableRestartBtn(true)
                    switchBusinessViews(true)
                    resumeRecord(presenter().getLatency())
                }
                AppMethodBeat.o(134982)
            }

            override fun onCancel() {
                AppMethodBeat.i(134986)
                enableCloseBtn(true)
                enableRestartBtn(true)
                switchBusinessViews(true)
                // A cancelled countdown hides the ratio switcher when isFlashOn reports true,
                // matching what onSurfaceChanged does.
                if (presenter().isFlashOn()) {
                    llVideoRatioSwitcher.setVisibility(View.GONE)
                }
                AppMethodBeat.o(134986)
            }
        })
        cdvCountDownNum.startCountdown()
        enableCloseBtn(false)
        enableRestartBtn(false)
        AppMethodBeat.o(135483)
    }

    /**
     * 开始录制逻辑
     */
    private fun countDownStartRecord() {
        // Starts a fresh recording after the video countdown. The outListener hears
        // onStartRecordSong here and again from startRecord once the count ends, and the chorus
        // cover is hidden as soon as the count begins.
        AppMethodBeat.i(135484)
        cdvCountDownNum.timeEndListener = (object : CountDownView.TimeEndListener {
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
                if (presenter().isFlashOn()) {
                    llVideoRatioSwitcher.setVisibility(View.GONE)
                }
                AppMethodBeat.o(134988)
            }
        })
        cdvCountDownNum.startCountdown()
        enableCloseBtn(false)
        enableRestartBtn(false)
        outListener?.onStartRecordSong()
        hideChorusCover()
        AppMethodBeat.o(135484)
    }

    /**
     * 延时暂停续唱逻辑
     */
    private fun checkNeedDelayRecord() {
        AppMethodBeat.i(135492)
        // Only a positive audio position triggers the seek, which passes 0 as the first argument
        // and the current position as the second; startRecord calls this right after
        // prepareRecord.
        if (presenter().getAudioPosition() > 0L) {
            presenter().seekTo(0L, presenter().getAudioPosition())
        }
        AppMethodBeat.o(135492)
    }

    private fun destroy() {
        // Called from onDestroy and from toPreviewPage; both paths reach presenter.finishRecord.
        AppMethodBeat.i(135378)
        presenter().finishRecord()
        AppMethodBeat.o(135378)
    }

    private fun finishRecord() {
        // Releases the intonation surface, refreshes the record button and logs the score; the
        // preview transition is left to the caller.
        AppMethodBeat.i(135543)
        presenter().onResume()
        isvIntonation.release()
        updateRecordButtonStatus()
        // 录制结果的视频和音频路径
        "Finish video path: " + presenter().getRecordInfo()?.videoInfo?.originVideoOutputPath + '\n' +
                "Finish audio path: " + presenter().getRecordInfo()?.audioInfo?.audioVocal?.path
        logRecordScore()
        AppMethodBeat.o(135543)
    }

    private fun finishRecordAndToPreviewPage() {
        // finishRecord runs first, so the score is logged before toPreviewPage finishes the
        // activity.
        AppMethodBeat.i(135539)
        finishRecord()
        toPreviewPage()
        AppMethodBeat.o(135539)
    }

    private fun checkAndSetAudioEffect(effect: AudioEffects) {
        AppMethodBeat.i(135873)
        presenter().setAudioEffects(effect)
        AppMethodBeat.o(135873)
    }

    private fun checkStorageFull(): Boolean {
        // Returns true when space is short, which is the opposite of what checkFullWithSource
        // reports. The check runs on the parent of filesDir; with no filesDir or no parent it
        // reports not full, and a full disk also sends a storage log.
        AppMethodBeat.i(135987)
        val videoFiles = presenter().getRecordInfo()?.filesDir
        if (videoFiles != null) {
            val fileDir = File(videoFiles).getParent()
            if (fileDir != null) {
                val isEnough = AppRouter.checkFullWithSource(activity, true, true, fileDir)
                if (!isEnough) {
                    logStorageFull()
                }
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
        // Turning the guide on uses the temporary guide volume, falling back to the stored volume
        // for track 3 and saving it when the temporary one is 0 or less. For example, temp 0 and
        // stored 60 give 60 and save it; a result of 0 shows a toast. Turning it off sets track 3
        // to 0.
        AppMethodBeat.i(135478)
        val gatherRecordEffectDialogFragment = if (recordEffectDialogFragment is GatherRecordEffectDialogFragment) recordEffectDialogFragment as? GatherRecordEffectDialogFragment? else null
        var volume = 0
        if (isChecked) {
            volume = RecordParamsStore.getInstance().recordTempGuide
            if (volume <= 0) {
                volume = RecordParamsStore.getInstance().getVolumePrefix(3)
                RecordParamsStore.getInstance().setRecordTempGuide(volume)
            }
            if (volume == 0) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_h1))
            }
            gatherRecordEffectDialogFragment?.setAudioGuide(enable = isChecked, volume = volume)
            presenter().setTrackVolume(3, volume)
        } else {
            gatherRecordEffectDialogFragment?.setAudioGuide(enable = isChecked)
            presenter().setTrackVolume(3, volume)
        }
        AppMethodBeat.o(135478)
    }

    private fun handleHeadsetPlugStatusChanged() {
        // Runs on every headset change: pauses in video mode or while playing, reapplies the vocal
        // effect, looping, headphone UI and unmuted state, then refreshes the effect dialog's
        // volume and earback rows.
        AppMethodBeat.i(135474)
        if (presenter().isVideoMode() || presenter().isPlaying()) {
            pauseRecord()
        }
        val recordInfo = presenter().getRecordInfo()
        checkAndSetAudioEffect(recordInfo?.audioInfo?.audioVocal?.effect?.effectType ?: AudioEffects.NONE)
        presenter().setLooping(isEarbackEnabled())
        updateHeadphoneUI()
        presenter().setMuted(false)
        if (recordEffectDialogFragment != null) {
            recordEffectDialogFragment!!.updateVolume(2, 1.00f, RecordAudioConfig.getEchoLevel())
            recordEffectDialogFragment!!.updateVolume(1, RecordAudioConfig.getGainScale(), RecordAudioConfig.getMusicVolume())
            recordEffectDialogFragment!!.updateEarBack(isEarbackSupported(), isEarbackEnabled())
        }
        // Relies on RecordState values being ordered so that RECORDING and later states compare
        // greater or equal; only then is echo updated for the new headset state.
        if (presenter().getRecorder() >= RecordState.RECORDING) {
            presenter().setEchoEnabled(isNeedDowngradeForScore())
        }
        if (!checkResetIOStatus()) {
            showRecordExceptionDialog()
            AppMethodBeat.o(135474)
            return
        }
        // Once headphones are plugged in, an open headphone hint dialog is no longer needed and is
        // dismissed.
        if (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true && headPhonesAlertDialog != null && (headPhonesAlertDialog != null) && headPhonesAlertDialog!!.isShowing) {
            headPhonesAlertDialog!!.dismiss()
        }
        AppMethodBeat.o(135474)
    }

    private fun handleMediaBean(mediaBean: SMMediaBean) {
        // After handing the bean over, it starts loading song recommendations if none are loaded
        // yet.
        AppMethodBeat.i(135403)
        correctLocalMediaType(mediaBean)
        if (!com.lorrenia.framework.recorder.RecorderRouter.isHaveSongRecommend()) {
            com.lorrenia.framework.recorder.RecorderRouter.prepareLoadSongsRecommendDatas()
        }
        AppMethodBeat.o(135403)
    }

    private fun handlePopMicrophoneChooseDialog() {
        // Opens the effect dialog on the microphone tab once, when the song is known and the
        // microphone effect is enabled and not yet shown; otherwise it moves straight to the song
        // mode guide step.
        AppMethodBeat.i(135867)
        val songRecordInfo = presenter().getRecordInfo()
        val mediaInfo = songRecordInfo?.mediaInfo
        if (mediaInfo != null && AppPreferences.isMicrophoneEffectEnabled && !AppPreferences.isMicrophoneEffectShown) {
            showRecordEffect("microphone_effect", true)
            AppPreferences.markMicrophoneEffectShown(true)
        } else {
            onHeadPhoneHintDialogDismiss()
        }
        AppMethodBeat.o(135867)
    }

    private fun handleRatioChange() {
        // Starts a recording session, then shows the shadows and one icon for width value 1, hides
        // them with the other icon for 0, and leaves the views unchanged for any other value.
        AppMethodBeat.i(135744)
        presenter().startRecordingSession()
        if (presenter().getVideoWidth() == 0) {
            vVideoRatioTopShadow.visibility = View.GONE
            vVideoRatioBottomShadow.visibility = View.GONE
            ivVideoRatio.setImageResource(R.drawable.r)
        } else if (presenter().getVideoWidth() == 1) {
            vVideoRatioTopShadow.visibility = View.VISIBLE
            vVideoRatioBottomShadow.visibility = View.VISIBLE
            ivVideoRatio.setImageResource(R.drawable.q)
        }
        AppMethodBeat.o(135744)
    }

    private fun handleRecord() {
        // READY sets loop range and pitch, then starts with the video countdown when the mic is on
        // and the countdown length is positive, or at once otherwise, and logs the start. PAUSE
        // resumes at the latency, RECORDING pauses, and other states do nothing.
        AppMethodBeat.i(135785)
        when (presenter().getRecorder()) {
            RecordState.READY -> {
                updateRecordData()
                if (presenter().isMicOn() && presenter().getVideoHeight() > 0) {
                    countDownStartRecord()
                } else {
                    startRecord()
                }
                logStartRecord()
            }
            RecordState.PAUSE -> resumeRecord(presenter().getLatency())
            RecordState.RECORDING -> pauseRecord()
            else -> {
            }
        }
        AppMethodBeat.o(135785)
    }

    private fun handleRecordMode() {
        // Does nothing unless the chorus switch is allowed; otherwise it stops the session and
        // refreshes the mode button.
        AppMethodBeat.i(135747)
        if (!isCanSwitchToChorus()) {
            AppMethodBeat.o(135747)
            return
        }
        presenter().stopRecordingSession()
        initRecordModeViews()
        AppMethodBeat.o(135747)
    }

    private fun handleRecordType() {
        // An audio take tries to move to video unless it is an audio chorus join that is not
        // paused. A video take re-initialises audio and shows the video tools; without vocals it
        // also prepares and, except for hooks and when isFlashOn is true, falls back to audio.
        AppMethodBeat.i(135751)
        if (presenter().getRecordInfo()?.isAudioRecordType() == true) {
            if (presenter().getRecordInfo()?.isAudioChorusJoin() != true || presenter().isPaused()) {
                changeRecordType("video")
            }
        } else if (presenter().getRecordInfo()?.isVideoRecordType() == true) {
            if (presenter().isVocalEnabled()) {
                presenter().initAudio()
                switchVideoToolViews(true)
            } else {
                presenter().initAudio()
                presenter().prepare()
                switchVideoToolViews(true)
                if (presenter().getRecordInfo()?.isSoloHook() != true && !presenter().isFlashOn()) {
                    changeRecordType("audio")
                    updateTipsPosition()
                }
            }
        }
        switchRecodingViews(presenter().isVideoMode())
        AppMethodBeat.o(135751)
    }

    private fun hideChorusCover() {
        AppMethodBeat.i(135498)
        ivChorusCoverHorizontal.visibility = View.GONE
        ivChorusCoverVertical.visibility = View.GONE
        AppMethodBeat.o(135498)
    }

    private fun hideCountDownWhenOnBackPress() {
        // Hides a running count and restores close and business views; the restart button is not
        // re-enabled here.
        AppMethodBeat.i(135915)
        if (cdvCountDownNum.visibility == View.VISIBLE) {
            cdvCountDownNum.visibility = View.GONE
            enableCloseBtn(true)
            switchBusinessViews(true)
        }
        AppMethodBeat.o(135915)
    }

    private fun hideIntonationView() {
        AppMethodBeat.i(135920)
        isvIntonation.visibility = View.GONE
        ivIntonationSwitcher.visibility = View.GONE
        AppMethodBeat.o(135920)
    }

    private fun hideRecordTips() {
        // The tips fragment is hidden only when it is visible, so calling this repeatedly is
        // harmless.
        AppMethodBeat.i(135449)
        flTips.visibility = View.GONE
        if (recordTipsFragment != null && recordTipsFragment!!.isVisible()) {
            childFragmentManager.beginTransaction()
                    .hide(recordTipsFragment!!)
                    .commitAllowingStateLoss()
        }
        AppMethodBeat.o(135449)
    }

    private fun hideRecordingPermissionFragment() {
        // Removes the permission fragment, tells the page callback it is gone and clears the
        // field; with no fragment it only clears the field.
        AppMethodBeat.i(135861)
        if (permissionFragment != null) {
            childFragmentManager.beginTransaction()
                    .remove(permissionFragment ?: return)
                    .commitAllowingStateLoss()
            if (listener != null) {
                listener!!.onPermissionFragmentShow(false)
            }
        }
        permissionFragment = null
        AppMethodBeat.o(135861)
    }

    private fun hideSongModeFragment() {
        // Restores the lyric container, hides the mix fragment synchronously and pops the back
        // stack only when state is not saved, because popBackStack throws after
        // onSaveInstanceState.
        AppMethodBeat.i(135388)
        vRecordLyricView.visibility = View.VISIBLE
        flSongModeSelect.visibility = View.GONE
        val songModeFragment = childFragmentManager.findFragmentByTag("SongModeMixFragment") as SongModeMixFragment?
        if (songModeFragment != null && songModeFragment.isAdded) {
            childFragmentManager.beginTransaction().hide(songModeFragment).commitNowAllowingStateLoss()
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.popBackStack()
            }
        }
        switchAudioToolViews(true)
        AppMethodBeat.o(135388)
    }

    private fun initAVController(avController: AudioVideoController?) {
        AppMethodBeat.i(135945)
        if (avController != null) {
            presenter().setController(avController)
        } else {
            showRecordExceptionDialog()
        }
        AppMethodBeat.o(135945)
    }

    private fun initChooseMusic() {
        // The delete icon is hidden in both branches; the label shows "name - artist" from the
        // BGM, or nothing when BGM info is missing.
        AppMethodBeat.i(135436)
        if (presenter().getRecordInfo()?.mediaInfo == null) {
            ivDeleteMusic.visibility = View.GONE
            tvChooseMusicName.setText(R.string.recorderlib_e)
        } else {
            ivDeleteMusic.visibility = View.GONE
            val audioBGM = presenter().getRecordInfo()?.audioInfo?.audioBGM
            tvChooseMusicName.text = if (audioBGM != null) audioBGM.name + " - " + audioBGM.artistName else null
        }
        AppMethodBeat.o(135436)
    }

    private fun initCountDownViews() {
        // When the lead-in dots finish, the lyric view moves to state 1.
        AppMethodBeat.i(135429)
        rcdpLyricCountdown.setOnCountDownFinishListener(object : RecordCountDownPoint.PointFinishListener {
            override fun onFinish() {
                AppMethodBeat.i(135000)
                rlvLyric.setState(1)
                AppMethodBeat.o(135000)
            }
        })
        AppMethodBeat.o(135429)
    }

    private fun initCoverAndBackground() {
        AppMethodBeat.i(135442)
        val logStr = "initCoverAndBackground: " + (presenter().getRecordInfo()?.mediaInfo != null) + "<----->" + presenter().getRecordInfo()?.audioInfo?.audioBGM?.coverUrl
        // Tips and the blurred background appear only when isFinished is true and a song is known;
        // every other case applies the cover rule for video and hides tips.
        if (presenter().isFinished()) {
            if (presenter().getRecordInfo()?.mediaInfo != null) {
                updateTipsPosition()
                ivBackground.visibility = View.VISIBLE
                ivBackgroundMask.visibility = View.VISIBLE
                showRecordTips()
            } else {
                setRecordVideoCoverAndBackGround()
                hideRecordTips()
            }
        } else {
            setRecordVideoCoverAndBackGround()
            hideRecordTips()
        }
        // The background is always loaded from the BGM cover with a blur, even when the branch
        // above hid it.
        GlideHelper.withFragment(this)
                .loadString(presenter().getRecordInfo()?.audioInfo?.audioBGM?.coverUrl)
                .transform(BlurTransformation(context, 40, 4))
                .into(ivBackground)
        AppMethodBeat.o(135442)
    }

    private fun initData(): Boolean {
        // Reads the props id, mode and media bean, then either processes the bean or opens song
        // picking. The shared filter model is copied before initView reads it, and headset state
        // is registered. It always returns true, and captureResource is already set because
        // onCreate runs before onViewCreated.
        AppMethodBeat.i(135385)
        RxEventBus.getInstance().post(IndexEvent(0))
        val arguments = arguments
        initPropsId = arguments?.getLong("extra_record_props_id") ?: 0L
        songRecordMode = arguments?.getString("songRecordMode")
        // 检查本地媒体
        val mediaBean: SMMediaBean? = arguments?.getParcelable("container data")
        if (mediaBean != null) {
            handleMediaBean(mediaBean)
        } else {
            showPickSongFragment()
        }
        initFilterAndBeautyToolsData()
        registerHeadsetPlugReceiver()
        registerAudioFocusChangeEvent()
        requestAudioFocus()
        presenter().setLyricPath(captureResource ?: "")
        AppMethodBeat.o(135385)
        return true
    }

    private fun initFilterAndBeauty() {
        // Builds the filter strip and restores the last video filter once. An id of 30001 takes
        // the manager's selected filter; any other id the manager does not contain becomes 30001.
        // The stored index is then reset to 0, so the restore applies only to this session.
        AppMethodBeat.i(135569)
        val filterTypes = RecordFilterManager.buildFilterList()
        fsvFilter.setFilters(filterTypes)
        fsvFilter.setFilterSelectListener(object : FilterScrollView.FilterSelectListener {
            override fun onFilterSelect(pos: Int, filterName: String?, recordFilterBean: RecordFilterBean): Boolean {
                AppMethodBeat.i(134995)
                if (recordFilterBean != null) {
                    presenter().setBeautyFilter(recordFilterBean)
                }
                AppMethodBeat.o(134995)
                return true
            }

            override fun onFilterClick(filter: RecordFilterBean) {
                AppMethodBeat.i(134997)
                AppMethodBeat.o(134997)
            }
        })
        mFilterTypes = filterTypes
        val videoFilter = SMRecordDataUtils.get().videoFilter
        var videoEffect = getEffectIdByIndex(videoFilter)
        // The filter bean goes to setBeautyFilter and the beauty bean below to setFilter, matching
        // how updateEachOtherCommonParams calls them.
        val recordFilterBean: RecordFilterBean = if (videoEffect != 30001) {
            if (!RecordFilterManager.containsFilter(videoEffect)) {
                videoEffect = 30001
            }
            RecordFilterBean(videoEffect, getEffectName(videoEffect), getEffectIconRes(videoEffect), isEffectEnabled(videoEffect), hasEffect(videoEffect), 0.7f, null)
        } else {
            RecordFilterManager.getSelectedFilter()
        }
        val logStr = "recordFilterBean>>>>>$recordFilterBean"
        fsvFilter.setCurrentItem(recordFilterBean)
        presenter().setBeautyFilter(recordFilterBean)
        SMRecordDataUtils.get().videoFilter = 0
        val beautyId = getDefaultBeautyId(videoFilter)
        // A beauty id of 20001 falls back to the stored beauty bean, or to a new bean for id 20201
        // when none is stored.
        var recordBeautyBean = if (beautyId != 20001) {
            RecordFilterBean(beautyId, getBeautyName(beautyId),
                    getBeautyIconRes(beautyId),
                    shouldShowBeauty(beautyId),
                    false,
                    1f,
                    null)
        } else {
            SMRecordDataUtils.get().recordVideoBeauty ?: RecordFilterBean(20201,
                    getBeautyName(beautyId),
                    getBeautyIconRes(beautyId),
                    shouldShowBeauty(20201),
                    false,
                    1f,
                    null)
        }
        presenter().setFilter(recordBeautyBean)
        AppMethodBeat.o(135569)
    }

    private fun initFilterAndBeautyToolsData() {
        // Copies the filter and beauty beans from the shared model into SMRecordDataUtils so
        // initFilterAndBeauty can read them. The model's countDownTime is compared with
        // getVideoHeight and passed to setBgmVolume only when they differ.
        AppMethodBeat.i(135981)
        baseRecordFilterAndBeauty?.filterBean?.let {
            SMRecordDataUtils.get().setRecordVideoFilter(it)
        }
        baseRecordFilterAndBeauty?.beautyBean?.let {
            SMRecordDataUtils.get().setRecordVideoBeauty(it)
        }
        baseRecordFilterAndBeauty?.let {
            val currentBgmVolume = it.countDownTime
            if (currentBgmVolume != presenter().getVideoHeight()) {
                presenter().setBgmVolume(currentBgmVolume)
            }
        }
        updateFlashStatus()
        AppMethodBeat.o(135981)
    }

    private fun initLyricView() {
        // Dragging the lyrics pauses a running recording, and a drag seek resumes at the chosen
        // position without time conversion when paused. Player changes in a chorus move the avatar
        // bar and the intonation track together.
        AppMethodBeat.i(135430)
        rlvLyric.setLyricViewDragListener(object : RecordLyricView.LyricViewDragListener {
            override fun onDragStart() {
                AppMethodBeat.i(134993)
                logDragLyric()
                if (presenter().getRecorder() == RecordState.RECORDING) {
                    pauseRecord()
                }
                AppMethodBeat.o(134993)
            }

            override fun onClick() {
            }

            override fun onDragSeek(position: Long) {
                AppMethodBeat.i(134998)
                if (presenter().getRecorder() == RecordState.PAUSE) {
                    resumeRecord(position, false)
                }
                AppMethodBeat.o(134998)
            }
        })
        rlvLyric.setLyricViewPlayerChangeListener(object : RecordLyricView.LyricViewPlayerChangeListener {
            override fun onPlayerChanged(current: Int) {
                AppMethodBeat.i(135003)
                val playerLog = "current player: $current"
                cpbChorusAvatar.setPlaybackState(current)
                isvIntonation.setCurrentPlayer(current)
                AppMethodBeat.o(135003)
            }
        })
        AppMethodBeat.o(135430)
    }

    private fun initPermissionHelp() {
        AppMethodBeat.i(135352)
        presenter().attachFragment(this)
        AppMethodBeat.o(135352)
    }

    private fun initPreview() {
        // The host's surface takes priority over the inner one, and this fragment becomes the
        // surface callback either way.
        AppMethodBeat.i(135460)
        val outerSurfaceView = listener?.getOuterSurfaceView()
        if (outerSurfaceView != null) {
            this.svPreview = outerSurfaceView
        } else {
            svPreviewInner.setVisibility(View.VISIBLE)
            this.svPreview = svPreviewInner
        }
        this.svPreview.setSurfaceCallback(this)
        AppMethodBeat.o(135460)
    }

    private fun initRecordModeViews() {
        // The first matching case wins, so the order matters: solo and chorus invite are
        // clickable, while hook and chorus join are not. updateRecordModeBtn also disables the
        // button whenever isFlashOn is true.
        AppMethodBeat.i(135423)
        when {
            presenter().getRecordInfo()?.isSoloAudioMediaType() == true -> updateRecordModeBtn(isChorus = false, isClickable = true)
            presenter().getRecordInfo()?.isSoloVideoMediaType() == true -> updateRecordModeBtn(isChorus = false, isClickable = true)
            presenter().getRecordInfo()?.isAudioChorusInvite() == true -> updateRecordModeBtn(isChorus = true, isClickable = true)
            presenter().getRecordInfo()?.isVideoChorusInvite() == true -> updateRecordModeBtn(isChorus = true, isClickable = true)
            presenter().getRecordInfo()?.isSoloHook() == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            presenter().getRecordInfo()?.isAudioChorusJoin() == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            presenter().getRecordInfo()?.isVideoChorusJoin() == true -> updateRecordModeBtn(isChorus = false, isClickable = false)
            else -> updateRecordModeBtn(isChorus = false, isClickable = false)
        }
        AppMethodBeat.o(135423)
    }

    private fun initScoreView() {
        // The score bar's maximum comes from getCurrentState.
        AppMethodBeat.i(135881)
        rsvScore?.let {
            it.setAvatar(UserManager2.getCurrentUser()?.avatar)
        }
        rsvScore?.let {
            it.setMaxProgress(presenter().getCurrentState())
        }
        AppMethodBeat.o(135881)
    }

    private fun initView(rootView: View) {
        // Aspect type 2, or type 1 without a navigation bar, uses the bottom operator area and
        // restart view A3; all others use B3. && binds tighter than ||, so the nav bar check only
        // applies to type 1.
        AppMethodBeat.i(135420)
        if (DisplayUtils.getScreenAspectType() == 2 || DisplayUtils.getScreenAspectType() == 1 && !DisplayUtils.hasNavigationBar(context)) {
            sBottom.visibility = View.GONE
            flBottomOperatorArea.visibility = View.VISIBLE
            this.tvRestart = rootView.findViewById<View>(R.id.A3) as TextView
        } else {
            sBottom.visibility = View.VISIBLE
            flBottomOperatorArea.visibility = View.GONE
            this.tvRestart = rootView.findViewById<View>(R.id.B3) as TextView
        }
        ivRecordModeSwitcher.setOnClickListener(this)
        setGuideStatus()
        initCoverAndBackground()
        initChooseMusic()
        initLyricView()
        initCountDownViews()
        initRecordModeViews()
        setRecordModeStatus(false)
        setUpFilterLevel()
        initFilterAndBeauty()
        updateCameraSwitcher()
        if (presenter().getRecordInfo()?.isChorusJoin() == true) {
            showChorusBar()
            llVideoRatioSwitcher.visibility = View.GONE
        }
        // Passes the props id from the arguments to the presenter.
        presenter().setTimeOffset(initPropsId)
        rbtnRecord.setOnClickListener(this)
        // The effect button uses a throttled click stream instead of onClick, so taps within 500
        // ms of a handled one are dropped and the subscription is disposed with the fragment.
        addDispose(RxView.clicks(ivAudioEffect).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { showRecordEffect() })

        ivClose.setOnClickListener(this)
        ivDone.setOnClickListener(this)
        ivSwitchCamera.setOnClickListener(this)
        ivFeedback.setOnClickListener(this)
        ivFlashSwitcher.setOnClickListener(this)
        ivDeleteMusic.setOnClickListener(this)
        llBeauty.setOnClickListener(this)
        ivBeauty.setOnClickListener(this)
        llFilter.setOnClickListener(this)
        ivFilter.setOnClickListener(this)
        llCountDownSwitcher.setOnClickListener(this)
        ivCountDown.setOnClickListener(this)
        llVideoRatioSwitcher.setOnClickListener(this)
        ivVideoRatio.setOnClickListener(this)
        ivProps.setOnClickListener(this)
        ivAudioVolumeAndGuide.setOnClickListener(this)
        mFilterOutSideArea.setOnClickListener(this)
        tvRestart.setOnClickListener(this)
        tvSkipPrelude.setOnClickListener(this)
        tvSkipEnd.setOnClickListener(this)
        ivIntonationSwitcher.setOnClickListener(this)
        // These listeners also run when code sets isChecked, as updateHeadphoneUI and the dialog
        // callbacks do.
        cbGuideSing.setOnCheckedChangeListener { buttonView, isChecked -> guideSingChecked(isChecked) }
        cbHeadphone.setOnCheckedChangeListener { buttonView, isChecked -> earBackChecked(isChecked) }
        // With a fixed ratio the ratio is applied once here and the switcher stays hidden.
        if (AppPreferences.isFixedVideoRatio()) {
            handleRatioChange()
            llVideoRatioSwitcher.visibility = View.GONE
        }
        AppMethodBeat.o(135420)
    }

    private fun isCanSwitchToChorus(): Boolean {
        // A chorus invite may always switch back. Otherwise the song must allow chorus and the
        // recorder must be READY, and each refusal shows a toast saying why.
        AppMethodBeat.i(135749)
        if (presenter().getRecordInfo()?.isChorusInvite() == true) {
            AppMethodBeat.o(135749)
            return true
        }

        val mediaInfo = presenter().getRecordInfo()
        val mediaBean = mediaInfo?.mediaInfo
        val song = mediaBean?.song

        if (mediaInfo == null || mediaBean == null || song == null || !song.isChorusEnable()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.record_chorus_not_supported))
            AppMethodBeat.o(135749)
            return false
        }

        if (presenter().getRecorder() != RecordState.READY) {
            if (presenter().getRecordInfo()?.lyricInfo?.info == null && !UserPrefs.checkUserState()) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_c0))
            } else {
                ToastUtils.showShort(ResourceUtils.getString(R.string.record_chorus_switch_before_start))
            }
            AppMethodBeat.o(135749)
            return false
        }
        AppMethodBeat.o(135749)
        return true
    }

    private fun isEarbackEnabled(): Boolean {
        // Earback is enabled only when supported and the audio config allows it.
        AppMethodBeat.i(135871)
        val checked = (isEarbackSupported() && AudioConfigManager.isEarBackEnabled())
        AppMethodBeat.o(135871)
        return checked
    }

    private fun isEarbackSupported(): Boolean {
        // Support needs plugged headphones with headset type 1, the earback feature flag and a
        // non-st microphone.
        AppMethodBeat.i(135872)
        val checked = (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true &&
                presenter().getRecordInfo()?.audioInfo?.headsetType == 1 &&
                SMRecordDataUtils.get().isFeatureEarback && !SMRecordDataUtils.get().isStMicrophone)
        AppMethodBeat.o(135872)
        return checked
    }

    private fun isNeedDowngradeForScore(): Boolean {
        // Missing audio info counts as no headphones; then downgrade applies when checkPermissions
        // passes and the guide is in use, and with headphones it never applies.
        AppMethodBeat.i(135955)
        val audioInfo = presenter().getRecordInfo()?.audioInfo
        val result = if (audioInfo == null || audioInfo.isPlugHeadphone == false) {
            presenter().checkPermissions(requireContext()) && mIsUseGuide
        } else false
        AppMethodBeat.o(135955)
        return result
    }

    private fun logClickClose() {
        // The three click logs share these fields: start_record from isFlashOn and earphone_status
        // from the headset type, 0 when unknown.
        AppMethodBeat.i(135693)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0

        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "close", source, params)
        AppMethodBeat.o(135693)
    }

    private fun logClickConfirmExit() {
        AppMethodBeat.i(135698)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0
        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "confirm_exit", source, params)
        AppMethodBeat.o(135698)
    }

    private fun logClickExit() {
        AppMethodBeat.i(135696)
        val params = mutableMapOf<String, Any>()
        params["start_record"] = if (presenter().isFlashOn()) 1 else 0
        params["earphone_status"] = presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0

        AppEventLogger.getInstance().trackClick(getSubPageName(), "exit", source, params)
        AppMethodBeat.o(135696)
    }

    private fun logFinishRecord(finishType: String?) {
        // Play duration is latency in whole seconds, so 12500 ms logs 12. The tracker call is
        // wrapped so an exception there does not skip the reports below.
        AppMethodBeat.i(136019)
        val duration = (presenter() as SongRecordPresenter).getDuration()
        val latency = (presenter() as SongRecordPresenter).getLatency()
        val playDurationTimeS = latency / 1000
        val headsetType = presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0
        val extraParam: MutableMap<String, Any> = mutableMapOf()
        extraParam["new_effect"] = if (isRecordMixConsole) 1 else 0 //录歌信息带上是否是新效果模式
        extraParam["record_network_status"] = if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0
        try {
            RecordingEventTracker.trackRecordingFinish("recording", "finish", SOURCE, PAGE,
                    presenter().getRecordInfo()?.mediaInfo?.songId,
                    INDEX,
                    presenter().getRecordInfo()?.mediaInfo?.rInfo,
                    logRecordType,
                    if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) "clip" else "",
                    finishType, TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS),
                    playDurationTimeS,
                    null,
                    false,
                    -1,
                    presenter().getRecordInfo()?.audioInfo?.isEarBackEnable ?: false, headsetType, captureResource,
                    if (hasSetGuideVolume) presenter().getRecordInfo()?.audioInfo?.audioGuide?.volume else null,
                    presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L, presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime?.toLong()
                    ?: 0L,
                    presenter().getRecordInfo()?.mediaInfo?.sourceId, extraParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isVideoRecordType = presenter().isMicOn()
        RecordingUtils.reportRecording("recording_finished", playDurationTimeS,
                isVideoRecordType,
                presenter().getRecordInfo()?.mediaInfo)

        // Completion counts when little is left: full mode under 10 s, hook under 1 s. For
        // example, duration 200000 and latency 192000 leave 8000 ms, so a full-mode take reports
        // recording_completed.
        if (presenter().getRecordInfo()?.isFullMode() == true && duration - latency < 10000L) {
            RecordingUtils.reportRecording("recording_completed", playDurationTimeS,
                    isVideoRecordType, presenter().getRecordInfo()?.mediaInfo
                    ?: null)
        } else if (presenter().getRecordInfo()?.isSoloHook() == true && duration - latency < 1000L) {
            RecordingUtils.reportRecording("hook_completed", playDurationTimeS,
                    isVideoRecordType, presenter().getRecordInfo()?.mediaInfo
                    ?: null)
        }
        logRecord10Seconds(playDurationTimeS, isVideoRecordType)
        AppMethodBeat.o(136019)
    }

    private fun logRecord10Seconds(playDurationTimeS: Long, isVideoRecordType: Boolean) {
        // Needs strictly more than 10 s: 10 sends nothing, 11 sends the report and both analytics
        // SDK events.
        AppMethodBeat.i(136022)
        if (playDurationTimeS > 10) {
            RecordingUtils.reportRecording("recording_10Seconds", playDurationTimeS,
                    isVideoRecordType, presenter().getRecordInfo()?.mediaInfo)
            AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Sing", null)
            FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("Sing", null)
        }
        AppMethodBeat.o(136022)
    }

    private fun logRecordScore() {
        // Logs only scored songs with media and lyrics and at least one sung sentence, which also
        // avoids dividing by zero. The per-sentence score is integer division: score 450 over 6
        // sentences logs 75.
        AppMethodBeat.i(135549)
        //如果当前需要评分
        if (presenter().getRecordInfo()?.scoreModel?.isNeedScore == true && presenter().getRecordInfo()?.mediaInfo != null && presenter().getRecordInfo()?.lyricInfo?.info != null) {
            val userSentences = presenter().getRecordInfo()?.scoreModel?.userSentences ?: 0
            if (userSentences > 0) {
                val lyricSentences = presenter().getRecordInfo()?.scoreModel?.lyricSentences ?: 1
                val scoreSingle = (presenter().getRecordInfo()?.scoreModel?.score ?: 0) / userSentences
                val scoreSrc = presenter().getRecordInfo()?.scoreModel?.scoreSrc ?: 0
                RecordingEventTracker.trackScore(presenter().getRecordInfo()?.mediaInfo?.songId,
                        presenter().getRecordInfo()?.mediaTypeString,
                        presenter().getRecordInfo()?.scoreModel?.score ?: 0, RatingUtils.levelToGrade(presenter().getRecordInfo()?.scoreModel?.grade
                        ?: 0),
                        userSentences, lyricSentences,
                        scoreSingle, presenter().getRecordInfo()?.scoreModel?.noteInfo != null, scoreSrc)
            }
        }
        AppMethodBeat.o(135549)
    }

    private fun logStartRecord() {
        // Missing audio fields are logged as fixed sentinels (-2, -1 or -9999) instead of null;
        // any exception from the tracker is caught so recording_start is still reported.
        AppMethodBeat.i(136011)
        try {
            RecordingEventTracker.trackAudioConfig("recording", "start",
                    SOURCE, PAGE,
                    presenter().getRecordInfo()?.mediaInfo?.songId,
                    INDEX,
                    presenter().getRecordInfo()?.mediaInfo?.rInfo,
                    logRecordType,
                    if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) "clip" else "", true,
                    presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone ?: false,
                    presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0,
                    captureResource, if (hasSetGuideVolume) presenter().getRecordInfo()?.audioInfo?.audioGuide?.volume else null,
                    presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L,
                    presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime?.toLong() ?: 0L,
                    presenter().getRecordInfo()?.audioInfo?.audioAdaptationType ?: -2,
                    presenter().getRecordInfo()?.audioInfo?.sampleRate ?: -1,
                    presenter().getRecordInfo()?.audioInfo?.recorderChannelCount ?: -1,
                    presenter().getRecordInfo()?.audioInfo?.inputStreamType ?: -1,
                    AudioConfigManager.getAdaptedParams().bufferSize,
                    presenter().getRecordInfo()?.audioInfo?.hardwareLatency ?: -9999,
                    presenter().getRecordInfo()?.audioInfo?.adjustLatency ?: -9999,
                    presenter().getRecordInfo()?.audioInfo?.isEarBackEnable ?: false,
                    presenter().getRecordInfo()?.mediaInfo?.sourceId, mutableMapOf<String, Any?>().apply {
                put("new_effect", if (isRecordMixConsole) 1 else 0)
                put("record_network_status", if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0)
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isVideoRecordType = presenter().isMicOn()
        RecordingUtils.reportRecording("recording_start", -1, isVideoRecordType, presenter().getRecordInfo()?.mediaInfo)
        AppMethodBeat.o(136011)
    }

    private fun logStorageFull() {
        // A failure while collecting path details is caught, and whatever was built so far is
        // still sent.
        AppMethodBeat.i(135990)
        val message = StringBuilder()
        message.append("Record Spaces is full : ")
        try {
            val filePath = MediaFileUtils.getFilesDirPath(context)
            val isPathNull = filePath == null || filePath.isEmpty()
            val isFileExist = if (isPathNull) false else File(filePath).exists()
            message.append("\nfilePath = ")
                    .append(filePath)
                    .append("\nisPathNull = ")
                    .append(isPathNull)
                    .append("\tisFileExist = ")
                    .append(isFileExist)
                    .append("\tgetFreeSpaceInBytes = ")
                    .append(FileUtils.getFreeSpace2(filePath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RecordingEventTracker.trackSpaceFull(subPageName, message.toString())
        AppMethodBeat.o(135990)
    }


    private fun onHeadPhoneHintDialogDismiss() {
        // Defers the guide to creation time when the mix fragment does not exist yet; otherwise it
        // asks the fragment directly.
        AppMethodBeat.i(135862)
        //如果此时mixfragment还没有创建出来，就先保存状态
        val songModeMixFragment = this.songModeMixFragment
        if (songModeMixFragment == null) {
            songModeMixFragmentCanShowGuide = true
        } else {
            songModeMixFragment.canShowGuide()
        }
        AppMethodBeat.o(135862)
    }


    private fun pauseRecord(resetLyric: Boolean = true) {
        // Lyrics reset only when resetLyric is true and isLyricLoaded reports false. Pending
        // countdowns are cancelled, intonation pauses and the latency is stored.
        AppMethodBeat.i(135523)
        (presenter() as SongRecordPresenter).stopPreview()
        if (!(presenter() as SongRecordPresenter).isLyricLoaded(presenter().getRecordInfo()?.lyricInfo?.info) && resetLyric) {
            //恢复歌词状态
            rlvLyric.state = 2
            rlvLyric.reset()
            rlvLyric.syncToPlayback()

        }
        vRecordTimeIndiCator.stopAnim()
        cancelDelayStartOpera()
        isvIntonation.pause()

        switchRecodingViews(false)
        updateRecordButtonStatus()
        lastPauseTime = presenter().getLatency()
        AppMethodBeat.o(135523)
    }

    private fun recordLogAfterOpen() {
        AppMethodBeat.i(135994)
        AppEventLogger.getInstance().trackShow(subPageName, "fragment", source, publicLogParams)
        AppMethodBeat.o(135994)
    }

    private fun recordLogBeforeClose() {
        AppMethodBeat.i(135997)
        AppEventLogger.getInstance().trackHide(subPageName, "fragment", source, null)
        AppMethodBeat.o(135997)
    }

    private fun refreshDoneVisibility() {
        // Runs on every progress tick: done shows only when isFlashOn is true and is half
        // transparent while isStarted is true.
        AppMethodBeat.i(135923)
        val recorded2 = presenter().isStarted()
        if (!presenter().isFlashOn()) {
            ivDone?.visibility = View.GONE
        } else {
            ivDone?.visibility = View.VISIBLE
        }
        ivDone?.alpha = if (recorded2) 0.5f else 1f
        AppMethodBeat.o(135923)
    }

    private fun registerHeadsetPlugReceiver() {
        // Registers the headset receiver and seeds audio info with the current state, where 0
        // means unplugged and the raw value is kept as the headset type. Later changes update
        // audio info before handleHeadsetPlugStatusChanged runs, since that method reads them.
        AppMethodBeat.i(135464)
        val instance = HeadsetPlugReceiverManager()
        this.headsetPlugReceiverManager = instance
        instance.setListener(object : HeadsetPlugReceiverManager.StateListener {
            override fun onStateChanged(state: Int) {
                AppMethodBeat.i(135024)
                presenter().getRecordInfo()?.audioInfo?.let {
                    it.isPlugHeadphone = state != 0
                }
                presenter().getRecordInfo()?.audioInfo?.let {
                    it.headsetType = state
                }
                val statusText = "onPlugStatusChanged()----->headsetType:$state"
                handleHeadsetPlugStatusChanged()
                tipHeadsetVoiceQuality(state)
                AppMethodBeat.o(135024)
            }
        })
        val state = headsetPlugReceiverManager?.register(context)
        presenter().getRecordInfo()?.audioInfo?.let {
            it.isPlugHeadphone = state != 0
        }
        presenter().getRecordInfo()?.audioInfo?.let {
            it.headsetType = state ?: 0
        }
        // At registration the quality tip is considered only when something is plugged in.
        if (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true) {
            tipHeadsetVoiceQuality(state ?: 0)
        }
        AppMethodBeat.o(135464)
    }

    private fun removePickSongFragment() {
        // The close button is re-enabled even when no pick fragment exists.
        AppMethodBeat.i(135953)
        (pickSongFragment)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            outListener?.onChooseSongDismiss()
            pickSongFragment = null
        }
        enableCloseBtn(true)
        AppMethodBeat.o(135953)
    }

    private fun resetScore() {
        // Passes 0 to setReverb and empties the score bar before a new take.
        AppMethodBeat.i(135743)
        presenter().setReverb(0)
        rsvScore?.setProgress(0)
        AppMethodBeat.o(135743)
    }

    private fun restartRecord() {
        // Puts the lyrics at the start (hooks keep their position), restarts through
        // presenter.resumeRecord, clears old delayed work before scheduling the lead-in again, and
        // resets the score.
        AppMethodBeat.i(135736)
        rlvLyric.state = (2)
        rlvLyric.reset()
        if (presenter().getRecordInfo()?.isSoloHook() != true) {
            rlvLyric.rewindToStart()
        }

        presenter().resumeRecord()
        cancelDelayStartOpera()
        showStartRecordLyricCountDownIfNeed()
        resetScore()
        updateRecordButtonStatus()
        switchRecodingViews(true)

        vRecordTimeIndiCator.startAnim()
        AppMethodBeat.o(135736)
    }

    /**
     * 滚动歌词到指定时间，恢复录制
     * @param time Long
     */
    private fun resumeRecord(time: Long, needCovertTime: Boolean = true) {
        AppMethodBeat.i(135535)
        // Lyric line times are on the BGM timeline, so the BGM start is added before the lookup
        // and subtracted after. curTime becomes the start of the line at recordTime; when
        // recordTime is already past that start, the line end is also looked up.
        var recordTime = presenter().getPositionAt(time, needCovertTime)
        var curTime = 0L
        val recordRecordMaxTime = presenter().getDuration()
        var nextLyricEndTime = -1L
        var isDirectSeek = false
        if (presenter().getRecordInfo()?.lyricInfo?.info != null && !presenter().isLyricLoaded(presenter().getRecordInfo()?.lyricInfo?.info)) {
            // 当前行歌词的开始时间
            curTime = (presenter().getRecordInfo()?.lyricInfo?.info?.getLineStartTime(recordTime + (presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime ?: 0L)) ?: recordTime) - (presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime ?: 0L)
            // 当前播放的时间在当前行区间内
            if (recordTime > curTime) {
                // 当前行歌词的结束时间
                nextLyricEndTime = (presenter().getRecordInfo()?.lyricInfo?.info?.getLineEndTime(recordTime + (presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime ?: 0L)) ?: recordTime) - (presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime ?: 0L)
            }
            // Seeks straight to recordTime without a countdown when recordTime is past the line
            // end or the line starts beyond the song duration.
            if (recordTime > nextLyricEndTime && nextLyricEndTime != -1L || curTime > recordRecordMaxTime) {
                isDirectSeek = true
            }
        }
        Logger.log("resumeRecord----->recordTime:$recordTime---->nextLyricStartTime:$curTime---->nextLyricEndTime:$nextLyricEndTime----->recordRecordMaxTime:$recordRecordMaxTime----->isDirectSeek:$isDirectSeek")
        var delayStartRecord = 0L

        var showInfoCountDown = false

        // The lead-in is planned here. A gap over 4 s, e.g. line at 20000 and recordTime 10000,
        // seeks to 10000 and posts the countdown after 6000 ms. A line before 4000 delays the
        // restart by 4000 minus curTime. Otherwise playback seeks to 4 s before the line.
        if ((presenter().getRecordInfo()?.isAudioRecordType() == true || presenter().getRecordInfo()?.isVideoRecordType() == true)
            && !presenter().isLyricLoaded(presenter().getRecordInfo()?.lyricInfo?.info)) {
            // 如果不是直接 seek 到下一行歌词开始的位置
            if (!isDirectSeek) {
                // 判断是否 recordTime 与 curTime 之间的间隔超过四秒
                if (curTime - recordTime > 4000) {
                    presenter().seekToPosition(presenter().getAudioPosition() + recordTime)
                    // 在设定的歌词时间前 4 秒开始显示倒计时
                    handler.postDelayed(showLyricCountDownRunnable, curTime - recordTime - 4000)
                } else {
                    // 如果curTime 距离歌词开始的时间不足 4 秒
                    if (curTime < 4000) {
                        // 显示立即恢复歌词的倒计时
                        showInfoCountDown = true
                        // 延迟录制的时间为 4 秒减去 curTime
                        delayStartRecord = 4000 - curTime
                        // 从 curTime 开始显示 4 秒的歌词倒计时
                        rcdpLyricCountdown.startCountDown(4000)
                    } else {
                        // 从歌词开始前 4 秒的位置开始播放音乐
                        presenter().seekTo(curTime - 4000 + presenter().getAudioPosition(), 4000)
                        // 从 curTime 开始显示 4 秒的歌词倒计时
                        rcdpLyricCountdown.startCountDown(4000)
                    }
                }
            } else {
                presenter().seekToPosition(presenter().getAudioPosition() + recordTime)
            }
        } else {
            // Outside that case, a solo video that is not a clip only schedules the lead-in when
            // the lyric start lies ahead of curTime, and recording resumes at curTime.
            if (presenter().getRecordInfo()?.isSoloVideoMediaType() == true && presenter().getRecordInfo()?.isSoloClipMediaType() != true) {
                if (presenter().getRecordInfo()?.lyricInfo?.info != null) {
                    if ((presenter().getRecordInfo()?.lyricInfo?.startTime ?: 0L) > curTime) {
                        var diff = (presenter().getRecordInfo()?.lyricInfo?.startTime ?: 0L) - curTime
                        // 如果间隔时间超过 4 秒
                        if (diff > 4000) {
                            // 在设定的歌词时间前 4 秒开始显示倒计时
                            handler.postDelayed(showLyricCountDownRunnable, diff - 4000)
                        }
                        presenter().seekToPosition(presenter().getAudioPosition() + curTime)
                    }
                }
            }
            recordTime = curTime
        }

        // When the lead-in runs, delayPauseStartRecordRunnable is posted for the delay, monitoring
        // starts and the progress display restarts at zero; otherwise cancelRecord is called at
        // once.
        presenter().setStartPosition(recordTime)
        if (showInfoCountDown) {
            handler.postDelayed(delayPauseStartRecordRunnable, delayStartRecord)
            presenter().startMonitor()
            updateRecordTimeTip(0)
            rbtnRecord.setProgress(0)
        } else {
            presenter().cancelRecord()
        }
        switchRecodingViews(true)
        vRecordTimeIndiCator.startAnim()
        updateRecordButtonStatus()
        AppMethodBeat.o(135535)
    }

    fun safeFinish() {
        // Runs the presenter shutdown steps before finishing the activity, then re-initialises
        // RecorderRouter with the context or, when detached, the top activity; with neither it
        // simply returns.
        AppMethodBeat.i(135854)
        closeCurrentPage()
        presenter().startPreview()
        presenter().finishRecord()
        presenter().stopMonitor()
        activity?.finish()
        context?.let {
            RecorderRouter.init(it)
        } ?: run {
            StateManager.getInstance().topActivity?.let {
                RecorderRouter.init(it)
            } ?: run {
                AppMethodBeat.o(135854)
                return
            }
        }
        AppMethodBeat.o(135854)
    }

    private fun setEffectDialogListener() {
        // Configures the recordEffectDialogFragment field rather than the attached child, so it
        // relies on showRecordEffect having assigned the field before showing the dialog.
        AppMethodBeat.i(135966)
        recordEffectDialogFragment?.let {
            it.effectDialogListener = (object : BaseRecordEffectDialogFragment.EffectDialogListener {
                override fun onShown() {
                    AppMethodBeat.i(135025)
                    switchBusinessViews(false)
                    AppMethodBeat.o(135025)
                }

                override fun onDismissed() {
                    AppMethodBeat.i(135028)
                    switchBusinessViews(true)
                    switchRecodingViews(presenter().isVideoMode())
                    AppMethodBeat.o(135028)
                }
            })
        }
        recordEffectDialogFragment?.let {
            it.recordEffectSongGuideListener = object : BaseRecordEffectDialogFragment.SongGuideListener {}
        }
        recordEffectDialogFragment?.let {
            it.recordEffectEarphoneListener = (object : BaseRecordEffectDialogFragment.EarphoneListener {

                // isEarphoneConnected reports earback support, and isEarphoneBackSupported reports
                // enabled earback together with a checked switch.
                override fun isEarphoneConnected(): Boolean {
                    AppMethodBeat.i(135029)
                    val result = isEarbackSupported()
                    AppMethodBeat.o(135029)
                    return result
                }

                override fun isEarphoneBackSupported(): Boolean {
                    AppMethodBeat.i(135031)
                    val result =  isEarbackEnabled() && cbHeadphone.isChecked
                    AppMethodBeat.o(135031)
                    return  result
                }
            })
        }
        AppMethodBeat.o(135966)
    }

    private fun setFlashlightImage(open: Boolean) {
        AppMethodBeat.i(135676)
        if (open) {
            ivFlashSwitcher.setImageResource(R.drawable.ic_flashlight_on);
        } else {
            ivFlashSwitcher.setImageResource(R.drawable.ic_flashlight_off);
        }
        AppMethodBeat.o(135676)
    }

    private fun setGuideDialogListener(fragment: RecordGuideVoiceDialogFragment) {
        // The guide dialog hides the business views while shown and restores them, plus the
        // recording views for the current mode, when dismissed.
        AppMethodBeat.i(135970)
        fragment.guideDialogListener = (object : RecordGuideVoiceDialogFragment.GuideDialogListener {
            override fun onGuideShown() {
                AppMethodBeat.i(135033)
                switchBusinessViews(false)
                AppMethodBeat.o(135033)
            }

            override fun onGuideDismissed() {
                AppMethodBeat.i(135036)
                switchBusinessViews(true)
                switchRecodingViews(presenter().isVideoMode())
                AppMethodBeat.o(135036)
            }
        })
        AppMethodBeat.o(135970)
    }

    private fun showHeadPhoneHintDialog() {
        // An already-shown hint or no song skips to the guide step; plugged headphones go to the
        // microphone step. Otherwise the hint dialog is created once, and its dismissal runs the
        // microphone step, the guide step and the quality tip.
        AppMethodBeat.i(135865)
        if (isHeadphonesShown || presenter().getRecordInfo()?.mediaInfo == null) {
            onHeadPhoneHintDialogDismiss()
        } else if (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true) {
            handlePopMicrophoneChooseDialog()
        } else {
            if (headPhonesAlertDialog == null) {
                headPhonesAlertDialog = HighlightTipDialog(context)
                headPhonesAlertDialog?.setOnDismissListener {
                    // handlePopMicrophoneChooseDialog may itself call
                    // onHeadPhoneHintDialogDismiss, so the guide step can run twice here.
                    handlePopMicrophoneChooseDialog()
                    onHeadPhoneHintDialogDismiss()
                    tipHeadsetVoiceQuality(presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0)
                }
            }
            // When the activity is no longer alive or the dialog is already up, it falls through
            // to the guide step instead.
            if (ActivityStateUtils.activityState.isAlive(activity) && headPhonesAlertDialog?.isShowing == false) {
                if (presenter().getRecordInfo()?.mediaInfo?.song?.isSupoortCorrectAudio == true) {
                    headPhonesAlertDialog?.setMessage(ResourceUtils.getString(R.string.headphone_hint_correct_audio))
                }
                headPhonesAlertDialog?.show()
                isHeadphonesShown = true
            } else {
                onHeadPhoneHintDialogDismiss()
            }
        }
        AppMethodBeat.o(135865)
    }

    private fun showIntonationView() {
        // Unscored songs hide both intonation views; scored ones show the switcher and reveal the
        // surface only if it was opened before.
        AppMethodBeat.i(135919)
        if (presenter().getRecordInfo()?.scoreModel?.isNeedScore == true) {
            if (isIntonationOpened) {
                isvIntonation.visibility = View.VISIBLE
            }
            ivIntonationSwitcher.visibility = View.VISIBLE
        } else {
            isvIntonation.visibility = View.GONE
            ivIntonationSwitcher.visibility = View.GONE
        }
        AppMethodBeat.o(135919)
    }

    private fun showLevelSeekBar(isShow: Boolean, needShowLevel: Boolean) {
        // The seek bar appears only with the panel and only when the filter has levels; hiding the
        // panel hides both.
        AppMethodBeat.i(135975)
        if (isShow) {
            mLytFilter.visibility = View.VISIBLE
            mBubbleSeekBar.visibility = if (needShowLevel) View.VISIBLE else View.GONE

        } else {
            mBubbleSeekBar.visibility = View.GONE
            mLytFilter.visibility = View.GONE
        }
        AppMethodBeat.o(135975)
    }

    private fun showLyricErrorDialog() {
        // Both buttons end the page; the feedback button first sends an email whose subject joins
        // the three strings with the platform and channel.
        AppMethodBeat.i(135851)
        context?.let {
            if (it.isContextAlive && isAdded) {
                SMAlertDialog.Builder(it).apply {
                    setMessage(ResourceUtils.getString(R.string.lyric_error_message))
                    setNegativeButton(ResourceUtils.getString(R.string.lyric_error_negative))
                    setPositiveButton(ResourceUtils.getString(R.string.feedback))
                    setNegativeListener(object : SMAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: SMAlertDialog, button: ButtonType) {
                            AppMethodBeat.i(135062)
                            safeFinish()
                            AppMethodBeat.o(135062)
                        }
                    })
                    setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: SMAlertDialog, button: ButtonType) {
                            AppMethodBeat.i(135068)
                            val title = ResourceUtils.getString(R.string.feedback)
                            val content = ResourceUtils.getString(R.string.lyric_error_feedback_subject)
                            val reset = ResourceUtils.getString(R.string.feedback_subject_tag)

                            FeedbackHelper.sendFeedbackEmail(
                                activity, "$title - $content - $reset - Android - ${DeviceInfoUtils.getChannel()}",
                                RecordViewUtils.getBasicInfo(presenter().getRecordInfo()?.mediaInfo)
                            )
                            safeFinish()
                            AppMethodBeat.o(135068)
                        }
                    })
                }.show2()
            }
        }
        AppMethodBeat.o(135851)
    }

    private fun showOtherErrorDialog() {
        // Any previous error dialog is dismissed first, and the new confirm dialog ends the page
        // when answered.
        AppMethodBeat.i(135853)
        currentDialog?.dismiss()
        if (ActivityStateUtils.activityState.isAlive(activity) && isAdded) {
            currentDialog =
                FeedbackHelper.showConfirmDialog(context, DialogInterface.OnClickListener { di, i -> safeFinish() })?.apply {
                    show()
                }
        }

        AppMethodBeat.o(135853)
    }

    private fun showPickSongFragment() {
        // Chorus joins never pick a song. The picker is reused, and the business views stay hidden
        // with close disabled until removePickSongFragment runs.
        AppMethodBeat.i(135949)
        if (presenter().getRecordInfo()?.isChorusJoin() == true) {
            AppMethodBeat.o(135949)
            return
        }
        if (pickSongFragment == null) {
            pickSongFragment = PickSongFragment.newInstance(this)
        }
        pickSongFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.pick_song_container, it).commitAllowingStateLoss()
            outListener?.onChooseSongShow()
        }

        switchBusinessViews(false)
        enableCloseBtn(false)
        AppMethodBeat.o(135949)
    }

    private fun showPropsView() {
        // The props dialog is created once with the current props id; its listeners are reassigned
        // on each open. On dismissal, id 0 shows the default icon, while any other id loads the
        // props icon on the io scheduler and shows it on the main thread, falling back to the
        // entrance default on error.
        AppMethodBeat.i(135978)
        if (propsDialogFragment == null) {
            propsDialogFragment = SongPropsDialogFragment.newInstance(presenter().recordPitchGuidePropsId().toInt())
        }
        propsDialogFragment?.dialogListener = object : SongPropsDialogFragment.DialogListener {
            override fun onDismissed() {
                AppMethodBeat.i(135082)
                switchBusinessViews(true, true)
                switchRecodingViews(presenter().isVideoMode())
                if (presenter().recordPitchGuidePropsId() == 0L) {
                    ivProps.setImageResource(R.drawable.ic_props_default)
                } else {
                    addDispose(
                        PropsDownloader.loadPropsModel(presenter().recordPitchGuidePropsId()).map { it.iconUrl.orEmpty() }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                AppMethodBeat.i(135078)
                                changePropsEntranceIcon(it)
                                AppMethodBeat.o(135078)
                            }) {
                                AppMethodBeat.i(135079)
                                changePropsEntranceIcon(null)
                                AppMethodBeat.o(135079)
                            }
                    )
                }
                AppMethodBeat.o(135082)
            }

            override fun onShown() {
                AppMethodBeat.i(135076)
                switchBusinessViews(false, true)
                AppMethodBeat.o(135076)
            }
        }

        propsDialogFragment?.selectListener = object : SongPropsDialogFragment.SelectListener {
            override fun onPropsSelected(index: Int, name: String?) {
                AppMethodBeat.i(135086)
                presenter().openMedia(index.toLong(), name.orEmpty())
                AppMethodBeat.o(135086)
            }

        }
        propsDialogFragment?.currentSelectId = presenter().recordPitchGuidePropsId().toInt()

        // Only shown when not already added or visible, so repeated taps do not stack it.
        if (propsDialogFragment?.isAdded != true && propsDialogFragment?.isVisible != true) {
            propsDialogFragment?.showAllowingStateLoss(childFragmentManager, SongRecordFragment::class.java.simpleName)
        }
        AppMethodBeat.o(135978)
    }

    private fun showRecordEffect(selectedEffectKey: String? = null, isGuideMicrophone: Boolean = false) {
        // The effect dialog is created once. On the mix console its guide and voice rows take
        // their state at creation, and later changes arrive through setAudioGuide and
        // setAudioVoice.
        AppMethodBeat.i(135958)
        if (recordEffectDialogFragment == null) {
            recordEffectDialogFragment = if (isRecordMixConsole) {
                GatherRecordEffectDialogFragment.create(
                    existsGuide = presenter().checkPermissions(requireContext()),
                    enableGuide = cbGuideSing.isChecked,
                    existsVoice = isEarbackSupported(),
                    enableVoice = isEarbackEnabled() && cbHeadphone.isChecked
                )
            } else {
                RecordEffectDialogFragment.newInstance()
            }
        }
        // A non-empty key selects a tab, as handlePopMicrophoneChooseDialog does with
        // "microphone_effect".
        if (!selectedEffectKey.isNullOrEmpty()) {
            recordEffectDialogFragment?.setCurrentTabByEffectKey(selectedEffectKey)
        }
        presenter().getRecordInfo()?.audioInfo?.audioVocal?.effect?.effectType?.let {
            recordEffectDialogFragment?.setCurrentSelectAudioEffect(it)
        }
        if (recordEffectDialogFragment?.isAdded != true && recordEffectDialogFragment?.isVisible != true) {
            recordEffectDialogFragment?.showAllowingStateLoss(childFragmentManager, null)
        }
        // Takes effect only when the dialog object already exists after the show call.
        recordEffectDialogFragment?.dialog?.setOnDismissListener {
            onHeadPhoneHintDialogDismiss()
        }
        AppMethodBeat.o(135958)
    }

    private fun showRecordExceptionDialog(errorCode: Int = -1) {
        // Shown only while context is alive and the fragment is added; its button ends the page.
        AppMethodBeat.i(135845)
        context?.let {
            if (it.isContextAlive && isAdded) {
                currentDialog?.dismiss()
                val exceptionView = RecordAudioExceptionDialogFragment.newInstance(
                    View.OnClickListener { safeFinish() }
                )
                exceptionView.showAllowingStateLoss(childFragmentManager, "error_exception_dialog")
            }
        }
        AppMethodBeat.o(135845)
    }

    private fun showRecordFinishEarlyTipDialog() {
        // Recording pauses before the prompt. Confirming logs a "click" finish and goes to
        // scoring; any other button resumes at the current latency.
        AppMethodBeat.i(135714)
        pauseRecord()
        RecordViewUtils.showFinishEarlyTipDialog(activity, object : SMAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
                AppMethodBeat.i(135094)
                if (which == ButtonType.POSITIVE) {
                    logFinishRecord("click")
                    showScoreAndGradeFragment()
                } else {
                    resumeRecord(presenter().getLatency())
                }
                AppMethodBeat.o(135094)
            }
        })
        AppMethodBeat.o(135714)
    }

    private fun showRecordGuideVoiceDialog() {
        AppMethodBeat.i(135967)
        val dialog: RecordGuideVoiceDialogFragment =
            RecordGuideVoiceDialogFragment.newInstance()
        dialog.showAllowingStateLoss(childFragmentManager, dialog.tag)
        AppMethodBeat.o(135967)
    }

    private fun showRecordTips() {
        // Tips are considered only before recording (DOWNLOADING or READY); when the tips
        // preference is off, the tip area is shown only while lyrics are missing.
        AppMethodBeat.i(135446)
        when (presenter().getRecorder()) {
            RecordState.DOWNLOADING, RecordState.READY -> {
                if (UserPrefs.isShowRecordTips()) {
                    showTipFragment()
                } else {
                    val recordInfo = presenter().getRecordInfo()
                    val lyricInfo = recordInfo?.lyricInfo?.info
                    if (lyricInfo != null) {
                        flTips.visibility = View.GONE
                    } else {
                        flTips.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                flTips.visibility = View.GONE
            }
        }
        AppMethodBeat.o(135446)
    }

    /**
     * 展示获取录音权限失败的UI
     */
    private fun showRecordingPermissionFragment() {
        // A new permission fragment is built on each call. Inside apply, the unqualified isAdded
        // and this refer to that new fragment, which is why the manager and listener are qualified
        // with this@SongRecordFragment.
        AppMethodBeat.i(135856)
        permissionFragment = RecordingPermissionFragment.newInstance(
            5,
            presenter().isFinished()
        ).apply {
            setOkClickListener(object : RecordingPermissionFragment.ClickListener {
                override fun onBackClick() {
                    AppMethodBeat.i(135097)
                    closeCurrentPage()
                    AppMethodBeat.o(135097)
                }

                override fun onOKClick() {
                    AppMethodBeat.i(135096)
                    this@SongRecordFragment.presenter().stopRecord()
                    AppMethodBeat.o(135096)
                }
            })

            if (!isAdded) {
                this@SongRecordFragment.childFragmentManager.beginTransaction().add(R.id.view_fl_container, this)
                    .commitAllowingStateLoss()
            }
            this@SongRecordFragment.listener?.onPermissionFragmentShow(true)
        }
        AppMethodBeat.o(135856)
    }

    /**
     * 展示获 得分
     */
    private fun showScoreAndGradeFragment() {
        AppMethodBeat.i(135724)
        // The MIDI upload starts before any branch, so it also happens when there is no scoring.
        SongRecordUploader.uploadMidiFile(presenter().getRecordInfo())
        val recordInfo = presenter().getRecordInfo()
        if (recordInfo == null || recordInfo.scoreModel == null || !(recordInfo.scoreModel?.isNeedScore
                ?: false)
        ) {
            finishRecordAndToPreviewPage()
            AppMethodBeat.o(135724)
            return
        }
        presenter().disableFlash()
        val maxScore = presenter().getRecordInfo()?.scoreModel?.maxScore?.toInt() ?: 0
        val score = presenter().getRecordInfo()?.scoreModel?.score?.toInt() ?: 0
        val maxScoreMessage = "maxScore:::$maxScore"
        // The grade is recomputed from a percentage when maxScore is positive: score 720 of 900
        // gives toLevel(80).
        if (maxScore > 0) {
            presenter().getRecordInfo()?.scoreModel?.grade = RatingUtils.toLevel(score * 100 / maxScore)
        }
        val grade = presenter().getRecordInfo()?.scoreModel?.grade ?: 0
        val localSetScore: Int = RatingUtils.parseGrade(UserPrefs.recordScoreGradeLimit)

        // Grades at or below the user's threshold skip the animation and go straight to the
        // preview page.
        if (grade <= localSetScore) {
            finishRecordAndToPreviewPage()
            AppMethodBeat.o(135724)
            return
        }

        finishRecord()
        dismissDialogFragmentOnShowing()

        scoreAndGradeFragment = RecordScoreAndGradeFragment()
        scoreAndGradeFragment?.setAnimFinishListener(object :
            RecordScoreAndGradeFragment.AnimFinishListener {
            override fun onAnimFinish() {
                AppMethodBeat.i(135093)
                if (!hasCallToPreviewPageFunc) {
                    toPreviewPage()
                }
                AppMethodBeat.o(135093)
            }
        })
        scoreAndGradeFragment!!.setScore(score)
        // Without lyric sentences the grade is never set on the fragment.
        if (!presenter().getRecordInfo()?.lyricInfo?.info?.smLyricSentBeanList.isNullOrEmpty()) {
            scoreAndGradeFragment!!.setGrade(presenter().getRecordInfo()?.scoreModel?.grade ?: 2)
        }
        // A screenshot of the activity becomes the score fragment's background, taken after the
        // dialogs above have been dismissed.
        val bitmap = BitmapUtils2.captureActivity(activity)
        if (bitmap != null) {
            scoreAndGradeFragment!!.setBackgroundImage(bitmap)
        }
        if (presenter().isFinished()) {
            hideIntonationView()
        }

        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.record_score_enter, R.anim.record_score_exit,
            R.anim.record_score_enter, R.anim.record_score_exit
        ).replace(R.id.view_fl_container, scoreAndGradeFragment!!, RecordScoreAndGradeFragment::class.java.simpleName).commitAllowingStateLoss()
        AppMethodBeat.o(135724)
    }

    /**
     * 展示分数得分控件
     */
    private fun showScoreViews() {
        AppMethodBeat.i(135876)
        // The divider follows the score bar, and the choose-music row returns when the song has no
        // scoring.
        val recordInfo = presenter().getRecordInfo()

        if (recordInfo?.scoreModel?.isNeedScore == true) {
            rsvScore?.visibility = View.VISIBLE
            recordScorePopupWindow?.resetScore()

            vRecordTimeDividerLine.visibility = View.VISIBLE
        } else {
            rsvScore?.visibility = View.GONE
            recordScorePopupWindow?.resetScore()

            llChooseMusic.visibility = View.VISIBLE
            vRecordTimeDividerLine.visibility = View.GONE
        }
        AppMethodBeat.o(135876)
    }

    /**
     * 展示歌词开始前的倒计时动画
     */
    private fun showStartRecordLyricCountDownIfNeed() {
        // Schedules the lead-in so it ends as the first line begins. For example, a lyric start of
        // 9000 ms posts the countdown after 5000 ms, while a start under 4000 only switches lyrics
        // to state 1 after 200 ms.
        AppMethodBeat.i(135514)
        val recordInfo = presenter().getRecordInfo()

        if (recordInfo != null && !recordInfo.isSoloHook()
            && presenter().getRecordInfo()?.isSoloClipMediaType() == false
        ) {
            val lyricStartTime: Long = presenter().getRecordInfo()?.lyricInfo?.startTime?.toLong() ?: 0L
            if (lyricStartTime >= 4000) {
                handler.postDelayed(showLyricCountDownRunnable, lyricStartTime - 4000)
            } else {
                handler.postDelayed({
                    AppMethodBeat.i(135095)
                    rlvLyric.state = 1
                    AppMethodBeat.o(135095)
                }, 200)
            }
        } else if (presenter().getAudioPosition() > 0) {
            rcdpLyricCountdown.startCountDown(presenter().getAudioPosition())
        } else {
            handler.postDelayed({
                AppMethodBeat.i(135098)
                rlvLyric.state = 1
                AppMethodBeat.o(135098)
            }, 200)
        }

        AppMethodBeat.o(135514)
    }

    private fun showTipFragment() {
        // First use adds the fragment synchronously under its tag; later calls show it and update
        // chorus info only if it is hidden.
        AppMethodBeat.i(135452)
        tvLoadLyric.visibility = View.GONE
        flTips.visibility = View.VISIBLE

        val tempRecordTipsFragment = recordTipsFragment
        if (tempRecordTipsFragment == null) {
            recordTipsFragment = RecordTipsFragment()
            val recordTipsFragment = recordTipsFragment
            recordTipsFragment!!.setArguments(presenter().getRecordInfo()?.chorusInfo)

            childFragmentManager.beginTransaction()
                .add(R.id.view_fl_tips, recordTipsFragment, "RecordTipsFragment")
                .commitNowAllowingStateLoss()
        } else {
            if (tempRecordTipsFragment.isHidden) {
                childFragmentManager.beginTransaction().show(tempRecordTipsFragment).commitAllowingStateLoss()
                tempRecordTipsFragment.updateChorus(presenter().getRecordInfo()?.chorusInfo)
            }
        }
        AppMethodBeat.o(135452)
    }

    private fun showTooShortTipDialog(text : String) {
        // Despite the name, this shows a long toast rather than a dialog.
        AppMethodBeat.i(135717)
        ToastUtils.showLong(text)
        AppMethodBeat.o(135717)
    }

    private fun showTryToExitDialog() {
        // Option 0 restarts, 1 goes to scoring and 2 asks for exit confirmation; cancelling keeps
        // the recording paused.
        AppMethodBeat.i(135839)
        context?.run {
            if (!this.isContextAlive || !isAdded) {
                AppMethodBeat.o(135839)
                return
            }

            DialogUtils.createListDialog(
                this, null, ResourceUtils.getStringArray(R.array.record_exit_options),
                DialogInterface.OnClickListener { dialog, which ->
                    AppMethodBeat.i(135100)
                    when (which) {
                        0 -> restartRecord()
                        1 -> {
                            showScoreAndGradeFragment()
                        }
                        2 -> {
                            logClickExit()
                            showExitDialog()
                        }
                    }
                    AppMethodBeat.o(135100)
                },
                DialogInterface.OnCancelListener { }
            )?.run {
                setCanceledOnTouchOutside(true)
                show()
            }
        }
        AppMethodBeat.o(135839)
    }

    /**
     * 跳过伴奏前奏
     */
    private fun skipPrelude() {
        // The resume runs on MainHandler, not on the fragment handler, so cancelDelayStartOpera
        // cannot remove it; after 100 ms it resumes at the lyric start on the audio timeline
        // without conversion.
        AppMethodBeat.i(135734)
        presenter().stopPreview()
        cancelDelayStartOpera()
        lastPauseTime = presenter().getLatency()
        MainHandler.postDelayed({
            AppMethodBeat.i(135099)
            resumeRecord(
                (presenter().getRecordInfo()?.lyricInfo?.startTime?.toLong() ?: 0L) + presenter().getAudioPosition(),
                false
            )
            AppMethodBeat.o(135099)
        }, 100)
        AppMethodBeat.o(135734)
    }

    /**
     * 跳过伴奏结尾
     */
    private fun skipEnd() {
        AppMethodBeat.i(135733)
        presenter().switchCamera()
        pauseRecord()
        // Seeks to 1 ms before the BGM end, measured from the BGM start: end 180000 and start
        // 30000 give 149999 plus the audio position, then cancelRecord is called.
        val bgmEndTime = presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime?.toLong() ?: -1L
        val bgmStartTime = presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L
        presenter().seekTo(
            bgmEndTime - bgmStartTime - 1 + presenter().getAudioPosition(), 0
        )
        presenter().cancelRecord()
        AppMethodBeat.o(135733)
    }

    private fun startCameraPreview(
        v : View,
        s : Surface,
        width : Int,
        height : Int,
        needAwaitWH : Boolean = true
    ) {
        AppMethodBeat.i(135577)
        // Valid sizes apply at once; zero sizes only retry on the next animation frame when
        // needAwaitWH is true, and both callers in this class pass false.
        if (width > 0 && height > 0) {
            presenter().setSurface(s, width, height)
        } else {
            if (needAwaitWH) {
                v.postOnAnimation {
                    AppMethodBeat.i(135104)
                    presenter().setSurface(s, width, height)
                    AppMethodBeat.o(135104)
                }
            }
        }
        AppMethodBeat.o(135577)
    }
    private fun startRecord() {
        // The order matters: the downgrade flag, prepareRecord, the position check and the
        // progress setup must all precede presenter.startRecord; the UI switches follow.
        AppMethodBeat.i(135488)
        presenter().setNeedDowngradeForScore(isNeedDowngradeForScore())

        presenter().prepareRecord()
        checkNeedDelayRecord()
        updateRecordUIBeforeStartRecord()

        presenter().startRecord()
        setIntonationSupportControlOverLayIfNeeded()

        updateHeadphoneUI()
        hideSongModeFragment()
        switchRecodingViews(true)
        initScoreView()
        vRecordTimeIndiCator.startAnim()
        outListener?.onStartRecordSong()
        updateRecordButtonStatus()
        showChorusBar()
        updateLyricView()
        resetScore()
        hideChorusCover()
        showStartRecordLyricCountDownIfNeed()
        AppMethodBeat.o(135488)
    }

    private fun switchAudioToolViews(isShow: Boolean) {
        // Showing is skipped while the mix fragment is visible, so the tools appear only once mode
        // selection is gone.
        AppMethodBeat.i(135883)
        if (isShow) {
            val fragment = songModeMixFragment
            if (fragment == null || !fragment.isVisible) {
                ivAudioEffect.visibility = View.VISIBLE
                ivRecordModeSwitcher.visibility = View.GONE

                updateGuideSingUI()
                updateHeadphoneUI()
            }
        } else {
            ivAudioEffect.visibility = View.GONE
            ivAudioVolumeAndGuide.visibility = View.GONE
            ivRecordModeSwitcher.visibility = View.GONE
            cbGuideSing.visibility = View.GONE
            cbHeadphone.visibility = View.GONE
        }
        AppMethodBeat.o(135883)
    }

    /**
     * 切换其他业务View的显隐，比如歌词
     * @param open true 打开各个业务控件   false 关闭
     * @param isCameraOperation 是否是切换前后置操作 ，  防止切换前后置操作影响了其他业务  （录音不需要隐藏歌词操作的入参）
     */
    private fun switchBusinessViews(open: Boolean, isCameraOperation: Boolean = false) {
        // Opening shows the camera switch only in video mode or before recording, and song mode
        // select only before recording when selectable. Closing hides all tools and keeps lyrics
        // hidden for camera operations in video mode.
        AppMethodBeat.i(135899)

        if (open) {
            if (presenter().isVideoMode()
                || !presenter().isRecordStarted()) {
                ivSwitchCamera.visibility = View.VISIBLE
            }
            if (!presenter().isRecordStarted()) {
                llChooseMusic.visibility = View.VISIBLE
            }
            if (!AppPreferences.isVideoRatioSwitcherHidden()) {
                llVideoRatioSwitcher.visibility = View.VISIBLE
            }
            rbtnRecord.visibility = View.VISIBLE
            switchAudioToolViews(true)
            switchVideoToolViews(presenter().isVideoMode())
            if (!presenter().isRecordStarted()) {
                if (presenter().isSongModeSelectable()) {
                    flSongModeSelect.visibility = View.VISIBLE
                    ivBackgroundMask.visibility = View.VISIBLE
                }
            }
        } else {
            ivSwitchCamera.visibility = View.GONE
            llChooseMusic.visibility = View.INVISIBLE
            rbtnRecord.visibility = View.INVISIBLE
            switchAudioToolViews(false)
            llFlashSwitcher.visibility = View.INVISIBLE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
            if (presenter().isVideoMode() && isCameraOperation) {
                felLyric.visibility = View.INVISIBLE
            } else {
                felLyric.visibility = if (presenter().getRecordInfo()?.lyricInfo?.info == null) View.INVISIBLE else View.VISIBLE
            }
            if (presenter().isSongModeSelectable() && presenter().isVideoMode()) {
                flSongModeSelect.visibility = View.GONE
                ivBackgroundMask.visibility = View.GONE
            }
        }
        AppMethodBeat.o(135899)
    }

    private fun switchRecodingViews(recording: Boolean) {
        // The first recording ever shows the effect guide for 5 s and schedules the feedback guide
        // after 30 s; the preference is then cleared so neither appears again.
        AppMethodBeat.i(135896)
        if (recording) {
            if (UserPrefs.needShowRecordGuide()) {
                tvSkipPrelude.context.apply {
                    val h = ActionPopupWindow(this)
                    h.setMessage(R.string.record_audio_effect_guide)
                    h.showAbove(ivAudioEffect)
                    h.dismissAfter(5)
                }

                // Show the feedback guide 30 seconds after recording starts
                val runnable = object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(135106)
                        // context!! is safe only while attached, which is why onDestroy removes
                        // this runnable.
                        feedbackGuidePopWindow = TipPopupWindow(context!!)
                        feedbackGuidePopWindow?.run {
                            this.setMessage(R.string.record_feedback_guide)
                            this.showAbove(ivFeedback)
                            this.dismissAfter(10)
                        }
                        AppMethodBeat.o(135106)
                    }
                }
                backGuideShowRunnable = runnable
                handler.postDelayed(runnable, 30000L)
                UserPrefs.setNeedShowRecordGuide(false)
            }
            ivFeedback.visibility = View.VISIBLE
            ivSwitchCamera.visibility = View.GONE
            llFlashSwitcher.visibility = View.GONE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
            fsvFilter.visibility = View.GONE
            hideRecordTips()
            refreshDoneVisibility()
            llRecordTimeTip.visibility = View.VISIBLE
            felLyric.visibility = View.VISIBLE
            showIntonationView()
            llChooseMusic.visibility = View.GONE
            showScoreViews()
        } else {
            // Pausing restores video tools in video mode, shows pre-start controls before the
            // first take, or keeps the lyric, time and score views once a take exists.
            refreshDoneVisibility()
            if (presenter().isVideoMode()) {
                ivSwitchCamera.visibility = View.VISIBLE
                ivFeedback.visibility = View.GONE
                llFlashSwitcher.visibility = if (presenter().isFrontCamera()) View.GONE else View.VISIBLE
                llFilter.visibility = View.VISIBLE
                llBeauty.visibility = View.VISIBLE
                llCountDownSwitcher.visibility = if (!presenter().isRecordStarted()) View.VISIBLE else View.GONE
                ivProps.visibility = View.VISIBLE
                fsvFilter.visibility = View.VISIBLE
            }
            if (!presenter().isRecordStarted()) {
                hideIntonationView()
                llChooseMusic.visibility = View.VISIBLE
                rsvScore?.visibility = View.GONE
                if (presenter().isVideoMode()) {
                    llVideoRatioSwitcher.visibility = if ((presenter().getRecordInfo()?.isVideoChorusJoin() == true) || AppPreferences.isVideoRatioSwitcherHidden()) View.GONE else View.VISIBLE
                } else {
                    showRecordTips()
                }
            } else {
                vRecordTimeIndiCator.visibility = View.VISIBLE
                llRecordTimeTip.visibility = View.VISIBLE
                felLyric.visibility = View.VISIBLE
                showIntonationView()
                llChooseMusic.visibility = View.GONE
                if (presenter().getRecordInfo()?.scoreModel?.isNeedScore == true) {
                    rsvScore?.visibility = View.VISIBLE
                    vRecordTimeDividerLine.visibility = View.VISIBLE
                } else {
                    llChooseMusic.visibility = View.VISIBLE
                    vRecordTimeDividerLine.visibility = View.GONE
                }
                llVideoRatioSwitcher.visibility = View.GONE
                tvRestart.visibility = View.VISIBLE
                hideRecordTips()
            }
        }
        updateLyricLayoutParams()
        AppMethodBeat.o(135896)
    }

    private fun switchVideoToolViews(isVideo: Boolean) {
        // The front camera hides the flash control, and chorus joins or a hidden-switcher
        // preference hide the ratio switch.
        AppMethodBeat.i(135887)
        if (isVideo) {
            if (presenter().isFrontCamera()) {
                llFlashSwitcher.visibility = View.GONE
            } else {
                llFlashSwitcher.visibility = View.VISIBLE
            }
            llCountDownSwitcher.visibility = View.VISIBLE
            updateVideoCountDown(presenter().getVideoCountDown())
            llFilter.visibility = View.VISIBLE
            llBeauty.visibility = View.VISIBLE
            ivProps.visibility = View.VISIBLE
            if (presenter().getRecordInfo()?.isVideoChorusJoin() == true || AppPreferences.isVideoRatioSwitcherHidden()) {
                llVideoRatioSwitcher.visibility = View.GONE
            } else {
                llVideoRatioSwitcher.visibility = View.VISIBLE
            }

            felLyric.visibility = if (presenter().getRecordInfo()?.lyricInfo?.info == null) View.INVISIBLE else View.VISIBLE
        } else {
            llFlashSwitcher.visibility = View.GONE
            llCountDownSwitcher.visibility = View.GONE
            llFilter.visibility = View.GONE
            llBeauty.visibility = View.GONE
            llVideoRatioSwitcher.visibility = View.GONE
            ivProps.visibility = View.GONE
        }
        updateLyricLayoutParams()
        AppMethodBeat.o(135887)
    }
    private fun tipHeadsetVoiceQuality(headsetType: Int) {
        // Only headset type 2 triggers the toast, once per fragment and never while the headphone
        // hint dialog is up.
        AppMethodBeat.i(135467)
        if (headsetType == 2 && !hasTipHeadsetVoiceQuality && headPhonesAlertDialog?.isShowing != true) {
            ToastUtils.showShortRes(R.string.headset_voice_quality_tip)
            hasTipHeadsetVoiceQuality = true
        }
        AppMethodBeat.o(135467)
    }
    private fun toPreviewPage() {
        // The flag is set before the availability check, so a blocked first attempt still lets
        // videoMergeFinish navigate later.
        AppMethodBeat.i(135553)
        hasCallToPreviewPageFunc = true
        if (presenter().isPreviewUnavailable()) {
            ToastUtils.showShortRes(R.string.preview_unavailable_tip)
            AppMethodBeat.o(135553)
            return
        }

        // The activity is finished and destroy() runs before presenter().getRecordInfo() is read, so
        // destroy() must leave recordInfo readable for the intent extra.
        activity?.finish()
        destroy()
        val recordInfo = presenter().getRecordInfo()
        val intent = Intent().apply {
            setClass(App.INSTANCE, SongEditActivity::class.java)
            putExtra("extra_capture_info", recordInfo)
        }
        startActivity(intent)
        AppMethodBeat.o(135553)
    }
    private fun unregisterHeadsetPlugReceiver() {
        AppMethodBeat.i(135469)
        headsetPlugReceiverManager?.also {
            it.unregister(context)
        }
        AppMethodBeat.o(135469)
    }

    private fun updateCameraSwitcher() {
        // Audio mode shows tips and background for a known song and dims the switch for an audio
        // chorus join that cannot move to video; video mode uses the cover rule and video tools.
        AppMethodBeat.i(135757)
        if (presenter().isAudioMode()) {
            if (presenter().getRecordInfo()?.mediaInfo != null) {
                showRecordTips()
                ivBackground.visibility = View.VISIBLE
                ivBackgroundMask.visibility = View.VISIBLE
            }
            ivSwitchCamera.setImageResource(R.drawable.ic_switch_camera_audio)
            if (presenter().getRecordInfo()?.isAudioChorusJoin() == true) {
                if (!presenter().canSwitchToVideo()) {
                    ivSwitchCamera.alpha = 0.5f
                } else {
                    ivSwitchCamera.alpha = 1.0f
                }
            } else {
                ivSwitchCamera.alpha = 1.0f
            }
            switchVideoToolViews(false)
        } else {
            ivSwitchCamera.setImageResource(R.drawable.ic_switch_camera_video)
            hideRecordTips()
            setRecordVideoCoverAndBackGround()
            switchVideoToolViews(true)
        }
        AppMethodBeat.o(135757)
    }

    private fun updateFlashStatus() {
        // The presenter refreshes flash only for the back camera, and the control shows only in
        // video mode.
        AppMethodBeat.i(135984)
        if (presenter().isFrontCamera()) {
            llFlashSwitcher.visibility = View.GONE
        } else {
            presenter().refreshFlashMode()
            llFlashSwitcher.visibility = if (presenter().isVideoMode()) View.VISIBLE else View.GONE
        }
        AppMethodBeat.o(135984)
    }

    private fun updateGuideSingUI() {
        // On the mix console the checkbox replaces the guide button only when guide vocals exist;
        // otherwise both views keep their current visibility.
        AppMethodBeat.i(135562)
        if (isRecordMixConsole) {
            //更新导唱
            if (presenter().hasGuideVocal(context)) {
                ivAudioVolumeAndGuide.visibility = View.GONE
                cbGuideSing.visibility = View.VISIBLE
            }
        } else {
            ivAudioVolumeAndGuide.visibility = View.VISIBLE
            cbGuideSing.visibility = View.GONE
        }
        AppMethodBeat.o(135562)
    }

    private fun updateHeadphoneUI() {
        // Shows the earback switch only while recording with earback supported and moves it to the
        // real state; isTipEarBack brackets this so the listener's toast stays silent.
        AppMethodBeat.i(135564)
        isTipEarBack = false
        //更新耳返
        if (isEarbackSupported() && presenter().isRecordStarted()) {
            cbHeadphone.visibility = View.VISIBLE
            val viewStatus: Boolean = cbHeadphone.isChecked
            val realStatus =
                isEarbackEnabled()
            if (viewStatus != realStatus) {
                cbHeadphone.isChecked = !viewStatus
            }
        } else {
            cbHeadphone.visibility = View.GONE
        }
        isTipEarBack = true
        AppMethodBeat.o(135564)
    }
    private fun updateIntonationStatusWithAnim() {
        // The opened flag flips at once, but the surface only becomes GONE when the 80 dp, 200 ms
        // hide animation ends. The switcher is selected while collapsed.
        AppMethodBeat.i(135703)
        if (isIntonationOpened) {
            isvIntonation.animateHide(ResourceUtils.dpToPx(80), 200,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        AppMethodBeat.i(135108)
                        isvIntonation.visibility = View.GONE
                        updateIvIntonationSwitcherState(false)
                        AppMethodBeat.o(135108)
                    }
                })
            isIntonationOpened = false
        } else {
            isvIntonation.visibility = View.VISIBLE
            isvIntonation.animateShow(ResourceUtils.dpToPx(80), 200, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    AppMethodBeat.i(135107)
                    updateIvIntonationSwitcherState(true)
                    AppMethodBeat.o(135107)
                }
            })
            isIntonationOpened = true
        }
        AppMethodBeat.o(135703)
    }

    private fun updateIvIntonationSwitcherState(intonationExpanded: Boolean) {
        AppMethodBeat.i(135706)
        ivIntonationSwitcher.setSelected(!intonationExpanded)
        AppMethodBeat.o(135706)
    }

    /**
     * 根据业务类型调整歌词控件高度
     */
    private fun updateLyricLayoutParams() {
        // Video mode shrinks lyrics to 100 dp after recording starts; otherwise they fill the
        // parent. The cast requires a LinearLayout parent.
        AppMethodBeat.i(135907)
        val mFlLyricLayoutParams = felLyric.layoutParams as LinearLayout.LayoutParams
        if (presenter().isVideoMode()) {
            mFlLyricLayoutParams.height = if (presenter().isRecordStarted()) DensityUtils.dpToPx(100f) else ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            mFlLyricLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        felLyric.layoutParams = mFlLyricLayoutParams
        AppMethodBeat.o(135907)
    }

    private fun updateRecordData() {
        // Solo takes loop over the mix fragment's clip range (null when the fragment is missing);
        // chorus loops the whole track and applies the chosen player as pitch.
        AppMethodBeat.i(135787)
        if (presenter().getRecordInfo()?.isSoloMediaType() == true) {
            presenter().setLoopRange(songModeMixFragment?.getClipStartTme(), songModeMixFragment?.getClipEndTime())
        } else if (presenter().getRecordInfo()?.isChorus() == true) {
            // 合唱
            // 循环全部
            presenter().setLoopRange(0, -1)
            songModeMixFragment?.getPlayer()?.let {
                presenter().setPitch(it)
            }
        }
        AppMethodBeat.o(135787)
    }

    private fun updateRecordButtonStatus() {
        // Maps recorder state to the button; download and uninitialised states disable it, and
        // STOP shows START while staying disabled.
        AppMethodBeat.i(135798)
        when (presenter().getRecorder()) {
            RecorderState.UN_INIT -> {
                rbtnRecord.isEnabled = false
            }
            RecorderState.IDLE, RecorderState.DOWNLOADING -> {
                rbtnRecord.setStatus(PlayButton.Status.DOWNLOADING)
                rbtnRecord.isEnabled = false
            }
            RecorderState.READY -> {
                rbtnRecord.setStatus(PlayButton.Status.START)
                rbtnRecord.isEnabled = true
            }
            RecorderState.RECORDING -> {
                rbtnRecord.setStatus(PlayButton.Status.RUNNING)
                rbtnRecord.isEnabled = true
            }
            RecorderState.PAUSE -> {
                rbtnRecord.setStatus(PlayButton.Status.PAUSE)
                rbtnRecord.isEnabled = true
            }
            RecorderState.STOP -> {
                rbtnRecord.isEnabled = false
                //播放结束后,切换到开始
                rbtnRecord.setStatus(PlayButton.Status.START)
            }
            RecorderState.ERROR -> {
            }
            RecorderState.RESET -> {
                rbtnRecord.setStatus(PlayButton.Status.RUNNING)
                rbtnRecord.isEnabled = true
            }
            else -> {
            }
        }
        AppMethodBeat.o(135798)
    }

    /**
     * 开始录制之前的UI变化
     */
    private fun updateRecordUIBeforeStartRecord() {
        // Clips limit the intonation window to the BGM start and end, while full songs pass 0 for
        // both; the debounce interval is set here for the coming take.
        AppMethodBeat.i(135803)
        if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) {
            RecordingUtils.updateIntonation(
                presenter().getRecordInfo()?.scoreModel?.isNeedScore == true,
                presenter().getRecordInfo()?.scoreModel?.noteInfo,
                isvIntonation,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime
                    ?: 0,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime
                    ?: 0
            )
        } else {
            RecordingUtils.updateIntonation(
                presenter().getRecordInfo()?.scoreModel?.isNeedScore == true,
                presenter().getRecordInfo()?.scoreModel?.noteInfo,
                isvIntonation,
                0L,
                0L
            )
        }
        spbProgress.setMax(presenter().getDuration())
        tvRestart.visibility = View.VISIBLE
        if (presenter().isMicOn()) {
            ivBackgroundMask.visibility = View.GONE
            startBtnIntervalTime = 800L
        } else {
            startBtnIntervalTime = 300L
        }
        AppMethodBeat.o(135803)
    }

    private fun updateLyricView() {
        // Lyric type is 2 for chorus, 3 for clips and 1 otherwise. Touch dragging is allowed only
        // for audio records, and the view resets to state 1 afterwards.
        AppMethodBeat.i(135508)
        if (presenter().getRecordInfo()?.isChorus() == true) {
            rlvLyric.loadBitmaps(
                presenter().getRecordInfo()?.lyricInfo?.info?.mIsLyricRtl == true,
                presenter().getRecordInfo()?.chorusInfo?.playerAAvatar,
                presenter().getRecordInfo()?.chorusInfo?.playerBAvatar
            )
        }
        if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) {
            rlvLyric.setLoopRange(
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime
                    ?: 0,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime
                    ?: 0
            )
        } else {
            rlvLyric.setLoopRange(0, 0)
        }
        rlvLyric.setLyricType(
            when {
                presenter().getRecordInfo()?.isChorus() == true -> 2

                presenter().getRecordInfo()?.isSoloClipMediaType() == true -> 3
                else -> 1
            }
        )
        rlvLyric.setTouchEnabled(presenter().getRecordInfo()?.isAudioRecordType() == true)
        rlvLyric.reset()
        rlvLyric.setState(1)
        AppMethodBeat.o(135508)
    }

    private fun updateRecordModeBtn(isChorus: Boolean, isClickable: Boolean) {
        // A clickable request is honoured only while isFlashOn is false; otherwise the button is
        // dimmed and unclickable.
        AppMethodBeat.i(135426)
        ivRecordModeSwitcher.setImageResource(if (isChorus) R.drawable.ic_record_mode_chorus else R.drawable.ic_record_mode_solo)
        if (isClickable && !presenter().isFlashOn()) {
            ivRecordModeSwitcher.alpha = 1f
            ivRecordModeSwitcher.isClickable = true
        } else {
            ivRecordModeSwitcher.alpha = 0.5f
            ivRecordModeSwitcher.isClickable = false
        }
        AppMethodBeat.o(135426)
    }

    private fun updateRecordTimeTip(duration: Long) {
        // Formats elapsed time against the total duration from the presenter.
        AppMethodBeat.i(135790)
        tvRecordTime.text = ResourceUtils.getFormattedString(
            R.string.record_time_progress,
            AudioUtils2.formatDuration(duration),
                AudioUtils2.formatDuration(presenter().getDuration())
        )
        AppMethodBeat.o(135790)
    }

    private fun updateSkipEndBtn(progress: Long, duration: Long) {
        AppMethodBeat.i(135792)
        val lyricInfo: LyricInfo =
            presenter().getRecordInfo()?.lyricInfo?.info ?: run {
                AppMethodBeat.o(135792)
                return
            }
        // Shows skip-end only in the last line, after it has ended, with at least 3 s left. For
        // example, end 170000, duration 180000 and progress 171000 leave 10000 ms, so it shows.
        // Missing clip info counts as a clip and hides it.
        val currentIndex = lyricInfo.getLineIndexByTime(progress)
        val gapTime = lyricInfo.smLyricSentBeanList[currentIndex].endTime
        if (presenter().isFinished()) {
            val isSoloClip =
                presenter().getRecordInfo()?.isSoloClipMediaType() ?: true
            if (!isSoloClip && currentIndex == lyricInfo.smLyricSentBeanList.size - 1 && progress > gapTime && duration - gapTime >= 3000L) {
                tvSkipEnd.visibility = View.VISIBLE
            } else {
                tvSkipEnd.visibility = View.GONE
            }
        } else {
            tvSkipEnd.visibility = View.GONE
        }
        AppMethodBeat.o(135792)
    }

    private fun updateSkipPreludeBtn(progress: Long) {
        AppMethodBeat.i(135795)

        // Missing clip info counts as a clip, which hides the prelude button.
        val isSoloClip = presenter().getRecordInfo()?.isSoloClipMediaType() ?: true
        if (presenter().isFinished()
            && presenter().getRecordInfo() != null && !isSoloClip && presenter().getRecordInfo()?.lyricInfo?.info != null
            && presenter().getRecordInfo()?.lyricInfo?.info?.canSkipPrelude(progress) == true
        ) {
            tvSkipPrelude.visibility = View.VISIBLE
        } else if (tvSkipPrelude.visibility != View.GONE) {
            // the tip is shown only once
            if (!UserPrefs.isSkipPreludeTipShown()) {
                UserPrefs.setSkipPreludeTipShown(true)
                val popupWindow = ActionPopupWindow(tvSkipPrelude.context)
                popupWindow.setMessage(R.string.skip_prelude_tip)
                popupWindow.showAbove(ivAudioEffect)
                popupWindow.dismissAfter(5)
            }
            tvSkipPrelude.visibility = View.GONE
        }
        AppMethodBeat.o(135795)
    }

    private fun updateTipsPosition() {
        // Tips sit under the chorus elements for a chorus join and under the choose-music row
        // otherwise.
        AppMethodBeat.i(135455)

        (flTips.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (presenter().getRecordInfo()?.isChorusJoin() == true) {
                topToBottom = sChorusElements.id
            } else {
                topToBottom = llChooseMusic.id
            }
        }.let {
            flTips.layoutParams = it
        }

        AppMethodBeat.o(135455)
    }

    override fun getEachOtherCommonParams(): BaseRecordFilterAndBeautyToolsModel {
        // Shares filter, beauty and getVideoHeight as the countdown value with the sibling page;
        // updateEachOtherCommonParams applies the reverse.
        AppMethodBeat.i(135778)
        val baseRecordTemplateModel = BaseRecordFilterAndBeautyToolsModel(
                SMRecordDataUtils.get().getFilterBean(), SMRecordDataUtils.get().getBeautyBean(),
                presenter().getVideoHeight()
        )
        AppMethodBeat.o(135778)
        return baseRecordTemplateModel
    }

    override fun chooseSongResult(mediaBean: SMMediaBean) {
        // On a picked song it rebuilds cover, music label and mode views, then starts at once when
        // permissions are granted or reruns the permission flow.
        AppMethodBeat.i(135809)
        switchBusinessViews(true)
        mediaBean?.apply {
            removePickSongFragment()
            handleMediaBean(this)
            initCoverAndBackground()
            initChooseMusic()
            initRecordModeViews()
            setRecordModeStatus(false)
            updateRecordButtonStatus()
            if (allPermissionGranted) {
                showHeadPhoneHintDialog()
                presenter().startRecord()
            } else {
                checkRecordPermission()
            }
        }
        AppMethodBeat.o(135809)
    }

    override fun closePickSongFragment() {
        // Without a song, closing the picker ends the page because there is nothing to record.
        AppMethodBeat.i(135813)
        if (presenter().getRecordInfo()?.mediaInfo == null) {
            safeFinish()
        } else {
            switchBusinessViews(true)
            enableCloseBtn(true)
            removePickSongFragment()
        }
        AppMethodBeat.o(135813)
    }

    override fun changePropsEntranceIcon(url: String?) {
        // An empty or null url shows the default entrance icon.
        AppMethodBeat.i(135742)
        if (url.isNullOrEmpty()) {
            ivProps.setImageResource(R.drawable.ic_props_entrance_default)
        } else {
            GlideApp
                .with(this@SongRecordFragment)
                .load(url)
                .into(ivProps)
        }
        AppMethodBeat.o(135742)
    }

    override fun goToCollabDetail() {
        // Logs the click, opens the song tip and ends this page.
        AppEventLogger.getInstance().trackClick(subPageName, "duet_list", null, mapOf("song_id" to presenter().getRecordInfo()?.mediaInfo?.songId))
        RecorderRouter.showTip(context, presenter().getRecordInfo()?.mediaInfo?.songId, presenter().getRecordInfo()?.mediaInfo?.songName)
        safeFinish()
    }

    override fun initAudioServer() {
        // Only runs when the fragment is added and its activity alive, since presenter callbacks
        // can arrive late.
        if (isAdded && ActivityStateUtils.isAlive(activity)) {
            presenter().initPlayer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result of the permission settings page
        if (requestCode == 5201) {
            presenter().release()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        // Every attached effect, custom-effect or guide dialog gets this fragment as its
        // control-tray listener, which is how their changes reach the on* handlers below.
        super.onAttachFragment(childFragment)
        if (childFragment is BaseRecordEffectDialogFragment) {
            setEffectDialogListener()
            childFragment.smControlTrayListener = this
        } else if (childFragment is AudioCustomEffectDialogFragment){
            childFragment.smControlTrayListener = this
        } else if (childFragment is RecordGuideVoiceDialogFragment){
            setGuideDialogListener(childFragment)
            childFragment.smControlTrayListener = this
        }
    }

    override fun onBackPressed() {
        // Back handling takes the first match: permission page, score animation (ignored), lyric
        // selection, mode select, filter panel, song picker, a started take (pause and ask), or
        // plain exit.
        if (permissionFragment?.isAdded == true) {
            closeCurrentPage()
        } else if (scoreAndGradeFragment?.isAdded == true) {
            //do nothing, 不响应返回键
        } else if (RecordingUtils.isLyricSelectShowing(childFragmentManager)) {
            onSelectPlayerCancel()
        } else if (songModeMixFragment?.isVisible == true) {
            safeFinish()
        } else if (childFragmentManager.backStackEntryCount != 0) {
            //provide the child fragment to process the onBackPressed first
            val childFragment = childFragmentManager.findFragmentByTag(RecordFilterDialogFragment::class.java.simpleName)
                    as? RecordFilterDialogFragment
            if (childFragment?.onBackPressed() == true) {
                return
            }
            childFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else if (pickSongFragment != null) {
            closePickSongFragment()
        } else if (presenter().isFlashOn()) {
            pauseRecord()
            hideCountDownWhenOnBackPress()
            showTryToExitDialog()
        } else {
            safeFinish()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.pb_record -> {
                // Debounce: a click within startBtnIntervalTime of the last handled click is
                // dropped. For example, with a 500 ms interval, a click at 1000 is handled, one at
                // 1300 is dropped and one at 1600 is handled. The timestamp is shared with the
                // A3/B3 and feedback branches, so one handled click blocks all three.
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                handleRecord()
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.A3, R.id.B3 -> {
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                restartRecord()
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.iv_switch_camera -> handleRecordType()
            R.id.iv_recorder_feedback -> {
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                showFeedbackDialog()
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.iv_flash_switcher -> presenter().releasePlayer()
            R.id.ll_count_down_switcher, R.id.iv_count_down -> presenter().pausePlayback()
            R.id.ll_video_ratio_switcher, R.id.iv_video_ratio -> handleRatioChange()
            R.id.iv_done -> showFinishRecordDialog()
            // Logs the duet click and switches mode; for a chorus invite it then starts recording
            // right away.
            R.id.iv_record_mode_switcher -> {
                AppEventLogger.getInstance().trackClick(page, "duet", source, null)
                handleRecordMode()
                presenter().getRecordInfo()?.run {
                    if (isChorusInvite() == true) {
                        handleRecord()
                    }
                }
            }
            R.id.iv_delete_music -> showPickSongFragment()
            // The guide dialog opens only when checkPermissions passes; otherwise the toast
            // depends on whether the song is still downloading or initialising.
            R.id.iv_audio_volume_and_guide -> {
                AppEventLogger.getInstance().trackClick(subPageName, "guide", null, null)
                if (presenter().checkPermissions(requireContext())) {
                    showRecordGuideVoiceDialog()
                } else {
                    if (presenter().getRecorder() == RecordState.DOWNLOADING
                        || presenter().getRecorder() == RecordState.INIT) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_a0))
                    } else {
                        ToastUtils.showShortRes(R.string.recorderlib_B0)
                    }
                }
            }
            // With no stored selection, filter defaults to id 30001 and beauty to 20201.
            R.id.ll_filter, R.id.iv_filter -> {
                val mode = RecordParamsStore.getInstance().recordVideoFilter?.filterType ?: -1
                showFilterDialog(0, if (mode == -1) 30001 else mode)
            }
            R.id.ll_beauty, R.id.iv_beauty -> {
                val mode = RecordParamsStore.getInstance().recordVideoBeauty?.filterType ?: -1
                showFilterDialog(1, if (mode == -1) 20201 else mode)
            }
            // Tapping outside closes the panel; the pop is skipped once state is saved to avoid an
            // IllegalStateException.
            R.id.fl_filter_outside_area -> {
                //关闭打开的滤镜、美颜、美型界面
                childFragmentManager.beginTransaction().remove(mFilterDialogFragment).commitAllowingStateLoss()
                if (!childFragmentManager.isStateSaved) {
                    childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            R.id.iv_props -> showPropsView()
            R.id.iv_close -> {
                onBackPressed()
                logClickClose()
            }
            R.id.tv_skip_prelude -> {
                skipPrelude()
            }
            R.id.tv_skip_end -> {
                skipEnd()
            }
            R.id.iv_intonation_switcher -> {
                updateIntonationStatusWithAnim()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before onViewCreated, so initData sees the capture source.
        super.onCreate(savedInstanceState)
        captureResource = arguments?.getString("capture_source")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.recorderlib_song_record_fragment, container, false)
    }

    override fun onCustomEffectParamChange(type: Int, progress: Int) {
        // Applies only while the custom effect is active: type 0 sets reverb and 1 room size, and
        // any other type still reapplies CUSTOM.
        val recordParams = RecordParamsStore.getInstance()
        if (recordParams.audioEffect == AudioEffects.CUSTOM.name) {
            when(type){
                0 -> recordParams.customEffectReverb = progress
                1 -> recordParams.customEffectRoomsize = progress
            }
            presenter().setAudioEffects(AudioEffects.CUSTOM)
        }
    }

    override fun onDenoiseChanged(denoiseLevel: Int) {
        // Passes the denoise level straight to setMode.
        presenter().setMode(denoiseLevel)
    }

    override fun onDestroy() {
        // Finishing the presenter before super lets it stop work while the fragment still exists;
        // the feedback guide runnable is removed so it cannot run after detach.
        destroy()
        RecordTopicManager.clear()
        backGuideShowRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()

    }

    override fun onDestroyView() {
        // Resets temporary pitch and guide so the next session starts from stored defaults, since
        // guideSingChecked falls back when the temporary value is 0 or less.
        unregisterHeadsetPlugReceiver()
        isvIntonation.release()
        rbtnRecord.clearAnimation()
        spbProgress.clearAnimation()
        RecordParamsStore.getInstance().run {
            recordTempPitch = 0
            recordTempGuide = 0
        }
        super.onDestroyView()
    }

    override fun onEarFeedbackChange(isOpen: Boolean) {
        // Setting isChecked fires the checkbox listener when the state changes, so earBackChecked
        // may run twice for one change.
        cbHeadphone.isChecked = isOpen
        earBackChecked(isOpen)
    }

    override fun onEffectSelect(effect: AudioEffects) {
        // Only the classic dialog opens the separate custom-effect editor.
        if (!isRecordMixConsole && effect == AudioEffects.CUSTOM) {
            AudioCustomEffectDialogFragment.show(childFragmentManager)
        }
        //本地保存的录制音效可以删除。
        val manager = AudioEffectManager.getInstance()
        manager.getEffectItem(manager.getEffectIndex(effect))?.let {
            RecordParamsStore.getInstance().removeUnusedAudioEffect(it.path)
        }

        // The effect is saved both as the current one and keyed by the headset type recorded
        // before the take started.
        RecordParamsStore.getInstance().run {
            audioEffect = effect?.name
            val headsetTypeForThisRecord = presenter().getRecordInfo()?.audioInfo?.headsetTypeBeforeRecord ?: 0
            setAudioEffectByHeadset(effect?.name, headsetTypeForThisRecord)
        }
        checkAndSetAudioEffect(effect)
    }

    override fun onFragmentHide() {
        // Stops the surface callback so a hidden page no longer drives the preview.
        if (isAdded && ActivityStateUtils.isAlive(activity)) {
            presenter().startPreview()
            svPreview.setSurfaceCallback(null)
        }
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        // Posts a refresh so the picker updates when the page comes back.
        if (pickSongFragment?.isAdded == true) {
            RxEventBus.getInstance().post(SongRefreshEvent())
        }
    }

    override fun onGuideChange(value: Int) {
        AppMethodBeat.i(135774)
        // Echo is recomputed only when guide use crosses zero: 0 to 40 flips it, 40 to 60 does
        // not.
        presenter().updateScore(3, value)
        val lastUseGuide = mIsUseGuide
        mIsUseGuide = value > 0
        if (lastUseGuide != mIsUseGuide) {
            presenter().setEchoEnabled(isNeedDowngradeForScore())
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
        // The cover keeps its layout space while not recording, because it is INVISIBLE rather
        // than GONE.
        AppMethodBeat.i(135670)
        val imageView: ImageView = if (videoInviteRatio == 1) ivChorusCoverHorizontal else ivChorusCoverVertical
        ivChorusCover = imageView
        ivChorusCover?.visibility = if (presenter().isRecording()) View.VISIBLE else View.INVISIBLE
        GlideHelper.withFragment(this).loadString(presenter().getRecordInfo()?.mediaInfo?.recording?.cover_image).centerCrop()
            .into(imageView)

        outListener?.onMediaTypeVideoChorus()
        AppMethodBeat.o(135670)
    }

    override fun onNoteChanged(note: Int, score: Boolean) {
        // Note callbacks can arrive off the main thread, so the update is posted.
        AppMethodBeat.i(135585)
        handler.post {
            AppMethodBeat.i(135011)
            isvIntonation.updateNote(note, score)
            AppMethodBeat.o(135011)
        }
        AppMethodBeat.o(135585)
    }

    override fun onPause() {
        // Pauses a video take or active playback before calling prepare, so a return resumes from
        // a paused state.
        AppMethodBeat.i(135355)
        super.onPause()
        if (presenter().isVideoMode() || presenter().isPlaying()) {
            pauseRecord()
        }
        presenter().prepare()
        AppMethodBeat.o(135355)
    }

    override fun onPitchChanged(pitch: Int) {
        // The value is kept as the temporary pitch and passed to setVolume.
        AppMethodBeat.i(135758)
        val volume = pitch
        RecordParamsStore.getInstance().setRecordTempPitch(volume)
        presenter().setVolume(volume)
        AppMethodBeat.o(135758)
    }

    override fun onPlayEnd() {
        // An automatic end logs an "auto" finish and goes to scoring on the main thread.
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
        // Button progress is a rounded percent: 45000 of 180000 gives 25. Lyrics and intonation
        // follow getRecordedTime instead of progress.
        AppMethodBeat.i(135653)
        spbProgress.setProgress(progress)
        if (duration > 0) {
            rbtnRecord.setProgress((progress * 100f / duration).roundToInt())
        }

        val currentPosition = presenter().getRecordedTime()
        isvIntonation.updatePlayback(currentPosition)
        rlvLyric.setProgress(currentPosition, 0)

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
        // Intonation playback restarts only while resumed.
        AppMethodBeat.i(135660)
        handler.post {
            AppMethodBeat.i(135012)
            if (isResumed) {
                isvIntonation.startPlayback(presenter().getRecordedTime())
            }
            AppMethodBeat.o(135012)
        }
        AppMethodBeat.o(135660)
    }

    override fun onScoreChanged(curSentenceIndex: Int, score: Int, totalScore: Int) {
        // Unscored songs ignore score callbacks. A positive sentence score pops up and the bar
        // updates a second later, preferring the model's total; zero or less updates the bar at
        // once.
        AppMethodBeat.i(135588)
        if (presenter().getRecordInfo()?.scoreModel?.isNeedScore != true) {
            AppMethodBeat.o(135588)
            return
        }
        handler.post {
            AppMethodBeat.i(135019)
            if (isAdded) {
                if (recordScorePopupWindow == null) {
                    recordScorePopupWindow = ScorePopup(context)
                    recordScorePopupWindow?.show(if (presenter().getRecordInfo()?.isChorus() == true) cpbChorusAvatar else rcdpLyricCountdown)
                }
                if (score > 0) {
                    recordScorePopupWindow?.updateScore(score)
                    handler.postDelayed({
                        AppMethodBeat.i(135015)
                        rsvScore?.setProgress(presenter().getRecordInfo()?.scoreModel?.score ?: totalScore)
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
        // After the part is chosen the start follows the same rule as handleRecord: countdown when
        // the mic is on and the countdown is positive, otherwise at once.
        AppMethodBeat.i(135737)
        AppEventLogger.getInstance().trackClick("recording", RecordingEventTracker.partChoose, SOURCE, mapOf("song_id" to presenter().getRecordInfo()?.mediaInfo?.songId))
        RecordingUtils.dismissLyricSelect(childFragmentManager)
        presenter().setPitch(player)
        if (presenter().isMicOn() && presenter().getVideoHeight() > 0) {
            countDownStartRecord()
        } else {
            startRecord()
        }
        AppMethodBeat.o(135737)
    }

    override fun onSelectPlayerCancel() {
        // handleRecordMode runs immediately, while the lyric selection is dismissed only when the
        // dialog is confirmed.
        AppMethodBeat.i(135739)
        RecordDialogUtils.showConfirm(activity, SMAlertDialog.OnButtonClickListener { _, _ ->
            AppMethodBeat.i(135020)
            outListener?.onShowChorusLyricSelect(false)
            RecordingUtils.dismissLyricSelect(childFragmentManager)
            AppMethodBeat.o(135020)
        })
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
        // Mode views refresh even when not resumed; only the intonation start needs the resumed
        // state.
        AppMethodBeat.i(135661)
        handler.post {
            AppMethodBeat.i(135018)
            if (isResumed) {
                isvIntonation.startPlayback(presenter().getRecordedTime())
            }
            initRecordModeViews()
            AppMethodBeat.o(135018)
        }
        AppMethodBeat.o(135661)
    }

    override fun onStop() {
        AppMethodBeat.i(135360)
        recordLogBeforeClose()
        super.onStop()
        AppMethodBeat.o(135360)
    }

    override fun onSurfaceChanged(surface: Any?, width: Int, height: Int) {
        // A non-null surface goes to the presenter; when isFlashOn is true the ratio switcher
        // hides and restart shows.
        AppMethodBeat.i(135593)
        surface?.let {
            presenter().setSurface(it as Surface, width, height)
            if (presenter().isFlashOn()) {
                llVideoRatioSwitcher.visibility = View.GONE
                tvRestart.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(135593)
    }

    override fun onSurfaceRatioNeedChange(widthRatio: Int, heightRatio: Int) {
        // "h,w:h" is the ConstraintLayout ratio form that constrains the height; preview and its
        // space get the same ratio so they stay aligned, e.g. 9 and 16 give "h,9:16".
        AppMethodBeat.i(135664)
        val layoutParams = svPreview.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "h,$widthRatio:$heightRatio"
        svPreview.layoutParams = layoutParams
        sPreviewArea.layoutParams = (sPreviewArea.layoutParams as ConstraintLayout.LayoutParams).also {
            it.dimensionRatio = "h," + widthRatio + ":" + heightRatio
        }
        AppMethodBeat.o(135664)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: initPreview sets svPreview for later steps, initPermissionHelp
        // attaches the presenter before initData uses it, and the permission flow starts only
        // after the views exist.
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
        // Volume is stored under the headset or no-headset preset; track 3 also updates the
        // temporary guide and the shared preset.
        AppMethodBeat.i(135765)
        if (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true) {
            RecordParamsStore.getInstance().setHeadsetVolumePrefix(type, volume)
        } else {
            RecordParamsStore.getInstance().setHeadsetNoneVolumePrefix(type, volume)
        }

        if (type == 3) {
            RecordParamsStore.getInstance().setRecordTempGuide(volume)
            RecordParamsStore.getInstance().setVolumePrefix(type, volume)
        }
        presenter().updateScore(type, volume)
        AppMethodBeat.o(135765)
    }

    fun setBaseRecordFilterAndBeauty(baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel?) {
        // These setters must run before onViewCreated so initPreview and initData see the host's
        // values.
        this.baseRecordFilterAndBeauty = baseRecordFilterAndBeauty
    }

    fun setListener(listener: RecordPageCallback?) {
        this.listener = listener
    }

    fun setOutListener(outListener: RecordPanelListener?) {
        this.outListener = outListener
    }

    override fun setVocalEffectAvailable(notAvailableEffect: AudioEffects, correctEffect: AudioEffects) {
        // Tells the user the effect is unavailable and moves the dialog selection to the
        // replacement.
        AppMethodBeat.i(135741)
        ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_effect_not_available, notAvailableEffect.name))
        recordEffectDialogFragment?.updateAudioEffect(correctEffect)
        AppMethodBeat.o(135741)
    }

    /**
     * 开始下载歌词 2 秒后歌词仍未显示，则展示加载提示
     */
    fun showDownLoadLyricStart() {
        // Shows the loading tip only if lyrics are still not visible 2 s after the download
        // started; the timer is disposed with the fragment.
        AppMethodBeat.i(135636)
        addDispose(io.reactivex.Observable.timer(2000L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Long> {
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
        // Download percent shares the record button's progress with recording progress.
        AppMethodBeat.i(135611)
        rbtnRecord.setProgress(percent)
        AppMethodBeat.o(135611)
    }

    override fun showDownloadStart() {
        // The lyric loading tip is scheduled unless the user has hidden it.
        AppMethodBeat.i(135628)
        updateRecordButtonStatus()
        if (!UserPrefs.FamilyPrefs.isLyricLoadingTipHidden()) {
            showDownLoadLyricStart()
        }
        AppMethodBeat.o(135628)
    }

    override fun createPresenter(): SongRecordPresenter {
        return SongRecordPresenterImpl()
    }

    override fun showRequestPermission() {
        //权限确认页
        showRecordingPermissionFragment()
    }

    /**
     * Once granted, the permission page goes away, the preview starts if a surface exists, and a
     * full disk stops the flow before the headphone hint chain.
     */
    override fun showPermissionGranted() {
        allPermissionGranted = true
        hideRecordingPermissionFragment()

        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        if (d.isMicOn()) {
            setRecordVideoCoverAndBackGround()
        }

        if (d.getRecordInfo()?.isVideoChorusJoin() == true) {
            ivChorusCover?.visibility = View.VISIBLE
        }

        if (d.isReady()) {
            var preHolder: SurfaceHolder = svPreview.holder
            if (preHolder.surface != null) {
                startCameraPreview(svPreview, preHolder.surface, svPreview.width, svPreview.height, false)
            }
        }

        //检查是否还有足够的存储空间
        if (checkStorageFull()) {
            return
        }

        showHeadPhoneHintDialog()
    }

    override fun showPermissionRefused(isNeedShowSettingHit: Boolean) {
        // 5201 is the request code onActivityResult checks; otherwise the page closes.
        if (isNeedShowSettingHit) {
            LocationPermissionHelper.openPermissionSettingsForFragment(this, 5201)
        } else {
            closeCurrentPage()
        }
    }

    override fun showRecordError(errorCode: Int) {
        // Posted so the dialog is built on the main thread.
        handler.post(object : Runnable {
            override fun run() {
                showRecordExceptionDialog(errorCode)
            }
        })
    }

    override fun surfaceDestroyed(surface: Any?) {
        // A destroyed surface is handed to setPreviewSurface.
        if (surface != null) {
            val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
            d.setPreviewSurface(surface as Surface)
        }
    }

    override fun showGetSongError(code: Int, message: String?) {
        showOtherErrorDialog()
    }

    override fun showDownloadSuccess() {
        // After download the guide and mode controls become active and the record button reflects
        // READY.
        setGuideStatus()
        setRecordModeStatus(true)
        updateRecordButtonStatus()
    }

    override fun showModeSelectView(supportTypeList: ArrayList<Int>, defaultSubType: Int) {
        // Hides lyrics and shows mode selection. The mix fragment is built once from clip times,
        // chorus info and lyric direction and added to the back stack; later calls only show it
        // and return early if it is already visible.
        vRecordLyricView.visibility = View.GONE
        flSongModeSelect.visibility = View.VISIBLE

        if (songModeMixFragment == null) {
            var d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
            val limitRecordDuration = d.getRecordInfo()?.mediaInfo?.clipRecommendTime
            var f = SongModeMixFragment.create(songRecordMode, d.getRecordInfo()?.mediaInfo?.songId ?: "", supportTypeList, defaultSubType,
                limitRecordDuration?.first ?: 0L, limitRecordDuration?.second ?: 0L,
                d.getRecordInfo()?.chorusInfo?.playRole ?: 0,
                d.getRecordInfo()?.chorusInfo?.playerAAvatar ?: "",
                d.getRecordInfo()?.chorusInfo?.playerBAvatar ?: "",
                d.getRecordInfo()?.lyricInfo?.info?.mIsLyricRtl == true,
                object : SongModeMixFragment.SongModeSelectListener {
                    override fun onMediaTypeChanged(width: Int, height: Int) {
                        (presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter).setSurfaceSize(width, height)
                    }

                    override fun isRoleSelectable(): Boolean {
                        val presenter = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                        return presenter.isMicOn()
                    }
                })
            songModeMixFragment = f
            // Passes along a guide request that arrived before the fragment existed.
            f?.canShowGuide(songModeMixFragmentCanShowGuide)
            songModeMixFragment?.let { mixFragment ->
                d.getRecordInfo()?.lyricInfo?.info?.let { lyricInfo ->
                    mixFragment.setLyricInfo(lyricInfo)
                }
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.a0, mixFragment, "SongModeMixFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        } else {
            if (songModeMixFragment?.isVisible ?: false) return
            songModeMixFragment?.let { mixFragment ->
                childFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .show(mixFragment)
                    .commitAllowingStateLoss()
            }
        }

        switchAudioToolViews(false)
        // Before recording starts, a song that allows a duet (chorus_enabled) offers the solo/duet switch.
        if (presenter().getRecordInfo()?.mediaInfo?.song?.isChorusEnable() == true) ivRecordModeSwitcher.visibility = View.VISIBLE
    }

    override fun videoMergeFinish() {
        handler.post(object : Runnable {
            override fun run() {
                // The merge can finish before the user asks for the preview page; without that
                // flag set, a finished merge does not navigate anywhere, nor once the page has left.
                if (hasCallToPreviewPageFunc && activity?.isFinishing == false) {
                    toPreviewPage()
                }
            }
        })
    }

    override fun videoMergeErrorTip(errMsg: String?, canRestart: Boolean) {

        Logger.debug("videoMergeErrorTip----" + ">errMsg:" + errMsg + "----" + ">canRestart:" + canRestart)

        handler.post(object : Runnable {
            override fun run() {
                var context = activity ?: return
                val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                if (d.isVideoMode()) {
                    pauseRecord()
                }

                var noticeString = ResourceUtils.getString(R.string.recorderlib_P)
                val builder = SMAlertDialog.Builder(context)
                builder.setMessage(noticeString)
                builder.setCancelableAndTouch(false)

                // The retry button exists only when the merge can be restarted; the dialog cannot
                // be dismissed by touch.
                if (canRestart) {
                    builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_J), DialogInterface.OnClickListener { dialog, which ->
                        //重试模式
                        restartRecord()
                    })
                }

                // Giving up resumes the presenter, optionally shares, then ends the page.
                builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_O), DialogInterface.OnClickListener { dialog, which ->
                    val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                    d.onResume()

                    if (com.lorrenia.framework.recorder.RecorderRouter.isHaveSongRecommend() || AppPreferences.isRecommendSongEnabled()) {
                        RecorderRouter.shareMedia(App.INSTANCE.applicationContext, d.getRecordInfo()?.mediaInfo, getSubPageName())
                    }
                    safeFinish()
                })
                builder.show2()
            }
        })
    }

    override fun switchFlashResult(success: Boolean, isFlashlightOn: Boolean) {
        // The icon changes only when the switch succeeded.
        if (success) {
            setFlashlightImage(isFlashlightOn)
        }
    }

    override fun switchToVideoRecord() {
        // Preview starts before the type switch when the holder already has a surface.
        var preHolder: SurfaceHolder = svPreview.holder
        if (preHolder.surface != null) {
            startCameraPreview(svPreview, preHolder.surface, svPreview.width, svPreview.height, false)
        }
        changeRecordType("video")
    }

    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
        // Refreshes the dialog's microphone list and earback row, and reapplies looping and the
        // switch.
        recordEffectDialogFragment?.updateMicrophoneData(data, selected)
        recordEffectDialogFragment?.updateEarBack(isEarbackSupported(), isEarbackEnabled())
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        d.setLooping(isEarbackEnabled())
        updateHeadphoneUI()
    }

    override fun updateEachOtherCommonParams(baseRecordFilter: BaseRecordFilterAndBeautyToolsModel?) {
        // The filter bean goes to setBeautyFilter and the beauty bean to setFilter; a countdown
        // that differs from getVideoHeight is applied and shown.
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        baseRecordFilterAndBeauty = baseRecordFilter

        baseRecordFilter?.filterBean?.let { filterBean ->
            fsvFilter.setCurrentItem(filterBean)
            d.setBeautyFilter(filterBean)
        }

        baseRecordFilter?.beautyBean?.let { beautyBean ->
            d.setFilter(beautyBean)
        }

        if (baseRecordFilter != null) {
            val countDownTime = baseRecordFilter.countDownTime
            if (countDownTime != d.getVideoHeight()) {
                d.setBgmVolume(countDownTime)
                updateVideoCountDown(countDownTime)
            }
        }
        updateFlashStatus()
    }

    override fun updateVideoCountDown(countDownTime: Int) {
        // 3 and 6 have their own icons, any other value uses the default, and the count view gets
        // the raw value.
        when (countDownTime) {
            3 -> {
                ivCountDown.setImageResource(R.drawable.i)
            }
            6 -> {
                ivCountDown.setImageResource(R.drawable.j)
            }
            else -> {
                ivCountDown.setImageResource(R.drawable.k)

            }
        }
        cdvCountDownNum.countSecond = countDownTime
    }

    override fun updateVideoServer() {
        // Guarded because the presenter may call after detach; it re-attaches the surface callback
        // and resumes lyrics.
        if (!isAdded() || !ActivityStateUtils.isAlive(getActivity())) {
            return
        }
        svPreview.setSurfaceCallback(this)
        var d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        d.resumeLyrics()
    }

    override fun showDownloadTabGuide() {
        // Shows the tip above the record button for 5 s and logs the show.
        var context = getActivity() ?: return
        if (context.isContextAlive) {
            RecordingEventTracker.trackGoSongs("recording", SOURCE, "show")
            val popupWindow = ActionPopupWindow(context, SongRecordExitListener(context, this))
            popupWindow.setMessage(R.string.recorderlib_U)
            popupWindow.showAbove(rbtnRecord)
            popupWindow.dismissAfter(5)
        }
    }

    override fun showLyricDownLoadSuccess() {
        // Returns early when lyrics are already visible, so the view is loaded once.
        if (felLyric?.visibility == View.VISIBLE) {
            return
        }
        tvLoadLyric?.visibility = View.GONE
        hideRecordTips()
        updateLyricLayoutParams()
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        d.getRecordInfo()?.lyricInfo?.info?.let { lyricInfo ->
            rlvLyric?.setLyric(lyricInfo)
            songModeMixFragment?.setLyricInfo(lyricInfo)
        }
        felLyric?.visibility = View.VISIBLE
    }

  private fun logDragLyric() {}

  private fun onInitDataError() {}

  private fun registerAudioFocusChangeEvent() {}

  private fun requestAudioFocus() {}
    /**
     * Every log call in this class uses this page name.
     */
    override fun getSubPageName(): String {
        return "recording"
    }

    override fun changeMode(mode: Int) {
    }


    /**设置伴录按钮的状态**/
    private fun setGuideStatus() {
        // Half transparent when isGuideEnabled reports false.
        ivAudioVolumeAndGuide.alpha = if (presenter().isGuideEnabled(context)) 1f else 0.5f
    }

    /**设置调音支持控制层**/
    private fun setIntonationSupportControlOverLayIfNeeded() {
        // Only scored songs with intonation shown get the overlay; record modes 1 and 3 also drop
        // the transparent background.
        val songRecordInfo = presenter().getSongRecordInfo()
        if (songRecordInfo?.scoreModel?.isNeedScore == true && presenter().isShowIntonation()) {
            when (presenter().getRecordMode()) {
                1, 3 -> {
                    isvIntonation.setTransparentBg(false)
                }
            }
            isvIntonation.setSupportControlOverLay(true)
        }
    }

    /** 设置录歌模式按钮的状态 */
    private fun setRecordModeStatus(isCanChangeRecordMode: Boolean) {
        // Hooks and chorus joins always stay dimmed, whatever isCanChangeRecordMode says.
        presenter().getSongRecordInfo()?.let {
            if (it.isSoloHook()
                    || it.isChorusJoin()
            ) {
                ivRecordModeSwitcher.alpha = 0.5f
            } else {
                ivRecordModeSwitcher.alpha = if (isCanChangeRecordMode) 1f else 0.5f
            }
        } ?: kotlin.run {
            ivRecordModeSwitcher.alpha = if (isCanChangeRecordMode) 1f else 0.5f
        }
    }

    /** 设置录屏封面和背景布局 */
    private fun setRecordVideoCoverAndBackGround() {
        // The background hides while recording video and shows otherwise.
        ivBackground.visibility = if (presenter().isVideoRecord) View.GONE else View.VISIBLE
    }

    private fun setUpFilterLevel() {
        // Bar progress 0 to 100 maps to a level from 0 to 1, e.g. 70 to 0.7, and only user moves
        // reach the filter dialog.
        mBubbleSeekBar.setRtl(ResourceUtils.isRtlMode())
        mBubbleSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {

            override fun onActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
            }

            override fun onProgressFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (fromUser) {
                    mFilterDialogFragment.setCurrentFilterLevel(progress.toFloat() / 100)
                }
            }

            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (fromUser) {
                    mFilterDialogFragment.setCurrentFilterLevel(progress.toFloat() / 100)
                }
            }
        })
    }

    /** 显示合唱的状态框 */
    private fun showChorusBar() {
        // Chorus songs show both avatars, and the inviter tip shows only before recording starts.
        val songRecordInfo = presenter().getSongRecordInfo()
        if (songRecordInfo?.isChorus() == true) {
            cpbChorusAvatar.visibility = View.VISIBLE
            cpbChorusAvatar.loadAvatars(presenter().getSongRecordInfo()?.chorusInfo?.playerAAvatar,
                    presenter().getSongRecordInfo()?.chorusInfo?.playerBAvatar)
            if (!presenter().isRecordStarted()) {
                tvChorusUserInfoTip.visibility = View.VISIBLE
                tvChorusUserInfoTip.text = ResourceUtils.getString(R.string.chorus_user_info_tip,
                    presenter().getSongRecordInfo()?.chorusInfo?.inviteUserName)
            } else {
                tvChorusUserInfoTip.visibility = View.GONE
            }
        } else {
            cpbChorusAvatar.visibility = View.GONE
        }
    }

    private fun showExitDialog() {
        // Confirming logs, exits the recording, optionally shares and ends the page.
        context?.let {
            if (it.isContextAlive && isAdded) {
                val builder = SMAlertDialog.Builder(it)
                builder.setMessage(ResourceUtils.getString(R.string.record_exit_message))
                builder.setNegativeButton(ResourceUtils.getString(R.string.record_exit_cancel))
                builder.setPositiveButton(ResourceUtils.getString(R.string.record_exit_confirm))
                builder.setPositiveListener { _, _ ->
                    logClickConfirmExit()
                    presenter().exitRecord()
                    if (com.lorrenia.framework.recorder.RecorderRouter.isHaveSongRecommend() ||
                            AppPreferences.isRecommendSongEnabled()) {
                        RecorderRouter.shareMedia(App.INSTANCE.applicationContext, presenter().getSongRecordInfo()?.mediaInfo, getSubPageName())
                    }
                    safeFinish()
                }
                builder.show()
            }
        }

    }

    private fun showFeedbackDialog() {
        // Pauses first; the dialog's dismiss and submit both resume when paused, and submit logs
        // the reason with a timestamp in an English-locale format.
        if (presenter().isRecording() || presenter().isPlaying()) {
            pauseRecord()
        }
        feedbackGuidePopWindow?.dismissAfter(0)
        context?.let {
            val reportDialog = ReportReasonDialog(it)
            reportDialog.setOnDismissListener {
                if (presenter().getRecordState() == RecordState.PAUSE) {
                    resumeRecord(presenter().getRecordedTime())
                }
            }
            reportDialog.setCallBack(object : ReportReasonDialog.SubmitCallback {
                override fun onReasonSubmitted(di: DialogInterface, type: Int, message: String) {
                    val params: MutableMap<String, Any> = HashMap()
                    val songId: String? = presenter().getSongRecordInfo()?.mediaInfo?.songId
                    val songName = presenter().getSongRecordInfo()?.mediaInfo?.songName
                    params["song_name"] = songName ?: ""
                    params["song_id"] = songId ?: ""
                    val dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    params["feedback_song_time"] = dataFormat.format(Date())
                    params["feedback_sort"] = type
                    params["feedback_detail"] = message
                    AppEventLogger.getInstance().trackClick(page, "feedback_detail", source, params)
                    presenter().submitFeedback(type, message)
                    if (presenter().getRecordState() == RecordState.PAUSE) {
                        resumeRecord(presenter().getRecordedTime())
                    }
                    di.dismiss()
                }
            })
        }
    }

    /**
     * @param filterType 0:滤镜  1:美颜
     */
    private fun showFilterDialog(filterType: Int, currentSelectLevel: Int) {
        // Type 0 uses filters and 1 beauties; any other type returns without showing anything. A
        // new dialog is added to the back stack under the tag that onBackPressed looks for.
        val filters = when(filterType) {
            0 -> mFilterTypes
            1 -> mBeauties
            else -> return
        }
        mFilterDialogFragment = RecordFilterDialogFragment.newInstance(filters, currentSelectLevel, filterType)
        mFilterDialogFragment.dialogListener = (object : RecordFilterDialogFragment.DialogListener {
            override fun onSubFilterShowingChanged(isShowing: Boolean) {
                showLevelSeekBar(true, isShowing)
            }

            override fun onShowLevelChanged(isShowing: Boolean) {
                outListener?.onShowRecordFilter(true)
                switchBusinessViews(false, true)
                showLevelSeekBar(true, isShowing)
            }

            // Saving restores the business views and pre-start recording views; the host is told
            // the filter panel closed only when recording has not started.
            override fun onFilterSaved(filters: List<RecordFilterBean>, filterType: Int) {
                switchBusinessViews(true, true)
                switchRecodingViews(false)
                if (filters != null) {
                    when (filterType) {
                        0 -> mFilterTypes = filters
                        1 -> mBeauties = filters
                    }
                    showLevelSeekBar(false, false)
                }

                if (!presenter().isRecordStarted()) {
                    outListener?.onShowRecordFilter(false)
                }
            }
        })

        mFilterDialogFragment.selectListener = (object : RecordFilterDialogFragment.SelectListener {
            override fun onFilterChanged(selectedFilter: RecordFilterBean, filterType: Int) {
                // 选择描述，只拼接不输出
                val selectMessage = "Select " + filterType + " Filter:" + selectedFilter.filterType
                when (filterType) {
                    0 -> {
                        fsvFilter.setCurrentItem(selectedFilter)
                        presenter().applyFilter(selectedFilter)
                    }
                    1 -> {
                        presenter().applyBeauty(selectedFilter)
                    }
                }
                // The seek bar mirrors the chosen level: 0.7 becomes 70.
                mBubbleSeekBar.setProgress(selectedFilter.level * 100)
            }

            override fun onSubFilterChanged(rootFilter: RecordFilterBean, filterType: Int, selectedFilter: RecordFilterBean) {
                // 选择描述，只拼接不输出
                val selectMessage = "Select Sub Filter:" + selectedFilter.filterType + ", level:" + selectedFilter.level
                when (filterType) {
                    1 -> {
                        presenter().applyBeauty(rootFilter)
                    }
                }
                mBubbleSeekBar.setProgress(selectedFilter.level * 100)
            }
        })
        mLytFilter.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.filter_panel_enter, R.anim.filter_panel_exit, R.anim.filter_panel_enter, R.anim.filter_panel_exit)
            .add(R.id.lyt_filter_container, mFilterDialogFragment, RecordFilterDialogFragment::class.java.getSimpleName())
            .addToBackStack(RecordFilterDialogFragment::class.java.getSimpleName())
            .commitAllowingStateLoss()
    }

    private fun showFinishRecordDialog() {
        // Limits are in seconds and compared with recorded milliseconds, so a 15 s limit makes
        // 14000 ms too short. Chorus invites that are not free style never finish early; the
        // others past their limit get the finish-early prompt.
        val currentDuration = presenter().getRecordedTime()
        if (presenter().getSongRecordInfo()?.isFreeStyle == true && presenter().getSongRecordInfo()?.isChorusInvite() == true) {
            // 自由歌合唱邀请的最短时长
            if (currentDuration < freeStyleChorusInviteMinTimes() * 1000L) {
                showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, freeStyleChorusInviteMinTimes()))
            } else {
                showRecordFinishEarlyTipDialog()
            }
        } else if (presenter().getSongRecordInfo()?.isChorusInvite() == true) {
            // 合唱邀请提前结束
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_collab_invite_short_tip))
        } else if (presenter().getSongRecordInfo()?.isSoloHook() == true &&
                currentDuration < soloHookRecordMinTimes() * 1000L) {
            //hook歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, soloHookRecordMinTimes()))
        } else if (presenter().getSongRecordInfo()?.isSoloClipMediaType() == true &&
            currentDuration < clipModeMinTimes() * 1000L) {
            //clip歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, clipModeMinTimes()))
        } else if (presenter().getSongRecordInfo()?.isSoloHook() == true) {
            showRecordFinishEarlyTipDialog()
        } else if (presenter().getSongRecordInfo()?.isSoloClipMediaType() == true) {
            showRecordFinishEarlyTipDialog()
        } else  if (currentDuration < defaultRecordMinTimes() * 1000L) {
            //普通歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, defaultRecordMinTimes()))
        } else {
            showRecordFinishEarlyTipDialog()
        }
    }

    fun playPrevOther() {
        // Both navigation calls only move the filter strip to the presenter's current filter.
        fsvFilter.setCurrentItem(presenter().getCurrentFilter())
    }

    fun playNextOther() {
        fsvFilter.setCurrentItem(presenter().getCurrentFilter())
    }
}

