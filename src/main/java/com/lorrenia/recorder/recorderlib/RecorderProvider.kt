/*
 * Implements the recorder service by forwarding each call to static helpers on SongRecordFragment
 * or RecordTaskLauncher, except init and getPageSource, which do neither. Each forwarded call is
 * bracketed by AppMethodBeat enter and exit calls that share one id per method. The fragment
 * factory builds a SongRecordFragment and attaches both supplied listeners before returning it as
 * a BaseFragment.
 */
package com.lorrenia.recorder.recorderlib

import com.tencent.matrix.trace.core.AppMethodBeat
import annotations.MethodMarker
import annotations.ModuleMarker
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.recorder.recorderlib.media.RecordTaskLauncher
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment
import com.lorrenia.recorderinterfacelib.IRecorderService
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean

@ModuleMarker
class RecorderProvider : IRecorderService {

    @MethodMarker
    override fun init() {
    }

    @MethodMarker
    override fun initPageSourceAndIndex(page: String?, source: String, index: Int) {
        AppMethodBeat.i(136054)
        SongRecordFragment.initPageSourceAndIndex(page, source, index)
        AppMethodBeat.o(136054)
    }

    override fun getPageSource(): String {
        // Returns a fixed value regardless of any earlier initPageSourceAndIndex call.
        return "x"
    }

    @MethodMarker
    override fun executeComposeTask(id: Long) {
        AppMethodBeat.i(136055)
        RecordTaskLauncher.launch(id)
        AppMethodBeat.o(136055)
    }

    @MethodMarker
    override fun createSongRecordFragment(songRecordMode: String?, mediaBean: SMMediaBean?, avController: AudioVideoController?, songRecordFragmentListener: RecordPanelListener, baseRecordFragmentListener: RecordPageCallback, propsId: Long, page: String?, source: String?, captureSource: String?): BaseFragment {
        AppMethodBeat.i(136062)
        val fragment = SongRecordFragment.newInstance4(songRecordMode, mediaBean, avController, propsId, page, source, captureSource)
        // Both listeners are attached before returning, so the caller receives an already wired
        // fragment.
        fragment.setOutListener(songRecordFragmentListener)
        fragment.setListener(baseRecordFragmentListener)
        AppMethodBeat.o(136062)

        return fragment
    }
}
