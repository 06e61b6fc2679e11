/*
 * Registers a single TagCoverComponent when the adapter is built, and passes its tag clicks with
 * id and type unchanged to the adapter's listener.
 */
package com.lorrenia.quasato.contentclassify.category.ui.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent

class TagAdapter : LegoAdapter() {

    var listener: TagCoverComponent.TagClickListener? = null

    init {
        AppMethodBeat.i(45185)
        val component = TagCoverComponent()
        // The adapter's listener is looked up on each click, so it can be set or replaced at any
        // time after construction, and a null listener simply ignores the click.
        component.listener = object : TagCoverComponent.TagClickListener {
            override fun onTagClick(id: Long?, type: Long) {
                AppMethodBeat.i(45184)
                listener?.onTagClick(id, type)
                AppMethodBeat.o(45184)
            }
        }
        register(component)
        AppMethodBeat.o(45185)
    }
}
