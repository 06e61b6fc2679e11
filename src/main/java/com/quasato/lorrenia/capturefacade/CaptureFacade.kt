/*
 * Gives the rest of the app static entry points to the capture feature without depending on its
 * implementation: every method forwards to an ICaptureService looked up through IService.get. When
 * no service is found, calls degrade instead of failing: object results become null, Boolean
 * results become false, and openEditor does nothing. Callers therefore see null or false both when
 * the feature is unavailable and when the answer really is negative. The @JvmStatic marks let Java
 * code call CaptureFacade.method(...) directly.
 */
package com.quasato.lorrenia.capturefacade

import android.app.Activity
import android.content.Context
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureComposeResult
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoInfo
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.zeldaplugin.core.IService

object CaptureFacade {

    /**
     * The lookup runs on first use, not at class load. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one lookup. A null result is kept as well, so later calls keep
     * taking the fallback path.
     */
    private val serviceLazy = lazy {
        IService.get(ICaptureService::class.java)
    }

    /**
     * This getter reads the lazy holder on each access. Its type is nullable, which is why every
     * call below uses ?.
     */
    private val service
        get() = serviceLazy.value


    @JvmStatic
    fun isVideoUsable(videoPath: String): Pair<Boolean, String?>? {
        // There are three outcomes: null when no service exists, otherwise the service's Pair with
        // a true or false first element. The service declares a non-null String second element,
        // which widens to String? here because Pair is covariant.
        return service?.isVideoUsable(videoPath)
    }

    @JvmStatic
    fun isVideoCodecSupported(videoPath: String): Boolean {
        return service?.checkVideoCodec(videoPath) ?: false
    }


    @JvmStatic
    fun saveCaptureInfo(captureInfo: CaptureInfo, originEntityId: Long?): Long? {
        return service?.saveCaptureInfo(captureInfo, originEntityId)
    }


    @JvmStatic
    fun queryCaptureInfo(originEntityId: Long?): CaptureInfo? {
        return service?.queryCaptureInfo(originEntityId)
    }

    @JvmStatic
    fun openEditor(activity: Activity, info: CaptureInfo?) {
        service?.openEditor(activity, info)
    }

    @JvmStatic
    fun createUrlsDialog(
        id: String?,
        urls: MutableList<String?>,
        listener: CaptureUrlsListener?
    ): BaseDialogFragment? {
        return service?.createUrlsDialog(id, urls, listener)
    }

    @JvmStatic
    fun createTplDialog(
        tplId: Long,
        tplBean: GroupTplBean?,
        listener: CaptureTplListener?
    ): BaseDialogFragment? {
        return service?.createTplDialog(tplId, tplBean, listener)
    }

    @JvmStatic
    fun createPropsDialog(
        props: Props,
        listener: DownloadManager.DownloadListener?
    ): BaseDialogFragment? {
        return service?.createPropsDialog(props, listener)
    }

    @JvmStatic
    fun composeCaptureVideo(
        captureVideoInfo: CaptureVideoInfo,
        needDurationMs: Long
    ): CaptureComposeResult? {
        return service?.composeCaptureVideo(captureVideoInfo, needDurationMs)
    }

    @JvmStatic
    fun deleteCaptureDraft(originEntityId: Long): Boolean {
        return service?.deleteCaptureDraft(originEntityId) ?: false
    }

    @JvmStatic
    fun needComposeCaptureVideoDraft(originEntityId: Long): Boolean {
        return service?.needComposeCaptureVideoDraft(originEntityId) ?: false
    }

    @JvmStatic
    fun composeCaptureVideoDraft(originEntityId: Long): CaptureComposeResult? {
        return service?.composeCaptureVideoDraft(originEntityId)
    }

    @JvmStatic
    fun previewVideoById(context: Context, originEntityId: Long): Boolean {
        return service?.previewVideoById(context, originEntityId) ?: false
    }


    /**
     * 判断设备是否支持合拍
     */
    @JvmStatic
    fun isDeviceSupportGroup(): Boolean {
        // == true turns the nullable result into false when the service is missing, the same
        // effect as the ?: false used elsewhere.
        return service?.isDeviceSupportGroup() == true
    }

    @JvmStatic
    fun trimVideo(activity: Activity, videoPath: String, chooseMode: Boolean, fromPage: String, needWatermark: Boolean): Boolean {
        // Arguments go by position: chooseMode fills the service's isVip slot and needWatermark
        // its needDeleteFile slot.
        return service?.trimVideo(activity, videoPath ,chooseMode, fromPage, needWatermark) ?: false
    }

    @JvmStatic
    fun createCaptureFragment(
        mode: Int,
        enableRecordFragment: Boolean,
        enableForResult: Boolean,
        propsId: Long,
        promoteId: String?,
        bgmInfo: CaptureAudioModel?,
        groupInfo: CaptureGroupModel?,
        currentPageName: String,
        sourceName: String,
        captureEnterFrom: String?,
        avController: AudioVideoController?,
        captureFragmentOutListener: CaptureEventListener,
        baseRecordFragmentListener: RecordPageCallback
    ): BaseFragment? {
        // This forwards by position: enableRecordFragment lands in enableAlbum, enableForResult in
        // isStartForResult and captureEnterFrom in captureSource. The non-null arguments here meet
        // nullable parameters in the service.
        return service?.createCaptureFragment(
            mode,
            enableRecordFragment,
            enableForResult,
            propsId,
            promoteId,
            bgmInfo,
            groupInfo,
            currentPageName,
            sourceName,
            captureEnterFrom,
            avController,
            captureFragmentOutListener,
            baseRecordFragmentListener
        )
    }
}
