package com.lorrenia.recorder.recorderlib.record.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.pickmvp.event.SongRefreshEvent
import com.lorrenia.recorder.recorderlib.fragment.AudioCustomEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordGuideVoiceDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordScoreAndGradeFragment
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorderinterfacelib.RecorderRouter
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.STSurfaceView
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback, View.OnClickListener,
    LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    private val handler = Handler()
    private var backGuideShowRunnable: Runnable? = null
    private lateinit var svPreview: STSurfaceView

    private var startBtnIntervalTime = 0L

    private var captureResource: String? = null // 第一次进入录音房时的来源
    private var pickSongFragment: PickSongFragment? = null

    private var permissionFragment: RecordingPermissionFragment? = null

    private var lastClickBtnTime = 0L

    private val isRecordMixConsole: Boolean = false // 是否是对混音的录音。

    private var songModeMixFragment: SongModeMixFragment? = null
    private var scoreAndGradeFragment: RecordScoreAndGradeFragment? = null
    //滤镜美颜
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment

    override fun goToCollabDetail() {
        AppEventLogger.getInstance().trackClick(subPageName, "duet_list", null, mapOf("song_id" to presenter().getRecordInfo()?.mediaInfo?.songId))
        RecorderRouter.showTip(context, presenter().getRecordInfo()?.mediaInfo?.songId, presenter().getRecordInfo()?.mediaInfo?.songName)
        safeFinish()
    }

    override fun initAudioServer() {
        // Skipped when detached or the activity is gone, so the player is never set up for a dead
        // page.
        if (isAdded && ActivityStateUtils.ActivityState.isAlive(activity)) {
            presenter().initPlayer()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result of the permission settings page
        if (requestCode == 5201) {
            presenter().release()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Listeners are set whenever one of these dialogs attaches, so they are rewired after the
        // dialogs are recreated as well.
        if (childFragment is BaseRecordEffectDialogFragment) {
            setEffectDialogListener()
            childFragment.setSmControlTrayListener(this)
        } else if (childFragment is AudioCustomEffectDialogFragment){
            childFragment.setSmControlTrayListener(this)
        } else if (childFragment is RecordGuideVoiceDialogFragment){
            setGuideDialogListener(childFragment)
            childFragment.setSmControlTrayListener(this)
        }
    }

    /**
     * The first matching branch wins, so the order matters: permission page, score page (which
     * swallows back), lyric select, mix page, child back stack, song picker, then exit.
     */
    override fun onBackPressed() {
        if (permissionFragment?.isAdded == true) {
            closeCurrentPage()
        } else if (scoreAndGradeFragment?.isAdded == true) {
            //do nothing, 不响应返回键
        } else if (RecordingUtils.isLyricSelectShowing(childFragmentManager)) {
            onSelectPlayerCancel()
        } else if (songModeMixFragment?.isVisible == true) {
            safeFinish()
        } else if (childFragmentManager.backStackEntryCount != 0) {
            //provide the child fragment to process the onBackPressed first
            val childFragment = childFragmentManager.findFragmentByTag(RecordFilterDialogFragment::class.java.simpleName)
                    as? RecordFilterDialogFragment
            // The filter dialog gets the first chance to consume back. Only if it declines is it
            // removed and the stack popped up to and including its entry.
            if (childFragment?.onBackPressed() == true) {
                return
            }
            childFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else if (pickSongFragment != null) {
            closePickSongFragment()
        } else if (presenter().isFlashOn) {
            pauseRecord()
            hideCountDownWhenOnBackPress()
            showTryToExitDialog()
        } else {
            safeFinish()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.c2 -> {
                // Debounce: a click within startBtnIntervalTime of the last handled click is
                // dropped. For example, with a 500 ms interval, a click at 1000 is handled, one at
                // 1300 is dropped and one at 1600 is handled. The timestamp is shared with the
                // A3/B3 and K0 branches, so one handled click blocks all three.
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                handleRecord()
                // The time is stored only after the action runs, so a dropped click never extends
                // the window.
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.A3, R.id.B3 -> {
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                restartRecord()
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.v0 -> handleRecordType()
            R.id.K0 -> {
                if (System.currentTimeMillis() - lastClickBtnTime < startBtnIntervalTime) {
                    return
                }
                showFeedbackDialog()
                lastClickBtnTime = System.currentTimeMillis()
            }
            R.id.N0 -> presenter().releasePlayer()
            R.id.A0, R.id.p1 -> presenter().pausePlayback()
            R.id.W0, R.id.A1 -> handleRatioChange()
            R.id.F0 -> showFinishRecordDialog()
            R.id.Y0 -> {
                AppEventLogger.getInstance().trackClick(page, "duet", source, null)
                handleRecordMode()
                presenter().getRecordInfo()?.run {
                    // For a chorus invite, switching mode starts recording immediately.
                    if (isChorusInvite == true) {
                        handleRecord()
                    }
                }
            }
            R.id.o1 -> showPickSongFragment()
            R.id.m0 -> {
                AppEventLogger.getInstance().trackClick(subPageName, "guide", null, null)
                if (presenter().checkPermissions(context)) {
                    showRecordGuideVoiceDialog()
                } else {
                    // Without permission, the toast depends on whether the recorder is still
                    // downloading or initializing.
                    if (presenter().recorder == RecordState.DOWNLOADING
                        || presenter().recorder == RecordState.INIT) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.a0))
                    } else {
                        ToastUtils.showShortRes(R.string.B0)
                    }
                }
            }
            R.id.M0, R.id.u1 -> {
                // -1 means no stored filter, in which case a fixed default type is passed instead.
                // The filter branch passes 0 and the beauty branch passes 1.
                val mode = RecordParamsStore.getInstance().recordVideoFilter?.filterType ?: -1
                showFilterDialog(0, if (mode == -1) 30001 else mode)
            }
            R.id.l1, R.id.t0 -> {
                val mode = RecordParamsStore.getInstance().recordVideoBeauty?.filterType ?: -1
                showFilterDialog(1, if (mode == -1) 20201 else mode)
            }
            R.id.Z3 -> {
                //关闭打开的滤镜、美颜、美型界面
                childFragmentManager.beginTransaction().remove(mFilterDialogFragment).commitAllowingStateLoss()
                // popBackStackImmediate throws IllegalStateException once state is saved, so the
                // pop is skipped then, while the removal above still goes through via
                // commitAllowingStateLoss. mFilterDialogFragment must already be assigned, or the
                // lateinit access throws.
                if (!childFragmentManager.isStateSaved) {
                    childFragmentManager.popBackStackImmediate(RecordFilterDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            R.id.V0 -> showPropsView()
            R.id.x0 -> {
                onBackPressed()
                logClickClose()
            }
            R.id.J3 -> {
                skipPrelude()
            }
            R.id.I3 -> {
                skipEnd()
            }
            R.id.c1 -> {
                updateIntonationStatusWithAnim()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        captureResource = arguments?.getString("capture_source")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.e, container, false)
    }

    override fun onCustomEffectParamChange(type: Int, progress: Int) {
        val recordParams = RecordParamsStore.getInstance()
        // Slider changes apply only while CUSTOM is the current effect. Type 0 sets reverb and 1
        // sets room size. Any other type changes nothing stored but still reapplies CUSTOM.
        if (recordParams.audioEffect == AudioEffects.CUSTOM.name) {
            when(type){
                0 -> recordParams.customEffectReverb = progress
                1 -> recordParams.customEffectRoomsize = progress
            }
            presenter().setAudioEffects(AudioEffects.CUSTOM)
        }
    }

    override fun onDenoiseChanged(denoiseLevel: Int) {
        presenter().setMode(denoiseLevel)
    }

    override fun onDestroy() {
        destroy()
        RecordTopicManager.reset()
        // Drops a pending back-guide runnable so it cannot run after the fragment is destroyed.
        backGuideShowRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()

    }

    override fun onDestroyView() {
        unregisterHeadsetPlugReceiver()
        isvIntonation.release()
        rbtnRecord.clearAnimation()
        spbProgress.clearAnimation()
        // RecordParamsStore is a shared instance, so the temporary pitch and guide values would
        // outlive this view unless reset to 0 here.
        RecordParamsStore.getInstance().run {
            recordTempPitch = 0
            recordTempGuide = 0
        }
        super.onDestroyView()
    }

    override fun onEarFeedbackChange(isOpen: Boolean) {
        cbHeadphone.isChecked = isOpen
        earBackChecked(isOpen)
    }

    override fun onEffectSelect(effect: AudioEffects?) {
        if (!isRecordMixConsole && effect == AudioEffects.CUSTOM) {
            AudioCustomEffectDialogFragment.show(childFragmentManager)
        }
        //本地保存的录制音效可以删除。
        val manager = AudioEffectManager.getInstance()
        // The stored effect for this selection is removed before the new name is saved. A null
        // item skips the removal.
        manager.getEffectItem(manager.getEffectIndex(effect))?.let {
            RecordParamsStore.getInstance().removeUnusedAudioEffect(it.path)
        }

        RecordParamsStore.getInstance().run {
            audioEffect = effect?.name
            // A missing record info falls back to headset type 0.
            val headsetTypeForThisRecord = presenter().getRecordInfo()?.audioInfo?.headsetTypeBeforeRecord ?: 0
            setAudioEffectByHeadset(effect?.name, headsetTypeForThisRecord)
        }
        checkAndSetAudioEffect(effect)
    }

    override fun onFragmentHide() {
        if (isAdded && ActivityStateUtils.ActivityState.isAlive(activity)) {
            presenter().startPreview()
            // The preview restarts and the surface callback is detached, only while the fragment
            // is added and its activity alive.
            svPreview.setSurfaceCallback(null)
        }
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        if (pickSongFragment?.isAdded == true) {
            // Song list refresh is posted only when the picker is attached.
            RxEventBus.getInstance().post(SongRefreshEvent())
        }
    }

}
