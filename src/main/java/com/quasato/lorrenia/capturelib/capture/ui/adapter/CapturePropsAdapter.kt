/*
 * Builds one props component, routes its clicks through this adapter's own listener field, and
 * registers that component with the adapter.
 */
package com.quasato.lorrenia.capturelib.capture.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent
import com.tencent.matrix.trace.core.AppMethodBeat

class CapturePropsAdapter : LegoAdapter() {

    var listener: CapturePropsComponent.PropsClickListener? = null

    init {
        AppMethodBeat.i(122552)
        CapturePropsComponent().apply {
            propsListener = object : CapturePropsComponent.PropsClickListener {
                override fun onPropsClick(id: Int, position: Int, name: String?) {
                    AppMethodBeat.i(122540)
                    // A null listener means the click is ignored.
                    listener?.onPropsClick(id, position, name)
                    AppMethodBeat.o(122540)
                }
            }
            // Inside apply, this is the component, so the already wired component is what gets
            // registered.
            register(this)
        }
        AppMethodBeat.o(122552)
    }
}
