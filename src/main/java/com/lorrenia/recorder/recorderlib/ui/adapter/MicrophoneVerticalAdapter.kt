/*
 * Builds a list adapter that registers one MicrophoneVerticalItemComponent when constructed and
 * passes that component's row clicks on to the adapter's own listener. Callers set listener on the
 * adapter, never on the component.
 */
package com.lorrenia.recorder.recorderlib.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.ui.component.MicrophoneVerticalItemComponent

class MicrophoneVerticalAdapter : LegoAdapter() {
    var listener: MicrophoneVerticalItemComponent.ItemClickListener? = null

    init {
        AppMethodBeat.i(135904)
        // Within apply, the unqualified listener refers to the component, which is why the
        // adapter's field is reached through this@MicrophoneVerticalAdapter.
        MicrophoneVerticalItemComponent().apply {
            listener = object : MicrophoneVerticalItemComponent.ItemClickListener {
                override fun onItemClick(model: String) {
                    AppMethodBeat.i(135889)
                    // The field is looked up on each click, so a listener assigned later still
                    // works, and a null one drops the click.
                    this@MicrophoneVerticalAdapter.listener?.onItemClick(model)
                    AppMethodBeat.o(135889)
                }
            }
            register(this)
        }
        AppMethodBeat.o(135904)
    }
}
