package com.lorrenia.recorder.recorderlib.record.ui

import android.view.View
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.fragment.SongModeMixFragment
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.db2.AudioParamsHelper
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.utils.MediaFileUtils
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import java.io.File
import java.util.concurrent.TimeUnit

class SongRecordFragment : MVPFragment<SongRecordPresenter>(), SongRecordView, SurfaceCallback, View.OnClickListener, LyricSelectFragment.LyricSelectListener, PitchGuideListener, PickSongFragment.PickSongFragmentListener, CollabRecommendGuideFragment.RecommendGuideListener, RecordEngineController {

    private var captureResource: String? = null

    /**
     * 导唱音量是否被设置过
     */
    private var hasSetGuideVolume: Boolean = false

    private var songModeMixFragment: SongModeMixFragment? = null
    /**
     * 控制是否展示新手引导界面
     */
    private var songModeMixFragmentCanShowGuide: Boolean = false

    /**
     * 是否为新效果模式
     */
    private val isRecordMixConsole = false


    companion object {

        /**
         * These live in the companion object, so every instance of this fragment reads and writes
         * the same values.
         */
        private var INDEX: Int = 0
        private var SOURCE: String? = null
        private var PAGE: String? = null

    }

    private fun logFinishRecord(finishType: String?) {
        // The i/o calls with the same id bracket this method, so any early return added below must
        // still reach the matching o call.
        AppMethodBeat.i(136019)
        val duration = (presenter() as SongRecordPresenter).duration
        val latency = (presenter() as SongRecordPresenter).latency
        // latency is in milliseconds; integer division truncates to whole seconds, so 12500
        // becomes 12.
        val playDurationTimeS = latency / 1000
        val headsetType = presenter().recordInfo?.audioInfo?.headsetType ?: 0
        val extraParam: MutableMap<String, Any> = mutableMapOf()
        extraParam["new_effect"] = if (isRecordMixConsole) 1 else 0 //录歌信息带上是否是新效果模式
        extraParam["record_network_status"] = if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0
        // A failure in the detailed tracker is swallowed so the simpler reportRecording events
        // below are still sent.
        try {
            RecordingEventTracker.trackRecordingFinish("recording", "finish", SOURCE, PAGE,
                    presenter().recordInfo?.mediaInfo?.songId,
                    INDEX,
                    presenter().recordInfo?.mediaInfo?.rInfo,
                    logRecordType,
                    if (presenter().recordInfo?.isSoloClipMediaType == true) "clip" else "",
                    finishType, TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS),
                    playDurationTimeS,
                    null,
                    false,
                    -1,
                    presenter().recordInfo?.audioInfo?.isEarBackEnable ?: false, headsetType, captureResource,
                    if (hasSetGuideVolume) presenter().recordInfo?.audioInfo?.audioGuide?.volume else null,
                    presenter().recordInfo?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L, presenter().recordInfo?.audioInfo?.audioBGM?.endTime?.toLong()
                    ?: 0L,
                    presenter().recordInfo?.mediaInfo?.sourceId, extraParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isVideoRecordType = presenter().isMicOn
        RecordingUtils.reportRecording("recording_finished", playDurationTimeS,
                isVideoRecordType,
                presenter().recordInfo?.mediaInfo)

        // duration - latency is the time left unplayed; a full-mode take within 10 s of the end
        // counts as completed, for example 200000 - 192000 = 8000. Because of the else-if, at most
        // one completion event is sent.
        if (presenter().recordInfo?.isFullMode == true && duration - latency < 10000L) {
            RecordingUtils.reportRecording("recording_completed", playDurationTimeS,
                    isVideoRecordType, presenter().recordInfo?.mediaInfo
                    ?: null)
        } else if (presenter().recordInfo?.isSoloHook == true && duration - latency < 1000L) {
            RecordingUtils.reportRecording("hook_completed", playDurationTimeS,
                    isVideoRecordType, presenter().recordInfo?.mediaInfo
                    ?: null)
        }
        logRecord10Seconds(playDurationTimeS, isVideoRecordType)
        AppMethodBeat.o(136019)
    }

    private fun logRecord10Seconds(playDurationTimeS: Long, isVideoRecordType: Boolean) {
        AppMethodBeat.i(136022)
        // The check is strictly greater, and seconds are already truncated, so a play time of
        // 10999 ms (10 s) does not send these events.
        if (playDurationTimeS > 10) {
            RecordingUtils.reportRecording("recording_10Seconds", playDurationTimeS,
                    isVideoRecordType, presenter().recordInfo?.mediaInfo)
            AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Sing", null)
            FirebaseAnalytics.getInstance(App.INSTANCE).logEvent("Sing", null)
        }
        AppMethodBeat.o(136022)
    }

    private fun logRecordScore() {
        AppMethodBeat.i(135549)
        //如果当前需要评分
        if (presenter().recordInfo?.scoreModel?.isNeedScore == true && presenter().recordInfo?.mediaInfo != null && presenter().recordInfo?.lyricInfo?.info != null) {
            val userSentences = presenter().recordInfo?.scoreModel?.userSentences ?: 0
            // This guard also keeps the per-sentence division below from dividing by zero.
            if (userSentences > 0) {
                // The fallback of 1 only applies when scoreModel becomes null between reads.
                val lyricSentences = presenter().recordInfo?.scoreModel?.lyricSentences ?: 1
                // This is the average score per sung sentence, for example 450 / 5 = 90.
                val scoreSingle = (presenter().recordInfo?.scoreModel?.score ?: 0) / userSentences
                val scoreSrc = presenter().recordInfo?.scoreModel?.scoreSrc ?: 0
                RecordingEventTracker.trackScore(presenter().recordInfo?.mediaInfo?.songId,
                        presenter().recordInfo?.mediaTypeString,
                        presenter().recordInfo?.scoreModel?.score ?: 0, RatingUtils.levelToGrade(presenter().recordInfo?.scoreModel?.grade
                        ?: 0),
                        userSentences, lyricSentences,
                        scoreSingle, presenter().recordInfo?.scoreModel?.noteInfo != null, scoreSrc)
            }
        }
        AppMethodBeat.o(135549)
    }

    private var lastPauseTime: Long = 0

    private fun logStartRecord() {
        AppMethodBeat.i(136011)
        try {
            RecordingEventTracker.trackAudioConfig("recording", "start",
                    SOURCE, PAGE,
                    presenter().recordInfo?.mediaInfo?.songId,
                    INDEX,
                    presenter().recordInfo?.mediaInfo?.rInfo,
                    logRecordType,
                    if (presenter().recordInfo?.isSoloClipMediaType == true) "clip" else "", true,
                    presenter().recordInfo?.audioInfo?.isPlugHeadphone ?: false,
                    presenter().recordInfo?.audioInfo?.headsetType ?: 0,
                    captureResource, if (hasSetGuideVolume) presenter().recordInfo?.audioInfo?.audioGuide?.volume else null,
                    presenter().recordInfo?.audioInfo?.audioBGM?.startTime?.toLong() ?: 0L,
                    presenter().recordInfo?.audioInfo?.audioBGM?.endTime?.toLong() ?: 0L,
                    presenter().recordInfo?.audioInfo?.audioAdaptationType ?: -2,
                    presenter().recordInfo?.audioInfo?.sampleRate ?: -1,
                    presenter().recordInfo?.audioInfo?.recorderChannelCount ?: -1,
                    presenter().recordInfo?.audioInfo?.inputStreamType ?: -1,
                    AudioParamsHelper.getBestAudioInfo().bufferSize,
                    presenter().recordInfo?.audioInfo?.hardwareLatency ?: -9999,
                    presenter().recordInfo?.audioInfo?.adjustLatency ?: -9999,
                    presenter().recordInfo?.audioInfo?.isEarBackEnable ?: false,
                    presenter().recordInfo?.mediaInfo?.sourceId, mutableMapOf<String, Any?>().apply {
                put("new_effect", if (isRecordMixConsole) 1 else 0)
                put("record_network_status", if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0)
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val isVideoRecordType = presenter().isMicOn
        // -1 is passed as the play duration because nothing has been played at start.
        RecordingUtils.reportRecording("recording_start", -1, isVideoRecordType, presenter().recordInfo?.mediaInfo)
        AppMethodBeat.o(136011)
    }

    private fun logStorageFull() {
        AppMethodBeat.i(135990)
        val message = StringBuilder()
        message.append("Record Spaces is full : ")
        try {
            val filePath = MediaFileUtils.getFilesDirPath(context)
            // A null or empty path is never turned into a File, so exists() is only checked on a
            // real path.
            val isPathNull = filePath == null || filePath.isEmpty()
            val isFileExist = if (isPathNull) false else File(filePath).exists()
            message.append("\nfilePath = ")
                    .append(filePath)
                    .append("\nisPathNull = ")
                    .append(isPathNull)
                    .append("\tisFileExist = ")
                    .append(isFileExist)
                    .append("\tgetFreeSpaceInBytes = ")
                    .append(FileUtils.getFreeSpaceInBytes(filePath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RecordingEventTracker.trackSpaceFull(subPageName, message.toString())
        AppMethodBeat.o(135990)
    }


    private fun onHeadPhoneHintDialogDismiss() {
        AppMethodBeat.i(135862)
        //如果此时mixfragment还没有创建出来，就先保存状态
        val songModeMixFragment = this.songModeMixFragment
        if (songModeMixFragment == null) {
            // The guide request is kept until the mix fragment exists, so it is not lost when the
            // dialog closes first.
            songModeMixFragmentCanShowGuide = true
        } else {
            songModeMixFragment.canShowGuide()
        }
        AppMethodBeat.o(135862)
    }


    private fun pauseRecord(resetLyric: Boolean = true) {
        AppMethodBeat.i(135523)
        (presenter() as SongRecordPresenter).stopPreview()
        // The lyric is only reset when it has not finished loading and the caller asks for a
        // reset; pass false to keep the lyric position.
        if (!(presenter() as SongRecordPresenter).isLyricLoaded(presenter().recordInfo?.lyricInfo?.info) && resetLyric) {
            //恢复歌词状态
            rlvLyric.state = 2
            rlvLyric.reset()
            rlvLyric.refreshLyric()

        }
        vRecordTimeIndiCator.stopAnim()
        cancelDelayStartOpera()
        isvIntonation.pause()

        switchRecodingViews(false)
        updateRecordButtonStatus()
        // The pause point is taken from latency after all views are stopped.
        lastPauseTime = presenter().latency
        AppMethodBeat.o(135523)
    }
}
