/*
 * Creates one template component, forwards its clicks, carrying a Long template id plus index and
 * name, to the adapter's listener, and then registers it.
 */
package com.quasato.lorrenia.capturelib.capture.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent
import com.tencent.matrix.trace.core.AppMethodBeat

class CaptureTemplateAdapter : LegoAdapter() {

    var listener: CaptureTemplateComponent.TemplateClickListener? = null

    init {
        AppMethodBeat.i(122557)
        CaptureTemplateComponent().apply {
            templateListener = object : CaptureTemplateComponent.TemplateClickListener {
                override fun onTemplateClick(templateId: Long, index: Int, name: String?) {
                    AppMethodBeat.i(122549)
                    // Looked up on every click, so a listener assigned after construction still
                    // gets events; when it is null they are dropped.
                    listener?.onTemplateClick(templateId, index, name)
                    AppMethodBeat.o(122549)
                }
            }
            register(this)
        }
        AppMethodBeat.o(122557)

    }
}
