/*
 * Builds a list adapter that registers one LyricSelectItemComponent when constructed and relays
 * that component's selection callbacks to the adapter's own listener. Callers therefore set
 * listener on the adapter, not on the component.
 */
package com.lorrenia.recorder.recorderlib.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.ui.component.LyricSelectItemComponent

class LyricSelectAdapter : LegoAdapter() {
    var listener: LyricSelectItemComponent.SelectListener? = null

    init {
        AppMethodBeat.i(135895)
        // Inside apply, the bare listener is the component's own field, so reaching the adapter's
        // field needs the qualified this.
        LyricSelectItemComponent().apply {
            listener = object : LyricSelectItemComponent.SelectListener {
                override fun onSelect(index: Int, selected: Boolean) {
                    AppMethodBeat.i(135878)
                    // The field is read at click time, so a listener assigned after construction
                    // still gets events, and a null one drops them.
                    this@LyricSelectAdapter.listener?.onSelect(index, selected)
                    AppMethodBeat.o(135878)
                }
            }
            register(this)
        }
        AppMethodBeat.o(135895)
    }
}
