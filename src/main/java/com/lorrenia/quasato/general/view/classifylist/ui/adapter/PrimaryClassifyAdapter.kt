/*
 * Builds the adapter for the first-level column. It registers one component for first-level items
 * and one for second-level parent items, both styled by the same ClassifyViewStyleModel. Clicks
 * from either component go to the single listener field, so a host implements
 * PrimaryClassifyListener to hear both kinds.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent

/**
 * 一级分类适配器
 *
*/
class PrimaryClassifyAdapter(classifyViewStyleModel: ClassifyViewStyleModel) : LegoAdapter() {

    init {
        AppMethodBeat.i(83485)
        // Turned on here but not in SecondClassifyAdapter.
        isDiffUtilEnabled = true
        register(PrimaryClassifyComponent(classifyViewStyleModel).apply {
            clickListener = object : PrimaryClassifyComponent.PrimaryClickListener {
                override fun onItemClick(id: Long?, position: Int) {
                    AppMethodBeat.i(83469)
                    // listener is read only when a click arrives, so it may be set after
                    // construction; while it is null the click is dropped.
                    listener?.onPrimaryClassify(id, position)
                    AppMethodBeat.o(83469)
                }
            }
        })
        register(SecondClassifyParentComponent(classifyViewStyleModel).apply {
            clickListener = object : SecondClassifyParentComponent.ParentClickListener {
                override fun onItemClick(primaryId: Long?, secondId: Long?) {
                    AppMethodBeat.i(83473)
                    listener?.onSecondClassify(primaryId, secondId)
                    AppMethodBeat.o(83473)
                }
            }
        })
        AppMethodBeat.o(83485)
    }

    var listener: PrimaryClassifyListener? = null

    interface PrimaryClassifyListener {
        fun onPrimaryClassify(primaryId: Long?, position: Int)
        fun onSecondClassify(primaryId: Long?, secondId: Long?)
    }
}
