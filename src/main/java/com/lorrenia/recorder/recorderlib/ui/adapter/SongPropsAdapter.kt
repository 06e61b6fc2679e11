/*
 * Builds a list adapter that registers one SongPropsComponent when constructed and sends its prop
 * clicks on to the adapter's own listener. The id, position and possibly null name go through
 * unchanged.
 */
package com.lorrenia.recorder.recorderlib.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.ui.component.SongPropsComponent

class SongPropsAdapter : LegoAdapter() {
    var listener: SongPropsComponent.PropsClickListener? = null

    init {
        AppMethodBeat.i(135916)
        // Inside apply, the unqualified listener is the component's field, so the adapter's field
        // needs the qualified this.
        SongPropsComponent().apply {
            listener = object : SongPropsComponent.PropsClickListener {
                override fun onPropsClick(id: Int, position: Int, name: String?) {
                    AppMethodBeat.i(135902)
                    // The field is read on every click, so a later assignment takes effect, and a
                    // null one drops the click.
                    this@SongPropsAdapter.listener?.onPropsClick(id, position, name)
                    AppMethodBeat.o(135902)
                }

            }
            register(this)
        }
        AppMethodBeat.o(135916)
    }
}
