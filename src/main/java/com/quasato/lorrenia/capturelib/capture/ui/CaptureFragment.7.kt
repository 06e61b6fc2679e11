package com.quasato.lorrenia.capturelib.capture.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.general.beauty.BeautyMapper
import com.lorrenia.quasato.general.beauty.EffectMapper
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class CaptureFragment : MVPFragment<CapturePresenter>(), RecordCaptureView, SurfaceCallback, View.OnClickListener,
    DittoListener, RecordEngineController, GroupLoopListFragment.GroupListFragmentListener,
    TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {

    private var tvDelete: TextView? = null
    private var enableAlbum: Boolean = false
    private var recordMode: Int = 0
    private var hasLyric: Boolean = false
    var listener: RecordPageCallback? = null
        private set
    var outListener: CaptureEventListener? = null
        private set
    private var permissionFragment: RecordingPermissionFragment? = null
    var autoLoadPropDialogFragment: DownloadPropFragment? = null
        private set
    var autoLoadProp: PropsDbModel? = null
        private set
    var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
        private set
    private var isDittoResReady = false
    private var resumeTimes = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            101 -> processEditResult(resultCode, data)
            102 -> {
                // Request 102 shows the lyric again only when one was loaded.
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

    override fun downloadTemplateSuccess(groupModel: CaptureGroupModel?) {
        showOrHideGroupListFragment(false, false)
        setGroupModel(groupModel)
        AppEventLogger.getInstance().trackShow("Jam", null, null, null)
    }

    override fun filterDownloadSuccess(filter: RecordFilterBean) {
        fsvFilters.updateFilter(filter)
        presenter().applyFilter(filter)
    }

    override fun getEachOtherCommonParams(): BaseRecordFilterAndBeautyToolsModel {
        return BaseRecordFilterAndBeautyToolsModel(
            CaptureSettings.getRecordFilter(), CaptureSettings.getRecordBeauty(),
            presenter().getCurrentProp()
        )
    }

    override fun getSubPageName(): String {
        // A page with group info is reported as "Jam", the same name used when a template download
        // succeeds.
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

    fun isFirstResume(): Boolean {
        // True only while resumeTimes is exactly 1; 0 or any later count gives false.
        return resumeTimes == 1
    }

    override fun onArriveMaxTime() {
        // Recording is paused before completion is requested; recordMode 6 completes through
        // completeGroupRecord with false.
        pauseRecord()
        if (recordMode == 6) {
            presenter().completeGroupRecord(false)
        } else {
            presenter().completeRecord(recordMode)
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The listener is set on every attach, so a re-created GroupLoopListFragment also reports
        // back here.
        if (childFragment is GroupLoopListFragment) {
            childFragment.setGroupListFragmentListener(this)
        }
    }

    override fun deleteLastSegmentResult(result: Boolean, status: Int, isTooShort: Boolean) {
        if (result) {
            tvDelete?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.Q, 0, 0, 0)
            tvDelete?.setText(R.string.g0)
            spbProgress.setLastSectionTwinkle(false)

            setDoneState(isTooShort)

            // The lyric restarts from the background music offset, trimStartTime plus startTime,
            // with missing values counted as 0; for example 2000 + 500 gives 2500.
            val lastSegmentEndDuration = (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.trimStartTime
                ?: 0L) + (presenter().getCaptureInfo()?.videoInfo?.audioBGM?.startTime ?: 0L)

            // Status 0 returns the screen to its pre-recording state: sections cleared, mode
            // switching and the album entrance offered again, and delete hidden.
            if (status == 0) {
                plvLyric.updateProgress(lastSegmentEndDuration)
                spbProgress.clearSections()
                // The album entrance stays hidden in ditto recording even after everything is
                // deleted.
                if (enableAlbum && !isDittoRecord()) {
                    llAlbumEntrance.visibility = View.VISIBLE
                }
                if (isAllowChangeMode()) {
                    flSwitchMode.visibility = View.VISIBLE
                }
                vSwitchModeIndicator.visibility = View.VISIBLE
                tvDelete?.visibility = View.GONE
                // Done is hidden only when the remaining recording is too short; otherwise it
                // keeps its current visibility.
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
                // When segments remain, the lyric moves past the end of the last remaining
                // segment, so 2500 plus an endTimeMs of 4000 gives 6500.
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
            // Business views and the user position are restored only once no user video remains;
            // the item state is updated either way.
            if (!presenter().hasUserVideo()) {
                switchBusinessViews(true)
                setUserPosition(num)
            }
            tivGroupInteraction.updateItemState(num, false, false)
        }
    }

    override fun flashSwitchoverResult(result: Boolean, isFlashlightOn: Boolean) {
        setFlashlightImage(isFlashlightOn)
    }

    /**
     * 释放资源
     */
    fun destroy() {
        rbtnRecord.clearAnimation()
        spbProgress.clearAnimation()
        presenter().release()
    }

    override fun initFilterAndFaceTheme() {
        var recordFilterBean = CaptureSettings.getRecordFilter()
        if (recordFilterBean == null) {
            recordFilterBean = RecordFilterManager.findDefaultFilter()
        }
        // The filter falls back from the saved one to the default one, then to a fixed bean with
        // intensity 0.7 when it is missing, unknown to RecordFilterManager or unavailable.
        if (recordFilterBean == null ||
            !RecordFilterManager.containsFilter(recordFilterBean.filterType) ||
            !RecordFilterManager.isFilterAvailable(recordFilterBean.filterType)
        ) {
            recordFilterBean = RecordFilterBean(
                30001, EffectMapper.getEffectName(30001),
                EffectMapper.getEffectIconRes(30001),
                EffectMapper.isEffectEnabled(30001),
                EffectMapper.hasEffect(30001),
                0.7f, null
            )
        }

        // The selector and the presenter get the same bean, so the highlighted filter matches the
        // applied one.
        fsvFilters.setCurrentItem(recordFilterBean)
        presenter().applyFilter(recordFilterBean)

        // Without a saved beauty, a fixed bean with hasEffect false and intensity 1.0 is applied.
        val defaultFaceTheme = CaptureSettings.getRecordBeauty()
            ?: RecordFilterBean(
                20201, BeautyMapper.getBeautyName(20201),
                BeautyMapper.getBeautyIconRes(20201),
                BeautyMapper.shouldShowBeauty(20201),
                false, 1.0f, null
            )
        presenter().applyBeauty(defaultFaceTheme)
    }

    override fun onBackPressed() {
        val filterDialogFragment = childFragmentManager.findFragmentByTag(RecordFilterDialogFragment::class.java.simpleName)
        val filterFragment = filterDialogFragment as? RecordFilterDialogFragment

        when {
            // A shown permission fragment closes the whole page instead of popping it.
            permissionFragment?.let { it.isAdded } == true -> closeCurrentPage()
            groupListFragment.isAdded && !groupListFragment.isHidden ->
                groupListFragment.let { closeGroupLisFragment() }
            else -> {
                var backStackEntryCount = childFragmentManager.backStackEntryCount
                if (backStackEntryCount != 0) {
                    // The filter dialog may consume back itself; then nothing is popped.
                    if (filterFragment?.onBackPressed() == true) {
                        return
                    }
                    // Flag 1 pops the filter dialog entry together with every entry above it.
                    childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, 1)
                } else {
                    // Status 0 or -1 with no group videos closes at once, and a null group video
                    // list counts as empty. Every other case ends at the save dialog.
                    if ((presenter().getRecordStatus() == 0
                        || presenter().getRecordStatus() == -1)
                        && (presenter().getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos?.let { it.size() == 0 } ?: true)) {
                        closeCurrentPage()
                        return
                    }
                    // With status 2, recording is paused before the save dialog appears.
                    if (presenter().getRecordStatus() == 2) {
                        pauseRecord()
                    }
                    hideCountDownWhenOnBackPress()
                    // The dialog argument is false only in recordMode 6.
                    showSaveDialog(recordMode != 6)
                }
            }
        }
    }

}
