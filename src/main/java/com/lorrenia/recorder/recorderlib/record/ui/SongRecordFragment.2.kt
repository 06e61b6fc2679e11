package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.view.BaseRecordScaleAnimationImageView
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.baserecord.view.RecordScoreView
import com.lorrenia.baserecord.view.intonation.IntonationSurfaceView
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.FadingEdgeLayout
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.abtest.AbTestFlags
import com.lorrenia.recorder.recorderlib.ui.view.ChorusPlayersBar
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownPoint
import com.lorrenia.recorder.recorderlib.ui.view.SimpleLoadingPointTextView
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 * Serves as the SongRecordView for SongRecordPresenter and also handles the lyric, pitch guide,
 * song picking, recommend guide and record engine callbacks.
 */
class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView,
    SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener,
    PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {

    /**
     * Declared lateinit, so any access before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment

    /**
     * Null until filter types are supplied; readers must handle the null case.
     */
    private var mFilterTypes: List<RecordFilterBean>? = null
    /**
     * Null until beauty options are supplied, like mFilterTypes.
     */
    private var mBeauties: List<RecordFilterBean>? = null
    /**
     * Starts false.
     */
    private var hasCallToPreviewPageFunc = false

    private val flBottomOperatorArea by bindView<ViewGroup>(R.id.N)

    private val ivBackground by bindView<ImageView>(R.id.q0)
    private val ivFeedback by bindView<ImageView>(R.id.K0)
    private val ivBackgroundMask by bindView<ImageView>(R.id.h)
    private val svPreviewInner by bindView<View>(R.id.E2)
    private val sPreviewArea by bindView<ConstraintLayout>(R.id.M2)
    private val ivChorusCoverHorizontal by bindView<ImageView>(R.id.g1)
    private val ivChorusCoverVertical by bindView<ImageView>(R.id.f1)
    private val fsvFilter by bindView<FilterScrollView>(R.id.d0)
    private val spbProgress by bindView<ProgressBar>(R.id.V2)

    private val sChorusElements by bindView<ViewGroup>(R.id.L2)
    private val ivSwitchCamera by bindView<ImageView>(R.id.v0)
    private val ivClose by bindView<ImageView>(R.id.x0)
    /**
     * Bound with bindOptionalView, unlike the other views, so this view need not be present in the
     * layout.
     */
    private val rsvScore by bindOptionalView<RecordScoreView>(R.id.G2)
    private val isvIntonation by bindView<IntonationSurfaceView>(R.id.j0)
    private val ivIntonationSwitcher by bindView<ImageView>(R.id.c1)
    private val cpbChorusAvatar by bindView<ChorusPlayersBar>(R.id.y)
    private val tvChorusUserInfoTip by bindView<TextView>(R.id.g3)
    private val rcdpLyricCountdown by bindView<RecordCountDownPoint>(R.id.e2)
    private val felLyric by bindView<FadingEdgeLayout>(R.id.M)
    private val rlvLyric by bindView<RecordLyricView>(R.id.y2)
    private val llChooseMusic by bindView<LinearLayout>(R.id.o1)
    private val tvChooseMusicName by bindView<TextView>(R.id.f3)

    private val ivDeleteMusic by bindView<ImageView>(R.id.E0)

    private val flTips by bindView<FrameLayout>(R.id.b0)
    private val flSongModeSelect by bindView<FrameLayout>(R.id.a0)
    private val tvLoadLyric by bindView<SimpleLoadingPointTextView>(R.id.r3)

    private val llFlashSwitcher by bindView<LinearLayout>(R.id.v1)
    private val ivFlashSwitcher by bindView<ImageView>(R.id.N0)
    private val llBeauty by bindView<LinearLayout>(R.id.l1)
    private val ivBeauty by bindView<ImageView>(R.id.t0)
    private val llFilter by bindView<LinearLayout>(R.id.u1)
    private val ivFilter by bindView<ImageView>(R.id.M0)
    private val llCountDownSwitcher by bindView<LinearLayout>(R.id.p1)
    private val ivCountDown by bindView<ImageView>(R.id.A0)
    private val llVideoRatioSwitcher by bindView<LinearLayout>(R.id.A1)
    private val ivVideoRatio by bindView<ImageView>(R.id.W0)
    private val rbtnRecord by bindView<View>(R.id.c2)

    private val ivAudioEffect by bindView<ImageView>(R.id.l0)
    private val ivAudioVolumeAndGuide by bindView<ImageView>(R.id.m0)
    private val ivRecordModeSwitcher by bindView<ImageView>(R.id.Y0)
    private val ivProps by bindView<BaseRecordScaleAnimationImageView>(R.id.V0)
    private val ivDone by bindView<ImageView>(R.id.F0)

    private val cdvCountDownNum by bindView<View>(R.id.w)
    private val sBottom by bindView<Barrier>(R.id.K2)
    private val vVideoRatioTopShadow by bindView<View>(R.id.g4)
    private val vVideoRatioBottomShadow by bindView<View>(R.id.f4)
    private val tvSkipPrelude by bindView<TextView>(R.id.J3)
    private val tvSkipEnd by bindView<TextView>(R.id.I3)

    private val cbGuideSing by bindView<CheckBox>(R.id.t)
    private val cbHeadphone by bindView<CheckBox>(R.id.s)

    private val llRecordTimeTip by bindView<LinearLayout>(R.id.C1)
    private val tvRecordTime by bindView<TextView>(R.id.z3)
    private val vRecordTimeIndiCator by bindView<View>(R.id.l2)
    private val vRecordTimeDividerLine by bindView<View>(R.id.e4)
    private val vRecordLyricView by bindView<View>(R.id.B1)


    private val mLytFilter by bindView<ViewGroup>(R.id.M1)
    private val mBubbleSeekBar by bindView<BubbleSeekBar>(R.id.i)
    private val mFilterOutSideArea by bindView<View>(R.id.Z3)

    private var startBtnIntervalTime = 300L
    /**
     * 歌词倒计时
     */
    private val showLyricCountDownRunnable = Runnable {
        // The Int constant is widened to Long for startCountDown; 4000 becomes 4000L.
        rcdpLyricCountdown.startCountDown(LYRIC_COUNT_DOWN_TIME.toLong())
    }

    /**
     * 延时暂停开始录制
     */
    private val delayPauseStartRecordRunnable: Runnable = Runnable {
        // Runs only while the presenter reports playing; otherwise it does nothing, so it is
        // harmless to post after playback has already stopped.
        if (presenter().isPlaying) {
            // Seeking to the current audio position comes before cancelRecord so the playback
            // position is held where recording stopped.
            presenter().seekTo(presenter().audioPosition, 0L)
            presenter().cancelRecord()
            // The lyric view state is set only after the record is cancelled, so it changes
            // together with the engine state.
            rlvLyric.state = 1
        }
    }

    /**
     * Intonation display starts enabled.
     */
    private var isIntonationOpened = true

    /**
     * Bound to the main looper because the runnables posted here touch views, which Android allows
     * only on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var isTipEarBack = true

    /**
     * Read once when the fragment is constructed, so the flag stays fixed for this instance even
     * if it changes later.
     */
    private val isRecordMixConsole = AbTestFlags.isRecordMixConsole()

    companion object {
        // Lyric countdown length passed to startCountDown, e.g. 4000 gives a four-second
        // countdown.
        private const val LYRIC_COUNT_DOWN_TIME = 4000
    }

}
