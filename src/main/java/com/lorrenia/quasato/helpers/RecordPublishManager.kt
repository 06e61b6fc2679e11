/*
 * Saves or publishes a finished song recording or a camera capture, then moves the user to the
 * matching page. For a song recording, buildSmParams turns the SongRecordInfo into compose
 * parameters. saveRecordingToDb stores a MyRecordings row and returns its id, and a serialized
 * SMCompressController is stored under that same id. Publishing then starts the router action and
 * waits for a ResultEvent, and a successful result leads through requestPublish to the post page.
 * For a capture, buildDraftObservable saves the capture and a TweetDraft on the io thread, and one
 * of two observers either sends a publish job or opens the pre-draft page. Long-lived
 * subscriptions share one CompositeDisposable, which the finishing callbacks dispose and clear.
 */
package com.lorrenia.quasato.helpers

import com.google.gson.InstanceCreator
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordExportCallback
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.recorderinterfacelib.bean.LogUploadRecordEntity
import com.lorrenia.recorderinterfacelib.model.SongRecordDraftInfo
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.IdName
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.BaseRecordPreDraftActivity
import com.lorrenia.quasato.audio.SMKeyChange
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.parms.SMParams
import com.lorrenia.quasato.audio.parms.SMSourceParam
import com.lorrenia.quasato.audio.parms.effect.AECustomParam
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam
import com.lorrenia.quasato.audio.parms.effect.EqCustomParam
import com.lorrenia.quasato.beauty.BeautyFilterType
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.user.hasFamily
import com.lorrenia.quasato.controller.SMCompressController
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.FileSizeUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.event.FlagEvent
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.event.ResultEvent
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.fromCaptureInfo
import com.lorrenia.quasato.lofter.composer.converter.toDraftModel
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.text.TextAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment
import com.lorrenia.quasato.publish.PublishUncompletedHelper
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlin.math.abs

object RecordPublishManager {
    /**
     * Created lazily by addDisposable. disposeSubscriptions sets it back to null after disposing,
     * so the next addDisposable builds a fresh composite. An RxJava composite that is already
     * disposed would dispose any new subscription at once.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Both publish entry points check this before doing any work. Publishing is refused while
     * PublishTaskManager reports an active upload task or JobManager is busy.
     */
    fun isPublishAllowed(): Boolean {
        return !PublishTaskManager.getInstance().hasActiveTask() && JobManager.isIdle()
    }

    init {
        AppMethodBeat.i(46651)
        AppMethodBeat.o(46651)
    }

    /**
     * The null check lets this be called again after disposeSubscriptions has cleared the shared
     * composite.
     */
    private fun addDisposable(subscription: Disposable) {
        AppMethodBeat.i(46584)
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(subscription)
        AppMethodBeat.o(46584)
    }

    /**
     * Copies everything the composer needs from the recording into a new SMParams, with one source
     * param each for BGM, guide and vocal. A missing track leaves its source null. For BGM and
     * vocal, a duration of 0 falls back to endTime - startTime, so start 5000 and end 65000 give
     * 60000. The guide keeps its stored duration unchanged. BGM decryption is decided from its
     * file path by AudioUtils2.isDataFile, while guide and vocal use their own stored flag.
     */
    private fun buildSmParams(recordInfo: SongRecordInfo): SMParams {
        AppMethodBeat.i(46631)
        val params = SMParams()
        val bgmAudio = recordInfo.audioInfo.audioBGM
        val bgmSource =
            bgmAudio?.let {
                SMSourceParam().apply {
                    path = it.path
                    startTime = it.startTime
                    endTime = it.endTime
                    preludeTime = it.preludeTime
                    duration = if (it.duration == 0L) it.endTime - it.startTime else it.duration
                    setNeedDecrypt(AudioUtils2.isDataFile(it.path))
                }
            }
        params.aacSourceParam = bgmSource
        val guideSource =
            recordInfo.audioInfo.audioGuide?.let {
                SMSourceParam().apply {
                    path = it.path
                    startTime = it.startTime
                    endTime = it.endTime
                    preludeTime = it.preludeTime
                    duration = it.duration
                    setNeedDecrypt(it.isNeedDecrypt)
                }
            }
        params.setGuideParam(guideSource)
        val vocalSource =
            recordInfo.audioInfo.audioVocal?.let {
                SMSourceParam().apply {
                    path = it.path
                    startTime = it.startTime
                    endTime = it.endTime
                    preludeTime = it.preludeTime
                    duration = if (it.duration == 0L) it.endTime - it.startTime else it.duration
                    setNeedDecrypt(it.isNeedDecrypt)
                }
            }
        params.vocalParam = vocalSource
        params.curRecordDir = recordInfo.filesDir
        params.videoPath = recordInfo.videoInfo.originVideoOutputPath
        params.setVideoRotate(recordInfo.videoInfo.videoRotate)
        params.setCameraResolution(recordInfo.videoInfo.cameraResolution)
        params.setFilterType(recordInfo.videoInfo.filter?.filterType ?: 0)

        // copy key change
        recordInfo.audioInfo.keyChanges?.let { keyChangeList ->
            params.setKeyChangeList(keyChangeList as ArrayList<SMKeyChange>)
        }

        // copy audio effect type
        params.audioEffect = recordInfo.audioInfo.audioVocal?.effect?.effectType ?: AudioEffects.NONE
        val customParam =
            params.getEffectParam(
                params.audioEffect
            )
        if (customParam is AECustomParam) {
            (recordInfo.audioInfo.audioVocal?.effect?.effectParams as? AECustomParam)?.let {
                customParam.roomSize = it.roomSize
                customParam.reverbWet = it.reverbWet
            }
        }

        // copy toneShift type
        (recordInfo.audioInfo.audioBGM?.effect?.effectParams as? AEToneShiftParam)?.let {
            params.toneShiftParam.toneShift = it.toneShift
        }

        // eqType changes only when both the SMParams EQ param for this type and the stored params
        // are EqCustomParam. Otherwise eqType keeps its default and no EQ values are copied.
        recordInfo.audioInfo.effect?.apply {
            val eqParam = params.getEqParam(effectType)
            if (eqParam is EqCustomParam && effectParams is EqCustomParam) {
                params.eqType = effectType
                eqParam.params = (effectParams as EqCustomParam).params
            }
        }

        // A missing track gives volume 0, so a recording without a guide has a silent guide in the
        // mix.
        params.aacVolume = recordInfo.audioInfo.audioBGM?.volume ?: 0
        params.setGuideVolume(recordInfo.audioInfo.audioGuide?.volume ?: 0)
        params.vocalVolume = recordInfo.audioInfo.audioVocal?.volume ?: 0

        params.deNoiseType = recordInfo.audioInfo.denoiseType
        params.adjustLatency = recordInfo.audioInfo.adjustLatency
        params.hardwareLatency = recordInfo.audioInfo.hardwareLatency
        params.setPlugHeadphone(recordInfo.audioInfo.isPlugHeadphone)
        params.setEarBackEnable(recordInfo.audioInfo.isEarBackEnable)
        params.setNoiseReductionEnable(recordInfo.audioInfo.isNoiseReductionEnable)
        // The mix window comes from the BGM. Without a BGM, both start and end are 0.
        params.setStartTimeMs(recordInfo.audioInfo.audioBGM?.startTime ?: 0L)
        params.setEndTimeMs(recordInfo.audioInfo.audioBGM?.endTime ?: 0L)
        params.collaboratorUserAvatar = recordInfo.mediaInfo?.user?.avatar
        params.setCollaboratorUserName(recordInfo.mediaInfo?.user?.name)
        params.setNeedScore(recordInfo.scoreModel.isNeedScore)
        params.setScore(recordInfo.scoreModel.score)
        params.setGrade(recordInfo.scoreModel.grade)
        params.setUserSentences(recordInfo.scoreModel.userSentences)
        params.setLyricSentences(recordInfo.scoreModel.lyricSentences)
        // When no loudness was measured, the same fixed default is used for both the overall
        // loudness and the vocal loudness.
        params.loudness = (recordInfo.audioInfo.audioLoudnessParams?.loudness
            ?: -14.569999694824219).toDouble()
        params.vocalLoudness =
            (recordInfo.audioInfo.audioVocal?.loudness ?: -14.569999694824219).toDouble()
        params.setVoicePreGain(recordInfo.audioInfo.audioVocal?.volumeGain ?: 1.0f)
        params.setSongDurationMs(recordInfo.mediaInfo?.durationTime ?: 0L)
        //美颜关闭为30001
        params.setBeautyEnable(recordInfo.videoInfo.beauty?.filterType != 30001)
        params.setRecordType(recordInfo.recordType)
        // Set only with lyric sentences (as playbackSpeed below), else it stays 0. For example,
        // 8 sung of 10 lyric sentences gives 1 - 0.8 = 0.2.
        if (recordInfo.scoreModel.lyricSentences > 0) params.setNotSingRate(
            1F - recordInfo.scoreModel.userSentences.toFloat() / recordInfo.scoreModel.lyricSentences)
        // Vocal start and end are narrowed from Long to Int milliseconds. A missing vocal gives 0
        // for both.
        params.setVoiceStartTime((recordInfo.audioInfo.audioVocal?.startTime ?: 0L).toInt())
        params.setVoiceEndTime((recordInfo.audioInfo.audioVocal?.endTime ?: 0L).toInt())
        params.deNoiseType = recordInfo.audioInfo.denoiseType
        params.setHasVoiceFirstFewSentences(recordInfo.audioInfo.isHasVoiceFirstFewSentences)
        params.setFilter(recordInfo.videoInfo.filter)
        params.setBeauty(recordInfo.videoInfo.beauty)
        AppMethodBeat.o(46631)
        return params
    }

    /**
     * Called from the finishing paths of the observers and callbacks below. It cancels cover
     * uploads, ResultEvent listening and the activity request together. Clearing the field lets a
     * later publish start with a new composite.
     */
    private fun disposeSubscriptions() {
        AppMethodBeat.i(46587)
        disposables?.apply {
            if (!isDisposed) {
                dispose()
                disposables = null
            }
        }
        AppMethodBeat.o(46587)
    }

    /**
     * activityId is the message of a successful ResultEvent. The activity info is fetched on the
     * io thread and delivered to PublishCallback on the main thread. The subscriber's disposable
     * is added so that disposeSubscriptions can cancel a request that is still pending.
     */
    private fun requestPublish(
        activityId: String,
        record: PublishRecordBean?,
        isChorusInvite: Boolean,
        callBack: RecordExportCallback
    ) {
        AppMethodBeat.i(46616)
        val callback =
            PublishCallback(
                callBack,
                record,
                activityId,
                isChorusInvite
            )
        QuasaToApplication.getApplicationComponent()
            .httpClient
            .api()
            .getRecordingActivity(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
        addDisposable(callback.disposable)
        AppMethodBeat.o(46616)
    }

    /**
     * Activity type 2 is checked before the chorus flag, so a chorus invite with that activity
     * type opens the superstar page. Otherwise chorus invites open the collab invite page, and
     * every other case opens the share page. The current activity from StateManager is used as the
     * context.
     */
    private fun launchPostPage(
        data: RecordingActivityBean,
        publish: PublishRecordBean?,
        activityId: String,
        isChorusInvite: Boolean
    ) {
        AppMethodBeat.i(46618)
        val context = StateManager.getInstance().getCurrentActivity()
        if (data.activityRecord?.activityType == 2) {
            ActivityJumpUtil.openSuperStarSong(context, activityId, publish, data)
        } else if (isChorusInvite) {
            ActivityJumpUtil.openInviteCollab(context, activityId, publish)
        } else {
            ActivityJumpUtil.openShareRecord(context, activityId, publish, data)
        }
        AppMethodBeat.o(46618)
    }

    /**
     * Stores the controller as JSON, keyed by the recording id, so it can be rebuilt later. Gson
     * cannot construct an interface, so ProgressListenerCreator is registered to provide
     * NoopProgressListener wherever this Gson must create a ProgressListener.
     */
    private fun saveCompressController(index: Long, controller: SMCompressController) {
        AppMethodBeat.i(46590)
        val gsonBuilder = JsonUtils.getGsonBuilder()
        gsonBuilder.registerTypeAdapter(
            SMCompressController.ProgressListener::class.java,
            ProgressListenerCreator()
        )
        val controllerStr = gsonBuilder.create().toJson(controller)
        val compressData = IdName(index, controllerStr)
        RecordingRepository.getInstance().insertCompressEntry(compressData)
        AppMethodBeat.o(46590)
    }

    /**
     * Builds the MyRecordings row from the recording and its compose params and returns the id
     * that saveRecording gives back. publishStatus is "public" when publishing and "save" when
     * saving a draft. A positive draftId is put on the row, so the existing draft's id is kept
     * instead of a new one being assigned.
     */
    private fun saveRecordingToDb(
        recordInfo: SongRecordInfo,
        params: SMParams,
        publishStatus: String
    ): Long {
        AppMethodBeat.i(46638)
        val userId: String? = UserManager.getCurrentUserId()

        val videoCamera = RecordParamsStore.getInstance()?.videoCamera ?: 0
        // The tone value is read only when the BGM effect type is TONESHIFT. Any other effect
        // type, or missing params, gives 0.
        val autoToneShiftValue =
            when {
                recordInfo.audioInfo.audioBGM?.effect?.effectType == AudioEffects.TONESHIFT -> {
                    val tone = (recordInfo.audioInfo.audioBGM?.effect?.effectParams as? AEToneShiftParam)?.toneShift
                    tone ?: 0
                }

                else -> 0
            }.toInt()

        val beautyEnable = if (recordInfo.videoInfo.beauty?.filterType == 30001) 0 else 1
        val resolution = recordInfo.videoInfo.cameraResolution
        // With no filter chosen, the name is looked up for the fallback type.
        val videoFilterName = BeautyFilterType.getFilterName(recordInfo.videoInfo.filter?.filterType ?: 10002)

        DuetSourceEvent.post("", recordInfo.mediaInfo?.rInfo ?: "", recordInfo.mediaInfo?.duetSource ?: "")
        val recordingBean =
            MyRecordings().apply {
                if (recordInfo.draftId > 0L) {
                    id = recordInfo.draftId
                }
                this.userId = userId
                this.songId = recordInfo.mediaInfo?.songId
                this.songName = recordInfo.mediaInfo?.songName
                this.singerName = recordInfo.mediaInfo?.songerName
                this.songImgUrl = recordInfo.mediaInfo?.coverImgUrl
                this.coverPath = recordInfo.audioInfo.audioVocal?.coverUrl
                this.publishDesc = recordInfo.recordEditInfo.desc
                this.setRecordingType(recordInfo.type)
                // The vocal length becomes the recording duration, or -1 when there is no vocal.
                // The take counts as complete when it is within 10000 ms of the song length. For
                // example, a vocal from 0 to 170000 against a 178000 song differs by 8000, so it
                // is complete.
                val recTime = recordInfo.audioInfo.audioVocal?.let {
                    it.endTime - it.startTime
                } ?: -1L
                this.setSingComplete(abs(recTime - (recordInfo.mediaInfo?.durationTime ?: 0L)) <= 10000)
                this.recordingTime = System.currentTimeMillis()
                this.recordingDuration = recTime
                this.publishType = publishStatus
                this.setPublish(false)
                this.resolution = resolution
                this.setCameraType(videoCamera)
                this.beauty = beautyEnable
                autoTune = "none"
                this.audioEffect = recordInfo.audioInfo.audioVocal?.effect?.effectType?.name
                this.tone = autoToneShiftValue
                this.videoFilter = videoFilterName
                this.setLyricStartTime(recordInfo.mediaInfo?.lyricStartTime ?: 0)
                // The folder size is measured only when filesDir is set. Otherwise
                // recordingFileSize keeps its default.
                recordInfo.filesDir?.run {
                    this@apply.recordingFileSize = FileSizeUtils.getFolderSize(File(this))
                }
                // Grade and score are stored only for scored recordings. Unscored rows keep the
                // defaults.
                if (recordInfo.scoreModel.isNeedScore) {
                    grade = RatingUtils.levelToGrade(recordInfo.scoreModel.grade)
                    score = recordInfo.scoreModel.score.toString()
                }

                this.lyricUrl = recordInfo.lyricInfo.lyricPath
                //高潮片段歌词时间
                this.hookStart = recordInfo.mediaInfo?.song?.hookStart?.toLong()
                this.hookEnd = recordInfo.mediaInfo?.song?.hookEnd?.toLong()

                //独唱片段单独处理
                if (recordInfo.isSoloClipMediaType()) {
                    this.recordingTimeMs = recordInfo.audioInfo.audioBGM?.startTime ?: 0L
                    this.lyricTimeMs = recordInfo.audioInfo.audioBGM?.endTime ?: 0L
                }
                // Anonymous users' rows are marked as uploaded. DraftMigrationSource later clears
                // that flag when it moves visitor rows to a logged-in user.
                this.draftUploaded = UserManager.isAnonymous
                this.createdAt = System.currentTimeMillis()
                this.setClickedInDrafts(false)
                //角色
                this.setPlayer(recordInfo.chorusInfo.playRole)
                //规则id
                this.setChorusRuleId(recordInfo.chorusInfo.chorusRuleId)
                //合唱发起的录制的id
                this.setStartRecordingId(recordInfo.mediaInfo?.startRecordingsId)

                //草稿箱记录
                val draftInfo = SongRecordDraftInfo().apply {
                    logUploadRecordEntity =
                        LogUploadRecordEntity().setSource(StateManager.getInstance().getCurrentSource())
                            .setPage(StateManager.getInstance().getCurrentPage())
                    songRecordInfo = recordInfo
                }
                this.extras = JsonUtils.toJson(draftInfo)

                //human delay
                this.setDelayTime(recordInfo.audioInfo.adjustLatency)

                // 分数计算相关
                this.setUserSentences(recordInfo.scoreModel.userSentences)
                this.setLyricSentences(recordInfo.scoreModel.lyricSentences)

                this.setMusicVolume(recordInfo.audioInfo.audioBGM?.volume ?: 0)
                this.setVoiceVolume(recordInfo.audioInfo.audioVocal?.volume ?: 0)
                this.setSaveDraftProgress(-1)

                // These setters receive the first and last voice times and the flag for voice in
                // the first few sentences.
                this.setFrameRate(recordInfo.audioInfo.userVoiceFirstTime)
                this.setBitrate(recordInfo.audioInfo.userVoiceLastTime)
                this.setMuted(recordInfo.audioInfo.isHasVoiceFirstFewSentences)
                this.setLyricStartOffset(1)

                // The same SMParams that feeds the compress controller is stored on the row as
                // Gson JSON. It is set only when serialization produced text.
                val composeParamsStr = Gsons.getGson().toJson(params)
                if (!composeParamsStr.isNullOrEmpty()) {
                    this.setComposeParams(composeParamsStr)
                }

                //重新计算录制速度时间
                if (recordInfo.scoreModel.lyricSentences>0&&recordInfo.scoreModel.userSentences>0){
                    this.playbackSpeed = recordInfo.scoreModel.userSentences.toFloat()/recordInfo.scoreModel.lyricSentences.toFloat()
                }
            }
        val lyric = "lyric: ${recordingBean.lyricSentences} user: ${recordingBean.userSentences} getVoiceVolume: ${recordingBean.voiceVolume} getMusicVolume: ${recordingBean.musicVolume}"


        // This returned id is used downstream as the compress controller's instance id and as the
        // recordingDbId of the publish bean.
        val recordingId = RecordingRepository.getInstance().saveRecording(recordingBean)
        AppMethodBeat.o(46638)
        return recordingId
    }

    /**
     * The migration runs on the io thread, and ToastConsumer receives its result on the main
     * thread. The subscription is not added to the shared composite, so disposeSubscriptions does
     * not cancel it.
     */
    fun migrateLegacyDrafts() {
        AppMethodBeat.i(46646)
        Observable.create(DraftMigrationSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ToastConsumer)
        AppMethodBeat.o(46646)
    }

    /**
     * Fire-and-forget call on the io thread. It is kept outside the shared composite, so
     * disposeSubscriptions cannot cancel it.
     */
    fun putDraftNotification() {
        AppMethodBeat.i(46647)
        QuasaToApplication.getApplicationComponent()
            .httpClient
            .api()
            .putNotifySaveDraft()
            .subscribeOn(Schedulers.io())
            .subscribeQuietly()
        AppMethodBeat.o(46647)
    }

    /**
     * Also fire-and-forget on the io thread. DraftMigrationSource calls it once visitor drafts
     * have been moved to the user.
     */
    fun deleteDraftNotification() {
        AppMethodBeat.i(46649)
        QuasaToApplication.getApplicationComponent()
            .httpClient
            .api()
            .deleteNotifySaveDraft()
            .subscribeOn(Schedulers.io())
            .subscribeQuietly()
        AppMethodBeat.o(46649)
    }

    /**
     * fromCaptureInfo runs on the caller's thread. The database work in DraftSaveCallable runs on
     * the io thread each time the returned observable is subscribed, and results arrive on the
     * main thread.
     */
    private fun buildDraftObservable(captureInfo: CaptureInfo): Observable<TweetDraft> {
        AppMethodBeat.i(46644)
        val captureAttachment: CompositeAttachment? =
            fromCaptureInfo(captureInfo)
        val observable =
            Observable.fromCallable(DraftSaveCallable(captureInfo, captureAttachment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        AppMethodBeat.o(46644)
        return observable
    }

    /**
     * First cover attempt, with uploadType 1. If it fails and the retry preference is on,
     * CoverUploadCallback retries the same path through uploadCoverThumbnail.
     */
    private fun uploadCoverImage(emitter: ObservableEmitter<String>, path: String) {
        AppMethodBeat.i(46609)
        val uploadCallback =
            CoverUploadCallback(
                emitter,
                path
            )
        UploadManager.uploadFile(
            FileInfo(
                businessType = BizType.RECORDING_COVER.bizName,
                contentType = "image/jpeg",
                path = path,
                uploadType = 1
            ),
            uploadCallback
        )
        AppMethodBeat.o(46609)
    }

    /**
     * Second and last attempt, with uploadType 2. CoverUploadFailCallback reports a failure as an
     * error and does not retry again.
     */
    private fun uploadCoverThumbnail(emitter: ObservableEmitter<String>, path: String) {
        AppMethodBeat.i(46613)
        val uploadCallback =
            CoverUploadFailCallback(emitter)
        UploadManager.uploadFile(
            FileInfo(
                businessType = BizType.RECORDING_COVER.bizName,
                contentType = "image/jpeg",
                path = path,
                uploadType = 2
            ),
            uploadCallback
        )
        AppMethodBeat.o(46613)
    }

    /**
     * The allowance check shows a toast and returns before the progress indicator appears. The
     * draft save and the publish job then happen in PreDraftObserverPublish. This subscription is
     * not added to the shared composite.
     */
    fun publishCapture(callBack: RecordExportCallback, captureInfo: CaptureInfo, fromPage: String) {
        AppMethodBeat.i(46640)
        if (!isPublishAllowed()) {
            ToastUtils.showLongRes(R.string.c64)
            AppMethodBeat.o(46640)
            return
        }
        val draftObservable = buildDraftObservable(captureInfo)
        callBack.showProgress()
        draftObservable.subscribe(
            PreDraftObserverPublish(
                callBack,
                fromPage,
                draftObservable
            )
        )
        AppMethodBeat.o(46640)
    }

    /**
     * This can be entered twice. If the vocal cover is a local file, the cover is uploaded first
     * and this returns early. CoverUrlObserver then replaces coverUrl with the remote url, or with
     * "" on failure, and calls this again. On the second pass the cover is no longer a local file,
     * so the recording is saved and published. The allowance and network checks run again on
     * re-entry.
     */
    fun publishSongRecord(callBack: RecordExportCallback, songRecordInfo: SongRecordInfo) {
        AppMethodBeat.i(46606)
        if (!isPublishAllowed()) {
            ToastUtils.showLongRes(R.string.c64)
            AppMethodBeat.o(46606)
            return
        }
        val isConnected = NetworkUtils2.isNetworkConnected(App.INSTANCE)
        if (!isConnected) {
            callBack.hideProgress()
            ToastUtils.showLongRes(R.string.bg5)
            AppMethodBeat.o(46606)
            return
        }
        callBack.showProgress()
        PublishUncompletedHelper.isEnabled

        // a local cover file is uploaded first, then publishing starts again with its url
        val coverUrl = songRecordInfo.audioInfo.audioVocal?.coverUrl
        if (!coverUrl.isNullOrEmpty() && FileUtils.isFile(songRecordInfo.audioInfo.audioVocal?.coverUrl)) {
            val coverUrlObservable =
                CoverUrlObserver(
                    songRecordInfo,
                    callBack
                )
            Observable.create(CoverUrlSource(songRecordInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coverUrlObservable)
            addDisposable(coverUrlObservable.disposable)
            AppMethodBeat.o(46606)
            return
        }

        // Compose params are built before the row is saved, because saveRecordingToDb stores them
        // as JSON on the same row.
        val params: SMParams = buildSmParams(songRecordInfo)
        val index = saveRecordingToDb(songRecordInfo, params, "public")

        val compressController =
            SMCompressController(
                params,
                false
            )
        compressController.setInstanceId(index)
        saveCompressController(index, compressController)
        // The bean starts with placeholder values and is then filled from the recording. Its
        // recordingDbId ties it to the saved row, and a missing tagId becomes -1. The duration is
        // formatted from the vocal length, or from -1 when there is no vocal.
        val bean =
            PublishRecordBean(
                -1L,
                "",
                songRecordInfo.audioInfo.audioVocal?.coverUrl, "",
                "public", songRecordInfo.mediaInfo?.songId, songRecordInfo.mediaTypeString
            )
        bean.songName = songRecordInfo.mediaInfo?.song?.title
        bean.artist = songRecordInfo.mediaInfo?.song?.artist
        bean.userStartRecording = songRecordInfo.mediaInfo?.startRecordingUser
        bean.tagId = songRecordInfo.mediaInfo?.tagId?.toLong() ?: -1
        bean.recordingDbId = index
        bean.startRecordingId = songRecordInfo.mediaInfo?.startRecordingsId
        bean.startRecordingCover = songRecordInfo.mediaInfo?.startRecordingCover
        bean.duration =
            AudioUtils2.formatDuration(songRecordInfo.audioInfo.audioVocal?.let { it.endTime - it.startTime }
                ?: -1L)
        bean.score = RatingUtils.levelToGrade(songRecordInfo.scoreModel.grade)
        // The ResultEvent listener is registered before startActionPublic is called, so a result
        // posted by that action reaches PublishResultConsumer. Disposing the composite stops this
        // listener.
        addDisposable(
            RxEventBus.getInstance()
                .observe(ResultEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PublishResultConsumer(bean, songRecordInfo, callBack)
                )
        )
        RecorderRouter.startActionPublic(App.INSTANCE, index)
        AppMethodBeat.o(46606)
    }

    /**
     * Unlike publishCapture, there is no allowance check here. A saved draft always leads to the
     * pre-draft page through PreDraftObserverCapture.
     */
    fun saveCapture(callBack: RecordExportCallback, captureInfo: CaptureInfo) {
        AppMethodBeat.i(46642)
        val draftObservable = buildDraftObservable(captureInfo)
        callBack.showProgress()
        draftObservable.subscribe(
            PreDraftObserverCapture(
                callBack,
                captureInfo
            )
        )
        AppMethodBeat.o(46642)
    }

    /**
     * Runs entirely on the calling thread. It saves the row with "save", stores the controller,
     * reports success("save"), and optionally opens the pre-draft page before the current page is
     * closed.
     */
    fun saveSongRecord(
        callBack: RecordExportCallback,
        songRecordInfo: SongRecordInfo,
        isZipCover: Boolean
    ) {
        AppMethodBeat.i(46594)
        val params: SMParams = buildSmParams(songRecordInfo)
        val index = saveRecordingToDb(songRecordInfo, params, "save")
        val compressController =
            SMCompressController(
                params,
                true
            )
        compressController.setInstanceId(index)
        saveCompressController(index, compressController)
        callBack.success("save")
        if (isZipCover) {
            val activityContext = StateManager.getInstance().getCurrentActivity()
            BaseRecordPreDraftActivity.startWithRecord(
                activityContext,
                songRecordInfo
            )
        }
        callBack.closePage()
        AppMethodBeat.o(46594)
    }

    /**
     * Runs on the io thread. Any exception thrown here reaches the observer's onError through
     * Observable.fromCallable.
     */
    internal class DraftSaveCallable(
        private val captureInfo: CaptureInfo,
        private val captureAttachment: CompositeAttachment?
    ) : Callable<TweetDraft> {

        override fun call(): TweetDraft {
            AppMethodBeat.i(46619)
            val draftEntity = buildDraftEntity()
            AppMethodBeat.o(46619)
            return draftEntity
        }

        fun buildDraftEntity(): TweetDraft {
            AppMethodBeat.i(46626)
            // A positive draftId is passed in so the existing capture is updated. Otherwise null
            // is passed. A null capture id aborts the draft.
            val captureId =
                CaptureFacade.saveCaptureInfo(
                    captureInfo,
                    if (captureInfo.draftId > 0) captureInfo.draftId else null
                )
                    ?: run {
                        AppMethodBeat.o(46626)
                        throw IllegalStateException("Save capture info error")
                    }

            // Update capture id
            captureAttachment?.primaryLong = if (captureInfo.tweetDraftId > 0) captureInfo.tweetDraftId else null
            captureAttachment?.secondaryLong = captureId
            (captureAttachment?.getAttachment(2) as ImageAttachment?)?.items?.forEach {
                it.captureId = captureId
            }
            (captureAttachment?.getAttachment(4) as VideoAttachment?)?.items?.forEach {
                it.musicId = captureId
            }
            // Create text attachment with video info's desc
            captureAttachment?.addAttachment(
                TextAttachment(captureInfo.videoInfo.descInfo)
            )
            val draftEntity =
                toDraftModel(captureAttachment) ?: run {
                    AppMethodBeat.o(46626)
                    throw IllegalArgumentException("attachment map to draft, return null")
                }
            // Location, place and album saving are cleared on every capture draft, and the
            // capture's promoteId is carried over.
            draftEntity.content?.latitude = null
            draftEntity.content?.longitude = null
            draftEntity.content?.place = null
            draftEntity.content?.saveToAlbum = false
            draftEntity.content?.promoteId = captureInfo.promoteId
            if (!draftEntity.save())
                throw IllegalStateException("failed to save draft to db").also {
                    AppMethodBeat.o(46626)
                }
            AppMethodBeat.o(46626)
            return draftEntity
        }
    }

    /**
     * Receives the saved draft on the main thread. onError hides the progress indicator and shows
     * a failure toast.
     */
    private class PreDraftObserverPublish(
        private val callBack: RecordExportCallback,
        private val fromPage: String,
        private val draftObservable: Observable<TweetDraft>?
    ) : DisposableObserver<TweetDraft>() {
        override fun onComplete() {}

        override fun onError(e: Throwable) {
            AppMethodBeat.i(46615)
            callBack.hideProgress()
            ToastUtils.showShortRes(R.string.czj)
            AppMethodBeat.o(46615)
        }

        override fun onNext(t: TweetDraft) {
            AppMethodBeat.i(46611)
            postTweetToTarget(t)
            AppMethodBeat.o(46611)
        }

        /**
         * The draft goes out as a DraftPublishTask through SendBindHelper. On success,
         * "family_home" and "topic_detail" post a sticky FamilyPostTweetEvent and FlagEvent(true)
         * without opening a page. "social" opens the family or the normal publish page, depending
         * on UserPrefs.hasFamily. Every other value opens the normal publish page. Without a
         * current activity, routing is skipped, but capture activities are still finished.
         */
        fun postTweetToTarget(draft: TweetDraft) {
            AppMethodBeat.i(46607)
            val publishTweetJob: BaseJob = DraftPublishTask(draft)
            val success = SendBindHelper.send(publishTweetJob)
            if (success) {
                val activityContext = StateManager.getInstance().getCurrentActivity()
                if (activityContext != null) {
                    if (fromPage == "family_home") {
                        RxEventBus.getInstance().postSticky(
                            FamilyPostTweetEvent(
                                publishTweetJob.jobId,
                                draft.id
                            )
                        )
                        RxEventBus.getInstance().post(FlagEvent(true))
                    } else if (fromPage == "topic_detail") {
                        RxEventBus.getInstance().postSticky(
                            FamilyPostTweetEvent(
                                publishTweetJob.jobId,
                                draft.id
                            )
                        )
                        RxEventBus.getInstance().post(FlagEvent(true))
                    } else if (fromPage == "social") {
                        if (UserPrefs.hasFamily) {
                            PublishLauncher.startFamilyPublish(
                                activityContext,
                                FamilyPostTweetEvent(publishTweetJob.jobId, draft.id),
                                7
                            )
                        } else {
                            PublishLauncher.startPublish(
                                activityContext,
                                PostTweetEvent(
                                    publishTweetJob.jobId,
                                    draft.id
                                )
                            )
                        }
                    } else {
                        PublishLauncher.startPublish(
                            activityContext,
                            PostTweetEvent(
                                publishTweetJob.jobId,
                                draft.id
                            )
                        )
                    }
                }
                CaptureActivityFinisher.finishCaptureActivities()
                disposeSubscriptions()
            } else {
                // When the send fails, only a toast is shown. The progress indicator and
                // subscriptions are left as they are.
                ToastUtils.showShortRes(R.string.czj)
            }
            AppMethodBeat.o(46607)
        }
    }

    /**
     * Opens the pre-draft page with the original CaptureInfo, not with the saved draft. On error,
     * the page is closed as well as the progress being hidden.
     */
    private class PreDraftObserverCapture(
        private val callBack: RecordExportCallback,
        private val info: CaptureInfo
    ) : DisposableObserver<TweetDraft>() {
        override fun onComplete() {}

        override fun onError(e: Throwable) {
            AppMethodBeat.i(46614)
            callBack.hideProgress()
            callBack.closePage()
            disposeSubscriptions()
            ToastUtils.showShortRes(R.string.czj)
            AppMethodBeat.o(46614)
        }

        override fun onNext(t: TweetDraft) {
            AppMethodBeat.i(46612)
            onDraftSaved(t)
            AppMethodBeat.o(46612)
        }

        fun onDraftSaved(draft: TweetDraft) {
            AppMethodBeat.i(46610)
            callBack.hideProgress()
            val activityContext = StateManager.getInstance().getCurrentActivity()

            BaseRecordPreDraftActivity.startWithCapture(activityContext, info)
            CaptureActivityFinisher.finishCaptureActivities()
            disposeSubscriptions()
            AppMethodBeat.o(46610)
        }
    }

    /**
     * Ends the publish flow. Only a successful response reports success("public") and opens a post
     * page. Server and network errors just hide progress, finish capture activities, close the
     * page and dispose.
     */
    private class PublishCallback(
        private val callBack: RecordExportCallback,
        private val record: PublishRecordBean?,
        private val activityId:String,
        private val isChorusInvite: Boolean,
    ) : ApiSubscriber<RecordingActivityBean>() {
        override fun onData(data: RecordingActivityBean) {
            AppMethodBeat.i(46602)
            handleActivityRecord(data)
            AppMethodBeat.o(46602)
        }

        override fun onFinished() {}

        fun handleActivityRecord(model: RecordingActivityBean) {
            AppMethodBeat.i(46600)
            callBack.success("public")
            launchPostPage(
                model,
                record,
                activityId,
                isChorusInvite
            )
            callBack.hideProgress()
            CaptureActivityFinisher.finishCaptureActivities()
            callBack.closePage()
            disposeSubscriptions()
            AppMethodBeat.o(46600)
        }

        override fun onServerError(code: Int, message: String) {
            AppMethodBeat.i(46605)
            callBack.hideProgress()
            CaptureActivityFinisher.finishCaptureActivities()
            callBack.closePage()
            disposeSubscriptions()
            AppMethodBeat.o(46605)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(46608)
            callBack.hideProgress()
            CaptureActivityFinisher.finishCaptureActivities()
            callBack.closePage()
            disposeSubscriptions()
            AppMethodBeat.o(46608)
        }
    }

    /**
     * Reacts to the router's publish result. On success, the event message is used as the activity
     * id for requestPublish. Progress stays visible there until PublishCallback finishes.
     */
    private class PublishResultConsumer(
        private val bean: PublishRecordBean?,
        private val recordInfo: SongRecordInfo,
        private val callBack: RecordExportCallback
    ) : Consumer<ResultEvent> {
        override fun accept(t: ResultEvent?) {
            AppMethodBeat.i(46591)
            handlePublishResult(t)
            AppMethodBeat.o(46591)
        }

        fun handlePublishResult(event: ResultEvent?) {
            AppMethodBeat.i(46596)
            when {
                event?.isSuccess == true -> {
                    requestPublish(
                        event.message ?: "",
                        bean,
                        recordInfo.isChorusInvite(),
                        callBack
                    )
                    AppMethodBeat.o(46596)
                    return
                }

                // Each known error code gets its own toast, and then the code after the when block
                // hides progress and disposes.
                event?.isCode429 == true -> {
                    ToastUtils.showShortRes(R.string.c5y)
                }

                event?.isCode6006 == true -> {
                    ToastUtils.showShortRes(R.string.c5z)
                }

                event?.isCode6007 == true -> {
                    ToastUtils.showShortRes(R.string.c5x)
                }

                event?.isCode6008 == true -> {
                    ToastUtils.showShortRes(R.string.c60)
                }

                // For these two codes, the server's detail text is shown when present, otherwise
                // the general failure string.
                event?.isCode4013 == true || event?.isCode700004 == true -> {
                    ToastUtils.showShort(
                        event?.detail ?: ResourceUtils.getString(R.string.czj)
                    )
                }

                else -> {
                    ToastUtils.showShortRes(R.string.czj)
                    callBack.hideProgress()
                    disposeSubscriptions()
                    AppMethodBeat.o(46596)
                    return
                }
            }
            callBack.hideProgress()
            disposeSubscriptions()
            AppMethodBeat.o(46596)
        }
    }

    /**
     * Shows the migration toast only for a true value. DraftMigrationSource emits at most one
     * true.
     */
    private object ToastConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            AppMethodBeat.i(46620)
            showToast(t)
            AppMethodBeat.o(46620)
        }

        fun showToast(shouldShow: Boolean) {
            AppMethodBeat.i(46624)
            if (shouldShow) {
                ToastUtils.showShortRes(R.string.cg5)
            }
            AppMethodBeat.o(46624)
        }
    }

    // moves visitor recordings to the logged-in user
    private object DraftMigrationSource : ObservableOnSubscribe<Boolean> {
        /**
         * Runs on the io thread. It only acts when the user is logged in and visitor recordings
         * exist. Each such row is given the current user id and marked as not uploaded, so it
         * counts as pending again. onComplete is called on every path, so the subscriber finishes
         * even when nothing was migrated.
         */
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            AppMethodBeat.i(46617)
            if (!UserManager.isAnonymous) {
                val repository = RecordingRepository.getInstance()
                val recordingList = repository.listVisitorRecordings()
                if (recordingList.isNotEmpty()) {
                    deleteDraftNotification()
                    recordingList.forEach {
                        it.draftUploaded = false
                        it.userId = UserManager.getCurrentUserId()
                    }
                    repository.saveRecordingList(recordingList)
                    emitter.onNext(true)
                }
            }
            emitter.onComplete()
            AppMethodBeat.o(46617)
        }
    }

    /**
     * Handles the first cover upload. Each emission is guarded by isDisposed, so an observer
     * disposed by disposeSubscriptions receives nothing.
     */
    private class CoverUploadCallback(
        private val emitter: ObservableEmitter<String>,
        private val path: String
    ) : UploadCallback {
        override fun onProgress(fileId: Long, uploadedBytes: Long, totalBytes: Long) {
        }

        override fun onFail(
            fileId: Long,
            errorCode: Int,
            errorMsg: String?,
            extra: ExtraUploadInfo
        ) {
            AppMethodBeat.i(46603)
            // When retrying is enabled, the same emitter is passed on, so the thumbnail upload
            // completes the original observable.
            if (UserPrefs.isCoverRetryEnabled()) {
                uploadCoverThumbnail(emitter, path)
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(NullPointerException("url is null"))
                }
            }
            AppMethodBeat.o(46603)
        }

        /**
         * A missing or empty url is turned into an error, so CoverUrlObserver publishes without a
         * cover.
         */
        override fun onSuccess(fileId: Long, extra: ExtraUploadInfo) {
            AppMethodBeat.i(46599)
            val url = UploadManager.getUploadUrl(fileId)
            if (!url.isNullOrEmpty()) {
                if (!emitter.isDisposed) {
                    emitter.onNext(url)
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(NullPointerException("url is null"))
                }
            }
            AppMethodBeat.o(46599)
        }

    }

    /**
     * Final fallback upload. A failure or an empty url becomes an error with no further retry.
     */
    private class CoverUploadFailCallback(
        private val emitter: ObservableEmitter<String>
    ) : UploadCallback {
        override fun onProgress(fileId: Long, uploadedBytes: Long, totalBytes: Long) {
        }

        override fun onFail(
            fileId: Long,
            errorCode: Int,
            errorMsg: String?,
            extra: ExtraUploadInfo
        ) {
            AppMethodBeat.i(46604)
            if (!emitter.isDisposed) {
                emitter.onError(NullPointerException("url is null"))
            }
            AppMethodBeat.o(46604)
        }

        override fun onSuccess(fileId: Long, extra: ExtraUploadInfo) {
            AppMethodBeat.i(46601)
            val url = UploadManager.getUploadUrl(fileId)
            if (!url.isNullOrEmpty()) {
                if (!emitter.isDisposed) {
                    emitter.onNext(url)
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(NullPointerException("url is null"))
                }
            }
            AppMethodBeat.o(46601)
        }
    }

    /**
     * The upload starts only on subscription. A null coverUrl is passed as "", although
     * publishSongRecord enters this path only for an existing local file.
     */
    private class CoverUrlSource(private val recordInfo: SongRecordInfo) : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            AppMethodBeat.i(46588)
            uploadCoverImage(emitter, recordInfo.audioInfo.audioVocal?.coverUrl ?: "")
            AppMethodBeat.o(46588)
        }
    }

    /**
     * Setting coverUrl to "" on error makes the re-entered publishSongRecord skip the upload
     * branch, so the recording is published without a cover. On success, the remote url replaces
     * the local path before publishing.
     */
    private class CoverUrlObserver(
        private val recordInfo: SongRecordInfo,
        private val callBack: RecordExportCallback
    ) : DisposableCacheObserver<String>() {
        override fun onComplete() {}

        override fun onError(e: Throwable) {
            AppMethodBeat.i(46589)
            recordInfo.audioInfo.audioVocal?.coverUrl = ""
            publishSongRecord(
                callBack,
                recordInfo
            )
            AppMethodBeat.o(46589)
        }

        override fun onNext(url: String) {
            AppMethodBeat.i(46595)
            applyCoverUrl(url)
            AppMethodBeat.o(46595)
        }

        fun applyCoverUrl(url: String) {
            AppMethodBeat.i(46593)
            recordInfo.audioInfo.audioVocal?.coverUrl = url
            publishSongRecord(
                callBack,
                recordInfo
            )
            AppMethodBeat.o(46593)
        }
    }

    /**
     * Ignores the requested type and returns the shared NoopProgressListener.
     */
    class ProgressListenerCreator : InstanceCreator<Any> {
        override fun createInstance(type: Type?): Any {
            AppMethodBeat.i(46585)
            val listener = createProgressListener(type)
            AppMethodBeat.o(46585)
            return listener
        }

        fun createProgressListener(
            type: Type?
        ): SMCompressController.ProgressListener {
            return NoopProgressListener
        }
    }

    /**
     * A stateless listener that discards progress, so a rebuilt controller has a non-null
     * listener.
     */
    private object NoopProgressListener : SMCompressController.ProgressListener {
        override fun onProgress(p: Int) {
        }
    }
}
