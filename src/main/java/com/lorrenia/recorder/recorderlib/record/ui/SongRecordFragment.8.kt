package com.lorrenia.recorder.recorderlib.record.ui

import android.content.DialogInterface
import android.view.View
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.bubbleseekbar.BubbleSeekBar
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.RecorderRouter
import com.lorrenia.recorder.recorderlib.media.clipModeMinTimes
import com.lorrenia.recorder.recorderlib.media.defaultRecordMinTimes
import com.lorrenia.recorder.recorderlib.media.freeStyleChorusInviteMinTimes
import com.lorrenia.recorder.recorderlib.media.soloHookRecordMinTimes
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.ReportReasonDialog
import com.lorrenia.recorder.recorderlib.ui.TipPopupWindow
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.video.model.RecordFilterBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView,
    SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener,
    PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {


    //滤镜
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment
    private var mFilterTypes: List<RecordFilterBean>? = null
    private var mBeauties: List<RecordFilterBean>? = null
    private var feedbackGuidePopWindow: TipPopupWindow? = null

    var outListener: RecordPanelListener?= null


    /**设置伴录按钮的状态**/
    private fun setGuideStatus() {
        // When guide is disabled the button is dimmed to half alpha, not hidden.
        ivAudioVolumeAndGuide.alpha = if (presenter().isGuideEnabled(context)) 1f else 0.5f
    }

    /**设置调音支持控制层**/
    private fun setIntonationSupportControlOverLayIfNeeded() {
        val songRecordInfo = presenter().getSongRecordInfo()
        // The overlay is set only when scoring is needed and intonation is shown. Modes 1 and 3
        // also get an opaque background.
        if (songRecordInfo?.scoreModel?.isNeedScore == true && presenter().isShowIntonation()) {
            when (presenter().getRecordMode()) {
                1, 3 -> {
                    isvIntonation.setTransparentBg(false)
                }
            }
            isvIntonation.setSupportControlOverLay(true)
        }
    }

    /** 设置录歌模式按钮的状态 */
    private fun setRecordModeStatus(isCanChangeRecordMode: Boolean) {
        presenter().getSongRecordInfo()?.let {
            // Solo hook and chorus join always dim the switcher, whatever isCanChangeRecordMode
            // says. With no record info, only the flag decides.
            if (it.isSoloHook
                    || it.isChorusJoin()
            ) {
                ivRecordModeSwitcher.alpha = 0.5f
            } else {
                ivRecordModeSwitcher.alpha = if (isCanChangeRecordMode) 1f else 0.5f
            }
        } ?: kotlin.run {
            ivRecordModeSwitcher.alpha = if (isCanChangeRecordMode) 1f else 0.5f
        }
    }

    /** 设置录屏封面和背景布局 */
    private fun setRecordVideoCoverAndBackGround() {
        ivBackground.visibility = if (presenter().isVideoRecord()) View.GONE else View.VISIBLE
    }

    private fun setUpFilterLevel() {
        mBubbleSeekBar.setRtl(ResourceUtils.isRtlMode())
        mBubbleSeekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {

            override fun onActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
            }

            override fun onProgressFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (fromUser) {
                    // The seek bar progress is divided by 100 to give the filter level, e.g.
                    // progress 75 gives 0.75. mFilterDialogFragment is lateinit and must already
                    // have been assigned by showFilterDialog. Changes the code makes itself are
                    // ignored.
                    mFilterDialogFragment.currentFilterLevel = progress.toFloat() / 100
                }
            }

            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                if (fromUser) {
                    mFilterDialogFragment.currentFilterLevel = progress.toFloat() / 100
                }
            }
        })
    }

    /** 显示合唱的状态框 */
    private fun showChorusBar() {
        val songRecordInfo = presenter().getSongRecordInfo()
        if (songRecordInfo?.isChorus == true) {
            cpbChorusAvatar.visibility = View.VISIBLE
            cpbChorusAvatar.loadAvatars(presenter().getSongRecordInfo()?.chorusInfo?.playerAAvatar,
                    presenter().getSongRecordInfo()?.chorusInfo?.playerBAvatar)
            if (!presenter().isRecordStarted()) {
                tvChorusUserInfoTip.visibility = View.VISIBLE
                tvChorusUserInfoTip.text = ResourceUtils.getString(R.string.chorus_user_info_tip,
                    presenter().getSongRecordInfo()?.chorusInfo?.inviteUserName)
            } else {
                tvChorusUserInfoTip.visibility = View.GONE
            }
        } else {
            cpbChorusAvatar.visibility = View.GONE
        }
    }

    private fun showExitDialog() {
        context?.let {
            // Build the dialog only while the context is alive and the fragment is added.
            // Otherwise the exit request is ignored.
            if (isContextAlive(it) && isAdded) {
                val builder = SMAlertDialog.Builder(it)
                builder.setMessage(ResourceUtils.getString(R.string.record_exit_message))
                builder.setNegativeButton(ResourceUtils.getString(R.string.record_exit_cancel))
                builder.setPositiveButton(ResourceUtils.getString(R.string.record_exit_confirm))
                builder.setPositiveListener { _, _ ->
                    logClickConfirmExit()
                    presenter().exitRecord()
                    // The recommend page is opened with the application context because the
                    // activity is finished right after.
                    if (com.lorrenia.framework.recorder.RecorderRouter.isHaveSongRecommend() ||
                            AppPreferences.isRecommendSongEnabled()) {
                        RecorderRouter.openSongRecommend(App.INSTANCE.applicationContext, presenter().getSongRecordInfo()?.mediaInfo, getSubPageName())
                    }
                    safeFinish()
                }
                builder.show()
            }
        }

    }

    private fun showFeedbackDialog() {
        // Pause while the feedback dialog is up. Both dismissing and submitting resume only if the
        // state is still PAUSE.
        if (presenter().isRecording() || presenter().isPlaying()) {
            pauseRecord()
        }
        feedbackGuidePopWindow?.dismissAfter(0)
        context?.let {
            val reportDialog = ReportReasonDialog(it)
            reportDialog.setOnDismissListener {
                if (presenter().getRecordState() == RecordState.PAUSE) {
                    resumeRecord(presenter().getRecordedTime())
                }
            }
            reportDialog.setCallBack(object : ReportReasonDialog.SubmitCallback {
                override fun onReasonSubmitted(di: DialogInterface, type: Int, message: String) {
                    val params: MutableMap<String, Any> = HashMap()
                    val songId: String? = presenter().getSongRecordInfo()?.mediaInfo?.songId
                    val songName = presenter().getSongRecordInfo()?.mediaInfo?.songName
                    params["song_name"] = songName ?: ""
                    params["song_id"] = songId ?: ""
                    // Locale.ENGLISH keeps the timestamp digits in ASCII whatever the device
                    // language. The time zone is the device default.
                    val dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    params["feedback_song_time"] = dataFormat.format(Date())
                    params["feedback_sort"] = type
                    params["feedback_detail"] = message
                    AppEventLogger.getInstance().trackClick(page, "feedback_detail", source, params)
                    presenter().submitFeedback(type, message)
                    if (presenter().getRecordState() == RecordState.PAUSE) {
                        resumeRecord(presenter().getRecordedTime())
                    }
                    di.dismiss()
                }
            })
        }
    }

    /**
     * @param filterType 0:滤镜  1:美颜
     */
    private fun showFilterDialog(filterType: Int, currentSelectLevel: Int) {
        // 0 picks the cached filters and 1 picks the beauty list. Any other type returns without
        // showing a panel.
        val filters = when(filterType) {
            0 -> mFilterTypes
            1 -> mBeauties
            else -> return
        }
        // Each call creates a new panel and replaces the field, so the seek bar listener then
        // writes to this newest instance.
        mFilterDialogFragment = RecordFilterDialogFragment.newInstance(filters, currentSelectLevel, filterType)
        mFilterDialogFragment.setDialogListener(object : RecordFilterDialogFragment.DialogListener {
            override fun onSubFilterShowingChanged(isShowing: Boolean) {
                showLevelSeekBar(true, isShowing)
            }

            // Unlike the sub-filter callback, this one also tells outListener and hides the
            // business views in full mode before showing the level bar.
            override fun onShowLevelChanged(isShowing: Boolean) {
                outListener?.onShowRecordFilter(true)
                switchBusinessViews(false, true)
                showLevelSeekBar(true, isShowing)
            }

            override fun onFilterSaved(filters: MutableList<RecordFilterBean>?, filterType: Int) {
                // After saving, the business views come back in full mode and the recording views
                // stay hidden.
                switchBusinessViews(true, true)
                switchRecodingViews(false)
                // A saved list replaces the cached list for its type, so the next panel opens with
                // it. When the list is null, the previous list and the level bar are left
                // unchanged.
                if (filters != null) {
                    when (filterType) {
                        0 -> mFilterTypes = filters
                        1 -> mBeauties = filters
                    }
                    showLevelSeekBar(false, false)
                }

                // The filter-panel flag on outListener is only cleared before recording starts.
                if (!presenter().isRecordStarted()) {
                    outListener?.onShowRecordFilter(false)
                }
            }
        })

        mFilterDialogFragment.setSelectListener(object : RecordFilterDialogFragment.SelectListener {
            override fun onFilterChanged(selectedFilter: RecordFilterBean, filterType: Int) {
                // 选择描述，只拼接不输出
                val selectMessage = "Select " + filterType + " Filter:" + selectedFilter.filterType
                when (filterType) {
                    0 -> {
                        fsvFilter.setCurrentItem(selectedFilter)
                        presenter().applyFilter(selectedFilter)
                    }
                    1 -> {
                        presenter().applyBeauty(selectedFilter)
                    }
                }
                // Inverse of the seek bar scaling: a level of 0.75 moves the bar to 75.
                mBubbleSeekBar.setProgress(selectedFilter.level * 100)
            }

            override fun onSubFilterChanged(rootFilter: RecordFilterBean, filterType: Int, selectedFilter: RecordFilterBean) {
                // 选择描述，只拼接不输出
                val selectMessage = "Select Sub Filter:" + selectedFilter.filterType + ", level:" + selectedFilter.level
                when (filterType) {
                    1 -> {
                        presenter().applyBeauty(rootFilter)
                    }
                }
                mBubbleSeekBar.setProgress(selectedFilter.level * 100)
            }
        })
        mLytFilter.visibility = View.VISIBLE
        // The panel is added to the back stack, so a back press pops it. commitAllowingStateLoss
        // lets the commit go through after state is saved, but the panel can then be lost when
        // state is restored.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.filter_panel_enter, R.anim.filter_panel_exit, R.anim.filter_panel_enter, R.anim.filter_panel_exit)
            .add(R.id.lyt_filter_container, mFilterDialogFragment, RecordFilterDialogFragment::class.java.getSimpleName())
            .addToBackStack(RecordFilterDialogFragment::class.java.getSimpleName())
            .commitAllowingStateLoss()
    }

    private fun showFinishRecordDialog() {
        val currentDuration = presenter().getRecordedTime()
        // Free-style chorus invite is checked before plain chorus invite, because a recording with
        // both flags set would otherwise take the chorus-invite branch. Minimum times are
        // multiplied by 1000 to compare with the recorded time, e.g. a minimum of 30 becomes
        // 30000.
        if (presenter().getSongRecordInfo()?.isFreeStyle == true && presenter().getSongRecordInfo()?.isChorusInvite == true) {
            // 自由歌合唱邀请的最短时长
            if (currentDuration < freeStyleChorusInviteMinTimes() * 1000L) {
                showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, freeStyleChorusInviteMinTimes()))
            } else {
                showRecordFinishEarlyTipDialog()
            }
        } else if (presenter().getSongRecordInfo()?.isChorusInvite == true) {
            // 合唱邀请提前结束
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_collab_invite_short_tip))
        } else if (presenter().getSongRecordInfo()?.isSoloHook == true &&
                currentDuration < soloHookRecordMinTimes() * 1000L) {
            //hook歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, soloHookRecordMinTimes()))
        } else if (presenter().getSongRecordInfo()?.isSoloClipMediaType == true &&
            currentDuration < clipModeMinTimes() * 1000L) {
            //clip歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, clipModeMinTimes()))
        } else if (presenter().getSongRecordInfo()?.isSoloHook == true) {
            // Hook and clip recordings that passed their own minimum end here, so the default
            // minimum below never applies to them.
            showRecordFinishEarlyTipDialog()
        } else if (presenter().getSongRecordInfo()?.isSoloClipMediaType == true) {
            showRecordFinishEarlyTipDialog()
        } else  if (currentDuration < defaultRecordMinTimes() * 1000L) {
            //普通歌曲的最短时长
            showTooShortTipDialog(ResourceUtils.getString(R.string.record_too_short_tip, defaultRecordMinTimes()))
        } else {
            showRecordFinishEarlyTipDialog()
        }
    }

    private fun logClickConfirmExit() {
        val params: MutableMap<String, Any> = mutableMapOf()
        val songId: String? = presenter().getSongRecordInfo()?.mediaInfo?.songId
        val status = presenter().getRecordState()
        params["song_id"] = songId ?: ""
        // Only LYRIC is logged as "lyric"; every other state counts as "record".
        params["status"] = if (status == RecordState.LYRIC) "lyric" else "record"
        AppEventLogger.getInstance().trackClick(page, "confirm_exit", source, params)
    }

    /**
     * PAUSE and READY both report the ready page. Any state other than these and RECORDING reports
     * the finish page.
     */
    override fun getSubPageName(): String {
        return if (presenter().getRecordState() === RecordState.PAUSE || presenter().getRecordState() ===
            RecordState.READY) {
            "ready_page"
        } else if (presenter().getRecordState() === RecordState.RECORDING) {
            "start_recording_page"
        } else {
            "finish_recording_page"
        }
    }

    override fun playPrevOther() {
        (fsvFilter.adapter as FilterAdapter).setSelectIndex(-1)
        fsvFilter.setCurrentItem(presenter().getCurrentFilter())
        fsvFilter.setScroll(true)
    }

    override fun playNextOther() {
        (fsvFilter.adapter as FilterAdapter).setSelectIndex(-1)
        fsvFilter.setCurrentItem(presenter().getCurrentFilter())
        fsvFilter.setScroll(true)
    }

    private fun safeFinish() {
        if (isContextAlive(context)) {
            activity?.finish()
        }
    }

    private fun switchBusinessViews(isShow: Boolean, isFull: Boolean) {
        // isFull hides the settings layer even when the business views are being shown.
        val mode = if (isFull) View.GONE else View.VISIBLE
        if (isShow) {
            mHeader.visibility = View.VISIBLE
            mLaySetting.visibility = mode
            if (cpbChorusAvatar.visibility == View.VISIBLE) {
                cpbChorusAvatar.visibility = View.VISIBLE
            }
            if (tvSwitchLanguage.visibility == View.VISIBLE) {
                tvSwitchLanguage.visibility = View.VISIBLE
            }
            if (svLyricArea.visibility == View.VISIBLE) {
                mBottomPanel.visibility = View.VISIBLE
                flypLyric.visibility = View.VISIBLE
            }

            if (ivBack.visibility == View.VISIBLE) {
                ivBack.visibility = View.VISIBLE
            }

            if (fsvFilter.visibility == View.VISIBLE) {
                fsvFilter.visibility = View.VISIBLE
                llRecordBeauty.visibility = View.VISIBLE
            }

            // The hide branch stores in this tag whether the clip button was visible, so the
            // button comes back only if it was showing before; this relies on the hide branch
            // having run first.
            if (ivMusicClip.tag as Boolean) {
                ivMusicClip.visibility = View.VISIBLE
            }

            if (isShowLyricChooser) {
                mLyricType.visibility = View.VISIBLE
            }

            // 变声入口
            if (voiceChangerEntrance.changerIsShowing) {
                voiceChangerEntrance.visibility = View.VISIBLE
            }
            if (voiceChangerNoiseSuppression.noiseSuppressionIsShowing) {
                voiceChangerNoiseSuppression.visibility = View.VISIBLE
            }
        } else {
            mHeader.visibility = View.GONE
            mLaySetting.visibility = View.GONE
            if (cpbChorusAvatar.visibility == View.VISIBLE) {
                cpbChorusAvatar.visibility = View.GONE
            }
            if (tvSwitchLanguage.visibility == View.VISIBLE) {
                tvSwitchLanguage.visibility = View.GONE
            }
            if (svLyricArea.visibility == View.VISIBLE) {
                mBottomPanel.visibility = View.GONE
                flypLyric.visibility = View.GONE
            }

            if (ivBack.visibility == View.VISIBLE) {
                ivBack.visibility = View.GONE
            }

            if (fsvFilter.visibility == View.VISIBLE) {
                fsvFilter.visibility = View.GONE
                llRecordBeauty.visibility = View.GONE
            }

            if (isShowLyricChooser) {
                mLyricType.visibility = View.GONE
            }

            //伴奏裁剪按钮
            if (ivMusicClip.visibility == View.VISIBLE) {
                ivMusicClip.tag = true
                ivMusicClip.visibility = View.GONE
            } else {
                ivMusicClip.tag = false
                ivMusicClip.visibility = View.GONE
            }

            // 变声入口
            if (voiceChangerEntrance.visibility == View.VISIBLE) {
                voiceChangerEntrance.visibility = View.GONE
            }
            if (voiceChangerNoiseSuppression.visibility == View.VISIBLE) {
                voiceChangerNoiseSuppression.visibility = View.GONE
            }
        }
    }

    private fun switchRecodingViews(isShow: Boolean) {
        if (isShow) {
            mRecodingViews.visibility = View.VISIBLE
        } else {
            mRecodingViews.visibility = View.GONE
        }
    }

    private fun showLevelSeekBar(isShow: Boolean, isShowRelated: Boolean) {
        if (isShow) {
            mLytFilterLevel.visibility = View.VISIBLE
            if (isShowRelated) {
                mBubbleSeekBar.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the bar's space in the layout, so the level area does not change
                // size when a sub filter is shown or hidden.
                mBubbleSeekBar.visibility = View.INVISIBLE
            }
        } else {
            mLytFilterLevel.visibility = View.GONE
        }
    }
}
