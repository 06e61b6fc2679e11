package com.quasato.lorrenia.capturelib.capture.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureRecordMode
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.CaptureRecordButton
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.ditto.StyleLoopFragment
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.FilterTemplateTouchView
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.view.BaseRecordScaleAnimationImageView
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.baserecord.view.viewpagergallery.GalleryViewPager
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 * Capture screen fragment. It receives its setup through the arguments written in create() and the
 * controller handed over there, and is itself the listener for its surfaces, clicks and layout
 * changes.
 */
class CaptureFragment : MVPFragment<CapturePresenter, RecordCaptureView>(),
    RecordCaptureView, SurfaceCallback, View.OnClickListener, DittoListener,
    RecordEngineController, GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {
    companion object {
        @JvmStatic
        fun newInstance(@CaptureRecordMode recordMode: Int, showAlbumEntrance: Boolean,
                        isStartForResult: Boolean, bgmModel: CaptureAudioModel, groupModel: CaptureGroupModel,
                        propsId: Long, page: String?, source: String?, audioVideoController: AudioVideoController?,
                        captureSource: String?, promotionId: String?): CaptureFragment {
            // Kept as a thin wrapper so Java callers get a static factory through @JvmStatic while
            // the Bundle building stays in one private place.
            return create(recordMode, showAlbumEntrance, isStartForResult, bgmModel, groupModel, propsId, page, source, audioVideoController, captureSource, promotionId)
        }

        private fun create(@CaptureRecordMode recordMode: Int, showAlbumEntrance: Boolean, isStartForResult: Boolean,
                   bgmModel: CaptureAudioModel, groupModel: CaptureGroupModel,
                   propsId: Long, page: String?, source: String?, audioVideoController: AudioVideoController?,
                   captureSource: String?, promotionId: String?): CaptureFragment {
            // The same id goes to AppMethodBeat.i here and AppMethodBeat.o before the return so
            // the trace enter and exit pair up. A new return path needs its own matching o call.
            AppMethodBeat.i(122245)
            val fragment = CaptureFragment()
            val bundle = Bundle()
            bundle.putInt("extra_capture_record_mode", recordMode)
            bundle.putBoolean("extra_capture_album_entrance", showAlbumEntrance)
            bundle.putBoolean("extra_is_start_for_result", isStartForResult)
            bundle.putParcelable("extra_capture_bgm_model", bgmModel)
            bundle.putParcelable("extra_capture_group_model", groupModel)
            bundle.putLong("extra_capture_props_id", propsId)
            // page, source, captureSource and promotionId may be null; putString stores the null
            // as given.
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            bundle.putString("capture_source", captureSource)
            bundle.putString("promotion_id", promotionId)
            // Arguments are set before the fragment is attached, so every key above is readable
            // from the first lifecycle callback on.
            fragment.arguments = bundle
            // The controller is not put into the Bundle. It lives only on this instance, so a
            // fragment the system rebuilds from its arguments does not get it back.
            fragment.initAVController(audioVideoController)
            AppMethodBeat.o(122245)
            return fragment
        }
    }

    /**
     * Built on first access and then reused, so there is at most one style loop child per
     * CaptureFragment.
     */
    private val dittoFragment: StyleLoopFragment by lazy {
        StyleLoopFragment.newInstance()
    }

    /**
     * Same lazy rule as dittoFragment: a single group list child, created only when first used.
     */
    private val groupListFragment: GroupLoopListFragment by lazy {
        GroupLoopListFragment.newInstance()
    }

    /**
     * These views are resolved by id through bindView, so they are meant to be read only while the
     * fragment has a view.
     */
    private val flCameraContainer: FrameLayout by bindView(R.id.rl_camera_contrainer)
    private val clOperatorArea: ConstraintLayout by bindView(R.id.cl_operator_area)
    private val flBottomOperatorArea: FrameLayout by bindView(R.id.fl_bottom_operator_area)
    private val rpvSurfaceViewInner: STSurfaceView by bindView(R.id.rpv_surfaceview_capture)
    private val tivGroupInteraction: TemplateInteractionView by bindView(R.id.tiv_group_interaction)
    private val cvDittoContainer: CardView by bindView(R.id.cv_ditto_container)
    private val rpvDittoSurfaceView: STSurfaceView by bindView(R.id.rpv_ditto_surfaceview_capture)
    private val vDittoBg: View by bindView(R.id.v_ditto_fragment_bg)
    private val flLyric: FrameLayout by bindView(R.id.fl_capture_lyric)
    private val plvLyric: PlayLyricView by bindView(R.id.play_lyric_view)
    private val ivGhostPic: ImageView by bindView(R.id.iv_capture_ghost)
    private val fsvFilters: FilterScrollView by bindView(R.id.fsv_filters)
    private val filterTemplateView: FilterTemplateTouchView by bindView(R.id.ftv_capture)
    private val spbProgress: SectionProgressBar by bindView(R.id.spb_capture_progress)
    private val ivCameraSwitchover: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_switch_camera)
    private val llFlashSwitcher: LinearLayout by bindView(R.id.ll_capture_switch_flash)
    private val ivFlashSwitcher: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_switch_flash)
    private val ivSpeedSwitcher: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_switch_speed)
    private val llSpeedSwitcher: LinearLayout by bindView(R.id.ll_capture_switch_speed)
    private val ivFilter: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_filter)
    private val llFilter: LinearLayout by bindView(R.id.ll_capture_filter)
    private val ivProps: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_props)
    private val llProps: LinearLayout by bindView(R.id.ll_capture_props)
    private val ivClose: ImageView by bindView(R.id.iv_capture_close)
    private val llChooseBGM: LinearLayout by bindView(R.id.ll_capture_use_bgm)
    private val ivDeleteBGM: ImageView by bindView(R.id.iv_capture_delete_bgm)
    private val tvBGMName: TextView by bindView(R.id.tv_capture_bgm_name)
    private val ivBeautySwitcher: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_beautify)
    private val llBeautySwitcher: LinearLayout by bindView(R.id.ll_capture_beautify)
    private val ivSticker: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_sticker)
    private val llSticker: LinearLayout by bindView(R.id.ll_capture_sticker)
    private val rbtnRecord: CaptureRecordButton by bindView(R.id.rbtn_capture_record)
    private val tvRecordTip: TextView by bindView(R.id.tv_capture_record_tip)
    private val ivAlbumEntrance: BaseRecordScaleAnimationImageView by bindView(R.id.iv_capture_album)
    private val llAlbumEntrance: LinearLayout by bindView(R.id.ll_capture_album)
    private val ivDone: ImageView by bindView(R.id.iv_capture_done)
    private val flSwitchMode: FrameLayout by bindView(R.id.fl_switch_mode)
    private val vSwitchModeIndicator: View by bindView(R.id.v_switch_mode_indicator)
    private val vpSwitchMode: GalleryViewPager by bindView(R.id.vp_switch_mode)
    private val rgSpeed: RadioGroup by bindView(R.id.rg_second)
    private val vCountDown: CountDownView by bindView(R.id.vc_count_down)
    private val llCountDown: LinearLayout by bindView(R.id.lnr_count_down)
    private val ivCountDown: BaseRecordScaleAnimationImageView by bindView(R.id.iv_timing)
    private val sBottom: View by bindView(R.id.space_bottom)
    private val testButton1: Button by bindView(R.id.test_button_1)
    private val testButton2: Button by bindView(R.id.test_button_2)
    private val mLytFilter: View by bindView(R.id.lyt_filter_tab)
    private val mBubbleSeekBar: BubbleSeekBar by bindView(R.id.lyt_filter_seekbar)
    private val mFilterOutSideArea: View by bindView(R.id.lyt_filter_outside_area)

    // Switching the capture mode is currently always disabled.
    private val isAllowChangeMode: Boolean
        get() = false

    private fun enableCutBackgroundMusic(enable: Boolean) {

    }

    override fun stopRecordResult(result: Boolean) {

    }

    /**
     * 当前是否是强制模式
     */
    override fun isForceBGMDuration(): Boolean = true

    override fun onDestroyView() {
        AppMethodBeat.i(123316)
        // super runs between the trace markers so its cost is counted under this method's id.
        super.onDestroyView()
        AppMethodBeat.o(123316)
    }

    override fun initAudioServer() {
    }
}
