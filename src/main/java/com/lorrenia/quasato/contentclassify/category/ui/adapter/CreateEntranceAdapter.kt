/*
 * Registers a single CreateEntranceComponent when the adapter is built, and passes the component's
 * item clicks on to the adapter's own listener. Callers set the listener on the adapter rather
 * than on the component.
 */
package com.lorrenia.quasato.contentclassify.category.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent

class CreateEntranceAdapter(val isHorizontal: Boolean? = false) : LegoAdapter() {

    var listener: CreateEntranceComponent.ItemClickListener? = null

    init {
        AppMethodBeat.i(45180)
        // isHorizontal is handed on unchanged, and a null value behaves like false inside the
        // component.
        val createEntranceComponent = CreateEntranceComponent(isHorizontal)
        // The forwarding object reads listener only when a click happens, so a listener set after
        // construction still gets clicks, while clicks made with no listener are dropped.
        createEntranceComponent.listener = object : CreateEntranceComponent.ItemClickListener {
            override fun onItemClick(model: CreateEntranceComponent.Model) {
                AppMethodBeat.i(45178)
                listener?.onItemClick(model)
                AppMethodBeat.o(45178)
            }
        }
        register(createEntranceComponent)
        AppMethodBeat.o(45180)
    }
}
