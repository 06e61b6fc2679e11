/*
 * Static facade over IRecorderService. The service is looked up once, on first use, and each call
 * is forwarded to it when it exists. If the lookup yields null, fragment creation and
 * getPageSource return null and the other two calls do nothing, so callers must cope with a
 * missing recorder. @JvmStatic lets Java code call these as plain static methods.
 */
package com.lorrenia.recorderinterfacelib

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.zeldaplugin.core.IService

/**
 * IRecorderService的包装器，可以通过这个类来安全的调用IRecorderService中的方法。
 */
object RecorderServiceLocator {
    /**
     * by lazy defaults to synchronized mode, so the lookup runs once even under concurrent first
     * access, and a null result is cached and never retried.
     */
    private val service: IRecorderService? by lazy {
        IService.get(IRecorderService::class.java)
    }

    @JvmStatic
    fun createSongRecordFragment(
        songRecordMode: String?,
        bean: SMMediaBean?, avController: AudioVideoController?,
        songRecordFragmentListener: RecordPanelListener,
        baseRecordFragmentListener: RecordPageCallback,
        propsId: Long,
        page: String?,
        source: String?,
        captureSource: String?
    ): BaseFragment? {
        AppMethodBeat.i(137709)
        val recorderService = service
        // A null service skips the call entirely and returns null, so no listener is ever invoked
        // in that case.
        val fragment = recorderService?.createSongRecordFragment(songRecordMode, bean, avController,
            songRecordFragmentListener, baseRecordFragmentListener, propsId, page, source, captureSource)
        AppMethodBeat.o(137709)
        return fragment
    }

    @JvmStatic
    fun initPageSourceAndIndex(page: String?, source: String, index: Int) {
        AppMethodBeat.i(137705)
        service?.initPageSourceAndIndex(page, source, index)
        AppMethodBeat.o(137705)
    }

    @JvmStatic
    fun executeComposeTask(composeTaskId: Long) {
        AppMethodBeat.i(137707)
        service?.executeComposeTask(composeTaskId)
        AppMethodBeat.o(137707)
    }

    @JvmStatic
    fun getPageSource(): String? {
        AppMethodBeat.i(137715)
        val pageSource = service?.getPageSource()
        AppMethodBeat.o(137715)
        return pageSource
    }
}
