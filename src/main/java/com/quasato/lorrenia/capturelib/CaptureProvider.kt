/*
 * Implements the capture service facade: `init` registers a factory, sets up the DBFlow database
 * named "capture" for drafts and registers three routes, and the other methods open capture
 * activities, build fragments and dialogs, or pass video checks on to media utilities. Draft
 * methods look a draft up with `getCaptureDraft`, turn it into a `CaptureInfo` with
 * `toCaptureInfo`, and save or delete it through DBFlow, so `init` must run before any of them.
 * Video composition builds `SynthesisParams` and runs `CaptureSynthesizer` either from a live
 * `CaptureVideoInfo` or from a stored draft. The draft path also writes the outcome into
 * `draft.state`, which `needComposeCaptureVideoDraft` later reads.
 */
package com.quasato.lorrenia.capturelib

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import annotations.MethodMarker
import annotations.ModuleMarker
import app.route.RouteBuilder
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.capturelibGeneratedDatabaseHolder
import com.quavarex.lego.factory.LegoFactory_capturelib
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.ICaptureService
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoInfo
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.capture.ui.CaptureActivity
import com.quasato.lorrenia.capturelib.capture.ui.CaptureFragment
import com.quasato.lorrenia.capturelib.capture.ui.DownloadGroupTemplateFragment
import com.quasato.lorrenia.capturelib.capture.ui.SMCaptureFragmentOld
import com.quasato.lorrenia.capturelib.convert.CaptureDraft
import com.quasato.lorrenia.capturelib.convert.getCaptureDraft
import com.quasato.lorrenia.capturelib.convert.CaptureDraftSchema
import com.quasato.lorrenia.capturelib.convert.toCaptureInfo
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.quasato.lorrenia.capturelib.media.TrimVideoUtils
import com.quasato.lorrenia.capturelib.media.VideoTrackChecker
import com.quasato.lorrenia.capturelib.pickbgm.ui.DownloadBgmAudioFragment
import com.quasato.lorrenia.capturelib.pickbgm.ui.DownloadPropsFragment
import com.quasato.lorrenia.capturelib.previewandedit.ui.CapturePreviewActivity
import com.quasato.lorrenia.capturelib.previewandedit.ui.VideoCoverActivity
import com.quasato.lorrenia.capturelib.synthesis.CaptureSynthesizer
import com.quasato.lorrenia.capturelib.synthesis.SynthesisParams
import com.quasato.lorrenia.capturelib.template.download.isDeviceSupported
import com.quasato.lorrenia.capturelib.trimmer.TrimmerActivity
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaUtils
import com.lorrenia.quasato.common.ProgressListener
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.props.model.Props
import java.io.File

@ModuleMarker
class CaptureProvider : ICaptureService {

    /**
     * Passes `mediaType` unchanged to `SMMediaBridgeActivity.open`, the same activity the
     * "/publish/library" route maps to.
     */
    @MethodMarker
    fun launchBridgeActivity(context: Context, mediaType: Int) {
        SMMediaBridgeActivity.open(context, mediaType)
    }

    /**
     * Order matters: the factory is registered first, then DBFlow is initialised with the
     * generated holder and a "capture" database for `CaptureDraftSchema`, and routes come last.
     * `getCaptureDraft`, `save` and `delete` all depend on `FlowManager` having been initialised
     * here.
     */
    @MethodMarker
    override fun init() {
        com.quavarex.lego.LegoRegistry.registerFactory(LegoFactory_capturelib::class.java)
        val flowConfig = FlowConfig.builder(App.INSTANCE).addDatabaseHolder(
            capturelibGeneratedDatabaseHolder::class.java
        ).addDatabaseConfig(
            DatabaseConfig.builder(CaptureDraftSchema::class.java).databaseName(
                "capture"
            ).build()
        ).build()
        FlowManager.init(flowConfig)
        registerRoutes()
    }

    private fun registerRoutes() {
        // Each pattern is a regex anchored at the start with an optional trailing slash, so
        // "/pick/bgm" and "/pick/bgm/" both match.
        AppRouter.registerRoute(
            RouteBuilder("^/publish/library/?", SMMediaBridgeActivity::class.java),
            true
        )
        /**
         * 预览视频
         */
        AppRouter.registerRoute(
            RouteBuilder("^/publish/previewcapture/?", CapturePreviewActivity::class.java),
            true
        )
        /**
         * 拾取 BGM
         */
        AppRouter.registerRoute(
            RouteBuilder("^/pick/bgm/?", CaptureActivity::class.java),
            true
        )
    }

    /**
     * check video is current device supportable
     */
    @MethodMarker
    override fun isVideoUsable(videoPath: String?): Pair<Boolean, String>? {
        // The return is always a new `Pair` built from the validator's two values, so this method
        // never returns null even though its type allows it.
        val pair = TrimVideoUtils.validateVideoFile(videoPath)
        return Pair(pair.first, pair.second)
    }

    /**
     * check video is h264 codec video
     */
    @MethodMarker
    override fun checkVideoCodec(videoPath: String?): Boolean {
        return TrimVideoUtils.isH264Video(videoPath)
    }

    @MethodMarker
    override fun trimVideo(
        activity: Activity,
        videoPath: String?,
        isVip: Boolean,
        fromPage: String?,
        needDeleteFile: Boolean
    ): Boolean {
        return TrimmerActivity.open(activity, videoPath, isVip, fromPage, needDeleteFile)
    }

    @MethodMarker
    fun getSMCaptureFragment(): Fragment {
        return SMCaptureFragmentOld.newInstance()
    }

    @MethodMarker
    override fun createCaptureFragment(
        mode: Int,
        enableAlbum: Boolean,
        isStartForResult: Boolean,
        propsId: Long,
        promoteId: String?,
        bgmModel: CaptureAudioModel?,
        groupModel: CaptureGroupModel?,
        currentPageName: String?,
        sourceName: String?,
        captureSource: String?,
        avController: AudioVideoController?,
        captureFragmentOutListener: CaptureEventListener?,
        baseRecordFragmentListener: RecordPageCallback?
    ): BaseFragment? {
        // The argument order differs from this method's parameters: `propsId` comes after
        // `groupModel`, `avController` comes before `captureSource`, and `promoteId` is last. Any
        // edit must follow `newInstance`'s order, not the order here.
        return CaptureFragment.newInstance(
            mode,
            enableAlbum,
            isStartForResult,
            bgmModel,
            groupModel,
            propsId,
            currentPageName,
            sourceName,
            avController,
            captureSource,
            promoteId
        ).apply {
            // Both listeners are attached to the new fragment before it is returned, so callers
            // get it fully wired. Null listeners are passed through as they are.
            this.setOutListener(captureFragmentOutListener)
            this.setListener(baseRecordFragmentListener)
        }
    }

    @MethodMarker
    fun saveIsSupportDitto(isSupport: Boolean) {
        CaptureSettings.setDittoSupported(isSupport)
    }

    @MethodMarker
    override fun isDeviceSupportGroup(): Boolean {
        return isDeviceSupported()
    }

    @MethodMarker
    fun takeBGMToCaptureActivity(context: Context, bgmModel: CaptureAudioModel): Boolean {
        // Rejects a negative id, a duration of zero or less, and a null or empty path. For
        // example, id 0 with duration 0 is rejected because of the duration. A non-Activity
        // context is also refused, because the intent carries no new-task flag.
        if (bgmModel.id < 0 || bgmModel.duration <= 0 || bgmModel.path.isNullOrEmpty()) return false
        if (context !is Activity) return false
        val intent = Intent(context, CaptureActivity::class.java)
        // The extras are read by `CaptureActivity` under these exact keys, so the key strings must
        // match on both sides.
        intent.putExtra("mode", 3)
        intent.putExtra("album", true)
        intent.putExtra("key_bgm_model", bgmModel)
        context.startActivity(intent)
        return true
    }

    @MethodMarker
    override fun composeCaptureVideo(
        captureVideoInfo: CaptureVideoInfo?,
        needDurationMs: Long
    ): CaptureComposeResult? {
        // The facade may pass null; there is nothing to compose then.
        captureVideoInfo ?: return null
        // Duration example: `needDurationMs` 15000 gives 15000, while 0 or a negative value gives
        // -1. `isVocalOnly` and `isKeepOriginalAudio` are always true on this path, unlike the
        // draft path, where they depend on `businessType`.
        val synthesisParams = SynthesisParams().apply {
            cacheDir = captureVideoInfo.filesDir
            fallbackAudioModel = captureVideoInfo.audioVocal
            audioModel = captureVideoInfo.audioBGM
            setWideRatioEnabled(captureVideoInfo.needShowLyric)
            width = captureVideoInfo.outputVideoWidth
            height = captureVideoInfo.outputVideoHeight
            duration = if (needDurationMs > 0) needDurationMs else -1L
            videoPath = captureVideoInfo.originVideoOutputFilePath
            outputPath = captureVideoInfo.composedVideoOutputFilePath
            isVocalOnly = true
            isKeepOriginalAudio = true
            groupModel = captureVideoInfo.groupInfo
        }
        // `execute` returns the result directly, so the caller waits until synthesis finishes, and
        // progress goes to `ComposeProgressLogger`.
        val result = CaptureSynthesizer(synthesisParams).execute(ComposeProgressLogger)
        // On failure the output path is replaced with "", so callers should check the ready flag
        // rather than the path. The error is passed through either way.
        return CaptureComposeResult(
            if (result.isReady) result.data else "",
            result.isReady,
            result.error
        )
    }

    @MethodMarker
    override fun composeCaptureVideoDraft(captureDraftId: Long): CaptureComposeResult {
        // A missing draft produces a failure result carrying an `IllegalStateException` instead of
        // throwing, and no draft state is written.
        val draft = getCaptureDraft(captureDraftId)
        if (draft == null) {
            return CaptureComposeResult(
                "", false,
                IllegalStateException("Can not find draft from this draft id!")
            )
        }

        // `toCaptureInfo` may give null here, in which case every parameter below falls back to
        // null, 0 or false.
        val captureInfo = toCaptureInfo(draft)

        val synthesisParams = SynthesisParams().apply {
            cacheDir = captureInfo?.videoInfo?.filesDir
            fallbackAudioModel = captureInfo?.videoInfo?.audioVocal
            audioModel = captureInfo?.videoInfo?.audioBGM
            setWideRatioEnabled(captureInfo?.videoInfo?.needShowLyric ?: false)
            width = captureInfo?.videoInfo?.outputVideoWidth ?: 0
            height = captureInfo?.videoInfo?.outputVideoHeight ?: 0
            // For group drafts whose version is bigger than the default, the group's final
            // duration is used, otherwise the video's own duration. If either is missing, the
            // duration is 0L; for example, a missing group duration on a newer draft gives 0, not
            // the video duration.
            duration =
                if (captureInfo?.videoInfo?.groupInfo?.isDraftVersionBiggerThanDefault() == true) captureInfo.videoInfo?.groupInfo?.getFinalDuration()
                    ?: 0L else captureInfo?.videoInfo?.duration ?: 0L
            videoPath = captureInfo?.videoInfo?.originVideoOutputFilePath
            // Newer group drafts get a freshly created output path under `captureInfo.filesDir`,
            // while other drafts reuse the stored composed path. `appendRecord` below reads
            // whichever path was chosen.
            outputPath = if (captureInfo?.videoInfo?.groupInfo?.isDraftVersionBiggerThanDefault() == true) {
                CaptureInfo.createDirAndComposedVideoOutputPath(captureInfo.filesDir)
            } else captureInfo?.videoInfo?.composedVideoOutputFilePath

            // Only `businessType` 1 turns on both audio flags. Any other value, or a null
            // `captureInfo`, turns both off.
            isVocalOnly = captureInfo?.businessType == 1
            isKeepOriginalAudio = captureInfo?.businessType == 1
            groupModel = captureInfo?.videoInfo?.groupInfo
        }
        val result = CaptureSynthesizer(synthesisParams).execute(DraftComposeProgressLogger)
        if (result.isReady) {
            // success
            try {
                // The file is built from the output path chosen above, and `businessType` defaults
                // to 0 when the info is null. A null `outputPath` makes `File` throw, and the
                // catch absorbs that too.
                MediaUtils.appendRecord(
                    File(synthesisParams.outputPath),
                    captureInfo?.videoInfo?.sourceVideoPath,
                    captureInfo?.businessType ?: 0
                )
            } catch (e: Exception) {
                // 这个不影响主流程
            }
            // State 2 is written only after a successful compose, and
            // `needComposeCaptureVideoDraft` returns false for it.
            draft.state = 2
            draft.save()
            return CaptureComposeResult(result.data, true)
        } else {
            // failure
            draft.state = 3
            draft.save()
            return CaptureComposeResult("", false, result.error)
        }
    }

    /**
     * 判断资源的类型是否目标类型
     *
     * @param videoPath  视频路径
     * @return true or false
     */
    @MethodMarker
    fun isVideo(videoPath: String): Boolean {
        return VideoTrackChecker.hasVideoTrack(videoPath)
    }

    @MethodMarker
    override fun deleteCaptureDraft(captureDraftId: Long): Boolean {
        // The image and video working directories are removed before the row is deleted, and they
        // are not restored if `delete()` then returns false. An unknown id returns false without
        // touching any files.
        val draft = getCaptureDraft(captureDraftId)
        if (draft != null) {
            draft.content?.image?.filesDir?.let {
                FileUtils.deleteRecursively(it)
            }
            draft.content?.video?.filesDir?.let {
                FileUtils.deleteRecursively(it)
            }
            return draft.delete()
        }
        return false
    }

    @MethodMarker
    override fun needComposeCaptureVideoDraft(captureDraftId: Long): Boolean {
        val draft = getCaptureDraft(captureDraftId)
        return if (draft != null) {
            // Only states 1 and 3 need composing. State 2, any other value, or a missing draft
            // gives false.
            return draft.state == 1 || draft.state == 3
        } else false
    }

    @MethodMarker
    override fun previewVideoById(context: Context?, captureDraftId: Long): Boolean {
        // The draft result, possibly null, goes straight into `toCaptureInfo`. The preview starts
        // only when both the resulting info and the context are non-null.
        val draft = getCaptureDraft(captureDraftId)
        val captureInfo = toCaptureInfo(draft)
        if (captureInfo != null && context != null) {
            val intent = Intent(context, CapturePreviewActivity::class.java)
            intent.putExtra("extra_capture_info", captureInfo)
            context.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * 以视频地址直接打开预览
     */
    @MethodMarker
    fun previewVideoByVideoPath(context: Context, videoPath: String): Boolean {
        // Builds a minimal type-1 info that uses the same path as both the video and the vocal
        // audio. If `audioVocal` is null, only the video path is set. The file is never checked,
        // and the method always returns true.
        val captureInfo = CaptureInfo().apply {
            type = 1
            videoInfo.originVideoOutputFilePath = videoPath
            videoInfo.audioVocal?.path = videoPath
            videoInfo.audioVocal?.isSelected = true
        }
        val intent = Intent(context, CapturePreviewActivity::class.java)
        intent.putExtra("extra_capture_info", captureInfo)
        context.startActivity(intent)
        return true
    }

    override fun queryCaptureInfo(captureDraftEntityId: Long?): CaptureInfo? {
        // A null id returns null without any database query.
        return captureDraftEntityId?.let {
            val draft = getCaptureDraft(it)
            return@let toCaptureInfo(draft)
        }
    }

    override fun saveCaptureInfo(
        captureInfo: CaptureInfo?,
        entityId: Long?
    ): Long? {
        // A null info saves nothing and returns null. `entityId` is passed to `saveDraft`
        // unchanged, including when it is null.
        captureInfo ?: return null
        return CaptureDraft.saveDraft(captureInfo, entityId)
    }

    override fun openEditor(activity: Activity?, captureInfo: CaptureInfo?) {
        // A null activity is ignored silently, but a null `captureInfo` is still passed to
        // `VideoCoverActivity.open`.
        activity ?: return
        VideoCoverActivity.open(activity, captureInfo)
    }

    override fun createUrlsDialog(
        id: String?,
        urls: List<String?>?,
        listener: CaptureUrlsListener?
    ): BaseDialogFragment? {
        // A null list becomes empty, and null entries become "", so the list keeps its length and
        // element positions.
        return DownloadBgmAudioFragment.newInstance(
            id,
            urls?.map { it ?: "" } ?: emptyList(),
            listener
        )
    }

    override fun createTplDialog(
        tplId: Long,
        tplBean: GroupTplBean?,
        listener: CaptureTplListener?
    ): BaseDialogFragment {
        return DownloadGroupTemplateFragment.newInstance(tplId, tplBean, listener)
    }

    override fun createPropsDialog(
        props: Props?,
        listener: DownloadManager.DownloadListener?
    ): BaseDialogFragment? {
        // No dialog can be built without props, so null is returned.
        props ?: return null
        return DownloadPropsFragment.newInstance(props, listener)
    }

    private object ComposeProgressLogger : ProgressListener {

        override fun onProgress(progress: Int) {
            val msg = "syncSynthesis progress $progress"
        }
    }

    private object DraftComposeProgressLogger : ProgressListener {

        override fun onProgress(progress: Int) {
            val msg = "syncSynthesis progress $progress"
        }
    }
}
