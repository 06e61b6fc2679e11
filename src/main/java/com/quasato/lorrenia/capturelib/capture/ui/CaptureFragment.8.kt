package com.quasato.lorrenia.capturelib.capture.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.CaptureEditHandler
import com.quasato.lorrenia.capturelib.MediaPickHandler
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.SMMediaBridgeActivity
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoBean
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.FileProviderUtils
import com.lorrenia.framework.utils.ResourceUtils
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
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * 录制Fragment
 */
class CaptureFragment : MVPFragment<CapturePresenter, RecordCaptureView>(), RecordCaptureView,
    SurfaceCallback,
    View.OnClickListener, DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener,
    View.OnLayoutChangeListener {

    private var captureResource: String? = null

    private lateinit var rpvSurfaceView: STSurfaceView

    private var isCameraSurfaceFullScreen: Boolean = false
    private var isDittoResReady: Boolean = false


    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment

    private var recordMode: Int = 0

    private var handler = Handler()
    private var needCleanTopicEvent: Boolean = false

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.Q -> {
                switchCamera()
                AppEventLogger.getInstance().trackClickWithPage("camera_switch", null)
            }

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
                presenter().showFilterDialog()
            }

            R.id.s0 -> { // 速度
                // The switcher's selected state mirrors whether the speed panel is visible, so
                // each click toggles both together.
                if (ivSpeedSwitcher.isSelected) {
                    rgSpeed.visibility = View.GONE
                    ivSpeedSwitcher.isSelected = false
                } else {
                    rgSpeed.visibility = View.VISIBLE
                    ivSpeedSwitcher.isSelected = true
                }
            }

            // Both flash buttons share the same toggle.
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
            R.id.T -> {
                presenter().openMediaSettings()
            }
            R.id.a0 -> {
                // Recording is paused locally before the presenter resumes it in the current
                // recordMode.
                pauseRecord()
                presenter().resumeRecord(recordMode)
            }
            R.id.t2 -> {
                presenter().startRecord()
            }
            R.id.s2 -> {
                presenter().startRecord()
            }
            R.id.l -> {
                // Top and bottom are picked from the same flag, so one click always swaps the two
                // previews whichever is full screen now.
                val topPreviewView = if (isCameraSurfaceFullScreen) rpvSurfaceView else rpvDittoSurfaceView
                val bottomPreviewView = if (isCameraSurfaceFullScreen) rpvDittoSurfaceView else rpvSurfaceView
                exchangeSurfaceLocation(bottomPreviewView, topPreviewView)
            }
            R.id.J -> {
                context?.let {
                    PhotoAlbum.from(this)
                        .choose(SMMediaBridgeActivity.mediaTypes())
                        .apply {
                            countable(false)
                            // 20971520 bytes is 20 × 1024 × 1024, matching the "20M" text shown to
                            // the user.
                            addFilter(ImageSizeFilter(20971520, ResourceUtils.getString(R.string.f0, "20M")))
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
                            StateManager.getInstance().topPageName.let { pageName ->
                                AppEventLogger.getInstance().reportEvent("gallery", "page_open", "activity", pageName, null)
                            }

                        }
                }

                AppEventLogger.getInstance().trackClickWithPage("album", null)

            }
            R.id.W1 -> {
                // Only one props entry is loaded. If the list is empty the id falls back to 0L.
                // The download starts inside map as a side effect and the list passes through
                // unchanged.
                addDispose(PropsDownloader.loadProps(1).map {
                    val propsId = it.getOrNull(0)?.getPropsId() ?: 0L
                    PropsDownloader.requestDownload(propsId, object : DownloadManager.DownloadListener {
                        override fun onDownloadError(mediaId: Long, errorMsg: String) {
                        }

                        override fun onDownloadProgress(mediaId: Long, progress: Float) {
                        }

                        // Props are applied only on success with a non-null path. Errors, timeouts
                        // and progress are ignored, and the empty subscribe error consumer
                        // swallows load failures.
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
                dittoBgmModel.videoFile = true
                dittoBgmModel.endTime = 13000L
                dittoBgmModel.startTime = 0L
                dittoBgmModel.name = "testDittoBgmModel"
                presenter().setBackgroundMusic(dittoBgmModel, true)
            }

            R.id.S -> { //back
                onBackPressed()
            }
            R.id.l3 -> { // 移除滤镜弹窗
                // The removal is committed with state loss allowed so it does not throw after
                // onSaveInstanceState. popBackStackImmediate would throw once state is saved,
                // hence the isStateSaved guard.
                childFragmentManager.beginTransaction().apply {
                    remove(mFilterDialogFragment)
                    commitAllowingStateLoss()
                    if (!childFragmentManager.isStateSaved) {
                        childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        }
    }

    override fun onDeleteClick(index: Int) {
        presenter().deleteSegment(index)
    }

    /**
     * Pending handler callbacks are dropped before super.onDestroy, so no posted work runs on a
     * destroyed fragment. The topic manager is reset here too.
     */
    override fun onDestroy() {
        destroy()
        RecordTopicManager.reset()
        removeNavigationBarListener()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDittoDataBack(data: MutableList<DittoBean>?) {
        // The second argument tells dittoFragment whether it is currently attached.
        dittoFragment.refreshDataOrRefreshView(data, dittoFragment.isAdded)
    }

    /**
     * The ready flag is set and the ditto list hidden before the ditto view is shown and its music
     * applied. A topic is bound only when the download supplied one.
     */
    override fun onDittoDownloadSuccess(data: CaptureAudioModel, topicModel: TopicModel?) {
        isDittoResReady = true
        showOrHideDittoFragment(false)
        needCleanTopicEvent = true
        showDittoView()
        presenter().setBackgroundMusic(data, true)
        topicModel?.let {
            presenter().bindTopic(it)
        }

    }

    /**
     * The surface handed to the ditto player depends on isCameraSurfaceFullScreen, so the ditto
     * video follows whichever view exchangeSurfaceLocation has moved. The result must stay in step
     * with the top/bottom choice in the swap click.
     */
    override fun onDittoPlayerCreated(): SurfaceHolder {
        return if (isCameraSurfaceFullScreen) {
            rpvDittoSurfaceView.holder
        } else {
            rpvSurfaceView.holder
        }
    }

    /**
     * The container becomes clickable and the placeholder background is hidden only once the ditto
     * video reports it is ready.
     */
    override fun onDittoVideoReady(duration: Long, width: Int, height: Int) {
        cvDittoContainer.isClickable = true
        vDittoBg.visibility = View.GONE
    }

    /**
     * Work runs only while attached with a live activity. It clears the group model and detaches
     * this fragment as the surface callback.
     */
    override fun onFragmentHide() {
        if (isAdded && ActivityStateUtils.isAlive(activity)) {
            setGroupModel(null)
            rpvSurfaceView.setSurfaceCallback(null)
        }
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)
        // Only on a repeat showing in record mode 6 with the group list visible are the business
        // views and close button hidden again. This keeps the list in front.
        if (!isFirstVisible) {
            if (recordMode == 6) {
                if (groupListFragment.isAdded && !groupListFragment.isHidden) {
                    switchBusinessViews(false)
                    showOrHideCloseBtn(false)
                }
            }
        }
    }

    override fun onGroupDataBack(data: MutableList<GroupTplBean>?) {
        groupListFragment.updateData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // captureResource is read in onCreate because onCreateView passes it to initCapture, and
        // onCreate always runs first.
        captureResource = arguments?.getString("capture_source")
    }

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // 仅在导航栏显示/隐藏导致的布局变化时重新布局
        if (abs(oldBottom - bottom) != NavigationBarUtils.getNavigationBarHeight(App.INSTANCE.baseContext)) {
            return
        }
        // Relayout runs only when the bottom edge moved by exactly the navigation bar height. For
        // example, with a 120 px bar, bottom going from 1920 to 1800 gives 120 and relayouts; a
        // keyboard shift of 700 returns early.
        if (tivGroupInteraction.isTemplateApplied()) {
            tivGroupInteraction.relayoutPlaceholders()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The capture info comes from savedInstanceState, so it is null on first creation. The bgm
        // and group models come from the fragment arguments instead.
        val captureInfo = savedInstanceState?.getParcelable<CaptureInfo?>("extra_capture_record_mode")
        val bgmModel = arguments?.getParcelable<CaptureAudioModel?>("extra_capture_bgm_model")
        val groupModel = arguments?.getParcelable<CaptureGroupModel?>("extra_capture_group_model")
        presenter().initCapture(captureInfo, bgmModel, groupModel, captureResource, arguments?.getString("promotion_id"))

        return inflater.inflate(R.layout.y, parent, false)

    }

    /**
     * The group list is hidden before the template dialog opens so the two do not overlap.
     */
    override fun onCreateEntranceClick() {
        showOrHideGroupListFragment(false, false, false)
        showTemplateDialogFragment()
    }

    /**
     * When the countdown ends, recording is paused rather than stopped.
     */
    override fun onCountDownTimeEnd() {
        pauseRecord()
    }

}
