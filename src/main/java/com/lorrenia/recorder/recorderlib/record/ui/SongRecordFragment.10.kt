package com.lorrenia.recorder.recorderlib.record.ui

import android.content.DialogInterface
import android.os.Handler
import android.view.Surface
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.view.score.ScorePopup
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.fragment.RecordGuideVoiceDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordScoreAndGradeFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordTipsFragment
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordUploader
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

class SongRecordFragment : MVPFragment<SongRecordPresenter>(), SongRecordView, SurfaceCallback,
    View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener,
    PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {
    private var recordTipsFragment : RecordTipsFragment? = null

    private var permissionFragment : RecordingPermissionFragment? = null
    private var scoreAndGradeFragment : RecordScoreAndGradeFragment? = null
    private var recordScorePopupWindow : ScorePopup? = null

    private var hasCallToPreviewPageFunc = false

    private val showLyricCountDownRunnable : Runnable
    private val handler = Handler()

    private var lastPauseTime = 0L
    private var listener : RecordPageCallback? = null

    private fun showRecordGuideVoiceDialog() {
        AppMethodBeat.i(135967)
        val dialog: RecordGuideVoiceDialogFragment =
            RecordGuideVoiceDialogFragment.newInstance()
        showAllowingStateLoss(dialog, childFragmentManager, dialog.tag)
        AppMethodBeat.o(135967)
    }

    private fun showRecordTips() {
        AppMethodBeat.i(135446)
        when (presenter().getRecorder()) {
            // Tips show only before recording starts. In any other state the tips area stays
            // hidden.
            RecordState.INITIALIZED, RecordState.PREPARED -> {
                if (UserPrefs.isShowRecordTips()) {
                    showTipFragment()
                } else {
                    val recordInfo = presenter().getRecordInfo()
                    val lyricInfo = recordInfo?.lyricInfo?.info
                    if (lyricInfo != null) {
                        // Once lyric info is loaded the tips area is hidden. Otherwise it stays
                        // visible, for example for a loading message.
                        flTips.visibility = View.GONE
                    } else {
                        flTips.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                flTips.visibility = View.GONE
            }
        }
        AppMethodBeat.o(135446)
    }

    /**
     * 展示获取录音权限失败的UI
     */
    private fun showRecordingPermissionFragment() {
        AppMethodBeat.i(135856)
        permissionFragment = RecordingPermissionFragment.newInstance(
            5,
            presenter().isFinished()
        ).apply {
            setOkClickListener(object : RecordingPermissionFragment.ClickListener {
                override fun onBackClick() {
                    AppMethodBeat.i(135097)
                    closeCurrentPage()
                    AppMethodBeat.o(135097)
                }

                override fun onOKClick() {
                    AppMethodBeat.i(135096)
                    this@SongRecordFragment.presenter().stopRecord()
                    AppMethodBeat.o(135096)
                }
            })

            // Adding a fragment that is already added would throw, so it is added only once.
            if (!isAdded) {
                this@SongRecordFragment.childFragmentManager.beginTransaction().add(R.id.view_fl_container, this)
                    .commitAllowingStateLoss()
            }
            this@SongRecordFragment.listener?.onPermissionFragmentShow(true)
        }
        AppMethodBeat.o(135856)
    }

    /**
     * 展示获 得分
     */
    private fun showScoreAndGradeFragment() {
        AppMethodBeat.i(135724)
        SongRecordUploader.uploadMidiFile(presenter().getRecordInfo())
        val recordInfo = presenter().getRecordInfo()
        // Recordings with no score model, or ones that don't need scoring, finish straight to
        // preview.
        if (recordInfo == null || recordInfo.scoreModel == null || !(recordInfo.scoreModel?.isNeedScore
                ?: false)
        ) {
            finishRecordAndToPreviewPage()
            // Every early return closes the AppMethodBeat trace with the same id it was opened
            // with, so the trace pairs stay balanced.
            AppMethodBeat.o(135724)
            return
        }
        presenter().disableFlash()
        val maxScore = presenter().getRecordInfo()?.scoreModel?.maxScore?.toInt() ?: 0
        val score = presenter().getRecordInfo()?.scoreModel?.score?.toInt() ?: 0
        val maxScoreMessage = "maxScore:::$maxScore"
        if (maxScore > 0) {
            // Grade is taken from the score as a percentage of maxScore, and only when maxScore is
            // positive so the division cannot be by zero. For example, score 72 and maxScore 90
            // gives toLevel(80). When maxScore is 0, any grade already on the model is kept.
            presenter().getRecordInfo()?.scoreModel?.grade = RatingUtils.toLevel(score * 100 / maxScore)
        }
        val grade = presenter().getRecordInfo()?.scoreModel?.grade ?: 0
        val localSetScore: Int = RatingUtils.parseGrade(UserPrefs.getMinScoreGrade())

        // A grade at or below the user's minimum grade setting skips the score screen and goes
        // straight to preview.
        if (grade <= localSetScore) {
            finishRecordAndToPreviewPage()
            AppMethodBeat.o(135724)
            return
        }

        finishRecord()
        dismissDialogFragmentOnShowing()

        scoreAndGradeFragment = RecordScoreAndGradeFragment()
        scoreAndGradeFragment?.setAnimFinishListener(object :
            RecordScoreAndGradeFragment.AnimFinishListener {
            override fun onAnimFinish() {
                AppMethodBeat.i(135093)
                // The flag keeps the preview page from opening a second time if it was already
                // reached by another path when the animation ends.
                if (!hasCallToPreviewPageFunc) {
                    toPreviewPage()
                }
                AppMethodBeat.o(135093)
            }
        })
        scoreAndGradeFragment!!.setScore(score)
        // The grade is shown only when the lyrics have sentences. A missing grade falls back to 2.
        if (!presenter().getRecordInfo()?.lyricInfo?.info?.smLyricSentBeanList.isNullOrEmpty()) {
            scoreAndGradeFragment!!.setGrade(presenter().getRecordInfo()?.scoreModel?.grade ?: 2)
        }
        // The screen is captured before the score fragment replaces the container, so the captured
        // image shows the recording page.
        val bitmap = BitmapUtils2.captureActivity(activity)
        if (bitmap != null) {
            scoreAndGradeFragment!!.setBackgroundImage(bitmap)
        }
        if (presenter().isFinished()) {
            hideIntonationView()
        }

        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.record_score_enter, R.anim.record_score_exit,
            R.anim.record_score_enter, R.anim.record_score_exit
        ).replace(R.id.view_fl_container, scoreAndGradeFragment!!, RecordScoreAndGradeFragment::class.java.simpleName).commitAllowingStateLoss()
        AppMethodBeat.o(135724)
    }

    /**
     * 展示分数得分控件
     */
    private fun showScoreViews() {
        AppMethodBeat.i(135876)
        val recordInfo = presenter().getRecordInfo()

        // Scoring recordings show the score view and divider. Other recordings hide the score and
        // show the music chooser instead.
        if (recordInfo?.scoreModel?.isNeedScore == true) {
            rsvScore?.visibility = View.VISIBLE
            recordScorePopupWindow?.resetScore()

            vRecordTimeDividerLine.visibility = View.VISIBLE
        } else {
            rsvScore?.visibility = View.GONE
            recordScorePopupWindow?.hideScore()

            llChooseMusic.visibility = View.VISIBLE
            vRecordTimeDividerLine.visibility = View.GONE
        }
        AppMethodBeat.o(135876)
    }

    /**
     * 展示歌词开始前的倒计时动画
     */
    private fun showStartRecordLyricCountDownIfNeed() {
        AppMethodBeat.i(135514)
        val recordInfo = presenter().getRecordInfo()

        if (recordInfo != null && !recordInfo.isSoloHook
            && presenter().getRecordInfo()?.isSoloClipMediaType == false
        ) {
            val lyricStartTime: Long = presenter().getRecordInfo()?.lyricInfo?.startTime?.toLong() ?: 0L
            if (lyricStartTime >= 4000) {
                // Posts the countdown 4000 ms before the lyrics begin. For example, lyrics
                // starting at 10000 ms post it after 6000 ms. Shorter intros skip the countdown
                // and only switch the lyric view to state 1.
                handler.postDelayed(showLyricCountDownRunnable, lyricStartTime - 4000)
            } else {
                handler.postDelayed({
                    AppMethodBeat.i(135095)
                    rlvLyric.state = 1
                    AppMethodBeat.o(135095)
                }, 200)
            }
        } else if (presenter().getAudioPosition() > 0) {
            rcdpLyricCountdown.startCountDown(presenter().getAudioPosition())
        } else {
            handler.postDelayed({
                AppMethodBeat.i(135098)
                rlvLyric.state = 1
                AppMethodBeat.o(135098)
            }, 200)
        }

        AppMethodBeat.o(135514)
    }

    private fun showTipFragment() {
        AppMethodBeat.i(135452)
        tvLoadLyric.visibility = View.GONE
        flTips.visibility = View.VISIBLE

        val tempRecordTipsFragment = recordTipsFragment
        if (tempRecordTipsFragment == null) {
            recordTipsFragment = RecordTipsFragment()
            val recordTipsFragment = recordTipsFragment
            recordTipsFragment!!.setArguments(presenter().getRecordInfo()?.chorusInfo)

            childFragmentManager.beginTransaction()
                .add(R.id.view_fl_tips, recordTipsFragment, "RecordTipsFragment")
                .commitNowAllowingStateLoss()
        } else {
            // Chorus info is refreshed only when a hidden tips fragment is shown again. A fragment
            // that is already visible is left as is.
            if (tempRecordTipsFragment.isHidden) {
                childFragmentManager.beginTransaction().show(tempRecordTipsFragment).commitAllowingStateLoss()
                tempRecordTipsFragment.updateChorus(presenter().getRecordInfo()?.chorusInfo)
            }
        }
        AppMethodBeat.o(135452)
    }

    private fun showTooShortTipDialog(text : String) {
        AppMethodBeat.i(135717)
        ToastUtils.showLong(text)
        AppMethodBeat.o(135717)
    }

    private fun showTryToExitDialog() {
        AppMethodBeat.i(135839)
        context?.run {
            // A dialog is shown only while the context is alive and this fragment is attached.
            if (!this.isContextAlive || !isAdded) {
                AppMethodBeat.o(135839)
                return
            }

            DialogUtils.createListDialog(
                this, null, ResourceUtils.getStringArray(R.array.record_exit_options),
                DialogInterface.OnClickListener { dialog, which ->
                    AppMethodBeat.i(135100)
                    // The indexes follow the order of R.array.record_exit_options: restart, finish
                    // with score, exit.
                    when (which) {
                        0 -> restartRecord()
                        1 -> {
                            showScoreAndGradeFragment()
                        }
                        2 -> {
                            logClickExit()
                            showExitDialog()
                        }
                    }
                    AppMethodBeat.o(135100)
                },
                DialogInterface.OnCancelListener { }
            )?.run {
                setCanceledOnTouchOutside(true)
                show()
            }
        }
        AppMethodBeat.o(135839)
    }

    /**
     * 跳过伴奏前奏
     */
    private fun skipPrelude() {
        AppMethodBeat.i(135734)
        presenter().stopPreview()
        cancelDelayStartOpera()
        lastPauseTime = presenter().getLatency()
        // Resumes 100 ms after preview stops. The resume point is the lyric start plus the current
        // audio position, so the intro is skipped.
        MainHandler.postDelayed({
            AppMethodBeat.i(135099)
            resumeRecord(
                (presenter().getRecordInfo()?.lyricInfo?.startTime?.toLong() ?: 0L) + presenter().getAudioPosition(),
                false
            )
            AppMethodBeat.o(135099)
        }, 100)
        AppMethodBeat.o(135734)
    }

    /**
     * 跳过伴奏结尾
     */
    private fun skipEnd() {
        AppMethodBeat.i(135733)
        presenter().switchCamera()
        pauseRecord()
        val bgmEndTime = presenter().getRecordInfo()?.audioInfo?.audioBGM?.endTime?.toLong() ?: -1L
        val bgmStartTime = presenter().getRecordInfo()?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L
        // Seeks to one millisecond before the backing track's end, relative to its start, offset
        // by the current audio position. For example, endTime 180000, startTime 30000 and position
        // 0 seek to 149999.
        presenter().seekTo(
            bgmEndTime - bgmStartTime - 1 + presenter().getAudioPosition(), 0
        )
        presenter().cancelRecord()
        AppMethodBeat.o(135733)
    }

    private fun startCameraPreview(
        v : View,
        s : Surface,
        width : Int,
        height : Int,
        needAwaitWH : Boolean = true
    ) {
        AppMethodBeat.i(135577)
        if (width > 0 && height > 0) {
            presenter().setSurface(s, width, height)
        } else {
            // If the view has no size yet, setting the surface waits for the next animation frame.
            // When needAwaitWH is false, no surface is set.
            if (needAwaitWH) {
                v.postOnAnimation {
                    AppMethodBeat.i(135104)
                    presenter().setSurface(s, width, height)
                    AppMethodBeat.o(135104)
                }
            }
        }
        AppMethodBeat.o(135577)
    }
}
