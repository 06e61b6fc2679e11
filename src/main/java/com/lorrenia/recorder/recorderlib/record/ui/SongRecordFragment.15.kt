package com.lorrenia.recorder.recorderlib.record.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecorderRouter
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.record.ui.presenter.SongRecordPresenterImpl
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import java.util.ArrayList

/**
 * 唱歌录制页面
 */
class SongRecordFragment : MVPFragment<SongRecordPresenter, com.lorrenia.recorder.recorderlib.songrecord.SongRecordView>(), com.lorrenia.recorder.recorderlib.songrecord.SongRecordView,
    SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener,
    PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    //是否有摄像头和麦克风的权限
    private var allPermissionGranted = false
    private var hasCallToPreviewPageFunc = false
    private var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
    private lateinit var ivChorusCover: ImageView
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null
    private var songModeMixFragment: SongModeMixFragment? = null
    private var songModeMixFragmentCanShowGuide = false
    private var songRecordMode: String? = null
    private lateinit var svPreview: STSurfaceView
    private val handler = Handler(Looper.getMainLooper())

    override fun createPresenter(): SongRecordPresenter {
        return SongRecordPresenterImpl()
    }

    companion object {
        private var SOURCE: String = ""
    }

    override fun showRequestPermission() {
        //权限确认页
        showRecordingPermissionFragment()
    }

    override fun showPermissionGranted() {
        // This is the only place the flag is set; nothing shown clears it again.
        allPermissionGranted = true
        hideRecordingPermissionFragment()

        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        if (d.isMicOn()) {
            setRecordVideoCoverAndBackGround()
        }

        if (d.getRecordInfo()?.isVideoChorusJoin == true) {
            ivChorusCover.visibility = View.VISIBLE
        }

        // The camera preview starts only when the presenter is ready and the holder already has a
        // surface. Otherwise it is left to later surface callbacks.
        if (d.isReady()) {
            var preHolder: SurfaceHolder = svPreview.holder
            if (preHolder.surface != null) {
                startCameraPreview(svPreview, preHolder.surface, svPreview.width, svPreview.height, false)
            }
        }

        //检查是否还有足够的存储空间
        if (checkStorageFull()) {
            return
        }

        showHeadPhoneHintDialog()
    }

    override fun showPermissionRefused(isNeedShowSettingHit: Boolean) {
        // With the settings hint, the user is sent to system settings with request code 5201.
        // Without it, the page closes.
        if (isNeedShowSettingHit) {
            LocationPermissionHelper.openPermissionSettingsForFragment(this, 5201)
        } else {
            closeCurrentPage()
        }
    }

    override fun showRecordError(errorCode: Int) {
        // Posted to the main looper so the error dialog is always built on the UI thread, whatever
        // thread reports the error.
        handler.post(object : Runnable {
            override fun run() {
                showRecordExceptionDialog(errorCode)
            }
        })
    }

    override fun surfaceDestroyed(surface: Any?) {
        if (surface != null) {
            val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
            d.setPreviewSurface(surface as Surface)
        }
    }

    override fun showGetSongError(code: Int, message: String?) {
        showOtherErrorDialog()
    }

    override fun showDownloadSuccess() {
        setGuideStatus()
        setRecordModeStatus(true)
        updateRecordButtonStatus()
    }

    override fun showModeSelectView(supportTypeList: ArrayList<Int>, defaultSubType: Int) {
        vRecordLyricView.visibility = View.GONE
        flSongModeSelect.visibility = View.VISIBLE

        // The mode fragment is created and added once, then reused. Later calls only show it
        // again.
        if (songModeMixFragment == null) {
            var d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
            // When clipRecommendTime is null, both limits fall back to 0L. A pair such as (30000,
            // 60000) is passed as first and second.
            val limitRecordDuration = d.getRecordInfo()?.mediaInfo?.clipRecommendTime
            var f = SongModeMixFragment.create(songRecordMode, d.getRecordInfo()?.mediaInfo?.songId ?: "", supportTypeList, defaultSubType,
                limitRecordDuration?.first ?: 0L, limitRecordDuration?.second ?: 0L,
                d.getRecordInfo()?.chorusInfo?.playRole ?: 0,
                d.getRecordInfo()?.chorusInfo?.playerAAvatar ?: "",
                d.getRecordInfo()?.chorusInfo?.playerBAvatar ?: "",
                d.getRecordInfo()?.lyricInfo?.info?.mIsLyricRtl == true,
                object : SongModeMixFragment.SongModeSelectListener {
                    override fun onMediaTypeChanged(width: Int, height: Int) {
                        (presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter).setSurfaceSize(width, height)
                    }

                    override fun isRoleSelectable(): Boolean {
                        val presenter = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                        return presenter.isMicOn()
                    }
                })
            songModeMixFragment = f
            f?.canShowGuide(songModeMixFragmentCanShowGuide)
            songModeMixFragment?.let { mixFragment ->
                d.getRecordInfo()?.lyricInfo?.info?.let { lyricInfo ->
                    mixFragment.setLyricInfo(lyricInfo)
                }
                // The transaction is added to the back stack, so back pops the mode view.
                // commitAllowingStateLoss lets it commit even after state is saved, at the cost of
                // the transaction being lost on restore.
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.a0, mixFragment, "SongModeMixFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        } else {
            // When the fragment is already visible, this return also skips
            // switchAudioToolViews(false).
            if (songModeMixFragment?.isVisible ?: false) return
            songModeMixFragment?.let { mixFragment ->
                childFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .show(mixFragment)
                    .commitAllowingStateLoss()
            }
        }

        switchAudioToolViews(false)
    }

    override fun videoMergeFinish() {
        handler.post(object : Runnable {
            override fun run() {
                // The merge can finish before the user asks for the preview page; without that
                // flag set, a finished merge does not navigate anywhere.
                if (hasCallToPreviewPageFunc) {
                    toPreviewPage()
                }
            }
        })
    }

    override fun videoMergeErrorTip(errMsg: String?, canRestart: Boolean) {

        Logger.debug("videoMergeErrorTip----" + ">errMsg:" + errMsg + "----" + ">canRestart:" + canRestart)

        // The dialog work is posted to the main looper. If the fragment has no activity when the
        // post runs, the tip is dropped.
        handler.post(object : Runnable {
            override fun run() {
                var context = activity ?: return
                val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                // In video mode, recording is paused before the dialog appears so it does not keep
                // running behind it.
                if (d.isVideoMode()) {
                    pauseRecord()
                }

                var noticeString = ResourceUtils.getString(R.string.P)
                val builder = SMAlertDialog.Builder(context)
                builder.setMessage(noticeString)
                // The dialog cannot be dismissed by touch or back, so the user must pick retry or
                // the negative action. Retry is offered only when canRestart is true.
                builder.setCancelableAndTouch(false)

                if (canRestart) {
                    builder.setPositiveButton(ResourceUtils.getString(R.string.J), DialogInterface.OnClickListener { dialog, which ->
                        //重试模式
                        restartRecord()
                    })
                }

                // The negative action resumes the presenter and may open sharing for the current
                // media before the page finishes.
                builder.setNegativeButton(ResourceUtils.getString(R.string.O), DialogInterface.OnClickListener { dialog, which ->
                    val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
                    d.onResume()

                    if (AppConfig.isHaveSongRecommend() || AppPreferences.latestAccountType()) {
                        RecorderRouter.shareMedia(App.INSTANCE.applicationContext, d.getRecordInfo()?.mediaInfo, getSubPageName())
                    }
                    safeFinish()
                })
                builder.show2()
            }
        })
    }

    override fun switchFlashResult(success: Boolean, isFlashlightOn: Boolean) {
        if (success) {
            setFlashlightImage(isFlashlightOn)
        }
    }

    override fun switchToVideoRecord() {
        var preHolder: SurfaceHolder = svPreview.holder
        // The preview starts only if a surface exists. The record type is switched to video either
        // way.
        if (preHolder.surface != null) {
            startCameraPreview(svPreview, preHolder.surface, svPreview.width, svPreview.height, false)
        }
        changeRecordType("video")
    }

    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
        recordEffectDialogFragment?.updateMicrophoneData(data, selected)
        recordEffectDialogFragment?.updateEarBack(isEarbackSupported, isEarbackEnabled)
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        // Looping follows the ear-back setting each time microphone data is refreshed.
        d.setLooping(isEarbackEnabled)
        updateHeadphoneUI()
    }

    override fun updateEachOtherCommonParams(baseRecordFilter: BaseRecordFilterAndBeautyToolsModel?) {
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        baseRecordFilterAndBeauty = baseRecordFilter

        baseRecordFilter?.filterBean?.let { filterBean ->
            fsvFilter.setCurrentItem(filterBean)
            d.setBeautyFilter(filterBean)
        }

        baseRecordFilter?.beautyBean?.let { beautyBean ->
            d.setFilter(beautyBean)
        }

        if (baseRecordFilter != null) {
            val countDownTime = baseRecordFilter.countDownTime
            if (countDownTime != d.getVideoHeight()) {
                d.setBgmVolume(countDownTime)
                updateVideoCountDown(countDownTime)
            }
        }
        updateFlashStatus()
    }

    override fun updateVideoCountDown(countDownTime: Int) {
        // Only 3 and 6 have their own icons. Any other value, including 0, uses the default icon
        // but is still passed to the count view.
        when (countDownTime) {
            3 -> {
                ivCountDown.setImageResource(R.drawable.i)
            }
            6 -> {
                ivCountDown.setImageResource(R.drawable.j)
            }
            else -> {
                ivCountDown.setImageResource(R.drawable.k)

            }
        }
        cdvCountDownNum.setCountSecond(countDownTime)
    }

    override fun updateVideoServer() {
        // This does nothing once the fragment is detached or its activity is no longer alive.
        // Surface callbacks reach this fragment only after this call.
        if (!isAdded() || !ActivityStateUtils.isAlive(getActivity())) {
            return
        }
        svPreview.setSurfaceCallback(this)
        var d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        d.resumeLyrics()
    }

    override fun showDownloadTabGuide() {
        var context = getActivity() ?: return
        if (isContextAlive(context)) {
            // The "show" event is tracked before the popup appears, and the popup dismisses itself
            // after 5.
            RecordingEventTracker.trackGoSongs("recording", SOURCE, "show")
            val popupWindow = ActionPopupWindow(context, SongRecordExitListener(context, this))
            popupWindow.setMessage(R.string.U)
            popupWindow.showAbove(rbtnRecord)
            popupWindow.dismissAfter(5)
        }
    }

    override fun showLyricDownLoadSuccess() {
        // If the lyric view is already visible, this returns early, so repeated success calls do
        // not reload the lyric or reset the layout.
        if (felLyric?.visibility == View.VISIBLE) {
            return
        }
        tvLoadLyric?.visibility = View.GONE
        hideRecordTips()
        updateLyricLayoutParams()
        val d = presenter() as com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
        // The same lyric info is pushed to both the lyric view and the mode fragment, if that
        // fragment exists, to keep them in step.
        d.getRecordInfo()?.lyricInfo?.info?.let { lyricInfo ->
            rlvLyric?.setLyric(lyricInfo)
            songModeMixFragment?.setLyricInfo(lyricInfo)
        }
        felLyric?.visibility = View.VISIBLE
    }
}
