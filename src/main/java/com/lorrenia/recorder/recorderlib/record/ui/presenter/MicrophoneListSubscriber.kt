/*
 * Receives a microphone list request. When data arrives, it serializes a non-empty list to JSON
 * and stores it in RecordParamsStore's microphoneItemComponentData. Server and network errors are
 * only logged under the tag songEditPresenter, and onFinished does nothing.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent.MicrophoneItem

class MicrophoneListSubscriber : ApiSubscriber<List<MicrophoneItem>>() {
    override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(135181)

        // A null message is printed as the text null in this template.
        Logger.debugTagged("songEditPresenter", "loadMicrophoneData error code = $code, message = $message")
        AppMethodBeat.o(135181)
    }

    override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(135183)

        // Only a fixed text is logged; the throwable itself is not included.
        Logger.debugTagged("songEditPresenter", "loadMicrophoneData onNetError")
        AppMethodBeat.o(135183)
    }

    override fun onData(data: List<MicrophoneItem>?) {
        AppMethodBeat.i(135177)

        saveMicrophoneList(data)
        AppMethodBeat.o(135177)
    }

    private fun saveMicrophoneList(list: List<MicrophoneItem>?) {
        AppMethodBeat.i(135174)
        // A null or empty list leaves the JSON already stored in place, so a blank response does
        // not wipe the saved list.
        if (list != null && list.isNotEmpty()) {
            RecordParamsStore.getInstance().microphoneItemComponentData = JsonUtils.toJson(list)
        }
        AppMethodBeat.o(135174)
    }

    override fun onFinished() {

    }

}
