/*
 * Declares the contract CaptureFacade reaches through IService.get: draft storage and lookup keyed
 * by entity id, video checks, composing, trimming and preview, plus dialog and capture-fragment
 * factories. Nearly all object parameters are nullable, so implementations must accept null for
 * them; trimVideo's activity is the only non-null object parameter. Results are nullable objects
 * or Booleans, and the facade adds its own null and false fallbacks on top when no implementation
 * is found.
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
import annotations.clazz.AbsClazzName
import annotations.clazz.MethodAnnotation

/**
 * The annotation carries a provider class name as a plain string. The compiler does not check it,
 * so renaming or moving that class means updating this literal.
 */
@AbsClazzName(absClazzName = "com.quasato.lorrenia.capturelib.CaptureProvider")
interface ICaptureService : IService {

    @MethodAnnotation
    fun init()

    fun composeCaptureVideo(captureVideoInfo: CaptureVideoInfo?, needDurationMs: Long): CaptureComposeResult?

    fun saveCaptureInfo(captureInfo: CaptureInfo?, entityId: Long?): Long?

    fun isVideoUsable(videoPath: String?): Pair<Boolean, String>?

    fun queryCaptureInfo(captureDraftEntityId: Long?): CaptureInfo?

    fun createTplDialog(
        tplId: Long,
        tplBean: GroupTplBean?,
        listener: CaptureTplListener?
    ): BaseDialogFragment?

    fun createUrlsDialog(
        id: String?,
        urls: List<String?>?,
        listener: CaptureUrlsListener?
    ): BaseDialogFragment?

    fun openEditor(activity: Activity?, captureInfo: CaptureInfo?)

    /**
     * The facade's isVideoCodecSupported maps onto this name.
     */
    fun checkVideoCodec(videoPath: String?): Boolean

    /**
     * The facade calls this by position with differently named arguments. Reordering the
     * same-typed Boolean or String parameters would still compile and silently swap values.
     */
    fun createCaptureFragment(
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
    ): BaseFragment?

    fun createPropsDialog(
        props: Props?,
        listener: DownloadManager.DownloadListener?
    ): BaseDialogFragment?

    fun deleteCaptureDraft(captureDraftId: Long): Boolean

    fun needComposeCaptureVideoDraft(captureDraftId: Long): Boolean

    fun composeCaptureVideoDraft(captureDraftId: Long): CaptureComposeResult?

    fun previewVideoById(
        context: Context?,
        captureDraftId: Long
    ): Boolean

    fun isDeviceSupportGroup(): Boolean

    /**
     * The two Boolean parameters share a type, so changing their order compiles cleanly against
     * the facade's positional call while swapping their meaning.
     */
    fun trimVideo(
        activity: Activity, videoPath: String?, isVip: Boolean, fromPage: String?, needDeleteFile: Boolean
    ): Boolean
}
