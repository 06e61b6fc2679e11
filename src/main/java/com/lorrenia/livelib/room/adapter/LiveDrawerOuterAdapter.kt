/*
 * A LegoAdapter whose only registered component is LiveDrawerOuterComponent, set up in init with
 * the click listener passed in at construction.
 */
package com.lorrenia.livelib.room.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent
import com.lorrenia.livelib.room.component.LiveDrawerOuterComponent

class LiveDrawerOuterAdapter(interaction: LiveDrawerEntryComponent.ItemClickListener) : LegoAdapter() {

    init {
        AppMethodBeat.i(127195)
        register(LiveDrawerOuterComponent(interaction))
        AppMethodBeat.o(127195)
    }
}
