package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Dialog
import android.os.Handler
import android.util.SparseArray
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
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.view.CaptureRecordButton
import com.quasato.lorrenia.capturelib.countdown.CaptureCountDownDialogFragment
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.ditto.StyleLoopFragment
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.FilterTemplateTouchView
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.listener.IimListener
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.view.BaseRecordScaleAnimationImageView
import com.lorrenia.baserecord.view.CountDownView
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.baserecord.view.viewpagergallery.GalleryViewPager
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 * This fragment registers itself as the callback for surfaces, clicks, ditto and group-list
 * events, template placeholders and layout changes, so every one of those interfaces is answered
 * here.
 */
class CaptureFragment : MVPFragment(), IimListener, SurfaceCallback, View.OnClickListener,
    DittoListener, RecordEngineController,
    GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener,
    View.OnLayoutChangeListener{

    companion object {

        const val EXTRA_CAPTURE_PROPS_ID = "extra_capture_props_id"

        const val EXTRA_CAPTURE_RECORD_MODE = "extra_capture_record_mode"

        const val EXTRA_CAPTURE_INFO = "extra_capture_record_mode"

        /**
         * The three request codes must stay distinct so results can be told apart: 100, 101 and
         * 102.
         */
        const val REQUEST_CODE_PERMISSION_SETTING = 100

        const val REQUEST_CODE_EDIT = 101

        const val REQUEST_CODE_BGM = 102

        const val EXTRA_CAPTURE_BGM_MODEL = "extra_capture_bgm_model"

        const val EXTRA_CAPTURE_GROUP_MODEL = "extra_capture_group_model"

        const val EXTRA_CAPTURE_IS_START_FOR_RESULT = "extra_is_start_for_result"

        const val EXTRA_CAPTURE_BGM_RESULT = "extra_bgm_result"

        const val EXTRA_CAPTURE_ALBUM_ENTRANCE = "extra_capture_album_entrance"

        /**
         * Converted from dp to pixels once, when the companion is first touched. For example, 6dp
         * is 18px on a screen with density 3.0.
         */
        private val DITTO_VIEW_RADUIS = DensityUtils.dpToPx(6f)

    }

    private val flCameraContainer by bindView<FrameLayout>(R.id.p)
    private val clOperatorArea by bindView<ConstraintLayout>(R.id.h)
    private val flBottomOperatorArea by bindView<FrameLayout>(R.id.o)
    private val rpvSurfaceViewInner by bindView<STSurfaceView>(R.id.E1)
    private val tivGroupInteraction by bindView<TemplateInteractionView>(R.id.a2)
    private val cvDittoContainer by bindView<CardView>(R.id.l)
    private val rpvDittoSurfaceView by bindView<STSurfaceView>(R.id.F1)
    private val vDittoBg by bindView<View>(R.id.o3)
    private val flLyric by bindView<FrameLayout>(R.id.w)
    private val plvLyric by bindView<PlayLyricView>(R.id.o1)
    private val ivGhostPic by bindView<ImageView>(R.id.f0)
    private val fsvFilters by bindView<FilterScrollView>(R.id.C)
    private val filterTemplateView by bindView<FilterTemplateTouchView>(R.id.D)
    private val spbProgress by bindView<SectionProgressBar>(R.id.S1)
    private val ivCameraSwitchover by bindView<BaseRecordScaleAnimationImageView>(R.id.Q)
    private val llFlashSwitcher by bindView<LinearLayout>(R.id.Q0)
    private val ivFlashSwitcher by bindView<BaseRecordScaleAnimationImageView>(R.id.e0)
    private val ivSpeedSwitcher by bindView<BaseRecordScaleAnimationImageView>(R.id.s0)
    private val llSpeedSwitcher by bindView<LinearLayout>(R.id.W0)
    private val ivFilter by bindView<BaseRecordScaleAnimationImageView>(R.id.d0)
    private val llFilter by bindView<LinearLayout>(R.id.P0)
    private val ivProps by bindView<BaseRecordScaleAnimationImageView>(R.id.n0)
    private val llProps by bindView<LinearLayout>(R.id.U0)
    private val ivClose by bindView<ImageView>(R.id.S)
    private val llChooseBGM by bindView<LinearLayout>(R.id.J0)
    private val ivDeleteBGM by bindView<ImageView>(R.id.Z)
    private val tvBGMName by bindView<TextView>(R.id.k2)
    private val ivBeautySwitcher by bindView<BaseRecordScaleAnimationImageView>(R.id.O)
    private val llBeautySwitcher by bindView<LinearLayout>(R.id.G0)
    private val ivSticker by bindView<BaseRecordScaleAnimationImageView>(R.id.v0)
    private val llSticker by bindView<LinearLayout>(R.id.X0)
    private val rbtnRecord by bindView<CaptureRecordButton>(R.id.u1)
    private val tvRecordTip by bindView<TextView>(R.id.M2)
    private val ivAlbumEntrance by bindView<BaseRecordScaleAnimationImageView>(R.id.J)
    private val llAlbumEntrance by bindView<LinearLayout>(R.id.F0)
    private val ivDone by bindView<ImageView>(R.id.a0)
    private val flSwitchMode by bindView<FrameLayout>(R.id.z)
    private val vSwitchModeIndicator by bindView<View>(R.id.q3)
    private val vpSwitchMode by bindView<GalleryViewPager>(R.id.I3)
    private val rgSpeed by bindView<RadioGroup>(R.id.y1)
    private val vCountDown by bindView<CountDownView>(R.id.n3)
    private val llCountDown by bindView<LinearLayout>(R.id.K0)
    private val ivCountDown by bindView<BaseRecordScaleAnimationImageView>(R.id.T)
    private val sBottom by bindView<View>(R.id.K1)
    private val testButton1 by bindView<Button>(R.id.V1)
    private val testButton2 by bindView<Button>(R.id.W1)

    private val mLytFilter by bindView<View>(R.id.d1)
    private val mBubbleSeekBar by bindView<BubbleSeekBar>(R.id.d)
    private val mFilterOutSideArea by bindView<View>(R.id.l3)

    /**
     * Starts true. The camera surface is assumed full screen until something changes it.
     */
    private var isCameraSurfaceFullScreen = true
    /**逻辑相关数据**/
    private var recordMode = 0

    private var needCleanTopicEvent = false

    private var enableAlbum = true
    /**
     * These prop ids default to 0L until a real id is assigned.
     */
    private var commonModePropsId = 0L
    private var groupModePropsId = 0L
    private var initPropsId = 0L

    /**
     * Counter that starts at 0. Code reading it can tell the first resume from later ones.
     */
    private var resumeTimes = 0

    /**
     * Both flags start false until the ditto resources or lyrics are reported ready.
     */
    private var isDittoResReady = false
    private var hasLyric = false
    private var allPermissionGranted = false
    private var isStartForResult = false
    private var currentFaceThemeIndex = 0

    private var captureResource: String? = null
    private var recordModesOnDisplay: Array<String>? = null

    private var autoLoadProp: PropsDbModel? = null
    private var autoLoadPropDialogFragment: DownloadPropFragment? = null
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private var bgmCutDialogFragment: CaptureBgmCutDialogFragment? = null
    private var countDownDialogFragment: CaptureCountDownDialogFragment? = null
    private var exitDialog: Dialog? = null
    private var filterStrList: List<RecordFilterBean>? = null
    private var listener: RecordPageCallback? = null
    private var loadingDialog: LoadingDialog2? = null
    private var mBeauties: List<RecordFilterBean>? = null
    private var mFilterDialogFragment: RecordFilterDialogFragment? = null
    private var mFilterTypes: List<RecordFilterBean>? = null
    private var outListener: CaptureEventListener? = null
    private var permissionFragment: RecordingPermissionFragment? = null
    private var tvDelete: TextView? = null

    /**
     * The no-argument constructor binds to the Looper of the thread that creates the fragment. It
     * throws if that thread has none, so the fragment must be built on a thread with a Looper,
     * normally the main one.
     */
    private var handler = Handler()

    /**
     * Kept nullable and separate from the bound inner surface view, so it may be unset while the
     * view is alive.
     */
    private var rpvSurfaceView: STSurfaceView? = null

    /**
     * Built only on first access and then reused, with this fragment passed in as its listener.
     * Later reads always return the same instance.
     */
    private val dittoFragment by lazy { StyleLoopFragment.newInstance(this) }

    /**
     * Created on first access. One instance serves the fragment's whole lifetime.
     */
    private val groupListFragment by lazy { GroupLoopListFragment() }

    /**
     * Keyed by int, so the keys are not boxed. A missing key reads back as null rather than
     * throwing.
     */
    private var modeBgmMap = SparseArray<CaptureAudioModel>()


}
