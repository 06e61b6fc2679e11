/*
 * Drives the camera capture screen as the view half of an MVP pair: the fragment wires the
 * controls, forwards taps and record-button gestures to CapturePresenter, and updates the UI from
 * the presenter's RecordCaptureView callbacks. Setup runs create (arguments and AV controller),
 * onCreate, onCreateView (presenter.initCapture), then onViewCreated. Its init steps run before
 * checkPermission because showPermissionGranted uses rpvSurfaceView, recordMode and the listeners
 * they set. Callbacks share recordMode, which picks photo (0), tap-to-record (3, 4), ditto (5) or
 * group (6) behaviour; isCameraSurfaceFullScreen, which decides which of two surfaces carries the
 * camera; and resumeTimes, which marks the first resume.
 */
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
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.annotation.IdRes
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturelib.capture.ui.adapter.RecordModeAdapter
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.view.viewpagergallery.ScalePageTransformer
import com.lorrenia.quasato.controller.AudioVideoController
import androidx.collection.ArrayMap
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureRecordMode
import com.quasato.lorrenia.capturelib.capture.ui.view.RoundRectOutlineProvider
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DisplayUtils
import android.content.DialogInterface
import android.os.Looper
import com.quasato.lorrenia.capturelib.ditto.GuidePopup
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.download.PropsDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.Surface
import android.view.ViewGroup
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.glidesdk.GlideHelper
import kotlin.math.roundToInt
import androidx.fragment.app.Fragment
import com.lorrenia.quasato.general.beauty.getBeautyIconRes
import com.lorrenia.quasato.general.beauty.getBeautyName
import com.lorrenia.quasato.general.beauty.shouldShowBeauty
import com.lorrenia.quasato.general.beauty.getEffectIconRes
import com.lorrenia.quasato.general.beauty.getEffectName
import com.lorrenia.quasato.general.beauty.hasEffect
import com.lorrenia.quasato.general.beauty.isEffectEnabled
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.quasato.lorrenia.capturelib.CaptureEditHandler
import com.quasato.lorrenia.capturelib.MediaPickHandler
import com.quasato.lorrenia.capturelib.SMMediaBridgeActivity
import com.quasato.lorrenia.capturelib.ditto.DittoBean
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.keyboard.NavigationBarUtils
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.engine.impl.PhotoImageEngine
import com.lorrenia.photoalbum.filter.ImageSizeFilter
import com.lorrenia.photoalbum.filter.VideoDurationFilter
import com.lorrenia.photoalbum.internal.entity.PendingTransition
import com.lorrenia.photoalbum.internal.entity.PhotoAlbumOption
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.download.DownloadManager
import kotlin.math.abs
import androidx.core.view.isVisible
import com.quasato.lorrenia.capturelib.pickbgm.tools.PickBgmParams
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import android.net.Uri
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quasato.lorrenia.capturelib.capture.ui.presenter.RecordPresenter
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.exception.SMVideoException

/**
 * Registered as the surface callback of both preview surfaces, the click listener of every tool
 * button, the group list and template listeners, and a layout-change listener on the activity's
 * content root, so the overrides below are reached from many sources on the main thread.
 */
class CaptureFragment : MVPFragment<CapturePresenter, RecordCaptureView>(), RecordCaptureView, SurfaceCallback, View.OnClickListener,
    DittoListener, RecordEngineController,
    GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener,
    View.OnLayoutChangeListener{

    companion object {


        const val EXTRA_CAPTURE_PROPS_ID = "extra_capture_props_id"


        const val EXTRA_CAPTURE_RECORD_MODE = "extra_capture_record_mode"


        /**
         * Shares its string with the record-mode key, but it is only used as a key in the
         * saved-state Bundle (onSaveInstanceState writes the CaptureInfo, onCreateView reads it),
         * which is a different Bundle from the arguments holding the Int record mode.
         */
        const val EXTRA_CAPTURE_INFO = "extra_capture_record_mode"


        /**
         * The permission settings page is opened with this value in showPermissionRefused, and
         * onActivityResult answers it by calling checkPermission again.
         */
        const val REQUEST_CODE_PERMISSION_SETTING = 100


        const val REQUEST_CODE_EDIT = 101


        /**
         * chooseBackgroundMusic and onActivityResult use the literal 102 rather than this
         * constant, so changing the constant alone leaves the music-picker round trip routed as
         * before.
         */
        const val REQUEST_CODE_BGM = 102


        const val EXTRA_CAPTURE_BGM_MODEL = "extra_capture_bgm_model"


        const val EXTRA_CAPTURE_GROUP_MODEL = "extra_capture_group_model"


        const val EXTRA_CAPTURE_IS_START_FOR_RESULT = "extra_is_start_for_result"


        const val EXTRA_CAPTURE_BGM_RESULT = "extra_bgm_result"


        const val EXTRA_CAPTURE_ALBUM_ENTRANCE = "extra_capture_album_entrance"


        private val DITTO_VIEW_RADUIS = DensityUtils.dpToPx(6f)

        /**
         * Request code for the audio trimmer; its result comes back to onActivityResult under this
         * value. It equals REQUEST_CODE_BGM (102) on purpose: the trimmer returns the cut music
         * under extra_bgm_result, as the music picker does, so both are applied the same way.
         */

        const val REQUEST_AUDIO_CUT = 0x66

        /**
         * Public entry point; it only forwards to create, so the Bundle keys written there are the
         * ones initData, onCreate and onCreateView read back.
         */
        @JvmStatic
        fun newInstance(@CaptureRecordMode recordMode: Int, showAlbumEntrance: Boolean,
                        isStartForResult: Boolean, bgmModel: CaptureAudioModel?, groupModel: CaptureGroupModel?,
                        propsId: Long, page: String?, source: String?, audioVideoController: AudioVideoController?,
                        captureSource: String?, promotionId: String?): CaptureFragment {
            return create(recordMode, showAlbumEntrance, isStartForResult, bgmModel, groupModel, propsId, page, source, audioVideoController, captureSource, promotionId)
        }


        private fun create(@CaptureRecordMode recordMode: Int, showAlbumEntrance: Boolean, isStartForResult: Boolean,
                   bgmModel: CaptureAudioModel?, groupModel: CaptureGroupModel?,
                   propsId: Long, page: String?, source: String?, audioVideoController: AudioVideoController?,
                   captureSource: String?, promotionId: String?): CaptureFragment {
            // The matching AppMethodBeat.i and AppMethodBeat.o numbers bracket the method body;
            // methods in this file call o on every return path, as logRecordStart does before its
            // early return.
            AppMethodBeat.i(122245)
            val fragment = CaptureFragment()
            val bundle = Bundle()
            // The literal keys equal the EXTRA_ constants above; "capture_source" and
            // "promotion_id" are read later in onCreate and onCreateView, while PAGE and SOURCE
            // are stored for the base fragment.
            bundle.putInt("extra_capture_record_mode", recordMode)
            bundle.putBoolean("extra_capture_album_entrance", showAlbumEntrance)
            bundle.putBoolean("extra_is_start_for_result", isStartForResult)
            bundle.putParcelable("extra_capture_bgm_model", bgmModel)
            bundle.putParcelable("extra_capture_group_model", groupModel)
            bundle.putLong("extra_capture_props_id", propsId)
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            bundle.putString("capture_source", captureSource)
            bundle.putString("promotion_id", promotionId)
            fragment.arguments = bundle
            // Runs right after construction, before the fragment is attached, so presenter() must
            // already be usable at this point; a non-null controller is handed straight to the
            // presenter.
            fragment.initAVController(audioVideoController)
            AppMethodBeat.o(122245)
            return fragment
        }

    }


    /**
     * Each view is looked up by its resource id from the inflated layout, so none of these fields
     * may be read before onCreateView has returned the view.
     */
    private val flCameraContainer by bindView<FrameLayout>(R.id.p)
    private val clOperatorArea by bindView<ConstraintLayout>(R.id.h)
    private val flBottomOperatorArea by bindView<FrameLayout>(R.id.o)
    /**
     * Only used as the main preview when the RecordPageCallback supplies no outer surface view;
     * initPreview then makes it visible and assigns it to rpvSurfaceView.
     */
    private val rpvSurfaceViewInner by bindView<STSurfaceView>(R.id.E1)
    private val tivGroupInteraction by bindView<TemplateInteractionView>(R.id.a2)
    /**
     * Small-window card around the second surface; toSmallWindowView sizes it, a tap on it swaps
     * the two previews, and onReadyToExchangeSurface moves ivGhostPic into it when the camera goes
     * small.
     */
    private val cvDittoContainer by bindView<CardView>(R.id.l)
    /**
     * Second preview surface. With the camera full screen it carries the ditto video; after a swap
     * it carries the camera, which is why every surface callback checks isCameraSurfaceFullScreen
     * first.
     */
    private val rpvDittoSurfaceView by bindView<STSurfaceView>(R.id.F1)
    private val vDittoBg by bindView<View>(R.id.o3)
    private val flLyric by bindView<FrameLayout>(R.id.w)
    private val plvLyric by bindView<PlayLyricView>(R.id.o1)
    /**
     * Overlay of the ghost picture; it lives in whichever container shows the camera, and
     * hideGhostPicture clears it when recording starts.
     */
    private val ivGhostPic by bindView<ImageView>(R.id.f0)
    private val fsvFilters by bindView<FilterScrollView>(R.id.C)
    private val filterTemplateView by bindView<FilterTemplateTouchView>(R.id.D)
    /**
     * Segment progress bar: max and min durations come from the presenter, section ends come from
     * the segment list, and pauseRecordResult adds a section at the current progress.
     */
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
    /**
     * Record button; its button mode (0 hold, 1 tap toggle, 2 photo) and status are read by the
     * RecordButtonListener in initView to decide between photo, start and pause.
     */
    private val rbtnRecord by bindView<CaptureRecordButton>(R.id.u1)
    private val tvRecordTip by bindView<TextView>(R.id.M2)
    private val ivAlbumEntrance by bindView<BaseRecordScaleAnimationImageView>(R.id.J)
    private val llAlbumEntrance by bindView<LinearLayout>(R.id.F0)
    private val ivDone by bindView<ImageView>(R.id.a0)
    private val flSwitchMode by bindView<FrameLayout>(R.id.z)
    private val vSwitchModeIndicator by bindView<View>(R.id.q3)
    /**
     * Mode pager; page indexes, not mode labels, map to record modes in onPageSelected.
     */
    private val vpSwitchMode by bindView<GalleryViewPager>(R.id.I3)
    private val rgSpeed by bindView<RadioGroup>(R.id.y1)
    private val vCountDown by bindView<CountDownView>(R.id.n3)
    private val llCountDown by bindView<LinearLayout>(R.id.K0)
    private val ivCountDown by bindView<BaseRecordScaleAnimationImageView>(R.id.T)
    /**
     * Spacer shown instead of flBottomOperatorArea on the screen shapes handled by the else branch
     * of initView.
     */
    private val sBottom by bindView<View>(R.id.K1)
    private val testButton1 by bindView<Button>(R.id.V1)
    private val testButton2 by bindView<Button>(R.id.W1)

    /**
     * Container for the filter dialog's seek bar; showFilterDialog shows it and showLevelSeekBar
     * hides it with the bar.
     */
    private val mLytFilter by bindView<View>(R.id.d1)
    private val mBubbleSeekBar by bindView<BubbleSeekBar>(R.id.d)
    /**
     * Tap target outside the filter panel; onClick removes the filter fragment and pops its back
     * stack entry when this is tapped.
     */
    private val mFilterOutSideArea by bindView<View>(R.id.l3)

    /**
     * True while rpvSurfaceView shows the camera full screen and rpvDittoSurfaceView shows the
     * ditto video; onReadyToExchangeSurface flips it after moving the surfaces, and the surface
     * callbacks route by it.
     */
    private var isCameraSurfaceFullScreen = true
    /**逻辑相关数据**/
    private var recordMode = 0

    /**
     * Set after a ditto download binds a topic; the next hide of the ditto fragment or the group
     * list clears the presenter's topic event and resets it.
     */
    private var needCleanTopicEvent = false

    private var enableAlbum = true
    /**
     * Last props id confirmed by switchPropsResult outside group mode; onNeedResumeProps restores
     * it when the mode changes.
     */
    private var commonModePropsId = 0L
    /**
     * Same as commonModePropsId, but kept for group mode so each kind of mode restores its own
     * props.
     */
    private var groupModePropsId = 0L
    /**
     * Props id from arguments; initView passes it to presenter().loadProps once.
     */
    private var initPropsId = 0L

    /**
     * Incremented in every onResume; isFirstResume is true only while it equals 1. A user mode
     * switch in setRecordMode sets it back to 1, so the checks keyed on the first resume run again
     * after a switch.
     */
    private var resumeTimes = 0

    /**
     * Cleared on every setRecordMode call and set by onDittoDownloadSuccess;
     * switchBusinessViews(false) hides the filter strip instead of the mode switcher while ditto
     * mode has no resources yet.
     */
    private var isDittoResReady = false
    /**
     * True only while a lyric loaded through showLyric(LyricInfo, Long) is shown; onProgress skips
     * lyric updates when false, and hideLyric clears it.
     */
    private var hasLyric = false
    /**
     * Stays false until showPermissionGranted; before then onSurfaceChanged ignores surfaces and
     * setGroupModel drops its model.
     */
    private var allPermissionGranted = false
    /**
     * From arguments; decides in showCaptureSuccess whether the edit page is started for a result
     * (request 101) or plainly.
     */
    private var isStartForResult = false
    private var currentFaceThemeIndex = 0

    private var captureResource: String? = null
    /**
     * Localized mode labels from resources, with the ditto label removed when ditto is
     * unsupported; its size drives the pager's start page and page limit.
     */
    private var recordModesOnDisplay: Array<String>? = null

    /**
     * Set from outside before permissions are granted; showPermissionGranted shows
     * DownloadPropFragment for it unless the record mode is 6.
     */
    var autoLoadProp: PropsDbModel? = null
    private var autoLoadPropDialogFragment: DownloadPropFragment? = null
    /**
     * Filter, beauty and countdown shared with other record pages; read by
     * initFilterAndBeautyToolsData and replaced by updateEachOtherCommonParams.
     */
    var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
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
     * Created on the thread that builds the fragment, the main thread here.
     * showOrHideGroupListFragment clears all its pending posts before posting, so that call also
     * cancels the delayed setGroupModel posted by showPermissionGranted; onDestroy clears it too.
     */
    private var handler = Handler()

    /**
     * Assigned in initPreview to either the outer surface view or the inner one; any access before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var rpvSurfaceView: STSurfaceView

    /**
     * Created on first use with this fragment as its listener; it is added to the parent fragment
     * manager, not the child one.
     */
    private val dittoFragment by lazy { StyleLoopFragment.create(this) }

    private val groupListFragment by lazy { GroupLoopListFragment() }

    /**
     * Per record mode copy of the selected music, keyed by mode; initData seeds the starting mode
     * and setBackgroundMusicResult updates it, and onNeedInitAudioParams reads it back so each
     * mode keeps its own music.
     */
    private var modeBgmMap = SparseArray<CaptureAudioModel>()

    // Switching the capture mode is currently always disabled.
    private val isAllowChangeMode: Boolean
        get() = false

    /**
     * Removing first keeps a single registration however often this is called; onLayoutChange then
     * receives every layout change of the content root.
     */
    private fun addNavigationBarListener(){
        removeNavigationBarListener()
        if (activity is Activity  ) {
            (context as Activity).findViewById<View>(android.R.id.content).addOnLayoutChangeListener(this)
        }
    }

    /**
     * Hides both the speed column and the speed radio group on every call, whatever the state;
     * callers that just made llSpeedSwitcher visible call it afterwards, so the speed controls end
     * up hidden.
     */
    private fun changeSpeedState() {
        val lLSpeedSwitcher = llSpeedSwitcher
        val rgSpeed = rgSpeed
        lLSpeedSwitcher.visibility = View.GONE
        rgSpeed.visibility = View.GONE
    }

    /**
     * Only binds this view to the presenter; it runs from onViewCreated and again when the
     * settings page returns under request code 100, and the presenter answers through
     * showRequestPermission, showPermissionGranted or showPermissionRefused.
     */
    private fun checkPermission() {
        presenter().bindView(this)
    }

    /**
     * Starts the on-screen countdown and hides the close button; recording itself starts only in
     * onCountdownEnd, and the delete button stays hidden meanwhile.
     */
    private fun countDownStartRecord() {
        //执行开始录制前校验
        if (!checkStartRecordCondition()) return
        vCountDown.startCountdown()
        showOrHideCloseBtn(false)
        vCountDown.timeEndListener = (object : CountDownView.TimeEndListener {

            // Recording starts only if the presenter still allows it when the countdown ends;
            // otherwise the close button and business views stay as the countdown left them.
            override fun onCountdownEnd() {
                if (presenter().canStartRecord()) {
                    showOrHideCloseBtn(true)
                    switchBusinessViews(true)
                    startRecord()
                    rbtnRecord.start()
                }
            }

            override fun onCancel() {
                showOrHideCloseBtn(true)
                switchBusinessViews(true)
                // With no recorded segment yet, the outer listener is told to re-initialize,
                // returning the page to its untouched state.
                if (presenter().getRecordCount() == 0) {
                    outListener?.onReInit()
                }
            }
        })
        //开始录制时不能编辑片段
        enableDeleteSegmentBtn(false)
        // Fired when the countdown begins, before any recording; startRecord fires the same
        // callback again once the engine starts.
        outListener?.onStartCaptureRecord()
    }

    /**
     * 录制前校验模板是否存在和相应条件是否成立
     */
    private fun checkStartRecordCondition(): Boolean {
        //模板录制时没有用户位置，不能开始录制
        if (recordMode == 6) {
            // Group recording needs one placeholder marked as the user's position; with none, a
            // toast is shown and neither startRecord nor the countdown proceeds.
            var userPosition =
                presenter().getCaptureInfo()?.videoInfo?.groupInfo?.templateInfo?.placeholderList?.find { it.isUserPosition }
            if (userPosition == null) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.capture_t))
                return false
            }
        }
        return true
    }

    /**
     * 选择背景音乐
     */
    private fun chooseBackgroundMusic() {
        // The picked music comes back in onActivityResult under 102. The operator area is hidden
        // until setBgmBackGround shows it again, and a visible lyric is hidden here and restored
        // in that same result branch.
        val intent = Intent(context, PickBgmActivity::class.java)
        val bgmId = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.id?.toString()
        intent.putExtra("current_bgm_id", bgmId)
        intent.putExtra("pick_from", "capture")
        startActivityForResult(intent, 102)
        clOperatorArea.visibility = View.INVISIBLE
        if (hasLyric && flLyric.visibility == View.VISIBLE) {
            flLyric.visibility = View.INVISIBLE
        }
    }

    /**
     * 删除背景音乐
     */
    private fun deleteBackgroundMusic() {
        // Also run when the RxEventBus delivers a PickBgmParams event whose source is "capture",
        // subscribed in onViewCreated.
        presenter().removeBgm(null, false)
    }

    /**
     * 切割背景音乐
     */
    private fun cutBackgroundMusic() {
        //切割背景音乐
        val oldStart = (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime ?: 0L).toLong()
        // The cut dialog starts where recording has reached in the music: with startTime 5000 and
        // 3000 ms recorded, newStart is 8000. Nothing is shown when no time has been recorded or
        // the music duration is zero or less.
        val newStart = oldStart + presenter().getRecordedDuration()
        val duration = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.duration?.toLong() ?: 0L
        if (newStart - oldStart <= 0 || duration <= 0) return
        bgmCutDialogFragment =
            CaptureBgmCutDialogFragment.newInstance(oldStart, newStart, duration, object : CaptureBgmCutDialogFragment.CutListener {
                override fun onCutChanged(start: Long, end: Long) {
                    //预览
                    if (isAdded) {
                        // Preview runs only while attached, since the dialog can outlive the
                        // fragment's attachment.
                        presenter().previewBgmCut(start, end,true)
                    }
                }

                override fun onCutConfirmed(start: Long, end: Long) {

                    if (isAdded) {
                        // The order matters: the previous cut is reset before the new range is
                        // applied and then committed.
                        presenter().resetBgmCut()
                        presenter().applyBgmCut(start ,end)
                        presenter().commitBgmCut()
                        switchBusinessViews(true)
                    }
                }

            })
        bgmCutDialogFragment?.showAllowingStateLoss(childFragmentManager, CaptureFragment::class.java.simpleName)
        switchBusinessViews(false)

    }

    /**
     * Null-safe because tvDelete is only picked in initView; GONE removes the button from layout.
     */
    private fun enableDeleteSegmentBtn(enable: Boolean) {
        tvDelete?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 设置背景音乐日操作按钮的enable状态
     */
    private fun enableOperationBackgroundMusic(enable: Boolean) {
        // Dimmed to half alpha and made unclickable while segments exist (startRecordResult), and
        // re-enabled by deleteLastSegmentResult once every segment is gone.
        if (enable) {
            llChooseBGM.alpha = 1.0f
            llChooseBGM.isClickable = true
            ivDeleteBGM.isClickable = true

        } else {
            llChooseBGM.alpha = 0.5f
            llChooseBGM.isClickable = false
            ivDeleteBGM.isClickable = false
        }
        enableCutBackgroundMusic(enable)
    }

    /**
     * 更换大小画面
     */
    private fun exchangeSurfaceLocation(toFullScreenView: SurfaceView, toSmallView: SurfaceView) {
        // The holder chosen depends only on isCameraSurfaceFullScreen: with the camera full screen
        // the small surface's holder goes to the presenter, otherwise the main one's. The flag
        // itself is flipped later, in onReadyToExchangeSurface.
        val holder: SurfaceHolder = if (isCameraSurfaceFullScreen) {
            rpvDittoSurfaceView.holder
        } else {
            rpvSurfaceView.holder
        }
        presenter().setSurfaceHolder(holder)


    }

    private fun correctRecordMode() {
        // The capture link's modes (0 any, 1 photo, 2 video) become the page's: photo (0) for a
        // photo, tap to record (3) otherwise.
        if (recordMode in 0..2) {
            setRecordMode(if (recordMode == 1) 0 else 3, true)
        }
        //Android4.2.2及以下无法录制视频
        if (disableRecordVideo()) {
            // Runs after the mapping above, so on old platforms photo mode wins whatever mode the
            // arguments asked for.
            setRecordMode(0, true)
        }
    }

    private fun disableRecordVideo(): Boolean {
        // Below API 18 this is true, which also makes every isAllow*Record check false, leaving
        // only photo actions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
    }

    /**
     * Deletes the capture's working files directory recursively before dismissing the dialogs,
     * notifying the listener and releasing the presenter; any recorded segments are lost.
     */
    private fun closeCurrentPage() {

        presenter().getCaptureInfo()?.filesDir?.let {
            FileUtils.deleteRecursively(it)
        }
        exitDialog?.dismiss()
        exitDialog = null

        loadingDialog?.dismiss()
        loadingDialog = null

        listener?.onClosePage()
        presenter().release()
    }
    /**
     * A missing capture source is logged as an empty string so the map never holds null.
     */
    private fun getPublicLogParams(): Map<String, String> {
        AppMethodBeat.i(123099)
        val map = mapOf("capture_source" to (captureResource ?: ""))
        AppMethodBeat.o(123099)
        return map
    }

    /**
     * 获取当前速度等级
     */
    private fun getCurrentSpeed(@IdRes checkedId: Int): Int {
        AppMethodBeat.i(123140)
        val speed = when (rgSpeed.checkedRadioButtonId) {
            R.id.rb_speed_normal -> 0
            R.id.rb_speed_slower -> 3
            R.id.rb_speed_slowest -> 4
            R.id.rb_speed_faster -> 1
            R.id.rb_speed_fastest -> 2
            else -> 0
        }
        AppMethodBeat.o(123140)
        return speed
    }

    /**
     * 获取当前速度文案
     */
    private fun getCurrentSpeedStr(@IdRes checkedId: Int): String {
        AppMethodBeat.i(123142)
        val speedStr = when (rgSpeed.checkedRadioButtonId) {
            R.id.rb_speed_normal -> {
                ResourceUtils.getString(R.string.capturelib_speed_normal)
            }
            R.id.rb_speed_slower -> {
                ResourceUtils.getString(R.string.capturelib_speed_slower)
            }
            R.id.rb_speed_slowest -> {
                ResourceUtils.getString(R.string.capturelib_speed_slowest)
            }
            R.id.rb_speed_faster -> {
                ResourceUtils.getString(R.string.capturelib_speed_faster)
            }
            R.id.rb_speed_fastest -> {
                ResourceUtils.getString(R.string.capturelib_speed_fastest)
            }
            else -> ""
        }
        AppMethodBeat.o(123142)
        return speedStr
    }

    /**
     * 获取Ditto教程
     */
    private fun getDittoData() {
        AppMethodBeat.i(123156)
        presenter().requestDittoData()
        AppMethodBeat.o(123156)
    }

    /**
     * 当按返回键时候如果倒计时正在显示则隐藏倒计时
     */
    private fun hideCountDownWhenOnBackPress() {
        // Only the countdown view's visibility and the surrounding controls are restored here;
        // onBackPressed calls this before showing the save dialog.
        AppMethodBeat.i(123171)
        if (vCountDown.visibility == View.VISIBLE) {
            vCountDown.visibility = View.GONE
            showOrHideCloseBtn(true)
            switchBusinessViews(true)
        }
        AppMethodBeat.o(123171)
    }

    /**
     * 隐藏dittoView
     */
    private fun hideDittoView() {
        AppMethodBeat.i(123028)
        cvDittoContainer.visibility = View.GONE
        rpvDittoSurfaceView.visibility = View.GONE
        AppMethodBeat.o(123028)
    }

    /**
     * 隐藏加载弹窗
     */
    private fun hideLoadingDialog() {
        AppMethodBeat.i(122948)
        loadingDialog?.dismiss()
        AppMethodBeat.o(122948)
    }

    /**
     * 隐藏用户权限申请弹窗
     */
    private fun hideRecordingPermissionFragment() {
        AppMethodBeat.i(122760)
        permissionFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            listener?.onPermissionFragmentShow(false)
        }
        AppMethodBeat.o(122760)
    }

    /**
     * 初始化音视频编辑控制器
     */
    private fun initAVController(avController: AudioVideoController?) {
        // A null controller leads to the error dialog, whose only button closes the page.
        AppMethodBeat.i(122608)
        if (avController != null) {
            presenter().setAVController(avController)
        } else {
            showErrorDialog()
        }
        AppMethodBeat.o(122608)
    }

    /**
     * 初始化选择和剪切音乐
     */
    private fun initChooseAndCutMusic(enable: Boolean) {
        // The music name and delete icon appear only when music is enabled and the mode is not
        // ditto; otherwise the "select music" label is shown.
        AppMethodBeat.i(122708)
        if (enable && !isDittoRecord()) {
            tvBGMName.text = presenter().bgmName
            ivDeleteBGM.visibility = View.VISIBLE
        } else {
            tvBGMName.text = ResourceUtils.getString(R.string.capturelib_select_music)
            ivDeleteBGM.visibility = View.GONE
        }
        AppMethodBeat.o(122708)
    }

    /**
     * 初始化倒计时View
     */
    private fun initCountDownView() {
        AppMethodBeat.i(122678)
        updateCountDown(presenter().countDownTime)
        AppMethodBeat.o(122678)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(122644)
        recordMode = arguments?.getInt("extra_capture_record_mode") ?: 0
        correctRecordMode()
        val bgm = if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected == true) {
            presenter().getCaptureInfo()?.videoInfo?.audioBGM
        } else {
            null
        }
        modeBgmMap.put(recordMode, bgm?.copy())
        enableAlbum = arguments?.getBoolean("extra_capture_album_entrance") ?: true
        isStartForResult = arguments?.getBoolean("extra_is_start_for_result") ?: false
        initPropsId = arguments?.getLong("extra_capture_props_id") ?: 0L
        // The ditto entry is dropped by comparing localized strings, so the label in the array
        // must equal the ditto string resource.
        recordModesOnDisplay = ResourceUtils.getStringArray(R.array.capturelib_record_modes)?.filter {
            (CaptureSettings.isDittoSupported() || it != ResourceUtils.getString(R.string.capturelib_record_mode_ditto))
        }?.toTypedArray()
        AppMethodBeat.o(122644)
    }

    /**
     * 初始化滤镜、美颜、倒计时
     */
    private fun initFilterAndBeautyToolsData() {
        // Incoming shared settings are first saved to CaptureSettings, so initFilterAndFaceTheme
        // later reads them as the current filter and beauty.
        AppMethodBeat.i(123179)
        baseRecordFilterAndBeauty?.filterBean?.run {
            CaptureSettings.saveRecordFilter(this)
        }
        baseRecordFilterAndBeauty?.beautyBean?.run {
            CaptureSettings.saveRecordBeauty(this)
        }
        baseRecordFilterAndBeauty?.countDownTime?.run {
            if (this != presenter().countDownTime) {
                presenter().setCountDownTime(this)
            }
        }

        updateFlashStatus()
        AppMethodBeat.o(123179)
    }

    /**
     * 初始化团体录制模式
     */
    private fun initGroupView() {
        // The template list opens only in group mode while no group has been chosen;
        // switchGroupModeViews then hides the music and album entries for group mode.
        AppMethodBeat.i(122674)
        val showGroupListFragment = when (recordMode) {
            6 -> {
                //尚未选择团体模板时显示模板列表
                presenter().getCaptureInfo()?.videoInfo?.groupInfo == null
            }
            else -> false
        }
        showOrHideGroupListFragment(showGroupListFragment)
        switchGroupModeViews(recordMode == 6)
        AppMethodBeat.o(122674)
    }

    /**
     * 初始化预览SurfaceView
     */
    private fun initPreview() {
        // An outer surface view from the listener takes precedence and the inner one stays hidden,
        // so setListener must be called before onViewCreated for that choice to apply.
        AppMethodBeat.i(122651)
        listener?.getOuterSurfaceView()?.run {
            rpvSurfaceView = this
        } ?: run {
            rpvSurfaceViewInner.visibility = View.VISIBLE
            rpvSurfaceView = rpvSurfaceViewInner
        }
        rpvSurfaceView.setSurfaceCallback(this)
        AppMethodBeat.o(122651)
    }

    /**
     * 初始化进度条
     */
    private fun initProgressBar() {
        // INVISIBLE keeps the bar's space in layout. With recording allowed and the group list not
        // visible, the bar is filled from the presenter's durations and each segment's end time.
        AppMethodBeat.i(122705)
        if (isAllowRecord() && !groupListFragment.isVisible) {
            spbProgress.visibility = View.VISIBLE
            spbProgress.setMax(presenter().maxDuration)
            spbProgress.setMinProgress(presenter().minDuration)
            spbProgress.setProgressList(presenter().getCaptureInfo()?.videoInfo?.segmentList?.map {
                it.endTimeMs
            })
        } else {
            spbProgress.visibility = View.INVISIBLE
        }
        AppMethodBeat.o(122705)
    }

    /**
     * 初始化切换录制模式
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecordMode() {
        AppMethodBeat.i(122715)
        context?.run {
            // Pages kept alive are capped at five, matching the largest mode list.
            vpSwitchMode.offscreenPageLimit = Math.min(recordModesOnDisplay?.size ?: 0, 5)
            // With more than one mode the pager opens on the second page, which maps to mode 3
            // below, unless the page is in photo mode (page 0); with one mode it opens on page 0.
            val startIndex = if ((recordModesOnDisplay?.size ?: 0) > 1 && recordMode != 0) 1 else 0
            vpSwitchMode.adapter = RecordModeAdapter(this, recordModesOnDisplay, startIndex)
            // Touches on the wider container are passed to the pager, so swipes beside the visible
            // pages still switch modes.
            flSwitchMode.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    AppMethodBeat.i(122258)
                    val handled = vpSwitchMode.dispatchTouchEvent(event)
                    AppMethodBeat.o(122258)
                    return handled
                }
            })
            vpSwitchMode.setPageTransformer(true, ScalePageTransformer())
            vpSwitchMode.currentItem = startIndex
            vpSwitchMode.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Page 0 gives photo mode with button mode 2; pages 1 and 2 give modes 3 and 4
                // with button mode 1; page 3 gives ditto mode 5 and opens the ditto list, while
                // every other page closes it.
                override fun onPageSelected(position: Int) {
                    AppMethodBeat.i(122265)
                    when (position) {
                        0 -> {
                            rbtnRecord.setMode(2)
                            setRecordMode(0)
                            showOrHideDittoFragment(false)
                        }
                        1 -> {
                            rbtnRecord.setMode(1)
                            setRecordMode(3)
                            showOrHideDittoFragment(false)
                        }
                        2 -> {
                            rbtnRecord.setMode(1)
                            setRecordMode(4)
                            showOrHideDittoFragment(false)
                        }
                        3 -> {
                            rbtnRecord.setMode(1)
                            setRecordMode(5)
                            showOrHideDittoFragment(true)
                        }
                    }
                    AppMethodBeat.o(122265)
                }

            })
            flSwitchMode.visibility = if (isAllowChangeMode) View.VISIBLE else View.GONE
        }
        AppMethodBeat.o(122715)
    }

    /**
     * 初始化小窗口
     */
    private fun initSmallWindow() {
        // Placing the small surface on top, as a media overlay, keeps it drawn above the
        // full-screen surface.
        AppMethodBeat.i(122681)
        rpvDittoSurfaceView.setSurfaceCallback(this)
        rpvDittoSurfaceView.setZOrderOnTop(true)
        rpvDittoSurfaceView.setZOrderMediaOverlay(true)
        AppMethodBeat.o(122681)
    }

    /**
     * 初始化速度选择
     */
    private fun initSpeedView() {
        AppMethodBeat.i(122683)
        ivSpeedSwitcher.isSelected = true
        // The normal speed is checked before the listener is attached, so this initial check never
        // calls presenter().setSpeed.
        rgSpeed.check(R.id.rb_speed_normal)
        rgSpeed.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                AppMethodBeat.i(122257)
                presenter().setSpeed(getCurrentSpeed(checkedId))
                AppMethodBeat.o(122257)
            }
        })
        changeSpeedState()
        AppMethodBeat.o(122683)
    }

    private fun initView(rootView: View) {
        AppMethodBeat.i(122660)
        // && binds tighter than ||, so the bottom operator area is used when the aspect type is 2,
        // or when it is 1 and there is no navigation bar; each layout has its own delete button,
        // t2 or s2.
        if (DisplayUtils.getScreenAspectType() == 2 || DisplayUtils.getScreenAspectType() == 1
                && !DisplayUtils.hasNavigationBar(context)) {
            sBottom.visibility = View.GONE
            flBottomOperatorArea.visibility = View.VISIBLE
            tvDelete = rootView.findViewById<TextView>(R.id.t2)
        } else {
            sBottom.visibility = View.VISIBLE
            flBottomOperatorArea.visibility = View.GONE
            tvDelete = rootView.findViewById<TextView>(R.id.s2)
        }

        initProgressBar()
        ivCameraSwitchover.setOnClickListener(this)
        llFlashSwitcher.setOnClickListener(this)
        ivFlashSwitcher.setOnClickListener(this)
        ivSpeedSwitcher.setOnClickListener(this)
        ivFilter.setOnClickListener(this)
        ivProps.setOnClickListener(this)
        ivCountDown.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        llChooseBGM.setOnClickListener(this)
        ivDeleteBGM.setOnClickListener(this)
        ivBeautySwitcher.setOnClickListener(this)
        ivSticker.setOnClickListener(this)
        ivAlbumEntrance.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
        ivDone.setOnClickListener(this)
        cvDittoContainer.setOnClickListener(this)
        testButton1.setOnClickListener(this)
        testButton2.setOnClickListener(this)
        mFilterOutSideArea.setOnClickListener(this)

        // The touch view receives both the filter strip and the template view so that it can route
        // touches between them.
        filterTemplateView.setViews(fsvFilters, tivGroupInteraction)

        initRecordMode()
        rbtnRecord.setLongClickable(true)
        rbtnRecord.setListener(object : CaptureRecordButton.RecordButtonListener {
            // Sets the button mode from the record mode: photo uses 2, and modes 3 and 4 use tap
            // mode 1 only when the video label is among the displayed modes, otherwise 2.
            override fun onInit() {
                AppMethodBeat.i(122268)
                when (recordMode) {
                    0 -> rbtnRecord.setMode(2)
                    3 -> {
                        if (recordModesOnDisplay?.contains(ResourceUtils.getString(R.string.capturelib_record_mode_video)) == true) {
                            rbtnRecord.setMode(1)
                        } else {
                            rbtnRecord.setMode(2)
                        }
                    }
                    4 -> {
                        if (recordModesOnDisplay?.contains(ResourceUtils.getString(R.string.capturelib_record_mode_video)) == true) {
                            rbtnRecord.setMode(1)
                        } else {
                            rbtnRecord.setMode(2)
                        }
                    }
                }
                AppMethodBeat.o(122268)
            }

            // Button mode 0 takes a photo if allowed; mode 2 marks the button and takes a photo;
            // mode 1 toggles, pausing while status is 2 and starting (through the countdown when
            // countDownTime is above 0) while status is 1 or 3.
            override fun onClick() {
                AppMethodBeat.i(122273)
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowClickTakePhoto()) {
                        presenter().takePhoto()
                    }
                } else if (rbtnRecord.getBtnMode() == 2) {
                    rbtnRecord.changeStatus(2)
                    presenter().takePhoto()
                } else if (rbtnRecord.getBtnMode() == 1) {
                    // allow to stop
                    when (rbtnRecord.getStatus()) {
                        2 -> {
                            pauseRecord()
                        }
                        1, 3 -> {
                            if (presenter().countDownTime > 0) {
                                countDownStartRecord()
                            } else {
                                startRecord()
                            }
                        }
                    }
                }
                AppMethodBeat.o(122273)
            }

            // Holding starts recording only in hold mode; in tap mode a toast is shown instead.
            override fun onHoldStart() {
                AppMethodBeat.i(122278)
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowHoldRecord()) {
                        startRecord()
                    }
                } else if (rbtnRecord.getBtnMode() == 1) {
                    val errorString = ResourceUtils.getString(R.string.capture_z0)
                    ToastUtils.showShortCentered(errorString)
                }
                AppMethodBeat.o(122278)
            }

            override fun onHoldEnd() {
                AppMethodBeat.i(122280)
                if (rbtnRecord.getBtnMode() == 0) {
                    if (isAllowHoldRecord()) {
                        pauseRecord()
                    }
                }
                AppMethodBeat.o(122280)
            }
        })
        // The hold tip appears only when hold recording is allowed for the current mode and button
        // mode.
        tvRecordTip.visibility = (if (isAllowHoldRecord()) View.VISIBLE else View.GONE)
        llAlbumEntrance.visibility = (if (enableAlbum) View.VISIBLE else View.GONE)

        // The built list serves both the filter strip and the filter dialog (mFilterTypes); the
        // beauty list stays null until the dialog saves one.
        val filterConfig: ArrayList<RecordFilterBean>? = RecordFilterManager.buildFilterList()
        filterStrList = filterConfig
        if (filterConfig != null) {
            fsvFilters.setFilters(filterConfig)
            fsvFilters.setFilterSelectListener(FilterSelectListener(filterConfig, this))
        }
        mFilterTypes = filterStrList
        setUpFilterLevel()

        // Runs once with the props id from arguments; the remaining init calls follow, ending with
        // the group view.
        presenter().loadProps(initPropsId)
        initSpeedView()
        initSmallWindow()
        initCountDownView()
        initGroupView()
        AppMethodBeat.o(122660)
    }

    /**
     * Tap recording needs video support, a mode from 3 to 6 and button mode 1.
     */
    private fun isAllowClickRecord(): Boolean {
        AppMethodBeat.i(123118)
        val isAllow = !disableRecordVideo() && ((recordMode == 3
                || recordMode == 4
                || recordMode == 5
                || recordMode == 6) && rbtnRecord.getBtnMode() == 1)
        AppMethodBeat.o(123118)
        return isAllow
    }

    private fun isAllowClickTakePhoto(): Boolean {
        AppMethodBeat.i(123125)
        // Mode 0 always allows a photo tap; mode 2 allows it only in button mode 0.
        val isAllow = recordMode == 0
                || (recordMode == 2 && rbtnRecord.getBtnMode() == 0)
        AppMethodBeat.o(123125)
        return isAllow
    }

    private fun isAllowHoldRecord(): Boolean {
        AppMethodBeat.i(123116)
        // Hold recording needs video support, mode 1 or 2 and button mode 0.
        val isAllow = !disableRecordVideo() && ((recordMode == 1
                || recordMode == 2)
                && rbtnRecord.getBtnMode() == 0)
        AppMethodBeat.o(123116)
        return isAllow
    }

    /**
     * True when either hold or tap recording is allowed; it gates the progress bar, countdown,
     * speed and music controls.
     */
    private fun isAllowRecord(): Boolean {
        AppMethodBeat.i(123113)
        val isAllowRecord = isAllowHoldRecord() || isAllowClickRecord()
        AppMethodBeat.o(123113)
        return isAllowRecord
    }

    private fun isDittoRecord(): Boolean {
        AppMethodBeat.i(123121)
        val isAllow = !disableRecordVideo() && recordMode == 5
        AppMethodBeat.o(123121)
        return isAllow
    }

    private fun isGroupRecord(): Boolean {
        AppMethodBeat.i(123123)
        val isAllow = !disableRecordVideo() && recordMode == 6
        AppMethodBeat.o(123123)
        return isAllow
    }

    /**
     * 录制完成打点
     */
    private fun logCaptureVideoDone(captureInfo: CaptureInfo) {
        // Logs segment count, music id and template id; null ids are kept as null values. The
        // ArrayMap grows past its initial capacity of 1.
        AppMethodBeat.i(122937)
        val param = ArrayMap<String, Any?>(1).apply {
            put("segment_count", captureInfo.videoInfo.segmentList.size)
            put("song_id", captureInfo.videoInfo.audioBGM?.id)
            put("template_id", captureInfo.videoInfo.groupInfo?.id)
        }
        AppEventLogger.getInstance().trackClick(subPageName, "finish", null, param)
        AppMethodBeat.o(122937)
    }

    /**
     * 开始录制时
     */
    private fun logRecordStart() {
        AppMethodBeat.i(123095)
        // A status of 3 is not logged as a start.
        if (presenter().getRecordStatus() == 3) {
            AppMethodBeat.o(123095)
            return
        }
        AppEventLogger.getInstance().trackClick(subPageName, "start", null, getPublicLogParams())
        AppMethodBeat.o(123095)
    }

    private fun pauseRecord() {
        // Does nothing unless the status is 2, so callers such as onPause, the done button and the
        // max-time callback may call it in any state.
        AppMethodBeat.i(123101)
        if (presenter().getRecordStatus() == 2) {
            rbtnRecord.changeStatus(1)
            presenter().pauseRecording()
            presenter().notifyPaused()
            switchRecodingViews(false)
            if (isAllowHoldRecord()) {
                tvRecordTip.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(123101)
    }

    private fun processEditResult(resultCode: Int, data: Intent?) {
        AppMethodBeat.i(122752)
        // Only an OK result carrying data is passed on to the page listener; cancels are dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (listener != null) {
                listener!!.onReturnResult(data)
            }
        }
        AppMethodBeat.o(122752)
    }

    private fun reShoot() {
        AppMethodBeat.i(123110)
        presenter().reShoot()
        AppMethodBeat.o(123110)
    }

    private fun recordLogAfterOpen() {
        AppMethodBeat.i(123198)
        AppEventLogger.getInstance().trackShow(subPageName, "fragment", source, getPublicLogParams())
        AppMethodBeat.o(123198)
    }

    private fun recordLogBeforeClose() {
        AppMethodBeat.i(123199)
        AppEventLogger.getInstance().trackHide(subPageName, "fragment", source, null)
        AppMethodBeat.o(123199)
    }

    /**
     * 更新完成按钮状态
     */
    private fun refreshDoneVisibility() {
        AppMethodBeat.i(123062)
        // The done button is hidden while the recording is too short and shown otherwise, with
        // setDoneState also dimming it.
        val isShort = presenter().isTooShort()
        if (isShort) {
            ivDone.visibility = View.GONE
        } else {
            ivDone.visibility = View.VISIBLE
        }
        setDoneState(isShort)
        AppMethodBeat.o(123062)
    }

    private fun removeNavigationBarListener() {
        AppMethodBeat.i(122669)
        if (context is Activity) {
            (context as Activity).findViewById<View>(android.R.id.content).removeOnLayoutChangeListener(this)
        }
        AppMethodBeat.o(122669)
    }

    private fun setBgmBackGround(resultCode: Int, data: Intent?) {
        AppMethodBeat.i(123130)
        // The operator area hidden by chooseBackgroundMusic is restored first, for cancelled and
        // successful results alike; only an OK result with data sets the returned music.
        clOperatorArea.visibility = View.VISIBLE
        if (resultCode == Activity.RESULT_OK && data != null) {
            val model = data.getParcelableExtra<CaptureAudioModel>("extra_bgm_result")
            presenter().setBgm(model, needTrack = true, isChooseMusicAction = true)
        }
        AppMethodBeat.o(123130)
    }

    private fun setDoneState(isShort: Boolean) {
        AppMethodBeat.i(123060)
        // Half alpha signals a recording still too short to finish.
        ivDone.alpha = if (isShort) 0.5f else 1f
        AppMethodBeat.o(123060)
    }

    private fun setFlashlightImage(isOpen: Boolean) {
        AppMethodBeat.i(123065)
        if (isOpen) ivFlashSwitcher.setImageResource(R.drawable.S)
        else ivFlashSwitcher.setImageResource(R.drawable.R)
        AppMethodBeat.o(123065)
    }

    internal fun setGroupModel(model: CaptureGroupModel?) {
        AppMethodBeat.i(122728)
        // Models set before permissions are granted are dropped; showPermissionGranted posts the
        // group model from arguments again later.
        if (allPermissionGranted)
            presenter().setGroupModel(model)
        AppMethodBeat.o(122728)
    }

    private fun setRadiusForDittoView(view: View, radius: Int) {
        AppMethodBeat.i(123137)
        // Outline clipping needs API 21, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.outlineProvider = RoundRectOutlineProvider(radius.toFloat())
            view.clipToOutline = true
        }
        AppMethodBeat.o(123137)
    }

    /**
     * 设置拍摄模式
     */
    private fun setRecordMode(@CaptureRecordMode mode: Int, isInit: Boolean = false) {
        AppMethodBeat.i(122721)
        // On a user switch resumeTimes is set to 1 and the selected music is reset, except on a
        // switch into a video mode (1 to 4), which keeps it. On init both are left as they are.
        if (!isInit) {
            // 重置当前音乐
            if (mode !in 1..4) presenter().getCaptureInfo()?.videoInfo?.audioBGM?.reset()
            resumeTimes = 1
        }
        // Ditto resources are treated as not ready after any mode change, including init.
        isDittoResReady = false

        // Assigned before the branches so the helper checks inside them already see the new mode.
        recordMode = mode
        when (mode) {
            // Photo mode turns off music and countdown, closes the small window unless it is in
            // use, leaves any group, and restores props for the mode.
            0 -> {
                initChooseAndCutMusic(false)
                llCountDown.visibility = View.GONE

                if (enableAlbum) llAlbumEntrance.visibility = View.VISIBLE

                if (!isCameraSurfaceFullScreen)
                    exchangeSurfaceLocation(rpvSurfaceView, rpvDittoSurfaceView)
                else hideDittoView()
                showOrHideGroupListFragment(false)
                setGroupModel(null)
                onNeedResumeProps(isFromChangeMode = true)
            }
            // Ditto mode hides album and countdown and leaves any group.
            5 -> {
                llAlbumEntrance.visibility = View.GONE
                llCountDown.visibility = View.GONE

                showOrHideGroupListFragment(false)
                setGroupModel(null)
                onNeedResumeProps(isFromChangeMode = true)
            }
            // Group mode opens the template list and drops the lyric.
            6 -> {
                showOrHideGroupListFragment(true)
                onNeedResumeProps(isFromChangeMode = true)
                hideLyric()
            }
            else -> {
                llCountDown.visibility = View.VISIBLE
                llChooseBGM.visibility = View.VISIBLE
                llChooseBGM.alpha = 1f

                if (enableAlbum) llAlbumEntrance.visibility = View.VISIBLE
                showLyric()
                // A toast about the kept music appears only on a user switch outside ditto mode
                // while music is selected.
                if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected == true && !isDittoRecord() && !isInit) {
                    ToastUtils.showShortRes(R.string.capture_y0)
                }

                if (!isCameraSurfaceFullScreen)
                    exchangeSurfaceLocation(rpvSurfaceView, rpvDittoSurfaceView)
                else hideDittoView()
                showOrHideGroupListFragment(false)
                setGroupModel(null)
                onNeedResumeProps(isFromChangeMode = true)
            }
        }
        // Runs after the UI branches; initProgressBar follows because isAllowRecord depends on the
        // new mode.
        presenter().setRecordMode(mode, isInit)
        initProgressBar()
        changeSpeedState()
        AppMethodBeat.o(122721)
    }

    private fun setUpFilterLevel() {
        AppMethodBeat.i(122699)
        // The bar follows the layout direction so right-to-left locales drag the right way.
        mBubbleSeekBar.setRtl(ResourceUtils.isRtl())

        mBubbleSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                AppMethodBeat.i(122300)
                if (fromUser) {
                    // Progress is a percentage: 70 becomes a level of 0.7 on the dialog's current
                    // filter. Only changes made by the user are forwarded.
                    mFilterDialogFragment?.setCurrentFilterLevel(progress / 100F)
                }
                AppMethodBeat.o(122300)
            }

            override fun onProgressStopped(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                AppMethodBeat.i(122294)
                if (fromUser) {
                    mFilterDialogFragment?.setCurrentFilterLevel(progress / 100F)
                }
                AppMethodBeat.o(122294)
            }

            override fun onProgressStarted(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                AppMethodBeat.i(122297)
                AppMethodBeat.o(122297)
            }
        })

        AppMethodBeat.o(122699)
    }

    private fun setUserPosition(position: Int) {
        AppMethodBeat.i(122874)
        // The position is set only at status 0 or 3 and only when that position is not already the
        // user's.
        if (presenter().getRecordStatus() == 0 || presenter().getRecordStatus() == 3) {
            if (!presenter().isUserPositionSet(position)) {
                presenter().setUserPosition(position)
            }
        }
        AppMethodBeat.o(122874)
    }

    private fun showAddMusicTipGuideIfNeed() {
        AppMethodBeat.i(123134)
        // With no music model the music counts as default; the tip is shown once, never in ditto
        // mode, and only on a live BaseActivity.
        val isDefaultMusic = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected?.not() ?: true
        if (isDefaultMusic && !CaptureSettings.hasShownBgmTip() && !isDittoRecord()) {
            context?.let {
                if (it is BaseActivity && !it.isActivityDestroyed()) {
                    CapturePopup(it).showAtAnchor(llChooseBGM)
                    CaptureSettings.setBgmTipShown()
                }
            }
        }
        AppMethodBeat.o(123134)
    }

    private fun showDittoTipGuideIfNeed() {
        // Shown once, and only when the presenter allows it; the tap handler moves the pager to
        // page 3, which onPageSelected maps to ditto mode.
        if (!CaptureSettings.isDittoGuideShown() && (presenter() as CapturePresenter).canShowDittoGuide()) {
            val context = context
            if (context != null && context is BaseActivity && !context.isActivityDestroyed()) {
                // tapping the guide jumps to the ditto tab
                GuidePopup(context) {
                    vpSwitchMode.currentItem = 3
                }.showAtAnchor(flSwitchMode)
                CaptureSettings.setDittoGuideShown()
            }
        }
    }

    private fun showDittoView() {
        // The card stays unclickable, and its background cover visible, until onDittoVideoReady
        // reports the video.
        cvDittoContainer.isClickable = false
        vDittoBg.visibility = View.VISIBLE
        cvDittoContainer.visibility = View.VISIBLE
        toSmallWindowView(cvDittoContainer)
        rpvDittoSurfaceView.visibility = View.VISIBLE
    }

    private fun showErrorDialog() {
        context?.run {
            val builder = SMAlertDialog.Builder(this)
            // The dialog cannot be cancelled or dismissed by touch, so its only button, which
            // closes the page, is the way out.
            builder.setCancelableAndTouch(false)
            builder.setMessageFromRes(R.string.k0)
            builder.setPositiveButtonWithListener(R.string.capture_W0) { _, _ ->
                closeCurrentPage()
            }
            builder.show()
        }
    }

    private fun showFilterDialog(type: Int, currentId: Int) {
        // Type 0 uses the filter list and 1 the beauty list; any other type shows nothing.
        val filters = when (type) {
            0 -> mFilterTypes
            1 -> mBeauties
            else -> return
        }
        mFilterDialogFragment = RecordFilterDialogFragment.newInstance(filters, currentId, type)
        mFilterDialogFragment?.dialogListener = (object : RecordFilterDialogFragment.DialogListener {
            override fun onSubFilterShowingChanged(needShowLevel: Boolean) {
                showLevelSeekBar(true, needShowLevel)
            }

            override fun onShowLevelChanged(needShowLevel: Boolean) {
                // Opening the level bar also hides the business views and tells the outer listener
                // that filters are showing.
                outListener?.onShowCaptureFilter(true)
                switchBusinessViews(false)
                showLevelSeekBar(true, needShowLevel)
            }

            override fun onFilterSaved(filters: List<RecordFilterBean>, type: Int) {
                switchBusinessViews(true)
                switchRecodingViews(false)
                if (filters != null) {
                    // Saved filters replace the matching list so the next dialog opens with them;
                    // the outer listener hears of the close only when the presenter's filter mode
                    // is 0.
                    if (type == 0) {
                        mFilterTypes = filters
                    } else if (type == 1) {
                        mBeauties = filters
                    }
                    showLevelSeekBar(false, false)
                }
                if ((presenter() as CapturePresenter).getFilterMode() == 0) {
                    outListener?.onShowCaptureFilter(false)
                }
            }
        })
        mFilterDialogFragment?.selectListener = (object : RecordFilterDialogFragment.SelectListener {
            override fun onFilterChanged(recordFilterBean: RecordFilterBean, type: Int) {
                val message = "Select $type Filter:${recordFilterBean.filterType}"
                if (type == 0) {
                    fsvFilters.setCurrentItem(recordFilterBean)
                    (presenter() as CapturePresenter).selectFilter(recordFilterBean)
                } else if (type == 1) {
                    (presenter() as CapturePresenter).selectBeauty(recordFilterBean)
                }
                // Levels are fractions: 0.7 sets the bar to 70.
                mBubbleSeekBar.setProgress(recordFilterBean.level * 100)
            }

            override fun onSubFilterChanged(parentFilter: RecordFilterBean, type: Int, subFilter: RecordFilterBean) {
                val message = "Select Sub Filter:${subFilter.filterType}, level:${subFilter.level}"
                // For beauty the parent entry is re-selected so its sub level takes effect.
                if (type == 1) {
                    (presenter() as CapturePresenter).selectBeauty(parentFilter)
                }
                mBubbleSeekBar.setProgress(subFilter.level * 100)
            }
        })
        mLytFilter.visibility = View.VISIBLE
        // The fragment is added to R.id.c1 with a back stack entry named after its class, which
        // onBackPressed and the outside-area tap pop by that name.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.e, R.anim.d, R.anim.e, R.anim.d)
            .add(R.id.c1, mFilterDialogFragment!!, RecordFilterDialogFragment::class.java.simpleName)
            .addToBackStack(RecordFilterDialogFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showGroupMaxTimeTip() {
        DialogUtils.createAlertDialog(
            context, null, ResourceUtils.getString(R.string.capture_b0),
            ResourceUtils.getString(R.string.capture_V0), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )?.show()
    }

    /**
     * The tip appears only when the chosen template has no placeholder marked as the user's.
     */
    private fun showJoinGroupTemplateTip() {
        val userPlaceholder = (presenter() as CapturePresenter).getCaptureInfo()?.videoInfo?.groupInfo
            ?.templateInfo?.placeholderList?.firstOrNull { it.isUserPosition }
        if (userPlaceholder == null) {
            DialogUtils.createAlertDialog(
                context, null, ResourceUtils.getString(R.string.capture_t),
                ResourceUtils.getString(R.string.capture_V0), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )?.show()
        }
    }

    private fun showLevelSeekBar(isShow: Boolean, needShowLevel: Boolean) {
        // Hiding always removes both the bar and its container; showing keeps the container and
        // shows the bar only when a level applies.
        if (isShow) {
            mLytFilter.visibility = View.VISIBLE
            mBubbleSeekBar.visibility = if (needShowLevel) View.VISIBLE else View.GONE
        } else {
            mBubbleSeekBar.visibility = View.GONE
            mLytFilter.visibility = View.GONE
        }
    }

    private fun showLoadingDialog() {
        context?.let { ctx ->
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog2(ctx)
                loadingDialog?.setCancelable(false)
            }
            loadingDialog?.show()
        }
    }

    private fun showOrHideCloseBtn(show: Boolean) {
        // INVISIBLE keeps the button's space so the top bar does not shift.
        ivClose.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun showOrHideDittoFragment(show: Boolean) {
        if (show) {
            switchBusinessViews(false)
            // Uses the parent fragment manager. The first add is delayed 200 ms on a new
            // main-looper Handler, not the handler field, so clearing that field does not cancel
            // it.
            if (dittoFragment.isAdded) {
                fragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.a, 0)
                    ?.show(dittoFragment)?.commitNowAllowingStateLoss()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    val transaction = fragmentManager?.beginTransaction()
                    transaction?.setCustomAnimations(R.anim.a, 0)
                    transaction?.add(R.id.a1, dittoFragment)
                    transaction?.commitAllowingStateLoss()
                }, 200L)
            }
        } else {
            // A pending topic clean-up runs before the early return, so it happens even when the
            // list is already hidden.
            if (needCleanTopicEvent) {
                (presenter() as CapturePresenter).clearTopicEvent()
                needCleanTopicEvent = false
            }
            if (!dittoFragment.isAdded || dittoFragment.isHidden) {
                return
            }
            switchBusinessViews(true)
            if (dittoFragment.isAdded) {
                fragmentManager?.beginTransaction()?.setCustomAnimations(0, R.anim.b)
                    ?.hide(dittoFragment)?.commitNowAllowingStateLoss()
            }
        }
    }

    private fun showOrHideGroupListFragment(show: Boolean, changeCloseBtn: Boolean = true, changeBusinessViews: Boolean = true) {
        // Clears every pending post on the shared handler first, so a quick show then hide cannot
        // run the older delayed transaction last.
        handler.removeCallbacksAndMessages(null)
        if (show) {
            switchBusinessViews(false)
            showOrHideCloseBtn(false)
            if (changeCloseBtn) {
                // changeCloseBtn controls the group-mode view switch, while the close button
                // itself is always hidden when showing.
                switchGroupModeViews(show)
            }
            if (groupListFragment.isAdded) {
                // Showing waits 300 ms; initProgressBar then runs with the list visible, which
                // keeps the bar hidden.
                handler.postDelayed({
                    val transaction = childFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.c,
                        0
                    )?.show(groupListFragment)
                    transaction?.commitNowAllowingStateLoss()
                    initProgressBar()
                }, 300)
            } else {
                handler.postDelayed({
                    childFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.c,
                        0
                    )?.add(R.id.a1,
                        groupListFragment
                    )?.commitNowAllowingStateLoss()
                    initProgressBar()
                }, 300)
            }
            spbProgress.visibility = View.INVISIBLE
        } else {
            if (needCleanTopicEvent) {
                (presenter() as CapturePresenter).clearTopicEvent()
                needCleanTopicEvent = false
            }
            if (groupListFragment.isAdded && !groupListFragment.isHidden) {
                // The list is hidden at once but the controls come back after 300 ms. With
                // changeBusinessViews false, as onCreateEntranceClick passes, the business views
                // and close button stay hidden for the template dialog.
                handler.postDelayed({
                    switchBusinessViews(changeBusinessViews)
                    showOrHideCloseBtn(changeBusinessViews)
                    if (changeCloseBtn) {
                        switchGroupModeViews(false)
                    }
                }, 300)
                childFragmentManager?.beginTransaction()?.run {
                    hide(groupListFragment).commitNowAllowingStateLoss()
                }
                spbProgress.visibility = if (changeBusinessViews) View.VISIBLE else View.INVISIBLE
            } else {
                switchBusinessViews(changeBusinessViews)
                showOrHideCloseBtn(changeBusinessViews)
                if (changeCloseBtn) {
                    switchGroupModeViews(false)
                }
            }
        }

    }

    private fun showPropsView() {
        // Group recording opens the props dialog with type 4, other modes with 1.
        val fragment = CapturePropsDialogFragment.newInstance(
            (presenter() as CapturePresenter).getCurrentPropsId().toInt(),
            if (isGroupRecord()) 4 else 1
        )
        fragment.dialogListener = (object : CapturePropsDialogFragment.DialogListener {
            override fun onDismissed() {
                switchBusinessViews(true)
                switchRecodingViews(false)
                // An id of 0 shows the default icon; otherwise the icon URL is loaded on the io
                // scheduler and applied on the main thread, with a load error also falling back to
                // the default icon.
                if ((presenter() as CapturePresenter).getCurrentPropsId() == 0L) {
                    ivProps.setImageResource(R.drawable.T)
                } else {
                    addDispose(
                        PropsDownloader.loadPropsModel((presenter() as CapturePresenter).getCurrentPropsId())
                            .map { it.iconUrl }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                changePropsEntranceIcon(it)
                            }, {
                                changePropsEntranceIcon(null)
                            })
                    )
                }
            }

            override fun onShown() {
                switchBusinessViews(false)
            }
        })
        fragment.selectListener = (object : CapturePropsDialogFragment.SelectListener {
            override fun onPropsSelected(id: Int, name: String?) {
                (presenter() as CapturePresenter).selectProps(id, name ?: "")
            }
        })
        fragment.currentSelectId = (presenter() as CapturePresenter).getCurrentPropsId().toInt()
        fragment.showAllowingStateLoss(childFragmentManager, CapturePropsDialogFragment::class.java.simpleName)
    }

    private fun showRecordingPermissionFragment() {
        // Built and added only while permissionFragment is null; OK asks the presenter to grant,
        // and back closes the page.
        if (permissionFragment == null) {
            permissionFragment = RecordingPermissionFragment().apply {
                setOkClickListener(object : RecordingPermissionFragment.ClickListener {
                    override fun onOKClick() {
                        presenter().grantPermission()
                    }

                    override fun onBackClick() {
                        closeCurrentPage()
                    }
                })
                if (!this.isAdded) {
                    this@CaptureFragment.childFragmentManager.beginTransaction().add(R.id.z1, this).commitAllowingStateLoss()
                }
                listener?.onPermissionFragmentShow(true)
            }
        }
    }

    private fun showSaveDialog(showReShoot: Boolean) {
        context?.let {
            val builder = SMAlertDialog.Builder(it)
            builder.setMessageFromRes(R.string.capture_i0)
            // The positive button closes the page, which deletes the capture files; with
            // showReShoot a second negative listener is set that reshoots instead of dismissing.
            builder.setPositiveButtonWithListener(R.string.capture_h0, DialogInterface.OnClickListener { dialog, which ->
                closeCurrentPage()
            })
            builder.setNegativeButtonWithListener(R.string.capture_f, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            if (showReShoot) {
                builder.setNegativeButtonWithListener(R.string.capture_j0, DialogInterface.OnClickListener { dialog, which ->
                    reShoot()
                })
            }
            exitDialog = builder.create()
            exitDialog?.run {
                this.show()
            }
        }
    }

    private fun showTemplateDialogFragment() {
        val dialog = CaptureTemplateDialogFragment.newInstance()
        dialog.dialogListener = (object : CaptureTemplateDialogFragment.DialogListener {
            override fun onShown() {
                switchBusinessViews(false)
            }

            override fun onDismissed() {
                switchBusinessViews(true)
                switchRecodingViews(false)
                // In group mode a chosen group shows the progress bar and a one-time max-time tip;
                // with no group the template list is opened again.
                if (recordMode == 6) {
                    val info = presenter().getCaptureInfo()
                    info?.videoInfo?.groupInfo?.let {
                        spbProgress.visibility = View.VISIBLE
                        if (!AppPreferences.hasShownGroupMaxTimeTip()) {
                            AppPreferences.setGroupMaxTimeTipShown(true)
                            showGroupMaxTimeTip()
                        }
                    } ?: run {
                        showOrHideGroupListFragment(true)
                    }
                }
            }

        })
        dialog.selectListener = object : CaptureTemplateDialogFragment.SelectListener {
            override fun onTemplateSelected(templateDBModel: TemplateDbModel) {
                // The group model carries the template id, the local zip path and the template
                // version.
                val model = CaptureGroupModel(templateDBModel.templateId, templateDBModel.zipLocalPath)
                model.version = templateDBModel.templateVersion
                setGroupModel(model)
            }

        }
        dialog.showAllowingStateLoss(childFragmentManager, CaptureTemplateDialogFragment::class.java.simpleName)
    }
    
    /**
     * 启动相机预览
     */
    private fun startCameraPreview(view: View, surface: Surface, width: Int, height: Int, needAwaitWH: Boolean = true) {
        // A zero width or height means the surface is not measured yet. The call is deferred to
        // the next animation frame, with the view's size at that time. With needAwaitWH false, a
        // zero-sized surface is never passed to the presenter.
        if (width > 0 && height > 0) {
            presenter().setPreviewSurface(surface, width, height)
        } else {
            if (needAwaitWH) {
                view.postOnAnimation {
                    presenter().setPreviewSurface(surface, view.width, view.height)
                }
            }
        }
    }

    private fun startRecord() {
        // The same precondition as the countdown path is checked again, so a direct tap in group
        // mode without a user position also stops here.
        if (!checkStartRecordCondition()) return
        logRecordStart()

        // UI switches to recording only if the engine reports that it started.
        if (presenter().startRecordingEngine()) {
            // ghost
            hideGhostPicture()
            rbtnRecord.setRecordState(2)
            switchRecodingViews(true)
            if (isAllowHoldRecord()) {
                tvRecordTip.visibility = View.GONE
            }
            outListener?.onStartCaptureRecord()
        }
    }

    private fun switchBusinessViews(open: Boolean) {
        // Open restores tool columns by record mode; the capture-mode 0 branch shows album, mode
        // indicator and music, and other capture modes show delete and done instead.
        if (open) {
            llFilter.visibility = View.VISIBLE
            llProps.visibility = View.VISIBLE
            if (isAllowRecord() && !isDittoRecord()) {
                llCountDown.visibility = View.VISIBLE
            } else {
                llCountDown.visibility = View.GONE
            }
            llBeautySwitcher.visibility = View.VISIBLE
            if (isAllowRecord()) {
                llSpeedSwitcher.visibility = View.VISIBLE
            }
            changeSpeedState()
            rbtnRecord.visibility = View.VISIBLE
            if (presenter().getCaptureMode() == 0) {
                if (enableAlbum && !isDittoRecord()) {
                    llAlbumEntrance.visibility = View.VISIBLE
                }
                if (isAllowChangeMode) {
                    flSwitchMode.visibility = View.VISIBLE
                }
                vSwitchModeIndicator.visibility = View.VISIBLE
                if (isAllowRecord() && !isDittoRecord() && !isGroupRecord()) {
                    llChooseBGM.visibility = View.VISIBLE
                } else {
                    llChooseBGM.visibility = View.GONE
                }
            } else {
                tvDelete?.visibility = View.VISIBLE
                ivDone.visibility = View.VISIBLE
            }
            if (isAllowHoldRecord()) {
                tvRecordTip.visibility = View.VISIBLE
            }
            if (!presenter().isFrontCameraMode()) {
                llFlashSwitcher.visibility = View.VISIBLE
            }
            ivCameraSwitchover.visibility = View.VISIBLE
            fsvFilters.visibility = View.VISIBLE
        } else {
            llFilter.visibility = View.GONE
            llProps.visibility = View.GONE
            llCountDown.visibility = View.GONE
            llChooseBGM.visibility = View.GONE

            llBeautySwitcher.visibility = View.GONE
            llSticker.visibility = View.GONE

            llSpeedSwitcher.visibility = View.GONE
            rgSpeed.visibility = View.GONE
            
            rbtnRecord.visibility = View.GONE
            if (enableAlbum) {
                llAlbumEntrance.visibility = View.GONE
            }

            // While closing in ditto mode without resources, only the filter strip is hidden and
            // the mode switcher stays; otherwise the switcher is hidden and the filters stay.
            if (isDittoRecord() && !isDittoResReady) {
                fsvFilters.visibility = View.GONE
            } else {
                flSwitchMode.visibility = View.GONE
                vSwitchModeIndicator.visibility = View.GONE
            }

            tvDelete?.visibility = View.GONE
            ivDone.visibility = View.GONE
            tvRecordTip.visibility = View.GONE
            
            llFlashSwitcher.visibility = View.GONE
            ivCameraSwitchover.visibility = View.GONE
        }
    }

    private fun switchCamera() {
        // Reads the facing before switching: from front to back the flash control appears; from
        // back to front the flash icon is reset to off and the control hidden.
        if (presenter().isFrontCameraMode()) {
            llFlashSwitcher.visibility = View.VISIBLE
        } else {
            setFlashlightImage(false)
            llFlashSwitcher.visibility = View.GONE
        }
        presenter().switchCameraFacing()
    }

    /**
     * 切换群组模式的UI布局
     */
    private fun switchGroupModeViews(isGroup: Boolean) {
        // Group mode hides the music entry and the album icon; leaving it shows both.
        if (isGroup) {
            // 隐藏选择音乐和相册入口
            llChooseBGM.visibility = View.GONE
            ivAlbumEntrance.visibility = View.GONE
        } else {
            llChooseBGM.visibility = View.VISIBLE
            ivAlbumEntrance.visibility = View.VISIBLE
        }
    }

    /**
     * 录制时候的界面
     */
    private fun switchRecodingViews(recording: Boolean) {
        // Recording hides every tool, lets refreshDoneVisibility decide the done button, and locks
        // the template placeholders.
        if (recording) {
            ivCameraSwitchover.visibility = View.GONE
            llFlashSwitcher.visibility = View.GONE
            llFilter.visibility = View.GONE
            llProps.visibility = View.GONE
            llCountDown.visibility = View.GONE
            llSpeedSwitcher.visibility = View.GONE
            rgSpeed.visibility = View.GONE
            ivClose.visibility = View.GONE
            llChooseBGM.visibility = View.GONE
            llBeautySwitcher.visibility = View.GONE
            llSticker.visibility = View.GONE
            if (enableAlbum) {
                llAlbumEntrance.visibility = View.GONE
            }
            flSwitchMode.visibility = View.GONE
            vSwitchModeIndicator.visibility = View.GONE
            tvDelete?.visibility = View.GONE
            fsvFilters.visibility = View.GONE
            refreshDoneVisibility()
            tivGroupInteraction.setShowOperationEnabled(false)
            tivGroupInteraction.setUserPositionOperation(false)
        } else {
            ivCameraSwitchover.visibility = View.VISIBLE
            if (!presenter().isFrontCameraMode()) {
                llFlashSwitcher.visibility = View.VISIBLE
            }
            llFilter.visibility = View.VISIBLE
            llProps.visibility = View.VISIBLE
            if (isAllowRecord() && !isDittoRecord()) {
                llCountDown.visibility = View.VISIBLE
            }
            if (isAllowRecord()) {
                llSpeedSwitcher.visibility = View.VISIBLE
            }
            changeSpeedState()
            ivClose.visibility = View.VISIBLE
            if (isAllowRecord() && !isDittoRecord() && !isGroupRecord()) {
                llChooseBGM.visibility = View.VISIBLE
            }
            llBeautySwitcher.visibility = View.VISIBLE
            if (presenter().getCaptureMode() == 0) {
                if (enableAlbum && !isDittoRecord()) {
                    llAlbumEntrance.visibility = View.VISIBLE
                }
                if (isAllowChangeMode) {
                    flSwitchMode.visibility = View.VISIBLE
                }
                vSwitchModeIndicator.visibility = View.VISIBLE
                //已有群组视频时显示完成按钮
                if (presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos?.let { it.size() != 0 } ?: false) {
                    ivDone.visibility = View.VISIBLE
                }
            } else {
                tvDelete?.visibility = View.VISIBLE
                ivDone.visibility = View.VISIBLE
            }
            fsvFilters.visibility = View.VISIBLE
            tivGroupInteraction.setShowOperationEnabled(true)
            tivGroupInteraction.setUserPositionOperation(true)
        }
    }

    /**
     * 将view转换为全屏view
     */
    private fun toFullScreenWindowView(view: View) {
        // The view must sit in a FrameLayout, since the cast fails for any other parent.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.setMargins(0, 0, 0, 0)
        view.layoutParams = layoutParams
    }
    
    /**
     * 将view转换为小窗口view
     */
    private fun toSmallWindowView(view: View) {
        // A quarter of the screen width at 16:9: on a 1080 px wide screen the window is 270 by 480
        // px, placed 10 dp from the left and 76 dp from the top.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = (DeviceInfoUtils.getScreenWidth() * 0.25f).roundToInt()
        layoutParams.height = (DeviceInfoUtils.getScreenWidth() * 0.25f * 16 / 9).roundToInt()
        layoutParams.setMargins(DensityUtils.dpToPx(10f), DensityUtils.dpToPx(76f), 0, 0)
        view.layoutParams = layoutParams
    }

    private fun trimmerBackgroundMusic() {
        // Opened from onViewCreated when the music is longer than 30 seconds; the cut music
        // returns through the 102 result branch.
        val intent = Intent(context, TrimmerRecordingActivity::class.java)
        val model = presenter().getCaptureInfo()?.videoInfo?.audioBGM
        intent.putExtra("key_bgm_model", model)
        intent.putExtra("open_capture_page", false)
        startActivityForResult(intent, REQUEST_AUDIO_CUT)
    }

    private fun updateFlashStatus() {
        // The front camera hides the flash control; with the back camera group mode shows it only
        // once a group is chosen.
        if (presenter().isFrontCameraMode()) {
            llFlashSwitcher.visibility = View.GONE
        } else {
            presenter().refreshFlashlightState()
            if (recordMode == 6) {
                val info = presenter().getCaptureInfo()
                info?.videoInfo?.groupInfo?.let {
                    llFlashSwitcher.visibility = View.VISIBLE
                } ?: kotlin.run {
                    llFlashSwitcher.visibility = View.GONE
                }
            } else {
                llFlashSwitcher.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTemplateInteractionView(templateViewModel: TemplateViewModel?) {
        // A null model hides the template view; either way its template status follows whether a
        // model exists.
        templateViewModel?.run {
            tivGroupInteraction.visibility = View.VISIBLE
            tivGroupInteraction.bindTemplate(this)
            tivGroupInteraction.listener = this@CaptureFragment
        } ?: kotlin.run {
            tivGroupInteraction.visibility = View.GONE
        }
        tivGroupInteraction.setTemplateStatus(templateViewModel != null)
    }

    /**
     * 自动选择群组用户position的回调
     */
    override fun autoChoosePositionResult(result: Boolean, position: Int) {
        // The capture mode here comes from presenter().getCaptureMode(), a separate value from
        // recordMode.
        if (result) {
            //设置选中的用户position
            setUserPosition(position)
        } else {
            //针对性的处理不同的情况
            if (presenter().getCaptureMode() == 3) {
                // 恢复为当前的录制模式
                presenter().setCaptureMode(recordMode)
            } else if (presenter().getCaptureMode() == 0) {
                if (!presenter().isUserPositionSet()) {
                    // 把其他的都隐藏，只显示录制按钮
                    switchBusinessViews(false)
                    rbtnRecord.visibility = View.VISIBLE
                }
            }
        }
    }

    fun beautySwitchoverResult(result: Boolean, isOpen: Boolean) {
        // Failed switches change neither the icon nor the log.
        if (result) {
            AppEventLogger.getInstance().trackClick(page, "beauty_switch", source, mapOf("result" to isOpen))
            ivBeautySwitcher.setImageResource(if (isOpen) R.drawable.P else R.drawable.O)
        }
    }

    /**
     * The progress bar takes the new max time, and its minimum is read again from the presenter.
     */
    override fun calculateMaxTimeComplete(enableCut: Boolean, maxTime: Long) {
        enableCutBackgroundMusic(enableCut)
        
        spbProgress.setMax(maxTime)
        spbProgress.setMinProgress(presenter().getMinRecordDuration())
    }

    override fun changeMode(mode: Int) {
        // A running automatic props download dialog is dismissed before switching; isInit true
        // keeps the music and resumeTimes unchanged.
        if (autoLoadPropDialogFragment?.isAdded == true || autoLoadPropDialogFragment?.isVisible == true) {
            autoLoadPropDialogFragment?.dismissAllowingStateLoss()
        }
        rbtnRecord.setMode(1)
        setRecordMode(mode, true)
    }

    override fun changePropsEntranceIcon(url: String?) {
        // An empty or null URL shows the default props icon.
        if (url.isNullOrEmpty().not()) {
            GlideHelper.withFragment(this).load(url).into(ivProps)
        } else {
            ivProps.setImageResource(R.drawable.T)
        }
    }

    fun closeCaptureResult(result: Boolean) {
        TODO("not implemented")
    }

    override fun closeGroupLisFragment() {
        // Closing the list closes the whole capture page, including its files.
        closeCurrentPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 102 also receives the audio trimmer's result, since REQUEST_AUDIO_CUT has the same
        // value.
        when (requestCode) {
            101 -> processEditResult(resultCode, data)
            102 -> {
                if (hasLyric && flLyric.visibility != View.VISIBLE) {
                    flLyric.visibility = View.VISIBLE
                }
                setBgmBackGround(resultCode, data)
            }
            100 -> {
                checkPermission()
            }
            else -> Unit
        }
    }

    override fun downloadTemplateSuccess(groupModel: CaptureGroupModel) {
        // Hides the list without switching the group-mode views, then applies the downloaded
        // group.
        showOrHideGroupListFragment(false, false)
        setGroupModel(groupModel)
        AppEventLogger.getInstance().trackShow("Jam", null, null, null)
    }

    override fun filterDownloadSuccess(filter: RecordFilterBean) {
        fsvFilters.selectFilter(filter)
        presenter().applyFilter(filter)
    }

    /**
     * Snapshot of filter, beauty and countdown for another record page;
     * updateEachOtherCommonParams applies the same model in return.
     */
    override fun getEachOtherCommonParams(): BaseRecordFilterAndBeautyToolsModel {
        return BaseRecordFilterAndBeautyToolsModel(
            CaptureSettings.getRecordFilter(), CaptureSettings.getRecordBeauty(),
            presenter().countDownTime
        )
    }

    override fun getSubPageName(): String {
        // Pages with a group are logged as "Jam".
        return if (presenter().getCaptureInfo()?.videoInfo?.groupInfo != null) "Jam" else "capture"
    }

    override fun hideGhostPicture() {
        ivGhostPic.setImageDrawable(null)
        ivGhostPic.visibility = View.GONE
    }

    override fun hideLyric() {
        flLyric.visibility = View.GONE
        hasLyric = false
    }

    override fun isDittoResReady(): Boolean {
        return isDittoResReady
    }

    /**
     * True on the first resume, and again after a user mode switch resets resumeTimes to 1.
     */
    fun isFirstResume(): Boolean {
        return resumeTimes == 1
    }

    override fun onArriveMaxTime() {
        pauseRecord()
        // Group mode completes through the group path; other modes complete with the current
        // record mode.
        if (recordMode == 6) {
            presenter().completeGroupRecord(false)
        } else {
            presenter().completeRecord(recordMode)
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // A list restored by the fragment manager gets this listener as well, not just the lazily
        // created one.
        if (childFragment is GroupLoopListFragment) {
            childFragment.groupListFragmentListener = this
        }
    }

    override fun deleteLastSegmentResult(result: Boolean, status: Int, isTooShort: Boolean) {
        if (result) {
            tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.Q, 0, 0, 0)
            tvDelete?.setText(R.string.capture_g0)
            spbProgress.setLastSectionTwinkle(false)

            setDoneState(isTooShort)

            // The lyric restarts at the music's trim start plus its start time.
            val lastSegmentEndDuration = (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.trimStartTime
                ?: 0L) + (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime ?: 0L)

            // Status 0 means no segment is left: the page returns to its starting controls, the
            // lyric goes back to that offset and the outer listener is told to re-initialize.
            if (status == 0) {
                plvLyric.updateProgress(lastSegmentEndDuration)
                spbProgress.clearSections()
                if (enableAlbum && !isDittoRecord()) {
                    llAlbumEntrance.visibility = View.VISIBLE
                }
                if (isAllowChangeMode) {
                    flSwitchMode.visibility = View.VISIBLE
                }
                vSwitchModeIndicator.visibility = View.VISIBLE
                tvDelete?.visibility = View.GONE
                if (isTooShort) {
                    ivDone.visibility = View.GONE
                }
                enableOperationBackgroundMusic(true)
                tivGroupInteraction.markUserRecord(false)
                if (recordMode == 6) {
                    // In group mode, only re-init when no group videos remain (or none are known)
                    if (presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos?.let { it.size() == 0 } ?: true) {
                        outListener?.onReInit()
                    }
                } else {
                    outListener?.onReInit()
                }
            } else {
                // With segments left the lyric moves to the offset plus the last segment's end:
                // trim 2000, start 1000 and end 5000 give 8000.
                plvLyric.updateProgress(lastSegmentEndDuration +
                        (presenter().getCaptureInfo()?.videoInfo?.segmentList?.lastOrNull()?.endTimeMs ?: 0L))
                spbProgress.updateSections()
                if (enableAlbum) {
                    llAlbumEntrance.visibility = View.GONE
                }
                flSwitchMode.visibility = View.GONE
                vSwitchModeIndicator.visibility = View.GONE
                tvDelete?.visibility = View.VISIBLE
                ivDone.visibility = View.VISIBLE
                enableOperationBackgroundMusic(false)
            }
        }
    }

    override fun deleteMaterialVideoResult(result: Boolean, num: Int) {
        if (result) {
            // Once the user has no video left the controls return and the removed slot becomes the
            // user's position.
            if (!presenter().hasUserVideo()) {
                switchBusinessViews(true)
                setUserPosition(num)
            }
            tivGroupInteraction.updatePlaceholderState(num, false, false)
        }
    }

    override fun flashSwitchoverResult(result: Boolean, isFlashlightOn: Boolean) {
        setFlashlightImage(isFlashlightOn)
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Called from onDestroy and before opening the edit page; closeCurrentPage also releases
        // the presenter.
        rbtnRecord.clearAnimation()
        spbProgress.clearAnimation()
        presenter().release()
    }

    override fun initFilterAndFaceTheme() {
        var recordFilterBean = CaptureSettings.getRecordFilter()
        // The saved filter is tried first, then the default; a filter that is missing or
        // unavailable is replaced by 30001 at level 0.7.
        if (recordFilterBean == null) {
            recordFilterBean = RecordFilterManager.findDefaultFilter()
        }
        if (recordFilterBean == null ||
            !RecordFilterManager.containsFilter(recordFilterBean.filterType) ||
            !RecordFilterManager.isFilterAvailable(recordFilterBean.filterType)
        ) {
            recordFilterBean = RecordFilterBean(
                30001, getEffectName(30001),
                getEffectIconRes(30001),
                isEffectEnabled(30001),
                hasEffect(30001),
                0.7f, null
            )
        }

        fsvFilters.setCurrentItem(recordFilterBean)
        presenter().applyFilter(recordFilterBean)

        // With no saved beauty, 20201 at level 1.0 is applied.
        val defaultFaceTheme = CaptureSettings.getRecordBeauty()
            ?: RecordFilterBean(
                20201, getBeautyName(20201),
                getBeautyIconRes(20201),
                shouldShowBeauty(20201),
                false, 1.0f, null
            )
        presenter().applyBeauty(defaultFaceTheme)
    }

    override fun onBackPressed() {
        val filterDialogFragment = childFragmentManager.findFragmentByTag(RecordFilterDialogFragment::class.java.simpleName)
        val filterFragment = filterDialogFragment as? RecordFilterDialogFragment

        when {
            // Back closes the page while the permission screen is shown, and while the template
            // list is visible.
            permissionFragment?.let { it.isAdded } == true -> closeCurrentPage()
            groupListFragment.isAdded && !groupListFragment.isHidden ->
                groupListFragment.let { closeGroupLisFragment() }
            else -> {
                var backStackEntryCount = childFragmentManager.backStackEntryCount
                if (backStackEntryCount != 0) {
                    if (filterFragment?.onBackPressed() == true) {
                        return
                    }
                    // A consumed back in the filter fragment stops here; otherwise its entry is
                    // popped, since 1 is POP_BACK_STACK_INCLUSIVE.
                    childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, 1)
                } else {
                    // At status 0 or -1 with no group videos the page closes without asking;
                    // otherwise recording is paused and the save dialog shows, with reshoot
                    // offered outside group mode.
                    if ((presenter().getRecordStatus() == 0
                        || presenter().getRecordStatus() == -1)
                        && (presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos?.let { it.size() == 0 } ?: true)) {
                        closeCurrentPage()
                        return
                    }
                    if (presenter().getRecordStatus() == 2) {
                        pauseRecord()
                    }
                    hideCountDownWhenOnBackPress()
                    showSaveDialog(recordMode != 6)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.Q -> {
                switchCamera()
                AppEventLogger.getInstance().trackClickWithPage("camera_switch", null)
            }

            // The presenter toggles beauty and answers through beautySwitchoverResult.
            R.id.O -> { // 美颜
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(), "beauty_btn", null, getPublicLogParams()
                )
                presenter().applyBeauty()
            }

            R.id.n0 -> { // 道具
                showPropsView()
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(), "props_btn", null, getPublicLogParams()
                )
            }

            R.id.d0 -> { // 滤镜
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(), "filter_btn", null, getPublicLogParams()
                )
                // The presenter decides which dialog opens and calls back into showFilterView or
                // showFaceThemeView.
                presenter().showFilterDialog()
            }

            R.id.s0 -> { // 速度
                // The speed icon's selected state doubles as the open flag of the speed choices.
                if (ivSpeedSwitcher.isSelected) {
                    rgSpeed.visibility = View.GONE
                    ivSpeedSwitcher.isSelected = false
                } else {
                    rgSpeed.visibility = View.VISIBLE
                    ivSpeedSwitcher.isSelected = true
                }
            }

            R.id.Q0, R.id.e0 -> { // 闪光灯
                presenter().switchFlash()
                AppEventLogger.getInstance().trackClick(getSubPageName(), "camera_flash", null, null)
            }

            R.id.Z -> { //删除背景音
                deleteBackgroundMusic()
            }
            R.id.J0 -> { //音乐
                AppEventLogger.getInstance().trackClick(
                    getSubPageName(), "music", null, getPublicLogParams()
                )
                chooseBackgroundMusic()
            }
            // Media settings open through the presenter, which reports countdown changes through
            // updateCountDown.
            R.id.T -> {
                presenter().openMediaSettings()
            }
            R.id.a0 -> {
                // Done: recording is paused, then the presenter completes it in the current
                // recordMode (as when the maximum time is reached).
                pauseRecord()
                presenter().completeRecord(recordMode)
            }
            R.id.t2 -> {
                presenter().startRecord()
            }
            R.id.s2 -> {
                presenter().startRecord()
            }
            // Tapping the small window swaps the two previews through exchangeSurfaceLocation.
            R.id.l -> {
                val topPreviewView = if (isCameraSurfaceFullScreen) rpvSurfaceView else rpvDittoSurfaceView
                val bottomPreviewView = if (isCameraSurfaceFullScreen) rpvDittoSurfaceView else rpvSurfaceView
                exchangeSurfaceLocation(bottomPreviewView, topPreviewView)
            }
            R.id.J -> {
                context?.let {
                    PhotoAlbum.from(this)
                        .choose(SMMediaBridgeActivity.getAllMimeTypes())
                        .apply {
                            countable(false)
                            // Images over 20971520 bytes (20 MiB) are filtered out with the "20M"
                            // message.
                            addFilter(ImageSizeFilter(20971520, ResourceUtils.getString(R.string.capture_f0, "20M")))
                            addFilter(VideoDurationFilter())
                            setSelectionConfig(
                                PhotoAlbumOption(
                                    true,
                                    FileProviderUtils.getCacheUri(it),
                                    "Camera",
                                    AppConfig.getAppName()
                                )
                            )
                            setShowCamera(true)
                            setTheme(if (AppConfig.isStarm()) R.style.d else R.style.e)
                            setTransition(
                                PendingTransition(
                                    R.anim.h,
                                    R.anim.i,
                                    R.anim.f,
                                    R.anim.g
                                )
                            )
                            setPreview(true)
                            setSpanCount(1)
                            setImageDimension(270)
                            setMaxCount(-1)
                            setCropRatio(0.5f)
                            setImageEngine(PhotoImageEngine())
                            setHandlers(
                                MediaPickHandler(),
                                null,
                                CaptureEditHandler()
                            )
                            // The gallery open is reported with the current top page's name.
                            StateManager.getInstance().topPageName.let { pageName ->
                                AppEventLogger.getInstance().reportEvent("gallery", "page_open", "activity", pageName, null)
                            }

                        }
                }

                AppEventLogger.getInstance().trackClickWithPage("album", null)

            }
            R.id.W1 -> {
                addDispose(PropsDownloader.getPropsList(1).map {
                    val propsId = it.getOrNull(0)?.propsId ?: 0L
                    PropsDownloader.requestDownload(propsId, object : DownloadManager.DownloadListener {
                        override fun onDownloadError(mediaId: Long, errorMsg: String?) {
                        }

                        override fun onDownloadProgress(mediaId: Long, progress: Float) {
                        }

                        override fun onDownloadSuccess(mediaId: Long, path: String?) {
                            if (path != null) {
                                presenter().applyDownloadedProps(mediaId, path)
                            }
                        }

                        override fun onDownloadTimeout(mediaId: Long) {
                        }

                    })
                    it
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { }))
            }
            R.id.V1 -> {
                cvDittoContainer.visibility = View.VISIBLE
                toSmallWindowView(cvDittoContainer)
                rpvDittoSurfaceView.visibility = View.VISIBLE
                rpvDittoSurfaceView.setSurfaceCallback(this)
                rpvDittoSurfaceView.setZOrderOnTop(true)
                rpvDittoSurfaceView.setZOrderMediaOverlay(true)
                val dittoBgmModel = CaptureAudioModel("/storage/emulated/0/DCIM/Camera/08c9ad181c5953793834f8aeb16ff513.mp4")
                dittoBgmModel.id = 11111L
                dittoBgmModel.coverUrl = ""
                dittoBgmModel.duration = 13000L
                dittoBgmModel.isSelected = true
                dittoBgmModel.isVideoFile = true
                dittoBgmModel.endTime = 13000L
                dittoBgmModel.startTime = 0L
                dittoBgmModel.name = "testDittoBgmModel"
                presenter().setBackgroundMusic(dittoBgmModel, true)
            }

            R.id.S -> { //back
                onBackPressed()
            }
            // The filter fragment is removed at once; its back stack entry is popped only while
            // state is not saved, since popBackStackImmediate throws after that.
            R.id.l3 -> { // 移除滤镜弹窗
                childFragmentManager.beginTransaction().apply {
                    mFilterDialogFragment?.let { remove(it) }
                    commitAllowingStateLoss()
                    if (!childFragmentManager.isStateSaved) {
                        childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        }
    }

    override fun onDeleteClick(index: Int) {
        // The presenter deletes the segment and answers through deleteLastSegmentResult.
        presenter().deleteSegment(index)
    }

    override fun onDestroy() {
        // The exit dialog is dismissed before release so it cannot outlive the fragment; pending
        // handler posts are dropped before super.onDestroy.
        exitDialog?.dismiss()
        exitDialog = null
        destroy()
        RecordTopicManager.clear()
        removeNavigationBarListener()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDittoDataBack(data: List<DittoBean>?) {
        // The fragment refreshes its data, and its view too when already added.
        dittoFragment.refreshDataOrRefreshView(data, dittoFragment.isAdded)
    }

    override fun onDittoDownloadSuccess(data: CaptureAudioModel, topicModel: TopicModel?) {
        // Marks resources ready, hides the list, arms the topic clean-up, shows the small window
        // and sets the ditto audio as music.
        isDittoResReady = true
        showOrHideDittoFragment(false)
        needCleanTopicEvent = true
        showDittoView()
        presenter().setBackgroundMusic(data, true)
        topicModel?.let {
            presenter().bindTopic(it)
        }

    }

    fun onDittoPlayerCreated(): SurfaceHolder {
        // Hands the ditto player the same surface that exchangeSurfaceLocation would pick.
        return if (isCameraSurfaceFullScreen) {
            rpvDittoSurfaceView.holder
        } else {
            rpvSurfaceView.holder
        }
    }

    override fun onDittoVideoReady(duration: Long, width: Int, height: Int) {
        // The video is ready, so the card becomes tappable and its cover is removed.
        cvDittoContainer.isClickable = true
        vDittoBg.visibility = View.GONE
    }

    override fun onFragmentHide() {
        // Leaving the page drops the group and detaches the main surface callback, only while the
        // fragment and activity are alive.
        if (isAdded && ActivityStateUtils.isAlive(activity)) {
            setGroupModel(null)
            rpvSurfaceView.setSurfaceCallback(null)
        }
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)
        // On return to group mode with the list open, the business views and close button are
        // hidden again.
        if (!isFirstVisible) {
            if (recordMode == 6) {
                if (groupListFragment.isAdded && !groupListFragment.isHidden) {
                    switchBusinessViews(false)
                    showOrHideCloseBtn(false)
                }
            }
        }
    }

    override fun onGroupDataBack(data: List<GroupTplBean>?) {
        groupListFragment.updateData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        captureResource = arguments?.getString("capture_source")
    }

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // 仅在导航栏显示/隐藏导致的布局变化时重新布局
        if (abs(oldBottom - bottom) != NavigationBarUtils.getNavigationBarHeight(App.INSTANCE.baseContext)) {
            return
        }
        if (tivGroupInteraction.isTemplateApplied()) {
            tivGroupInteraction.relayoutPlaceholders()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated fragment restores the CaptureInfo saved under this key; the presenter is
        // initialized before the layout is inflated.
        val captureInfo = savedInstanceState?.getParcelable<CaptureInfo?>("extra_capture_record_mode")
        val bgmModel = arguments?.getParcelable<CaptureAudioModel?>("extra_capture_bgm_model")
        val groupModel = arguments?.getParcelable<CaptureGroupModel?>("extra_capture_group_model")
        presenter().initCapture(captureInfo, bgmModel, groupModel, captureResource, arguments?.getString("promotion_id"))

        return inflater.inflate(R.layout.y, parent, false)

    }

    override fun onCreateEntranceClick() {
        // Hides the list while keeping the controls hidden, then opens the template dialog.
        showOrHideGroupListFragment(false, false, false)
        showTemplateDialogFragment()
    }

    override fun onCountDownTimeEnd() {
        // The countdown ending at the record end time pauses recording.
        pauseRecord()
    }

    override fun onStart() {
        super.onStart()
        recordLogAfterOpen()
    }

    override fun onStop() {
        recordLogBeforeClose()
        super.onStop()
    }

    override fun onNeedInitAudioParams() {
        // Outside group mode the mode's stored music is applied, enabled when present; the third
        // argument is true only on the first resume with selected music.
        if (recordMode != 6) {
            val audio = modeBgmMap.get(recordMode)
            presenter().setBackgroundMusic(
                audio,
                audio != null,
                audio?.let { isFirstResume() && it.isSelected } ?: false
            )
        } else {
            // In group mode at section 0 after the first resume, nothing is set while there are no
            // group videos; a missing list counts as none.
            if (presenter().getCurrentSectionIndex() == 0 && !isFirstResume()) {
                // Nothing to set up until the group has recorded videos
                val groupVideos = presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos
                if (groupVideos == null || groupVideos.size() == 0) {
                    return
                }
            }
            val enable = isFirstResume() && presenter().getCaptureInfo()?.videoInfo?.groupInfo != null && isVisible
            presenter().setBackgroundMusic(null, false, enable)
        }
    }

    override fun onNeedResumeProps(propsId: Long, isFromChangeMode: Boolean) {
        // Skipped on the first resume unless the call comes from a mode change; the id restored is
        // the one stored for group or for other modes.
        if (isFirstResume() && !isFromChangeMode) {
            return
        }
        val propsId = if (isGroupRecord()) groupModePropsId else commonModePropsId
        presenter().props = propsId
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The vararg spread copies the platform array into a new Array<String> for the presenter.
        presenter().onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onResidualProgressPercent(residualTimePercent: Float) {
        // The bar shows the remaining time, then the done button is re-evaluated.
        spbProgress.setResidualProgressPercent(residualTimePercent)
        refreshDoneVisibility()
    }

    override fun onScaleClick(num: Int, isJustShowCameraImage: Boolean) {
        presenter().scaleSurface(num, isJustShowCameraImage)
    }

    override fun onSetDittoSurfaceComplete(surface: Any?, width: Int, height: Int) {
        // Outside ditto mode the small window is hidden again once its surface is set.
        if (!isDittoRecord()) {
            hideDittoView()
        }
    }

    override fun onSurfaceChanged(surface: Any?, width: Int, height: Int) {
        // Surfaces are ignored until permission is granted. The camera surface goes to
        // startCameraPreview and the other to the video; the roles swap with
        // isCameraSurfaceFullScreen.
        if (allPermissionGranted && surface is Surface) {
            if (isCameraSurfaceFullScreen) {
                // rpv 用作大窗口的时候，用来显示相机，rpv_ditto 用作视频内容
                if (rpvSurfaceView.holder.surface === surface) {
                    startCameraPreview(rpvSurfaceView, surface, width, height)
                } else if (rpvDittoSurfaceView.holder.surface === surface) {
                    presenter().setVideoSurface(surface, width, height)
                }
            } else if (!isCameraSurfaceFullScreen) {
                // rpv 用作小窗口的时候，用来显示视频内容，rpv_ditto 小窗口显示相机
                if (rpvDittoSurfaceView.holder.surface === surface) {
                    startCameraPreview(rpvDittoSurfaceView, surface, width, height)
                } else if (rpvSurfaceView.holder.surface === surface) {
                    presenter().setVideoSurface(surface, width, height)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The init order is fixed: data sets recordMode, then the shared filter settings, preview
        // surface and views, and only then the permission flow.
        initData()
        initFilterAndBeautyToolsData()
        initPreview()
        initView(view)
        checkPermission()
        if (CaptureSettings.isDittoSupported()) {
            getDittoData()
        }
        addDispose(
            RxEventBus.getInstance().observe(PickBgmParams::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe { event ->
                    if (event.source == "capture") {
                        deleteBackgroundMusic()
                    }
                }
        )
        // Music longer than 30 seconds opens the trimmer: start 0 and end 45000 gives 45000 ms, so
        // it opens.
        if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.let { it.endTime - it.startTime > 30_000 } == true) {
            trimmerBackgroundMusic()
        }
        addNavigationBarListener()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a present CaptureInfo is saved; onCreateView then passes null on recreation.
        presenter().getCaptureInfo()?.let { captureInfo ->
            outState.putParcelable("extra_capture_record_mode", captureInfo)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // A running music-cut or countdown dialog resumes its playback; low-performance devices
        // keep the ditto card covered and unclickable.
        resumeTimes++
        if (bgmCutDialogFragment?.dialog?.isShowing == true) {
            presenter().resumeDialogPlayback()
        }
        if (countDownDialogFragment?.dialog?.isShowing == true) {
            presenter().resumeDialogPlayback()
        }
        if (cvDittoContainer.isVisible && presenter().isLowPerformanceDevice()) {
            cvDittoContainer.isClickable = false
            vDittoBg.isVisible = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording is paused before the presenter's pause handling; the dialogs' playback is
        // paused as well.
        pauseRecord()
        presenter().onFragmentPause()

        if (bgmCutDialogFragment?.dialog?.isShowing == true) {
            presenter().pauseDialogPlayback()
        }
        if (countDownDialogFragment?.dialog?.isShowing == true) {
            presenter().pauseDialogPlayback()
        }
    }

    override fun setBackgroundMusicResult(result: Boolean, enable: Boolean, needShowTip: Boolean) {
        // On success the progress bar, music controls and tip are refreshed, and the mode's music
        // copy is stored for later restoration.
        if (result) {
            initProgressBar()
            changeSpeedState()
            initChooseAndCutMusic(enable)
            if (needShowTip && recordMode != 6) {
                ToastUtils.showShort(
                    ResourceUtils.getString(
                        R.string.capture_bgm_duration_tip,
                        IdUtils.formatDuration(IdUtils.toSeconds(presenter().getMaxRecordDuration()))
                    )
                )
            }
            val captureInfo = presenter().getCaptureInfo()
            modeBgmMap.put(recordMode, captureInfo?.videoInfo?.audioBGM?.takeIf { it.isSelected }?.copy())
            // On the first resume a group in the info is applied; later only its placeholders are
            // shown again.
            if (isFirstResume()) {
                captureInfo?.videoInfo?.groupInfo?.let {
                    setGroupModel(it)
                }
            } else {
                if (captureInfo?.videoInfo?.groupInfo != null) {
                    tivGroupInteraction.showPlaceholders()
                }
            }
        } else {
            // On failure the music is cleared by setting null.
            presenter().setBackgroundMusic(null, false)
        }
    }

    override fun pauseRecordResult(result: Boolean, isTooShort: Boolean) {
        setDoneState(isTooShort)
        // Each pause closes a segment on the bar at the current progress.
        spbProgress.addSection(spbProgress.getProgress(), true)
    }

    override fun onProgress(progress: Long) {
        if (hasLyric) {
            val trimStartTime = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.trimStartTime?.toLong() ?: 0L
            val startTime = presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime?.toLong() ?: 0L
            // The lyric position is the music's trim start plus start plus the recording progress:
            // 2000, 1000 and 4000 give 7000.
            plvLyric.updateProgress(trimStartTime + startTime + progress)
        }
    }

    override fun preDeleteLastSegment() {
        // Arms the delete; deleteLastSegmentResult and startRecordResult restore the normal icon,
        // text and twinkle.
        tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_capture_delete_confirm, 0, 0, 0)
        tvDelete?.setText(R.string.capture_delete_confirm)
        spbProgress.setLastSectionTwinkle(true)
    }

    override fun onReadyToExchangeSurface() {
        // The video moves to the surface that showed the camera and the camera to the other, and
        // the ghost picture follows the camera. The flag flips last so both branches use the old
        // arrangement.
        if (isCameraSurfaceFullScreen) {
            presenter().setVideoSurface(
                rpvSurfaceView.holder.surface,
                rpvSurfaceView.width,
                rpvSurfaceView.height
            )
            presenter().setCameraSurface(
                rpvDittoSurfaceView.holder.surface,
                rpvDittoSurfaceView.width,
                rpvDittoSurfaceView.height
            )
            flCameraContainer.removeView(ivGhostPic)
            cvDittoContainer.addView(ivGhostPic)
        } else {
            presenter().setVideoSurface(
                rpvDittoSurfaceView.holder.surface,
                rpvDittoSurfaceView.width,
                rpvDittoSurfaceView.height
            )
            presenter().setCameraSurface(
                rpvSurfaceView.holder.surface,
                rpvSurfaceView.width,
                rpvSurfaceView.height
            )
            cvDittoContainer.removeView(ivGhostPic)
            flCameraContainer.addView(ivGhostPic)
        }
        isCameraSurfaceFullScreen = !isCameraSurfaceFullScreen
    }

    override fun onPlaceholderClick(num: Int) {
        setUserPosition(num)
    }
    override fun setGroupModelResult(result: Boolean, needShowTip: Boolean, templateViewModel: TemplateViewModel?) {
        val logMessage = "setGroupModelResult:$result"
        if (result) {
            // On success the group views, progress bar and template view are set up; the tip shows
            // once, and the segment tip only while visible.
            switchGroupModeViews(true)
            initProgressBar()
            changeSpeedState()
            updateTemplateInteractionView(templateViewModel)
            // 第一次进入显示一次群合唱模板说明提示
            if (AppPreferences.isFirstShowGroupTemplateTip()) {
                AppPreferences.setFirstShowGroupTemplateTip(false)
                showJoinGroupTemplateTip()
            }
            templateViewModel?.run { presenter().refreshGroupData() }
            if (needShowTip && this.isVisible) ToastUtils.showShort(ResourceUtils.getString(R.string.capture_p0, ServerClock.formatDate(presenter().getSegmentTime())))
        }

        // The template status follows the result, success or not.
        tivGroupInteraction.setTemplateStatus(result)
    }

    fun setListener(listener: RecordPageCallback?) {
        this.listener = listener
    }

    fun setOutListener(outListener: CaptureEventListener?) {
        this.outListener = outListener
    }

    /**
     * 设置用户位置
     * @param result Boolean
     * @param pos Int
     */
    override fun setUserPositionResult(result: Boolean, pos: Int) {
        if (result) {
            tivGroupInteraction.setCurrentUserPosition(pos)
            initProgressBar()
            // The delete button appears only when segments exist.
            enableDeleteSegmentBtn(presenter().getSegmentCount() != 0)
        }
    }

    /**
     * 显示相册最新一张照片
     * @param path Uri?
     */
    override fun showAlbumLatestPhoto(path: Uri?) {
        // The latest album item is shown center-cropped with 2 dp rounded corners.
        GlideHelper.withFragment(this).load(path).transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(2f))).into(ivAlbumEntrance)
    }

    /**
     * 显示捕获成功视图。录制成功后会走到这里
     */
    override fun showCaptureSuccess() {
        // The presenter is released before the info is read and passed to the edit page.
        destroy()
        val captureInfo = presenter().getCaptureInfo()
        captureInfo?.recordMode = recordMode
        captureInfo?.videoInfo?.let {
            // needShowLyric is true only when the music has a non-empty lyric path.
            captureInfo.videoInfo?.audioBGM?.lyricPath.let { lyricPath -> it.needShowLyric = lyricPath.isNullOrEmpty() == false }
        }
        if (captureInfo != null) {
            logCaptureVideoDone(captureInfo)
        }
        val intent = Intent()
        context?.let {
            intent.setClass(it, CaptureEditActivity::class.java)
            intent.putExtra("extra_capture_info", captureInfo)
            intent.putExtra("capture_source", captureResource)
            // Started for result, the edit page returns under 101 to processEditResult.
            if (isStartForResult) {
                intent.putExtra("key_is_start_for_result", true)
                startActivityForResult(intent, 101)
            } else {
                startActivity(intent)
            }
        }
    }
    fun showCountDownDialog(audioBGM: CaptureAudioModel, audioPath: String, lastPlayTime: Long,
                            durationTime: Long, audioDuration: Long, audioStartTime: Long) {
        // Seeking previews the music; confirming restarts the music over its own range, not the
        // selected one, then runs the countdown and, if still resumed, starts recording with
        // endTime as its end.
        countDownDialogFragment = CaptureCountDownDialogFragment.newInstance(audioPath, lastPlayTime, durationTime, audioDuration, audioStartTime,
                object : CaptureCountDownDialogFragment.TimeListener {
                    override fun onSeek(startTime: Long, endTime: Long) {
                        if (!isAdded) {
                            return
                        }
                        if (audioBGM.isSelected) {
                            presenter().seekBgm(startTime, endTime, false)
                        }
                    }

                    override fun onConfirm(startTime: Long, endTime: Long) {
                        if (!isAdded) {
                            return
                        }
                        Logger.debugTagged("CountDownSelectWaveView", "countDown-------开始时间=$startTime--------endTime=$endTime")
                        if (audioBGM.isSelected) {
                            presenter().setBgmRange(audioBGM.startTime, audioBGM.endTime)
                            presenter().prepareBgm()
                            presenter().startBgm()
                        }
                        vCountDown.startCountdown()
                        showOrHideCloseBtn(false)
                        vCountDown.timeEndListener = object : CountDownView.TimeEndListener {
                            override fun onCountdownEnd() {
                                if (presenter().isResumed()) {
                                    showOrHideCloseBtn(true)
                                    switchBusinessViews(true)
                                    startRecord()
                                    presenter().setRecordEndTime(endTime)
                                }
                            }

                            override fun onCancel() {
                                showOrHideCloseBtn(true)
                                switchBusinessViews(true)
                            }
                        }
                    }

                    override fun onDismiss() {
                        if (!isAdded) {
                            return
                        }
                        // Dismissing without confirming restarts the music and restores the
                        // controls.
                        if (audioBGM.isSelected) {
                            presenter().setBgmRange(audioBGM.startTime, audioBGM.endTime)
                            presenter().prepareBgm()
                            presenter().startBgm()
                        }
                        switchBusinessViews(true)
                    }
                })

        countDownDialogFragment?.let { dialogFragment ->
            dialogFragment.showAllowingStateLoss(childFragmentManager, CaptureFragment::class.java.simpleName)
        }
        switchBusinessViews(false)
    }

    /**
     * 显示脸部效果
     */
    override fun showFaceThemeView() {
        val selectedFilter = CaptureSettings.getRecordBeauty()
        val filterType = selectedFilter?.filterType ?: -1
        // With no saved beauty (-1) the dialog opens on 20201.
        showFilterDialog(1, if (filterType == -1) 20201 else filterType)
    }

    /**
     * 显示滤镜
     */
    override fun showFilterView() {
        val selectedFilter = CaptureSettings.getRecordFilter()
        val filterType = selectedFilter?.filterType ?: -1
        // With no saved filter (-1) the dialog opens on 30001.
        showFilterDialog(0, if (filterType == -1) 30001 else filterType)
    }

    /**
     * 显示残影图片
     * @param picturePath String
     */
    override fun showGhostPicture(picturePath: String) {
        // Group mode loads the picture but keeps its view hidden.
        ivGhostPic.visibility = if (recordMode == 6) View.GONE else View.VISIBLE
        GlideHelper.withFragment(this).load(picturePath).dontAnimate().into(ivGhostPic)
    }

    /**
     * Show init audio server error 初始化音频引擎失败
     * @param mediaExp SMMediaException
     */
    override fun showInitAudioServerError(mediaExp: SMMediaException) {
        showErrorDialog()
    }

    /**
     * Show load so error
     * 加载so文件错误
     */
    override fun showLoadSoError(mediaExp: SMMediaException) {
        showErrorDialog()
    }

    /**
     * 显示/隐藏loading框
     * @param isShow 是否显示
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * 显示歌词
     * @param lyricInfo LyricInfo
     * @param startTime Long
     */
    override fun showLyric(lyricInfo: LyricInfo, startTime: Long) {
        flLyric.visibility = View.VISIBLE
        plvLyric.setKaraokeMode(true)
        plvLyric.reset()
        plvLyric.setLyric(lyricInfo)
        plvLyric.state = 1
        plvLyric.updateProgress(startTime)
        hasLyric = true
    }


    private fun showLyric() {
        // Unlike the overload above, only the container is shown; hasLyric is not changed.
        flLyric.visibility = View.VISIBLE
    }

    /**
     * 显示麦克风被占用dialog
     */
    override fun showMicrophoneIsOccupiedDialog() {
        showErrorDialog()
    }

    /**
     * 录制权限获取成功
     */
    override fun showPermissionGranted() {
        // The flag is set first so the surface callbacks accept surfaces from here on.
        allPermissionGranted = true
        hideRecordingPermissionFragment()
        presenter().initAudio()
        presenter().initVideo()
        // The current surface is started with needAwaitWH false, so an unmeasured surface waits
        // for onSurfaceChanged.
        rpvSurfaceView.holder?.surface?.let {
            startCameraPreview(rpvSurfaceView, it, rpvSurfaceView.width, rpvSurfaceView.height, false)
        }
        // The ditto guide waits until the music tip has been shown, and runs after the switcher's
        // pending layout.
        if (CaptureSettings.hasShownBgmTip()) {
            flSwitchMode.post {
                showDittoTipGuideIfNeed()
            }
        }
        presenter().loadBackgroundMusic()
        // In mode 3 a topic or song id opens the music picker at once.
        if (recordMode == 3 && (RecordTopicManager.captureTopic != null || RecordTopicManager.captureSongId?.isEmpty() == false)) {
            chooseBackgroundMusic()
        }

        val autoLoadProp = this.autoLoadProp
        if (autoLoadProp != null) {
            // 录制模式 6 不自动加载道具，后续流程也不再执行
            if (recordMode == 6) {
                return
            }
            autoLoadPropDialogFragment = DownloadPropFragment.newInstance(object : DownloadCallback {
                override fun onSuccess(model: PropsDbModel, propsResource: String?) {
                    presenter().switchProps(model.propsId, propsResource)
                    changePropsEntranceIcon(model.iconUrl)
                }

                override fun onFailed(msg: String) {

                }

            }, autoLoadProp)
            autoLoadPropDialogFragment?.let { dialogFragment ->
                dialogFragment.showAllowingStateLoss(childFragmentManager,
                        autoLoadPropDialogFragment?.tag)
            }
        }
        // Reached in group mode only when autoLoadProp is null, because of the return above; the
        // group is applied 200 ms later through the shared handler.
        if (recordMode == 6) {
            arguments?.apply {
                getParcelable<CaptureGroupModel>("extra_capture_group_model")?.let { group ->
                    handler.postDelayed({ presenter().setGroupModel(group) }, 200)
                }
            }
        }
    }

    /**
     * 权限被拒
     */
    override fun showPermissionRefused() {
        // The settings page returns under 100, which calls checkPermission again.
        LocationPermissionHelper.openPermissionSettingsForFragment(this, 100)
    }

    /**
     * 显示请求权限界面
     */
    override fun showRequestPermission() {
        showRecordingPermissionFragment()
    }

    /**
     * 录制结束时报错
     */
    override fun showStopErrorView() {
        showErrorDialog()
    }

    /**
     * 视频太短提示
     */
    override fun showVideoCaptureTooShortTip(realCapturedDuration: Long) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.capture_video_too_short, 5L))
    }

    /**
     * 视频服务错误
     */
    override fun showVideoServerError(errorMsg: String, e: SMVideoException) {
        showErrorDialog()
    }

    /**
     * 开始录制的结果
     * @param isStart Boolean
     */
    override fun startRecordResult(isStart: Boolean) {
        // Resets the delete button's armed look and disables music changes while a segment exists.
        tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.Q, 0, 0, 0)
        tvDelete?.setText(R.string.capture_g0)
        spbProgress.setLastSectionTwinkle(false)
        enableOperationBackgroundMusic(false)
        tivGroupInteraction.markUserRecord(true)
    }

    /**
     * Surface 销毁
     */
    override fun surfaceDestroyed(surface: Any?) {
        val logMessage = "destroySurface:${System.currentTimeMillis()}"
        // Only the destroyed surface that carries the camera in the current arrangement releases
        // it.
        if (isCameraSurfaceFullScreen && rpvSurfaceView.holder?.surface == surface) {
            presenter().releaseSurface()
        } else if (!isCameraSurfaceFullScreen && rpvDittoSurfaceView.holder?.surface == surface) {
            presenter().releaseSurface()
        }

    }

    /**
     * 转换道具返回状态结果
     * @param isSuccess Boolean
     */
    override fun switchPropsResult(isSuccess: Boolean, propsId: Long) {
        if (isSuccess) {
            // The id is stored for the kind of mode active now, so onNeedResumeProps restores it
            // later.
            if (isGroupRecord()) {
                groupModePropsId = propsId
            } else {
                commonModePropsId = propsId
            }
        }
    }

    /**
     * 照相结果
     */
    override fun takePhotoResult(isSuccess: Boolean) {
        if (isSuccess) {
            showCaptureSuccess()
        }
    }

    /**
     * 更新counting倒计时
     */
    override fun updateCountDown(countDownSecond: Int) {
        // 6 and 3 seconds have their own icons; any other value uses the default icon.
        ivCountDown.setImageResource(when (countDownSecond) {
            6 -> R.drawable.c
            3 -> R.drawable.b
            else -> R.drawable.d
        })
        vCountDown.countSecond = countDownSecond
    }

    /**
     * 更新各项之间相关联通用参数.
     */
    override fun updateEachOtherCommonParams(baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel?) {
        // Unlike initFilterAndBeautyToolsData, the values go straight to the presenter and the
        // countdown icon is updated.
        this.baseRecordFilterAndBeauty = baseRecordFilterAndBeauty
        baseRecordFilterAndBeauty?.filterBean?.let {
            fsvFilters.setCurrentItem(it)
            presenter().setFilter(it)

        }
        baseRecordFilterAndBeauty?.beautyBean?.let {
            // 更新美型
            presenter().setBeauty(it)
        }
        baseRecordFilterAndBeauty?.countDownTime?.apply {
            if (this != presenter().countDownTime) {
                presenter().setCountDownTime(this)
                updateCountDown(this)
            }
        }
        // 更新闪光灯UI
        updateFlashStatus()
    }

    /**
     * 添加视频服务
     */
    override fun updateVideoServer() {
        // Skipped once detached or when the activity is gone; the surface callback is attached
        // before the server starts.
        if (!isAdded || !ActivityStateUtils.isAlive(activity)) {
            return
        }
        rpvSurfaceView.setSurfaceCallback(this)
        presenter().startVideoServer()
    }

    override fun createPresenter(): CapturePresenter {
        // The presenter is a RecordPresenter; casts to CapturePresenter elsewhere rely on that.
        return RecordPresenter()
    }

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
        super.onDestroyView()
        AppMethodBeat.o(123316)
    }

    override fun initAudioServer() {
    }
}

