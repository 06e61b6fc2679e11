package com.lorrenia.recorder.recorderlib.record.ui

import android.os.Bundle
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.recorder.recorderlib.picksong.ui.PickSongFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordView
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment
import com.lorrenia.quasato.general.recorder.LyricSelectFragment
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback

/**
 * 录音页 Fragment
 */
class SongRecordFragment : MVPFragment(),
        SongRecordView,
        SurfaceCallback,
        View.OnClickListener,
        LyricSelectFragment.LyricSelectListener,
        PitchGuideListener,
        PickSongFragment.PickSongFragmentListener,
        CollabRecommendGuideFragment.RecommendGuideListener,
        RecordEngineController {

    companion object {

        /**
         * These values live in the companion, so every instance in the process shares them, and
         * the last initParams call wins.
         */
        private var PAGE: String = "recording"
        private var SOURCE: String = ""
        private var INDEX: Int = 0

        fun initParams(pageName: String?, sourceName: String?, index: Int?) {
            AppMethodBeat.i(134994)
            setPage(pageName ?: "recording")
            setSource(sourceName ?: "")
            // After initParams a missing index reads as -1, while before any call it reads 0.
            setIndex(index ?: -1)
            AppMethodBeat.o(134994)
        }

        fun getIndex(): Int {
            AppMethodBeat.i(134990)
            // The also block runs the closing AppMethodBeat.o after INDEX is read but before
            // returning, so each i/o pair with the same id stays matched.
            return INDEX.also { AppMethodBeat.o(134990) }
        }

        fun getPage(): String {
            AppMethodBeat.i(134981)
            return PAGE.also { AppMethodBeat.o(134981) }
        }

        fun setPage(page: String) {
            AppMethodBeat.i(134985)
            PAGE = page
            AppMethodBeat.o(134985)
        }


        fun setIndex(index: Int) {
            AppMethodBeat.i(134991)
            INDEX = index
            AppMethodBeat.o(134991)
        }

        fun setSource(source: String) {
            AppMethodBeat.i(134989)
            SOURCE = source
            AppMethodBeat.o(134989)
        }

        fun getSource(): String {
            AppMethodBeat.i(134987)
            return SOURCE.also { AppMethodBeat.o(134987) }
        }

        /**
         * Every value except the controller goes into the arguments Bundle; null media, page,
         * source or mode are stored as null.
         */
        fun newInstance4(recordMode: String?, media: SMMediaBean?, avController: AudioVideoController?, propsId: Long, page: String?, source: String?, captureSource: String?): SongRecordFragment {
            AppMethodBeat.i(135001)
            val fragment = SongRecordFragment()
            val args = Bundle()
            args.putParcelable("container data", media)
            args.putLong("extra_record_props_id", propsId)
            args.putString("PAGE", page)
            args.putString("SOURCE", source)
            args.putString("capture_source", captureSource)
            args.putString("songRecordMode", recordMode)
            fragment.arguments = args
            fragment.initAVController(avController)
            AppMethodBeat.o(135001)
            return fragment
        }

    }

    /**
     * This name is fixed and does not follow the PAGE value set through initParams.
     */
    override fun getSubPageName(): String {
        return "recording"
    }

    override fun changeMode(mode: Int) {
    }
}
