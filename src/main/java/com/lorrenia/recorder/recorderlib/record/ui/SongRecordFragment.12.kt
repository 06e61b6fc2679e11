package com.lorrenia.recorder.recorderlib.record.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecorderState
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.ActionPopupWindow
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.PlayButton
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.utils.AudioUtils2
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback,
    View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener,
    CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    var baseRecordFilterAndBeauty: BaseRecordFilterAndBeautyToolsModel? = null
        private set

    var outListener: RecordPanelListener? = null
        private set

    private var startBtnIntervalTime = 0L
    var listener: RecordPageCallback? = null
        private set
    private var songModeMixFragment: SongModeMixFragment? = null
    private var allPermissionGranted = false
    private lateinit var tvRestart: TextView

    private fun updateRecordData() {
        AppMethodBeat.i(135787)
        if (presenter().getRecordInfo()?.isSoloMediaType() == true) {
            // The loop range comes from the mix fragment's clip; both bounds are null when that
            // fragment is absent.
            presenter().setLoopRange(songModeMixFragment?.getClipStartTme(), songModeMixFragment?.getClipEndTime())
        } else if (presenter().getRecordInfo()?.isChorus() == true) {
            // 合唱
            // 循环全部
            presenter().setLoopRange(0, -1)
            // Pitch is set only when the mix fragment has a player.
            songModeMixFragment?.getPlayer()?.let {
                presenter().setPitch(it)
            }
        }
        AppMethodBeat.o(135787)
    }

    private fun updateRecordButtonStatus() {
        AppMethodBeat.i(135798)
        when (presenter().getRecorder()) {
            RecorderState.UN_INIT -> {
                rbtnRecord.isEnabled = false
            }
            RecorderState.IDLE -> {
                rbtnRecord.setStatus(PlayButton.Status.DOWNLOADING)
                rbtnRecord.isEnabled = false
            }
            RecorderState.READY -> {
                rbtnRecord.setStatus(PlayButton.Status.START)
                rbtnRecord.isEnabled = true
            }
            RecorderState.RECORDING -> {
                rbtnRecord.setStatus(PlayButton.Status.RUNNING)
                rbtnRecord.isEnabled = true
            }
            RecorderState.PAUSE -> {
                rbtnRecord.setStatus(PlayButton.Status.PAUSE)
                rbtnRecord.isEnabled = true
            }
            // The button shows START but stays disabled until the state changes again.
            RecorderState.STOP -> {
                rbtnRecord.isEnabled = false
                //播放结束后,切换到开始
                rbtnRecord.setStatus(PlayButton.Status.START)
            }
            // An error leaves the button's status and enabled state as they were.
            RecorderState.ERROR -> {
            }
            RecorderState.RESET -> {
                rbtnRecord.setStatus(PlayButton.Status.RUNNING)
                rbtnRecord.isEnabled = true
            }
            else -> {
            }
        }
        AppMethodBeat.o(135798)
    }

    /**
     * 开始录制之前的UI变化
     */
    private fun updateRecordUIBeforeStartRecord() {
        AppMethodBeat.i(135803)
        // Solo clips limit intonation to the BGM clip window, with missing bounds becoming 0;
        // every other type passes 0 and 0.
        if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) {
            RecordingUtils.updateIntonation(
                presenter().getRecordInfo()?.scoreModel?.isNeedScore == true,
                presenter().getRecordInfo()?.scoreModel?.noteInfo,
                isvIntonation,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime
                    ?: 0,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime
                    ?: 0
            )
        } else {
            RecordingUtils.updateIntonation(
                presenter().getRecordInfo()?.scoreModel?.isNeedScore == true,
                presenter().getRecordInfo()?.scoreModel?.noteInfo,
                isvIntonation,
                0L,
                0L
            )
        }
        spbProgress.setMax(presenter().getDuration())
        tvRestart.visibility = View.VISIBLE
        // With the mic on, the background mask is hidden and the start button interval is 800
        // instead of 300.
        if (presenter().isMicOn()) {
            ivBackgroundMask.visibility = View.GONE
            startBtnIntervalTime = 800L
        } else {
            startBtnIntervalTime = 300L
        }
        AppMethodBeat.o(135803)
    }

    private fun updateLyricView() {
        AppMethodBeat.i(135508)
        if (presenter().getRecordInfo()?.isChorus() == true) {
            rlvLyric.loadBitmaps(
                presenter().getRecordInfo()?.lyricInfo?.info?.mIsLyricRtl == true,
                presenter().getRecordInfo()?.chorusInfo?.playerAAvatar,
                presenter().getRecordInfo()?.chorusInfo?.playerBAvatar
            )
        }
        if (presenter().getRecordInfo()?.isSoloClipMediaType() == true) {
            // Same clip window as the intonation view, so lyrics and pitch guide loop over the
            // same span.
            rlvLyric.setLoopRange(
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime
                    ?: 0,
                presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime
                    ?: 0
            )
        } else {
            rlvLyric.setLoopRange(0, 0)
        }
        rlvLyric.setLyricType(
            when {
                // Chorus is checked before solo clip, so a recording that is both gets type 2.
                presenter().getRecordInfo()?.isChorus() == true -> 2

                presenter().getRecordInfo()?.isSoloClipMediaType() == true -> 3
                else -> 1
            }
        )
        rlvLyric.setTouchEnabled(presenter().getRecordInfo()?.isAudioRecordType() == true)
        rlvLyric.reset()
        rlvLyric.setState(1)
        AppMethodBeat.o(135508)
    }

    private fun updateRecordModeBtn(isChorus: Boolean, isClickable: Boolean) {
        AppMethodBeat.i(135426)
        ivRecordModeSwitcher.setImageResource(if (isChorus) R.drawable.ic_record_mode_chorus else R.drawable.ic_record_mode_solo)
        // While the flash is on, the mode switcher is dimmed and unclickable even if the caller
        // allows clicks.
        if (isClickable && !presenter().isFlashOn()) {
            ivRecordModeSwitcher.alpha = 1f
            ivRecordModeSwitcher.isClickable = true
        } else {
            ivRecordModeSwitcher.alpha = 0.5f
            ivRecordModeSwitcher.isClickable = false
        }
        AppMethodBeat.o(135426)
    }

    private fun updateRecordTimeTip(duration: Long) {
        AppMethodBeat.i(135790)
        tvRecordTime.text = ResourceUtils.getFormattedString(
            R.string.record_time_progress,
            AudioUtils2.formatDuration(duration),
                AudioUtils2.formatDuration(presenter().getDuration())
        )
        AppMethodBeat.o(135790)
    }

    private fun updateSkipEndBtn(progress: Long, duration: Long) {
        AppMethodBeat.i(135792)
        val lyricInfo: LyricInfo =
            presenter().getRecordInfo()?.lyricInfo?.info ?: run {
                // Every AppMethodBeat.i must be paired with an o carrying the same id, so this
                // early exit closes the trace before returning; visibility is left unchanged when
                // there is no lyric info.
                AppMethodBeat.o(135792)
                return
            }
        val currentIndex = lyricInfo.getLineIndexByTime(progress)
        // gapTime is the end time of the lyric line that contains the current progress.
        val gapTime = lyricInfo.smLyricSentBeanList[currentIndex].endTime
        if (presenter().isFinished()) {
            // Defaults to true when there is no record info, which keeps the button hidden.
            val isSoloClip =
                presenter().getRecordInfo()?.isSoloClipMediaType() ?: true
            // The skip-end button shows only for non-clip recordings, inside the last lyric line,
            // after that line has ended, and with at least 3000 ms left. For example, with
            // duration 200000 and the last line ending at 190000, 10000 ms remain, so it appears
            // once progress passes 190000.
            if (!isSoloClip && currentIndex == lyricInfo.smLyricSentBeanList.size - 1 && progress > gapTime && duration - gapTime >= 3000L) {
                tvSkipEnd.visibility = View.VISIBLE
            } else {
                tvSkipEnd.visibility = View.GONE
            }
        } else {
            tvSkipEnd.visibility = View.GONE
        }
        AppMethodBeat.o(135792)
    }

    private fun updateSkipPreludeBtn(progress: Long) {
        AppMethodBeat.i(135795)

        // Missing record info counts as a solo clip, which hides the skip-prelude button.
        val isSoloClip = presenter().getRecordInfo()?.isSoloClipMediaType() ?: true
        if (presenter().isFinished()
            && presenter().getRecordInfo() != null && !isSoloClip && presenter().getRecordInfo()?.lyricInfo?.info != null
            && presenter().getRecordInfo()?.lyricInfo?.info?.canSkipPrelude(progress) == true
        ) {
            tvSkipPrelude.visibility = View.VISIBLE
        } else if (tvSkipPrelude.visibility != View.GONE) {
            // the tip is shown only once
            if (!UserPrefs.isSkipPreludeTipShown()) {
                // The flag is saved before the popup is shown, so the tip never repeats even if
                // showing it fails.
                UserPrefs.setSkipPreludeTipShown(true)
                val popupWindow = ActionPopupWindow(tvSkipPrelude.context)
                popupWindow.setMessage(R.string.skip_prelude_tip)
                popupWindow.showAbove(ivAudioEffect)
                popupWindow.dismissAfter(5)
            }
            tvSkipPrelude.visibility = View.GONE
        }
        AppMethodBeat.o(135795)
    }

    private fun updateTipsPosition() {
        AppMethodBeat.i(135455)

        (flTips.layoutParams as ConstraintLayout.LayoutParams).apply {
            // When joining a chorus, the tips sit below the chorus elements instead of the music
            // chooser.
            if (presenter().getRecordInfo()?.isChorusJoin() == true) {
                topToBottom = sChorusElements.id
            } else {
                topToBottom = llChooseMusic.id
            }
        }.let {
            flTips.layoutParams = it
        }

        AppMethodBeat.o(135455)
    }

    override fun getEachOtherCommonParams(): BaseRecordFilterAndBeautyToolsModel? {
        AppMethodBeat.i(135778)
        // A new model is built on each call from the current filter, beauty and video height.
        val baseRecordTemplateModel = BaseRecordFilterAndBeautyToolsModel(
                SMRecordDataUtils.get().getFilterBean(), SMRecordDataUtils.get().getBeautyBean(),
                presenter().getVideoHeight()
        )
        AppMethodBeat.o(135778)
        return baseRecordTemplateModel
    }

    override fun chooseSongResult(mediaBean: SMMediaBean?) {
        AppMethodBeat.i(135809)
        switchBusinessViews(true)
        // A null bean only restores the business views, and the pick-song fragment stays open.
        mediaBean?.apply {
            removePickSongFragment()
            handleMediaBean(this)
            initCoverAndBackground()
            initChooseMusic()
            initRecordModeViews()
            setRecordModeStatus(false)
            updateRecordButtonStatus()
            // Recording starts right away only once all permissions are granted; otherwise the
            // permission check runs first.
            if (allPermissionGranted) {
                showHeadPhoneHintDialog()
                presenter().startRecord()
            } else {
                checkRecordPermission()
            }
        }
        AppMethodBeat.o(135809)
    }

    override fun closePickSongFragment() {
        AppMethodBeat.i(135813)
        // Closing the picker before any media is chosen finishes the page, because there is
        // nothing to record.
        if (presenter().getRecordInfo()?.mediaInfo == null) {
            safeFinish()
        } else {
            switchBusinessViews(true)
            enableCloseBtn(true)
            removePickSongFragment()
        }
        AppMethodBeat.o(135813)
    }

    override fun changePropsEntranceIcon(url: String?) {
        AppMethodBeat.i(135742)
        // A null or empty url falls back to the default props icon.
        if (url.isNullOrEmpty()) {
            ivProps.setImageResource(R.drawable.ic_props_entrance_default)
        } else {
            GlideApp
                .with(this@SongRecordFragment)
                .load(url)
                .into(ivProps)
        }
        AppMethodBeat.o(135742)
    }
}
