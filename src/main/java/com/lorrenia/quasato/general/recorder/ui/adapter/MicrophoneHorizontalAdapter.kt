/*
 * Shows microphone items in a horizontal list by registering one MicrophoneHorizontalItemComponent
 * with the LegoAdapter base and passing that component's item clicks on to this adapter's
 * listener.
 */
package com.lorrenia.quasato.general.recorder.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent

class MicrophoneHorizontalAdapter : LegoAdapter() {

    var listener: MicrophoneHorizontalItemComponent.ItemClickListener? = null

    init {
        AppMethodBeat.i(81829)
        register(MicrophoneHorizontalItemComponent().apply {
            this@apply.setOnItemClickListener(object : MicrophoneHorizontalItemComponent.ItemClickListener {
                override fun onItemClick(id: String) {
                    AppMethodBeat.i(81822)
                    // The listener is read at click time, so it can be set after construction, and
                    // clicks are dropped while it is null.
                    listener?.onItemClick(id)
                    AppMethodBeat.o(81822)
                }
            })
        })
        AppMethodBeat.o(81829)
    }

}
