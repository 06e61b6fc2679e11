/*
 * Registers a single filter component with the adapter and relays its filter clicks to whatever
 * listener the owner assigns.
 */
package com.quasato.lorrenia.capturelib.capture.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureFilterComponent
import com.tencent.matrix.trace.core.AppMethodBeat

class CaptureFilterAdapter : LegoAdapter() {

    /**
     * Read at click time rather than at construction, so it can be set or replaced after the
     * adapter is built; while null, clicks are dropped.
     */
    var listener: CaptureFilterComponent.FilterClickListener? = null

    init {
        AppMethodBeat.i(122544)
        val captureFilterComponent = CaptureFilterComponent().apply {
            filterListener = object : CaptureFilterComponent.FilterClickListener {
                override fun onFilterClick(id: Int, position: Int, name: String?) {
                    AppMethodBeat.i(122526)
                    listener?.onFilterClick(id, position, name)
                    AppMethodBeat.o(122526)
                }
            }
        }
        register(captureFilterComponent)
        AppMethodBeat.o(122544)
    }

}
