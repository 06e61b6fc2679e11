package com.quasato.lorrenia.capturelib.capture.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import kotlin.math.roundToInt

class CaptureFragment : MVPFragment<CapturePresenter, RecordCaptureView>(), RecordCaptureView, SurfaceCallback, View.OnClickListener, DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener, TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {
    companion object {
        /**
         * Request code for the audio trimmer; its result comes back to onActivityResult under this
         * value.
         */
        const val REQUEST_AUDIO_CUT = 0x66
    }

    private var permissionFragment: RecordingPermissionFragment? = null
    private var exitDialog: Dialog? = null

    private var recordMode: Int = 0
    private var enableAlbum: Boolean = false
    private var isDittoResReady = false
    
    private var autoLoadPropDialogFragment: DownloadPropFragment? = null

    private var outListener: CaptureEventListener? = null
    private var listener: RecordPageCallback? = null

    private var tvDelete: TextView? = null

    private fun showRecordingPermissionFragment() {
        // Only the first call creates the permission fragment and notifies the listener. Later
        // calls do nothing while permissionFragment stays set.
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
                // This avoids adding the same fragment twice. commitAllowingStateLoss still
                // commits after state is saved, but the addition is not kept if state is restored.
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
            builder.setMessageFromRes(R.string.i0)
            builder.setPositiveButtonWithListener(R.string.h0, DialogInterface.OnClickListener { dialog, which ->
                closeCurrentPage()
            })
            builder.setNegativeButtonWithListener(R.string.f, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            if (showReShoot) {
                builder.setNegativeButtonWithListener(R.string.j0, DialogInterface.OnClickListener { dialog, which ->
                    reShoot()
                })
            }
            // The dialog is kept in exitDialog so it can be reached after it is shown.
            exitDialog = builder.create()
            exitDialog?.run {
                this.show()
            }
        }
    }

    private fun showTemplateDialogFragment() {
        val dialog = CaptureTemplateDialogFragment.createInstance()
        dialog.setDialogListener(object : CaptureTemplateDialogFragment.DialogListener {
            override fun onShown() {
                switchBusinessViews(false)
            }

            // On dismiss the business views return in the non-recording layout. In mode 6,
            // existing group info shows the progress bar; without it the group list opens.
            override fun onDismissed() {
                switchBusinessViews(true)
                switchRecodingViews(false)
                if (recordMode == 6) {
                    val info = presenter().getCaptureInfo()
                    info?.videoInfo?.groupInfo?.let {
                        spbProgress.visibility = View.VISIBLE
                        // The flag is stored before the tip is shown, so the tip appears at most
                        // once across sessions.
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
                // The template is carried over as id, local zip path and version.
                val model = CaptureGroupModel(templateDBModel.templateId, templateDBModel.zipLocalPath)
                model.version = templateDBModel.templateVersion
                setGroupModel(model)
            }

        }
        showAllowingStateLoss(dialog, childFragmentManager, CaptureTemplateDialogFragment::class.java.simpleName)
    }
    
    /**
     * 启动相机预览
     */
    private fun startCameraPreview(view: View, surface: Surface, width: Int, height: Int, needAwaitWH: Boolean = true) {
        // A zero width or height means the surface is not measured yet. The call is deferred to
        // the next animation frame with the same arguments. With needAwaitWH false, a zero-sized
        // surface is never passed to the presenter.
        if (width > 0 && height > 0) {
            presenter().setPreviewSurface(surface, width, height)
        } else {
            if (needAwaitWH) {
                view.postOnAnimation {
                    presenter().setPreviewSurface(surface, width, height)
                }
            }
        }
    }

    private fun startRecord() {
        if (!checkStartRecordCondition()) return
        logRecordStart()

        // The UI enters the recording layout only when the engine reports a successful start. A
        // failed start leaves every control as it was, but the start event is already logged.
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
        if (open) {
            llFilter.visibility = View.VISIBLE
            llProps.visibility = View.VISIBLE
            // Countdown is offered only when recording is allowed and the capture is not a ditto
            // recording.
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
            // Capture mode 0 shows the album, mode switch and music entries. Any other mode shows
            // the delete and done buttons instead.
            if (presenter().getCaptureMode() == 0) {
                if (enableAlbum && !isDittoRecord()) {
                    llAlbumEntrance.visibility = View.VISIBLE
                }
                if (isAllowChangeMode()) {
                    flSwitchMode.visibility = View.VISIBLE
                }
                vSwitchModeIndicator.visibility = View.VISIBLE
                // Background music choice is hidden for ditto and group recordings.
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
            // Flash is shown only for the rear camera.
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
            // The album entrance is touched only when the album is enabled, since these methods
            // never show it otherwise.
            if (enableAlbum) {
                llAlbumEntrance.visibility = View.GONE
            }

            // While ditto resources are not ready, only the filter list is hidden and the mode
            // switch stays. Otherwise the mode switch and its indicator are hidden and the filter
            // list stays.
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
        // Facing is read before switching. Leaving front mode therefore shows the flash switch,
        // and leaving rear mode resets the flash icon and hides it.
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
            // While recording, done button visibility is left to refreshDoneVisibility.
            refreshDoneVisibility()
            // Group interaction editing is disabled for the duration of recording and re-enabled
            // in the branch below.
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
                if (isAllowChangeMode()) {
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
        // The cast requires the view to sit in a FrameLayout; any other parent throws
        // ClassCastException.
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
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // The small window is a quarter of the screen width at a 9:16 portrait ratio. For example,
        // a 1080 px wide screen gives 270 x 480 px.
        layoutParams.width = (DeviceInfoUtils.getScreenWidth() * 0.25f).roundToInt()
        layoutParams.height = (DeviceInfoUtils.getScreenWidth() * 0.25f * 16 / 9).roundToInt()
        // The small window is offset 10dp from the left and 76dp from the top of its FrameLayout
        // parent.
        layoutParams.setMargins(DensityUtils.dpToPx(10f), DensityUtils.dpToPx(76f), 0, 0)
        view.layoutParams = layoutParams
    }

    private fun trimmerBackgroundMusic() {
        val intent = Intent(context, TrimmerRecordingActivity::class.java)
        val model = presenter().getCaptureInfo()?.videoInfo?.audioBGM
        // The current background music model is passed as is and may be null.
        intent.putExtra("key_bgm_model", model)
        intent.putExtra("open_capture_page", false)
        startActivityForResult(intent, REQUEST_AUDIO_CUT)
    }

    private fun updateFlashStatus() {
        if (presenter().isFrontCameraMode()) {
            llFlashSwitcher.visibility = View.GONE
        } else {
            presenter().refreshFlashlightState()
            // In mode 6 the flash switch is shown only when group info exists.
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
        templateViewModel?.run {
            tivGroupInteraction.visibility = View.VISIBLE
            tivGroupInteraction.bindTemplate(this)
            tivGroupInteraction.setListener(this@CaptureFragment)
        } ?: kotlin.run {
            tivGroupInteraction.visibility = View.GONE
        }
        // The template status follows whether a model was given, so a null model both hides the
        // view and clears the status.
        tivGroupInteraction.setTemplateStatus(templateViewModel != null)
    }

    /**
     * 自动选择群组用户position的回调
     */
    override fun autoChoosePositionResult(result: Boolean, position: Int) {
        // When no position could be chosen, mode 3 falls back to the stored record mode. In mode 0
        // with no position set, every control except the record button is hidden.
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
        if (result) {
            // The click is logged and the icon changed only when the switch succeeded; the icon
            // follows the new state.
            AppEventLogger.getInstance().trackClick(page, "beauty_switch", source, mapOf("result" to isOpen))
            ivBeautySwitcher.setImageResource(if (isOpen) R.drawable.P else R.drawable.O)
        }
    }

    override fun calculateMaxTimeComplete(enableCut: Boolean, maxTime: Long) {
        enableCutBackgroundMusic(enableCut)
        
        // The maximum is set before the minimum progress, and both come from the presenter.
        spbProgress.setMax(maxTime)
        spbProgress.setMinProgress(presenter().getMinRecordDuration())
    }

    override fun changeMode(mode: Int) {
        // Any prop download dialog is dismissed before the mode changes.
        if (autoLoadPropDialogFragment?.isAdded == true || autoLoadPropDialogFragment?.isVisible == true) {
            autoLoadPropDialogFragment?.dismissAllowingStateLoss()
        }
        rbtnRecord.setMode(1)
        setRecordMode(mode, true)
    }

    override fun changePropsEntranceIcon(url: String?) {
        // A null or empty URL falls back to the default props icon.
        if (url.isNullOrEmpty().not()) {
            GlideHelper.withFragment(this).load(url).into(ivProps)
        } else {
            ivProps.setImageResource(R.drawable.T)
        }
    }

    fun closeCaptureResult(result: Boolean) {
        TODO("not implemented")
    }

    /**
     * Closing the group list closes the whole capture page.
     */
    override fun closeGroupLisFragment() {
        closeCurrentPage()
    }

}
