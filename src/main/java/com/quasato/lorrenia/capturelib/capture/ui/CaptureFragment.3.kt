package com.quasato.lorrenia.capturelib.capture.ui

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.adapter.RecordModeAdapter
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.contract.CaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.view.viewpagergallery.ScalePageTransformer
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class CaptureFragment : MVPFragment<CaptureView, CapturePresenter>(), CaptureView, SurfaceCallback, View.OnClickListener, DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener, TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {

    private lateinit var rpvSurfaceView: STSurfaceView
    private var listener: RecordPageCallback? = null

    //当前录制模式
    private var recordMode: Int = 0

    /**
     * Background music kept per record mode, keyed by mode value; a null value means no music for
     * that mode.
     */
    private val modeBgmMap = SparseArray<CaptureAudioModel?>()
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private var isStartForResult: Boolean = false
    private var permissionFragment: RecordingPermissionFragment? = null
    private var loadingDialog: LoadingDialog2? = null
    private var initPropsId: Long = 0L
    private var enableAlbum = false
    private var recordModesOnDisplay: Array<String>? = null
    private var captureResource: String = ""

    /**
     * Each AppMethodBeat.i call is paired with an o call using the same id, so both must bracket
     * the whole body, including before every return.
     */
    private fun getPublicLogParams(): Map<String, String> {
        AppMethodBeat.i(123099)
        val map = mapOf("capture_source" to captureResource)
        AppMethodBeat.o(123099)
        return map
    }

    /**
     * 获取当前速度等级
     */
    private fun getCurrentSpeed(@IdRes checkedId: Int): Int {
        AppMethodBeat.i(123140)
        // Reads the group's current selection instead of the argument; in the change callback the
        // two match. Mapping: normal 0, faster 1, fastest 2, slower 3, slowest 4, and any other id
        // falls back to 0.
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
        AppMethodBeat.i(123171)
        // Close button and business views are restored only if the count-down was actually
        // showing.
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
            // Allowing state loss keeps the removal from throwing if the state is already saved.
            // The page callback is told only when a permission fragment exists.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            listener?.onPermissionFragmentShow(false)
        }
        AppMethodBeat.o(122760)
    }

    /**
     * 初始化音视频编辑控制器
     */
    private fun initAVController(avController: AudioVideoController?) {
        AppMethodBeat.i(122608)
        if (avController != null) {
            presenter().setAVController(avController)
        } else {
            // Without a controller no recording can proceed, so an error dialog is shown instead.
            showErrorDialog()
        }
        AppMethodBeat.o(122608)
    }

    /**
     * 初始化选择和剪切音乐
     */
    private fun initChooseAndCutMusic(enable: Boolean) {
        AppMethodBeat.i(122708)
        // In ditto recording the music label always shows the select prompt and the delete icon
        // stays hidden.
        if (enable && !isDittoRecord()) {
            tvBGMName.text = presenter().getBgmName()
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
        updateCountDown(presenter().getCountDownTime())
        AppMethodBeat.o(122678)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(122644)
        // Mode is corrected before it is used as the key for the music entry below, so the entry
        // lands under the corrected mode.
        recordMode = arguments?.getInt("extra_capture_record_mode") ?: 0
        correctRecordMode()
        // Music is stored only when it is marked selected; otherwise this mode maps to null.
        val bgm = if (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.isSelected == true) {
            presenter().getCaptureInfo()?.videoInfo?.audioBGM
        } else {
            null
        }
        modeBgmMap.put(recordMode, bgm?.copy())
        // The default only applies when there are no arguments at all; a bundle without this key
        // yields false.
        enableAlbum = arguments?.getBoolean("extra_capture_album_entrance") ?: true
        isStartForResult = arguments?.getBoolean("extra_is_start_for_result") ?: false
        initPropsId = arguments?.getLong("extra_capture_props_id") ?: 0L
        // Modes are matched by their display text, so the ditto entry is dropped by comparing
        // against its localized label when ditto is unsupported.
        recordModesOnDisplay = ResourceUtils.getStringArray(R.array.capturelib_record_modes)?.filter {
            (CaptureSettings.isDittoSupported() || it != ResourceUtils.getString(R.string.capturelib_record_mode_ditto))
        }?.toTypedArray()
        AppMethodBeat.o(122644)
    }

    /**
     * 初始化滤镜、美颜、倒计时
     */
    private fun initFilterAndBeautyToolsData() {
        AppMethodBeat.i(123179)
        baseRecordFilterAndBeauty?.filterBean?.run {
            CaptureSettings.saveRecordFilter(this)
        }
        baseRecordFilterAndBeauty?.beautyBean?.run {
            CaptureSettings.saveRecordBeauty(this)
        }
        baseRecordFilterAndBeauty?.countDownTime?.run {
            // Count-down time is written to the presenter only when it differs from the current
            // value.
            if (this != presenter().getCountDownTime()) {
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
        AppMethodBeat.i(122651)
        // An outer surface from the page callback wins; the inner view is shown only as the
        // fallback. This assigns the lateinit field and must run before anything reads
        // rpvSurfaceView.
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
        AppMethodBeat.i(122705)
        // The bar is hidden while the group template list is visible, and INVISIBLE keeps its
        // layout space.
        if (isAllowRecord() && !groupListFragment.isVisible) {
            spbProgress.visibility = View.VISIBLE
            spbProgress.setMax(presenter().getMaxDuration())
            spbProgress.setMinProgress(presenter().getMinDuration())
            // Progress marks are segment end times; null when there is no capture info.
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
            // Keeps every mode page alive, capped at 5.
            vpSwitchMode.offscreenPageLimit = Math.min(recordModesOnDisplay?.size ?: 0, 5)
            // With more than one mode the pager opens on the second page, which maps to mode 3
            // below; with one mode it opens on page 0.
            val startIndex = if ((recordModesOnDisplay?.size ?: 0) > 1) 1 else 0
            vpSwitchMode.adapter = RecordModeAdapter(this, recordModesOnDisplay, startIndex)
            flSwitchMode.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    AppMethodBeat.i(122258)
                    // Touches on the wider frame are forwarded so the pager can be swiped outside
                    // its own bounds.
                    val bool = vpSwitchMode.dispatchTouchEvent(event)
                    AppMethodBeat.o(122258)
                    return bool
                }
            })
            vpSwitchMode.setPageTransformer(true, ScalePageTransformer())
            vpSwitchMode.currentItem = startIndex
            vpSwitchMode.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    AppMethodBeat.i(122265)
                    // Pager position maps to record mode as 0→0, 1→3, 2→4, 3→5, and only position
                    // 3 shows the ditto fragment. Other positions change nothing. Positions index
                    // the filtered list, so without ditto support position 3 is never reached.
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
            flSwitchMode.visibility = if (isAllowChangeMode()) View.VISIBLE else View.GONE
        }
        AppMethodBeat.o(122715)
    }

    /**
     * 初始化小窗口
     */
    private fun initSmallWindow() {
        AppMethodBeat.i(122681)
        rpvDittoSurfaceView.setSurfaceCallback(this)
        // Both z-order flags put the small ditto window above the main preview surface. It shares
        // this fragment's surface callback with the main preview.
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
        // Normal is checked before the listener is attached, so the initial selection does not
        // push a speed to the presenter.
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
}
