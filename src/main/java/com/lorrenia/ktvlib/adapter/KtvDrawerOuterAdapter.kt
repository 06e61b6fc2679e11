/*
 * Sets up a LegoAdapter with one registered KtvDrawerOuterComponent, handing it the entry click
 * listener so the caller receives drawer entry clicks.
 */
package com.lorrenia.ktvlib.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.component.KtvDrawerEntryComponent
import com.lorrenia.ktvlib.component.KtvDrawerOuterComponent

class KtvDrawerOuterAdapter(interaction: KtvDrawerEntryComponent.DrawerEntryClickListener) :
    LegoAdapter() {
    init {
        AppMethodBeat.i(148048)
        register(KtvDrawerOuterComponent(interaction))
        AppMethodBeat.o(148048)
    }
}
