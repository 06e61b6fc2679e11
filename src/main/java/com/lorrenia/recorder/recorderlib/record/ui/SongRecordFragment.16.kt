package com.lorrenia.recorder.recorderlib.record.ui

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.view.BaseRecordScaleAnimationImageView
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.baserecord.view.RecordScoreView
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.baserecord.view.intonation.IntonationSurfaceView
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.FadingEdgeLayout
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.presenter.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.view.ChorusPlayersBar
import com.lorrenia.recorder.recorderlib.ui.view.RecordCountDownPoint
import com.lorrenia.recorder.recorderlib.ui.view.RecordIndicator
import com.lorrenia.recorder.recorderlib.ui.view.SimpleLoadingPointTextView
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.ui.PlayButton
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

// View lookups of the song recording screen and its static entry points.
class SongRecordFragment :
    MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView,
    SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener,
    PitchGuideListener, PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

  /**
   * Each property's declared type is what its delegate has to return, so it must match the view
   * class that carries that id in the layout.
   */
  private val flBottomOperatorArea: FrameLayout by bindView(R.id.fl_bottom_operator_area)
  private val ivBackground: ImageView by bindView(R.id.iv_background)
  private val ivFeedback: ImageView by bindView(R.id.iv_feedback)
  /**
   * Here the view type comes from the explicit type argument, so the property's type is inferred
   * as View.
   */
  private val ivBackgroundMask by bindView<View>(R.id.iv_background_mask)
  private val svPreviewInner: STSurfaceView by bindView(R.id.sv_preview_inner)
  private val sPreviewArea: Space by bindView(R.id.s_preview_area)
  private val ivChorusCoverHorizontal: ImageView by bindView(R.id.iv_chorus_cover_horizontal)
  private val ivChorusCoverVertical: ImageView by bindView(R.id.iv_chorus_cover_vertical)
  private val fsvFilter: FilterScrollView by bindView(R.id.fsv_filter)
  private val spbProgress: SectionProgressBar by bindView(R.id.spb_progress)
  private val sChorusElements: Space by bindView(R.id.s_chorus_elements)
  private val ivSwitchCamera: BaseRecordScaleAnimationImageView by bindView(R.id.iv_switch_camera)
  private val ivClose: ImageView by bindView(R.id.iv_close)
  private val rsvScore: RecordScoreView by bindView(R.id.rsv_score)
  private val isvIntonation: IntonationSurfaceView by bindView(R.id.isv_intonation)
  private val ivIntonationSwitcher: ImageView by bindView(R.id.iv_intonation_switcher)
  private val cpbChorusAvatar: ChorusPlayersBar by bindView(R.id.cpb_chorus_avatar)
  private val tvChorusUserInfoTip: TextView by bindView(R.id.tv_chorus_user_info_tip)
  private val rcdpLyricCountdown: RecordCountDownPoint by bindView(R.id.rcdp_lyric_countdown)
  private val felLyric: FadingEdgeLayout by bindView(R.id.fel_lyric)
  private val rlvLyric: RecordLyricView by bindView(R.id.rlv_lyric)
  private val llChooseMusic: LinearLayout by bindView(R.id.ll_choose_music)
  private val tvChooseMusicName: TextView by bindView(R.id.tv_choose_music_name)
  private val ivDeleteMusic: ImageView by bindView(R.id.iv_delete_music)
  private val flTips: FrameLayout by bindView(R.id.fl_tips)
  private val flSongModeSelect: FrameLayout by bindView(R.id.fl_song_mode_select)
  private val tvLoadLyric: SimpleLoadingPointTextView by bindView(R.id.tv_load_lyric)
  private val llFlashSwitcher: LinearLayout by bindView(R.id.ll_flash_switcher)
  private val ivFlashSwitcher: BaseRecordScaleAnimationImageView by bindView(R.id.iv_flash_switcher)
  private val llBeauty: LinearLayout by bindView(R.id.ll_beauty)
  private val ivBeauty: BaseRecordScaleAnimationImageView by bindView(R.id.iv_beauty)
  private val llFilter: LinearLayout by bindView(R.id.ll_filter)
  private val ivFilter: BaseRecordScaleAnimationImageView by bindView(R.id.iv_filter)
  private val llCountDownSwitcher: LinearLayout by bindView(R.id.ll_count_down_switcher)
  private val ivCountDown: BaseRecordScaleAnimationImageView by bindView(R.id.iv_count_down)
  private val llVideoRatioSwitcher: LinearLayout by bindView(R.id.ll_video_ratio_switcher)
  private val ivVideoRatio: BaseRecordScaleAnimationImageView by bindView(R.id.iv_video_ratio)
  private val rbtnRecord: PlayButton by bindView(R.id.rbtn_record)
  private val ivAudioEffect: BaseRecordScaleAnimationImageView by bindView(R.id.iv_audio_effect)
  private val ivAudioVolumeAndGuide: BaseRecordScaleAnimationImageView by bindView(R.id.iv_audio_volume_and_guide)
  private val ivRecordModeSwitcher: BaseRecordScaleAnimationImageView by bindView(R.id.iv_record_mode_switcher)
  private val ivProps: BaseRecordScaleAnimationImageView by bindView(R.id.iv_props)
  private val ivDone: ImageView by bindView(R.id.iv_done)
  private val cdvCountDownNum: CountDownView by bindView(R.id.cdv_count_down_num)
  private val sBottom: Space by bindView(R.id.s_bottom)
  private val vVideoRatioTopShadow: View by bindView(R.id.v_count_down_switcher_top_shadow)
  private val vVideoRatioBottomShadow: View by bindView(R.id.v_count_down_switcher_bottom_shadow)
  private val tvSkipPrelude: TextView by bindView(R.id.tv_skip_prelude)
  private val tvSkipEnd: TextView by bindView(R.id.tv_skip_end)
  private val cbGuideSing: CheckBox by bindView(R.id.cb_guide_sing)
  private val cbHeadphone: CheckBox by bindView(R.id.cb_headphone)
  private val llRecordTimeTip: View by bindView(R.id.ll_record_time_tip)
  private val tvRecordTime: TextView by bindView(R.id.tv_record_time)
  private val vRecordTimeIndiCator: RecordIndicator by bindView(R.id.v_record_time_indicator)
  private val vRecordTimeDividerLine: View by bindView(R.id.v_record_time_divider_line)
  private val vRecordLyricView: View by bindView(R.id.v_record_lyric)
  private val mLytFilter: View by bindView(R.id.mLytFilter)
  private val mBubbleSeekBar: BubbleSeekBar by bindView(R.id.mBubbleSeekBar)
  private val mFilterOutSideArea: View by bindView(R.id.mFilterOutSideArea)

  /**
   * These entry points need no fragment instance, so callers can set the page context and build
   * the fragment before any screen exists.
   */
  companion object {
    // @JvmStatic lets Java code call this as SongRecordFragment.initPageSourceAndIndex(...)
    // without going through Companion.
    @JvmStatic
    fun initPageSourceAndIndex(source: String?, playFrom: String?, index: Int?) {
      // All three values may be null and are passed on unchanged, with no defaults filled in at
      // this level.
      initParams(source, playFrom, index)
    }

    // @JvmStatic exposes this as a static factory for Java callers. Kotlin adds runtime checks on
    // the non-null String parameters, so a Java caller passing null for path, pageSource, playFrom
    // or initRequestID gets an exception before createInstance runs. mediaObject and
    // audioVideoController are the only arguments allowed to be null. duetId is a primitive long
    // on the Java side, so it always has a value and cannot be null.
    @JvmStatic
    fun newInstance(
        path: String,
        mediaObject: SMMediaBean?,
        audioVideoController: AudioVideoController?,
        duetId: Long,
        pageSource: String,
        playFrom: String,
        initRequestID: String
    ): SongRecordFragment = createInstance(path, mediaObject, audioVideoController, duetId, pageSource, playFrom, initRequestID)
  }

  private fun logDragLyric() {}

  private fun onInitDataError() {}

  private fun registerAudioFocusChangeEvent() {}

  private fun requestAudioFocus() {}
}
