/*
 * Receives the result of the lyric download started by RecommendRecordVideoFragment; on success it
 * copies the recording's fields into a CaptureAudioModel and opens TrimmerRecordingActivity, on
 * failure it shows a short toast.
 */
package com.lorrenia.quasato.share.ui

import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.MyRecordings

class RecordingCaptureCallback internal constructor(private val recording: MyRecordings, private val duration: Long, private val isHook: Boolean, private val fragment: RecommendRecordVideoFragment) : CaptureUrlsListener {

    override fun onSuccess(paths: List<String?>?) {
        AppMethodBeat.i(30581)
        CaptureAudioModel(recording.getRecordingPath()).apply {
            // A null recording id becomes 0; a non-numeric id makes parseLong throw
            // NumberFormatException, which is not caught here.
            id = java.lang.Long.parseLong(recording.getRecordingId() ?: "0")
            name = recording.getSongName()
            duration = this@RecordingCaptureCallback.duration
            // subId is set only when a song id exists.
            recording.getSongId()?.let { subId = java.lang.Long.parseLong(it) }
            // The first downloaded path is the lyric file; a null or empty list leaves lyricPath
            // null.
            lyricPath = paths?.getOrNull(0)
            coverUrl = recording.getCoverPath()
            isVideoFile = recording.isVideoRecording
            // Hook recordings are trimmed from the hook start, others from the beginning
            trimStartTime = if (isHook) recording.getHookStart() else 0L
            // If the fragment is detached its context is null and the trimmer is not opened.
            fragment.context?.let { TrimmerRecordingActivity.start(it, this@apply, true) }
        }
        AppMethodBeat.o(30581)
    }

    override fun onFailed(msg: String?) {
        AppMethodBeat.i(30584)
        ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
        AppMethodBeat.o(30584)
    }
}
