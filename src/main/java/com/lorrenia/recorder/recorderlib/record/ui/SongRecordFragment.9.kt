package com.lorrenia.recorder.recorderlib.record.ui

import android.content.DialogInterface
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.utils.RecordViewUtils
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.GatherRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordAudioExceptionDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.recorder.recorderlib.ui.HighlightTipDialog
import com.lorrenia.recorder.recorderlib.ui.SongPropsDialogFragment
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.action.FeedbackHelper
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SongRecordFragment : MVPFragment<SongRecordPresenter, SongRecordView>(), SongRecordView, SurfaceCallback,
    View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener,
    PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener,
    RecordEngineController {

    private var currentDialog: SMAlertDialog? = null

    private var pickSongFragment: PickSongFragment? = null

    private var propsDialogFragment: SongPropsDialogFragment? = null
    private var recordEffectDialogFragment: BaseRecordEffectDialogFragment? = null

    private var headPhonesAlertDialog: HighlightTipDialog? = null
    private var isHeadphonesShown = false

    private var outListener: RecordPanelListener? = null

    private var isIntonationOpened = false

    private val isRecordMixConsole = false

    private fun showHeadPhoneHintDialog() {
        AppMethodBeat.i(135865)
        // If the hint was already shown once, or there is no media info, the hint is skipped and
        // the flow continues as if it had been dismissed.
        if (isHeadphonesShown || presenter().getRecordInfo()?.mediaInfo == null) {
            onHeadPhoneHintDialogDismiss()
        } else if (presenter().getRecordInfo()?.audioInfo?.isPlugHeadphone == true) {
            handlePopMicrophoneChooseDialog()
        } else {
            // The dialog and its dismiss listener are created only once and reused. The listener
            // opens the microphone choice, continues the dismiss flow, then tips about headset
            // quality, using headset type 0 when no audio info exists.
            if (headPhonesAlertDialog == null) {
                headPhonesAlertDialog = HighlightTipDialog(context)
                headPhonesAlertDialog?.setOnDismissListener {
                    handlePopMicrophoneChooseDialog()
                    onHeadPhoneHintDialogDismiss()
                    tipHeadsetVoiceQuality(presenter().getRecordInfo()?.audioInfo?.headsetType ?: 0)
                }
            }
            // If the activity is gone or the hint is already on screen, the dismiss handler runs
            // directly so the flow that waits for the hint to close still moves on.
            if (ActivityStateUtils.activityState.isAlive(activity) && headPhonesAlertDialog?.isShowing == false) {
                if (presenter().getRecordInfo()?.mediaInfo?.song?.isSupoortCorrectAudio == true) {
                    headPhonesAlertDialog?.setMessage(ResourceUtils.getString(R.string.headphone_hint_correct_audio))
                }
                headPhonesAlertDialog?.show()
                // This is set only after show(), so the hint appears at most once per fragment
                // instance.
                isHeadphonesShown = true
            } else {
                onHeadPhoneHintDialogDismiss()
            }
        }
        AppMethodBeat.o(135865)
    }

    private fun showIntonationView() {
        AppMethodBeat.i(135919)
        if (presenter().getRecordInfo()?.scoreModel?.isNeedScore == true) {
            // The intonation view comes back only if it was opened earlier. The switcher shows
            // whenever scoring is needed.
            if (isIntonationOpened) {
                isvIntonation.visibility = View.VISIBLE
            }
            ivIntonationSwitcher.visibility = View.VISIBLE
        } else {
            isvIntonation.visibility = View.GONE
            ivIntonationSwitcher.visibility = View.GONE
        }
        AppMethodBeat.o(135919)
    }

    private fun showLevelSeekBar(isShow: Boolean, needShowLevel: Boolean) {
        AppMethodBeat.i(135975)
        if (isShow) {
            mLytFilter.visibility = View.VISIBLE
            // The level bar can show only while the filter layout is visible and a level is
            // needed.
            mBubbleSeekBar.visibility = if (needShowLevel) View.VISIBLE else View.GONE

        } else {
            mBubbleSeekBar.visibility = View.GONE
            mLytFilter.visibility = View.GONE
        }
        AppMethodBeat.o(135975)
    }

    private fun showLyricErrorDialog() {
        AppMethodBeat.i(135851)
        context?.let {
            // The isAdded check keeps the dialog from opening once the fragment is detached. Both
            // buttons end in safeFinish().
            if (isContextAlive(it) && isAdded) {
                SMAlertDialog.Builder(it).apply {
                    setMessage(ResourceUtils.getString(R.string.lyric_error_message))
                    setNegativeButton(ResourceUtils.getString(R.string.lyric_error_negative))
                    setPositiveButton(ResourceUtils.getString(R.string.feedback))
                    setNegativeListener(object : SMAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: SMAlertDialog, button: ButtonType) {
                            AppMethodBeat.i(135062)
                            safeFinish()
                            AppMethodBeat.o(135062)
                        }
                    })
                    setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
                        override fun onClick(dialog: SMAlertDialog, button: ButtonType) {
                            AppMethodBeat.i(135068)
                            val title = ResourceUtils.getString(R.string.feedback)
                            val content = ResourceUtils.getString(R.string.lyric_error_feedback_subject)
                            val reset = ResourceUtils.getString(R.string.feedback_subject_tag)

                            // The subject has the form "title - content - tag - Android -
                            // channel", and the body holds basic info about the current media.
                            FeedbackHelper.sendFeedbackEmail(
                                activity, "$title - $content - $reset - Android - ${DeviceInfoUtils.getChannel()}",
                                RecordViewUtils.getBasicInfo(presenter().getRecordInfo()?.mediaInfo)
                            )
                            safeFinish()
                            AppMethodBeat.o(135068)
                        }
                    })
                }.show2()
            }
        }
        AppMethodBeat.o(135851)
    }

    private fun showOtherErrorDialog() {
        AppMethodBeat.i(135853)
        // Only one SMAlertDialog is tracked, so the previous one is dismissed before a new one
        // replaces it.
        currentDialog?.dismiss()
        if (ActivityStateUtils.activityState.isAlive(activity) && isAdded) {
            currentDialog =
                FeedbackHelper.showConfirmDialog(context, DialogInterface.OnClickListener { di, i -> safeFinish() })?.apply {
                    show()
                }
        }

        AppMethodBeat.o(135853)
    }

    private fun showPickSongFragment() {
        AppMethodBeat.i(135949)
        // A chorus join never shows the song picker. The AppMethodBeat.o call must come before
        // this early return so every i call stays paired with an o call.
        if (presenter().getRecordInfo()?.isChorusJoin == true) {
            AppMethodBeat.o(135949)
            return
        }
        if (pickSongFragment == null) {
            pickSongFragment = PickSongFragment.newInstance(this)
        }
        pickSongFragment?.let {
            // commitAllowingStateLoss lets this run after the state has been saved, at the cost of
            // the transaction not surviving a state restore.
            childFragmentManager.beginTransaction().replace(R.id.pick_song_container, it).commitAllowingStateLoss()
            outListener?.onChooseSongShow()
        }

        // While the picker is shown, the business views are hidden and the close button is
        // disabled.
        switchBusinessViews(false)
        enableCloseBtn(false)
        AppMethodBeat.o(135949)
    }

    private fun showPropsView() {
        AppMethodBeat.i(135978)
        if (propsDialogFragment == null) {
            // The props id is a Long narrowed with toInt(), so values outside the Int range wrap.
            propsDialogFragment = SongPropsDialogFragment.newInstance(presenter().recordPitchGuidePropsId().toInt())
        }
        // The listeners are reassigned on every call, while the dialog fragment itself is created
        // only once.
        propsDialogFragment?.dialogListener = object : SongPropsDialogFragment.DialogListener {
            override fun onDismissed() {
                AppMethodBeat.i(135082)
                switchBusinessViews(true, true)
                switchRecodingViews(presenter().isVideoMode())
                // A props id of 0 means no props are chosen, so the default icon is used.
                // Otherwise the icon URL is loaded on the io scheduler and applied on the main
                // thread. On failure the icon is set from null.
                if (presenter().recordPitchGuidePropsId() == 0L) {
                    ivProps.setImageResource(R.drawable.ic_props_default)
                } else {
                    addDispose(
                        PropsDownloader.loadPropsModel(presenter().recordPitchGuidePropsId()).map { it.iconUrl.orEmpty() }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                AppMethodBeat.i(135078)
                                changePropsEntranceIcon(it)
                                AppMethodBeat.o(135078)
                            }) {
                                AppMethodBeat.i(135079)
                                changePropsEntranceIcon(null)
                                AppMethodBeat.o(135079)
                            }
                    )
                }
                AppMethodBeat.o(135082)
            }

            override fun onShown() {
                AppMethodBeat.i(135076)
                switchBusinessViews(false, true)
                AppMethodBeat.o(135076)
            }
        }

        propsDialogFragment?.selectListener = object : SongPropsDialogFragment.SelectListener {
            override fun onPropsSelected(index: Int, name: String?) {
                AppMethodBeat.i(135086)
                presenter().openMedia(index, name.orEmpty())
                AppMethodBeat.o(135086)
            }

        }
        propsDialogFragment?.setCurrentSelectId(presenter().recordPitchGuidePropsId().toInt())

        // This guard keeps the same fragment instance from being added to the manager a second
        // time.
        if (propsDialogFragment?.isAdded != true && propsDialogFragment?.isVisible != true) {
            propsDialogFragment?.showAllowingStateLoss(childFragmentManager, SongRecordFragment::class.java.simpleName)
        }
        AppMethodBeat.o(135978)
    }

    private fun showRecordEffect(selectedEffectKey: String? = null, isGuideMicrophone: Boolean = false) {
        AppMethodBeat.i(135958)
        if (recordEffectDialogFragment == null) {
            recordEffectDialogFragment = if (isRecordMixConsole) {
                GatherRecordEffectDialogFragment.create(
                    hasRecordPermission = presenter().checkPermissions(context),
                    isGuideSingChecked = cbGuideSing.isChecked,
                    isEarbackSupported = isEarbackSupported,
                    isEarbackEnabled = isEarbackEnabled && cbHeadphone.isChecked
                )
            } else {
                RecordEffectDialogFragment.newInstance()
            }
        }
        // The tab is switched only for a non-empty key. A null or empty key keeps the dialog's
        // current tab.
        if (!selectedEffectKey.isNullOrEmpty()) {
            recordEffectDialogFragment?.setCurrentTabByEffectKey(selectedEffectKey)
        }
        presenter().getRecordInfo()?.audioInfo?.audioVocal?.effect?.effectType?.let {
            recordEffectDialogFragment?.setCurrentSelectAudioEffect(it)
        }
        // Same guard as for the props dialog, because the effect dialog instance is reused across
        // calls.
        if (recordEffectDialogFragment?.isAdded != true && recordEffectDialogFragment?.isVisible != true) {
            recordEffectDialogFragment?.showAllowingStateLoss(childFragmentManager, null)
        }
        // Dismissing the effect panel runs the same continuation as closing the headphone hint.
        recordEffectDialogFragment?.dialog?.setOnDismissListener {
            onHeadPhoneHintDialogDismiss()
        }
        AppMethodBeat.o(135958)
    }

    private fun showRecordExceptionDialog(errorCode: Int = -1) {
        AppMethodBeat.i(135845)
        context?.let {
            // Any tracked alert is dismissed before the exception dialog appears. Its button
            // finishes the screen.
            if (isContextAlive(it) && isAdded) {
                currentDialog?.dismiss()
                val exceptionView = RecordAudioExceptionDialogFragment.newInstance(
                    View.OnClickListener { safeFinish() }
                )
                exceptionView.showAllowingStateLoss(childFragmentManager, "error_exception_dialog")
            }
        }
        AppMethodBeat.o(135845)
    }

    private fun showRecordFinishEarlyTipDialog() {
        AppMethodBeat.i(135714)
        // Recording is paused while the tip is open. Positive finishes and shows the score; any
        // other button resumes with the presenter's latency.
        pauseRecord()
        RecordViewUtils.showFinishEarlyTipDialog(activity, object : SMAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
                AppMethodBeat.i(135094)
                if (which == ButtonType.POSITIVE) {
                    logFinishRecord("click")
                    showScoreAndGradeFragment()
                } else {
                    resumeRecord(presenter().latency)
                }
                AppMethodBeat.o(135094)
            }
        })
        AppMethodBeat.o(135714)
    }

    companion object
}
