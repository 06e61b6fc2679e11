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
import com.lorrenia.recorder.recorderlib.ui.FeedbackGuidePopupWindow
import com.lorrenia.recorder.recorderlib.ui.GuideEffectPopupWindow
import com.lorrenia.recorder.recorderlib.ui.HeadphonesAlertDialog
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

/**
 * Serves as its own surface callback, click listener, lyric, pitch-guide, song-picker and
 * collab-guide listener, and record-engine controller, so all of those callbacks land on this one
 * instance.
 */
class SongRecordFragment : MVPFragment(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    companion object {
        /**
         * Public constant so every reader and writer of the props id uses the same key string;
         * changing the value breaks any caller that still passes the old key.
         */
        const val EXTRA_RECORD_PROPS_ID = "extra_record_props_id"
        /**
         * A Long, like the other durations here, so it needs no conversion where a Long time is
         * expected.
         */
        const val FEEDBACK_GUIDE_SHOW_TIME = 30000L
        const val RECORD_COUNT_DOWN_DURATION = 4000L

        /**
         * Request codes must be unique among the results this fragment receives; 5201 also fits
         * within the lower 16 bits that fragment request codes are limited to.
         */
        private const val REQUEST_CODE_PERMISSION_SETTING = 5201
        /**
         * The two start-button gaps differ by mode: 300 for audio and 800 for video.
         */
        private const val START_BTN_INTERVAL_TIME_AUDIO = 300L
        private const val START_BTN_INTERVAL_TIME_VIDEO = 800L

        /**
         * These sit in the companion object, so they are shared by every instance of the fragment.
         * A new instance starts with whatever the previous one left here, not with the initial
         * values.
         */
        private var INDEX = 0
        private var PAGE = ""
        private var SOURCE = ""
    }

    private var hasCallToPreviewPageFunc = false

    /**
     * Bound views are delegated properties, so each one is looked up through bindView when first
     * read, not when the fragment is constructed.
     */
    private val mBubbleSeekBar by bindView<BubbleSeekBar>(R.id.bubbleSeekBar)

    private val mLytFilter by bindView<View>(R.id.lytSeekBar)
    private val mFilterOutSideArea by bindView<View>(R.id.fl_filter_outside_area)

    private val ivBackground by bindView<ImageView>(R.id.iv_recorder_background)
    private val flBottomOperatorArea by bindView<FrameLayout>(R.id.fl_bottom_operator_area)
    private val ivBackgroundMask by bindView<View>(R.id.v_open_pop_background)
    private val ivFeedback by bindView<ImageView>(R.id.iv_recorder_feedback)
    private val svPreviewInner by bindView<STSurfaceView>(R.id.sv_preview)
    private val sPreviewArea by bindView<Space>(R.id.s_preview_area)
    /**
     * There are separate horizontal and vertical chorus cover views, both bound here.
     */
    private val ivChorusCoverHorizontal by
        bindView<ImageView>(R.id.iv_chorus_cover_horizontal)
    private val ivChorusCoverVertical by bindView<ImageView>(R.id.iv_chorus_cover_vertical)
    private val fsvFilter by bindView<FilterScrollView>(R.id.fsv_filter)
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
    private val rbtnRecord by bindView<PlayButton>(R.id.pb_record)
    private val ivAudioEffect by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_audio_effect)

    private val ivAudioVolumeAndGuide by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_audio_volume_and_guide)
    private val ivRecordModeSwitcher by
        bindView<BaseRecordScaleAnimationImageView>(R.id.iv_record_mode_switcher)

    private val ivProps by bindView<BaseRecordScaleAnimationImageView>(R.id.iv_props)
    private val ivDone by bindView<ImageView>(R.id.iv_done)
    private val cdvCountDownNum by bindView<CountDownView>(R.id.cdv_count_down_num)
    private val sBottom by bindView<Space>(R.id.s_bottom)
    private val vVideoRatioTopShadow by bindView<View>(R.id.v_video_ratio_top_shadow)
    private val vVideoRatioBottomShadow by bindView<View>(R.id.v_video_ratio_bottom_shadow)
    private val tvSkipPrelude by bindView<TextView>(R.id.tv_skip_prelude)
    private val tvSkipEnd by bindView<TextView>(R.id.tv_skip_end)
    private val cbGuideSing by bindView<CheckBox>(R.id.cb_guide_sing)
    private val cbHeadphone by bindView<CheckBox>(R.id.cb_headphones)

    private val llRecordTimeTip by bindView<View>(R.id.ll_record_time_tip)
    private val tvRecordTime by bindView<TextView>(R.id.tv_record_time)
    private val vRecordTimeIndiCator by bindView<RecordIndicator>(R.id.v_record_time)
    private val vRecordTimeDividerLine by bindView<View>(R.id.v_record_time_dv)
    private val vRecordLyricView by bindView<View>(R.id.v_lyric_container)

    private var mFilterDialogFragment: RecordFilterDialogFragment? = null

    // 美颜滤镜数据
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private var mFilterTypes: List<RecordFilterBean>? = null
    private var mBeauties: List<RecordFilterBean>? = null

    private var recordTipsFragment: RecordTipsFragment? = null
    private var scoreAndGradeFragment: RecordScoreAndGradeFragment? = null
    private var pickSongFragment: PickSongFragment? = null
    private var songModeMixFragment: SongModeMixFragment? = null
    private var songModeMixFragmentCanShowGuide = false
    private var recordScorePopupWindow: ScorePopup? = null
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var permissionFragment: RecordingPermissionFragment? = null
    private var hasTipHeadsetVoiceQuality = false
    private var hasSetGuideVolume = false
    private var hasSetPlugHeadPhoneStatus = false
    private var allPermissionGranted = false

    private var backGuideShowRunnable: Runnable? = null
    private var captureResource: String? = null
    private var currentDialog: SMAlertDialog? = null
    private var feedbackGuidePopWindow: FeedbackGuidePopupWindow? = null
    private var guideEffectWindow: GuideEffectPopupWindow? = null
    private var headPhonesAlertDialog: HeadphonesAlertDialog? = null

    private var mIsUseGuide = false
    private var songRecordMode: String? = null
    private var headsetPlugReceiverManager: HeadsetStateMonitor? = null
    private var isHeadphonesShown = false
    private var propsDialogFragment: SongPropsDialogFragment? = null
    private var outListener: RecordPanelListener? = null
    private var listener: RecordPageCallback? = null

    /**
     * Nullable and reassignable, unlike the bound views above, so these may hold null or a
     * different view over the fragment's life.
     */
    private var ivChorusCover: ImageView? = null
    private var svPreview: STSurfaceView? = null
    private var tvRestart: TextView? = null

    /**
     * Starts at 0. Any elapsed-time check against the clock therefore sees a gap far larger than
     * 300 or 800 on the first tap.
     */
    private var lastClickBtnTime: Long = 0
    private var lastPauseTime: Long = 0
    private var startBtnIntervalTime: Long = 0

    /**
     * These vals have no initializer. Kotlin requires each one to be assigned exactly once during
     * construction, before any other code reads it.
     */
    private val showLyricCountDownRunnable: Runnable
    private val delayPauseStartRecordRunnable: Runnable
    private var isIntonationOpened = false
    /**
     * Runnables posted through this handler run on its looper's thread. Pending ones keep running
     * after the fragment is gone unless they are removed.
     */
    private val handler: Handler
    private var isTipEarBack = false

    /**
     * Fixed for the instance's lifetime, so the mix-console choice cannot change after
     * construction.
     */
    private val isRecordMixConsole: Boolean

    private var initPropsId = 0L

}
