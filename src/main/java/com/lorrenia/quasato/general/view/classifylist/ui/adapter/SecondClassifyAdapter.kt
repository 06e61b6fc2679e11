/*
 * Builds the adapter for the second-level column: it registers one SecondClassifyComponent styled
 * by the given model and relays that component's item clicks to listener.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyComponent

/**
 * 二级分类适配器
 *
*/
class SecondClassifyAdapter(classifyViewStyleModel: ClassifyViewStyleModel) : LegoAdapter() {

    init {
        AppMethodBeat.i(83490)
        register(SecondClassifyComponent(classifyViewStyleModel).apply {
            clickListener = object : SecondClassifyComponent.SecondClickListener {
                override fun onItemClick(id: Long?) {
                    AppMethodBeat.i(83488)
                    listener?.onItemClick(id)
                    AppMethodBeat.o(83488)
                }
            }
        })
        AppMethodBeat.o(83490)
    }

    /**
     * Reuses the component's own click interface. The value is read at click time, so it can be
     * assigned after construction; a null listener drops clicks.
     */
    var listener: SecondClassifyComponent.SecondClickListener? = null
}
