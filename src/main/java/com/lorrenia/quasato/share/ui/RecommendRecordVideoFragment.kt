/*
 * A fragment that shows one recommended recording as a card and, when the card is tapped,
 * downloads its lyric file before opening the recording trimmer. The root view is inflated in
 * onCreateView, stored as lytRecord in onViewCreated and then filled by initView, with the header
 * text from string resources and the cover and song name from recommendRecording. A tap calls
 * startDownLoad, which asks CaptureFacade for a download dialog whose result goes to
 * RecordingCaptureCallback.
 */
package com.lorrenia.quasato.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.MyRecordings

class RecommendRecordVideoFragment : BaseFragment() {
    /**
     * Holds the root view, so the whole card is the tap target; null until onViewCreated runs.
     */
    private var lytRecord: View? = null
    private val tvRecordName: TextView by ViewFinder.bindFragmentView(this, R.id.dwc)
    private val tvRecordDesc: TextView by ViewFinder.bindFragmentView(this, R.id.dlh)
    private val ivRecordCover: ImageView by ViewFinder.bindFragmentView(this, R.id.b6z)
    private val tvSongName: TextView by ViewFinder.bindFragmentView(this, R.id.dug)
    /**
     * When null, cover and song name are bound from null values and tapping does nothing.
     */
    private var recommendRecording: MyRecordings? = null

    companion object {

    }

    init {
        AppMethodBeat.i(30595)
        AppMethodBeat.o(30595)
    }

    private fun initView() {
        AppMethodBeat.i(30586)
        tvRecordName.text = ResourceUtils.getString(R.string.kf)
        tvRecordDesc.text = ResourceUtils.getString(R.string.ke)
        // Glide loads only while a live context exists; one drawable serves as placeholder and
        // error image.
        getContext()?.let {
            if (it.isContextAlive) {
                GlideHelper.withContext(it).loadString(recommendRecording?.coverPath).placeholder(ResourceUtils.getDrawable(R.drawable.cn3)).error(ResourceUtils.getDrawable(R.drawable.cn3)).transform(RoundedCorners(DensityUtils.dpToPx(2f))).into(ivRecordCover)
            }
        }
        tvSongName.text = ResourceUtils.formatText(recommendRecording?.songName)
        lytRecord?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                AppMethodBeat.i(30575)
                startDownLoad()
                AppMethodBeat.o(30575)
            }
        })
        AppMethodBeat.o(30586)
    }

    private fun startDownLoad() {
        AppMethodBeat.i(30593)
        recommendRecording?.let {
            val urls = arrayListOf(it.lyricUrl)
            // Only a typeName of exactly "hook" counts as a hook recording, which later decides
            // the trim start.
            val isHook = it.typeName == "hook"
            val duration = it.recordingDuration
            // Only the lyric URL is requested; id, duration and hook flag travel with the callback
            // for building the trimmer model.
            val dialogFragment = CaptureFacade.createUrlsDialog(it.recordingId, urls, RecordingCaptureCallback(it, duration, isHook, this))
            if (dialogFragment != null) {
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment; a null dialog is simply not shown.
                dialogFragment.showAllowingStateLoss(childFragmentManager, dialogFragment.tag)
            }
        }
        AppMethodBeat.o(30593)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(30583)
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        val rootView = inflater.inflate(R.layout.ajv, container, false)
        AppMethodBeat.o(30583)
        return rootView
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(30585)
        super.onViewCreated(view, savedInstanceState)
        lytRecord = view
        initView()
        AppMethodBeat.o(30585)
    }

    public override fun onDestroyView() {
        AppMethodBeat.i(30608)
        super.onDestroyView()
        AppMethodBeat.o(30608)
    }
}
