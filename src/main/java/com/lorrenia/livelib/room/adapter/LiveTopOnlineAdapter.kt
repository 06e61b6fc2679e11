/*
 * A LegoAdapter that enables its DiffUtil option and then registers LiveTopOnlineComponent with
 * the optional click listener, both during construction. It also exposes MAX_SHOW_COUNT as 15.
 */
package com.lorrenia.livelib.room.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.room.component.LiveTopOnlineComponent

class LiveTopOnlineAdapter(clickListener: LiveTopOnlineComponent.OnUserClickListener? = null) : LegoAdapter() {

    init {
        AppMethodBeat.i(127220)
        setDiffUtilEnabled(true)
        register(LiveTopOnlineComponent(clickListener))
        AppMethodBeat.o(127220)
    }

    companion object {
        const val MAX_SHOW_COUNT = 15
    }
}
