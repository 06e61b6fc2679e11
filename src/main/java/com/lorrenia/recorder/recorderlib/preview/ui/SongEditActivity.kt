/*
 * Hosts the screen for previewing and editing a finished song recording, and routes the result to
 * saving a draft, publishing or composing locally. onCreate first rebuilds the SongRecordInfo from
 * the intent or from a stored draft, then shows SongEditBaseFragment with this activity as its
 * listener. The fragment calls back into saveDraft, onNextComplete and the progress and close
 * methods. Both save and publish pass the duration checks in checkSongRecordData, then a login or
 * draft-count gate, then a cover-path fetch that goes on to the router whether it succeeds or
 * fails. Analytics events share one parameter map that is rebuilt from the current record state on
 * every read.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.lorrenia.baserecord.listener.RecordExportCallback
import com.lorrenia.baserecord.util.RecordHelper
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.ChannelPrefs
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.contract.RecordPageActions
import com.lorrenia.recorder.recorderlib.media.SongDurationLimits
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment
import com.lorrenia.recorderinterfacelib.LocalComposeTask
import com.lorrenia.recorderinterfacelib.ComposeTask
import com.lorrenia.recorderinterfacelib.model.SongRecordDraftInfo
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.parms.effect.AECustomParam
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.db2.LatencyRepository
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.DelayEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SongEditActivity : SMBaseActivity(), RecordPageActions, RecordExportCallback {
    
    override fun getCurrentPageName(): String = "recording"

    private var captureResource: String? = null

    internal var editFragment: SongEditBaseFragment? = null
    private var mSongRecordInfo: SongRecordInfo? = null
    private val mLoading: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    // none:-9999
    private var latencyFromServer = -9999
    /**
     * Both latency fields stay -9999 until checkAndInitData reads them from LatencyRepository.
     * They are only used as values in commonLogParams.
     */
    private var latencyFromAutoTool = -9999

    override fun setTranslucentStatus() {
        //去掉setTranslucentStatus
    }

    override fun configSwipeBack() {
        //去掉configSwipeBack
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Returns false and starts closing the page when no SongRecordInfo can be found. The intent
     * extra takes priority. A stored recording is read only when a positive draft id is given and
     * no info came with the intent. Drafts with lyricStartOffset below 1 are handed to the older
     * save-draft screen; mSongRecordInfo then stays null, so this page also closes.
     */
    private fun checkAndInitData(): Boolean {
        var hasDraft = false
        val draftId = intent.getLongExtra("key_recording_id", 0)
        mSongRecordInfo = intent.getParcelableExtra("extra_capture_info")
        if (draftId > 0L && mSongRecordInfo == null) {
            RecordingRepository.getInstance().findRecordingById(draftId)?.let {
                if (it.lyricStartOffset >= 1) {
                    mSongRecordInfo = SongRecordDraftInfo.fromJsonStr(it.extras, it.lyricStartOffset)?.songRecordInfo
                    mSongRecordInfo?.draftId = draftId
                    hasDraft = true
                } else {
                    RecorderRouter.jump2SaveDraftRecordingOld(this, draftId)
                }
            }
        }
        val info = mSongRecordInfo
        if (info == null) {
            onCloseEditPage()
            return false
        }
        // The fragment is built before the -1 sample rate and channel count are filled in. It
        // receives the same info object, so it also sees the values set below.
        editFragment = SongEditBaseFragment.newInstance(info, hasDraft)
        val mediaInfo = info.mediaInfo
        // The report is sent on every successful init. The song id is empty when there is no media
        // info.
        finishSongReport(mediaInfo?.songId ?: "", info.scoreModel.score)
        // A value of -1 means unset. It is replaced with the adapted device parameters here,
        // before the latency lookups below use it as a key.
        if (info.audioInfo.sampleRate == -1) {
            info.audioInfo.sampleRate = AudioConfigManager.getAdaptedParams().samplerate
        }
        if (info.audioInfo.recorderChannelCount == -1) {
            info.audioInfo.recorderChannelCount = AudioConfigManager.getAdaptedParams().recordChannelCount
        }

        latencyFromServer = LatencyRepository.getInstance().getPlaybackLatency(info.audioInfo.audioAdaptationType, info.audioInfo.sampleRate, info.audioInfo.recorderChannelCount, info.audioInfo.inputStreamType, info.audioInfo.isPlugHeadphone)
        latencyFromAutoTool =  LatencyRepository.getInstance().getRecordingLatency(info.audioInfo.audioAdaptationType,info.audioInfo.sampleRate, info.audioInfo.recorderChannelCount, info.audioInfo.inputStreamType, info.audioInfo.isPlugHeadphone)

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView when no data was found, since onCloseEditPage has already
        // begun finishing the activity.
        if (!checkAndInitData()) {
            return
        }

        if (DisplayUtils.getScreenAspectType() == 0) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        if (DisplayUtils.hasNavigationBar(this)) {
            // Exceptions from setting the bar colours are swallowed, so the layout still loads
            // when they fail.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = ResourceUtils.getColor(R.color.a)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    window.navigationBarDividerColor = ResourceUtils.getColor(R.color.a)
                }
            } catch (t: Throwable) {
            }

        }
        setContentView(R.layout.recorderlib_g)
        RxEventBus.getInstance().post(IndexEvent(4))
        initView()
    }

    override fun onBackPressed() {
        // Back is handled fully by the fragment. super is not called, so the activity only closes
        // if the fragment asks it to.
        editFragment?.onBackPressed()
    }

    private fun initView() {
        if (mSongRecordInfo != null) {
            // commitAllowingStateLoss lets the replace go through even after state was saved. The
            // listener is attached so fragment callbacks reach this activity.
            editFragment?.also { editFragment ->
                supportFragmentManager.beginTransaction()
                        .replace(R.id.P, editFragment)
                        .commitAllowingStateLoss()
                editFragment.setListener(this)
            }
        }
    }

    fun onCloseEditPage() {
        // Detaches the fragment's listener before finishing, so later fragment callbacks do not
        // reach this activity.
        editFragment?.setListener(null)
        supportFinishAfterTransition()
    }

    override fun onNextComplete(info: SongRecordInfo) {
        startPublish(info)
    }

    override fun onClickConfirmExit() {
        logClickConfirmExit()
    }

    @SuppressLint("CheckResult")
    override fun saveDraft(songRecordInfo: SongRecordInfo) {
        // The "save" type selects the save branch of the refusal logging in logClickPublish.
        if (checkSongRecordData(songRecordInfo, "save")) {
            // With the draft limit on, no login is asked for; the visitor's draft count gates the
            // save instead. Otherwise, saving goes ahead only when the login request emits true.
            if (ChannelPrefs.isDraftLimitEnabled()) {
                Observable.create(RecordingCountChecker)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { count: Boolean ->
                            if (count) {
                                RecorderRouter.putSaveDraftRecording()
                                getCoverPathAndSaveDraft(songRecordInfo)
                            } else {
                                ToastUtils.showShortRes(R.string.recorderlib_B)
                            }
                        }
            } else {
                RxTempUserHelper(this).requestLoginStatus(false, LoginConfig.googleLoginText)
                        .subscribe { it ->
                            if (it) {
                                getCoverPathAndSaveDraft(songRecordInfo)
                            }
                        }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startPublish(songRecordInfo: SongRecordInfo) {
        // Checks run in this order: duration rules, then network, then login. A publish without
        // network still offers to save a draft through CoverSaveDialogListener.
        if (checkSongRecordData(songRecordInfo, "public")) {
            if (!NetworkUtils2.isNetworkConnected(App.INSTANCE.applicationContext)) {
                onPublishRefuseNoNetwork("public", "error:has no network!!!", songRecordInfo)
                return
            }
            RxTempUserHelper(this)
                    .requestLoginStatus(false, LoginConfig.phoneLoginText)
                    .subscribe(DraftSaveConsumer(this, songRecordInfo))
        }
    }

    /**
     * Receives the login result for publishing. It runs only when login succeeded.
     */
    class DraftSaveConsumer(private val activity: SongEditActivity, private val info: SongRecordInfo) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            if (t) {
                UserPrefs.setPublishFlag(false)
                // getCoverPath(false) is the publish variant; the draft paths pass true.
                // Publishing opens on success and on error alike. The run block handles a missing
                // fragment or a null cover observable, because subscribe itself returns a non-null
                // Disposable.
                activity.editFragment?.getCoverPath(false)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(DraftCoverPathConsumer(), DraftCoverErrorConsumer()) ?: kotlin.run {
                    RecorderRouter.jump2PublishRecording(activity, info)
                }
            }
        }

        inner class DraftCoverPathConsumer : Consumer<String> {
            override fun accept(path: String) {
                // The cover is stored on the vocal track only when one exists. Navigation happens
                // either way.
                info.audioInfo.audioVocal?.coverUrl = path
                RecorderRouter.jump2PublishRecording(activity, info)
            }
        }

        inner class DraftCoverErrorConsumer : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                RecorderRouter.jump2PublishRecording(activity, info)
            }
        }
    }

    /**
     * Same three-way routing as DraftSaveConsumer, but it opens the save-draft screen. A cover
     * result, a cover error and a missing fragment all lead there.
     */
    private fun getCoverPathAndSaveDraft(info: SongRecordInfo) {
        editFragment?.getCoverPath(true)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<String> {
            override fun accept(path: String) {
                info.audioInfo.audioVocal?.coverUrl = path
                RecorderRouter.jump2SaveDraftRecording(this@SongEditActivity, info)
            }
        }, object : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                RecorderRouter.jump2SaveDraftRecording(this@SongEditActivity, info)
            }
        }) ?: kotlin.run {
            RecorderRouter.jump2SaveDraftRecording(this@SongEditActivity, info)
        }
    }

    /**
     * Returns false after showing a refusal dialog and logging it. Duration is in milliseconds; it
     * is -1 without a vocal track, so every minimum-length rule fails. Limits are in seconds and
     * scaled by 1000. For example, a limit of 30 rejects a duration of 29999.
     */
    private fun checkSongRecordData(songRecordInfo: SongRecordInfo, type: String): Boolean {
        val vocal = songRecordInfo.audioInfo.audioVocal
        val duration = if (vocal != null) {
            vocal.endTime - vocal.startTime
        } else {
            -1L
        }
        if (songRecordInfo.isChorusInvite()) {
            if (songRecordInfo.isFreeStyle) {
                // 自由合唱 最短时长
                if (duration < SongDurationLimits.getFreeStyleCollabLimit() * 1000L) {
                    val tip = ResourceUtils.getString(R.string.recorderlib_i0, SongDurationLimits.getFreeStyleCollabLimit())
                    onPublishRefuse(type, tip, "error:time too short!!!")
                    return false
                }
            } else {
                // 唱同一首歌的时候 录制时长和歌曲时长需要相同
                if (kotlin.math.abs(duration - (songRecordInfo.mediaInfo?.durationTime
                                ?: 0L)) > 1000) {
                    val tip = ResourceUtils.getString(R.string.recorderlib_h0)
                    onPublishRefuse(type, tip, "error:time too short!!!")
                    return false
                }
            }
        } else {
            // hook 最短时长
            if (songRecordInfo.isSoloHook() && duration < SongDurationLimits.getSoloHookLimitSeconds() * 1000L) {
                val tip = ResourceUtils.getString(R.string.recorderlib_i0, SongDurationLimits.getSoloHookLimitSeconds())
                onPublishRefuse(type, tip, "error:time too short!!!")
                return false
            }
            // 剪辑 最短时长
            if (songRecordInfo.isSoloClipMediaType() && duration < SongDurationLimits.getMinSoloHookDuration() * 1000L) {
                val tip = ResourceUtils.getString(R.string.recorderlib_i0, SongDurationLimits.getMinSoloHookDuration())
                onPublishRefuse(type, tip, "error:time too short!!!")
                return false
            }
            // 其他 最短时长
            if (!songRecordInfo.isSoloHook() && !songRecordInfo.isSoloClipMediaType()
                    && duration < SongDurationLimits.getDefaultLimitSeconds() * 1000L) {
                val tip = ResourceUtils.getString(R.string.recorderlib_i0, SongDurationLimits.getDefaultLimitSeconds())
                onPublishRefuse(type, tip, "error:time too short!!!")
                return false
            }
        }

        return true
    }

    /**
     * Sends the finish report through the default cache transformer. Its result is not used by
     * this class.
     */
    private fun finishSongReport(songId: String, score: Int) {
        subscribeQuietly(RecorderApiRepository.apiService
                .finishSingRecordReport(songId, score)
                .compose(CacheTransformers.defaultTransformer()))
    }

    /**
     * Emits true when the visitor's draft count is below the channel's limit. A null or empty list
     * counts as 0. With a limit of 5 and 5 drafts it emits false, which shows the toast. Nothing
     * is emitted if the subscriber has already disposed.
     */
    object RecordingCountChecker : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            val recordingList = RecordingRepository.getInstance().listVisitorRecordings()
            if (!emitter.isDisposed) {
                var count = 0
                if (!recordingList.isNullOrEmpty()) {
                    count = recordingList.size
                }
                emitter.onNext(count < ChannelPrefs.getDraftLimitCount())
                emitter.onComplete()
            }
        }
    }

    /**
     * Used by the no-network dialog. buttonType is ignored, so any button click fetches the cover
     * and opens the save-draft screen. A failed or missing cover still saves.
     */
    class CoverSaveDialogListener(private val activity: SongEditActivity, private val info: SongRecordInfo) : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
            activity.editFragment?.getCoverPath(true)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(DialogCoverPathConsumer(), DialogCoverErrorConsumer()) ?: kotlin.run {
                RecorderRouter.jump2SaveDraftRecording(activity, info)
            }
        }

        inner class DialogCoverPathConsumer : Consumer<String> {
            override fun accept(path: String) {
                info.audioInfo.audioVocal?.coverUrl = path
                RecorderRouter.jump2SaveDraftRecording(activity, info)
            }
        }

        inner class DialogCoverErrorConsumer : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                RecorderRouter.jump2SaveDraftRecording(activity, info)
            }
        }
    }

    /**
     * Shared, stateless listener that only dismisses the dialog it belongs to.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    private fun onPublishRefuse(type: String, tipString: String, logReason: String) {
        // Builds a two-button dialog. One button dismisses it through DismissClickListener; the
        // other asks the fragment to re-record.
        val dialog = DialogUtils.createMessageDialog(this, null,
                tipString, ResourceUtils.getString(R.string.recorderlib_g0),
                DismissClickListener, ResourceUtils.getString(R.string.recorderlib_J),
                DialogInterface.OnClickListener { _, _ -> editFragment?.reRecord() })
        // The dialog is shown only while the activity is alive. The refusal is logged in either
        // case.
        if (this.isContextAlive) {
            dialog?.show()
        }
        logClickPublish(type, logReason)
    }

    private fun onPublishRefuseNoNetwork(type: String, logReason: String, songRecordInfo: SongRecordInfo) {
        if (!isActivityDestroyed) {
            RecordHelper.showNoNetworkDialog(this, CoverSaveDialogListener(this, songRecordInfo))
        }
        logClickPublish(type, logReason)
    }

    private fun logClickConfirmExit() {
        // LinkedHashMap keeps r_info ahead of the common parameters. It is left out when empty.
        val params = LinkedHashMap<String, Any>()
        val rInfo = this.rInfo
        if (!TextUtils.isEmpty(rInfo)) {
            params["r_info"] = rInfo
        }
        params.putAll(commonLogParams)
        AppEventLogger.getInstance().trackClick(currentPageName, "confirm_exit_preview", source, params)
    }

    /**
     * A new map is built on every read, so each event reflects the record state at that moment.
     * Missing values fall back to fixed placeholders such as -1, -2, -9999, 0 or an empty string.
     */
    private val commonLogParams: HashMap<String, Any>
        get() {
            val engine = AudioUtils2.getAudioEngine(this)

            val mRecordInfo = mSongRecordInfo
            var subType = ""
            if (mRecordInfo?.isSoloClipMediaType() == true) {
                subType = "clip"
            }
            val audioInfo = mRecordInfo?.audioInfo
            val vocal = audioInfo?.audioVocal
            val vocalEffect = vocal?.effect
            var reverbWet = -1.0f
            var roomSize = -1.0f
            // Reverb and room size are reported only for the CUSTOM effect with AECustomParam.
            // Otherwise both stay -1.0.
            if (vocalEffect?.effectType == AudioEffects.CUSTOM) {
                val effectParams = vocalEffect.effectParams
                if (effectParams is AECustomParam) {
                    reverbWet = effectParams.reverbWet
                    roomSize = effectParams.roomSize
                }
            }
            val videoRotate = mRecordInfo?.videoInfo?.videoRotate ?: -1
            val rotate = RecordHelper.isVerticalRotate(videoRotate)
            val newEffect = (editFragment)?.isNewEffect ?: false

            val params = HashMap<String, Any>()

            params["song_id"] = mRecordInfo?.mediaInfo?.songId ?: ""
            params["media_type"] = mRecordInfo?.mediaTypeString ?: ""
            if (!TextUtils.isEmpty(subType)) params["subtype"] = subType
            params["new_effect"] = if (newEffect) 1 else 0
            params["clip_start"] = audioInfo?.audioBGM?.startTime ?: 0L
            params["clip_end"] = audioInfo?.audioBGM?.endTime ?: 0L
            // The millisecond durations are converted to whole seconds, truncating; 181500 ms
            // gives 181.
            params["song_length"] = TimeUnit.SECONDS.convert(mRecordInfo?.mediaInfo?.durationTime ?: 0, TimeUnit.MILLISECONDS)
            params["recording_length"] = TimeUnit.SECONDS.convert(vocal?.durationTime ?: 0, TimeUnit.MILLISECONDS)
            params["valid_sentence"] = mRecordInfo?.scoreModel?.lyricSentences ?: -1
            params["sung_sentence"] = mRecordInfo?.scoreModel?.userSentences ?: -1
            params["total_score"] = mRecordInfo?.scoreModel?.score ?: -1
            params["grade"] = RatingUtils.levelToGrade(mRecordInfo?.scoreModel?.grade ?: 0)
            params["build_id"] = Build.ID

            //延迟
            params["audioAdaptationType"] = audioInfo?.audioAdaptationType ?: -2
            params["sampleRate"] = audioInfo?.sampleRate ?: -1
            params["recordChannels"] = audioInfo?.recorderChannelCount ?: -1
            params["inputStreamType"] = audioInfo?.inputStreamType ?: -1
            params["buffer_size"] = engine?.bufferSize ?: 0
            params["earphone_status"] = audioInfo?.headsetType ?: -1

            params["hardwareLatency"] = audioInfo?.hardwareLatency ?: -9999
            params["latency_time_from_server"] = latencyFromServer
            params["latency_time_from_auto_tool"] = latencyFromAutoTool
            params["latency_time"] = audioInfo?.adjustLatency ?: -9999
            params["is_user_adjust_latency"] = editFragment?.isLatencyChangedByUser ?: false
            params["microphone_model"] = audioInfo?.currentSelectMicrophone?.model ?: ""

            //音频
            params["vocie_back"] = if (audioInfo?.isEarBackEnable == true) 1 else 0
            params["denoise"] = audioInfo?.denoiseType ?: -1

            params["audio_effect"] = vocalEffect?.effectType?.name ?: ""
            val bgmEffectParam = audioInfo?.audioBGM?.effect?.effectParams
            // The pitch is reported only when the BGM effect carries AEToneShiftParam. Otherwise
            // it is 0.
            val bgmTone = if (bgmEffectParam is AEToneShiftParam) {
                bgmEffectParam.toneShift
            } else {
                0
            }
            params["pitch_effect"] = bgmTone
            params["eq_type"] = SMRecordDataUtils.get().selectEQType

            params["adjust_reverb"] = (editFragment)?.mIsCustomEffectParamOfReverbAdjust ?: false
            params["reverb_value"] = reverbWet
            params["adjust_roomsize"] = (editFragment)?.mIsCustomEffectParamOfRoomsizeAdjust ?: false
            params["roomsize_value"] = roomSize
            params["vocal_loudness"] = vocal?.loudness ?: 0
            params["vocal_volume"] = vocal?.volume ?: -1
            params["vocal_volume_gain"] = vocal?.volumeGain ?: -1
            params["bgm_loudness"] = audioInfo?.audioBGM?.loudness ?: 0
            params["bgm_volume"] = audioInfo?.audioBGM?.volume ?: -1
            params["bgm_volume_gain"] = audioInfo?.audioBGM?.volumeGain ?: -1

            //视频
            params["camera"] = controlVideoCamera
            params["filter_type"] = mRecordInfo?.videoInfo?.filter?.filterType ?: -1
            params["beauty_type"] = mRecordInfo?.videoInfo?.beauty?.filterType ?: -1
            params["status"] = if (rotate) "vertical" else "horizontal"
            params["record_network_status"] = if (NetworkUtils.isNetworkAvailable(this)) 1 else 0//是否有网络连接(0—没有，1—有)
            return params
        }

    private val controlVideoCamera: Int
        get() = SMRecordDataUtils.get()?.videoCamera ?: 0

    private val rInfo: String
        get() = mSongRecordInfo?.logRecordParams?.rInfo ?: ""

    /**
     * "save" goes to trackResult, with "success" as the only reason counted as success. "public"
     * goes to trackPublishEvent. Any other type logs nothing. Exceptions are caught so logging
     * cannot stop the save or publish flow.
     */
    private fun logClickPublish(publishType: String, reason: String) {
        try {
            if ("save" == publishType) {
                RecordingEventTracker.trackResult(currentPageName, "save", sourceName, SongRecordFragment.getPage(),
                        rInfo, if ("success" == reason) "success" else "failed",
                        reason, captureResource,
                        commonLogParams, mSongRecordInfo?.mediaInfo?.sourceId)
            } else if ("public" == publishType) {
                RecordingEventTracker.trackPublishEvent(currentPageName, "publish",
                        SongRecordFragment.getSource(), SongRecordFragment.getPage(),
                        SongRecordFragment.getIndex(), 1, 0, 0, reason, rInfo, captureResource,
                        mSongRecordInfo?.mediaInfo?.duetSource, commonLogParams, mSongRecordInfo?.mediaInfo?.sourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProgress() {
        // The loading dialog comes from the lazy mLoading, which is created on first use.
        mLoading.showDialogWithFlag(false, false, DeviceInfoUtils.isPhoneWithoutNotch())
    }

    override fun hideProgress() {
        mLoading.dismissDialog()
    }

    override fun closePage() {
        finish()
    }

    override fun success(publishType: String) {
        // The fragment reports success with the same type string used for refusals, so both
        // outcomes land in logClickPublish.
        logClickPublish(publishType, "success")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped here and never reach the fragment.
        if (resultCode != RESULT_OK) {
            return
        }
        editFragment?.onActivityResult(requestCode, resultCode, data)
    }

    fun onReturnResult(intent: Intent) {
        // Passes the intent back to the caller as an OK result, then closes the page.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onOpenAt() {
        // 1000 and 1001 are the request codes used for these two pickers. Their OK results come
        // back through onActivityResult to the fragment.
        RecorderRouter.jumpAt(this, 1000)
    }

    override fun onOpenTopic() {
        RecorderRouter.jumpTopic(this, 1001)
    }

    /**
     * Shows progress, then composes recording recId on the shared AsyncTask thread pool.
     */
    fun starComposeAndJumpMe(recId: Long) {
        showProgress()
        val task = LocalComposeTask(recId)
        task.setListener(object : ComposeTask.ComposeListener {
            override fun onStart(recId: Long) {
                hideProgress()
                runOnUiThread {
                    // Once composing starts, the drafts screen opens and this page closes. This is
                    // done on the UI thread because the listener may be called from the task's
                    // worker thread.
                    RecorderRouter.jump2DraftsActivityWithAction(this@SongEditActivity)
                    finish()
                }
            }

            override fun onFailure(errorMsg: String?) {
                hideProgress()
                // The sticky post keeps the DelayEvent for subscribers that register after the
                // failure.
                RxEventBus.getInstance().postSticky(DelayEvent(recId))
            }

            override fun onProgressUpdate(newProgress: Int) {}

            override fun onComplete() {}
        })
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recId)
    }
}
