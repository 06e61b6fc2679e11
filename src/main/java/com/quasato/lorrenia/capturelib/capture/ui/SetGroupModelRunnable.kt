/*
 * Defers fragment.setGroupModel(model) until run is called, on whatever thread or handler executes
 * it. The model and fragment stay referenced until then.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat

private class SetGroupModelRunnable constructor(
    private val model: CaptureGroupModel,
    private val fragment: CaptureFragment
) : Runnable {
    override fun run() {
        AppMethodBeat.i(122334)
        fragment.setGroupModel(model)
        AppMethodBeat.o(122334)
    }
}
